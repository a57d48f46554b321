/*
 * When run, copies the stream type list preference's selected entry text into its summary, so the
 * screen shows the current choice.
 */
package com.zalvabex.common.settings;

class SoundSummaryUpdater implements Runnable {
	final SoundActivity activity;

    SoundSummaryUpdater(SoundActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
		CharSequence summary = activity.streamTypePref.getEntry();
		activity.streamTypePref.setSummary(summary);
	}
}
