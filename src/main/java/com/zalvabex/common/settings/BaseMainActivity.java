/*
 * Hosts the app's main settings list. It binds each preference row to listeners, turns switch
 * changes into LockscreenSettings writes and service start or stop, and opens detail screens or
 * share, rate and store actions on clicks. An ad manager is created whenever a content view is
 * set, and it is consulted for menus, back presses and purchase state. The preference wiring reads
 * that ad manager, so setContentView must run before preferences are added. When no purchase is
 * recorded, a BillingHelper is set up in onCreate, and the listener classes report back through
 * the fields billingHelper, billingReady, purchaseAdsFreePreference and adManager. Subclasses
 * supply the billing key and SKUs.
 */
package com.zalvabex.common.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalvotix.lockscreen.mutualpromotion.AllAppsActivity;
import com.zalvabex.common.AnimRes;
import com.zalvabex.common.IdResources;
import com.zalvabex.common.IntentActions;
import com.zalvabex.common.LayoutResources;
import com.zalvabex.common.Logger;
import com.zalvabex.common.PreferenceResourceIds;
import com.zalvabex.common.ResourceIds;
import com.zalvabex.common.settings.swipe.SwipePagesFragment;

@SuppressWarnings("deprecation")
public abstract class BaseMainActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener{

	@SuppressWarnings("unused")
	private static Handler handler=new Handler();

	private CheckBoxPreference enableLockscreenPreference;
	private Preference personalityPreference;
	protected SwitchPreference swipePagesPreference;
	protected SwitchPreference shortcutPreference;
	private SwitchPreference notificationPreference;
	private Preference soundPreference;
	private Preference moreFreeAppsPreference;
	private Preference shareThisAppPreference;
	private Preference rateThisAppPreference;
	private Preference systemUiPreference;
	private Preference moreDeveloperAppsPreference;
	private Preference moreSettingsPreference;
	/**
	 * Set by initAdView from BaseAdManager.getAdManager, so it is null until a content view is
	 * set; initPreferences, the menus, back handling and the billing listeners all read it.
	 */
	BaseAdManager adManager;
	/**
	 * Ads-free purchase row; the billing listeners remove it from the "other" category once a
	 * matching purchase is confirmed.
	 */
	Preference purchaseAdsFreePreference;
	/**
	 * Created in onCreate only when no purchase is recorded. onDestroy nulls it, and pending
	 * billing listeners read that null as the sign to stop.
	 */
	com.zalvotix.lockscreen.billing.util.BillingHelper billingHelper;
	/**
	 * Set true by BillingSetupListener after a successful setup; until then launchPurchase shows
	 * an error dialog instead of starting a purchase.
	 */
	boolean billingReady=false;

	/**
	 * AdScrollListener reuses this as the key of a per-row tag marking rows it already rearranged;
	 * View.setTag(int, Object) needs a resource id as its key, and this is one.
	 */
	final static int adLayoutId=IdResources.AdLinearLayout;

	/**
	 * Returns the first direct child that is the android.R.id.icon view or contains it, so the
	 * whole wrapper is found rather than the nested icon. Returns null for a view that is not a
	 * group, or when no child matches.
	 */
	View findIconChild(View view){
		if(view instanceof ViewGroup){
			ViewGroup v=(ViewGroup)view;
			for(int i=0; i<v.getChildCount(); i++){
				View c=v.getChildAt(i);
				if(c.getId()==android.R.id.icon || c.findViewById(android.R.id.icon)!=null){
					return c;
				}
			}
			return null;
		}else{
			return null;
		}
	}

	/**
	 * Same search as findIconChild, but for android.R.id.title; when one child wraps both icon and
	 * title, both searches return that same child.
	 */
	final View findTitleChild(View view){
		if(view instanceof ViewGroup){
			ViewGroup v=(ViewGroup)view;
			for(int i=0; i<v.getChildCount(); i++){
				View c=v.getChildAt(i);
				if(c.getId()==android.R.id.title || c.findViewById(android.R.id.title)!=null){
					return c;
				}
			}
			return null;
		}else{
			return null;
		}
	}

