/*
 * Stand-in for the ad service's request (com.google.android.gms.ads), which is not served here.
 * It carries nothing; only the members the app calls exist.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
