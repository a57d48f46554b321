/*
 * The main settings list under the names a flavour supplies: its licence key is the billing key,
 * its ads-free SKU is both the inventory and the purchase SKU, and its package name makes the store
 * link that share uses.
 */
package com.zalvabex.common.settings;

public abstract class BaseSettingsActivity extends BaseMainActivity {

	abstract protected String getLicenseKey();
	abstract protected String getAdsFreeSku();
	abstract protected String getAppPackageName();

	@Override
	protected String getBillingKey() {
		return getLicenseKey();
	}

	@Override
	protected String getInventorySku() {
		return getAdsFreeSku();
	}

	@Override
	protected String getPurchaseSku() {
		return getAdsFreeSku();
	}

	@Override
	protected String getStoreUrl() {
		return "https://play.google.com/store/apps/details?id="+getAppPackageName();
	}
}
