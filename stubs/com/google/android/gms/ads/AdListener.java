/*
 * Stand-in for the ad service's listener (the ad service is not rebuilt). onAdLoaded() is the "ad
 * loaded" callback; the stand-in service never loads an ad, so it is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
