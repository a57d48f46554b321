/*
 * Loads the launcher activities for ShortcutSelectActivity off the main thread, sorted by label,
 * and hands the list to the activity's handler.
 */
package com.zalvabex.common.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class AppLoadThread extends Thread {
	final ShortcutSelectActivity activity;

	AppLoadThread(ShortcutSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs on its own thread, so the package query and icon and label loading stay off the
		// main thread.
		PackageManager pm = activity.packageManager;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);

		ArrayList<AppListEntry> entries = new ArrayList<AppListEntry>();
		if (activities != null) {
			for (ResolveInfo resolveInfo : activities) {
				AppListEntry entry = new AppListEntry();
				entry.info = resolveInfo.activityInfo;
				entry.icon = resolveInfo.loadIcon(pm);
				entry.label = resolveInfo.loadLabel(pm);
				entries.add(entry);
			}
		}
		Collections.sort(entries, new Comparator<AppListEntry>() {
			@Override
			public int compare(AppListEntry a, AppListEntry b) {
				// String.valueOf turns a null label into the text "null" rather than throwing; the
				// compare ignores case.
				return String.valueOf(a.label).compareToIgnoreCase(String.valueOf(b.label));
			}
		});
		// The handler runs on the main looper, so the list reaches the views on the UI thread.
		activity.handler.sendMessage(activity.handler.obtainMessage(0, entries));
	}
}
