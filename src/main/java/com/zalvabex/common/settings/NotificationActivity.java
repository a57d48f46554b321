/*
 * Controls whether notifications appear, through a switch placed in the action bar, and whether
 * message previews are shown, through a checkbox. The switch writes through LockscreenSettings.
 * The preview flag is stored under "message_preview" in the multi-process "config" preferences and
 * read by the static isPreviewEnabled. The preview checkbox is usable only while notifications are
 * on.
 */
package com.zalvabex.common.settings;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.zalvabex.common.AnimRes;
import com.zalvabex.common.DimenResourceIds;
import com.zalvabex.common.IdResources;
import com.zalvabex.common.LayoutResources;
import com.zalvabex.common.PreferenceResourceIds;

/**
 * 通知设置界面
 *
 */
public class NotificationActivity extends PreferenceActivity implements
		OnPreferenceChangeListener, OnCheckedChangeListener {
	private CheckBoxPreference messagePreviewPref;
	private Switch masterSwitch;
	private BaseAdManager adManager;

	private void bindPreferences() {
		messagePreviewPref = (CheckBoxPreference) findPreference("message_preview");
		messagePreviewPref.setOnPreferenceChangeListener(this);
	}

	private void savePreview(boolean checked) {
		Editor editor = getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit();
		editor.putBoolean("message_preview", checked);
		// commit stores the value before returning.
		editor.commit();
	}

	public static boolean isPreviewEnabled(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		// Defaults to true, so previews stay on until the user turns them off.
		return preferences.getBoolean("message_preview", true);
	}
	
	/**
	 * Runs on each resume, so the screen reflects values changed while it was hidden.
	 */
	private void refreshState() {
		masterSwitch.setChecked(LockscreenSettings.isShowNotification(this));
		messagePreviewPref.setEnabled(LockscreenSettings.isShowNotification(this));
		messagePreviewPref.setChecked(isPreviewEnabled(this));
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(AnimRes.empty, AnimRes.push_right_out);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Saves the state and enables or disables previews to match. It is called for user toggles
		// and for the initial setChecked in onCreate.
		LockscreenSettings.setShowNotification(NotificationActivity.this, isChecked);
		messagePreviewPref.setEnabled(isChecked);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.config_main);
		addPreferencesFromResource(PreferenceResourceIds.notification);
		// Must run before the switch gets its listener and value, since setChecked calls
		// onCheckedChanged, which uses messagePreviewPref.
		bindPreferences();

		masterSwitch = new Switch(this);
		masterSwitch.setOnCheckedChangeListener(this);
		// A new Switch starts unchecked, so this fires the listener only when notifications are
		// stored as on, writing that same value back.
		masterSwitch.setChecked(LockscreenSettings.isShowNotification(this));

		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		// Pins the switch to the right edge of the action bar, vertically centred.
		layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		layoutParams.rightMargin = getResources().getDimensionPixelSize(
				DimenResourceIds.shortcut_config_switch_margin_right);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(masterSwitch, layoutParams);
		
		adManager = BaseAdManager.getAdManager(this);
		adManager.initAd((LinearLayout) findViewById(IdResources.AdLinearLayout));
	}
	
	@Override
	protected void onDestroy() {
		// Ad teardown runs before the superclass's onDestroy.
		adManager.finalizeAd();
		super.onDestroy();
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
		if (messagePreviewPref == preference) {
			savePreview((Boolean) newValue);
		}
		// Returns true for every preference, so any change is accepted and shown.
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshState();
	}
}
