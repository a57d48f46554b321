/*
 * Stand-in for the app store's in-app billing helper; the billing service itself is not rebuilt.
 * It answers unpaid: setup succeeds, the inventory holds no purchase, and a purchase flow ends
 * without a purchase ("billing unavailable"). Like the service, it answers later on the main
 * thread, and says nothing more once disposed.
 */
package com.zalvotix.lockscreen.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class BillingHelper {
    private static final int BILLING_UNAVAILABLE = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debug;
    private boolean disposed;

    public BillingHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        debug = enable;
    }

    public void startSetup(final OnSetupFinishedListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onSetupFinished(new BillingResult(0, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(final OnQueryInventoryFinishedListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new BillingResult(0, "Inventory refresh successful."),
                        new BillingInventory());
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            final OnPurchaseFinishedListener listener, String payload) {
        post(new Runnable() {
            public void run() {
                listener.onPurchaseFinished(new BillingResult(BILLING_UNAVAILABLE, "Billing unavailable."), null);
            }
        });
    }

    /** No purchase flow ever runs in an activity, so no result is the helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
    }

    private void post(final Runnable answer) {
        handler.post(new Runnable() {
            public void run() {
                if (disposed) return;
                if (debug) Log.d("billing", "stand-in answers");
                answer.run();
            }
        });
    }
}
