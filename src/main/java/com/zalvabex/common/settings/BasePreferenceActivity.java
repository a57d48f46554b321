/*
 * onCreate sets the action bar, content layout and ad in that order, and onDestroy releases the ad
 * before the parent teardown. Choosing Up ends the activity, and every finish plays the slide-out
 * to the right.
 */
package com.zalvabex.common.settings;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.zalvabex.common.AnimRes;
import com.zalvabex.common.IdResources;
import com.zalvabex.common.LayoutResources;

/**
 * The settings screens' shared frame: action-bar Up, the config_main content with its ad, and the
 * slide-out animation on finish. Subclasses add their preferences after super.onCreate.
 */
public abstract class BasePreferenceActivity extends PreferenceActivity {

    private BaseAdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Set before the lookup below, so the ad container exists.
        setContentView(LayoutResources.config_main);
        adManager = BaseAdManager.getAdManager(this);
        adManager.initAd((LinearLayout) findViewById(IdResources.AdLinearLayout));
    }

    @Override
    protected void onDestroy() {
        // The ad is released before the parent's teardown.
        adManager.finalizeAd();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The item is still passed on to the parent after finishing.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so this exit animation replaces the default one.
        overridePendingTransition(AnimRes.empty, AnimRes.push_right_out);
    }
}
