/*
 * Boss enemy configured for the "boss5" sheet with four frames, and a collision ellipse trimmed 16
 * px horizontally and 4 px vertically from the frame size.
 */
package com.lanleria.castlesiegebase.domain.enemies;

import com.lanleria.castlesiegebase.common.CSConsts;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.dynamics.World;

public class Boss05_Knight extends BaseEnemy {

	public Boss05_Knight(GameEngine parent, World world, int level, int difficulty) {
		super(parent, world, CSConsts.EnemyTypes.Boss05_Knight, level, difficulty);
	}

	@Override
	protected void Initialise() {
		this.spriteName = "boss5";
		this.spriteFrames = 4;
		this.sensorMarginX = 16;
		this.sensorMarginY = 4;
	}

}
