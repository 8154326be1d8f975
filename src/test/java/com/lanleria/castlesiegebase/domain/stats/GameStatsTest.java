/*
 * Checks that GameStats survive a save and reload, and how CSGameContext.InitNewLevel picks the
 * stats a level plays with: a story level works on a copy of the save, and wave mode on new-game
 * stats.
 */
package com.lanleria.castlesiegebase.domain.stats;

import static org.junit.Assert.*;

import android.content.Context;

import com.lanleria.castlesiegebase.common.CSContext;
import com.lanleria.castlesiegebase.common.CSGameContext;
import com.lanleria.castlesiegebase.domain.GameSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStatsTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void storyGameSurvivesSaveAndLoad() {
		GameStats stats = new GameStats();
		stats.InitNewGame();
		stats.SetGameDifficulty(ctx, 1);
		stats.level = 3;
		stats.GainGold(250);
		stats.castleLevel = 1;
		stats.UnlockProjectile(2, 1);
		stats.UnlockProjectile(0, 2);
		// Save writes the stats to the preferences and GameSettings.load reads them back, so the
		// asserts below cover the round trip.
		stats.Save(ctx);

		GameStats loaded = GameSettings.load(ctx).gameStats;
		assertEquals(1, loaded.difficulty);
		assertEquals(3, loaded.level);
		assertEquals(250, loaded.gold);
		// GainGold raises the score along with the gold, so both read 250.
		assertEquals(250, loaded.score);
		assertEquals(1, loaded.castleLevel);
		// Only the two unlocked types are kept, each at the level it was given: type 0 at 2 and
		// type 2 at 1.
		assertEquals(2, loaded.projectiles.size());
		assertEquals(2, loaded.GetProjectileStats(0).Level);
		assertEquals(1, loaded.GetProjectileStats(2).Level);
		assertEquals(2, loaded.GetProjectileStats(2).ProjectileType);
	}

	@Test
	public void storyLevelPlaysOnACopyOfTheSave() {
		CSContext.settings = GameSettings.load(ctx);
		CSContext.settings.ResetGameStats(ctx);
		CSContext.settings.gameStats.level = 4;
		CSContext.settings.gameStats.difficulty = 1;

		// Mode 0 clones the save. Changing the copy must leave the save at level 4 with no gold
		// and projectile 0 at level 0, while the copy keeps the saved difficulty.
		CSGameContext.InitNewLevel(5, 0);
		CSGameContext.gameStats.GainGold(100);
		CSGameContext.gameStats.UnlockProjectile(0, 3);

		assertEquals(0, CSGameContext.gameMode);
		assertEquals(5, CSGameContext.gameStats.level);
		assertEquals(1, CSGameContext.gameStats.difficulty);
		assertEquals(4, CSContext.settings.gameStats.level);
		assertEquals(0, CSContext.settings.gameStats.gold);
		assertEquals(0, CSContext.settings.gameStats.GetProjectileStats(0).Level);
	}

	@Test
	public void waveModeStartsFromNewGameStats() {
		CSContext.settings = GameSettings.load(ctx);
		// The save's 900 gold must not reach wave mode, which starts from 0.
		CSContext.settings.gameStats.gold = 900;

		CSGameContext.InitNewLevel(1, 1);

		assertEquals(1, CSGameContext.gameMode);
		assertEquals(0, CSGameContext.gameStats.gold);
		assertNotNull(CSGameContext.gameStats.GetProjectileStats(0));
	}
}
