/*
 * Stand-in for the offer-wall ad service (not rebuilt): a(Context) starts it, a() gives its
 * offer wall.
 */
package com.appbrain;

import android.content.Context;

public class AppBrain {
    private static final OfferWall offerWall = new OfferWall();

    public static void a(Context context) {
    }

    public static OfferWall a() {
        return offerWall;
    }
}
