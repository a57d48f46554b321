/*
 * A preference screen for status bar and navigation bar behaviour, backed by boolean flags in the
 * "config" preferences file, opened with MODE_MULTI_PROCESS so other processes read the same
 * values. Whenever preferences are added or the screen is replaced, initPreferences looks up each
 * checkbox, registers this activity as its change listener and removes options the device or SDK
 * level cannot use. onPreferenceChange writes each toggle straight to the file through the private
 * setters, and onResume copies the stored values back into the checkboxes. The public static
 * getters let other components read the same flags, each with its own default.
 */
package com.zalvabex.common.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.zalvotix.lockscreen.root.RootService;
import com.zalvabex.common.AnimRes;
import com.zalvabex.common.IdResources;
import com.zalvabex.common.LayoutResources;
import com.zalvabex.common.ResourceIds;
import com.zalvabex.common.PreferenceResourceIds;

import java.lang.reflect.InvocationTargetException;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DeviceFlags extends PreferenceActivity implements OnPreferenceChangeListener, OnPreferenceClickListener{
	
	/**
	 * These fields hold the checkboxes found by key in initPreferences; most are checked for null
	 * because the key may be absent from the loaded XML or the checkbox may have been removed.
	 */
	private CheckBoxPreference statusBarTransparentPref;
	private CheckBoxPreference navBarTransparentPref;
	/**
	 * Created in onCreate by BaseAdManager.getAdManager, which never returns null, and released in
	 * onDestroy.
	 */
	private BaseAdManager adManager;
	private CheckBoxPreference hideStatusBarPref;
    private CheckBoxPreference swipeShowStatusBarPref;
    private CheckBoxPreference disableNavBarPref;
    private CheckBoxPreference hideNavBarPref;
    
    /**
     * Each setter writes one key with commit(), which saves synchronously, so the value is stored
     * before the change callback returns; the keys match the preference keys looked up in
     * initPreferences.
     */
    private void setStatusBarTransparent(boolean enabled) {
    	SharedPreferences pref = getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
    	Editor editor = pref.edit();
    	editor.putBoolean("status_bar_transparent", enabled);
    	editor.commit();
    }
    
    /**
     * Returns true at once when LockscreenSettings.enabledFlag is set, skipping the platform
     * query. Any exception along the reflective chain is swallowed and reported as false, so a
     * device where the hidden classes or methods are missing is treated as having no navigation
     * bar.
     */
    public static boolean isNavigationBarSupported() {
    	if (LockscreenSettings.enabledFlag)
    		return true;
    	try {
    		// Ask the window manager service through reflection whether a navigation bar exists
			Object windowServiceObject = Class.forName("android.os.ServiceManager").getMethod("getService", String.class).invoke(new Object(), "window");
			// asInterface and getService are static, so the receiver object passed to invoke is
			// ignored.
			Object windowManager = Class.forName("android.view.IWindowManager$Stub").getMethod("asInterface", IBinder.class).invoke(new Object(), windowServiceObject);
			// The reflective call returns a boxed Boolean; a null result would throw on unboxing,
			// and that also lands in the final catch and yields false.
			return (Boolean) Class.forName("android.view.IWindowManager").getMethod("hasNavigationBar").invoke(windowManager);

		} catch (ClassNotFoundException e) {
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		} catch (Exception e) {
		}
    	return false;
    }
    
    /**
     * A key that was never written reads as false.
     */
    public static boolean isStatusBarTransparent(Context context) {
    	SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
    	return pref.getBoolean("status_bar_transparent", false);
    }
    
    /**
     * Every way of loading preferences re-runs initPreferences, so the fields, listeners and
     * removals always match the screen that results.
     */
    @Override
    public void addPreferencesFromIntent(Intent intent) {
    	super.addPreferencesFromIntent(intent);
    	initPreferences();
    }
    
    @Override
    public void addPreferencesFromResource(int preferencesResId) {
    	super.addPreferencesFromResource(preferencesResId);
    	initPreferences();
    }
    
    /**
     * Can run more than once; after a checkbox has been removed, findPreference returns null for
     * it on later runs, which the null checks absorb.
     */
    private void initPreferences() {
    	statusBarTransparentPref = (CheckBoxPreference) this
                .findPreference("status_bar_transparent");
    	if (statusBarTransparentPref != null)
    		statusBarTransparentPref.setOnPreferenceChangeListener(this);
    	
    	navBarTransparentPref = (CheckBoxPreference) this
                .findPreference("nav_bar_transparent");
    	if (navBarTransparentPref != null)
    		navBarTransparentPref.setOnPreferenceChangeListener(this);
    	
    	// The transparent navigation bar option needs both a reported navigation bar and at least
    	// Jelly Bean; on API 15 it is removed even when a bar exists.
    	if ((!isNavigationBarSupported() 
        		|| LockscreenSettings.getSdkVersion() < Build.VERSION_CODES.JELLY_BEAN)
        		&& navBarTransparentPref != null) {
        	this.getPreferenceScreen().removePreference(navBarTransparentPref);
        }
    	
    	hideStatusBarPref = (CheckBoxPreference) this.findPreference("hide_status_bar");
    	hideStatusBarPref.setOnPreferenceChangeListener(this);
    	
    	swipeShowStatusBarPref = (CheckBoxPreference) this.findPreference("swipe_show_statusbar");
    	swipeShowStatusBarPref.setOnPreferenceChangeListener(this);
    	
    	// From KitKat on, both transparency checkboxes are removed, so neither appears at API 19
    	// or later, whatever the earlier check decided.
    	if (LockscreenSettings.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
    		if (navBarTransparentPref != null)
    			this.getPreferenceScreen().removePreference(navBarTransparentPref);
    		if (statusBarTransparentPref != null)
    			this.getPreferenceScreen().removePreference(statusBarTransparentPref);
    		
    	}
    	
    	disableNavBarPref = (CheckBoxPreference)this.findPreference("disable_nav_bar");
    	if (disableNavBarPref != null)
    		disableNavBarPref.setOnPreferenceChangeListener(this);
    	
    	// Disabling the navigation bar is offered whenever a navigation bar is reported, at any
    	// SDK level.
    	if (!isNavigationBarSupported() && disableNavBarPref != null)
    		this.getPreferenceScreen().removePreference(disableNavBarPref);
    	
    	hideNavBarPref = (CheckBoxPreference)this.findPreference("hide_nav_bar");
    	if (hideNavBarPref != null)
    		hideNavBarPref.setOnPreferenceChangeListener(this);
    	// Hiding the navigation bar stays on screen only when enabledFlag is set, a navigation bar
    	// is reported and the SDK is KitKat or later; failing any one of these removes it.
    	if ((!LockscreenSettings.enabledFlag 
    			|| !isNavigationBarSupported() || LockscreenSettings.getSdkVersion() < Build.VERSION_CODES.KITKAT) 
    			&& hideNavBarPref != null) {
    		this.getPreferenceScreen().removePreference(hideNavBarPref);
    	}
    }
    
	/**
	 * Re-runs initPreferences so the fields point at the checkboxes of the new screen and get this
	 * activity as listener.
	 */
	@Override
	public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
		super.setPreferenceScreen(preferenceScreen);
		initPreferences();
	}
    
    private void setNavBarTransparent(boolean enabled) {
    	SharedPreferences pref = getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
    	Editor editor = pref.edit();
    	editor.putBoolean("nav_bar_transparent", enabled);
    	editor.commit();
    }
    
    /**
     * Static so any component can read the flag through its own Context; an absent key means
     * false.
     */
    public static boolean isNavBarTransparent(Context context) {
    	SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
    	return pref.getBoolean("nav_bar_transparent", false);
    }
    
    /**
     * Copies the stored flags into the checkboxes so the screen matches the file each time it
     * resumes, and reapplies the same enable rules onPreferenceChange uses for the status bar
     * options.
     */
    private void refreshPreferences() {
    	if (statusBarTransparentPref != null)
    		statusBarTransparentPref.setChecked(isStatusBarTransparent(this));
    	if (navBarTransparentPref != null)
    		navBarTransparentPref.setChecked(isNavBarTransparent(this));
    	
    	// While the status bar is hidden, the transparency option is disabled and the swipe option
    	// enabled; when it is shown, the reverse.
    	hideStatusBarPref.setChecked(isHideStatusBar(this));
    	if (statusBarTransparentPref != null)
    		statusBarTransparentPref.setEnabled(!isHideStatusBar(this));
    	swipeShowStatusBarPref.setChecked(isSwipeShowStatusBar(this));
    	swipeShowStatusBarPref.setEnabled(isHideStatusBar(this));
    	
    	if (disableNavBarPref != null)
    		disableNavBarPref.setChecked(isDisableNavBar(this));
    	
    	if (hideNavBarPref != null) {
    		hideNavBarPref.setChecked(isHideNavBar(this));
    	}
    }
    
    private void setHideStatusBar(boolean enabled) {
    	SharedPreferences pref = getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
    	Editor editor = pref.edit();
    	editor.putBoolean("hide_status_bar", enabled);
    	editor.commit();
    }
    
    public static boolean isHideStatusBar(Context context) {
    	SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
    	return pref.getBoolean("hide_status_bar", false);
    }
    
    private void setSwipeShowStatusBar(boolean enabled) {
    	SharedPreferences pref = getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
    	Editor editor = pref.edit();
    	editor.putBoolean("swipe_show_statusbar", enabled);
    	editor.commit();
    }
    
    /**
     * Defaults to true, unlike the other status bar flags, so swipe-to-show counts as on until the
     * user turns it off.
     */
    public static boolean isSwipeShowStatusBar(Context context) {
    	SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
    	return pref.getBoolean("swipe_show_statusbar", true);
    }
    
    private void setDisableNavBar(boolean enabled) {
    	SharedPreferences pref = getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
    	Editor editor = pref.edit();
    	editor.putBoolean("disable_nav_bar", enabled);
    	editor.commit();
    }
    
    /**
     * Defaults to true, so the disable flag reads as on before the checkbox has ever been touched.
     */
    public static boolean isDisableNavBar(Context context) {
    	SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
    	return pref.getBoolean("disable_nav_bar", true);
    }
    
    private void setHideNavBar(boolean enabled) {
    	SharedPreferences pref = getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
    	Editor editor = pref.edit();
    	editor.putBoolean("hide_nav_bar", enabled);
    	editor.commit();
    }
    
    public static boolean isHideNavBar(Context context) {
    	SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
    	return pref.getBoolean("hide_nav_bar", false);
    }
    
    /**
     * Appends a fixed suffix to the app's package name, so each package gets its own action; a
     * package named a.b gives a.b.ACTION_SYSTEMUI.
     */
    public static String getSystemUiAction(Context context) {
    	return context.getPackageName() + ".ACTION_SYSTEMUI";
    }

    /**
     * The title depends on navigation bar support. setContentView must come before the ad layout
     * lookup, since the ad container lives in that layout; addPreferencesFromResource here is the
     * overridden one, so initPreferences runs before the ad manager exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(isNavigationBarSupported() ? ResourceIds.statusbar_navbar : ResourceIds.status_bar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(LayoutResources.config_main);
        addPreferencesFromResource(PreferenceResourceIds.systemui);
        adManager = BaseAdManager.getAdManager(this);
        adManager.initAd((LinearLayout)findViewById(IdResources.AdLinearLayout));
    }
    /**
     * Releases the ad through the manager created in onCreate.
     */
    @Override
	protected void onDestroy() {
		super.onDestroy();
		adManager.finalizeAd();
	}
    /**
     * The home arrow finishes the activity; the event is still passed on to the superclass either
     * way.
     */
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
    	case android.R.id.home:
    		finish();
			break;
    	default:
    		break;	
    	}
		return super.onOptionsItemSelected(item);
	}
    
    /**
     * Every exit path, the home arrow included, goes through here, so all of them play the
     * slide-out transition; overridePendingTransition has to follow finish() directly for the
     * platform to apply it.
     */
    @Override
	public void finish() {
		super.finish();
		overridePendingTransition(AnimRes.empty, AnimRes.push_right_out);
	}
    
    /**
     * Matches the changed preference by identity against the fields and stores the new Boolean;
     * returning true lets the checkbox take the new state. Toggling the hidden status bar also
     * flips which dependent options are enabled, the same rule refreshPreferences applies.
     */
    @Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
    	if (statusBarTransparentPref == preference) {
    		setStatusBarTransparent((Boolean) newValue);
    	} else if (navBarTransparentPref == preference) {
    		setNavBarTransparent((Boolean) newValue);
    	} else if (hideStatusBarPref == preference) {
    		boolean checked = (Boolean) newValue;
    		setHideStatusBar(checked);
    		if (statusBarTransparentPref != null)
    			statusBarTransparentPref.setEnabled(!checked);
    		swipeShowStatusBarPref.setEnabled(checked);
    	} else if (swipeShowStatusBarPref == preference) {
    		setSwipeShowStatusBar((Boolean) newValue);
    	} else if (disableNavBarPref == preference) {
    		boolean b = (Boolean) newValue;
    		setDisableNavBar(b);
    		// Switching the disable option on asks RootService for root; switching it off only
    		// writes the flag.
    		if (b)
    			RootService.requestRoot(this);
    	} else if (hideNavBarPref == preference) {
    		setHideNavBar((Boolean) newValue);
    	}
		return true;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		return false;
	}
	
	/**
	 * Runs on every resume, after onCreate has loaded the preferences, so the checkboxes always
	 * show the stored values.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refreshPreferences();
	}
}
