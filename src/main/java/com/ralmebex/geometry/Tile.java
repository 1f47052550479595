package com.ralmebex.geometry;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Formatter;

/**
 * Tile and grout estimator. Distances are held in saDistance objects and the distance text boxes
 * only display them. Cost, waste and grout boxes are parsed directly as plain numbers.
 */
public class Tile extends AppCompatActivity {

    private saDistance disLength;
    private saDistance disHeight;
    private saDistance disArea;
    private saDistance disOpenings;
    private saDistance disBoardW;
    private saDistance disBoardH;

    /**
     * Inch rounding divisions, worked out from the spInch position on a fresh run.
     */
    private double dInchAcc;
    private boolean bLockedDen;
    private boolean bYards;

    private String sResult;
    /**
     * Names the box being edited in the Calculator. Empty means no round trip is pending. onPause
     * skips saving while it is set, and onResume clears it.
     */
    private String sPassed;
    private EditText texLength;
    private EditText texHeight;
    private EditText texArea;
    private EditText texOpenings;
    private EditText texBoardW;
    private EditText texBoardH;
    private EditText texBoardCost;
    private EditText texWaste;
    private EditText texMud;
    private EditText texMudCost;
    private AdView adView;
    private LinearLayout mainLayout;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tile);

        // prepare variables
        sResult = "";

        // Capture all controls from page
        texLength = (EditText) findViewById(R.id.texLength);
        texHeight = (EditText) findViewById(R.id.texHeight);
        texArea = (EditText) findViewById(R.id.texArea);
        texOpenings = (EditText) findViewById(R.id.texOpenings);
        texBoardW = (EditText) findViewById(R.id.texBoardW);
        texBoardH = (EditText) findViewById(R.id.texBoardH);
        texBoardCost = (EditText) findViewById(R.id.texBoardCost);
        texWaste  = (EditText) findViewById(R.id.texWaste);
        texMud = (EditText) findViewById(R.id.texMud);
        texMudCost = (EditText) findViewById(R.id.texMudCost);


        // Initialize any variables
        sPassed = "";
        disLength = new saDistance(this);
        disHeight = new saDistance(this);
        disArea = new saDistance(this);
        // Area and openings use dimension 2, the same value fAreaChange restores on the area.
        disArea.setiDim(2);
        disOpenings = new saDistance(this);
        disOpenings.setiDim(2);
        disBoardW = new saDistance(this);
        disBoardH = new saDistance(this);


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
    }

    @Override
    public void onResume(){
        // Prepare variables
        SharedPreferences mySettings;
        String sUnit;
        double dAbs;

        super.onResume();

        // Load the values from the global variable
        mySettings = getSharedPreferences("settings", MODE_PRIVATE);
        sUnit = mySettings.getString("sActiveUnit", "");
        // Read on every resume but used only when sPassed names a box. The double is stored as raw
        // long bits because SharedPreferences has no double type.
        dAbs = Double.longBitsToDouble(mySettings.getLong("dAbsActive", 0));
        
        // This tends to execution on a fresh run
        if (sPassed.equalsIgnoreCase("")) {
            // Fresh run so load all data --------------------------------------------------------------------------------------------

            // The first argument in each method is the name/tag for the value.
            // The second argument is the default value if the tag in not found.
            dInchAcc =  mySettings.getInt("spInch", 4);
            // Position 4 gives 2^(4+2) = 64 divisions; position 0 gives 4.
            dInchAcc = Math.pow(2.0, (dInchAcc + 2));

            // These display options are reloaded only on a fresh run, so changes made in Settings
            // during a Calculator round trip apply from the next fresh run. They must be read
            // before mySettings is switched to the tile file below.
            bLockedDen =  mySettings.getBoolean("cbLockedDen", false);
            bYards = mySettings.getBoolean("cbIncludeYards", false);

            // The first argument in each method is the name/tag for the value.
            // Check for any previously saved data in specific class
            mySettings = getSharedPreferences("tile", MODE_PRIVATE);

            // Try loading saved data
            texLength.setText(mySettings.getString("texLength", "0"));
            // Text is restored exactly as it was saved, without calling fRefresh.
            texHeight.setText(mySettings.getString("texHeight", "0"));
            texArea.setText(mySettings.getString("texArea", "0"));
            texOpenings.setText(mySettings.getString("texOpenings", "0"));
            texBoardW.setText(mySettings.getString("texBoardW", "6''"));
            texBoardH.setText(mySettings.getString("texBoardH", "6''"));
            texBoardCost.setText(mySettings.getString("texBoardCost", "1.00"));
            texWaste.setText(mySettings.getString("texWaste", "10"));
            texMud.setText(mySettings.getString("texMud", "100"));
            texMudCost.setText(mySettings.getString("texMudCost", "20.00"));

            // Revive each saved distances
            disLength.setdAbs(Double.longBitsToDouble(mySettings.getLong("disLengthAbs", 0)));
            disLength.setsUnit(mySettings.getString("disLengthUnit", "none"));
            disHeight.setdAbs(Double.longBitsToDouble(mySettings.getLong("disHeightAbs", 0)));
            disHeight.setsUnit(mySettings.getString("disHeightUnit", "none"));
            disArea.setdAbs(Double.longBitsToDouble(mySettings.getLong("disAreaAbs", 0)));
            disArea.setsUnit(mySettings.getString("disAreaUnit", "none"));
            disOpenings.setdAbs(Double.longBitsToDouble(mySettings.getLong("disOpeningsAbs", 0)));
            disOpenings.setsUnit(mySettings.getString("disOpeningsUnit", "none"));
            // Board default is 152.4 (6 inches) stored as raw double bits
            disBoardH.setdAbs(Double.longBitsToDouble(mySettings.getLong("disBoardHAbs", Double.doubleToRawLongBits(152.4))));
            disBoardH.setsUnit(mySettings.getString("disBoardHUnit", "inch"));
            disBoardW.setdAbs(Double.longBitsToDouble(mySettings.getLong("disBoardWAbs", Double.doubleToRawLongBits(152.4))));
            disBoardW.setsUnit(mySettings.getString("disBoardWUnit", "inch"));

        } else {
            // This if for the passed field returning from calculator
            if (sUnit.equalsIgnoreCase("none")) {
                // The warnings do not reject the value; it is still stored below.
                Toast.makeText(this, "Your distance has no unit of measure.  Please enter it again with a unit of measure such as feet or meters.", Toast.LENGTH_LONG).show();
            } else if (dAbs <= 0) {
                Toast.makeText(this, "A distance of zero or less is not recommended please enter a positive value.", Toast.LENGTH_LONG).show();
            }

            // Load the returning data into variable
            if (sPassed.equalsIgnoreCase("texLength")) {
                disLength.setsUnit(sUnit);
                disLength.setdAbs(dAbs);
                fAreaChange("texLength");

            } else if (sPassed.equalsIgnoreCase("texHeight")) {
                disHeight.setsUnit(sUnit);
                disHeight.setdAbs(dAbs);
                fAreaChange("texHeight");

            } else if (sPassed.equalsIgnoreCase("texArea")) {
                // This takes care of area so user must enter correct type (straight area or square area)
                dAbs = disArea.fConvertActiveToArea(sUnit, dAbs, "mm");
                disArea.setsUnit(sUnit);
                disArea.setdAbs(dAbs);
                fAreaChange("texArea");

            } else if (sPassed.equalsIgnoreCase("texOpenings")) {
                // This takes care of area so user must enter correct type (straight area or square area)
                dAbs = disOpenings.fConvertActiveToArea(sUnit, dAbs, "mm");
                disOpenings.setsUnit(sUnit);
                disOpenings.setdAbs(dAbs);
                fRefresh();
            } else if (sPassed.equalsIgnoreCase("texBoardW")) {
                disBoardW.setsUnit(sUnit);
                disBoardW.setdAbs(dAbs);
                fRefresh();
            } else if (sPassed.equalsIgnoreCase("texBoardH")) {
                disBoardH.setsUnit(sUnit);
                disBoardH.setdAbs(dAbs);
                fRefresh();
            }
        }

        // Keep keyboard from popping up at startup
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Clearing here makes the next pause save the inputs and the next resume a fresh load.
        sPassed = "";
        Log.v("Geometry - Tile", "onResume --- Data loaded.");
    }

    @Override
    public void onPause() {
        // Prepare variables
        SharedPreferences mySettings;
        SharedPreferences.Editor myEditor;

        super.onPause();

        // While sPassed is set, the screen is leaving for the Calculator, so saving waits until a
        // pause with no pending round trip.
        if (sPassed.equalsIgnoreCase("")) {
            // This runs only when the page is hiding without launching the calculator

            // Check for any previously saved data in specific class
            mySettings = getSharedPreferences("tile", MODE_PRIVATE);
            // To write in settings, I need an editor
            myEditor = mySettings.edit();

            // Store textboxes on page
            myEditor.putString("texLength", texLength.getText().toString());
            myEditor.putString("texHeight", texHeight.getText().toString());
            myEditor.putString("texArea", texArea.getText().toString());
            myEditor.putString("texOpenings", texOpenings.getText().toString());
            myEditor.putString("texBoardW", texBoardW.getText().toString());
            myEditor.putString("texBoardH", texBoardH.getText().toString());
            myEditor.putString("texBoardCost", texBoardCost.getText().toString());
            myEditor.putString("texWaste", this.texWaste.getText().toString());
            myEditor.putString("texMud", this.texMud.getText().toString());
            myEditor.putString("texMudCost", this.texMudCost.getText().toString());

            // Place the needed class data into the global variable list
            myEditor.putLong("disLengthAbs", Double.doubleToRawLongBits(disLength.getdAbs()));
            myEditor.putString("disLengthUnit", disLength.getsUnit());

            myEditor.putLong("disHeightAbs", Double.doubleToRawLongBits(disHeight.getdAbs()));
            myEditor.putString("disHeightUnit", disHeight.getsUnit());

            myEditor.putLong("disAreaAbs", Double.doubleToRawLongBits(disArea.getdAbs()));
            myEditor.putString("disAreaUnit", disArea.getsUnit());

            myEditor.putLong("disOpeningsAbs", Double.doubleToRawLongBits(disOpenings.getdAbs()));
            myEditor.putString("disOpeningsUnit", disOpenings.getsUnit());

            myEditor.putLong("disBoardHAbs", Double.doubleToRawLongBits(disBoardH.getdAbs()));
            myEditor.putString("disBoardHUnit", disBoardH.getsUnit());

            myEditor.putLong("disBoardWAbs", Double.doubleToRawLongBits(disBoardW.getdAbs()));
            myEditor.putString("disBoardWUnit", disBoardW.getsUnit());

            myEditor.commit();
        }
    }

    /**
     * A view matching none of the six boxes leaves sPassed empty, so the return is handled as a
     * fresh run.
     */
    public void clickTextForCalculator(View view) {
        // This is so the class remembers which textbox
            // was pushed before launching calculator

        if (view == texLength) {
            sPassed = "texLength";
        } else if (view == texHeight) {
            sPassed = "texHeight";
        } else if (view == texArea) {
            sPassed = "texArea";
        } else if (view == texOpenings) {
            sPassed = "texOpenings";
        } else if (view == texBoardW) {
            sPassed = "texBoardW";
        } else if (view == texBoardH) {
            sPassed = "texBoardH";
        }

        Intent intent = new Intent(this, Calculator.class);
        this.startActivity(intent);
    }

    public void clickButCalc(View view) {
        // Prepare all other variables
        AlertDialog.Builder myAlert;
        Formatter myFormat;
        double dAreaCover;
        double dAreaOpenings;
        double dArea;
        double dBoardL;
        double dBoardH;
        double dBoardC;
        double dWaste;
        double dMud;
        double dMudC;
        double dBoardArea;
        double dBoardRequired;
        double dBoardCost;
        double dCostTotal;

        sResult = "";

        dAreaCover = this.disArea.getdAbs();
        dAreaOpenings = this.disOpenings.getdAbs();
        // Openings larger than the cover area give a negative area.
        dArea = dAreaCover - dAreaOpenings;
        dBoardL = this.disBoardW.getdAbs();
        dBoardH = this.disBoardH.getdAbs();
        // These four boxes must hold plain numbers. Blank text or a unit suffix is reported and
        // nothing is calculated. Waste is a percent, so 10 becomes 0.10.
        try {
            dBoardC = Double.parseDouble(this.texBoardCost.getText().toString());
            dWaste = Double.parseDouble(this.texWaste.getText().toString()) / 100.0;
            dMud = Double.parseDouble(this.texMud.getText().toString());
            dMudC = Double.parseDouble(this.texMudCost.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "A number box is empty or holds an invalid number.  Please enter a number.", Toast.LENGTH_LONG).show();
            return;
        }

        // Board area is the cover space of one board
        dBoardArea = dBoardH * dBoardL;

        // Calculates the boards required truncated to an integer and add one for good measure
        dBoardRequired = (int) ((dArea / dBoardArea) * (1.0 +dWaste) + 1);
        // Example: area 10000, board area 100 and waste 10 give 10000/100 = 100, times 1.1 = 110,
        // plus 1 = 111 boards after truncation. The extra one is added even on an exact fit. A
        // zero board area makes the quotient infinite, and the cast then yields Integer.MAX_VALUE.
        dBoardCost = dBoardRequired * dBoardC;

        // texMud is boards per grout unit. For example, 111/100 + 1 = 2.11, truncated to 2 units.
        // At 20.00 each that is 40.00, for a total of 151.00.
        dMud = (int) ((dBoardRequired / dMud) + 1);
        dMudC = dMud * dMudC;
        dCostTotal = dBoardCost + dMudC;

        myFormat = new Formatter();
        myFormat.format("  # of Tiles = %.0f%n  Tile Cost = $%.2f%n%n  # of Grout = %.0f%n  Grout Cost = $%.2f%n%nTOTAL COST = $%.2f", dBoardRequired, dBoardCost, dMud, dMudC, dCostTotal);
        sResult = sResult + myFormat.toString();

        myAlert = new AlertDialog.Builder(this);
        myAlert.setTitle("CALCULATED RESULTS");
        myAlert.setMessage(sResult);
        // Change button - Email
        myAlert.setPositiveButton("Email", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Create a new Intent for sending email
                Intent iEmail = new Intent(Intent.ACTION_SEND);
                iEmail.putExtra(Intent.EXTRA_EMAIL, "");
                iEmail.putExtra(Intent.EXTRA_SUBJECT, "C-Calc - Android - Tile Estimate");
                iEmail.putExtra(Intent.EXTRA_TEXT, sResult);
                iEmail.setType("text/plain");
                startActivity(Intent.createChooser(iEmail, "Send email..."));
                // Closes the estimate screen after handing the text to the chooser. sPassed is
                // empty here, so its onPause saves the inputs.
                finish();
            }
        });
        // Cancel button
        myAlert.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        myAlert.create().show();
    }

    /**
     * The fRefresh call at the end rewrites the six distance boxes from the reset distances, so
     * only the cost, waste and grout strings set here are final. All defaults mirror the fallbacks
     * in onResume.
     */
    public void clickButReset(View view){

        texLength.setText("0");
        texHeight.setText("0");
        texArea.setText("0");
        texOpenings.setText("0");
        texBoardW.setText("6''");
        texBoardH.setText("6''");
        texBoardCost.setText("1.00");
        texWaste.setText("10");
        texMud.setText("100");
        texMudCost.setText("20.00");

        // set distances back to defaults
        disLength.setdAbs(0);
        disLength.setsUnit("none");
        disHeight.setdAbs(0);
        disHeight.setsUnit("none");
        disArea.setdAbs(0);
        disArea.setsUnit("none");
        disOpenings.setdAbs(0);
        disOpenings.setsUnit("none");
        disBoardH.setdAbs(152.4);
        disBoardH.setsUnit("inch");
        disBoardW.setdAbs(152.4);
        disBoardW.setsUnit("inch");

        fRefresh();

        // Tell the user
        Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT).show();
    }

    public void clickButHelp(View view) {
        Intent iWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.calcapps.example/tile-tutorial.html"));
        startActivity(iWebsite);
    }

    /**
     * Keeps length, height and area consistent. Example: length 3000 and height 2000 give an area
     * of 6000000.
     */
    public void fAreaChange(String sSender){
        if (sSender.equalsIgnoreCase("texLength") || sSender.equalsIgnoreCase("texHeight")) {
            disArea.setdAbs(disLength.getdAbs() * disHeight.getdAbs());
            disArea.setiDim(2);

            // Set unit
            if (disLength.fIsMetric()) {
                disArea.setsUnit("meter");
            } else {
                disArea.setsUnit("feet");
            }
        } else {
            // An entered area is treated as a square. For example, 4000000 gives a length and
            // height of 2000 each.
            disLength.setdAbs(Math.sqrt(disArea.getdAbs()));
            disLength.setiDim(1);
            disHeight.setdAbs(Math.sqrt(disArea.getdAbs()));
            disHeight.setiDim(1);

            // Set units
            if (disArea.fIsMetric()) {
                disLength.setsUnit("meter");
                disHeight.setsUnit("meter");
            } else {
                disLength.setsUnit("feet");
                disHeight.setsUnit("feet");
            }

        }
        fRefresh();
    }

    /**
     * Only the six distance boxes are rewritten. The display options used are the ones loaded on
     * the last fresh run.
     */
    public void fRefresh() {
        // This refreshes the textbox distances to current variable state
        texLength.setText(disLength.fGetDistanceString(disLength.getdAbs(), bLockedDen, bYards, dInchAcc));
        texHeight.setText(disHeight.fGetDistanceString(disHeight.getdAbs(), bLockedDen, bYards, dInchAcc));
        texArea.setText(disArea.fGetDistanceString(disArea.getdAbs(), bLockedDen, bYards, dInchAcc));
        texOpenings.setText(disOpenings.fGetDistanceString(disOpenings.getdAbs(), bLockedDen, bYards, dInchAcc));
        texBoardW.setText(disBoardW.fGetDistanceString(disBoardW.getdAbs(), bLockedDen, bYards, dInchAcc));
        texBoardH.setText(disBoardH.fGetDistanceString(disBoardH.getdAbs(), bLockedDen, bYards, dInchAcc));
    }
}
