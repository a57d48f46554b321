/*
 * Tracks SIM state and carrier name strings from broadcasts and passes them to a CarrierText view.
 */
package com.zalvabex.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class SimStateReceiver extends BroadcastReceiver {
	final CarrierText carrierText;
	SimStateReceiver(CarrierText carrierText){
		this.carrierText = carrierText;
	}
	
	/**
	 * plmn and spn persist between broadcasts. A broadcast of any other action refreshes only the
	 * SIM state and reuses the last names.
	 */
	private int simState;
	private CharSequence plmn, spn;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		TelephonyManager tm = (TelephonyManager) carrierText.getContext().getSystemService(Context.TELEPHONY_SERVICE);

		// SIM state is read again from the telephony service on every broadcast, whatever its
		// action.
		simState = tm.getSimState();

		if ("android.provider.Telephony.SPN_STRINGS_UPDATED".equals(intent.getAction())) {
			if (intent.getBooleanExtra("showPlmn", false)) {
				Logger.info("CarrierText", "EXTRA_SHOW_PLMN =  TRUE ");
				plmn = intent.getStringExtra("plmn");
				// When the PLMN should be shown but is missing, the view's default is used.
				if (plmn == null) {
					plmn = carrierText.getDefaultPlmn();
				}
			} else {
				Logger.info("CarrierText", "EXTRA_SHOW_PLMN = FALSE  ");
				plmn = null;
			}

			if (intent.getBooleanExtra("showSpn", false)) {
				String spnExtra = intent.getStringExtra("spn");
				// When the SPN should be shown but is missing, the previous value is kept instead
				// of cleared.
				if (spnExtra != null) {
					spn = spnExtra;
				}
			} else {
				spn = null;
			}
		}
		carrierText.updateText(simState, plmn, spn);
	}
}
