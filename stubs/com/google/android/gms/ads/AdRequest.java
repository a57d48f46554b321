/*
 * Stand-in for an ad request of the ad service (not rebuilt); its builder takes keywords.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Adds a keyword; no server is asked, so it goes nowhere. */
        public Builder addKeyword(String keyword) {
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
