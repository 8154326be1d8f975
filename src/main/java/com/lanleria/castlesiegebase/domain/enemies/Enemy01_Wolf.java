/*
 * Regular enemy using the "enemy1" sheet with the default three frames and a collision ellipse 4
 * px smaller than one frame in each direction.
 */
package com.lanleria.castlesiegebase.domain.enemies;

import com.lanleria.castlesiegebase.common.CSConsts;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.dynamics.World;

public class Enemy01_Wolf extends BaseEnemy {

	public Enemy01_Wolf(GameEngine parent, World world, int level, int difficulty) {
		super(parent, world, CSConsts.EnemyTypes.Enemy01_Wolf, level, difficulty);
	}

	@Override
	protected void Initialise() {
		this.spriteName = "enemy1";
		this.sensorMarginX = 4;
		this.sensorMarginY = 4;
	}

}
