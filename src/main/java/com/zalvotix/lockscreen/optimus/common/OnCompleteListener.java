/*
 * Single-method callback run when a wait queued on the content view ends.
 */
package com.zalvotix.lockscreen.optimus.common;

interface OnCompleteListener {
	void onComplete();
}
