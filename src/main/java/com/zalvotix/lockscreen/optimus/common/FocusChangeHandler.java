/*
 * Forwards window focus changes from the lockscreen window's frame layout to
 * LockscreenWindow.setFocusState.
 */
package com.zalvotix.lockscreen.optimus.common;

class FocusChangeHandler implements OnWindowFocusChangedListener {
	final LockscreenWindow lockscreen;

	FocusChangeHandler(LockscreenWindow lockscreen) {
		this.lockscreen = lockscreen;
	}

	@Override
	public void onFocusChanged(boolean hasWindowFocus) {
		lockscreen.setFocusState(hasWindowFocus);
	}
}
