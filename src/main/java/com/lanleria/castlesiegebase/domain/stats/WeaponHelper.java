/*
 * Supplies the global weapon bonus. GetWeaponStats turns a level into power and cooldown
 * fractions. GetWeaponUpgradeStats prices the next level from the saved weaponLevel in
 * CSGameContext.gameStats.
 */
package com.lanleria.castlesiegebase.domain.stats;

import com.lanleria.castlesiegebase.common.CSGameContext;

public class WeaponHelper {

    /**
     * Level 1 gives +10% power and -10% cooldown, and level 2 gives +20% and -15%. Level 0 or any
     * other value leaves both at 0.
     */
    public static WeaponStats GetWeaponStats(int level) {
        WeaponStats stats = new WeaponStats();
        stats.level = level;
        switch (stats.level) {
        	case 1:
        		stats.increasePowerPct = 0.1f;
        		stats.reducedCooldownPct = 0.1f;
        		break;
        	case 2:
        		stats.increasePowerPct = 0.2f;
        		stats.reducedCooldownPct = 0.15f;
        		break;
        }

        return stats;
    }

    public static UpgradeItemStats GetWeaponUpgradeStats() {
        int savedLevel = CSGameContext.gameStats.weaponLevel;
        UpgradeItemStats stats = new UpgradeItemStats();
        stats.maxLevel = 2;
        stats.currentLevel = savedLevel;
        if (stats.currentLevel < stats.maxLevel)
            stats.nextLevel = stats.currentLevel + 1;
        else
            stats.nextLevel = stats.currentLevel;

        // Saved level 1 gives nextLevel 2 at 5000. At the cap of 2 the level 2 entry repeats, and
        // any other nextLevel leaves the cost at 0 and upgradeDesc null.
        switch (stats.nextLevel) {
            case 1:
                stats.upgradeCost = 5000;
                stats.upgradeDesc = new String[] { "All attacks +10%", "Reduce cooldowns by 10%" };
        		break;
        	case 2:
                stats.upgradeCost = 5000;
                stats.upgradeDesc = new String[] { "All attacks +20%", "Reduce cooldowns by 15%" };
        		break;
        }
	
        return stats;
    }	
}
