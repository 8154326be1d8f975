/*
 * Supplies enemy data and creation helpers. GetEnemyStats builds base stats per enemy type and
 * then scales them by level, difficulty and game mode. GetEnemyByType constructs the matching
 * BaseEnemy subclass for a physics world. GetLevelEnemyTypes collects the distinct types across a
 * level's waves. The two factor methods turn the 0/1 strength and weakness grades stored here into
 * the damage fractions used by CalculationsHelper.
 */
package com.lanleria.castlesiegebase.domain.stats;

import com.lanleria.castlesiegebase.common.CSConsts.EnemyTypes;
import com.lanleria.castlesiegebase.common.CSGameContext;
import com.lanleria.castlesiegebase.domain.enemies.BaseEnemy;
import com.lanleria.castlesiegebase.domain.enemies.Boss01_RedWolf;
import com.lanleria.castlesiegebase.domain.enemies.Boss02_Witch;
import com.lanleria.castlesiegebase.domain.enemies.Boss03_Death;
import com.lanleria.castlesiegebase.domain.enemies.Boss04_Undead;
import com.lanleria.castlesiegebase.domain.enemies.Boss05_Knight;
import com.lanleria.castlesiegebase.domain.enemies.Enemy01_Wolf;
import com.lanleria.castlesiegebase.domain.enemies.Enemy02_Orc;
import com.lanleria.castlesiegebase.domain.enemies.Enemy03_FlyingDevil;
import com.lanleria.castlesiegebase.domain.enemies.Enemy04_Wasp;
import com.lanleria.castlesiegebase.domain.enemies.Enemy05_Snake;
import com.lanleria.castlesiegebase.domain.enemies.Enemy06_Blob;
import com.lanleria.castlesiegebase.domain.enemies.MiniBoss01_Ogre;
import com.lanleria.castlesiegebase.domain.enemies.MiniBoss02_BlueGhost;
import com.lanleria.castlesiegebase.domain.enemies.MiniBoss03_BlackWitch;
import com.lanleria.castlesiegebase.domain.enemies.MiniBoss04_Mage;
import com.lanleria.castlesiegebase.domain.enemies.MiniBoss05_Bat;
import com.lanleria.castlesiegebase.domain.lvl.GameLevel;
import com.lanleria.castlesiegebase.domain.lvl.GameWave;
import com.lanleria.castlesiegebase.game.GameEngine;

import java.util.ArrayList;
import java.util.Random;

import org.jbox2d.common.Vector2;
import org.jbox2d.dynamics.World;

