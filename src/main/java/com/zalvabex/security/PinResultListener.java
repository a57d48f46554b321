package com.zalvabex.security;

class PinResultListener implements com.elvishew.pincodelock.c {

    final KeyguardSecurityView view;

    PinResultListener(KeyguardSecurityView view) {
        this.view = view;
    }

    @Override
    public void a(int code) {
        if (view.resultCallback != null) {
            view.resultCallback.onSuccess();
        }
    }
}
