/*
 * Plays the unlock sound through a SoundPool that starts loading one clip at construction. Sound
 * starts disabled, so playSound does nothing until refreshSettings finds both sound switches on.
 * release may arrive before loading ends; it is then deferred and carried out from onLoadComplete.
 */
package com.lge.crystal;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zalvotix.lockscreen.optimus.crystal.R;
import com.zalvabex.common.settings.SoundActivity;

public class SoundPlayer
  implements SoundPool.OnLoadCompleteListener {
	public static final int SOUND_CRYSTAL_UNLOCK = 0;
	private Context context = null;
	private boolean loaded = false;
	private boolean releasePending = false;
	private SoundPool soundPool = null;
	private boolean enableSound = false;
	private int soundId = 0;

	public SoundPlayer(Context context) {
		this.context = context;
		loadSound();
	}

	public void refreshSettings() {
		enableSound = SoundActivity.isSoundEnabled(this.context) && SoundActivity.isUnlockSoundEnabled(this.context);
	}

	public void playSound(int sound) {
		if (this.soundPool == null || !this.enableSound)
			return;
		switch (sound) {

		case SOUND_CRYSTAL_UNLOCK:
			// Same volume on both channels, priority 0, no loop, normal rate.
			this.soundPool.play(this.soundId, SoundActivity.getSoundVolume(this.context),
					SoundActivity.getSoundVolume(this.context), 0, 0, 1);
			break;
		default:
			break;
		}
	}

	private void loadSound() {
		// Plays at most one stream at a time, on the system stream.
		this.soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
		this.soundPool.setOnLoadCompleteListener(this);
		this.soundId = this.soundPool.load(this.context, R.raw.crystal_unlock, 1);
	}

	// Releases the pool now if loading has finished, otherwise once it has.
	public void release() {
		if (this.loaded) {
			if (this.soundPool != null) {
				this.soundPool.release();
				this.soundPool.setOnLoadCompleteListener(null);
				// Nulling the pool turns any later playSound call into a no-op.
				this.soundPool = null;
			}
			this.releasePending = false;
		} else {
			this.releasePending = true;
		}
	}

	@Override
	public void onLoadComplete(SoundPool pool, int sampleId,
			int status) {
		// Only completion of the crystal clip counts.
		if (this.soundId == sampleId) {
			this.loaded = true;
			if (this.releasePending)
				release();
		}
	}
}
