package com.lanleria.castlesiegebase.gleedlink;

/**
 * An item representing a Circle.
 * 
 */
public class CircleItem extends Item {
	/**
	 * Adds a radius and fill color to the base item data. Load and Draw stay the inherited no-ops.
	 */
	public float Radius;
	public GleedColor FillColor;
}
