/*
 * Per-window focus callback; FocusMonitorListener implements it to count focused windows.
 */
package com.zalvabex.common;

public interface WindowFocusListener {
	void onFocusChanged(boolean hasFocus);
}
