/*
 * Acts as a hub for further settings. It opens the security, system-locker and home-lock screens,
 * edits the screen timeout and keep-alive options, and lets the user give up device-admin rights.
 * Timeout, keep-alive and a notice flag live in the "config" shared preferences, opened in
 * multi-process mode, and the static getters let other components read them. Whether the
 * device-admin receiver is active decides which timeout is shown and whether the deactivate entry
 * exists. onResume rebuilds the whole screen when that state has changed since the last check.
 */
package com.zalvabex.common.settings;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.zalvabex.common.AnimRes;
import com.zalvabex.common.DevicePolicyReceiver;
import com.zalvabex.common.Logger;
import com.zalvabex.common.IdResources;
import com.zalvabex.common.LayoutResources;
import com.zalvabex.common.ResourceIds;
import com.zalvabex.common.PreferenceResourceIds;

/**
 * 更多设置界面
 *
 */
public class MoreConfigActivity extends PreferenceActivity implements
		OnPreferenceChangeListener, OnPreferenceClickListener {
	private Preference securityPref;
	private Preference lockerPref;
	private Preference homePref;
	ListPreference timeoutPref;
	private Preference deactivateAdminPref;
	private CheckBoxPreference keepAlivePref;
	private BaseAdManager adManager;
	/**
	 * Set in onCreate before isAdminActive is first called; every admin check goes through it.
	 */
	private DevicePolicyManager devicePolicy;
	/**
	 * Admin state at the last build of the screen, compared in onResume to decide whether a
	 * rebuild is needed.
	 */
	private boolean wasAdminActive;

	/**
	 * Created with the activity on the main thread, so posted tasks run there.
	 */
	private Handler handler = new Handler();

	private void bindPreferences() {
		securityPref = findPreference("security");
		securityPref.setOnPreferenceClickListener(this);

		lockerPref = findPreference("disable_system_locker");
		lockerPref.setOnPreferenceClickListener(this);

		homePref = findPreference("force_lock_home");
		homePref.setOnPreferenceClickListener(this);

		timeoutPref = (ListPreference) findPreference("screen_time_out");
		timeoutPref.setOnPreferenceChangeListener(this);

		// Removed when admin is inactive. Removal lasts until the screen is rebuilt, which
		// onResume does when the admin state flips.
		deactivateAdminPref = findPreference("deactivate_device_admin");
		deactivateAdminPref.setOnPreferenceClickListener(this);
		if (!isAdminActive()) {
			getPreferenceScreen().removePreference(deactivateAdminPref);
		}

		keepAlivePref = (CheckBoxPreference) findPreference("keep_alive");
		keepAlivePref.setOnPreferenceChangeListener(this);
		// 旧版本系统上不显示keep_alive选项
		if (LockscreenSettings.getSdkVersion() <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Hidden on Jelly Bean MR1 and older. The field still holds the preference object, so
			// refreshState can still set it.
			if (keepAlivePref != null) {
				getPreferenceScreen().removePreference(keepAlivePref);
			}
		}
	}

	/**
	 * commit writes before returning, so the value is stored by the time the callback finishes.
	 */
	private void saveScreenTimeout(int screenTimeout) {
		Editor editor = getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit();
		editor.putInt("screen_time_out", screenTimeout);
		editor.commit();
	}

	/**
	 * A failure to start is logged and ignored; the slide-in animation plays only when the start
	 * succeeded.
	 */
	private void startActivitySafely(Intent intent) {
		try {
			startActivity(intent);
			overridePendingTransition(AnimRes.push_right_in, AnimRes.empty);
		} catch (Exception e) {
			Log.e("MoreConfig", Log.getStackTraceString(e));
		}
	}

	private void saveKeepAlive(boolean checked) {
		Editor editor = getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit();
		editor.putBoolean("keep_alive", checked);
		editor.commit();
	}

	/**
	 * Records that the keep-alive notice has been shown. Nothing in this class calls it; it is
	 * package-private and final.
	 */
	final void markNoticeShown() {
		Editor editor = getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit();
		editor.putBoolean("shown", true);
		editor.commit();
	}

	/**
	 * Returns 0 when no timeout was ever saved.
	 */
	public static int getScreenTimeout(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		return preferences.getInt("screen_time_out", 0);
	}

	private void refreshState() {
		securityPref.setSummary(SecurityPreferenceActivity
				.getSecurityTypeName(this));

		// Without device admin a stored nonzero timeout is not shown; the list shows "0" whatever
		// is saved.
		if (isAdminActive()) {
			timeoutPref.setValue(String.valueOf(getScreenTimeout(this)));
		} else {
			timeoutPref.setValue("0");
		}
		// getEntry gives the label for the current value, so the summary shows text rather than
		// the raw number.
		timeoutPref.setSummary(timeoutPref.getEntry());

		keepAlivePref.setChecked(isKeepAliveEnabled(this));
	}

	/**
	 * Builds the action from the package name: a package p gives p.ACTION_KEEP_ALIVED_CHANGED.
	 */
	public static String getKeepAliveAction(Context context) {
		return new StringBuilder(String.valueOf(context.getPackageName()))
				.append(".").append("ACTION_KEEP_ALIVED_CHANGED")
				.toString();
	}

	private boolean isAdminActive() {
		ComponentName adminComponent = new ComponentName(this,
				DevicePolicyReceiver.class);
		return devicePolicy.isAdminActive(adminComponent);
	}
	
	public static boolean isKeepAliveEnabled(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		return preferences.getBoolean("keep_alive", false);
	}

	/**
	 * Shown only until the "shown" flag is set; the OK listener receives this activity.
	 */
	private void showKeepAliveNotice() {
		if (!isNoticeShown()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(ResourceIds.keep_alive));
			builder.setMessage(ResourceIds.hide_foreground_notification_icon);
			builder.setPositiveButton(ResourceIds.ok, new KeepAliveOkListener(this));
			builder.create().show();
		}
	}

	private boolean isNoticeShown() {
		SharedPreferences preferences = getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		return preferences.getBoolean("shown", false);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(AnimRes.empty, AnimRes.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化ActionBar
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		devicePolicy = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
		wasAdminActive = isAdminActive();

		setContentView(LayoutResources.config_main);
		addPreferencesFromResource(PreferenceResourceIds.config_more);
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
		switch (item.getItemId()) {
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
		if (timeoutPref == preference) {
			int timeout = Integer.parseInt((String) newValue);
			// A positive timeout needs device admin, so the system admin request opens first. If
			// it cannot be started, the error is ignored.
			if (timeout > 0 && !isAdminActive()) {
				Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
				intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
						new ComponentName(this, DevicePolicyReceiver.class));
				try {
					startActivity(intent);
				} catch (Exception e) {
				}
			}
			// Saved even when admin was not granted; refreshState then shows "0" until admin
			// becomes active.
			saveScreenTimeout(timeout);
			// Posted so it runs after this callback returns, when the list already holds the new
			// value.
			handler.post(new MoreConfigSummaryUpdater(this));
		} else if (keepAlivePref == preference) {
			boolean checked = (Boolean) newValue;
			saveKeepAlive(checked);

			// The broadcast carries the new state in the "keep_alive" extra.
			Intent intent = new Intent(getKeepAliveAction(this));
			intent.putExtra("keep_alive", checked);
			sendBroadcast(intent);

			// The notice appears only when keep-alive is turned on.
			if (checked) {
				showKeepAliveNotice();
			}
		} else {
			handled = false;
		}
		return handled;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		boolean handled = true;
		if (lockerPref == preference) {
			Logger.info("MoreConfig", "disableSystemLocker preference clicked!");
			startActivitySafely(new Intent(this, DisableSystemLockerActivity.class));
		} else if (homePref == preference) {
			startActivitySafely(new Intent(this, LockHomeActivity.class));
		} else if (securityPref == preference) {
			startActivitySafely(new Intent(this, SecurityPreferenceActivity.class));
		} else if (deactivateAdminPref == preference) {
			if (isAdminActive()) {
				// The system admin page is opened by explicit class name. If that fails, a dialog
				// asks the user to deactivate manually.
				try {
					Intent intent = new Intent();
					intent.setClassName("com.android.settings",
							"com.android.settings.DeviceAdminAdd");
					intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
							new ComponentName(this, DevicePolicyReceiver.class));
					startActivity(intent);
				} catch (Exception e) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(getResources().getString(
							ResourceIds.deactivate_device_admin_manually));
					builder.create().show();
				}
			}
			// Returns false for this entry even though the click was acted on.
			handled = false;
		} else {
			handled = false;
		}
		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshState();

		// Admin state differs from the last build, for example after the user granted it from the
		// timeout request. The screen is reinflated, so bindPreferences adds or drops the
		// deactivate entry, and refreshState runs again on the new preference objects.
		if (wasAdminActive != isAdminActive()) {
			getPreferenceScreen().removeAll();
			addPreferencesFromResource(PreferenceResourceIds.config_more);
			bindPreferences();
			refreshState();

			wasAdminActive = isAdminActive();
		}
	}
}
