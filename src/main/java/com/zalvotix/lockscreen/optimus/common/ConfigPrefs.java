/*
 * Reads and writes two settings, vibration and date display type, in the shared preference file
 * named "config". The file is opened in multi-process mode so that reads reload values other
 * processes have written.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvabex.common.settings.LockscreenSettings;

public class ConfigPrefs extends LockscreenSettings {
	public static void setDateDisplay(Context context, int value) {
		// commit() writes synchronously before returning, so a later read in any process sees the
		// new value.
		context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS)
			.edit()
			.putInt("date_display", value)
			.commit();
	}

	public static void setVibrate(Context context, boolean vibrate) {
		SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("vibrate", vibrate);
		edit.commit();
	}

	public static boolean isVibrate(Context context) {
		// Vibration counts as on until it has been set.
		return context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).getBoolean("vibrate", true);
	}

	public static int getDateDisplay(Context context) {
		// The date display type is 2 until it has been set.
		return context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS).getInt("date_display", 2);
	}
}
