/*
 * Shows the help screen with a banner ad appended to its layout, and two buttons: one opens the
 * tutorials page in a browser, and the other starts an email to a fixed address and then closes
 * the screen.
 */
package com.ralmebex.geometry;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Help extends AppCompatActivity {

    private AdView adView;
    private LinearLayout mainLayout;

    /**
     * The banner is built in code, so it follows whatever the layout already holds inside
     * mainLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // set up dynamic adds in the ad-manager
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
        mainLayout.addView(adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adView.loadAd(adBuilder.build());

    }

    /**
     * ACTION_VIEW on a web address lets the system choose the browser; this screen stays open.
     */
    public void clickButWeb(View view) {
        Log.v("Avery_log", "Video tutorial button clicked...");
        Intent iWebsite = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.calcapps.example/help-and-tutorials.html"));
        startActivity(iWebsite);
    }

    /**
     * EXTRA_EMAIL takes an array of recipients, and the chooser lets the user pick the mail app;
     * finish removes this screen, so leaving the mail app does not return to help.
     */
    public void clickButEmail(View view) {
        Log.v("Avery_log", "Email button clicked...");
        Intent iEmail = new Intent(Intent.ACTION_SEND);
        String[] sEmailTo = {"avery@calcapps.example",""};
        iEmail.putExtra(android.content.Intent.EXTRA_EMAIL, sEmailTo);
        iEmail.putExtra(android.content.Intent.EXTRA_SUBJECT, "Geometry Calc - Android");
        iEmail.putExtra(android.content.Intent.EXTRA_TEXT, "");
        iEmail.setType("text/plain");
        startActivity(Intent.createChooser(iEmail, "Send email..."));
        finish();
    }
}
