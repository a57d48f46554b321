/*
 * Stand-in for the ad service's banner sizes (the ad service is not rebuilt); BANNER is the
 * standard banner.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
