/*
 * Stand-in for the result of an in-app billing call (the app store's billing service is not
 * rebuilt): a response code, 0 meaning success, and a message.
 */
package com.zalvotix.lockscreen.billing.util;

public class BillingResult {
    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (response " + response + ")";
    }
}
