/*
 * Boss enemy whose Initialise, run inside BaseEnemy's constructor, selects the "boss2" sheet of
 * four frames and shrinks the collision ellipse 8 px in width and 4 px in height.
 */
package com.lanleria.castlesiegebase.domain.enemies;

import com.lanleria.castlesiegebase.common.CSConsts;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.dynamics.World;

public class Boss02_Witch extends BaseEnemy {

	public Boss02_Witch(GameEngine parent, World world, int level, int difficulty) {
		super(parent, world, CSConsts.EnemyTypes.Boss02_Witch, level, difficulty);
	}

	@Override
	protected void Initialise() {
		this.spriteName = "boss2";
		this.spriteFrames = 4;
		this.sensorMarginX = 8;
		this.sensorMarginY = 4;
	}

}
