/*
 * Stand-in for the ad service's banner view (com.google.android.gms.ads), which is not served
 * here. It is a view that shows nothing and loads nothing; only the members the app calls exist.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
