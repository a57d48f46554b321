/*
 * Reports an accepted PIN as success to the view's stored callback, if one is set. The accepted
 * code itself is ignored.
 */
package com.zalvabex.security;

class PinResultListener implements com.elvishew.pincodelock.PincodeResultListener {

    final KeyguardSecurityView view;

    PinResultListener(KeyguardSecurityView view) {
        this.view = view;
    }

    @Override
    public void onPincodeAccepted(int code) {
        if (view.resultCallback != null) {
            view.resultCallback.onSuccess();
        }
    }
}
