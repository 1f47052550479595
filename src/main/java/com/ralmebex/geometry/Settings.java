package com.ralmebex.geometry;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Edits app-wide options kept in the "settings" file. Tile reads spInch, cbLockedDen and
 * cbIncludeYards from this same file, so those key names must stay the same in both classes.
 */
public class Settings extends AppCompatActivity {

    private CheckBox cbLockedDen;
    private CheckBox cbIncludeYards;
    private CheckBox cbSound;
    private CheckBox cbVibe;
    private CheckBox cbStartCalc;
    private Spinner spUnits;
    private Spinner spInch;
    private Spinner spDec;
    private Spinner spFormat;
    private LinearLayout mainLayout;
    Resources myRes;
    private AdView adView;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // My advertising code starts here ******************************************************************************************
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        mainLayout.addView(adView);
        // Create an ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Start loading the ad in the background.
        adView.loadAd(adRequestBuilder.build());

        // My advertising code ends here ****************************************************************************************

        // Capture all controls from page
        spUnits = (Spinner) findViewById(R.id.spUnits);
        spInch = (Spinner) findViewById(R.id.spInch);
        spDec = (Spinner) findViewById(R.id.spDec);
        spFormat = (Spinner) findViewById(R.id.spFormat);
        cbLockedDen = (CheckBox) findViewById(R.id.cbLockedDen);
        cbIncludeYards = (CheckBox) findViewById(R.id.cbIncludeYards);
        cbSound = (CheckBox) findViewById(R.id.cbSound);
        cbVibe = (CheckBox) findViewById(R.id.cbVibe);
        cbStartCalc = (CheckBox) findViewById(R.id.cbStartCalc);
    }

    @Override
    public void onResume(){
        // Prepare variables
        SharedPreferences mySettings;

        // Values are reloaded from storage on every resume, so the controls always show what was
        // last committed rather than any leftover view state.
        super.onResume();

        // Check for any previously saved data
        mySettings = getSharedPreferences("settings", MODE_PRIVATE);

        // The first argument in each method is the name/tag for the value.
        // The second argument is the default value if the tag in not found.
        spUnits.setSelection(mySettings.getInt("spUnits", 0), true);

        // Inch accuracy, default (4) should show 1/64
        spInch.setSelection(mySettings.getInt("spInch", 4), true);

        // Number of digits after the decimal
        spDec.setSelection(mySettings.getInt("spDec", 6), true);

        // Spinners are saved as item positions, not values, so reordering a spinner's entries
        // changes the meaning of every stored choice. The defaults here must match the ones in
        // clickButReset.
        spFormat.setSelection(mySettings.getInt("spFormat", 0), true);

        cbLockedDen.setChecked(mySettings.getBoolean("cbLockedDen", false));
        cbIncludeYards.setChecked(mySettings.getBoolean("cbIncludeYards", false));
        cbVibe.setChecked(mySettings.getBoolean("cbVibe", true));
        cbSound.setChecked(mySettings.getBoolean("cbSound", false));
        cbStartCalc.setChecked(mySettings.getBoolean("cbStartCalc", false));
    }

    @Override
    public void onPause() {
        // Prepare variables
        SharedPreferences mySettings;
        SharedPreferences.Editor myEditor;

        // Every control is written on each pause, so leaving the screen in any way keeps the
        // current choices.
        super.onPause();

        // Check for any previously saved data
        mySettings = getSharedPreferences("settings", MODE_PRIVATE);
        // To write in settings, I need an editor
        myEditor = mySettings.edit();

        // Store controls on page
        myEditor.putInt("spUnits", spUnits.getSelectedItemPosition());
        myEditor.putInt("spInch", spInch.getSelectedItemPosition());
        myEditor.putInt("spDec", spDec.getSelectedItemPosition());
        myEditor.putInt("spFormat", spFormat.getSelectedItemPosition());
        myEditor.putBoolean("cbLockedDen", cbLockedDen.isChecked());
        myEditor.putBoolean("cbIncludeYards", cbIncludeYards.isChecked());
        myEditor.putBoolean("cbSound", cbSound.isChecked());
        myEditor.putBoolean("cbVibe", cbVibe.isChecked());
        myEditor.putBoolean("cbStartCalc", cbStartCalc.isChecked());

        // commit writes synchronously, so the values are stored before the next screen's onResume
        // reads them.
        myEditor.commit();
    }

    /**
     * These defaults must mirror the fallback values in onResume. Nothing is saved here; the reset
     * values are stored by the next onPause.
     */
    public void clickButReset(View view) {
        // Try to change back to initial settings
        spUnits.setSelection(0);
        spInch.setSelection(4);
        spDec.setSelection(6);
        spFormat.setSelection(0);
        cbLockedDen.setChecked(false);
        cbIncludeYards.setChecked(false);
        cbVibe.setChecked(true);
        cbSound.setChecked(false);
        cbStartCalc.setChecked(false);


        // Tell the user
        Toast.makeText(getApplicationContext(), "Settings have been reset to default.", Toast.LENGTH_SHORT).show();
    }

    public void clickButHelp(View view) {
        Intent iWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.calcapps.example/help-and-tutorials.html"));
        startActivity(iWebsite);
    }
}
