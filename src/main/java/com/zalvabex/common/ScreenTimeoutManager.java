/*
 * Schedules a delayed screen lock as a handler message: startTimer arms it from the configured
 * timeout in seconds, resetTimer restarts it only while one is pending, and stopTimer cancels it.
 */
package com.zalvabex.common;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;

import com.zalvabex.common.settings.MoreConfigActivity;

/**
 * Manage the screen time out
 */
public class ScreenTimeoutManager {
	/**
	 * A Handler built with no Looper argument binds to the creating thread's Looper, so this
	 * manager must be constructed on such a thread.
	 */
	private Handler handler = new TimeoutHandler(this);

	private Context context;
	DevicePolicyManager devicePolicyManager;

	boolean enabled = true;

	public ScreenTimeoutManager(Context context) {
		this.context = context;
		devicePolicyManager = (DevicePolicyManager) this.context.getSystemService(Context.DEVICE_POLICY_SERVICE);
	}

	final boolean isAdminActive() {
		return devicePolicyManager.isAdminActive(new ComponentName(context, DevicePolicyReceiver.class));
	}

	public void startTimer() {
		Logger.info("ScreenTimeOut", "startTimer");
		// 1001: message that locks the screen when the timeout expires
		handler.removeMessages(1001);
		int timeout = MoreConfigActivity.getScreenTimeout(context);
		// A timeout of 0 or less, or no active admin grant, leaves no message queued; e.g. 30
		// queues a lock after 30000 ms.
		if (isAdminActive() && timeout > 0)
			handler.sendEmptyMessageDelayed(1001, timeout * 1000);
	}

	public void stopTimer() {
		Logger.info("ScreenTimeOut", "stopTimer");
		handler.removeMessages(1001);
	}

	public void resetTimer() {
		if (handler.hasMessages(1001)) {
			Logger.info("ScreenTimeOut", "resetTimer");
			handler.removeMessages(1001);
			int timeout = MoreConfigActivity.getScreenTimeout(context);
			if (isAdminActive() && timeout > 0)
				handler.sendEmptyMessageDelayed(1001, timeout * 1000);
		}
	}

	public void enable() {
		this.enabled = true;
	}
}
