/*
 * Handles the asynchronous inventory query that follows a successful setup, and reaches the
 * activity through the setup listener's field. It quits when the helper was disposed in the
 * meantime or when the query failed. Otherwise it looks up the purchase stored under the inventory
 * SKU. When that purchase's SKU matches the purchase SKU, it removes the ads-free row, records the
 * purchase and notifies the ad manager.
 */
package com.zalvabex.common.settings;

import android.preference.PreferenceCategory;
import android.util.Log;

import com.zalvotix.lockscreen.billing.util.BillingInventory;
import com.zalvotix.lockscreen.billing.util.BillingResult;
import com.zalvotix.lockscreen.billing.util.OnQueryInventoryFinishedListener;

class BillingInventoryListener implements OnQueryInventoryFinishedListener {
	final BillingSetupListener setupListener;

	BillingInventoryListener(BillingSetupListener setupListener) {
		this.setupListener = setupListener;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onQueryInventoryFinished(BillingResult result, BillingInventory inv) {
		Log.d("billing", "Query inventory finished.");

		// Have we been disposed of in the meantime? If so, quit.
		if (setupListener.activity.billingHelper == null)
			return;

		// Is it a failure?
		if (result.isFailure()) {
			Log.i("billing",
					"Failed to query inventory: " + result);
			return;
		}

		Log.d("billing", "Query inventory was successful.");

		// Do we have the premium upgrade?
		com.zalvotix.lockscreen.billing.util.BillingPurchase purchase = inv
				.getPurchase(setupListener.activity.getInventorySku());
		// An inventory entry whose SKU differs from getPurchaseSku counts as not purchased, and
		// nothing changes.
		boolean purchased = (purchase != null) && setupListener.activity.isThisAppPurchase(purchase);
		if (purchased) {
			Log.d("billing",
					"User has purchased before!");

			// purchased, enable ad remover
			if(setupListener.activity.purchaseAdsFreePreference!=null){
				PreferenceCategory pc=(PreferenceCategory)setupListener.activity.findPreference("other");
				pc.removePreference(setupListener.activity.purchaseAdsFreePreference);
			}
			// save state 
			setupListener.activity.savePurchasedState(true);
			setupListener.activity.adManager.onPurchaseStateChanged(true);
		}
	}
}
