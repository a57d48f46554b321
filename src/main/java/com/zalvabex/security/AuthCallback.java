/*
 * Receives the outcome of an unlock attempt: success or failure.
 */
package com.zalvabex.security;

public interface AuthCallback {

    void onSuccess();

    void onFailure();
}
