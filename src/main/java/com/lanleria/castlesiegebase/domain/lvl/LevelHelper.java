/*
 * Builds GameLevel objects for two modes. Story levels parse each non-comment line of a
 * "wave<N>.txt" asset into one GameWave, then shift every wave's timings and gold by difficulty
 * and clamp timings to 1500 ms and 6000 ms floors. Wave mode generates 100 waves with shrinking
 * timers, random regular enemies from a pool that widens with the wave index, and periodic bosses
 * or mini bosses. Other helpers read a level's story text and pick its map file.
 */
package com.lanleria.castlesiegebase.domain.lvl;

import android.content.Context;

import com.lanleria.castlesiegebase.common.CSConsts.EnemyTypes;
import com.lanleria.castlesiegebase.compatib.ContentManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class LevelHelper {

    /**
     * Wave order follows line order in the file, and difficulty is applied only after every line
     * is parsed.
     */
    public static GameLevel LoadStoryGameLevel(ContentManager cm, int levelNumber, int gameDifficulty) throws IOException {
        GameLevel gameLevel = new GameLevel();
        gameLevel.level = levelNumber;
        gameLevel.difficulty = gameDifficulty;

        InputStream is = cm.ctx.getAssets().open("wave" + levelNumber + ".txt");

        BufferedReader br = new BufferedReader(new InputStreamReader(is));

        while (true) {
            String line = br.readLine();

            if (line == null)
                break;

            line = line.trim();

            if (line.length() > 0 && !line.startsWith("#")) {
                GameWave wave = ParseWaveLine(line);
                gameLevel.waves.add(wave);
            }
        }

        br.close();
        is.close();

        UpdateByGameDifficulty(gameLevel, gameDifficulty);

        return gameLevel;
    }

    /**
     * Difficulties 1 to 3 cut respawn by 300 ms and pause by 1000 ms per step and add 50 gold per
     * step; any other value changes nothing, but the floors still apply. Example at difficulty 3:
     * respawn 2000 becomes 1100, raised to 1500; pause 8000 becomes 5000, raised to 6000.
     */
    private static void UpdateByGameDifficulty(GameLevel gameLevel, int gameDifficulty) {
        for (GameWave wave : gameLevel.waves) {
            if (gameDifficulty == 1) {
                wave.respawnTimeMs -= 300;
                wave.pauseToNextWaveTimeMs -= 1000;
                wave.bonusGold += 50;
            } else if (gameDifficulty == 2) {
                wave.respawnTimeMs -= 600;
                wave.pauseToNextWaveTimeMs -= 2000;
                wave.bonusGold += 100;
            } else if (gameDifficulty == 3) {
                wave.respawnTimeMs -= 900;
                wave.pauseToNextWaveTimeMs -= 3000;
                wave.bonusGold += 150;
            }

            // Saving min respawn.
            if (wave.respawnTimeMs < 1500) {
                wave.respawnTimeMs = 1500;
            }

            if (wave.pauseToNextWaveTimeMs < 6000) {
                wave.pauseToNextWaveTimeMs = 6000;
            }
        }
    }

    /**
     * Accepts an optional "name=" prefix, then comma-separated respawn ms, pause ms, bonus gold
     * and zero or more EnemyTypes ordinals; "w1=3000,9000,100,0,0,1" yields 3000, 9000, 100 and
     * ordinals 0, 0, 1. Fewer than three fields or a non-numeric value throws, and enemyLevel
     * stays 0.
     */
    private static GameWave ParseWaveLine(String line) {
        GameWave wave = new GameWave();

        if (line.indexOf("=") > 0)
            line = line.substring(line.indexOf("=") + 1);

        String[] parts = line.split(",");
        wave.respawnTimeMs = Integer.parseInt(parts[0]);
        wave.pauseToNextWaveTimeMs = Integer.parseInt(parts[1]);
        wave.bonusGold = Integer.parseInt(parts[2]);

        for (int i = 3; i < parts.length; i++)
            if (parts[i].trim().length() > 0)
                wave.enemyTypes.add(EnemyTypes.values()[Integer.parseInt(parts[i])]);

        return wave;
    }

    /**
     * The first line becomes the header in texts[0]; every later line is trimmed, indented by four
     * spaces and ended with a newline in texts[1], so "Title" then "  Go north " gives "Title" and
     * "    Go north\n". An empty file gives a null header.
     */
    public static String[] GetLevelStory(Context ctx, int level) throws IOException {
        String[] texts = new String[2];

        InputStream is = ctx.getAssets().open("level" + level + ".txt");

        if (is != null) {
            BufferedReader br = new BufferedReader(new InputStreamReader(is));

            texts[0] = br.readLine(); // Header.
            texts[1] = "";

            while (true) {
                String text = br.readLine();

                if (text == null)
                    break;

                texts[1] += "    " + text.trim() + "\n";
            }
        }

        is.close();

        return texts;
    }

    /**
     * Level numbers not listed, such as 0 or anything above 20, fall back to the mountain map.
     */
    public static String GetLevelFile(int level) {
        switch (level) {
            case 1:
            case 5:
            case 9:
            case 17:
                return "level_mountain.xml";
            case 2:
            case 7:
            case 12:
                return "level_plains.xml";
            case 3:
            case 4:
            case 6:
            case 11:
            case 18:
                return "level_forest.xml";
            case 8:
            case 14:
            case 19:
                return "level_snow.xml";
            case 10:
            case 15:
            case 20:
                return "level_snow_shine.xml";
            case 13:
            case 16:
                return "level_snow_mountain.xml";
            default:
                return "level_mountain.xml";
        }
    }

    /**
     * Wave i gets respawn max(4500 - 100i, 1500) ms, floored from wave 30, pause max(10000 - 500i,
     * 6000) ms, floored from wave 8, a fixed 200 gold and enemy level i/2 + 1, so wave 99 is level
     * 50.
     */
    public static GameLevel LoadWaveModeLevel() {
        GameLevel gameLevel = new GameLevel();
        gameLevel.level = 1;
        gameLevel.difficulty = 1;

        int respawnTimeMs = 4500;
        int pauseTimeMs = 10000;
        int bonusGold = 200;
        int bossIdx = 0;
        int miniBossIdx = 0;
        final Random rnd = new Random();

        for (int i = 0; i < 100; i++) {
            GameWave wave = new GameWave();
            wave.respawnTimeMs = respawnTimeMs;
            wave.pauseToNextWaveTimeMs = pauseTimeMs;
            wave.bonusGold = bonusGold;
            wave.enemyLevel = (i / 2) + 1;

            // Decrementing only after the wave copies the values lets wave 0 keep the starting
            // timings.
            respawnTimeMs -= 100;
            if (respawnTimeMs < 1500) {
                respawnTimeMs = 1500;
            }

            pauseTimeMs -= 500;
            if (pauseTimeMs < 6000) {
                pauseTimeMs = 6000;
            }

            final ArrayList<EnemyTypes> enemiesTypes = getRandomEnemyTypes(i, rnd);

            for (EnemyTypes enemyType : enemiesTypes) {
                // Each entry draws its own total of 6 to 8 and divides it by the list size; three
                // entries with a roll of 7 add 2 each. Duplicate entries count toward the size.
                final int enemiesCount = (rnd.nextInt(3) + 6) / enemiesTypes.size();
                for (int j = 0; j < enemiesCount; j++) {
                    wave.enemyTypes.add(enemyType);
                }
            }

            // Every 5th wave gets a boss, otherwise every 3rd wave gets a mini boss.
            if (i > 0) {
                // Multiples of 15 take this branch first, so mini bosses appear at waves 3, 6, 9,
                // 12, 18 and so on.
                if ((i % 5) == 0) {
                    wave.enemyTypes.add(getBossByIdx(bossIdx));
                    bossIdx++;
                } else if ((i % 3) == 0) {
                    wave.enemyTypes.add(getMiniBossByIdx(miniBossIdx));
                    miniBossIdx++;
                }
            }

            gameLevel.waves.add(wave);
        }
        return gameLevel;
    }

    /**
     * Wolf is always in the pool, Orc joins from wave 2 and one more type every two waves up to
     * Blob from wave 10. One to three picks are each removed from the pool unless it is the last
     * left, so wave 0 with a count of 3 returns three Wolf entries.
     */
    private static ArrayList<EnemyTypes> getRandomEnemyTypes(int waveNumber, Random rnd) {
        final ArrayList<EnemyTypes> enemyTypes = new ArrayList<>();
        final ArrayList<EnemyTypes> allEnemyTypes = new ArrayList<>();

        allEnemyTypes.add(EnemyTypes.Enemy01_Wolf);

        if (waveNumber > 1)
            allEnemyTypes.add(EnemyTypes.Enemy02_Orc);

        if (waveNumber > 3)
            allEnemyTypes.add(EnemyTypes.Enemy03_FlyingDevil);

        if (waveNumber > 5)
            allEnemyTypes.add(EnemyTypes.Enemy04_Wasp);

        if (waveNumber > 7)
            allEnemyTypes.add(EnemyTypes.Enemy05_Snake);

        if (waveNumber > 9)
            allEnemyTypes.add(EnemyTypes.Enemy06_Blob);

        int count = rnd.nextInt(3) + 1;

        for (int i = 0; i < count; i++) {
            int rndIndex = rnd.nextInt(allEnemyTypes.size());
            enemyTypes.add(allEnemyTypes.get(rndIndex));

            if (allEnemyTypes.size() > 1)
                allEnemyTypes.remove(rndIndex);
        }

        return enemyTypes;
    }

    /**
     * Cycles through the five mini bosses; the final return is reached only for a negative index
     * that is not a multiple of 5.
     */
    private static EnemyTypes getMiniBossByIdx(int i) {
        switch (i % 5) {
            case 0:
                return EnemyTypes.MiniBoss01_Ogre;

            case 1:
                return EnemyTypes.MiniBoss02_BlueGhost;

            case 2:
                return EnemyTypes.MiniBoss03_BlackWitch;

            case 3:
                return EnemyTypes.MiniBoss04_Mage;

            case 4:
                return EnemyTypes.MiniBoss05_Bat;
        }
        return EnemyTypes.MiniBoss01_Ogre;
    }

    /**
     * Cycles through the five bosses in the same way as the mini boss lookup.
     */
    private static EnemyTypes getBossByIdx(int i) {
        switch (i % 5) {
            case 0:
                return EnemyTypes.Boss01_RedWolf;

            case 1:
                return EnemyTypes.Boss02_Witch;

            case 2:
                return EnemyTypes.Boss03_Death;

            case 3:
                return EnemyTypes.Boss04_Undead;

            case 4:
                return EnemyTypes.Boss05_Knight;
        }

        return EnemyTypes.Boss01_RedWolf;
    }
}
