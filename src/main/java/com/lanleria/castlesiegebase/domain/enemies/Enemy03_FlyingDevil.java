/*
 * Regular enemy whose Initialise picks the "enemy3" sheet at the default three frames and shrinks
 * the collision ellipse 4 px on each axis.
 */
package com.lanleria.castlesiegebase.domain.enemies;

import com.lanleria.castlesiegebase.common.CSConsts;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.dynamics.World;

public class Enemy03_FlyingDevil extends BaseEnemy {

	public Enemy03_FlyingDevil(GameEngine parent, World world, int level, int difficulty) {
		super(parent, world, CSConsts.EnemyTypes.Enemy03_FlyingDevil, level, difficulty);
	}

	@Override
	protected void Initialise() {
		this.spriteName = "enemy3";
		this.sensorMarginX = 4;
		this.sensorMarginY = 4;
	}
}
