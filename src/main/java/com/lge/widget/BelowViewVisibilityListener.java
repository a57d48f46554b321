package com.lge.widget;

/**
 * Told by the drag layer whether the views below the effect should keep the focus (false while a drag runs).
 */
public interface BelowViewVisibilityListener {

	void onFocusChanged(boolean gainFocus);
}
