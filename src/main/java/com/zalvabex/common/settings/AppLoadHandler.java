/*
 * Takes the loaded app list on the main thread: fills the activity's items, refreshes the list and
 * swaps the progress bar for the list.
 */
package com.zalvabex.common.settings;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.List;

class AppLoadHandler extends Handler {
	final ShortcutSelectActivity activity;

	AppLoadHandler(ShortcutSelectActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.items.clear();
		activity.items.addAll((List) msg.obj);
		activity.adapter.notifyDataSetChanged();
		activity.listView.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
	}
}
