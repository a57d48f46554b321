/*
 * Keeps the activity's installed package list in step with package add and remove broadcasts, then
 * makes the list redraw.
 */
package com.zalvotix.lockscreen.mutualpromotion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AllAppsReceiver extends BroadcastReceiver {

	final AllAppsActivity activity;

	AllAppsReceiver(AllAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		String data = intent.getDataString();
		// Takes the text after the first colon of the package URI, so package:com.example.app
		// becomes com.example.app.
		String packageName = data.substring(data.indexOf(':') + 1);

		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			activity.installedPackages.add(packageName);
		} else {
			activity.installedPackages.remove(packageName);
		}
		// Clearing the cache makes getView check every row against the updated list again.
		activity.stateComputed.clear();
		activity.adapter.notifyDataSetChanged();
	}
}
