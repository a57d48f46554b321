/*
 * Copies each call state into the service; launchLockScreen does nothing unless that state is
 * idle.
 */
package com.zalvabex.common;

import android.telephony.PhoneStateListener;

class CallStateListener extends PhoneStateListener {
	final IntentActions service;

	CallStateListener(IntentActions service) {
		this.service = service;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		service.callState = state;
	}
}
