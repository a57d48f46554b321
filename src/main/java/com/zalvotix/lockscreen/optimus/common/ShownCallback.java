/*
 * Completion callback that clears LockscreenWindow.contentShown and then sends a broadcast with a
 * fixed action, using the context of the handler's lockscreen.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.content.Intent;

class ShownCallback implements OnCompleteListener {
	final HideContentHandler handler;

	ShownCallback(HideContentHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onComplete() {
		LockscreenWindow.contentShown = false;

		this.handler.lockscreen.context
				.sendBroadcast(new Intent("com.example.lockscreen.optimus.ACTION_LOCKSCREEN_SHOWN"));
	}
}
