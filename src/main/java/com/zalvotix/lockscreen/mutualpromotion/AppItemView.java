/*
 * Renders one promoted app row. onFinishInflate finds the main row's icon, name and state views
 * and attaches one shared AppItemClickListener; bind then fills those views from an AppEntry and
 * an installed flag. The expanded part, with the description and store button, lives in a ViewStub
 * and is inflated only on the first expand. After that, expand and collapse only toggle its
 * visibility. Because rows are recycled, bind also refreshes the description once the expanded
 * part exists.
 */
package com.zalvotix.lockscreen.mutualpromotion;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvabex.common.DrawableResourceIds;
import com.zalvabex.common.IdResources;
import com.zalvabex.common.ResourceIds;

public class AppItemView extends LinearLayout {

	private AppEntry appEntry;

	private OnClickListener clickListener = new AppItemClickListener(this);

	/**
	 * Loaded by bind on first use and reused for every later installed row.
	 */
	private Drawable installedIcon;

	private ImageView iconView;
	private TextView nameView;
	private TextView stateView;
	private TextView descView;
	private ViewStub expandedStub;

	View mainView;
	View expandedView;
	TextView storeButton;

	/**
	 * bind does not reset this, so a recycled row keeps its previous expanded or collapsed state.
	 */
	boolean expanded;

	public AppItemView(Context context) {
		super(context);
	}

	public AppItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Requests the drawable at 1.5 times the screen density, rounded; for example 320 dpi gives
	 * 480. The switch has only a default branch, so every density takes this path. Before API 15
	 * the density is instead applied to the loaded drawable as a bitmap.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	private Drawable loadDrawableForDensity(int drawableRes) {
		final int displayDensity = getResources().getDisplayMetrics().densityDpi;

		switch (displayDensity) {
		default:
			int scaledDensity = (int) (displayDensity * 1.5f + 0.5f);
			Drawable drawable;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				drawable = getResources().getDrawableForDensity(drawableRes, scaledDensity);
			} else {
				drawable = getResources().getDrawable(drawableRes);
				((BitmapDrawable) drawable).setTargetDensity(scaledDensity);
			}
			return drawable;
		}
	}

	private void inflateExpanded() {
		// A ViewStub can be inflated only once, so this is reached only through expand, which
		// first checks expandedView for null.
		expandedView = expandedStub.inflate();
		expandedView.setOnClickListener(clickListener);
		descView = (TextView) expandedView.findViewById(IdResources.app_item_expanded_desp);
		storeButton = (TextView) expandedView.findViewById(IdResources.app_item_expanded_gp);
		storeButton.setOnClickListener(clickListener);

		// If bind has not run yet, the description stays empty until the next bind.
		if (appEntry != null) {
			descView.setText(Html.fromHtml(getResources().getString(appEntry.descRes)));
		}
	}

	final void openStorePage() {
		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appEntry.packageName);
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(Intent.createChooser(intent, getResources().getString(ResourceIds.more_developer_apps)));
	}

	/**
	 * Does nothing when already collapsed; requestLayout lets the list measure the row's new
	 * height.
	 */
	public void collapse() {
		if (expanded) {
			expandedView.setVisibility(View.GONE);
			expanded = false;
			requestLayout();
		}
	}

	public void bind(AppEntry appEntry, boolean installed) {

		this.appEntry = appEntry;

		iconView.setImageDrawable(loadDrawableForDensity(appEntry.iconRes));

		nameView.setText(appEntry.nameRes);

		if (installed) {
			stateView.setText(ResourceIds.app_item_state_installed);
			if (installedIcon == null) {
				installedIcon = getResources().getDrawable(DrawableResourceIds.app_item_main_state_installed);
			}
			// Uses the intrinsic-bounds variant because the loaded drawable has no bounds set.
			stateView.setCompoundDrawablesWithIntrinsicBounds(installedIcon, null, null, null);
		} else {
			if (appEntry.free) {
				stateView.setText(ResourceIds.app_item_state_free);
			} else {
				stateView.setText(ResourceIds.app_item_state_paid);
			}
			// Removes any installed icon left over from the row's previous use.
			stateView.setCompoundDrawables(null, null, null, null);
		}

		// descView exists only after the expanded part has been inflated.
		if (expandedView != null) {
			descView.setText(Html.fromHtml(getResources().getString(appEntry.descRes)));
		}
	}

	public void expand() {
		if (!expanded) {
			if (expandedView == null) {
				inflateExpanded();
			}
			expandedView.setVisibility(View.VISIBLE);
			expanded = true;
			requestLayout();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The inflated layout must contain these ids, since the results are used without null
		// checks.
		mainView = findViewById(IdResources.app_item_main);
		mainView.setOnClickListener(clickListener);

		iconView = (ImageView) mainView.findViewById(IdResources.app_item_main_icon);
		nameView = (TextView) mainView.findViewById(IdResources.app_item_main_name);
		stateView = (TextView) mainView.findViewById(IdResources.app_item_main_state);

		expandedStub = (ViewStub) findViewById(IdResources.app_item_expanded_stub);
		expanded = false;
	}

}
