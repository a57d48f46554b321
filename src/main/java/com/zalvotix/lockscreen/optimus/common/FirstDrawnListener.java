/*
 * Runs after the lockscreen window first draws. It unregisters itself, then copies the window into
 * the content view's snapshot background.
 */
package com.zalvotix.lockscreen.optimus.common;

import com.lge.effect.LockLog;

class FirstDrawnListener implements OnDrawnListener {
	final LockscreenWindow lockscreen;

	FirstDrawnListener(LockscreenWindow lockscreen) {
		this.lockscreen = lockscreen;
	}

	@Override
	public void onDrawn() {
		LockLog.logInfo("LGLockscreen", "LockscreenWindowView first drawn... =======================");
		if (lockscreen.lockWindowView != null) {
			// The listener is cleared first because refreshContentView draws the window again into
			// the snapshot canvas, which would call this listener once more.
			lockscreen.lockWindowView.setOnDrawnListener(null);
			lockscreen.refreshContentView();
		}
	}
}
