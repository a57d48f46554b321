/*
 * Sets the date font list's summary to its selected entry label; the settings screen's handler
 * runs it after a font change.
 */
package com.zalvabex.common.settings;

class DateFontSummaryUpdater implements Runnable {

	final PersonalitySettings settings;
	
	DateFontSummaryUpdater(PersonalitySettings settings) {
		this.settings = settings;
	}
	
	public void run() {
		settings.dateFontPreference.setSummary(settings.dateFontPreference.getEntry());
	}
	
}
