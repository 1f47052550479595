/*
 * Shows the estimate screen with a banner ad added under its layout, and a help button that opens
 * a tutorial page in a browser. The reset button shows a confirmation toast.
 */
package com.ralmebex.geometry;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Estimate extends AppCompatActivity {

    private AdView adView;
    private LinearLayout mainLayout;

    /**
     * The banner is built in code and appended to mainLayout, so it appears after the layout's own
     * children, and the ad request starts as soon as the screen is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estimate);

        // set up dynamic adds in the ad-manager
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
        mainLayout.addView(adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adView.loadAd(adBuilder.build());
    }

    @Override
    public void onResume() {
        super.onResume();

        getSharedPreferences("convert", MODE_PRIVATE);

    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences mySettings;

        mySettings = getSharedPreferences("default", MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySettings.edit();

        myEditor.commit();
    }

    public void clickButEquals(View view) {
    }

    public void clickButReset(View view) {

        Toast.makeText(getApplicationContext(), "Reset to default is complete.",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the tutorial page with ACTION_VIEW, leaving the choice of browser to the system; this
     * screen stays open beneath it.
     */
    public void clickButHelp(View view) {
        Intent iWebsite = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.calcapps.example/c-calc-tutorial.html"));
        startActivity(iWebsite);
    }

}
