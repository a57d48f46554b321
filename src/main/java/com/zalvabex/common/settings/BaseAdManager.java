/*
 * An abstract ad lifecycle that activities drive through init, pause, resume, destroy and back
 * callbacks, plus a shared purchase check. getAdManager picks the concrete class named by the
 * "ad_class_name" meta-data entry and builds it through its Context constructor, falling back to
 * GoogleAdManager.
 */
package com.zalvabex.common.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import java.lang.reflect.InvocationTargetException;

public abstract class BaseAdManager {
	protected Context mContext;
	private static final String TAG = "BaseAdManager"; 
	public BaseAdManager(Context context) {
		mContext = context;
	}
	
	public abstract void initAd(LinearLayout adContainer);
	public abstract void onActivityPause();
	public abstract void onActivityResume();
	public abstract void onActivityDestory();
	public abstract void finalizeAd();
	public abstract boolean onBackPressed();
	public abstract void onCreateOptionsMenu(Menu menu);
	public abstract void onOptionsItemSelected(MenuItem menuItem);
	public abstract void onPrepareOptionsMenu(Menu menu);
	public abstract void showOffers();
	public abstract void onPurchaseStateChanged(boolean purchased); 
	/**
	 * Reads the same multi-process config file as the settings screens; a missing key counts as
	 * not purchased.
	 */
	public boolean hasPurchased() {
		SharedPreferences pref = mContext.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		return pref.getBoolean("purchased", false);
	}
	/**
	 * Activity meta-data wins; the application entry is read only when the activity has no
	 * meta-data bundle at all, so an activity bundle without the key gives null and the fallback.
	 * Each checked reflective failure is logged as a warning and also ends in the fallback.
	 */
	public static BaseAdManager getAdManager(Activity context) {
		String adClassName = null;
		BaseAdManager adManager = null;
		try {
			ActivityInfo info = context.getPackageManager().getActivityInfo(context.getComponentName(), PackageManager.GET_META_DATA);
			if (info != null && info.metaData != null) {
				adClassName = info.metaData.getString("ad_class_name");
				Log.i(TAG, "activity adManager class name: " + adClassName);
			} else {
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (appInfo != null && appInfo.metaData != null) {
					adClassName = appInfo.metaData.getString("ad_class_name");
					Log.i(TAG, "application adManager class name: " + adClassName);
				}
			}
			if (adClassName != null) {
				Class<?> adClass = Class.forName(adClassName);
				// The named class must extend BaseAdManager and have a public constructor taking a
				// single Context; the Activity is passed as that Context.
				adManager = (BaseAdManager)adClass.getConstructor(Context.class).newInstance(context);
			}
            
		} catch (NameNotFoundException e) {
			Log.w(TAG, Log.getStackTraceString(e));
		} catch (ClassNotFoundException e) {
			Log.w(TAG, Log.getStackTraceString(e));
		} catch (NoSuchMethodException e) {
			Log.w(TAG, Log.getStackTraceString(e));
		} catch (IllegalArgumentException e) {
			Log.w(TAG, Log.getStackTraceString(e));
		} catch (InstantiationException e) {
			Log.w(TAG, Log.getStackTraceString(e));
		} catch (IllegalAccessException e) {
			Log.w(TAG, Log.getStackTraceString(e));
		} catch (InvocationTargetException e) {
			Log.w(TAG, Log.getStackTraceString(e));
		}
		// Reached whenever no class was named or building it failed, so the result is never null.
		if (adManager == null)
			adManager = new GoogleAdManager(context);
		return adManager;
	}
}
