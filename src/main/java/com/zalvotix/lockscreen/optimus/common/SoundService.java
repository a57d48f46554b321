/*
 * Plays one sound each time a launch is about to happen, using a single-stream SoundPool built for
 * the configured audio stream type. The pool is built in onCreate and rebuilt before playing
 * whenever the stream type setting has changed. Subclasses load the sound into the pool.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.media.SoundPool;

import com.zalvabex.common.IntentActions;
import com.zalvabex.common.settings.SoundActivity;

public abstract class SoundService extends IntentActions {
	/**
	 * Holds -1 until onCreate stores the real stream type.
	 */
	private int soundSetting = -1;
	private int soundId;

	private SoundPool soundPool;

	private void reloadSound(int setting) {
		if (soundPool != null) {
			soundPool.release();
		}
		// At most one sound plays at a time. The old pool is released before the new one is built,
		// which frees its loaded sounds.
		soundPool = new SoundPool(1, setting, 0);
		soundId = loadSound(soundPool);
	}

	protected abstract int loadSound(SoundPool soundPool);

	@Override
	protected final void onPreLaunch() {
		super.onPreLaunch();

		// Recreate the pool when the configured stream type changed.
		int currentSetting = SoundActivity.getStreamType(this);
		if (currentSetting != soundSetting) {
			reloadSound(currentSetting);
			soundSetting = currentSetting;
		}

		float volume = SoundActivity.getSoundVolume(this);
		// Plays at the same volume on the left and right channels, with priority 0, no loop and
		// normal rate 1.
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		int currentSetting = SoundActivity.getStreamType(this);
		reloadSound(currentSetting);
		soundSetting = currentSetting;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		soundPool.release();
	}
}
