/*
 * Defines the black witch mini boss: the constructor passes EnemyTypes.MiniBoss03_BlackWitch to
 * BaseEnemy, and Initialise sets the sprite name "mini3" and a sensor margin of 4 on both axes.
 */
package com.lanleria.castlesiegebase.domain.enemies;

import com.lanleria.castlesiegebase.common.CSConsts.EnemyTypes;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.dynamics.World;

public class MiniBoss03_BlackWitch extends BaseEnemy {

    public MiniBoss03_BlackWitch(GameEngine parent, World world, int level, int difficulty) {
        super(parent, world, EnemyTypes.MiniBoss03_BlackWitch, level, difficulty);
    }

    @Override
    protected void Initialise() {
        spriteName = "mini3";
        sensorMarginX = 4;
        sensorMarginY = 4;
    }

}
