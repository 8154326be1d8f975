package com.lanleria.castlesiegebase.domain;

import com.lanleria.castlesiegebase.compatib.GameTime;
import com.lanleria.castlesiegebase.domain.projectiles.BaseProjectile;
import com.lanleria.castlesiegebase.domain.stats.CalculationsHelper;
import com.lanleria.castlesiegebase.domain.stats.WeaponStats;
import com.lanleria.common.ui.Rectangle;

import org.jbox2d.common.Vector2;

/**
 * One slot of the bar. Cooldown times are wall-clock milliseconds from System.currentTimeMillis.
 */
public class ItemsBarItem
{
	public BaseProjectile projectile; //if null - no item here
	public boolean isSelected;
	public Rectangle location; //this location is computed in ItemsBar class, for each item
	public Rectangle locationSelected; //this location is computed in ItemsBar class, for each item
	public Rectangle innerLocation; //this location is computed in ItemsBar class, for each item
	public Rectangle innerLocationSelected; //this location is computed in ItemsBar class, for each item

	//<editor-fold defaultstate="collapsed" desc="internal calculations">
	public long fullCoolDownMs;
	public long coolDownMs;
	public long fireTimeMs;
	public long pausedTimeMs;
	//</editor-fold>

	public ItemsBarItem(BaseProjectile projectile)
	{
		this.projectile=projectile;
	}

	public void UpdateLevel(BaseProjectile projectile)
	{
		this.projectile=projectile;
	}

	public boolean Contains(Vector2 point)
	{
		return this.location.Contains((int)point.X, (int)point.Y);
	}

	public boolean CanFire()
	{
		return this.coolDownMs<=0;
	}

	public void Fire(GameTime gameTime, WeaponStats weaponStats)
	{
		// fullCoolDownMs is kept because it is the denominator for the overlay height.
		this.fullCoolDownMs=CalculationsHelper.GetProjectileCooldownMs(this.projectile.stats, weaponStats);
		this.coolDownMs=this.fullCoolDownMs;
		this.fireTimeMs=System.currentTimeMillis();
	}

	public void Update(GameTime gameTime)
	{
		if (this.coolDownMs>0)
		{
			// Remaining cooldown is recomputed from the fire time rather than counted down. Pause
			// and Resume therefore move fireTimeMs so paused time is not counted.
			long elapsedTime=System.currentTimeMillis()-fireTimeMs;
			this.coolDownMs=fullCoolDownMs-elapsedTime;
			if (this.coolDownMs<0)
				this.coolDownMs=0;
		}
	}

	public int GetOpacityHeight()
	{
		if (this.coolDownMs>0)
		{
			if (isSelected)
			{
				// The overlay height is proportional to the remaining cooldown. For example, 300
				// of 1200 ms left on a 48px rectangle gives 12px.
				return (int)((double)(coolDownMs*this.locationSelected.Height)/this.fullCoolDownMs);
			}
			else
			{
				return (int)((double)(coolDownMs*this.location.Height)/this.fullCoolDownMs);
			}
		}
		else
		{
			return 0;
		}
	}

	public void Pause()
	{
		//fire time changes when paused, so keep time when paused, and add difference when resume
		this.pausedTimeMs=System.currentTimeMillis();
	}

	/**
	 * For example, after a 2000 ms pause fireTimeMs moves 2000 ms later, so the remaining cooldown
	 * is unchanged.
	 */
	public void Resume()
	{
		//update fire time
		fireTimeMs+=(System.currentTimeMillis()-this.pausedTimeMs);
	}
}
