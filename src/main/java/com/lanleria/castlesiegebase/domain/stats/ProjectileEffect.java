/*
 * Pairs an effect id with the bitmap drawn for it, as built by
 * ProjectileHelper.GetProjectileEffects.
 */
package com.lanleria.castlesiegebase.domain.stats;

import android.graphics.Bitmap;

public class ProjectileEffect {

	public ProjectileEffect() {}

	public ProjectileEffect(int effect, Bitmap texture)
	{
		this.effect = effect;
		this.texture = texture;
	}

	public int effect;
	public Bitmap texture;
	
}
