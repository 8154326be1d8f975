/*
 * Defines the bat mini boss: the constructor passes EnemyTypes.MiniBoss05_Bat to BaseEnemy, and
 * Initialise sets the sprite name "mini5", spriteFrames to 4 and a sensor margin of 4 on both
 * axes.
 */
package com.lanleria.castlesiegebase.domain.enemies;

import com.lanleria.castlesiegebase.common.CSConsts.EnemyTypes;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.dynamics.World;

public class MiniBoss05_Bat extends BaseEnemy {

    public MiniBoss05_Bat(GameEngine parent, World world, int level, int difficulty) {
        super(parent, world, EnemyTypes.MiniBoss05_Bat, level, difficulty);
    }

    @Override
    protected void Initialise() {
        spriteName = "mini5";
        spriteFrames = 4;
        sensorMarginX = 4;
        sensorMarginY = 4;
    }

}
