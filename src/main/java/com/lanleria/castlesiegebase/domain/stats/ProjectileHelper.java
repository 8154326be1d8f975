/*
 * Static tables and factories for the projectile weapons. GetProjectileStats maps a projectile
 * type (0 to 9) and a level to a fresh ProjectileStats holding power, cooldown, area, reward, cost
 * and display text. GetProjectileByType builds the matching BaseProjectile subclass.
 * GetAvailableProjectiles and GetUpgradeProjectiles walk GetProjectileTypes and read each type's
 * saved level from CSGameContext.gameStats; the first builds the owned projectiles and the second
 * builds shop entries priced at the next level. GetProjectileEffects links each stats.effects id
 * to a bitmap, the Format methods turn numbers into display strings, and the type ids must agree
 * across GetProjectileTypes, GetProjectileStats and GetProjectileByType.
 */
package com.lanleria.castlesiegebase.domain.stats;

import android.annotation.SuppressLint;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.CSGameContext;
import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.domain.projectiles.ArrowProjectile;
import com.lanleria.castlesiegebase.domain.projectiles.AxeProjectile;
import com.lanleria.castlesiegebase.domain.projectiles.BaseProjectile;
import com.lanleria.castlesiegebase.domain.projectiles.FireProjectile;
import com.lanleria.castlesiegebase.domain.projectiles.FreezeProjectile;
import com.lanleria.castlesiegebase.domain.projectiles.IceProjectile;
import com.lanleria.castlesiegebase.domain.projectiles.MaceProjectile;
import com.lanleria.castlesiegebase.domain.projectiles.MineProjectile;
import com.lanleria.castlesiegebase.domain.projectiles.MultiArrowProjectile;
import com.lanleria.castlesiegebase.domain.projectiles.MultiAxeProjectile;
import com.lanleria.castlesiegebase.domain.projectiles.MultiMaceProjectile;
import com.lanleria.castlesiegebase.game.GameEngine;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.jbox2d.dynamics.World;

/**
 * Lint's UseSparseArrays check is suppressed because GetProjectileEffects returns a HashMap with
 * Integer keys. All members are static and keep no state between calls.
 */
@SuppressLint("UseSparseArrays")
public class ProjectileHelper {

