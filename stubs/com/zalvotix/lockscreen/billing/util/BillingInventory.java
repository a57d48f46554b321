/*
 * Stand-in for the inventory of the app store's billing service: the purchases the user owns, by
 * SKU. The stand-in service owns nothing for the user, so no SKU has a purchase (unpaid).
 */
package com.zalvotix.lockscreen.billing.util;

public class BillingInventory {

    /** The purchase owned for the SKU, or null when there is none. */
    public BillingPurchase getPurchase(String sku) {
        return null;
    }
}
