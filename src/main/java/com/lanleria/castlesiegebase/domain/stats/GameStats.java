/*
 * Holds the player's progress and persists it in private SharedPreferences. LoadStats builds an
 * instance from stored ints plus a JSON map of saved projectile stats, and Save writes all of it
 * back, also recording the highest level reached. InitNewGame resets the in-memory values only, so
 * Save must follow for the reset to be stored. Clone produces an independent copy, with each
 * projectile entry cloned.
 */
package com.lanleria.castlesiegebase.domain.stats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanleria.castlesiegebase.common.JSonHelper;

import java.util.HashMap;
import java.util.Set;

import org.codehaus.jackson.type.TypeReference;

@SuppressLint("UseSparseArrays")
public class GameStats {
	/**
	 * These key strings are what is stored on the device. Changing one makes LoadStats fall back
	 * to the default for data saved under the old key.
	 */
	private static final String PREF_NAME = "csstats";
	public static final String PREF_PSTATS_GAME_DIFFICULTY = "pdasfge";
	public static final String PREF_PSTATS_LEVEL = "pversion";
	public static final String PREF_PSTATS_SCORE = "preset";
	public static final String PREF_PSTATS_GOLD = "pdeath";
	public static final String PREF_PSTATS_CASTLE_LEVEL = "pdirection";
	public static final String PREF_PSTATS_WEAPON_LEVEL = "pdwafss";
	public static final String PREF_PSTATS_SPECIAL_LEVEL = "trantods";
	public static final String PREF_PSTATS_MAX_REACHED_LEVEL = "soundfxmuscs";
	public static final String PREF_PSTATS_WEAPONS = "pcursor";
	
	public int difficulty;
	public int level;
	public int score;
	public int gold;
	
	public int castleLevel;
	public int weaponLevel;
	public int specialLevel;
	
	public HashMap<Integer, ProjectileSavedStats> projectiles = new HashMap<Integer, ProjectileSavedStats>();
	
	/**
	 * Gold gained is also added to score, so spending gold elsewhere does not lower the score.
	 */
	public void GainGold(int amount){
		this.gold+=amount;
		this.score+=amount;
	}
	
	/**
	 * Nothing is written to preferences here. Unlike LoadStats, this seeds the projectile map with
	 * base projectile 0.
	 */
	public void InitNewGame(){
		difficulty = 0;
		level = 0;
		score = 0;
		gold = 0;
		
		castleLevel=0;
		weaponLevel=0;
		specialLevel=0;
		projectiles = new HashMap<Integer, ProjectileSavedStats>();
		LoadBaseProjectiles();
	}
	
	/**
	 * Only difficulty is persisted immediately; other fields wait for Save.
	 */
	public void SetGameDifficulty(Context activity, int difficulty){
		this.difficulty = difficulty;
		
		SaveGameDifficulty(activity);
	}

	private void LoadBaseProjectiles() {
		// Arguments follow the (level, type) order used in UnlockProjectile, so this is type 0 at
		// level 0.
		projectiles.put(0, new ProjectileSavedStats(0, 0));
	}
	
	/**
	 * Missing keys read as 0. With no stored projectile JSON, the map stays empty rather than
	 * holding base projectile 0.
	 */
	public static GameStats LoadStats(Context activity){
		GameStats stats = new GameStats();

		SharedPreferences prefs = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		
		stats.difficulty = prefs.getInt(PREF_PSTATS_GAME_DIFFICULTY, 0);
		
		stats.level = prefs.getInt(PREF_PSTATS_LEVEL, 0);
		stats.score = prefs.getInt(PREF_PSTATS_SCORE, 0);
		stats.gold = prefs.getInt(PREF_PSTATS_GOLD, 0);
		stats.castleLevel = prefs.getInt(PREF_PSTATS_CASTLE_LEVEL, 0);
		stats.weaponLevel = prefs.getInt(PREF_PSTATS_WEAPON_LEVEL, 0);
		stats.specialLevel = prefs.getInt(PREF_PSTATS_SPECIAL_LEVEL, 0);
		
		// A deserialization error is logged and leaves the empty map from the constructor.
		try{
			String projStats = prefs.getString(PREF_PSTATS_WEAPONS, null);
			if (projStats!=null && projStats.length()>0){
				
				stats.projectiles = JSonHelper.deserialize(projStats, 
					new TypeReference<HashMap<Integer, ProjectileSavedStats>>() { });
			}
		}catch (Exception ex){
			Log.e("STATS", "Error loading projectiles stats.", ex);
		}
		
		// Guards against the deserializer returning null, so callers can rely on a non-null map.
		if (stats.projectiles==null) stats.projectiles = new HashMap<Integer, ProjectileSavedStats>();
		
		return stats;
	}
	
