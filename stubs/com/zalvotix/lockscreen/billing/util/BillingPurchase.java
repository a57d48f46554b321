/*
 * Stand-in for a purchase record of the app store's billing service: the SKU it was made for.
 * The stand-in service never makes one.
 */
package com.zalvotix.lockscreen.billing.util;

public class BillingPurchase {
    private final String sku;

    public BillingPurchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
