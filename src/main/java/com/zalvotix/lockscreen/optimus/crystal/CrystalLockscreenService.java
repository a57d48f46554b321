package com.zalvotix.lockscreen.optimus.crystal;

import android.media.SoundPool;

import com.zalvotix.lockscreen.optimus.common.SoundService;

/**
 * The crystal flavour's lockscreen service, started by <pkg>.ACTION_SERVICE; plays the lock sound.
 */
public class CrystalLockscreenService extends SoundService {

	@Override
	protected int loadSound(SoundPool soundPool) {
		return soundPool.load(this, R.raw.lock, 1);
	}
}
