/*
 * Ad listener that makes the manager's banner container visible from its overridden callback,
 * undoing the GONE set in GoogleAdManager.initAd.
 */
package com.zalvabex.common.settings;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdContainerListener extends AdListener {
	final GoogleAdManager adManager;

    AdContainerListener(GoogleAdManager adManager) {
        this.adManager = adManager;
    }

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		adManager.mAdContainer.setVisibility(View.VISIBLE);
	}
}
