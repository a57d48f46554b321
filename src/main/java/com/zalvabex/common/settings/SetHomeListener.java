/*
 * Dialog button handler that starts the home intent, so the system asks which app is home, and
 * sets awaitingHomeCheck so onResume ticks the box once this app has become home.
 */
package com.zalvabex.common.settings;

import android.content.DialogInterface;
import android.content.Intent;

class SetHomeListener implements DialogInterface.OnClickListener {
    final LockHomeActivity homeActivity;

    SetHomeListener(LockHomeActivity activity) {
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
