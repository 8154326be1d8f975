/*
 * Holds the per-level values of one projectile as filled by ProjectileHelper.GetProjectileStats.
 */
package com.lanleria.castlesiegebase.domain.stats;

public class ProjectileStats {

	/**
	 * Copies every field into a new object, but the descriptions array is shared, not copied, so
	 * changing its elements affects both objects.
	 */
	public ProjectileStats Clone() {
		ProjectileStats stats = new ProjectileStats();
		stats.level = this.level;
		stats.effects = this.effects;
		stats.effectLoops = this.effectLoops;
		stats.descriptions = this.descriptions;
		stats.attackPower = this.attackPower;
		stats.aoeSizePx = this.aoeSizePx;
		stats.aoePowerFactor = this.aoePowerFactor;
		stats.speedFactor = this.speedFactor;
		stats.coolDownMs = this.coolDownMs;
		stats.levelCost = this.levelCost;
		stats.maxLevel = this.maxLevel;
		stats.goldPerHit = this.goldPerHit;
		return stats;
	}
	
	public int level;
	/**
	 * The effect id, which is the key into ProjectileHelper.GetProjectileEffects.
	 */
	public int effects;
	public int effectLoops;
	public String[] descriptions;
	public int attackPower;
	public int aoeSizePx;
	public float aoePowerFactor;
	public float speedFactor;
	public long coolDownMs;
	public int levelCost;
	public int maxLevel;
	public int goldPerHit;
}
