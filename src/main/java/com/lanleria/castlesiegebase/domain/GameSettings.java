/*
 * Stores and restores audio, tutorial and license flags in private SharedPreferences, and keeps a
 * GameStats object that is loaded and saved on its own. load() fills a fresh instance, giving
 * missing keys their defaults. The flag setters write at once, while save() persists only the
 * audio flags.
 */
package com.lanleria.castlesiegebase.domain;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanleria.castlesiegebase.domain.stats.GameStats;

public class GameSettings 
{
	private static final String PREF_NAME = "cssettingsprefs";
	private static final String PREF_SOUND_ON = "soundon";
    private static final String PREF_MUSIC_ON = "musicon";
    private static final String PREF_TUTORIAL_SHOWN = "soundmusic";
    private static final String PREF_LICENSE_OK = "xsasf";
    
    public GameStats gameStats;
    
    public boolean isSoundOn;
    public boolean isMusicOn;
    public boolean isTutorialShown;
    public boolean isLicenseOk;
	
	
    /**
     * Missing keys give sound and music on, and tutorial and license flags off; game stats come
     * from GameStats.LoadStats.
     */
    public static GameSettings load(Context activity)
    {
        GameSettings settings = new GameSettings();
        SharedPreferences prefs = activity.getSharedPreferences( PREF_NAME, Context.MODE_PRIVATE );
        settings.isMusicOn = prefs.getBoolean(PREF_MUSIC_ON, true);
        settings.isSoundOn = prefs.getBoolean(PREF_SOUND_ON, true);
        settings.isTutorialShown = prefs.getBoolean(PREF_TUTORIAL_SHOWN, false);
        settings.isLicenseOk = prefs.getBoolean(PREF_LICENSE_OK, false);
        settings.gameStats = GameStats.LoadStats(activity);
        return settings;
    }
    
    /**
     * Sets the flag and persists only that key. commit() writes synchronously rather than queuing
     * the write.
     */
    public void setTutorialShown(Context activity)
    {
        isTutorialShown = true;
        SharedPreferences prefs = activity.getSharedPreferences( PREF_NAME, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_TUTORIAL_SHOWN, isTutorialShown);
        editor.commit();
    }
    
    /**
     * Like setTutorialShown: sets the license flag and commits only its own key.
     */
    public void setLicenseOk(Context activity)
    {
        isLicenseOk = true;
        SharedPreferences prefs = activity.getSharedPreferences( PREF_NAME, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_LICENSE_OK, isLicenseOk);
        editor.commit();
    }
    
    /**
     * Writes only the music and sound flags; the tutorial and license flags are saved only by
     * their own setters.
     */
    public void save (Context activity)
    {
        SharedPreferences prefs = activity.getSharedPreferences( PREF_NAME, Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_MUSIC_ON, isMusicOn);
        editor.putBoolean(PREF_SOUND_ON, isSoundOn);
        editor.commit();
    }
    

	/**
	 * Replaces the current stats with a newly initialised game and saves it right away,
	 * overwriting the stored progress.
	 */
	public void ResetGameStats(Context activity)
	{
		gameStats = new GameStats();
		gameStats.InitNewGame();
		gameStats.Save(activity);
	}
	
	public boolean HasSavedGame()
	{
		// Counts as a saved game only for levels 1 through 19; level 0 or 20 and above, or missing
		// stats, return false.
		return gameStats != null && gameStats.level > 0 && gameStats.level < 20;
	}
	
	
}