	/**
	 * Before billing setup succeeds, the user only sees an error dialog. Otherwise the purchase
	 * flow starts with request code 1000; its result comes back through onActivityResult into the
	 * helper and ends in PurchaseFinishedListener.
	 */
	private void launchPurchase(String iabSku){
		if(!billingReady){
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setMessage(ResourceIds.billing_error);
			builder.setNeutralButton(getResources().getString(ResourceIds.ok), new BillingErrorDismissListener(this));
			builder.create().show();

			return;
		}

		//purchase
		if(billingHelper!=null){
			billingHelper.launchPurchaseFlow(this, iabSku, 1000,
					new PurchaseFinishedListener(this), getPurchaseSku());
		}
	}

	/**
	 * Stores the flag under "purchased" in the shared "config" preferences. commit writes
	 * synchronously, so the value is saved before callers notify the ad manager.
	 */
	void savePurchasedState(boolean v){
		// save state 
		SharedPreferences sp=getSharedPreferences("config", MODE_MULTI_PROCESS);
		SharedPreferences.Editor se=sp.edit();
		se.putBoolean("purchased", v);
		se.commit();
	}

	/**
	 * A purchase counts only when its SKU equals getPurchaseSku(); a null purchase or a null SKU
	 * gives false.
	 */
	boolean isThisAppPurchase(com.zalvotix.lockscreen.billing.util.BillingPurchase purchase){
		if(purchase!=null){
			String sku=purchase.getSku();
			return getPurchaseSku().equals(sku);
		}

		return false;
	}

	/**
	 * Looks up each row by key and attaches this activity as its listener; a missing key leaves
	 * the field null, and every later handler skips that row. Runs again whenever preferences are
	 * added or the screen is replaced, rebinding the fields to the newest lookups.
	 */
	private void initPreferences(){
		Logger.info("BaseMainActivity", "initPreferences, ---->  start ");
		enableLockscreenPreference=(CheckBoxPreference)findPreference("enable_lockscreen");
		Logger.info("BaseMainActivity", "mPreferenceEnableLockscreen = "+enableLockscreenPreference);
		if(enableLockscreenPreference!=null){
			enableLockscreenPreference.setOnPreferenceChangeListener(this);
		}

		personalityPreference=(Preference)findPreference("personality");
		Logger.info("BaseMainActivity", "mPreferencePersonality = "+personalityPreference);
		if(personalityPreference!=null){
			personalityPreference.setOnPreferenceClickListener(this);
		}

		swipePagesPreference=(SwitchPreference)findPreference("swipe_pages");
		Logger.info("BaseMainActivity", "mPreferenceSwipePages = "+swipePagesPreference);
		if(swipePagesPreference!=null){
			swipePagesPreference.setOnPreferenceChangeListener(this);
			swipePagesPreference.setOnPreferenceClickListener(this);
		}

		shortcutPreference=(SwitchPreference)findPreference("enable_shortcut");
		Logger.info("BaseMainActivity", "mPreferenceShortcut = "+shortcutPreference);
		if(shortcutPreference!=null){
			shortcutPreference.setOnPreferenceChangeListener(this);
			shortcutPreference.setOnPreferenceClickListener(this);
		}

		notificationPreference=(SwitchPreference)findPreference("enable_notification");
		Logger.info("BaseMainActivity", "mPreferenceNotification = "+notificationPreference);
		if(notificationPreference!=null){
			notificationPreference.setOnPreferenceChangeListener(this);
			notificationPreference.setOnPreferenceClickListener(this);
		}

		soundPreference=(Preference)findPreference("sound");
		Logger.info("BaseMainActivity", "mPreferenceSound = "+soundPreference);
		if(soundPreference!=null){
			soundPreference.setOnPreferenceClickListener(this);
		}

		moreFreeAppsPreference = (Preference)findPreference("more_free_apps");
		Logger.info("BaseMainActivity", "mPreferenceMoreFreeApps = "+moreFreeAppsPreference);
		if(moreFreeAppsPreference!=null){
			moreFreeAppsPreference.setOnPreferenceClickListener(this);
		}

		shareThisAppPreference = (Preference)findPreference("share_this_app");
		Logger.info("BaseMainActivity", "mPreferenceShareThisApp = "+shareThisAppPreference);
		if(shareThisAppPreference!=null){
			shareThisAppPreference.setOnPreferenceClickListener(this);
		}

		rateThisAppPreference=(Preference)findPreference("rate_this_app");
		Logger.info("BaseMainActivity", "mPreferenceRateThisApp = "+rateThisAppPreference);
		if(rateThisAppPreference!=null){
			rateThisAppPreference.setOnPreferenceClickListener(this);
		}

		systemUiPreference=(Preference)findPreference("system_ui");
		Logger.info("BaseMainActivity", "mPreferenceSystemUI = "+systemUiPreference);
		if(systemUiPreference!=null){
			systemUiPreference.setOnPreferenceClickListener(this);

			int titleResId;
			// Devices with a navigation bar get a title covering both bars; others get the status
			// bar title only.
			if(DeviceFlags.isNavigationBarSupported()){
				titleResId=ResourceIds.statusbar_navbar;
			}else{
				titleResId=ResourceIds.status_bar;
			}
			systemUiPreference.setTitle(titleResId);
		}

		moreDeveloperAppsPreference=(Preference)findPreference("more_developer_apps");
		if(moreDeveloperAppsPreference!=null){
			moreDeveloperAppsPreference.setOnPreferenceClickListener(this);
		}

		moreSettingsPreference=(Preference)findPreference("more_settings");
		if(moreSettingsPreference!=null){
			moreSettingsPreference.setOnPreferenceClickListener(this);
		}

		purchaseAdsFreePreference=(Preference)findPreference("purchase_ads_free");
		if(purchaseAdsFreePreference!=null){
			purchaseAdsFreePreference.setOnPreferenceClickListener(this);
			// Needs adManager, which setContentView has already set. A recorded purchase removes
			// the row, and the "other" key must name a PreferenceCategory for the cast.
			if(adManager.hasPurchased()){
				PreferenceCategory pc=(PreferenceCategory)findPreference("other");
				pc.removePreference(purchaseAdsFreePreference);
			}
		}

		Logger.info("BaseMainActivity", "initPreferences, <----  end ");
	}

