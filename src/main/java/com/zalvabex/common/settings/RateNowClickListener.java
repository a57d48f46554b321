/*
 * Positive button of the rate prompt shown on back press. It opens the store rating page, then
 * stores "dont_rate" in the "config" preferences so onBackPressed no longer shows the prompt; the
 * activity stays open.
 */
package com.zalvabex.common.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class RateNowClickListener implements DialogInterface.OnClickListener {
	final BaseMainActivity activity;

	RateNowClickListener(BaseMainActivity activity){
		this.activity=activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openRatePage();

		SharedPreferences sp=(SharedPreferences)activity.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor se=sp.edit();
		se.putBoolean("dont_rate", true);
		se.commit();
	}
}
