/*
 * Mutable holder for a castle's level, energy and combat factors.
 */
package com.lanleria.castlesiegebase.domain.stats;

public class CastleStats {
	public int level;
	public int maxEnergy;
	public int currentEnergy;
	
	public float attackFactor;
	public float armorFactor;
	
}
