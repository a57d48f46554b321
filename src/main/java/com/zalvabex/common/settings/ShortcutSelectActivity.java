/*
 * Lets the user pick an app and returns its package and class names to the caller. onCreate hides
 * the list, attaches the adapter and click listener, then starts AppLoadThread with an
 * AppLoadHandler tied to this activity.
 */
package com.zalvabex.common.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zalvabex.common.IdResources;
import com.zalvabex.common.LayoutResources;

import java.util.ArrayList;

public final class ShortcutSelectActivity extends Activity implements AdapterView.OnItemClickListener {
	ListView listView;

	AppListAdapter adapter;

	ProgressBar progressBar;

	PackageManager packageManager;

	final ArrayList items = new ArrayList();

	Handler handler = new AppLoadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutResources.layout_app_select);

		listView = (ListView) findViewById(IdResources.list_view);
		listView.setVisibility(View.GONE);

		adapter = new AppListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		progressBar = (ProgressBar) findViewById(IdResources.progress_bar);

		packageManager = getPackageManager();

		new AppLoadThread(this).start();

		// Default result, so leaving without a pick reports cancellation.
		setResult(RESULT_CANCELED);
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Ignores positions outside the items list.
		if (position < 0 || position >= items.size()) { return; }

		AppListEntry appInfo = (AppListEntry) items.get(position);
		Intent intent = new Intent();
		// An entry without info still returns RESULT_OK, only without the extras.
		if (appInfo.info != null) {
			intent.putExtra("pkg_name", appInfo.info.packageName);
			intent.putExtra("clz_name", appInfo.info.name);
		}
		setResult(RESULT_OK, intent);

		finish();
	}
}
