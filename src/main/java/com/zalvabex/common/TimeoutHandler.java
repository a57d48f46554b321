/*
 * Runs the delayed lock message from ScreenTimeoutManager, rechecking its enabled flag and admin
 * status at delivery time before calling lockNow.
 */
package com.zalvabex.common;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {
	final ScreenTimeoutManager manager;

	TimeoutHandler(ScreenTimeoutManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			if (manager.enabled && manager.isAdminActive())
				manager.devicePolicyManager.lockNow();
			break;
		default:
			break;
		}
	}
}
