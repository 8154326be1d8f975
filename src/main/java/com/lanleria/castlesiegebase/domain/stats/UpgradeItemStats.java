/*
 * Shop entry: levels, next upgrade price and its description lines; currentLevel -1 means unowned.
 */
package com.lanleria.castlesiegebase.domain.stats;

public class UpgradeItemStats {

	public int currentLevel;
	public int nextLevel;
	public int maxLevel;
	public int upgradeCost;
	public String[] upgradeDesc;
	
}
