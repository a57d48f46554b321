/*
 * Writes the captured clock size factor as text into the clock size summary, so a factor of 1.5
 * shows as "1.5".
 */
package com.zalvabex.common.settings;

class ClockSizeSummaryUpdater implements Runnable {

	final PersonalitySettings settings;
	
	private final float size;
	
	ClockSizeSummaryUpdater(PersonalitySettings settings, float size) {
		this.settings = settings;
		this.size = size;
	}
	
	public void run() {
		settings.clockSizePreference.setSummary(String.valueOf(size));
	}
	
}
