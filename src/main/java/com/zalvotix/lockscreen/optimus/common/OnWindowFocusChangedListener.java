/*
 * Callback that receives a KeyguardFrameLayout's window focus changes.
 */
package com.zalvotix.lockscreen.optimus.common;

public interface OnWindowFocusChangedListener {
	void onFocusChanged(boolean hasWindowFocus);
}
