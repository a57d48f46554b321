/*
 * Ad listener whose callback shows the launch interstitial, unless the user has purchased,
 * onBackPressed has already set mFinished, or the launch ad is missing or fails its check.
 */
package com.zalvabex.common.settings;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
	final GoogleAdManager adManager;

    InterstitialAdListener(GoogleAdManager adManager) {
        this.adManager = adManager;
    }

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		if (!adManager.hasPurchased() && !adManager.mFinished && adManager.mInterstitialLaunch != null && 
				adManager.mInterstitialLaunch.isLoaded()) 
			adManager.mInterstitialLaunch.show();
	}
}
