/*
 * Runnable that hands its stored shortcut widget to the view's launchShortcut when it runs, for
 * posting later.
 */
package com.zalvotix.lockscreen.optimus.common;

import com.zalvabex.common.ShortcutWidget;

class ShortcutLaunchOnUp implements Runnable {
	final LGKeyguardShortcutView view;
	private final ShortcutWidget item;

	ShortcutLaunchOnUp(LGKeyguardShortcutView view, ShortcutWidget item) {
		this.view = view;
		this.item = item;
	}

	@Override
	public void run() {
		view.launchShortcut(item);
	}
}
