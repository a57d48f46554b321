/*
 * Generic host activity that shows one Fragment, named by class in the launching intent's
 * "extra_fragment" string, together with an ad strip and an up button. onCreate validates the
 * extra first. It then sets the layout, starts the ad, and puts a new instance of the named class
 * into the container. onDestroy releases the ad, and finish plays a slide-out animation.
 */
package com.zalvabex.common.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.zalvabex.common.AnimRes;
import com.zalvabex.common.IdResources;
import com.zalvabex.common.LayoutResources;

public abstract class FragmentHostActivity extends Activity {
    private BaseAdManager adManager;

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(AnimRes.empty,
                AnimRes.push_right_out);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String fragClass = getIntent().getStringExtra("extra_fragment");
        // Checked before any UI setup, so a launch without the extra fails fast with
        // IllegalArgumentException instead of passing null to Fragment.instantiate.
        if (fragClass == null) {
            throw new IllegalArgumentException("Please provider fragment with EXTRA_FRAGMENT!");
        }

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.setContentView(LayoutResources.fragment_activity);
        adManager = BaseAdManager.getAdManager(this);
        adManager.initAd((LinearLayout) findViewById(IdResources.AdLinearLayout));
        // replace, not add, so the container holds only this fragment. Fragment.instantiate throws
        // if the named class cannot be loaded or constructed.
        FragmentTransaction actions = getFragmentManager().beginTransaction();
        actions.replace(IdResources.fragment_container,
                Fragment.instantiate(this, fragClass));
        // commitAllowingStateLoss does not throw if the activity state has already been saved. In
        // that case the transaction can be lost on restore.
        actions.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        adManager.finalizeAd();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }
}
