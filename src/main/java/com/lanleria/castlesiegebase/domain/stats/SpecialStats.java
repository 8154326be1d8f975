/*
 * The special weapon's energy meter: its level, capacity and current charge.
 */
package com.lanleria.castlesiegebase.domain.stats;

public class SpecialStats {

    public int level;
    public int maxEnergy;
    public int currentEnergy;

}