	/**
	 * Called from onResume, so the switches show the stored LockscreenSettings values each time
	 * the screen returns to the front, including values changed elsewhere.
	 */
	private void syncPreferenceStates(){
		if(enableLockscreenPreference!=null){
			enableLockscreenPreference.setChecked(LockscreenSettings.isLockscreenEnabled(this));
		}

		if(swipePagesPreference!=null){
			swipePagesPreference.setChecked(LockscreenSettings.isSwipePages(this));
		}

		if(shortcutPreference!=null){
			shortcutPreference.setChecked(LockscreenSettings.isShortcutEnabled(this));
		}

		if(notificationPreference!=null){
			notificationPreference.setChecked(LockscreenSettings.isShowNotification(this));
		}
	}

	/**
	 * Attaches AdScrollListener to the preference list; that listener rearranges one row near the
	 * end of the list as it scrolls.
	 */
	private View setupScrollListener(){
		ListView lv=(ListView)findViewById(android.R.id.list);
		lv.setOnScrollListener(new AdScrollListener(this));

		return null;
	}

	/**
	 * True once either button of the rate prompt has stored "dont_rate"; the default is false, so
	 * the prompt shows on the first back press.
	 */
	private boolean isRateDismissed(){
		SharedPreferences sp=(SharedPreferences)getSharedPreferences("config", MODE_MULTI_PROCESS);
		return sp.getBoolean("dont_rate", false);
	}

