/*
 * Holds a level's number, difficulty and ordered waves, filled by LevelHelper.
 */
package com.lanleria.castlesiegebase.domain.lvl;

import java.util.ArrayList;

public class GameLevel {
	public ArrayList<GameWave> waves = new ArrayList<GameWave>();
	
	public int level;
	public int difficulty;
}
