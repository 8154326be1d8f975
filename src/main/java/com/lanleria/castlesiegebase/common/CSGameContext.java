package com.lanleria.castlesiegebase.common;

import android.graphics.Typeface;

import com.lanleria.castlesiegebase.compatib.ContentManager;
import com.lanleria.castlesiegebase.domain.stats.GameStats;
import com.lanleria.castlesiegebase.game.GameEngine;

import org.jbox2d.common.Vector2;

/**
 * State of the game being played, shared by the engine, the level objects and the end screens.
 */
public class CSGameContext {
	public static GameStats gameStats;
	/**
	 * 0 is story, 1 is wave; set by InitNewLevel.
	 */
	public static int gameMode;
	public static boolean isVictory;
	public static Typeface gameFont;
	public static GameEngine gameEngine;
	public static Vector2 weaponPosition;
	public static Vector2 respawnPosition;
	
	public static void Clear(){
		gameStats = null;
		gameEngine = null;
		weaponPosition = null;
		respawnPosition = null;
	}
	
	public static void InitContent(ContentManager cm){
		gameFont = Typeface.createFromAsset(cm.ctx.getAssets(), "el.ttf");
	}
	
	/**
	 * Story mode plays on a copy of the saved stats, so only a won level changes the save (the end
	 * screen copies them back when the played level is past the saved one). Wave mode starts from
	 * a new game's stats.
	 */
	public static void InitNewLevel(int levelNumber, int gameMode){
		CSGameContext.gameMode = gameMode;
		
		if (gameMode == 0){
			gameStats = CSContext.settings.gameStats.Clone();
		}
		else{
			gameStats = new GameStats();
			gameStats.InitNewGame();
		}
		gameStats.level = levelNumber;
	}
}
