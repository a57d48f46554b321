/*
 * Manages the lock-screen shortcut apps, with an action-bar switch that turns shortcuts on or off
 * and a ShortcutContainer that reports add, replace and remove actions through onResult. Add and
 * replace open ShortcutSelectActivity as request 1 or 2. Its result carries "pkg_name" and
 * "clz_name" extras, which are stored through LockscreenSettings before the container is reloaded
 * to show the change. For a replace, the old package and class wait in fields between the launch
 * and the result, kept in the instance state when the screen is recreated. An ad is set up in onCreate and released in onDestroy.
 */
package com.zalvabex.common.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.zalvabex.common.AnimRes;
import com.zalvabex.common.DimenResourceIds;
import com.zalvabex.common.IdResources;
import com.zalvabex.common.LayoutResources;

public class ShortcutActivity extends Activity implements CompoundButton.OnCheckedChangeListener, ShortcutClickListener {
	private ShortcutContainer shortcutContainer;
	private Switch shortcutSwitch;
	private BaseAdManager adManager;
	/**
	 * Old app of a pending replace (action 3), read when request 2 returns.
	 */
	private String pendingPkgName;
	private String pendingClzName;
	
	@Override
	public void finish() {
		super.finish();
		// Applied on every finish, including Up, so closing always slides out to the right.
		overridePendingTransition(AnimRes.empty, AnimRes.push_right_out);
	}
	
	@Override
	public void onBackPressed() {
		// If consumeRemoveMode returns true, the container takes the back press, and only
		// otherwise does the screen close.
		if (!shortcutContainer.consumeRemoveMode()) {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Saved on every toggle, including the setChecked call in onCreate, which runs after this
		// listener is set and may rewrite the same value.
		LockscreenSettings.setShortcutEnabled(this, isChecked);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.shortcut_main);
		if (savedInstanceState != null) {
			pendingPkgName = savedInstanceState.getString("pending_pkg_name");
			pendingClzName = savedInstanceState.getString("pending_clz_name");
		}
		
		shortcutContainer = (ShortcutContainer) findViewById(IdResources.shortcut_container);
		shortcutContainer.setClickListener(this);
		
		shortcutSwitch = new Switch(this);
		shortcutSwitch.setOnCheckedChangeListener(this);
		shortcutSwitch.setChecked(LockscreenSettings.isShortcutEnabled(this));
		
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		// Places the switch at the right of the action bar, centred vertically, with a margin
		// taken from a dimension resource.
		lp.rightMargin = getResources().getDimensionPixelSize(DimenResourceIds.shortcut_config_switch_margin_right);
		
	    ActionBar actionBar = getActionBar();
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setDisplayShowCustomEnabled(true);
	    actionBar.setCustomView(shortcutSwitch, lp);
	    
	    adManager = BaseAdManager.getAdManager(this);
	    adManager.initAd((LinearLayout) this.findViewById(IdResources.AdLinearLayout));
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("pending_pkg_name", pendingPkgName);
		outState.putString("pending_clz_name", pendingClzName);
	}
	
	@Override
	protected void onDestroy() {
		// Released before super.onDestroy, so the ad is torn down while the activity still exists.
		adManager.finalizeAd();
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
		// Super is still called after handling Up.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResult(int action, String pkgName, String clzName) {
		switch (action) {
			// Action 1 adds and action 3 replaces, both through the selection screen, while action
			// 2 removes at once and reloads without one.
			case 1:
				startActivityForResult(new Intent(this, ShortcutSelectActivity.class), 1);
				break;
			case 3:
				//save pending values
				pendingPkgName = pkgName;
				pendingClzName = clzName;
				
				startActivityForResult(new Intent(this, ShortcutSelectActivity.class), 2);
				break;
			case 2:
				LockscreenSettings.removeShortcutApp(this, pkgName, clzName);
				shortcutContainer.reload();
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			// A cancelled selection or one without data leaves the shortcut list unchanged.
			if (resultCode == Activity.RESULT_OK && data != null) {
				String pkgName = data.getStringExtra("pkg_name");
				String clzName = data.getStringExtra("clz_name");
				LockscreenSettings.addShortcutApp(this, pkgName, clzName);
				
				//reload shortcut container
				shortcutContainer.reload();
			}
		} else if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				String replacePkg = data.getStringExtra("pkg_name");
				String replaceClz = data.getStringExtra("clz_name");
				// Example: replacing app A with app B passes A from the fields set in onResult and
				// B from the result extras.
				LockscreenSettings.replaceShortcutApp(this, pendingPkgName, pendingClzName, replacePkg, replaceClz);
				
				//reload shortcut container
				shortcutContainer.reload();
			}
		}
	}
}
