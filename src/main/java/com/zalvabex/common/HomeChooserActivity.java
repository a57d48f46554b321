/*
 * Lists the installed home-screen activities, leaving out packages that start with the two
 * excluded prefixes, and lets the user pick one as the preferred launcher. onCreate fills
 * homeActivities from a home-intent query, with a HomeAppAdapter set on the list. A tap saves the
 * chosen package and class to LockscreenSettings, starts that launcher and closes the activity.
 */
package com.zalvabex.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.zalvabex.common.settings.LockscreenSettings;

public class HomeChooserActivity extends Activity implements AdapterView.OnItemClickListener {
	
	PackageManager packageManager;
	private ListView listView;
	private BaseAdapter adapter;
	/**
	 * Holds ResolveInfo entries in query order; onItemClick indexes it by row position, so list
	 * rows must follow this order.
	 */
	List homeActivities = new ArrayList();
	
	private boolean isLockscreenApp(ResolveInfo info) {
		if (info == null || info.activityInfo == null) {
			return false;
		}

		String pkg = info.activityInfo.packageName;
		// Example: "com.zalvabex.lock" is excluded, and a package outside both prefixes is kept.
		return pkg != null && (pkg.startsWith("com.zalvabex.") 
				|| pkg.startsWith("com.zalvotix.lockscreen."));
	}
	
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(LayoutResources.home_chooser_main);

		listView = (ListView) findViewById(IdResources.list_view);
		adapter = new HomeAppAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		packageManager = getPackageManager();
		
		Intent mainIntent = new Intent(Intent.ACTION_MAIN);
    	mainIntent.addCategory(Intent.CATEGORY_HOME);
    	
    	List activities = packageManager.queryIntentActivities(mainIntent, 0);
    	// A null query result leaves the list empty.
    	if (activities == null) {
    		return;
    	}
    	
		for (Iterator iterator = activities.iterator(); iterator.hasNext();) {
			ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
			if (isLockscreenApp(resolveInfo)) {
				continue;
			}
			homeActivities.add(resolveInfo);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Positions outside the list are ignored and the activity stays open.
		if (position >= 0 && position < homeActivities.size()) {
			ResolveInfo info = (ResolveInfo)homeActivities.get(position);

			String packageName = null;
			String className = null;
			// When activityInfo is null, both names stay null and are still passed to
			// setPreferredLauncher.
			if (info.activityInfo != null) {
				packageName = info.activityInfo.packageName;
				className = info.activityInfo.name;
			}

			LockscreenSettings.setPreferredLauncher(this, packageName, className);
			
			Intent homeIntent = new Intent();
			homeIntent.setAction(Intent.ACTION_MAIN);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			// The component is read back from settings rather than built from the names, so the
			// launch target is whatever getPreferredLauncher returns.
			ComponentName componentName = LockscreenSettings.getPreferredLauncher(this);
			homeIntent.setComponent(componentName);
			startActivity(homeIntent);
			
			finish();
		}
	}

}
