/*
 * Broadcast receiver that refreshes a DateView through updateDate() on every broadcast it
 * receives, whatever the intent's action.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DateChangeReceiver extends BroadcastReceiver {
	final DateView view;

	DateChangeReceiver(DateView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.view.updateDate();
	}
}
