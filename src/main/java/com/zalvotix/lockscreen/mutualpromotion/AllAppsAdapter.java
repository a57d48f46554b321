/*
 * Adapts the activity's apps list to AppItemView rows. It reads the activity's fields directly and
 * caches each row's installed state by position until the receiver clears that cache.
 */
package com.zalvotix.lockscreen.mutualpromotion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvabex.common.LayoutResources;

class AllAppsAdapter extends BaseAdapter {

	final AllAppsActivity activity;

	AllAppsAdapter(AllAppsActivity activity) {
		this.activity = activity;
	}

	public AppEntry getAppEntry(int position) {
		return (AppEntry) activity.apps.get(position);
	}

	@Override
	public int getCount() {
		return activity.apps.size();
	}

	@Override
	public Object getItem(int position) {
		return getAppEntry(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are simply the positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AppItemView item;
		// Reuses convertView when one is given; the root of the app_item layout must be an
		// AppItemView for the cast to succeed.
		if (convertView == null) {
			item = (AppItemView) activity.inflater.inflate(LayoutResources.app_item, parent, false);
		} else {
			item = (AppItemView) convertView;
		}

		AppEntry entry = (AppEntry) activity.apps.get(position);
		boolean installed;
		// The first visit to a position looks the package up in installedPackages and caches the
		// answer. For example, position 3 is computed once and then read from installedState until
		// stateComputed is cleared.
		if (!activity.stateComputed.get(position)) {
			installed = activity.installedPackages.contains(entry.packageName);
			activity.installedState.put(position, installed);
			activity.stateComputed.put(position, true);
		} else {
			installed = activity.installedState.get(position);
		}

		item.bind(entry, installed);

		return item;
	}
}
