/*
 * Runnable that, when run, launches the shortcut widget it was built with through the view's
 * launchShortcut.
 */
package com.zalvotix.lockscreen.optimus.common;

import com.zalvabex.common.ShortcutWidget;

class ShortcutLaunchOnMove implements Runnable {
	final LGKeyguardShortcutView view;
	private final ShortcutWidget item;

	ShortcutLaunchOnMove(LGKeyguardShortcutView view, ShortcutWidget item) {
		this.view = view;
		this.item = item;
	}

	@Override
	public void run() {
		view.launchShortcut(item);
	}
}
