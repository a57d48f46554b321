/*
 * Resolves resources by name at runtime within the context's own package.
 */
package com.zalvabex.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourceLookup {
	public static String getStringByName(Context context, String name) {
		Resources res = context.getResources();
		int id = res.getIdentifier(name, "string", context.getPackageName());
		// getIdentifier returns 0 when no resource has that name; this method then returns an
		// empty string, getDrawableByName returns null and getIdByName passes the 0 through.
		return id > 0 ? res.getString(id) : "";
	}

	public static Drawable getDrawableByName(Context context, String name) {
		Resources res = context.getResources();
		int id = res.getIdentifier(name, "drawable", context.getPackageName());
		return id > 0 ? res.getDrawable(id) : null;
	}

	public static int getIdByName(Context context, String name) {
		Resources res = context.getResources();
		return res.getIdentifier(name, "id", context.getPackageName());
	}
}
