/*
 * Boss enemy using the "boss3" sheet split into four frames; its collision ellipse is 30 px
 * narrower and 4 px shorter than one frame.
 */
package com.lanleria.castlesiegebase.domain.enemies;

import com.lanleria.castlesiegebase.common.CSConsts;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.dynamics.World;

public class Boss03_Death extends BaseEnemy {

	public Boss03_Death(GameEngine parent, World world, int level, int difficulty) {
		super(parent, world, CSConsts.EnemyTypes.Boss03_Death, level, difficulty);
	}

	@Override
	protected void Initialise() {
		this.spriteName = "boss3";
		this.spriteFrames = 4;
		this.sensorMarginX = 30;
		this.sensorMarginY = 4;
	}
}
