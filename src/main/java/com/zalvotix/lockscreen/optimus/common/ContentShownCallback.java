/*
 * Completion callback that records in the static LockscreenWindow.contentShown flag that the
 * content view has been shown.
 */
package com.zalvotix.lockscreen.optimus.common;

class ContentShownCallback implements OnCompleteListener {
	final LockscreenWindow lockscreen;

	ContentShownCallback(LockscreenWindow lockscreen) {
		this.lockscreen = lockscreen;
	}

	@Override
	public void onComplete() {
		LockscreenWindow.contentShown = true;
	}
}
