/*
 * Lets the user make this app the default home screen and choose a launcher, whose label is shown
 * as the summary. The checkbox never toggles itself: onPreferenceChange returns false and hands
 * off to confirmLock or confirmUnlock. Those methods show step dialogs whose listeners receive
 * this activity. Whether the app is home is always recomputed by findPreferredHome, which uses a
 * hidden PackageManager method on KitKat and newer and the preferred-activity list before that.
 * onResume continues the flow after the user returns from system screens: it closes a stale
 * dialog, runs the pending second step or home check, and clears the stored launcher when another
 * app is home.
 */
package com.zalvabex.common.settings;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.zalvabex.common.AnimRes;
import com.zalvabex.common.IdResources;
import com.zalvabex.common.LayoutResources;
import com.zalvabex.common.ResourceIds;
import com.zalvabex.common.PreferenceResourceIds;
import com.zalvabex.common.ResourceLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 主屏幕设置界面
 *
 */
public class LockHomeActivity extends PreferenceActivity implements
		OnPreferenceChangeListener, OnPreferenceClickListener {
	private CheckBoxPreference forceLockPref;
	Preference preferredHomePref;
	/**
	 * This class only reads and clears it, in onResume; it is package-private. When it is true,
	 * returning to this screen offers the second step of making this app home.
	 */
	boolean awaitingSecondStep;
	/**
	 * Also only read and cleared in onResume. When it is true, the checkbox is ticked on return if
	 * this app has become home.
	 */
	boolean awaitingHomeCheck;
	/**
	 * Holds the second-step dialog, which onResume dismisses once a preferred home exists.
	 */
	AlertDialog pendingDialog;
	PackageManager packageManager;
	private BaseAdManager adManager;

	/**
	 * Builds and shows a one-button dialog and returns it, so a caller can keep a handle, as
	 * onResume does with pendingDialog.
	 */
	private AlertDialog showDialog(CharSequence title, CharSequence message,
			CharSequence buttonTitle,
			DialogInterface.OnClickListener clickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setMessage(message)
				.setPositiveButton(buttonTitle, clickListener);
		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

	private void bindPreferences() {
		forceLockPref = (CheckBoxPreference) findPreference("force_lock_home");
		forceLockPref.setOnPreferenceChangeListener(this);

		preferredHomePref = findPreference("choose_preferred_home");
		preferredHomePref.setOnPreferenceClickListener(this);
	}

	/**
	 * Returns null when no default home is set or the lookup fails. On KitKat and newer it calls
	 * the hidden getHomeActivities by reflection, passing a list for the candidates and casting
	 * the returned value; reflection errors are printed and leave null. Before KitKat it matches
	 * each preferred activity against the activities that answer the home intent.
	 */
	private ComponentName findPreferredHome() {
		ComponentName preferredHome = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			List<ComponentName> homeActivities = new ArrayList<ComponentName>();
			try {
				Method getHomeActivities = PackageManager.class.getDeclaredMethod(
						"getHomeActivities", new Class[]{List.class});
				preferredHome = (ComponentName) getHomeActivities
						.invoke(packageManager, homeActivities);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
	
			List<ResolveInfo> activities = packageManager.queryIntentActivities(
					intent, 0);
			if (activities != null && activities.size() != 0) {
				List<IntentFilter> filters = new ArrayList<IntentFilter>();
				List<ComponentName> activityNames = new ArrayList<ComponentName>();
				packageManager.getPreferredActivities(filters, activityNames, null);
				// hasHomeFilter only shows that some preferred filter is a home filter. The loop
				// below still requires a component that is one of the resolved home activities,
				// matching both class and package.
				if (activityNames.size() != 0 && hasHomeFilter(filters)) {
					Iterator<ComponentName> i = activityNames.iterator();
					while (i.hasNext()) {
						ComponentName component = i.next();
						Iterator<ResolveInfo> j = activities.iterator();
						while (j.hasNext()) {
							ResolveInfo activity = j.next();
							if (activity.activityInfo != null && activity.activityInfo.name != null
									&& activity.activityInfo.name.equals(component.getClassName())
									&& activity.activityInfo.packageName != null
									&& activity.activityInfo.packageName.equals(component.getPackageName())) {
								// The first match wins, in the order getPreferredActivities listed
								// the components.
								return component;
							}
						}
					}
				}
			}
		}
		return preferredHome;
	}

	/**
	 * True if any filter has both the MAIN action and the HOME category; false for a null or empty
	 * list.
	 */
	private boolean hasHomeFilter(List<IntentFilter> filters) {
		if (filters != null) {
			Iterator<IntentFilter> i = filters.iterator();
			while (i.hasNext()) {
				IntentFilter filter = i.next();
				if (filter.hasAction(Intent.ACTION_MAIN)
						&& filter.hasCategory(Intent.CATEGORY_HOME)) {
					return true;
				}
			}
		}
		return false;
	}

	private void refreshState() {
		// Both the checkbox and the picker follow whether this app is the default home, not any
		// stored checkbox value.
		forceLockPref.setChecked(isOwnAppHome());
		preferredHomePref.setEnabled(isOwnAppHome());
		preferredHomePref.setSummary(getHomeLabel());
	}

	/**
	 * If this app is not home there is nothing to undo, so the box simply stays unchecked.
	 * Otherwise the dialog's listener carries the unlock steps.
	 */
	private void confirmUnlock() {
		if (!isOwnAppHome()) {
			forceLockPref.setChecked(false);
			return;
		}

		CharSequence message = ResourceLookup.getStringByName(this,
				"clear_me_preferred_launcher");

		showDialog(
				getText(ResourceIds.unlock_home_key),
				message,
				getText(ResourceIds.next),
				new ClearHomeListener(this));
	}

	/**
	 * There are three cases. If the app is already home, the box is ticked. If another launcher is
	 * the default, its component goes to the first dialog's listener. If there is no default at
	 * all, the user is asked straight away to set this app.
	 */
	private void confirmLock() {
		if (isOwnAppHome()) {
			forceLockPref.setChecked(true);
			return;
		}

		ComponentName preferred = findPreferredHome();
		if (preferred != null) {
			showDialog(getText(ResourceIds.first_step),
					getText(ResourceIds.clear_preferred_home),
					getText(ResourceIds.next),
					new AppDetailsClickListener(this, preferred));
			return;
		}

		CharSequence message = ResourceLookup.getStringByName(this,
				"set_me_preferred_launcher");

		showDialog(
				getText(ResourceIds.first_step),
				message,
				getText(ResourceIds.next),
				new SetHomeListener(this));
	}

	/**
	 * Looks up the stored launcher among the activities answering the home intent and returns its
	 * label. It returns an empty string when there are no home activities or none matches both
	 * class and package name.
	 */
	final String getHomeLabel() {
		// 从缓存中读取launcher
		ComponentName cache = LockscreenSettings.getPreferredLauncher(this);
		PackageManager packageManager = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
		if (activities == null || activities.size() == 0) {
			return "";
		}

		Iterator<ResolveInfo> i = activities.iterator();
		while (i.hasNext()) {
			ResolveInfo activity = i.next();
			ActivityInfo activityInfo = activity.activityInfo;
			if (activityInfo != null && activityInfo.name != null
					&& activityInfo.name.equals(cache.getClassName())
					&& activityInfo.packageName != null
					&& activityInfo.packageName.equals(cache.getPackageName())) {
				return activityInfo.loadLabel(this.packageManager).toString();
			}
		}
		return "";
	}

	/**
	 * Compares only package names, so any activity of this package counts as home.
	 */
	private boolean isOwnAppHome() {
		ComponentName preferred = findPreferredHome();
		return preferred != null && getPackageName().equals(preferred.getPackageName());
	}

	/**
	 * The list comes from HomeAppAdapter; the click listener receives the same adapter so it can
	 * map a tap to its entry.
	 */
	private void showHomePicker() {
		HomeAppAdapter adapter = new HomeAppAdapter(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getText(ResourceIds.choose_preferred_home))
				.setAdapter(adapter, new HomeAppClickListener(this, adapter));
		builder.create().show();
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

		setContentView(LayoutResources.config_main);
		addPreferencesFromResource(PreferenceResourceIds.lockhome);
		bindPreferences();
		// Must be set before onResume, where findPreferredHome first uses it.
		packageManager = getPackageManager();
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
		if (forceLockPref == preference) {
			boolean checked = (Boolean) newValue;
			if (checked) {
				confirmLock();
			} else {
				confirmUnlock();
			}
		}
		// Always false, so the click never changes the checkbox itself; refreshState and the
		// dialog flow set it.
		return false;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (preferredHomePref == preference) {
			showHomePicker();
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshState();

		// 已设置Launcher，取消警告对话框
		if (findPreferredHome() != null && pendingDialog != null
				&& pendingDialog.isShowing()) {
			// A default home now exists, so a second-step dialog still on screen is out of date.
			pendingDialog.dismiss();
		}

		if (awaitingSecondStep) {
			// The flag is cleared before acting, so the step runs once per return.
			awaitingSecondStep = false;
			// 第2步：提示用户将本应用设为默认launcher
			if (findPreferredHome() == null) {
				// The prompt appears only if no default home was chosen in the meantime.
				CharSequence message = ResourceLookup.getStringByName(this,
						"set_me_preferred_launcher");
				pendingDialog = showDialog(getText(ResourceIds.second_step), message,
						getText(ResourceIds.next), new SecondStepListener(this));
			}
		} else if (awaitingHomeCheck) {
			awaitingHomeCheck = false;
			// Ticks the box only when the home check finds this app is now the default.
			if (isOwnAppHome()) {
				forceLockPref.setChecked(true);
			}
		}
		// 判断是否是自己的launcher，若不是，则修改主屏幕为不锁定状态
		if (!isOwnAppHome()) {
			// 重置配置
			LockscreenSettings.setPreferredLauncher(LockHomeActivity.this, "", "");
			// Runs only when this app is not home, right after the stored launcher is reset, so
			// the summary no longer shows the old label.
			preferredHomePref.setSummary(getHomeLabel());
		}
	}
}
