/*
 * Defines the blob enemy: the constructor passes EnemyTypes.Enemy06_Blob to BaseEnemy, and
 * Initialise sets the sprite name "enemy6", sensorMarginX to 10 and sensorMarginY to 0.
 */
package com.lanleria.castlesiegebase.domain.enemies;

import com.lanleria.castlesiegebase.common.CSConsts.EnemyTypes;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.dynamics.World;

public class Enemy06_Blob extends BaseEnemy {

    public Enemy06_Blob(GameEngine parent, World world, int level, int difficulty) {
        super(parent, world, EnemyTypes.Enemy06_Blob, level, difficulty);
    }

    @Override
    protected void Initialise() {
        spriteName = "enemy6";
        sensorMarginX = 10;
        sensorMarginY = 0;
    }

}
