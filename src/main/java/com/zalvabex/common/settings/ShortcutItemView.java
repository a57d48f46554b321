/*
 * One app of the shortcut settings row: the app's icon in a ShortcutImageView, with the launch
 * intent of the component. When no activity answers that intent, intent is null and the
 * container leaves the item out. Clicks and long clicks go to the container.
 */
package com.zalvabex.common.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvabex.common.IdResources;
import com.zalvabex.common.LayoutResources;

class ShortcutItemView extends LinearLayout {
	final ShortcutContainer container;
	ShortcutContainer.ShortcutImageView imageView;
	Intent intent;
	/** Package name of the shortcut's app. */
	String componentName;
	/** Class name of the shortcut's activity. */
	String data;

	ShortcutItemView(ShortcutContainer container, Context context, ComponentName component, boolean clickable) {
		super(context);
		this.container = container;
		LayoutInflater.from(context).inflate(LayoutResources.shortcut_item, this, true);
		imageView = (ShortcutContainer.ShortcutImageView) findViewById(IdResources.icon);

		intent = container.createLaunchIntent(component);
		if (intent != null) {
			ResolveInfo resolveInfo = container.packageManager.resolveActivity(intent, 0);
			if (resolveInfo == null) {
				intent = null;
			} else {
				componentName = component.getPackageName();
				data = component.getClassName();
				imageView.setImageDrawable(container.scaleIcon(container.getActivityIcon(resolveInfo), context));
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				if (clickable) {
					setOnClickListener(container);
					setOnLongClickListener(container);
				}
			}
		}
	}
}
