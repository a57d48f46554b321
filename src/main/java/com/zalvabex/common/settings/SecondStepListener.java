/*
 * Button of the second-step dialog, after the old home's defaults were cleared: starts the home
 * intent so the user picks this app, and sets awaitingHomeCheck for onResume.
 */
package com.zalvabex.common.settings;

import android.content.DialogInterface;
import android.content.Intent;

class SecondStepListener implements DialogInterface.OnClickListener {
    final LockHomeActivity homeActivity;

    SecondStepListener(LockHomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(DialogInterface clickedDialog, int which) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        try {
            this.homeActivity.startActivity(homeIntent);
            this.homeActivity.awaitingHomeCheck = true;
        } catch (Exception e) {
            // do nothing
        }
    }
}
