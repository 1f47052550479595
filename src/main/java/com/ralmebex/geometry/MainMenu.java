/*
 * Main menu screen that starts each of the app's tools as a separate activity and shows a banner
 * ad. When a fresh start finds the cbStartCalc setting on, it opens the Calculator straight away;
 * the bStartCalc flag limits this to the first onResume after onCreate, so returning to the menu
 * or a recreated menu does not reopen it. Every button handler builds an explicit Intent from the
 * tapped view's context and starts the target with startActivityForResult using request code 0.
 */
package com.ralmebex.geometry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainMenu extends AppCompatActivity {

    private LinearLayout mainLayout;
    private AdView adView;
    /**
     * True only between a fresh onCreate and the first onResume that follows it.
     */
    private boolean bStartCalc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        // A new start, not a recreated menu, may open the Calculator once in onResume.
        bStartCalc = (savedInstanceState == null);

        // Banner
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        // The banner is added to the bottom of the menu's root layout after the buttons inflated
        // from XML.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");

        // Add basic AdMob request.
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        mainLayout.addView(adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    public void onResume()
    {
        super.onResume();
        // Both conditions are needed: the flag limits the launch to the first resume, and the
        // stored setting, false by default, decides whether to launch at all.
        if (bStartCalc && getSharedPreferences("settings", 0).getBoolean("cbStartCalc", false)) {
            // mainLayout is passed as the view because clickButCalculator only needs a context
            // from it.
            clickButCalculator(mainLayout);
        }
        // Cleared on every resume, so returning from any tool never launches the Calculator again.
        bStartCalc = false;
    }

    public void clickButCalculator(View view)
    {
        // Launch Calculator activity.
        Intent myIntent = new Intent(view.getContext(), Calculator.class);
        // The same request code 0 is used for every tool, so a result could not tell which one was
        // launched.
        startActivityForResult(myIntent, 0);
    }

    public void clickButStairs(View view)
    {
        // Launch Stairs activity.
        Intent myIntent = new Intent(view.getContext(), Stairs.class);
        startActivityForResult(myIntent, 0);
    }

    public void clickButMiter(View view)
    {
        // Launch Miter activity.
        Intent myIntent = new Intent(view.getContext(), Miter.class);
        startActivityForResult(myIntent, 0);
    }

    public void clickButTriangles(View view)
    {
        // Launch Triangles activity.
        Intent myIntent = new Intent(view.getContext(), Triangles.class);
        startActivityForResult(myIntent, 0);
    }

    public void clickButArc(View view)
    {
        // Launch Arc activity.
        Intent myIntent = new Intent(view.getContext(), Arcs.class);
        startActivityForResult(myIntent, 0);
    }

    public void clickButAreas(View view)
    {
        // Launch Areas activity.
        Intent myIntent = new Intent(view.getContext(), Areas.class);
        startActivityForResult(myIntent, 0);
    }

    public void clickButVolumes(View view)
    {
        // Launch Volumes activity.
        Intent myIntent = new Intent(view.getContext(), Volumes.class);
        startActivityForResult(myIntent, 0);
    }

    public void clickButDrywall(View view)
    {
        // Launch Drywall activity.
        Intent myIntent = new Intent(view.getContext(), Drywall.class);
        startActivityForResult(myIntent, 0);
    }

    public void clickButTiles(View view)
    {
        // Launch Tiles activity.
        Intent myIntent = new Intent(view.getContext(), Tile.class);
        // The Tiles button opens the Tile activity.
        startActivityForResult(myIntent, 0);
    }

    public void clickButConcrete(View view)
    {
        // Launch Concrete activity.
        Intent myIntent = new Intent(view.getContext(), Concrete.class);
        startActivityForResult(myIntent, 0);
    }

    public void clickButLumber(View view)
    {
        // Launch Lumber activity.
        Intent myIntent = new Intent(view.getContext(), Lumber.class);
        startActivityForResult(myIntent, 0);
    }

    public void clickButPaint(View view)
    {
        // Launch Paint activity.
        Intent myIntent = new Intent(view.getContext(), Paint.class);
        startActivityForResult(myIntent, 0);
    }

    public void clickButBlock(View view)
    {
        // Launch Block activity.
        Intent myIntent = new Intent(view.getContext(), Block.class);
        startActivityForResult(myIntent, 0);
    }

    public void clickButEstimate(View view)
    {
        // Launch Estimate activity.
        Intent myIntent = new Intent(view.getContext(), Estimate.class);
        startActivityForResult(myIntent, 0);
    }

    public void clickButConversions(View view)
    {
        // Launch Conversion activity.
        Intent myIntent = new Intent(view.getContext(), Convert.class);
        // The Conversions button opens the Convert activity.
        startActivityForResult(myIntent, 0);
    }

    public void clickButSettings(View view)
    {
        // Launch Settings activity.
        Intent myIntent = new Intent(view.getContext(), Settings.class);
        startActivityForResult(myIntent, 0);
    }

    public void clickButInfo(View view)
    {
        // Launch Info activity.
        Intent myIntent = new Intent(view.getContext(), Info.class);
        startActivityForResult(myIntent, 0);
    }

    public void clickButHelp(View view)
    {
        // Launch Help activity.
        Intent myIntent = new Intent(view.getContext(), Help.class);
        startActivityForResult(myIntent, 0);
    }

}
