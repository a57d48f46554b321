/*
 * Forwards the pattern controller's result to the security view's current callback. RESULT_OK
 * means success, and any other code, such as a cancel, means failure. Nothing happens while no
 * callback is stored.
 */
package com.zalvabex.security;

import android.app.Activity;
import android.content.Intent;

class PatternResultListener implements group.pals.android.lib.ui.lockpattern.LockPatternResultListener {

    final KeyguardSecurityView view;

    PatternResultListener(KeyguardSecurityView view) {
        this.view = view;
    }

    @Override
    public void onResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (view.resultCallback != null) {
                view.resultCallback.onSuccess();
            }
        } else {
            if (view.resultCallback != null) {
                view.resultCallback.onFailure();
            }
        }
    }
}
