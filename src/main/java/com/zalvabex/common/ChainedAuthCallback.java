package com.zalvabex.common;

import com.zalvabex.security.AuthCallback;

/**
 * Joins a new unlock callback to the one still pending, so both hear the result.
 */
class ChainedAuthCallback implements AuthCallback {
    private final AuthCallback first;
    private final AuthCallback second;

    ChainedAuthCallback(KeyguardActivity activity, AuthCallback first, AuthCallback second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onSuccess() {
        if (first != null) {
            first.onSuccess();
        }
        if (second != null) {
            second.onSuccess();
        }
    }

    @Override
    public void onFailure() {
        if (first != null) {
            first.onFailure();
        }
        if (second != null) {
            second.onFailure();
        }
    }
}
