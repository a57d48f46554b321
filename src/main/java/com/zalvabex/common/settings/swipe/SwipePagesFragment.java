/*
 * Settings screen that binds a master switch and two checkboxes to stored lockscreen swipe
 * preferences. onCreate loads the preference layout and fills the left and right boxes from
 * LockscreenSettings, enabling them only while swipe pages are on. onResume sets the action bar
 * switch from that same stored flag. Toggling the switch stores it and enables or disables both
 * boxes, and clicking a box stores its new checked state.
 */
package com.zalvabex.common.settings.swipe;

import android.app.Activity;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.zalvabex.common.PreferenceResourceIds;
import com.zalvabex.common.settings.ActionBarSwitchFragment;
import com.zalvabex.common.settings.LockscreenSettings;

public class SwipePagesFragment extends ActionBarSwitchFragment {

	/**
	 * Assigned in onCreate, and onSwitchToggled and onPreferenceTreeClick dereference both without
	 * a null check.
	 */
	private CheckBoxPreference leftSwipeBox;
	private CheckBoxPreference rightSwipeBox;

	@Override
	protected void onSwitchToggled(boolean isChecked) {
		super.onSwitchToggled(isChecked);

		Activity ctx = getActivity();

		// Stores the master flag first, then greys out both boxes when it is off, leaving their
		// own checked values untouched.
		LockscreenSettings.setSwipePages(ctx, isChecked);

		leftSwipeBox.setEnabled(isChecked);
		rightSwipeBox.setEnabled(isChecked);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Activity ctx = getActivity();

		addPreferencesFromResource(PreferenceResourceIds.swipe_pages_settings);

		leftSwipeBox = (CheckBoxPreference) findPreference("left_swipe");
		leftSwipeBox.setChecked(LockscreenSettings.isLeftSwipe(ctx));
		// Boxes start disabled while swipe pages are off, the same state onSwitchToggled would
		// give them.
		leftSwipeBox.setEnabled(LockscreenSettings.isSwipePages(ctx));

		rightSwipeBox = (CheckBoxPreference) findPreference("right_swipe");
		rightSwipeBox.setChecked(LockscreenSettings.isRightSwipe(ctx));
		rightSwipeBox.setEnabled(LockscreenSettings.isSwipePages(ctx));
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		Activity ctx = getActivity();
		if (preference == leftSwipeBox) {
			// A CheckBoxPreference has already toggled when the click reaches here, so isChecked()
			// is the new value to store.
			LockscreenSettings.setLeftSwipe(ctx, leftSwipeBox.isChecked());
		} else if (preference == rightSwipeBox) {
			LockscreenSettings.setRightSwipe(ctx, rightSwipeBox.isChecked());
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume rather than once in onCreate, so the switch follows the stored
		// value.
		setSwitchChecked(LockscreenSettings.isSwipePages(getActivity()));
	}
}
