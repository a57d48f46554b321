/*
 * Shows a list of promoted apps read from an XML resource, leaves out the running app's own
 * package, and marks each app as installed or not. onCreate records the installed package names,
 * registers AllAppsReceiver for package add and remove broadcasts, parses the app list and hands
 * it to AllAppsAdapter. The adapter and the receiver read and write this activity's
 * package-visible fields directly. So apps, installedPackages, installedState, stateComputed and
 * adapter are state shared by all three classes. A custom action bar image opens the developer's
 * store page through a chooser.
 */
package com.zalvotix.lockscreen.mutualpromotion;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalvabex.common.DrawableResourceIds;
import com.zalvabex.common.IdResources;
import com.zalvabex.common.LayoutResources;
import com.zalvabex.common.Logger;
import com.zalvabex.common.PreferenceResourceIds;
import com.zalvabex.common.ResourceIds;
import com.zalvotix.lockscreen.optimus.common.StyleableAttributes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AllAppsActivity extends Activity implements View.OnClickListener {

	private static final String TAG = AllAppsActivity.class.getSimpleName();

	private ListView appList;
	AllAppsAdapter adapter;

	LayoutInflater inflater;

	/**
	 * Holds AppEntry objects in XML order; list positions are the keys of installedState and
	 * stateComputed.
	 */
	List apps;
	/**
	 * Cached installed flag for each list position, valid only where stateComputed is true for
	 * that position.
	 */
	SparseBooleanArray installedState;
	/**
	 * Marks the positions whose installedState entry is current; the receiver clears it so every
	 * row is checked again.
	 */
	SparseBooleanArray stateComputed;
	/**
	 * Package names installed when onCreate ran, then kept current by AllAppsReceiver.
	 */
	List installedPackages;

	private String packageName;

	private BroadcastReceiver packageReceiver = new AllAppsReceiver(this);

	/**
	 * Returns the entries collected so far even when parsing fails, because each exception is
	 * logged and swallowed; an unreadable resource yields an empty list. packageName must be set
	 * before this runs.
	 */
	private List loadApps(int resId) {

		List apps = new ArrayList();

		XmlResourceParser parser = null;

		try {
			parser = getResources().getXml(resId);
			AttributeSet attrs = Xml.asAttributeSet(parser);
			expectStartTag(parser, "apps");

			// Depth of the apps element; the loop ends at that element's matching end tag, or at
			// end of document, so end tags of nested elements do not stop it.
			int depth = parser.getDepth();
			int type;

			while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
					&& type != XmlPullParser.END_DOCUMENT) {

				if (type == XmlPullParser.START_TAG && "app".equals(parser.getName())) {

					// Each app element is read through the styleable set; a missing icon, name or
					// description id becomes 0 and a missing free flag becomes true.
					TypedArray a = obtainStyledAttributes(attrs, StyleableAttributes.App);

					String pkg = a.getString(StyleableAttributes.App_pkg);
					if (packageName.equals(pkg)) {
						// Skip current app.
						a.recycle();
						continue;
					}

					int iconRes = a.getResourceId(StyleableAttributes.App_icon, 0);
					int nameRes = a.getResourceId(StyleableAttributes.App_name, 0);
					int descRes = a.getResourceId(StyleableAttributes.App_desp, 0);
					boolean free = a.getBoolean(StyleableAttributes.App_free, true);

					Logger.debug(TAG, "loadApps: pkg = " + pkg);

					apps.add(new AppEntry(pkg, iconRes, nameRes, descRes, free));
					a.recycle();
				}
			}

			Logger.debug(TAG, "loadApps end: count = " + apps.size());

		} catch (XmlPullParserException e) {

			Logger.warnWithThrowable(TAG, "Got exception parsing apps.", e);

		} catch (IOException e) {

			Logger.warnWithThrowable(TAG, "Got exception parsing apps.", e);

		} catch (RuntimeException e) {

			Logger.warnWithThrowable(TAG, "Got exception parsing apps.", e);

		} finally {
			// Closes the parser on every path, including after an exception.
			if (parser != null) {
				parser.close();
			}
		}

		return apps;
	}

	/**
	 * Skips every event until the first start tag, then throws unless a start tag exists and its
	 * name matches expectedTag.
	 */
	private void expectStartTag(XmlPullParser parser, String expectedTag) throws IOException, XmlPullParserException {
		int type;
		while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
			;
		}
		if (type != XmlPullParser.START_TAG) {
			throw new XmlPullParserException("No start tag found");
		}
		if (!parser.getName().equals(expectedTag)) {
			throw new XmlPullParserException("Unexpected start tag: found " + parser.getName() + ", expected "
					+ expectedTag);
		}
	}

	/**
	 * Opens the developer listing through a chooser; FLAG_ACTIVITY_NEW_TASK is set on the wrapped
	 * intent.
	 */
	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example-Dev");
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(Intent.createChooser(intent, getResources().getString(ResourceIds.more_developer_apps)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Holo_Light);

		setContentView(LayoutResources.activity_all_apps);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setTitle("Example-Dev");

		ImageView imageView = new ImageView(this);
		imageView.setImageResource(DrawableResourceIds.all_apps_goto_gp);
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(Gravity.RIGHT);
		// Ten density-independent pixels; for example a density of 2.0 gives a 20 pixel right
		// margin.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		lp.setMargins(0, 0, padding, 0);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(imageView, lp);
		imageView.setOnClickListener(this);

		// Initialize installed state.
		List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
		// Only package names are kept; a null result leaves the list empty.
		List list = new ArrayList();
		if (packageInfos != null) {
			for (PackageInfo packageInfo : packageInfos) {
				list.add(packageInfo.packageName);
			}
		}
		installedPackages = list;

		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");

		// The receiver uses adapter and stateComputed, which are assigned later in this method; it
		// is registered without a handler, so onReceive runs on the main thread and cannot run
		// until onCreate returns.
		registerReceiver(packageReceiver, filter);

		inflater = getLayoutInflater();

		// Must be set before loadApps, which compares each entry's package against it.
		packageName = getPackageName();
		apps = loadApps(PreferenceResourceIds.all_apps);

		installedState = new SparseBooleanArray();
		stateComputed = new SparseBooleanArray();

		appList = (ListView) findViewById(IdResources.all_apps_list);
		adapter = new AllAppsAdapter(this);
		appList.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(packageReceiver);
	}

}
