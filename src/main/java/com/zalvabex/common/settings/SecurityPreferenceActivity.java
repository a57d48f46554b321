/*
 * Lets the user pick the lock-screen security type (none, pattern or PIN) and choose whether the
 * pattern is shown. The type is stored as an int under "security_type" in the "config"
 * preferences, where the static getters read it. On create, if a type is set, the user must first
 * pass the matching pattern or PIN check as request 1, and a failed or cancelled check closes the
 * screen. Choosing pattern or PIN opens the matching setup screen as request 2 or 3, and the new
 * type is saved only on success. The flags verified, verifyPending and finishPending survive
 * recreation through the saved instance state, so a check is not launched twice.
 */
package com.zalvabex.common.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.elvishew.pincodelock.DefaultPincodeKeyboardActivity;
import com.elvishew.pincodelock.PincodeKeyboardController;
import com.zalvabex.common.Logger;
import com.zalvabex.common.ResourceIds;
import com.zalvabex.common.PreferenceResourceIds;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;
import group.pals.android.lib.ui.lockpattern.prefs.DisplayPrefs;

public class SecurityPreferenceActivity extends BasePreferenceActivity implements Preference.OnPreferenceChangeListener {
	private static final String logTag = SecurityPreferenceActivity.class.getSimpleName();
	/**
	 * True once the user has passed the existing check or no security was set, which stops
	 * onCreate from asking again after recreation.
	 */
	private boolean verified;
	/**
	 * Set while a check activity is running, so a recreated screen waits for its result instead of
	 * starting a second check.
	 */
	private boolean verifyPending;
	/**
	 * Set when a setup screen is launched, so onResume closes this screen when it comes back to
	 * the front.
	 */
	private boolean finishPending;
	
	private CheckBoxPreference showPatternPreference;
	
	public static boolean isSecurityEnabled(Context context) {
		// Type 0 means no security, and getSecurityTypeName maps 1 to pattern and 2 to PIN.
		return getSecurityType(context) != 0;
	}
	
	public static int getSecurityType(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		return preferences.getInt("security_type", 0);
	}
	
	public static String getSecurityTypeName(Context context) {
		// Any stored value other than 0, 1 or 2 falls through the switch and yields this empty
		// string.
		String name = "";
		switch (getSecurityType(context)) {
			case 0:
				name = context.getString(ResourceIds.security_none);
				break;
			case 1:
				name = context.getString(ResourceIds.security_pattern);
				break;
			case 2:
				name = context.getString(ResourceIds.security_pin);
				break;
		}
		return name;
	}
	
	private void verifyPattern() {
		Intent intent = new Intent("PatternLock.compare_pattern", null, this, LockPatternActivity.class);
		intent.putExtra("PatternLock.confirm_saved_pattern", true);
		// Request code 1 is shared with verifyPin, so onActivityResult treats a pattern check and
		// a PIN check the same way.
		startActivityForResult(intent, 1);
	}
	
	private void verifyPin() {
		Intent intent = new Intent(this, DefaultPincodeKeyboardActivity.class);
		intent.putExtra("type", PincodeKeyboardController.TYPE_VERIFY);
		startActivityForResult(intent, 1);
	}
	
	private void updatePatternVisibility(boolean visible) {
		// Passes the negation of visible, and isPatternVisible negates the value read back, so the
		// checkbox and the stored setting agree.
		DisplayPrefs.setStealthMode(this, !visible);
	}
	
	private boolean isPatternVisible() {
		return !DisplayPrefs.isStealthMode(this);
	}
	
	private void saveSecurityType(int securityType) {
		SharedPreferences preferences = getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("security_type", securityType);
		// commit writes synchronously, so the type is stored before the finish() that usually
		// follows.
		editor.commit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared on every result, so a later recreation can start a new check if the user is
		// still unverified.
		verifyPending = false;
		Logger.info(logTag, "onActivityResult(). requestCode=" + requestCode + ", resultCode=" + resultCode);
		if (requestCode == 1) {
			// verify request result
			if (resultCode != Activity.RESULT_OK) {
				// A failed or cancelled check closes the screen before the user can change
				// anything.
				finish();
			} else {
				verified = true;
			}
		} else if (requestCode == 2) {
			//create pattern
			if (resultCode == Activity.RESULT_OK) {
				saveSecurityType(1);
			}
			// Closes whether or not setup succeeded, and on failure the old type stays stored.
			finish();
		} else if (requestCode == 3) {
			//create pin code
			if (resultCode == Activity.RESULT_OK) {
				saveSecurityType(2);
			}
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(PreferenceResourceIds.security_settings_picker);
		showPatternPreference = (CheckBoxPreference) findPreference("show_pattern");
		showPatternPreference.setChecked(isPatternVisible());
		showPatternPreference.setOnPreferenceChangeListener(this);
		
		// Restoring the flags after a recreation such as a rotation keeps a second check from
		// being launched on top of a running one.
		if (savedInstanceState != null) {
			verified = savedInstanceState.getBoolean("verified");
			verifyPending = savedInstanceState.getBoolean("verify_pending");
			finishPending = savedInstanceState.getBoolean("finish_pending");
		}
		Logger.info(logTag, "SecurityPreferenceActivity onCreate(). mVerified=" + verified + ", mVerifyPending=" + verifyPending + ", mVerifyPending=" + verifyPending);
		
		// Example: with type 2 stored on a fresh start, verifyPin runs and verifyPending becomes
		// true, and after a rotation the restored flag skips this block.
		if (!verified && !verifyPending) {
			if (!isSecurityEnabled(this)) {
				verified = true;
			} else {
				switch (getSecurityType(this)) {
					case 1:
						verifyPattern();
						break;
					case 2:
						verifyPin();
						break;
				}
				verifyPending = true;
			}
		}
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean ret = false;
		if (preference == showPatternPreference) {
			ret = true;
			// The new checkbox value arrives as a Boolean, and returning true lets the checkbox
			// keep it.
			updatePatternVisibility((Boolean) newValue);
		}
		return ret;
	}
	
	@Override
	@Deprecated
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		boolean handled = true;
		String key = preference.getKey();
		// Choosing none saves type 0 at once, with no setup step.
		if ("security_none".equals(key)) {
			saveSecurityType(0);
			finish();
		} else if ("security_pattern".equals(key)) {
			// Set before launching, so onResume closes this screen after the setup screen returns,
			// even if onActivityResult has already called finish.
			finishPending = true;
			Intent intent = new Intent("PatternLock.create_pattern", null, this, LockPatternActivity.class);
			startActivityForResult(intent, 2);
		} else if ("security_pin".equals(key)) {
			finishPending = true;
			Intent intent = new Intent(this, DefaultPincodeKeyboardActivity.class);
			// The PIN screen gets type 0 here and 3 in verifyPin, and request code 3 routes its
			// result to the create branch.
			intent.putExtra("type", PincodeKeyboardController.TYPE_SET);
			startActivityForResult(intent, 3);
		} else {
			handled = false;
		}
		return handled;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (finishPending) {
			// Cleared first so this finish runs only once.
			finishPending = false;
			finish();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("verified", verified);
		outState.putBoolean("verify_pending", verifyPending);
		outState.putBoolean("finish_pending", finishPending);
	}
}