	final void openRatePage(){
		Uri uri = Uri.parse("market://details?id=" + getPackageName()); 
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri); 

		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(goToMarket,getResources().getString(ResourceIds.rate_this_app)));
	}

	/**
	 * Runs from every setContentView override, so the layout just set must hold the AdLinearLayout
	 * container. Each call replaces adManager with the result of getAdManager.
	 */
	private void initAdView(){
		adManager=BaseAdManager.getAdManager(this);

		LinearLayout adContainer=(LinearLayout)findViewById(IdResources.AdLinearLayout);
		Log.i("BaseMainActivity", "initAdView, adContainer = "+adContainer);
		adManager.initAd(adContainer);
	}

	private void releaseAd(){
		adManager.finalizeAd();
	}

	private void showThanksList(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle(ResourceIds.thank_list);
		builder.setMessage(ResourceIds.thank_list_msg);
		builder.setPositiveButton(getText(ResourceIds.ok), new ThankListDismissListener(this));
		AlertDialog dialog=builder.create();
		dialog.show();
	}

	abstract protected String getBillingKey();

	/**
	 * Any exception from startActivity, such as no matching activity, is logged instead of
	 * crashing; the slide-in transition is applied only when the start succeeded.
	 */
	protected void startActivitySafely(Intent intent){
		try{
			startActivity(intent);
			overridePendingTransition(AnimRes.push_right_in, AnimRes.empty);
		}catch(Exception ex){
			Log.e("BaseMainActivity", Log.getStackTraceString(ex));
		}
	}

	@Override
	public void addPreferencesFromIntent(Intent intent) {
		super.addPreferencesFromIntent(intent);
		initPreferences();
	}

	@Override
	public void addPreferencesFromResource(int preferencesResId) {
		// The superclass adds the rows first, so initPreferences can find them by key.
		super.addPreferencesFromResource(preferencesResId);
		initPreferences();
	}

	abstract protected String getInventorySku();
	abstract protected String getPurchaseSku();

	/**
	 * Store web page for this package; used as the text of the share intent, and subclasses may
	 * override it.
	 */
	protected String getStoreUrl(){
		return "https://play.google.com/store/apps/details?id="+getPackageName();
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// The billing helper gets the first look at each result; only when it returns false does
		// the superclass receive the result.
		Log.d("BaseMainActivity", "onActivityResult("+arg0+","+arg1+","+arg2);
		if(billingHelper!=null){
			if(!billingHelper.handleActivityResult(arg0, arg1, arg2)){
				super.onActivityResult(arg0, arg1, arg2);
			}else{
				Log.d("BaseMainActivity", "onActivityResult handled by IABUtil.");
			}
		}
	}

	@Override
	public void onBackPressed(){
		// Until the rate prompt is answered, back shows a non-cancelable dialog and the activity
		// stays. Both buttons store "dont_rate", so later presses skip the prompt.
		if(isRateDismissed()==false){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(ResourceIds.rate_this_app_msg)
			.setPositiveButton(getString(ResourceIds.rate_now), new RateNowClickListener(this))
			.setNegativeButton(getString(ResourceIds.rate_later), new RateLaterClickListener(this))
			.setCancelable(false);
			AlertDialog dialog=builder.create();
			dialog.show();

			return;
		}

		// A true result means the ad manager consumed the press and the activity stays open.
		if(adManager.onBackPressed()==true){
			return;
		}

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: setContentView creates adManager, and initPreferences, run by
		// addPreferencesFromResource, then reads it.
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.config_main);
		addPreferencesFromResource(PreferenceResourceIds.config);

		// Restarts the lock-screen service whenever the settings open with the feature on.
		if(LockscreenSettings.isLockscreenEnabled(this)){
			startService(new Intent(IntentActions.getServiceAction(this)).setPackage(getPackageName()));
		}

		// Billing is set up only when no purchase is recorded; otherwise billingHelper stays null.
		if(!adManager.hasPurchased()){
			String base64EncodedPublicKey = getBillingKey();
			billingHelper=new com.zalvotix.lockscreen.billing.util.BillingHelper(this, base64EncodedPublicKey);
			billingHelper.enableDebugLogging(true);
			billingHelper.startSetup(new BillingSetupListener(this));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the thank-you list and is matched in onOptionsItemSelected; the ad manager
		// adds its own items after it.
		menu.add(0, 0, 1, ResourceIds.thank_list);
		adManager.onCreateOptionsMenu(menu);
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseAd();

		// Disposing and nulling billingHelper makes pending billing listeners return early,
		// because each one checks it for null first.
		if(billingHelper != null){
			billingHelper.dispose();
			billingHelper = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case 0:
			showThanksList();
			break;
		}

		// Every item, whether handled above or not, is also passed to the ad manager.
		adManager.onOptionsItemSelected(item);
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if(enableLockscreenPreference == preference){
			boolean enable=(Boolean)newValue;
			LockscreenSettings.setLockscreenEnabled(this, enable);
			if(enable){
				startService(new Intent(IntentActions.getServiceAction(this)).setPackage(getPackageName()));
			}else{
				stopService(new Intent(IntentActions.getServiceAction(this)).setPackage(getPackageName()));
			}
		}else if(swipePagesPreference == preference){
			boolean v=(Boolean)newValue;
			LockscreenSettings.setSwipePages(this, v);
		}else if(shortcutPreference==preference){
			boolean v=(Boolean)newValue;
			LockscreenSettings.setShortcutEnabled(this, v);
		}else if(notificationPreference==preference){
			boolean v=(Boolean)newValue;
			LockscreenSettings.setShowNotification(this, v);
		}

		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		boolean handled=true;
		if(personalityPreference == preference){
			Logger.info("BaseMainActivity", "personality preference clicked!");
			Intent intent=new Intent(DisplaySettings.getPersonalityAction(this));

			startActivitySafely(intent);
		}else if(swipePagesPreference == preference){
			Logger.info("BaseMainActivity", "swipe pages preference clicked!");
			Intent intent=new Intent(this, SwipePagesSettingsActivity.class);
			intent.putExtra("extra_fragment", SwipePagesFragment.class.getName());

			startActivitySafely(intent);
		}else if(shortcutPreference == preference){
			Logger.info("BaseMainActivity", "short cut preference clicked!");
			Intent intent=new Intent(this, ShortcutActivity.class);

			startActivitySafely(intent);
		}else if(notificationPreference == preference){
			Intent intent=new Intent(this, NotificationActivity.class);

			startActivitySafely(intent);
		}else if(soundPreference==preference){
			Intent intent=new Intent(this, SoundActivity.class);

			startActivitySafely(intent);
		}else if(moreFreeAppsPreference == preference){
			adManager.showOffers();
		}else if(shareThisAppPreference==preference){
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(ResourceIds.app_name));
			shareIntent.putExtra(Intent.EXTRA_TEXT, getStoreUrl());

			// Shares the store URL, with the app name as the subject, through a chooser.
			startActivity(Intent.createChooser(shareIntent, getResources().getString(ResourceIds.share_this_app)));
		}else if(rateThisAppPreference==preference){
			openRatePage();
		}else if(systemUiPreference==preference){
			Intent intent = new Intent(DeviceFlags.getSystemUiAction(this));
			startActivitySafely(intent);
		}else if(moreDeveloperAppsPreference == preference){
			try{
				Intent intent = new Intent(this, AllAppsActivity.class);
				startActivity(intent);
			}catch(Exception ex){
				Log.e("BaseMainActivity", Log.getStackTraceString(ex));
			}
			handled=false;
		}else if(moreSettingsPreference == preference){
			Intent intent = new Intent(this, MoreConfigActivity.class);
			startActivitySafely(intent);
		}else if(purchaseAdsFreePreference == preference){
			// Buys the inventory SKU; the purchase and inventory listeners then accept it only
			// when its SKU matches getPurchaseSku.
			launchPurchase(getInventorySku());
		}else{
			handled=false;
		}

		return handled;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		adManager.onPrepareOptionsMenu(menu);
		
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The scroll listener is attached only when the more_free_apps row exists.
		if(moreFreeAppsPreference!=null){
			setupScrollListener();
		}
		// sync preference state with save value
		syncPreferenceStates();
		adManager.onActivityResume();
	}

	@Override
	protected void onStart() {
		Logger.info("BaseMainActivity", "onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Logger.info("BaseMainActivity", "onStop");
		super.onStop();
	}

	@Override
	protected void onUserLeaveHint() {
		Logger.info("BaseMainActivity", "onUserLeaveHint");
		super.onUserLeaveHint();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Every setContentView variant reinitializes the ad view, so adManager exists however the
		// layout is set.
		super.setContentView(layoutResID);
		initAdView();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initAdView();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initAdView();
	}

	@Override
	public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
		super.setPreferenceScreen(preferenceScreen);
		initPreferences();
	}
}
