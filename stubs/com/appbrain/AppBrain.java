/*
 * Stand-in for the offer-wall ad service (not rebuilt): init(Context) starts it, getOfferWall()
 * gives its offer wall.
 */
package com.appbrain;

import android.content.Context;

public class AppBrain {
    private static final OfferWall offerWall = new OfferWall();

    public static void init(Context context) {
    }

    public static OfferWall getOfferWall() {
        return offerWall;
    }
}