public class EnemyHelper {
	/**
	 * The weakness and strength maps are keyed by projectile effect id, with grade 1 meaning the
	 * stronger modifier. A type with no case keeps zero attack, energy and gold.
	 */
	public static EnemyStats GetEnemyStats(EnemyTypes enemyType, int level, int difficulty){
		
		EnemyStats stats = new EnemyStats();
		
		stats.level = level;
		
		// Types that do not set their own speed keep this 1x speed.
		stats.speedFactor=1;
		
		switch (enemyType){
		case Enemy01_Wolf:
			stats.attackPower=150;
			stats.maxEnergy = 25;
			stats.speedFactor=1.5f;
			stats.goldPerKill=50;
			
			stats.weakness.put(1, 1);
			break;
		case Enemy02_Orc:
			stats.attackPower=250;
			stats.maxEnergy = 50;
			stats.speedFactor=1.3f;
			stats.goldPerKill=80;
			
			stats.weakness.put(2, 0);
			stats.weakness.put(3, 0);
			
			stats.strength.put(1, 0);
			break;
			
		case Enemy03_FlyingDevil:
			stats.attackPower=200;
			// Divisions like this are integer division: 180 / 6 = 30.
			stats.maxEnergy = 180 / 6;
			stats.speedFactor=2f;
			stats.goldPerKill=50;
			
			stats.strength.put(2, 0);
			stats.strength.put(3, 0);
			break;
			
		case Enemy04_Wasp:
			stats.attackPower=150;
			// The integer division truncates: 125 / 6 = 20.
			stats.maxEnergy = 125 / 6;
			stats.speedFactor=2.2f;
			stats.goldPerKill=45;
			stats.isFemale = true;
			
			// Grade-1 strengths make IsEffectAppliedToEnemy reject effects 2 and 3 for this type.
			stats.strength.put(2, 1);
			stats.strength.put(3, 1);
			break;
			
		case Enemy05_Snake:
			stats.attackPower=100;
			stats.maxEnergy = 100 / 5;
			stats.speedFactor=3f;
			stats.goldPerKill=40;
			
			stats.weakness.put(1, 0);
			
			stats.strength.put(2, 1);
			stats.strength.put(3, 1);
			break;
			
		case Enemy06_Blob:
			stats.attackPower=200;
			stats.maxEnergy = 150 / 6;
			stats.speedFactor=2.5f;
			stats.goldPerKill=50;
			stats.isFemale = true;
			
			stats.weakness.put(5, 1);
			
			stats.strength.put(1, 1);
			stats.strength.put(4, 1);
			stats.strength.put(6, 1);
			break;
			
		case MiniBoss01_Ogre:
			stats.attackPower=400;
			stats.maxEnergy = 700 / 5;
			stats.speedFactor=1.3f;
			stats.goldPerKill=130;
			
			stats.strength.put(5, 0);
			stats.strength.put(4, 0);
			stats.strength.put(6, 0);
			stats.strength.put(7, 0);
			break;
			
		case MiniBoss02_BlueGhost:
			stats.attackPower=300;
			stats.maxEnergy = 450 / 5;
			stats.speedFactor=1.7f;
			stats.goldPerKill=90;
			stats.isFemale = true;
			
			stats.weakness.put(1, 1);
			stats.weakness.put(5, 0);
			
			stats.strength.put(4, 1);
			stats.strength.put(6, 1);
			break;
			
		case MiniBoss03_BlackWitch:
			stats.attackPower=350;
			stats.maxEnergy = 500 / 5;
			stats.speedFactor=1.4f;
			stats.goldPerKill=90;
			stats.isFemale = true;
			
			stats.weakness.put(2, 1);
			
			stats.strength.put(5, 1);
			break;
			
		case MiniBoss04_Mage:
			stats.attackPower=300;
			stats.maxEnergy = 500 / 5;
			stats.speedFactor=1.4f;
			stats.goldPerKill=100;
			
			stats.weakness.put(3, 1);
			
			stats.strength.put(5, 0);
			stats.strength.put(4, 0);
			stats.strength.put(6, 0);
			break;
			
		case MiniBoss05_Bat:
			stats.attackPower=300;
			stats.maxEnergy = 450 / 5;
			stats.speedFactor=1.8f;
			stats.goldPerKill=80;
			
			stats.weakness.put(5, 1);
			stats.weakness.put(4, 1);
			
			stats.strength.put(1, 0);
			stats.strength.put(2, 0);
			stats.strength.put(3, 0);
			break;
			
		case Boss01_RedWolf:
			stats.attackPower=500;
			stats.maxEnergy = 750 / 5;
			stats.speedFactor=1.3f;
			stats.goldPerKill=500;
			
			stats.weakness.put(6, 1);
			stats.weakness.put(4, 1);
			
			stats.strength.put(5, 1);
			break;
			
		case Boss02_Witch:
			stats.attackPower=1000;
			stats.maxEnergy = 1000 / 5;
			stats.speedFactor=1.3f;
			stats.goldPerKill=500;
			
			stats.weakness.put(1, 1);
			stats.weakness.put(3, 0);
			stats.weakness.put(2, 0);
			
			stats.strength.put(5, 1);
			stats.strength.put(4, 1);
			stats.strength.put(6, 1);
			break;
			
		case Boss03_Death:
			stats.attackPower=1500;
			stats.maxEnergy = 750 / 5;
			stats.speedFactor=1.3f;
			stats.goldPerKill=750;
			
			stats.weakness.put(5, 1);
			stats.weakness.put(4, 0);
			
			stats.strength.put(1, 0);
			stats.strength.put(2, 0);
			stats.strength.put(3, 0);
			stats.strength.put(6, 1);
			break;
			
		// Boss04_Undead and Boss05_Knight define no strengths or weaknesses, so effects neither
		// help nor hurt against them.
		case Boss04_Undead:
			stats.attackPower=1500;
			stats.maxEnergy = 800 / 5;
			stats.speedFactor=1.3f;
			stats.goldPerKill=750;
			break;
			
		case Boss05_Knight:
			stats.attackPower=5000;
			stats.maxEnergy = 1500 / 5;
			stats.speedFactor=1.3f;
			stats.goldPerKill=1000;
			break;
		}
		
		// Each level above 1 adds 10% energy. Example: level 3 gives factor 0.2, so 50 energy
		// becomes 60.
		if (level>1){
			float factor = (float)(level-1) / 10f;
			
			stats.maxEnergy = stats.maxEnergy + (int)(stats.maxEnergy * factor);
		}
		
		// Difficulty scaling is applied after level scaling. Example: difficulty 2 turns 60 energy
		// into 72 and 80 gold into 92. Difficulty 0 or any other value leaves both unchanged.
		if (difficulty==1){
			stats.maxEnergy = stats.maxEnergy + (int)(stats.maxEnergy * 0.15f);
			stats.goldPerKill = stats.goldPerKill + (int)(((float)stats.goldPerKill) * 0.1f);
		}else if (difficulty==2){
			stats.maxEnergy = stats.maxEnergy + (int)(stats.maxEnergy * 0.2f);
			stats.goldPerKill = stats.goldPerKill + (int)(((float)stats.goldPerKill) * 0.15f);
		}else if (difficulty==3){
			stats.maxEnergy = stats.maxEnergy + (int)(stats.maxEnergy * 0.25f);
			stats.goldPerKill = stats.goldPerKill + (int)(((float)stats.goldPerKill) * 0.2f);
		}
		
		// Game mode 1 replaces every type's attack power with 100, after all other scaling.
		if (CSGameContext.gameMode==1){
			stats.attackPower = 100;
		}
		
		// Current energy is set last so it matches the fully scaled maximum.
		stats.currentEnergy=stats.maxEnergy;
		
		return stats;
		
	}
	