    /**
     * Returns a new ProjectileStats on each call. The outer switch on type sets the values shared
     * by every level: effect id, speed, maxLevel, area, gold per hit and descriptions. The inner
     * switch on level sets attack power, cooldown and levelCost, which is the price of reaching
     * that level. The level is stored as given, with no range check.
     */
    public static ProjectileStats GetProjectileStats(int projectileType, int level) {
        ProjectileStats stats = new ProjectileStats();
        stats.level = level;

        // An unknown type matches no case, so only level is set and every other field keeps its
        // Java default (0, 0f, null descriptions).
        switch (projectileType) {
            // Type 0 (built as ArrowProjectile) hits a single target with effect 1 and has four
            // levels, 0 to 3. Each level adds 10 attack and cuts 200 ms of cooldown, from 20 and
            // 1600 at level 0 up to 50 and 1000 at level 3.
            case 0:
                stats.effects = 1;
                stats.speedFactor = 1.0f;
                stats.maxLevel = 3;
                stats.descriptions = new String[] { "Pierce attack", "Single target" };
                stats.goldPerHit = 10;

                // A level outside this type's cases matches nothing, which leaves attackPower,
                // coolDownMs and levelCost at 0 while the shared fields above are still set.
                switch (level) {
                    case 0:
                        stats.attackPower = 20;
                        stats.coolDownMs = 1600;
                        // Type 0 is the only type whose level 0 has a levelCost of 0; every other
                        // type charges for level 0.
                        stats.levelCost = 0;
                        break;
                    case 1:
                        stats.attackPower = 30;
                        stats.coolDownMs = 1400;
                        stats.levelCost = 1800;
                        break;
                    case 2:
                        stats.attackPower = 40;
                        stats.coolDownMs = 1200;
                        stats.levelCost = 2300;
                        break;
                    case 3:
                        stats.attackPower = 50;
                        stats.coolDownMs = 1000;
                        stats.levelCost = 2800;
                        break;
                }
                break;

            // Type 1 (AxeProjectile) uses effect 2 and splashes a 100 px area at aoePowerFactor
            // 0.5.
            case 1:
                stats.effects = 2;
                stats.speedFactor = 1.0f;
                stats.maxLevel = 3;
                stats.aoeSizePx = 100;
                stats.aoePowerFactor = 0.5f;
                // FormatDisplayFactor(0.5f) gives "50%", so the first line reads "50% AoE damage".
                stats.descriptions = new String[] { FormatDisplayFactor(stats.aoePowerFactor) + " AoE damage", "Small damage area" };
                stats.goldPerHit = 12;

                switch (level) {
                    case 0:
                        stats.attackPower = 20;
                        stats.coolDownMs = 1500;
                        stats.levelCost = 800;
                        break;
                    case 1:
                        stats.attackPower = 25;
                        stats.coolDownMs = 1500;
                        stats.levelCost = 1800;
                        break;
                    case 2:
                        stats.attackPower = 30;
                        stats.coolDownMs = 1300;
                        stats.levelCost = 2300;
                        break;
                    case 3:
                        stats.attackPower = 40;
                        stats.coolDownMs = 1200;
                        stats.levelCost = 2800;
                        break;
                }
                break;

            // Type 2 (MaceProjectile) has the same per-level attack, cooldown and cost as type 1,
            // but trades a wider 140 px area for a lower 0.3 factor, shown as "30% AoE damage".
            case 2:
                stats.effects = 3;
                stats.speedFactor = 1.0f;
                stats.maxLevel = 3;
                stats.aoeSizePx = 140;
                stats.aoePowerFactor = 0.3f;
                stats.descriptions = new String[] { FormatDisplayFactor(stats.aoePowerFactor) + " AoE damage", "Large damage area" };
                stats.goldPerHit = 12;

                switch (level) {
                    case 0:
                        stats.attackPower = 20;
                        stats.coolDownMs = 1500;
                        stats.levelCost = 800;
                        break;
                    case 1:
                        stats.attackPower = 25;
                        stats.coolDownMs = 1500;
                        stats.levelCost = 1800;
                        break;
                    case 2:
                        stats.attackPower = 30;
                        stats.coolDownMs = 1300;
                        stats.levelCost = 2300;
                        break;
                    case 3:
                        stats.attackPower = 40;
                        stats.coolDownMs = 1200;
                        stats.levelCost = 2800;
                        break;
                }
                break;

            // Type 3 (FireProjectile) uses effect 5 and has maxLevel 2, aoePowerFactor 0 and a
            // fixed 6000 ms cooldown; effectLoops rises 3, 4, 5 with level.
            case 3:
                stats.effects = 5;
                stats.speedFactor = 1.0f;
                stats.maxLevel = 2;
                stats.aoeSizePx = 100;
                stats.aoePowerFactor = 0;
                stats.goldPerHit = 20;

                switch (level) {
                    case 0:
                        stats.attackPower = 15;
                        stats.coolDownMs = 6000;
                        stats.effectLoops = 3;
                        stats.levelCost = 1500;
                        break;
                    case 1:
                        stats.attackPower = 20;
                        stats.coolDownMs = 6000;
                        stats.effectLoops = 4;
                        stats.levelCost = 2000;
                        break;
                    case 2:
                        stats.attackPower = 25;
                        stats.coolDownMs = 6000;
                        stats.effectLoops = 5;
                        stats.levelCost = 3000;
                        break;
                }

                // The descriptions are built after the level switch because the second line reads
                // effectLoops. Level 1 gives "30% damage per second" and "4 seconds - Small AoE",
                // and with an unknown level effectLoops stays 0.
                stats.descriptions = new String[] { FormatDisplayFactor(0.3f) + " damage per second", stats.effectLoops + " seconds - Small AoE" };
                break;

            // Type 4 (IceProjectile) uses effect 4 and a 140 px area. Its cooldown grows with
            // level (10000, 15000, 20000 ms) alongside effectLoops (5, 8, 12).
            case 4:
                stats.effects = 4;
                stats.speedFactor = 1.0f;
                stats.maxLevel = 2;
                stats.aoeSizePx = 140;
                stats.aoePowerFactor = 0;
                stats.goldPerHit = 20;

                switch (level) {
                    case 0:
                        stats.attackPower = 15;
                        stats.coolDownMs = 10000;
                        stats.effectLoops = 5;
                        stats.levelCost = 1200;
                        break;
                    case 1:
                        stats.attackPower = 20;
                        stats.coolDownMs = 15000;
                        stats.effectLoops = 8;
                        stats.levelCost = 1500;
                        break;
                    case 2:
                        stats.attackPower = 25;
                        stats.coolDownMs = 20000;
                        stats.effectLoops = 12;
                        stats.levelCost = 2000;
                        break;
                }

                // These are also built after the switch; level 2 gives "Slow enemies by 50%" and
                // "12 seconds - Large AoE".
                stats.descriptions = new String[] { "Slow enemies by " + FormatDisplayFactor(0.5f), stats.effectLoops + " seconds - Large AoE" };
                break;

            // Type 5 (FreezeProjectile) uses effect 6 and sets no area fields, so aoeSizePx and
            // aoePowerFactor stay 0.
            case 5:
                stats.effects = 6;
                stats.speedFactor = 1.0f;
                stats.maxLevel = 2;
                // Every level case overwrites effectLoops, so this value of 3 only remains when
                // the level matches no case.
                stats.effectLoops = 3;
                stats.goldPerHit = 20;

                switch (level) {
                    case 0:
                        stats.attackPower = 20;
                        stats.coolDownMs = 10000;
                        stats.effectLoops = 3;
                        stats.levelCost = 800;
                        break;
                    case 1:
                        stats.attackPower = 25;
                        stats.coolDownMs = 15000;
                        stats.effectLoops = 5;
                        stats.levelCost = 1500;
                        break;
                    case 2:
                        stats.attackPower = 30;
                        stats.coolDownMs = 20000;
                        stats.effectLoops = 7;
                        stats.levelCost = 2500;
                        break;
                }

                // Level 2 gives "Freeze a single enemy" and "Lasts 7 seconds".
                stats.descriptions = new String[] { "Freeze a single enemy", "Lasts " + stats.effectLoops + " seconds" };
                break;

            // Type 6 (MultiArrowProjectile) shares effect 1 with type 0 but has maxLevel 2 and 8
            // gold per hit. Every level has a 7500 ms cooldown and costs 3000; only attack power
            // rises.
            case 6:
                stats.effects = 1;
                stats.speedFactor = 1.0f;
                stats.maxLevel = 2;
                stats.descriptions = new String[] { "Pierce attack", "Fire multiple arrows" };
                stats.goldPerHit = 8;

                switch (level) {
                    case 0:
                        stats.attackPower = 20;
                        stats.coolDownMs = 7500;
                        stats.levelCost = 3000;
                        break;
                    case 1:
                        stats.attackPower = 30;
                        stats.coolDownMs = 7500;
                        stats.levelCost = 3000;
                        break;
                    case 2:
                        stats.attackPower = 40;
                        stats.coolDownMs = 7500;
                        stats.levelCost = 3000;
                        break;
                }
                break;

            // Type 7 (MultiAxeProjectile) reuses type 1's effect, area and factor, with the same
            // flat 7500 ms cooldown and 3000 cost as type 6.
            case 7:
                stats.effects = 2;
                stats.speedFactor = 1.0f;
                stats.maxLevel = 2;
                stats.aoeSizePx = 100;
                stats.aoePowerFactor = 0.5f;
                stats.descriptions = new String[] { FormatDisplayFactor(stats.aoePowerFactor) + " AoE damage", "Small damage area" };
                stats.goldPerHit = 12;

                switch (level) {
                    case 0:
                        stats.attackPower = 20;
                        stats.coolDownMs = 7500;
                        stats.levelCost = 3000;
                        break;
                    case 1:
                        stats.attackPower = 30;
                        stats.coolDownMs = 7500;
                        stats.levelCost = 3000;
                        break;
                    case 2:
                        stats.attackPower = 40;
                        stats.coolDownMs = 7500;
                        stats.levelCost = 3000;
						break;
                }
                break;

            // Type 8 (MultiMaceProjectile) mirrors type 2's effect, 140 px area and 0.3 factor on
            // the flat 7500 ms and 3000 scheme.
            case 8:
                stats.effects = 3;
                stats.speedFactor = 1.0f;
                stats.maxLevel = 2;
                stats.aoeSizePx = 140;
                stats.aoePowerFactor = 0.3f;
                stats.descriptions = new String[] { FormatDisplayFactor(stats.aoePowerFactor) + " AoE damage", "Large damage area" };
                stats.goldPerHit = 12;

                switch (level) {
                    case 0:
                        stats.attackPower = 20;
                        stats.coolDownMs = 7500;
                        stats.levelCost = 3000;
                        break;
                    case 1:
                        stats.attackPower = 30;
                        stats.coolDownMs = 7500;
                        stats.levelCost = 3000;
                        break;
                    case 2:
                        stats.attackPower = 40;
                        stats.coolDownMs = 7500;
                        stats.levelCost = 3000;
                        break;
                }
                break;

            // Type 9 (MineProjectile) uses effect 7 and pays 30 gold per hit. maxLevel is 1, so
            // only levels 0 and 1 exist; level 1 raises attack from 80 to 150 but lengthens the
            // cooldown from 20000 to 25000 ms.
            case 9:
                stats.effects = 7;
                stats.speedFactor = 1.0f;
                stats.maxLevel = 1;
                stats.aoeSizePx = 140;
                stats.aoePowerFactor = 0.5f;
                stats.descriptions = new String[] { FormatDisplayFactor(stats.aoePowerFactor) + " AoE damage", "Large damage area" };
                stats.goldPerHit = 30;

                switch (level) {
                    case 0:
                        stats.attackPower = 80;
                        stats.coolDownMs = 20000;
                        stats.levelCost = 2500;
                        break;
                    case 1:
                        stats.attackPower = 150;
                        stats.coolDownMs = 25000;
                        stats.levelCost = 3500;
                        break;
                }
                break;
        }

        return stats;
    }

