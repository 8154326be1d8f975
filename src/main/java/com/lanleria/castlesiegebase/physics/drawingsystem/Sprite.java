/*
 * Pairs a bitmap with an origin point; the one-argument constructor centres the origin, so a 64x32
 * bitmap gets (32, 16).
 */
package com.lanleria.castlesiegebase.physics.drawingsystem;

import android.graphics.Bitmap;

import org.jbox2d.common.Vector2;

public class Sprite {

	public Bitmap Texture;
	public Vector2 Origin;
	
	public Sprite(Bitmap texture, Vector2 origin) {
		Texture = texture;
		Origin = origin;
	}	
	
	public Sprite(Bitmap sprite) {
		Texture = sprite;
		Origin = new Vector2(sprite.getWidth() / 2f, sprite.getHeight() / 2f);
	}	
}
