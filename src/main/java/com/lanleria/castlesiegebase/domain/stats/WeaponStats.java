/*
 * The weapon bonus for one level, as fractions, where 0.1f means 10%.
 */
package com.lanleria.castlesiegebase.domain.stats;

public class WeaponStats {

    public int level;
    public float increasePowerPct;
    public float reducedCooldownPct;

}
