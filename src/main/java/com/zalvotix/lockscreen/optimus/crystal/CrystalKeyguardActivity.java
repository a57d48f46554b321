package com.zalvotix.lockscreen.optimus.crystal;

import com.zalvabex.common.KeyguardActivity;
import com.zalvabex.common.LockscreenController;

/**
 * The crystal flavour's lockscreen activity, started by <pkg>.ACTION_LOCKSCREEN.
 */
public class CrystalKeyguardActivity extends KeyguardActivity {

	@Override
	protected LockscreenController createViewManager() {
		return new CrystalLockscreenWindow(this, this);
	}
}
