/*
 * Stand-in for the offer wall of the offer-wall ad service (not rebuilt): show(Context) would show
 * the offers; no service is reachable, so it shows nothing.
 */
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class OfferWall {
    public void show(Context context) {
        Log.i("OfferWall", "no offers: the ad service is not reachable");
    }
}
