package com.lanleria.common.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Short effects kept in a SoundPool under the caller's indexes, plus one-off sounds played
 * straight from a raw resource.
 */
public class SoundManager {

	private int maxStreams;
	private Context context;
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;

	public SoundManager(int maxStreams) {
		this.maxStreams = maxStreams;
	}

	public void initSounds(Context ctx) {
		context = ctx;
		soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
	}

	/**
	 * A missing resource throws here, so the caller can turn sound off.
	 */
	public void addSound(int index, int rawResId) {
		soundPoolMap.put(index, soundPool.load(context, rawResId, 1));
	}

	/**
	 * An index that was never added is skipped without an error: the caller drains its queue by
	 * playing the head and then removing it, so a throw would keep that index at the head.
	 */
	public void playSound(int index) {
		Integer soundId = soundPoolMap.get(index);
		if (soundId != null) {
			soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
		}
	}

	/**
	 * Frees the pool and the sounds loaded into it; a manager never initialised holds none.
	 */
	public void release() {
		if (soundPool != null) {
			soundPool.release();
		}
	}

	/**
	 * Plays a raw resource at once; SoundPool loads asynchronously, so a MediaPlayer is used and
	 * released when it completes.
	 */
	public void playDirectSound(int rawResId) {
		MediaPlayer mp = MediaPlayer.create(context, rawResId);
		// create returns null when the resource can't be prepared.
		if (mp != null) {
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			mp.start();
		}
	}
}
