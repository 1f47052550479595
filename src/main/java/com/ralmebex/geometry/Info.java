/*
 * Shows the info screen without an ad, with buttons that open the tutorials page in a browser or
 * start an email to a fixed address.
 */
package com.ralmebex.geometry;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Info extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

    }

    public void clickButWeb(View view) {
        Intent iWebsite = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.calcapps.example/help-and-tutorials.html"));
        startActivity(iWebsite);
    }

    /**
     * EXTRA_EMAIL takes an array of recipients; the chooser lets the user pick a mail app, and
     * finish removes this screen, so leaving mail does not return here.
     */
    public void clickButEmail(View view) {
        Intent iEmail = new Intent(Intent.ACTION_SEND);
        String[] sEmailTo = {"avery@calcapps.example",""};
        iEmail.putExtra(Intent.EXTRA_EMAIL, sEmailTo);
        iEmail.putExtra(Intent.EXTRA_SUBJECT, "Geometry Calc - Android");
        iEmail.putExtra(Intent.EXTRA_TEXT, "");
        iEmail.setType("text/plain");
        startActivity(Intent.createChooser(iEmail, "Send email..."));
        finish();
    }

}