    /**
     * Returns one projectile per owned type, each built at its saved level, in GetProjectileTypes
     * order (0 to 9). Types with no saved entry are skipped, so the list can be empty.
     */
    public static ArrayList<BaseProjectile> GetAvailableProjectiles(GameEngine parent, World world) {
        ArrayList<BaseProjectile> items = new ArrayList<BaseProjectile>();
        ArrayList<Integer> projTypes = GetProjectileTypes();

        for (int projType : projTypes) {
            // A null entry means the type is not owned, and only owned types are added.
            ProjectileSavedStats savedWeaponStats = CSGameContext.gameStats.GetProjectileStats(projType);
            if (savedWeaponStats != null)
                items.add(GetProjectileByType(projType, savedWeaponStats.Level, parent, world));
        }

        return items;
    }

    /**
     * Builds one shop entry per type, owned or not, in GetProjectileTypes order. The price is the
     * levelCost of a projectile built at nextLevel. For example, type 1 saved at level 2 with
     * maxLevel 3 gives currentLevel 2 and nextLevel 3. A type already at maxLevel keeps nextLevel
     * equal to currentLevel, so its projectile is built at the level already held.
     */
    public static ArrayList<UpgradeProjectile> GetUpgradeProjectiles(GameEngine parent, World world) {
        ArrayList<UpgradeProjectile> items = new ArrayList<UpgradeProjectile>();
        ArrayList<Integer> projTypes = GetProjectileTypes();

        for (int projType : projTypes) {
            UpgradeItemStats upgStats = new UpgradeItemStats();
            ProjectileSavedStats savedWeaponStats = CSGameContext.gameStats.GetProjectileStats(projType);
            ProjectileStats stats;

            if (savedWeaponStats != null) {
                stats = GetProjectileStats(projType, savedWeaponStats.Level);
                upgStats.currentLevel = stats.level;
            } else {
                // not owned yet: the first purchase brings it to level 0
                stats = GetProjectileStats(projType, 0);
                // -1 marks an unowned type, so the check below sets nextLevel to 0 and the entry
                // offers the level 0 purchase.
                upgStats.currentLevel = -1;
            }

            // maxLevel is set per type, not per level, so taking it from level 0 stats for an
            // unowned type gives the same value as any other level.
            upgStats.maxLevel = stats.maxLevel;
            // The descriptions come from the current level (level 0 when unowned), not from
            // nextLevel; for types 3, 4 and 5 they quote the current effectLoops.
            upgStats.upgradeDesc = stats.descriptions;
            if (upgStats.currentLevel < upgStats.maxLevel)
                upgStats.nextLevel = upgStats.currentLevel+1;
            else
                upgStats.nextLevel = upgStats.currentLevel;

            // GetProjectileByType returns null for an id it has no case for, and proj.stats is
            // read right away, so each id in GetProjectileTypes needs a case there.
            BaseProjectile proj = GetProjectileByType(projType, upgStats.nextLevel, parent, world);
            upgStats.upgradeCost = proj.stats.levelCost;

            items.add(new UpgradeProjectile(upgStats, proj));
        }

        return items;
    }

