/*
 * Turns per-window focus events into one app-level focus state kept in a shared FocusGroup,
 * counting gains up and losses down.
 */
package com.zalvabex.common;

class FocusMonitorListener implements WindowFocusListener {
	final FocusGroup group;

	FocusMonitorListener(FocusGroup group) {
		this.group = group;
	}

	@Override
	public void onFocusChanged(boolean hasFocus) {
		if (hasFocus)
			group.focusedWindowCount++;
		else
			group.focusedWindowCount--;
		Logger.info("AppFocusMonitor", "onWindowFocusChanged, mFocusedWindowCount " + group.focusedWindowCount);

		// The focused flag makes the callback fire only on transitions: a count going 0 to 1
		// reports true, 1 to 2 reports nothing, and 1 to 0 reports false.
		if (group.focusedWindowCount >= 1 && !group.focused) {
			Logger.info("AppFocusMonitor", "App focus gained...");
			group.focused = true;
			if (group.callback != null)
				group.callback.onFocusChanged(true);
		} else if (group.focusedWindowCount <= 0 && group.focused) {
			Logger.info("AppFocusMonitor", "App focus lossed...");
			group.focused = false;
			if (group.callback != null)
				group.callback.onFocusChanged(false);
		}
	}
}
