/*
 * Puts the result of getOwnerInfoSummary into the owner info summary, reaching the settings screen
 * through the OK listener that created it.
 */
package com.zalvabex.common.settings;

class OwnerInfoTextSummaryUpdater implements Runnable {

	final OwnerInfoOkListener listener;
	
	OwnerInfoTextSummaryUpdater(OwnerInfoOkListener listener) {
		this.listener = listener;
	}
	
	public void run() {
		listener.settings.ownerInfoPreference.setSummary(PersonalitySettings.getOwnerInfoSummary(listener.settings));
	}
}
