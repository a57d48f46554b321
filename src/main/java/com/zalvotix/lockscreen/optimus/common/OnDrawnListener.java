/*
 * Callback that a KeyguardFrameLayout invokes after it finishes drawing its children.
 */
package com.zalvotix.lockscreen.optimus.common;

public interface OnDrawnListener {
	void onDrawn();
}
