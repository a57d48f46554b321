/*
 * Host callbacks handed to the effect view, each delegating to the owning LockscreenWindow. Unlock
 * requests go to the keyguard activity's requestUnlock with true and the given callback.
 * Recreation on a configuration change is only logged.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.lge.effect.LockLog;
import com.zalvabex.security.AuthCallback;

class LockscreenHost implements com.elvishew.keyguard.view.host.HostCallbacks {
	final LockscreenWindow lockscreen;

	LockscreenHost(LockscreenWindow lockscreen) {
		this.lockscreen = lockscreen;
	}

	@Override
	public View getWallpaperView() {
		return this.lockscreen.getWallpaperView();
	}

	@Override
	public void recreateMe(Configuration newConfig) {
		LockLog.logInfo("LGLockscreen", "recreateMe");
	}

	@Override
	public void goToUnlockScreen(AuthCallback callback) {

		LockLog.logInfo("LGLockscreen", "goToUnlockScreen");

		this.lockscreen.host.requestUnlock(true, callback);
	}

	@Override
	public ViewGroup getUnlockLayer() {
		return this.lockscreen.getUnlockLayer();
	}

	@Override
	public View getHostView() {
		return this.lockscreen.getHostView();
	}
}
