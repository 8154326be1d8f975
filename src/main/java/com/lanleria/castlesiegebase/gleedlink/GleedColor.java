package com.lanleria.castlesiegebase.gleedlink;

/**
 * This class maps the information on way Gleed API's Color class stores information of colors.
 * 
 */
public class GleedColor {
	/**
	 * PackedValue and the A, R, G, B fields are separate values, and nothing here keeps them
	 * consistent.
	 */
	public int PackedValue;
	public int A;
	public int R;
	public int G;
	public int B;
}
