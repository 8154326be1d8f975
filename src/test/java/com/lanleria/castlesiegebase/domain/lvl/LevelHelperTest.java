/*
 * Checks the hundred wave-mode waves against the formulas for their timing, gold, enemy level and
 * last enemy.
 */
package com.lanleria.castlesiegebase.domain.lvl;

import static org.junit.Assert.*;

import com.lanleria.castlesiegebase.common.CSConsts.EnemyTypes;

import org.junit.Test;

public class LevelHelperTest {

	@Test
	public void waveModeHasTheHundredWavesItsCommentsDescribe() {
		GameLevel level = LevelHelper.LoadWaveModeLevel();

		assertEquals(100, level.waves.size());
		for (int i = 0; i < 100; i++) {
			GameWave wave = level.waves.get(i);
			// The respawn time stops at its floor from wave index 30 on, since 4500 - 100 * 30 =
			// 1500.
			assertEquals(Math.max(1500, 4500 - 100 * i), wave.respawnTimeMs);
			assertEquals(Math.max(6000, 10000 - 500 * i), wave.pauseToNextWaveTimeMs);
			assertEquals(200, wave.bonusGold);
			assertEquals(i / 2 + 1, wave.enemyLevel);

			EnemyTypes last = wave.enemyTypes.get(wave.enemyTypes.size() - 1);
			// The multiple-of-five case is checked first, so wave 15 expects a boss. Bosses cycle
			// through ordinals 11 to 15: index 5 gives 11, index 25 gives 15 and index 30 gives 11
			// again.
			if (i > 0 && i % 5 == 0) {
				assertEquals(EnemyTypes.values()[11 + (i / 5 - 1) % 5], last);
			} else if (i > 0 && i % 3 == 0) {
				assertTrue(last.ordinal() >= 6 && last.ordinal() <= 10);
			} else {
				assertTrue(last.ordinal() <= 5);
			}
		}
		assertEquals(EnemyTypes.MiniBoss01_Ogre, level.waves.get(3).enemyTypes.get(level.waves.get(3).enemyTypes.size() - 1));
		assertEquals(EnemyTypes.MiniBoss02_BlueGhost, level.waves.get(6).enemyTypes.get(level.waves.get(6).enemyTypes.size() - 1));
	}
}
