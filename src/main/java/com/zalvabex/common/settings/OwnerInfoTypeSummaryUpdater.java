/*
 * Sets the owner info list's summary to its selected entry label after a non-text owner info type
 * is chosen.
 */
package com.zalvabex.common.settings;

class OwnerInfoTypeSummaryUpdater implements Runnable {

	final PersonalitySettings settings;
	
	OwnerInfoTypeSummaryUpdater(PersonalitySettings settings) {
		this.settings = settings;
	}
	
	public void run() {
		settings.ownerInfoPreference.setSummary(settings.ownerInfoPreference.getEntry());
	}
	
}