    /**
     * Returns a new list of the ten type ids 0 to 9 on each call. Its order sets the order of both
     * lists built above, and a new type must be added here, in GetProjectileStats and in
     * GetProjectileByType.
     */
    public static ArrayList<Integer> GetProjectileTypes() {
        ArrayList<Integer> types = new ArrayList<Integer>();
        types.add(0);
        types.add(1);
        types.add(2);
        types.add(3);
        types.add(4);
        types.add(5);
        types.add(6);
        types.add(7);
        types.add(8);
        types.add(9);
        return types;
    }

    /**
     * Keys are the effect ids stored in ProjectileStats.effects, 1 to 7, each loaded as a bitmap
     * through the ContentManager. Several types share an id (types 0 and 6 use 1, 1 and 7 use 2, 2
     * and 8 use 3), so ten types need only seven entries.
     */
    public static HashMap<Integer, ProjectileEffect> GetProjectileEffects(ContentManager cm) {
        HashMap<Integer, ProjectileEffect> effects = new HashMap<Integer, ProjectileEffect>();
        effects.put(1, new ProjectileEffect(1, cm.getBmp(R.drawable.effect_arrow)));
        effects.put(2, new ProjectileEffect(2, cm.getBmp(R.drawable.effect_axe)));
        effects.put(3, new ProjectileEffect(3, cm.getBmp(R.drawable.effect_mace)));
        effects.put(5, new ProjectileEffect(5, cm.getBmp(R.drawable.effect_fire)));
        effects.put(4, new ProjectileEffect(4, cm.getBmp(R.drawable.effect_ice)));
        effects.put(6, new ProjectileEffect(6, cm.getBmp(R.drawable.effect_freeze)));
        effects.put(7, new ProjectileEffect(7, cm.getBmp(R.drawable.effect_mine)));
        return effects;
    }

