/*
 * Receives the result of the billing setup started in onCreate. On success, and only while the
 * helper has not been disposed, it sets billingReady and starts an inventory query handled by
 * BillingInventoryListener. A failure is only logged, which leaves purchases blocked.
 */
package com.zalvabex.common.settings;

import android.util.Log;

import com.zalvotix.lockscreen.billing.util.BillingResult;
import com.zalvotix.lockscreen.billing.util.OnSetupFinishedListener;

class BillingSetupListener implements OnSetupFinishedListener {
	final BaseMainActivity activity;
	
	BillingSetupListener(BaseMainActivity activity){
		this.activity=activity;
	}

	@Override
	public void onSetupFinished(BillingResult result) {
		if(result.isSuccess()){
			Log.i("billing", "setup success.");
			
			if(activity.billingHelper!=null){
				activity.billingReady=true;
				activity.billingHelper.queryInventoryAsync(new BillingInventoryListener(this));
			}
		}else{
			Log.e("billing", "setup failed. result = "+result);
		}
	}
}