	/**
	 * The enemy's level and difficulty are passed to each constructor. A type with no case returns
	 * null, so callers receive null for it.
	 */
	public static BaseEnemy GetEnemyByType(EnemyTypes enemyType, int enemyLvl, int gameDifficulty, GameEngine parent, World world){
		
		BaseEnemy result = null;
		
		switch (enemyType){
		case Enemy01_Wolf:
			result = new Enemy01_Wolf(parent, world, enemyLvl, gameDifficulty);
			break;
		case Enemy02_Orc:
			result = new Enemy02_Orc(parent, world, enemyLvl, gameDifficulty);
			break;
		case Enemy03_FlyingDevil:
			result = new Enemy03_FlyingDevil(parent, world, enemyLvl, gameDifficulty);
			break;
		case Enemy04_Wasp:
			result = new Enemy04_Wasp(parent, world, enemyLvl, gameDifficulty);
			break;
		case Enemy05_Snake:
			result = new Enemy05_Snake(parent, world, enemyLvl, gameDifficulty);
			break;
		case Enemy06_Blob:
			result = new Enemy06_Blob(parent, world, enemyLvl, gameDifficulty);
			break;
		case MiniBoss01_Ogre:
			result = new MiniBoss01_Ogre(parent, world, enemyLvl, gameDifficulty);
			break;
		case MiniBoss02_BlueGhost:
			result = new MiniBoss02_BlueGhost(parent, world, enemyLvl, gameDifficulty);
			break;
		case MiniBoss03_BlackWitch:
			result = new MiniBoss03_BlackWitch(parent, world, enemyLvl, gameDifficulty);
			break;
		case MiniBoss04_Mage:
			result = new MiniBoss04_Mage(parent, world, enemyLvl, gameDifficulty);
			break;
		case MiniBoss05_Bat:
			result = new MiniBoss05_Bat(parent, world, enemyLvl, gameDifficulty);
			break;
		case Boss01_RedWolf:
			result = new Boss01_RedWolf(parent, world, enemyLvl, gameDifficulty);
			break;
		case Boss02_Witch:
			result = new Boss02_Witch(parent, world, enemyLvl, gameDifficulty);
			break;
		case Boss03_Death:
			result = new Boss03_Death(parent, world, enemyLvl, gameDifficulty);
			break;
		case Boss04_Undead:
			result = new Boss04_Undead(parent, world, enemyLvl, gameDifficulty);
			break;
		case Boss05_Knight:
			result = new Boss05_Knight(parent, world, enemyLvl, gameDifficulty);
			break;
		}
		
		return result;
	}
	
	/**
	 * Returns each type once, in first-seen order across waves. The contains check is linear,
	 * which is fine for a short list.
	 */
	public static ArrayList<EnemyTypes> GetLevelEnemyTypes(GameLevel level){
		ArrayList<EnemyTypes> result = new ArrayList<EnemyTypes>();
		
		for (GameWave wave : level.waves){
			for (EnemyTypes enemyType: wave.enemyTypes){
				
				if (!result.contains(enemyType))
					result.add(enemyType);
			}
		}
		
		return result;
	}
	
	public static Vector2 GetRespawnPosition(){
		Vector2 originalPos = new Vector2(CSGameContext.respawnPosition);
		
		// nextInt(6) yields 0–5, so the Y offset is one of 30, 20, 10, 0, -10 or -20.
		originalPos.Y +=  (float)(30 - (10*(new Random().nextInt(6))));
				
		return originalPos;
	}

	public static float GetEnemyStrengthFactor(int strength) {
		// Strength grade 1 removes 70% of damage; any other grade removes 20%.
		return (strength == 1 ? 0.7f : 0.2f);
	}

	/**
	 * Weakness grade 1 adds 50% damage; any other grade adds 20%.
	 */
	public static float GetEnemyWeaknessFactor(int weakness) {
		return (weakness == 1 ? 0.5f : 0.2f);
	}
}
