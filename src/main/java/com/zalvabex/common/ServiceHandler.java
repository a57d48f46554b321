/*
 * Runs the lockscreen service's keyguard and broadcast-request work as messages, so callers can
 * delay, cancel or replace them with removeMessages. Unknown message codes are ignored.
 */
package com.zalvabex.common;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {
	public static final int DISABLE_KEYGUARD = 1001;
	public static final int REENABLE_KEYGUARD = 1002;
	public static final int REQUEST_BROADCASTS = 1101;
	final IntentActions service;
	
	ServiceHandler(IntentActions service){
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DISABLE_KEYGUARD:
			service.disableKeyguard();
			break;
		case REENABLE_KEYGUARD:
			service.reenableKeyguard();
			break;
		case REQUEST_BROADCASTS:
			service.requestBroadcasts();
			break;
		default:
			break;
		}
	}
	
}
