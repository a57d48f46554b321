/*
 * Writes the captured date size factor as text into the date size summary, so a factor of 0.8
 * shows as "0.8".
 */
package com.zalvabex.common.settings;

class DateSizeSummaryUpdater implements Runnable {

	final PersonalitySettings settings;
	
	private final float size;
	
	DateSizeSummaryUpdater(PersonalitySettings settings, float size) {
		this.settings = settings;
		this.size = size;
	}
	
	public void run() {
		settings.dateSizePreference.setSummary(String.valueOf(size));
	}
	
}
