/*
 * Dialog list handler that passes the tapped row index to HomeAppAdapter.selectApp, which
 * range-checks it and saves the choice.
 */
package com.zalvabex.common.settings;

import android.content.DialogInterface;

class HomeAppClickListener implements DialogInterface.OnClickListener {
    final LockHomeActivity homeActivity;
    private final HomeAppAdapter adapter;

    HomeAppClickListener(LockHomeActivity activity,
            HomeAppAdapter appAdapter) {
        this.homeActivity = activity;
        this.adapter = appAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the list position. Button codes are negative, so selectApp's range check
        // ignores them.
        this.adapter.selectApp(which);
    }
}
