/*
 * Boss enemy built from the "boss1" sprite sheet cut into four frames, with a collision ellipse 4
 * px narrower and 10 px shorter than one frame.
 */
package com.lanleria.castlesiegebase.domain.enemies;

import com.lanleria.castlesiegebase.common.CSConsts;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.dynamics.World;

public class Boss01_RedWolf extends BaseEnemy {

	public Boss01_RedWolf(GameEngine parent, World world, int level, int difficulty) {
		super(parent, world, CSConsts.EnemyTypes.Boss01_RedWolf, level, difficulty);
		
	}

	@Override
	protected void Initialise() {
		this.spriteName = "boss1";
		this.spriteFrames = 4;
		this.sensorMarginX = 4;
		this.sensorMarginY = 10;
	}

}
