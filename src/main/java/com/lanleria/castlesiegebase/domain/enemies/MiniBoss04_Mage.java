/*
 * Defines the mage mini boss: the constructor passes EnemyTypes.MiniBoss04_Mage to BaseEnemy, and
 * Initialise sets the sprite name "mini4", spriteFrames to 4 and a sensor margin of 4 on both
 * axes.
 */
package com.lanleria.castlesiegebase.domain.enemies;

import com.lanleria.castlesiegebase.common.CSConsts.EnemyTypes;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.dynamics.World;

public class MiniBoss04_Mage extends BaseEnemy {

    public MiniBoss04_Mage(GameEngine parent, World world, int level, int difficulty) {
        super(parent, world, EnemyTypes.MiniBoss04_Mage, level, difficulty);
    }

    @Override
    protected void Initialise() {
        spriteName = "mini4";
        spriteFrames = 4;
        sensorMarginX = 4;
        sensorMarginY = 4;
    }

}
