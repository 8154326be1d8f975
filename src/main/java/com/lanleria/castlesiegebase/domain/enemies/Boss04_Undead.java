/*
 * Boss enemy drawn from the four-frame "boss4" sheet, with sensor margins that make its collision
 * ellipse 20 px narrower and 6 px shorter than one frame.
 */
package com.lanleria.castlesiegebase.domain.enemies;

import com.lanleria.castlesiegebase.common.CSConsts;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.dynamics.World;

public class Boss04_Undead extends BaseEnemy {

	public Boss04_Undead(GameEngine parent, World world, int level, int difficulty) {
		super(parent, world, CSConsts.EnemyTypes.Boss04_Undead, level, difficulty);
		
	}

	@Override
	protected void Initialise() {
		this.spriteName = "boss4";
		this.spriteFrames = 4;
		this.sensorMarginX = 20;
		this.sensorMarginY = 6;
	}

}