	public void SaveGameDifficulty(Context activity){
		SharedPreferences prefs = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putInt(PREF_PSTATS_GAME_DIFFICULTY, difficulty);
		
		// SharedPreferences.commit writes synchronously.
		editor.commit();
	}
	
	public void Save(Context activity){
		SharedPreferences prefs = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putInt(PREF_PSTATS_GAME_DIFFICULTY, difficulty);
		
		editor.putInt(PREF_PSTATS_LEVEL, level);
		editor.putInt(PREF_PSTATS_SCORE, score);
		editor.putInt(PREF_PSTATS_GOLD, gold);
		editor.putInt(PREF_PSTATS_CASTLE_LEVEL, castleLevel);
		editor.putInt(PREF_PSTATS_WEAPON_LEVEL, weaponLevel);
		editor.putInt(PREF_PSTATS_SPECIAL_LEVEL, specialLevel);
		
		try{
			// If serialization fails, the key is not updated and the previously stored JSON
			// remains.
			String projStats = JSonHelper.serializeToString(projectiles);
			editor.putString(PREF_PSTATS_WEAPONS, projStats);
		}catch(Exception ex){
			Log.e("STATS", "Error saving projectiles stats.", ex);
		}
		
		// remember the highest level ever reached
		try{
			// This reads the stored value before commit, so the maximum only ever rises. It is
			// kept even when InitNewGame drops the level to 0.
			int currentMaxLevel = prefs.getInt(PREF_PSTATS_MAX_REACHED_LEVEL, 0);
			
			if (this.level>currentMaxLevel){
				editor.putInt(PREF_PSTATS_MAX_REACHED_LEVEL, this.level);
			}
		}catch(Exception ex){
			//Nothing to do here.
		}
		
		editor.commit();
	}

	/**
	 * Each projectile entry is cloned, so changing the copy's projectile levels does not affect
	 * this instance.
	 */
	public GameStats Clone() {
		GameStats cloned = new GameStats();
		
		cloned.difficulty = this.difficulty;
		cloned.castleLevel = this.castleLevel;
		cloned.weaponLevel = this.weaponLevel;
		cloned.specialLevel = this.specialLevel;
		
		cloned.gold = this.gold;
		cloned.level = this.level;
		cloned.score = this.score;
		
		cloned.projectiles = new HashMap<Integer, ProjectileSavedStats>();
		
		// clone the projectile stats.
		Set<Integer> keys = projectiles.keySet();
		for (Integer key:keys){
			cloned.projectiles.put(key, projectiles.get(key).Clone());
		}
		
		return cloned;
	}

	/**
	 * Returns the live map entry, so changes to it show up in this GameStats. Returns null when
	 * the type is not unlocked.
	 */
	public ProjectileSavedStats GetProjectileStats(int projType) {
		if (this.projectiles!=null && this.projectiles.containsKey(projType))
			return this.projectiles.get(projType);
		else
			return null;
	}
	
	/**
	 * Adds the projectile if absent; otherwise it overwrites the level, which can also lower it.
	 */
	public void UnlockProjectile(int projType, int level){
		ProjectileSavedStats stats = GetProjectileStats(projType);
		
		if (stats==null){
			this.projectiles.put(projType, new ProjectileSavedStats(level, projType));
		}else{
			stats.Level=level;
		}
	}
	
}
