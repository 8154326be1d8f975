/*
 * Works out combat numbers as static integer arithmetic. Projectile damage to an enemy starts from
 * the projectile's attack power and is scaled by the weapon bonus, the area or effect multipliers,
 * and the enemy's strength and weakness grades for the projectile's effect. Enemy damage to the
 * castle is reduced by castle armor, and projectile cooldowns are shortened by the weapon's
 * reduction percentage.
 */
package com.lanleria.castlesiegebase.domain.stats;

public class CalculationsHelper {
	public static int GetProjectileToEnemyDamage(CastleStats castleStats, WeaponStats weaponStats,
			ProjectileStats projStats, EnemyStats enemyStats, boolean isAoEDamage, boolean isEffectDamage){
		
		int attackPower = projStats.attackPower;
		
		// Each (int) cast truncates, so bonuses round down. Example: 100 power with
		// increasePowerPct 0.25 gives 100 + 25 = 125.
		attackPower+=(int)(attackPower * weaponStats.increasePowerPct);
		
		if (isAoEDamage){
			attackPower= (int)(attackPower * projStats.aoePowerFactor);
		}
		
		if (isEffectDamage){
			// Effect damage is cut to 30% after any area scaling, so 125 becomes (int)37.5 = 37.
			attackPower= (int)(attackPower * 0.3f);
		}
		
		// An effects value of 0 means no effect key, so strength and weakness are skipped.
		if (projStats.effects != 0){
			if (enemyStats.strength!=null && enemyStats.strength.containsKey(projStats.effects)){
				
				// A strength grade of 1 removes 70% and any other grade removes 20%. If the same
				// key is also a weakness, the weakness bonus below applies to the already reduced
				// value. Example: 125 with grade 1 gives 125 - 87 = 38.
				attackPower-= (int)(attackPower *  
						EnemyHelper.GetEnemyStrengthFactor(enemyStats.strength.get(projStats.effects)));

			}
			
			if (enemyStats.weakness!=null && enemyStats.weakness.containsKey(projStats.effects)){
				
				attackPower+= (int)(attackPower * 
						EnemyHelper.GetEnemyWeaknessFactor(enemyStats.weakness.get(projStats.effects)));
			}
		}
		
		// The result is floored at zero.
		if (attackPower<0) attackPower=0;
		
		return attackPower;
	}

	public static boolean IsEffectAppliedToEnemy(ProjectileStats projStats, EnemyStats enemyStats) {
		// Projectiles with no effect always count as applied.
		if (projStats.effects==0) return true;
		
		// a maximum strength against the effect makes the enemy immune to it
		if (enemyStats.strength!=null){
			if (enemyStats.strength.containsKey(projStats.effects) && enemyStats.strength.get(projStats.effects)==1) return false;
		}
		
		return true;
	}

	public static int GetEnemyToCastleDamage(CastleStats castleStats, EnemyStats enemyStats) {
		int attackPower = enemyStats.attackPower;
		
		// Armor removes a fraction with truncation and no floor: 250 attack with armorFactor 0.2
		// gives 250 - 50 = 200.
		attackPower-= (int)(attackPower * castleStats.armorFactor);
		
		return attackPower;
	 
	}
	
	public static long GetProjectileCooldownMs(ProjectileStats stats, WeaponStats weaponStats){
		long refCd = stats.coolDownMs;
		
		// Example: a 1000 ms cooldown with reducedCooldownPct 0.3 gives 1000 - 300 = 700 ms.
		return refCd-(int)(refCd * weaponStats.reducedCooldownPct);
	}
}
