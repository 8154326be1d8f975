/*
 * Defines the snake enemy: the constructor passes EnemyTypes.Enemy05_Snake to BaseEnemy, and
 * Initialise sets the sprite name "enemy5" and a sensor margin of 4 on both axes.
 */
package com.lanleria.castlesiegebase.domain.enemies;

import com.lanleria.castlesiegebase.common.CSConsts.EnemyTypes;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.dynamics.World;

public class Enemy05_Snake extends BaseEnemy {

    public Enemy05_Snake(GameEngine parent, World world, int level, int difficulty) {
        super(parent, world, EnemyTypes.Enemy05_Snake, level, difficulty);
    }

    @Override
    protected void Initialise() {
        spriteName = "enemy5";
        sensorMarginX = 4;
        sensorMarginY = 4;
    }

}
