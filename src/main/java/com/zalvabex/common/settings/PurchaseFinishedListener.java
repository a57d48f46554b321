/*
 * Receives the result of the purchase flow started by launchPurchase. It returns early if the
 * helper was disposed, or if the purchase, null included, does not match getPurchaseSku. On a
 * match it removes the ads-free row from "other", saves the purchased flag and notifies the ad
 * manager, the same steps taken for a purchase found in the inventory.
 */
package com.zalvabex.common.settings;

import android.preference.PreferenceCategory;
import android.util.Log;

import com.zalvotix.lockscreen.billing.util.BillingPurchase;
import com.zalvotix.lockscreen.billing.util.BillingResult;
import com.zalvotix.lockscreen.billing.util.OnPurchaseFinishedListener;

class PurchaseFinishedListener implements OnPurchaseFinishedListener {
final BaseMainActivity activity;
	
	PurchaseFinishedListener(BaseMainActivity activity){
		this.activity=activity;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onPurchaseFinished(BillingResult result, BillingPurchase purchase) {
		// if we were disposed of in the meantime, quit.
		if (activity.billingHelper == null) return;

		if (!activity.isThisAppPurchase(purchase)) {
			Log.d("billing","Error while purchase.");
			return;
		} else {
			Log.d("billing", "Purchase successful.");

			// remove the purchase entry
			if(activity.purchaseAdsFreePreference!=null){
				PreferenceCategory pc=(PreferenceCategory)activity.findPreference("other");
				pc.removePreference(activity.purchaseAdsFreePreference);
			}
			// save state 
			activity.savePurchasedState(true);
			activity.adManager.onPurchaseStateChanged(true);
		}
	}

}
