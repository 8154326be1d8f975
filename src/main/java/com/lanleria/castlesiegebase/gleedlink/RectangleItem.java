/*
 * Rectangle item whose Width and Height size Level's physics tiles and castle sensor.
 */
package com.lanleria.castlesiegebase.gleedlink;

public class RectangleItem extends Item {
	public float Width;
    public float Height;
    public GleedColor FillColor;
}
