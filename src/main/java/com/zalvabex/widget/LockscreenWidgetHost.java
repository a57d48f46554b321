/*
 * AppWidgetHost tied to a KeyguardActivity that makes every widget view a
 * LockscreenWidgetHostView, ignores provider changes, and drops its views when listening stops.
 */
package com.zalvabex.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import com.zalvabex.common.KeyguardActivity;

public class LockscreenWidgetHost extends AppWidgetHost {

	KeyguardActivity activity;

	public LockscreenWidgetHost(KeyguardActivity activity, int hostId) {
		super(activity, hostId);
		this.activity = activity;
	}

	@Override
	protected AppWidgetHostView onCreateView(Context context, int appWidgetId,
			AppWidgetProviderInfo appWidget) {
		return new LockscreenWidgetHostView(context);
	}

	@Override
	protected void onProvidersChanged() {

	}

	@Override
	public void stopListening() {
		super.stopListening();
		// clearViews drops the host's cached views, so widgets shown after listening restarts need
		// new views from createView.
		clearViews();
	}

}
