/*
 * Dialog button handler of "unlock home key": opens this app's details page, where the user clears
 * the app's home default. onResume then reads the home state again.
 */
package com.zalvabex.common.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class ClearHomeListener implements DialogInterface.OnClickListener {
    final LockHomeActivity homeActivity;

    ClearHomeListener(LockHomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(DialogInterface clickedDialog, int which) {
        Intent detailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        detailsIntent.setData(Uri.fromParts("package", homeActivity.getPackageName(), null));
        try {
            this.homeActivity.startActivity(detailsIntent);
        } catch (Exception e) {
            // do nothing
        }
    }
}
