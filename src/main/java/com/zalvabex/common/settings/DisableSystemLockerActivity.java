/*
 * Shows a screen with a checkbox that records whether the system keyguard should be forcibly
 * disabled, and an entry that opens the system's screen-lock chooser. Changing the checkbox saves
 * the flag through LockscreenSettings, greys out the chooser while the flag is on, and broadcasts
 * the new value to any receiver listening for it. onResume reads the flag back, so both
 * preferences match the stored state each time the screen returns to view.
 */
package com.zalvabex.common.settings;

import android.app.ActionBar;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalvabex.common.AnimRes;
import com.zalvabex.common.IdResources;
import com.zalvabex.common.LayoutResources;
import com.zalvabex.common.ResourceIds;
import com.zalvabex.common.PreferenceResourceIds;

/**
 * 系统锁屏设置界面
 *
 */
public class DisableSystemLockerActivity extends PreferenceActivity implements OnPreferenceChangeListener, OnPreferenceClickListener {
	private CheckBoxPreference forceDisablePref;
	private Preference chooseLockerPref;
	private BaseAdManager adManager;
	
	/**
	 * Must run after addPreferencesFromResource, because findPreference looks the keys up in the
	 * inflated hierarchy.
	 */
	private void bindPreferences() {
		forceDisablePref = (CheckBoxPreference) findPreference("force_disable");
		forceDisablePref.setOnPreferenceChangeListener(this);
		
		chooseLockerPref = findPreference("choose_system_locker");
		chooseLockerPref.setOnPreferenceClickListener(this);
	}
	
	/**
	 * The chooser is enabled only while the keyguard is not force-disabled, the opposite of the
	 * checkbox.
	 */
	private void refreshState() {
		forceDisablePref.setChecked(LockscreenSettings.isForceDisableSystemLocker(this));
		chooseLockerPref.setEnabled(!LockscreenSettings.isForceDisableSystemLocker(this));
	}
	
	@Override
	public void finish() {
		// Plays the slide-out animation after finishing, so every exit path, including the up
		// button, gets it.
		super.finish();
		overridePendingTransition(AnimRes.empty, AnimRes.push_right_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化ActionBar
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		setContentView(LayoutResources.config_main);
		addPreferencesFromResource(PreferenceResourceIds.disable_system_locker);
		bindPreferences();
		adManager = BaseAdManager.getAdManager(this);
		adManager.initAd((LinearLayout) findViewById(IdResources.AdLinearLayout));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adManager.finalizeAd();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			// Do nothing
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean handled = true;
		if (forceDisablePref == preference) {
			boolean checked = (Boolean) newValue;
			LockscreenSettings.setForceDisableSystemLocker(this, checked);
			// Reads the flag back instead of using checked, so the chooser follows what
			// LockscreenSettings actually stored.
			chooseLockerPref.setEnabled(!LockscreenSettings.isForceDisableSystemLocker(this));
			
			// Any receiver registered for this action gets the new state in the boolean extra.
			Intent intent = new Intent("com.zalvabex.common.action.disable_keyguard");
			intent.putExtra("disable_keyguard", checked);
			sendBroadcast(intent);
		} else {
			handled = false;
		}
		// Returning true lets the checkbox show the new value; returning false leaves it
		// unchanged.
		return handled;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (chooseLockerPref == preference) {
			// If no activity handles the set-password action, a toast points the user to the
			// system lock screen settings instead.
			try {
		    	Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
		        startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(this, getText(ResourceIds.go_to_system_lockscreen_settings), 2000).show();
			}
		}
		// Returns false for every preference, whether or not it handled the click.
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshState();
	}
}
