/*
 * Receives the shortcut container's actions: 1 add, 2 remove, 3 replace, with the package and
 * class of the tapped shortcut (null for add).
 */
package com.zalvabex.common.settings;

public interface ShortcutClickListener {
	void onResult(int action, String pkgName, String clzName);
}
