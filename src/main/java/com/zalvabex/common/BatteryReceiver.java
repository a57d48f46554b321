/*
 * Turns battery-change broadcasts into a whole percentage and passes it to the battery level view.
 */
package com.zalvabex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryReceiver extends BroadcastReceiver {
	final BatteryLevelView view;

	BatteryReceiver(BatteryLevelView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info(BatteryLevelView.tag, "onReceive: " + intent);

		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Multiplies before dividing so integer math keeps precision: level 37 on scale 50 gives
		// 3700 / 50 = 74. A missing level reads as 0 and a missing scale as 100.
		int percentage = level * 100 / scale;
		view.updateLevel(percentage);
	}
}
