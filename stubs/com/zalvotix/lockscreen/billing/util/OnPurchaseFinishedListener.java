/* Stand-in listener type of the app store's billing service: told how a purchase flow ended. */
package com.zalvotix.lockscreen.billing.util;

public interface OnPurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, BillingPurchase purchase);
}
