/*
 * A BaseAdManager built on the Google Mobile Ads SDK: a banner in the given container plus a
 * launch and an exit interstitial, all skipped when LockscreenSettings.enabledFlag is set or the
 * purchase flag is stored. The banner container stays hidden until AdContainerListener's callback
 * shows it, and InterstitialAdListener reads mFinished and mInterstitialLaunch from this object.
 * onBackPressed sets mFinished and clears the static mInterstitialShown, so a later resume loads
 * the interstitials again.
 */
package com.zalvabex.common.settings;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GoogleAdManager extends BaseAdManager {
	
	private AdView mAdView;
	InterstitialAd mInterstitialLaunch;
	private InterstitialAd mInterstitialExit;
	LinearLayout mAdContainer;
	boolean mFinished = false;
	/**
	 * Static, so it is shared by every instance in the process: once one resume has loaded the
	 * interstitials, later resumes skip loading until onBackPressed clears it.
	 */
	private static boolean mInterstitialShown = false;

	public GoogleAdManager(Context context) {
		super(context);
	}
	
	/**
	 * Both unit ids are null here; they are protected so a subclass can supply its own.
	 */
	protected String getAdUnitId() { 
		return null; 
	}
	
	protected String getInterstitalUnitId() {
		return null;
	}

	private AdRequest createAdRequest() {
		return new AdRequest.Builder().addKeyword("personalization").addKeyword("shopping").addKeyword("application").addKeyword("lockscreen").addKeyword("samsung").addKeyword("note")
				.addKeyword("optimus").addKeyword("lg").addKeyword("dewdrop").build();
	}
	
	@Override
	public void initAd(LinearLayout adLayout) {
		if (adLayout != null) {
			this.mAdContainer = adLayout;
			// The container is always remembered, but a banner is only created when ads apply.
			if (!LockscreenSettings.enabledFlag && !hasPurchased()) {
				mAdView = new AdView(mContext);
		        mAdView.setAdSize(AdSize.BANNER);
		        mAdView.setAdUnitId(getAdUnitId());
		        mAdContainer.addView(mAdView);
				// Hidden right after the banner is added; AdContainerListener makes it visible
				// again.
				mAdContainer.setVisibility(View.GONE);
			    mAdView.setAdListener(new AdContainerListener(this));
				AdRequest adRequest = createAdRequest();
		        mAdView.loadAd(adRequest);
			}
		}
	}
	
	@Override
	public void onActivityPause() {
		if (mAdView != null)
			mAdView.pause();
	}
	
	@Override
	public void onActivityResume() {
		com.appbrain.AppBrain.init(mContext);
		if (mAdView != null)
			mAdView.resume();
		if (!LockscreenSettings.enabledFlag && !hasPurchased() && !mInterstitialShown) {
			AdRequest adRequest = createAdRequest();
			// The casts require mContext to be an Activity; getAdManager always passes one.
			mInterstitialLaunch = new InterstitialAd((Activity)mContext);
			mInterstitialLaunch.setAdUnitId(getInterstitalUnitId());
			mInterstitialExit = new InterstitialAd((Activity)mContext);
			mInterstitialExit.setAdUnitId(getInterstitalUnitId());
			mInterstitialLaunch.loadAd(adRequest);
			mInterstitialLaunch.setAdListener(new InterstitialAdListener(this));
			mInterstitialExit.loadAd(adRequest);
			mInterstitialShown = true;
		}
	}
	
	@Override
	public void onActivityDestory() {
		if (mAdView != null) 
	    	mAdView.destroy();
	}
	
	@Override
	public void finalizeAd() {
		if (mAdView != null)
			mAdView.destroy();
	}
	
	/**
	 * Always returns false, so the caller still runs its own back handling.
	 */
	public boolean onBackPressed() {
		if (!LockscreenSettings.enabledFlag && !hasPurchased()) {
			if (mInterstitialExit != null && mInterstitialExit.isLoaded())
				mInterstitialExit.show();
			else
				com.appbrain.AppBrain.getOfferWall().show(this.mContext);
		} 
		mInterstitialShown = false;
		mFinished = true;
		return false;
	}
	@Override
	public void onOptionsItemSelected(MenuItem item) {
	}
	@Override
	public void onCreateOptionsMenu(Menu menu) {
	}
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
	}
	@Override
	public void showOffers() {
		com.appbrain.AppBrain.getOfferWall().show(this.mContext);
	}

	/**
	 * Only acts on a purchase with an existing banner; a change back to unpurchased leaves the
	 * container as it is.
	 */
	public void onPurchaseStateChanged(boolean purchased) {
		if (purchased && mAdView != null) {
			this.mAdContainer.removeView(mAdView);
		}
	}
	
}
