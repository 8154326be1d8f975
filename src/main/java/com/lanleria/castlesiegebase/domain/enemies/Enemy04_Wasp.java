/*
 * Regular enemy drawn from the "enemy4" sheet with the default three frames; its collision ellipse
 * is 4 px narrower and shorter than one frame.
 */
package com.lanleria.castlesiegebase.domain.enemies;

import com.lanleria.castlesiegebase.common.CSConsts;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.dynamics.World;

public class Enemy04_Wasp extends BaseEnemy {

	public Enemy04_Wasp(GameEngine parent, World world, int level, int difficulty) {
		super(parent, world, CSConsts.EnemyTypes.Enemy04_Wasp, level, difficulty);
	}

	@Override
	protected void Initialise() {
		this.spriteName = "enemy4";
		this.sensorMarginX = 4;
		this.sensorMarginY = 4;
	}

}
