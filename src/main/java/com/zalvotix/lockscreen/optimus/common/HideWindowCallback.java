/*
 * Completion callback that hides the separate lockscreen window without removing it. It sets the
 * window alpha to 0 and makes the window neither touchable nor focusable. It does nothing once the
 * window view has been removed.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.os.SystemClock;
import android.view.WindowManager;

import com.lge.effect.LockLog;

class HideWindowCallback implements OnCompleteListener {
	final LockscreenWindow lockscreen;

	HideWindowCallback(LockscreenWindow lockscreen) {
		this.lockscreen = lockscreen;
	}

	@Override
	public void onComplete() {
		if (this.lockscreen.lockWindowView != null) {
			this.lockscreen.windowParams.alpha = 0;
			this.lockscreen.windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
			this.lockscreen.windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

			// The parameters only take effect through updateViewLayout. setContentVisible(false)
			// reverses each of these three changes.
			this.lockscreen.windowManager.updateViewLayout(this.lockscreen.lockWindowView, this.lockscreen.windowParams);
			LockLog.logInfo("LGLockscreen", "hide lockscreen window. time = " + SystemClock.uptimeMillis());
		}
	}
}
