/* Stand-in listener type of the app store's billing service: told when setup has finished. */
package com.zalvotix.lockscreen.billing.util;

public interface OnSetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
