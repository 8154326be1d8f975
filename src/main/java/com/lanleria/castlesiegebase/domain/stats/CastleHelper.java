/*
 * Builds castle stats for a given castle level and describes the next castle upgrade, based on the
 * level read from the shared CSGameContext.gameStats.
 */
package com.lanleria.castlesiegebase.domain.stats;

import com.lanleria.castlesiegebase.common.CSGameContext;

public class CastleHelper {
	public static CastleStats GetCastleStats(int level){
		CastleStats stats = new CastleStats();
		
		stats.level = level;
		
		stats.maxEnergy=500;
		
		// Any level other than 1 or 2, including 0, keeps armorFactor 0 and 500 energy. Level 1
		// gives 750 energy and level 2 gives 1000.
		switch (stats.level){
		
		case 1:
			stats.armorFactor= 0.1f;
			stats.maxEnergy=stats.maxEnergy+(int)(stats.maxEnergy*0.5f);
			break;
		case 2:
			stats.armorFactor = 0.2f;
			stats.maxEnergy=stats.maxEnergy*2;
			break;
		}
		
		// The castle starts at full energy.
		stats.currentEnergy = stats.maxEnergy;
		
		return stats;
	}
	
	public static UpgradeItemStats GetCastleUpgradeStats(){
		int currLvl = CSGameContext.gameStats.castleLevel;
		
		UpgradeItemStats stats = new UpgradeItemStats();
		
		stats.maxLevel = 2;
		stats.currentLevel = currLvl;
		// At the maximum level, nextLevel stays 2, so the level-2 cost and text are still
		// returned.
		stats.nextLevel = stats.currentLevel < stats.maxLevel ? stats.currentLevel+1 : stats.currentLevel;
		
		// A nextLevel outside 1–2 leaves upgradeCost at 0 and upgradeDesc null.
		switch (stats.nextLevel){
		case 1:
			stats.upgradeCost = 1500;
			stats.upgradeDesc = new String[]{"Reduce 10% damage", "Health +25%"};
			break;
		case 2:
			stats.upgradeCost = 2500;
			stats.upgradeDesc = new String[]{"Reduce 20% damage", "Health +50%"};
			break;
		}
		
		return stats;
	}
}
