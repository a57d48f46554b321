package com.lge.widget;

import android.view.View;

/**
 * Told by the drag layer when a drag passes the ring (trigger) or ends short of it (release).
 */
public interface OnTriggerListener {

	void onTrigger(View v, int handle, int target);

	void onRelease(View v, int handle, int target);
}
