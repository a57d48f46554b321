/*
 * Detects a long press on a view by posting a check 400 ms after startLongPress. cancelLongPress
 * removes the pending check, and hasLongPressed reports whether the long click fired for the
 * current press.
 */
package com.zalvabex.common;

import android.view.View;

public class WidgetTouchHandler {
	private LongPressRunnable pendingCheck;
	boolean longPressTriggered;
	View view;

	public WidgetTouchHandler(View v) {
		this.view = v;
	}

	public void startLongPress() {
		longPressTriggered = false;
		if (pendingCheck == null)
			pendingCheck = new LongPressRunnable(this);
		view.postDelayed(pendingCheck, 400);
	}

	public void cancelLongPress() {
		// Cancelling also clears the flag, so hasLongPressed returns false afterward.
		longPressTriggered = false;
		if (pendingCheck != null) {
			view.removeCallbacks(pendingCheck);
			pendingCheck = null;
		}
	}

	public boolean hasLongPressed() {
		return longPressTriggered;
	}
}
