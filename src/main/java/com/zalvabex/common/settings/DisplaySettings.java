/*
 * Base of the personality screen: the common settings-screen frame with the personality
 * preference XML, and the display values that the lockscreen's views read from the multi-process "config" preferences file: the default
 * text colour, the battery level and the alarm text. Subclasses add their rows and handle the
 * changes, passing the others on to onPreferenceChange here, which accepts every change.
 */
package com.zalvabex.common.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;

import com.zalvabex.common.ColorResourceIds;
import com.zalvabex.common.DimenResourceIds;
import com.zalvabex.common.PreferenceResourceIds;

@SuppressWarnings("deprecation")
public class DisplaySettings extends BasePreferenceActivity implements Preference.OnPreferenceChangeListener {

	/**
	 * The implicit action that opens the personality screen; a package named a.b gives
	 * a.b.ACTION_PERSONALITY.
	 */
	public static String getPersonalityAction(Context context) {
		return context.getPackageName() + ".ACTION_PERSONALITY";
	}

	/**
	 * The text colour used while the user has not picked one.
	 */
	public static int getDefaultFontColor(Context context) {
		return context.getResources().getColor(ColorResourceIds.font_color_default);
	}

	public static boolean isAlarmShown(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		return prefs.getBoolean("enable_alarm", true);
	}

	public static boolean isBatteryLevelShown(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		return prefs.getBoolean("enable_battery", true);
	}

	public static int getBatteryLevelColor(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		return prefs.getInt("battery_font_color", getDefaultFontColor(context));
	}

	/**
	 * The battery level text size in pixels.
	 */
	public static float getBatteryLevelSize(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		return prefs.getFloat("battery_font_size",
				context.getResources().getDimension(DimenResourceIds.default_battery_font_size));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(PreferenceResourceIds.personality);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		return true;
	}
}
