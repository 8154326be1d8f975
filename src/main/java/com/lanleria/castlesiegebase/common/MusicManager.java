/*
 * Plays one background track at a time through a static map of MediaPlayer objects, one per track
 * number, each created on first request and reused after that. start switches tracks by pausing
 * and rewinding whatever is playing, and it records the old track in previousMusic so that resume,
 * or a start with MUSIC_PREVIOUS, can bring it back. The fields currentMusic, previousMusic,
 * currentLooping and paused are static state shared by start, pause and release. release frees
 * every player and drops the AudioManager, and the next start creates both again.
 */
package com.lanleria.castlesiegebase.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.lanleria.castlesiegebase.R;

import java.util.Collection;
import java.util.HashMap;

public class MusicManager {

    /**
     * Sentinel that means no track: as currentMusic it means nothing is current, and as an
     * argument to start it means replay previousMusic.
     */
    public static final int MUSIC_PREVIOUS = -1;
    public static final int MUSIC_MENU = 0;
    public static final int MUSIC_STORY = 1;
    public static final int MUSIC_GAME_1 = 2;
    public static final int MUSIC_GAME_2 = 3;
    public static final int MUSIC_GAME_3 = 4;
    public static final int MUSIC_END_LEVEL = 5;

    private static final String TAG = "MusicManager";

    /**
     * Keyed by track number, it holds every player created so far until release empties it.
     */
    private static HashMap<Integer, MediaPlayer> players = new HashMap<Integer, MediaPlayer>();
    private static AudioManager audioManager;

    private static int currentMusic = MUSIC_PREVIOUS;
    private static int previousMusic = MUSIC_PREVIOUS;

    /**
     * Loop flag from the last start that got past the equality check; resume passes it again for
     * the restarted track.
     */
    private static boolean currentLooping = false;

    /**
     * pause sets this flag, and every start clears it on the way out, including calls that return
     * early.
     */
    private static boolean paused = false;

    public static boolean start(Context ctx, int musicNumber) {
    	return start(ctx, musicNumber, true);
    }
    
