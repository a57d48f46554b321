/*
 * Shows the lockscreen when run; the service posts it two seconds after a start intent flagged
 * boot_complete.
 */
package com.zalvabex.common;

class DelayedBootRunnable implements Runnable {
	final IntentActions service;

	DelayedBootRunnable(IntentActions service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.launchLockScreen(service);
	}
}
