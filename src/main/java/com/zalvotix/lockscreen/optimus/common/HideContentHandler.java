/*
 * On message 1005, makes the content view fully transparent and redraws it. It then queues a
 * ShownCallback to run after the view's next draw, or at once if its window is not visible. Other
 * messages are ignored.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.lge.effect.LockLog;

class HideContentHandler extends Handler {
	final LockscreenWindow lockscreen;

	HideContentHandler(LockscreenWindow lockscreen) {
		this.lockscreen = lockscreen;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1005:
				lockscreen.contentView.setAlpha(0);
				lockscreen.contentView.invalidate();
				lockscreen.contentView.runWhenVisible(new ShownCallback(this));
				LockLog.logInfo("LGLockscreen", "hide content view, time = " + SystemClock.uptimeMillis());
				break;

			default:
				break;
		}
	}
}