    /**
     * Returns true when the requested track is now playing or was already current. Returns false
     * when music is off, the number is unknown, the player cannot be created or started, or the
     * cached player already reports playing.
     */
    public static boolean start(Context ctx, int musicNumber, boolean loop) {
        try {
            if (!CSContext.settings.isMusicOn) {
                return false;
            }

            if (audioManager == null) {
                audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            }

            // If previousMusic is still the sentinel and nothing is current, the equality check
            // below returns true without playing anything.
            if (musicNumber == MUSIC_PREVIOUS) {
                Log.d(TAG, "Using previous music [" + previousMusic + "]");
                musicNumber = previousMusic;
            }

            if (currentMusic == musicNumber) {
                return true;
            }

            // Example: the menu (0) is playing and start(GAME_1) is called. previousMusic becomes
            // 0, pause(true) rewinds the menu player and clears currentMusic, and then
            // currentMusic becomes 2.
            if (currentMusic != MUSIC_PREVIOUS) {
                previousMusic = currentMusic;
                Log.d(TAG, "Previous music was [" + previousMusic + "]");
                pause(true);
            }

            currentMusic = musicNumber;
            currentLooping = loop;
            Log.d(TAG, "Current music is now [" + currentMusic + "]");

            MediaPlayer mp = players.get(musicNumber);
            if (mp != null) {
                // A cached player that already reports playing makes the call return false,
                // although currentMusic already names that track.
                if (!mp.isPlaying()) {
                    mp.setLooping(loop);
                    mp.start();
                    return true;
                } else {
                    return false;
                }
            } else {
                if (musicNumber == MUSIC_MENU) {
                    mp = MediaPlayer.create(ctx, R.raw.main_menu);
                } else if (musicNumber == MUSIC_STORY) {
                    mp = MediaPlayer.create(ctx, R.raw.story);
                } else if (musicNumber == MUSIC_GAME_1) {
                    mp = MediaPlayer.create(ctx, R.raw.game1);
                } else if (musicNumber == MUSIC_GAME_2) {
                    mp = MediaPlayer.create(ctx, R.raw.game2);
                } else if (musicNumber == MUSIC_GAME_3) {
                    mp = MediaPlayer.create(ctx, R.raw.game3);
                } else if (musicNumber == MUSIC_END_LEVEL) {
                    mp = MediaPlayer.create(ctx, R.raw.ending);
                } else {
                    Log.e(TAG, "unsupported music number - " + musicNumber);
                    return false;
                }

                // Resetting currentMusic lets a later start of the same track try again, instead
                // of returning true at the equality check.
                if (mp == null) {
                    Log.e(TAG, "player was not created successfully");
                    currentMusic = MUSIC_PREVIOUS;
                    return false;
                }
                
                players.put(musicNumber, mp);

                // Sets the player's volume to the stream's current fraction: a stream volume of 9
                // out of a maximum of 15 gives 0.6 on both channels.
                float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                volume = volume / maxVolume;

                Log.d(TAG, "Setting music volume to " + volume);

                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mp.setVolume(volume, volume);

                // If start fails, the player stays in the cache and currentMusic is reset, so the
                // next request reuses that player.
                try {
                    mp.setLooping(loop);
                    mp.start();
                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage(), ex);
                    currentMusic = MUSIC_PREVIOUS;
                    return false;
                }
            }
        } catch (Exception ex) {
            Log.e("MUSIC", "Error playing music", ex);
            return false;
        } finally {
            // This runs on every exit, so even a refused start (music off) clears the paused flag.
            paused = false;
        }
        return true;
    }

    /**
     * Pauses every cached player that is playing, not just the current one. With reset they are
     * rewound to position 0. The current track is copied into previousMusic and currentMusic is
     * cleared, so a later start of that same track is not treated as already current.
     */
    public static void pause(boolean reset) {
        try {
            paused = true;

            Collection<MediaPlayer> mps = players.values();
            for (MediaPlayer p : mps) {
                // A player that throws is skipped so that the others still get paused.
                try {
                    if (p.isPlaying()) {
                        p.pause();
                        if (reset) {
                            p.seekTo(0);
                        }
                    }
                } catch (Exception e) {
                }
            }

            if (currentMusic != MUSIC_PREVIOUS) {
                previousMusic = currentMusic;
                Log.d(TAG, "Previous music was [" + previousMusic + "]");
            }
        } catch (Exception e) {
        }

        currentMusic = MUSIC_PREVIOUS;
        Log.d(TAG, "Current music is now [" + currentMusic + "]");
    }

    /**
     * Stops and frees every player. After this the next start builds new players and fetches the
     * AudioManager again.
     */
    public static void release() {
        Log.d(TAG, "Releasing media players");
        Collection<MediaPlayer> mps = players.values();
        for (MediaPlayer mp : mps) {
            if (mp != null) {
                try {
                    if (mp.isPlaying()) {
                        mp.stop();
                    }
                    mp.release();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
        // Clearing the values view also removes the entries from the map itself.
        mps.clear();

        try {
            // If start never ran, audioManager is null here and the exception is swallowed; in
            // either case the field ends up null.
            audioManager.unloadSoundEffects();
        } catch (Exception ex) {
        } finally {
            audioManager = null;
        }

        if (currentMusic != MUSIC_PREVIOUS) {
            previousMusic = currentMusic;
            Log.d(TAG, "Previous music was [" + previousMusic + "]");
        }
        currentMusic = MUSIC_PREVIOUS;
        Log.d(TAG, "Current music is now [" + currentMusic + "]");
    }

    /**
     * True when any cached player is playing, not only the current track.
     */
    public static boolean isPlaying() {
        try {
            Collection<MediaPlayer> mps = players.values();
            for (MediaPlayer mp : mps) {
                if (mp != null && mp.isPlaying()) {
                    return true;
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
        }
        return false;
    }

    public static void resume(Context ctx) {
        // previousMusic stays negative until start, pause or release copies a current track into
        // it.
        if (previousMusic >= 0) {
            MusicManager.start(ctx, previousMusic, currentLooping);
        }
    }

    public static boolean isPaused() {
        return paused;
    }
}