    /**
     * Maps each type id to its projectile class and passes level to its constructor; any other id
     * gives null.
     */
    public static BaseProjectile GetProjectileByType(int projectileType, int level, GameEngine parent, World world) {
        BaseProjectile projectile;
        switch (projectileType) {
            case 0:
                projectile = new ArrowProjectile(parent, world, level);
                break;
            case 1:
                projectile = new AxeProjectile(parent, world, level);
                break;
            case 2:
                projectile = new MaceProjectile(parent, world, level);
                break;
            case 3:
                projectile = new FireProjectile(parent, world, level);
                break;
            case 4:
                projectile = new IceProjectile(parent, world, level);
                break;
            case 5:
                projectile = new FreezeProjectile(parent, world, level);
                break;
            case 6:
                projectile = new MultiArrowProjectile(parent, world, level);
                break;
            case 7:
                projectile = new MultiAxeProjectile(parent, world, level);
                break;
            case 8:
                projectile = new MultiMaceProjectile(parent, world, level);
                break;
            case 9:
                projectile = new MineProjectile(parent, world, level);
                break;
            default:
                projectile = null;
                break;
        }

        return projectile;
    }

    /**
     * Converts milliseconds to seconds with at most one decimal and drops a trailing .0, so 1600
     * gives "1.6 sec" and 1000 gives "1 sec". DecimalFormat rounds half-even, so 1250 gives "1.2
     * sec". It also uses the default locale's decimal separator.
     */
    public static String FormatDisplayCooldown(long cooldownMs) {
        // Dividing by the float 1000.0f keeps the fraction; integer division would turn 1600 into
        // 1.
        float cooldownSec = cooldownMs / 1000.0f;
        return new DecimalFormat("##0.#").format(cooldownSec) + " sec";
    }

    /**
     * Uses the same pattern as the cooldown but without a unit, so 1.0f prints "1".
     */
    public static String FormatDisplaySpeed(float speed) {
        return new DecimalFormat("##0.#").format(speed);
    }

    /**
     * Scales to a whole percentage: 0.5f gives "50%", and 0.3f * 100, slightly above 30 in float,
     * still rounds to "30%".
     */
    public static String FormatDisplayFactor(float factor) {
        return new DecimalFormat("##0").format(factor * 100) + "%";
    }
}
