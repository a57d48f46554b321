/*
 * One row of the shortcut selection list: a launcher activity with its icon and label.
 */
package com.zalvabex.common.settings;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;

class AppListEntry {
	ActivityInfo info;
	Drawable icon;
	CharSequence label;
}
