/*
 * Pairs a shop entry's upgrade figures with the projectile built at its next level, as
 * GetUpgradeProjectiles creates them.
 */
package com.lanleria.castlesiegebase.domain.stats;

import com.lanleria.castlesiegebase.domain.projectiles.BaseProjectile;

public class UpgradeProjectile {
	public UpgradeProjectile() {}
	public UpgradeProjectile(UpgradeItemStats stats, BaseProjectile projectile)
	{
		this.projectile = projectile;
		this.stats = stats;
	}
	public BaseProjectile projectile;
	public UpgradeItemStats stats;
}
