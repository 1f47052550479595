/*
 * Stand-in for the ad service's banner size (com.google.android.gms.ads), which is not served
 * here. Only the member the app names exists.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
