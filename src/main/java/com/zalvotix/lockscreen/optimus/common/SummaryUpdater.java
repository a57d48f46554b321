/*
 * Runnable that sets the date preference's summary to its currently selected entry.
 */
package com.zalvotix.lockscreen.optimus.common;

class SummaryUpdater implements Runnable {
	final LGPersonalityActivity activity;

	SummaryUpdater(LGPersonalityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.datePreference.setSummary(this.activity.datePreference.getEntry());
	}
}
