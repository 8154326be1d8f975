/*
 * Supplies special-weapon stats and shop data. GetSpecialStats gives a fresh energy meter for a
 * level. GetSpecialUpgradeStats reads the saved special level from CSGameContext.gameStats and
 * prices the next upgrade.
 */
package com.lanleria.castlesiegebase.domain.stats;

import com.lanleria.castlesiegebase.common.CSGameContext;

public class SpecialHelper {

    public static final int SPECIAL_MAX_ENERGY = 100;
    public static final int SPECIAL_ENERGY_PER_SECOND = 1;
    public static final int SPECIAL_ENERGY_PER_HIT = 1;

    /**
     * The level is recorded only; every level gets the same 100 max energy and starts empty.
     */
    public static SpecialStats GetSpecialStats(int level) {
        SpecialStats stats = new SpecialStats();
        stats.level = level;
        stats.maxEnergy = SPECIAL_MAX_ENERGY;
        stats.currentEnergy = 0;
        return stats;
    }

    public static UpgradeItemStats GetSpecialUpgradeStats() {
        int savedLevel = CSGameContext.gameStats.specialLevel;
        UpgradeItemStats stats = new UpgradeItemStats();
        stats.maxLevel = 2;
        stats.currentLevel = savedLevel;
        if (stats.currentLevel < stats.maxLevel)
            stats.nextLevel = stats.currentLevel + 1;
        else
            stats.nextLevel = stats.currentLevel;

        // Level 0 gives nextLevel 1 at 1500. At level 2, the cap, nextLevel stays 2 and the level
        // 2 entry is shown again. Any other nextLevel leaves the cost at 0 and upgradeDesc null.
        switch (stats.nextLevel) {
            case 1:
                stats.upgradeCost = 1500;
                stats.upgradeDesc = new String[] { "Special weapon", "Fire multiple axes" };
        		break;
        	case 2:
                stats.upgradeCost = 1500;
                stats.upgradeDesc = new String[] { "Special weapon", "Drop multiple fireballs" };
        		break;
        }
	
        return stats;
    }
}
