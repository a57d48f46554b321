/*
 * Replaces the inherited personality preference screen with the LG layout and wires the date
 * display list to write each choice to ConfigPrefs. onResume refreshes the date value, its summary
 * and the wallpaper preference's stored mode every time the screen is shown.
 */
package com.zalvotix.lockscreen.optimus.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;

import com.lge.effect.LockLog;
import com.zalvabex.common.settings.PersonalitySettings;
import com.zalvotix.lockscreen.wallpaper.WallpaperPreference;

/**
 * This activity provides customizations for LG Optimus.
 */
public class LGPersonalityActivity extends PersonalitySettings {

	private static final String TAG = LGPersonalityActivity.class.getSimpleName();

	ListPreference datePreference;

	/**
	 * Created on the main thread along with the activity, so the updaters posted to it run on that
	 * thread.
	 */
	private Handler summaryHandler = new Handler();

	public static int getDateDisplayType(Context context) {
		return ConfigPrefs.getDateDisplay(context);
	}

	/**
	 * Find the date display preference.
	 */
	private void loadFontOptions() {
		datePreference = (ListPreference) findPreference("date_display");

		datePreference.setOnPreferenceChangeListener(this);
	}

	/**
	 * Show the current date display value and its summary.
	 */
	private void bindPreferences() {

		// The stored integer is matched through its string form; it must equal one of the list's
		// entry values, or getEntry returns null and the summary is empty.
		datePreference.setValue(String.valueOf(ConfigPrefs.getDateDisplay(this)));
		datePreference.setSummary(datePreference.getEntry());
		((WallpaperPreference) findPreference(getString(StringResources.preference_key_lockscreen_wallpaper))).showStoredMode();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Drops any preferences already on the screen, so only the entries from the LG resource
		// remain.
		getPreferenceScreen().removeAll();
		addPreferencesFromResource(XmlResources.lg_personality);

		LockLog.logInfo("", "LGPersonalityActivity, onCreate");
		loadFontOptions();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (datePreference == preference) {
			// The list's entry values must be decimal integers, since they are parsed with
			// Integer.parseInt.
			String value = (String) newValue;
			ConfigPrefs.setDateDisplay(this, Integer.parseInt(value));
			// Posted so it runs after this listener returns; the ListPreference stores the new
			// value only after the listener accepts it.
			summaryHandler.post(new SummaryUpdater(this));
		}
		return super.onPreferenceChange(preference, newValue);
	}

	@Override
	protected void onResume() {
		super.onResume();
		bindPreferences();
	}

}
