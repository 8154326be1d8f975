/*
 * A saved record of one owned projectile type and the level reached; Clone returns an independent
 * copy.
 */
package com.lanleria.castlesiegebase.domain.stats;

public class ProjectileSavedStats {

	public ProjectileSavedStats() {}

	/**
	 * The arguments come level first, then type.
	 */
	public ProjectileSavedStats(int level, int projectileType)
	{
		this.ProjectileType = projectileType;
		this.Level = level;
	}

	public ProjectileSavedStats Clone() {
		ProjectileSavedStats stats = new ProjectileSavedStats();
		stats.ProjectileType = this.ProjectileType;
		stats.Level = this.Level;
		return stats;
	}

	public int ProjectileType;
	public int Level;
	
}
