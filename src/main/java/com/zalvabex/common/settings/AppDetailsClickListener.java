/*
 * Dialog button handler that opens the system app-details settings page for one component's
 * package. It sets the host activity's awaitingSecondStep flag only when that launch succeeds.
 */
package com.zalvabex.common.settings;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class AppDetailsClickListener implements DialogInterface.OnClickListener {
    final LockHomeActivity homeActivity;
    private final ComponentName component;

    AppDetailsClickListener(LockHomeActivity activity, final ComponentName component) {
        this.homeActivity = activity;
        this.component = component;
    }

    @Override
    public void onClick(DialogInterface clickedDialog, int which) {
        Intent detailsIntent =
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        detailsIntent.setData(Uri.fromParts("package",
                component.getPackageName(), null));
        // The flag is set after startActivity, so it stays unchanged if the launch throws, for
        // example with ActivityNotFoundException. Any exception is swallowed, and the click then
        // does nothing.
        try {
            this.homeActivity.startActivity(detailsIntent);
            this.homeActivity.awaitingSecondStep = true;
        } catch (Exception e) {
            // do nothing
        }
    }
}
