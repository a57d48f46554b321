/* Stand-in listener type of the app store's billing service: told the owned purchases. */
package com.zalvotix.lockscreen.billing.util;

public interface OnQueryInventoryFinishedListener {
    void onQueryInventoryFinished(BillingResult result, BillingInventory inventory);
}
