/*
 * Sets the clock font list's summary to its selected entry label; the settings screen's handler
 * runs it after a font change.
 */
package com.zalvabex.common.settings;

class ClockFontSummaryUpdater implements Runnable {

	final PersonalitySettings settings;
	
	ClockFontSummaryUpdater(PersonalitySettings settings) {
		this.settings = settings;
	}
	
	public void run() {
		settings.clockFontPreference.setSummary(settings.clockFontPreference.getEntry());
	}
	
}
