/*
 * Mutable per-enemy stats filled by EnemyHelper.GetEnemyStats. The weakness and strength maps hold
 * a 0/1 grade per projectile effect id, which is read by CalculationsHelper.
 */
package com.lanleria.castlesiegebase.domain.stats;

import java.util.HashMap;

public class EnemyStats {
	public int attackPower;
	public int maxEnergy;
	public int currentEnergy;
	public int level;
	public int goldPerKill;
	public float speedFactor;
	
	public boolean isFemale;
	
	public HashMap<Integer, Integer> weakness = new HashMap<Integer, Integer>();
	public HashMap<Integer, Integer> strength = new HashMap<Integer, Integer>();
}
