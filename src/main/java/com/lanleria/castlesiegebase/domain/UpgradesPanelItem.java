/*
 * Holds one shop cell: its upgrade type and stats, its icon or projectile, its layout rectangles
 * in normal and selected size, and its selection flag.
 */
package com.lanleria.castlesiegebase.domain;

import android.graphics.Bitmap;

import com.lanleria.castlesiegebase.domain.projectiles.BaseProjectile;
import com.lanleria.castlesiegebase.domain.stats.UpgradeItemStats;
import com.lanleria.common.ui.Rectangle;

import org.jbox2d.common.Vector2;

public class UpgradesPanelItem
{
	public Bitmap texture;
	public BaseProjectile projectile; // in case of upgrade for projectile
	public UpgradeItemStats stats;
	public UpgradeItemTypes upgradeItemType;
	
	public Rectangle location, innerLocation, locationSelected, innerLocationSelected;  
	public boolean isSelected;
	
	/**
	 * Tests only the normal cell rectangle, so location must be set.
	 */
	public boolean Contains(Vector2 point)
	{
		return location.Contains((int)point.X, (int)point.Y);
	}
	
	/**
	 * True while the current level is below the max; equal levels count as maxed.
	 */
	public boolean CanBuyUpgrade()
	{
		return stats.currentLevel < stats.maxLevel;
	}
	
	public enum UpgradeItemTypes
	{
		CastleUpgrade, SpecialUpgrade, WeaponUpgrade, ProjectileUpgrade
	}
}
