/*
 * Negative button of the rate prompt. It stores the same "dont_rate" flag as the rate-now button,
 * so the prompt never returns, then finishes the activity to complete the back press the prompt
 * interrupted.
 */
package com.zalvabex.common.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class RateLaterClickListener implements DialogInterface.OnClickListener {
	final BaseMainActivity activity;

	RateLaterClickListener(BaseMainActivity activity){
		this.activity=activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// save state 
		SharedPreferences sp=(SharedPreferences)activity.getSharedPreferences("config", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor se=sp.edit();
		se.putBoolean("dont_rate", true);
		se.commit();

		activity.finish();
	}
}
