/*
 * Estimates the number and cost of wall blocks and mortar from a wall area, minus openings, a
 * block size, a waste percentage and unit prices. onCreate binds the views and creates one
 * saDistance holder per distance field. When a distance field is tapped, clickTextForCalculator
 * records it in sPassed and opens Calculator. onPause then skips saving, and the next onResume
 * writes the Calculator's result from the "settings" preferences into that field and clears
 * sPassed. Otherwise onPause stores every input in the "block" preferences and onResume restores
 * them; clickButCalc computes the estimate from the holders and the price fields and shows it in a
 * dialog.
 */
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

public class Block extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block);

        // Initialize private variables
        sResult = "";
        // Initialize private EditText objects
        texLength = (EditText) findViewById(R.id.texLength);
        texHeight = (EditText) findViewById(R.id.texHeight);
        texArea = (EditText) findViewById(R.id.texArea);
        texOpenings = (EditText) findViewById(R.id.texOpenings);
        texBoardW = (EditText) findViewById(R.id.texBoardW);
        texBoardH = (EditText) findViewById(R.id.texBoardH);
        texBoardCost = (EditText) findViewById(R.id.texBoardCost);
        texWaste = (EditText) findViewById(R.id.texWaste);
        texMud = (EditText) findViewById(R.id.texMud);
        texMudCost = (EditText) findViewById(R.id.texMudCost);
        // An empty sPassed makes the first onResume take the restore branch rather than the
        // Calculator-result branch.
        sPassed = "";
        // Initialize saDistance objects
        disLength = new saDistance(Block.this);
        disHeight = new saDistance(Block.this);
        disArea = new saDistance(Block.this);
        // The two area holders get dimension 2, the same value fAreaChange gives disArea, while it
        // gives the side lengths dimension 1.
        disArea.setiDim(2);
        disOpenings = new saDistance(Block.this);
        disOpenings.setiDim(2);
        disBoardW = new saDistance(Block.this);
        disBoardH = new saDistance(Block.this);

        // Advertising
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
        // addView appends the banner after the layout's existing children, so it shows at the
        // bottom of mainLayout.
        mainLayout.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());
    }

    public void onResume() {
        super.onResume();

        // Declare necessary local variables
        SharedPreferences mySettings;
        String sUnit;
        double dAbs;

        // Assign the data of mySettings to get active distance
        mySettings = getSharedPreferences("settings", 0);
        sUnit = mySettings.getString("sActiveUnit", "");
        dAbs = Double.longBitsToDouble(mySettings.getLong("dAbsActive", 0));

        /**
         * Restoring data requires two stages:
         *  1. If a calculated result is passed from Calculator, we first show a Toast
         *  if the distance is invalid, then assign it to the calling field.
         *  2. If we simply resume from previous Activity, all input data is restored from last
         *  activation.
         */

        if (sPassed.equalsIgnoreCase("")) {
            // Restore last run precision data
            dInchAcc = mySettings.getInt("spInch", 4);
            dInchAcc = Math.pow(2.0, (dInchAcc + 2.0));
            bLockedDen = mySettings.getBoolean("cbLockedDen", false);
            bYards = mySettings.getBoolean("cbIncludeYards", false);

            // Retrieve the input data from block
            mySettings = getSharedPreferences("block", 0);
            texLength.setText(mySettings.getString("texLength", "0"));
            texHeight.setText(mySettings.getString("texHeight", "0"));
            texArea.setText(mySettings.getString("texArea", "0"));
            texOpenings.setText(mySettings.getString("texOpenings", "0"));
            texBoardW.setText(mySettings.getString("texBoardW", "16''"));
            texBoardH.setText(mySettings.getString("texBoardH", "8''"));
            texBoardCost.setText(mySettings.getString("texBoardCost", "5.00"));
            texWaste.setText(mySettings.getString("texWaste", "10"));
            texMud.setText(mySettings.getString("texMud", "100"));
            texMudCost.setText(mySettings.getString("texMudCost", "20.00"));
            disLength.setdAbs(Double.longBitsToDouble(mySettings.getLong("disLengthAbs", 0)));
            disLength.setsUnit(mySettings.getString("disLengthUnit", "none"));
            disHeight.setdAbs(Double.longBitsToDouble(mySettings.getLong("disHeightAbs", 0)));
            disHeight.setsUnit(mySettings.getString("disHeightUnit", "none"));
            disArea.setdAbs(Double.longBitsToDouble(mySettings.getLong("disAreaAbs", 0)));
            disArea.setsUnit(mySettings.getString("disAreaUnit", "none"));
            disOpenings.setdAbs(Double.longBitsToDouble(mySettings.getLong("disOpeningsAbs", 0)));
            disOpenings.setsUnit(mySettings.getString("disOpeningsUnit", "none"));
            // The default block size, 203.2 by 406.4, equals the 8'' and 16'' text defaults at
            // 25.4 per inch, which suggests the holders keep values in millimetres.
            disBoardH.setdAbs(Double.longBitsToDouble(mySettings.getLong("disBoardHAbs", Double.doubleToRawLongBits(203.2))));
            disBoardH.setsUnit(mySettings.getString("disBoardHUnit", "inch"));
            disBoardW.setdAbs(Double.longBitsToDouble(mySettings.getLong("disBoardWAbs", Double.doubleToRawLongBits(406.4))));
            disBoardW.setsUnit(mySettings.getString("disBoardWUnit", "inch"));
        }
        else {
            // Warn about an invalid distance
            if (sUnit.equalsIgnoreCase("none")) {
                Toast.makeText(Block.this,
                        "Your distance has no unit of measure.  Please enter it again with a unit of measure such as feet or meters.",
                        Toast.LENGTH_LONG).show();
            }
            else if (dAbs <= 0) {
                Toast.makeText(Block.this,
                        "A distance of zero or less is not recommended please enter a positive value.",
                        Toast.LENGTH_LONG).show();
            }

            // Assign according to the calling EditText
            if (sPassed.equalsIgnoreCase("texLength")) {
                disLength.setsUnit(sUnit);
                disLength.setdAbs(dAbs);
                fAreaChange("texLength");
            }
            else if (sPassed.equalsIgnoreCase("texHeight")) {
                disHeight.setsUnit(sUnit);
                disHeight.setdAbs(dAbs);
                fAreaChange("texHeight");
            }
            else if (sPassed.equalsIgnoreCase("texArea")) {
                // Area fields pass the incoming value through fConvertActiveToArea with "mm"
                // before storing it, while length and block fields store dAbs as received.
                dAbs = disArea.fConvertActiveToArea(sUnit, dAbs, "mm");
                disArea.setsUnit(sUnit);
                disArea.setdAbs(dAbs);
                // fAreaChange takes the area branch here, so length and height are both reset to
                // the square root of the new area.
                fAreaChange("texArea");
            }
            else if (sPassed.equalsIgnoreCase("texOpenings")) {
                dAbs = disOpenings.fConvertActiveToArea(sUnit, dAbs, "mm");
                disOpenings.setsUnit(sUnit);
                disOpenings.setdAbs(dAbs);
                // Openings and block sizes feed no other field, so only the display is refreshed.
                fRefresh();
            }
            else if (sPassed.equalsIgnoreCase("texBoardW")) {
                disBoardW.setsUnit(sUnit);
                disBoardW.setdAbs(dAbs);
                fRefresh();
            }
            else if (sPassed.equalsIgnoreCase("texBoardH")) {
                disBoardH.setsUnit(sUnit);
                disBoardH.setdAbs(dAbs);
                fRefresh();
            }
        }
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Clearing sPassed makes the next onPause save and the next onResume restore from
        // preferences again.
        sPassed = "";
        Log.v("Miller - Block", "onResume --- Data loaded.");
    }

    public void onPause() {
        super.onPause();

        // Only store data when not passing to Calculator
        if (sPassed.equalsIgnoreCase("")) {
            // Declaring local variables
            SharedPreferences mySettings;
            SharedPreferences.Editor myEditor;

            mySettings = getSharedPreferences("block", 0);
            myEditor = mySettings.edit();

            myEditor.putString("texLength", texLength.getText().toString());
            myEditor.putString("texHeight", texHeight.getText().toString());
            myEditor.putString("texArea", texArea.getText().toString());
            myEditor.putString("texOpenings", texOpenings.getText().toString());
            myEditor.putString("texBoardW", texBoardW.getText().toString());
            myEditor.putString("texBoardH", texBoardH.getText().toString());
            myEditor.putString("texBoardCost", texBoardCost.getText().toString());
            myEditor.putString("texWaste", texWaste.getText().toString());
            myEditor.putString("texMud", texMud.getText().toString());
            myEditor.putString("texMudCost", texMudCost.getText().toString());
            // SharedPreferences has no double type, so each value is stored as its raw long bits
            // and decoded in onResume with longBitsToDouble.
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

            // commit writes synchronously, so the data is stored before the pause finishes.
            myEditor.commit();
        }
    }

    // Send data to Calculator
    public void clickTextForCalculator(View view) {
        // Input selection
        if (view == texLength) sPassed = "texLength";
        else if (view == texHeight) sPassed = "texHeight";
        else if (view == texArea) sPassed = "texArea";
        else if (view == texOpenings) sPassed = "texOpenings";
        else if (view == texBoardW) sPassed = "texBoardW";
        else if (view == texBoardH) sPassed = "texBoardH";

        // Pass to Calculator
        Intent intent = new Intent(this, Calculator.class);
        // Starting Calculator triggers onPause with sPassed already set, which is why that save is
        // skipped.
        startActivity(intent);
    }

    public void clickButCalc(View view) {
        // Declaring local variables
        AlertDialog.Builder myAlert;

        // Initialize variables
        sResult = "";

        // Read inputs
        double dAreaCover = disArea.getdAbs();
        double dAreaOpenings = disOpenings.getdAbs();
        // The net area is the covered area minus the openings; nothing here stops it from going
        // negative when the openings are larger.
        double dArea = dAreaCover - dAreaOpenings;
        double dBoardL = disBoardW.getdAbs();
        double dBoardH = disBoardH.getdAbs();
        double dBoardC, dWaste, dMud, dMudC;
        try {
            dBoardC = Double.parseDouble(texBoardCost.getText().toString());
            // Waste is entered as a percentage, so "10" becomes 0.10.
            dWaste = Double.parseDouble(texWaste.getText().toString()) / 100.0;
            dMud = Double.parseDouble(texMud.getText().toString());
            dMudC = Double.parseDouble(texMudCost.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(Block.this, "A number box is empty or holds an invalid number.  Please enter a number.", Toast.LENGTH_LONG).show();
            // Any price or rate field that does not parse stops the calculation before the dialog
            // is built.
            return;
        }

        // Calculate the number of blocks
        double dBoardArea = dBoardH * dBoardL;
        // The count is the area ratio scaled by the waste, plus one, then truncated, so it always
        // rounds up and adds a block even when the ratio is whole. For example, a ratio of 50 with
        // 10% waste gives 55, then 56 after adding one, and 56 after truncation.
        double dBoardRequired = (int)(dArea / dBoardArea * (1.0 + dWaste) + 1);
        double dBoardCost = dBoardRequired * dBoardC;

        // Calculate the amount of mortar
        dMud = (int)(dBoardRequired / dMud + 1.0);
        // dMudC changes here from a unit price to the total mortar cost.
        dMudC = dMud * dMudC;

        // Sum over the cost
        double dCostTotal = dBoardCost + dMudC;

        // Format the final result
        Formatter myFormat = new Formatter();
        myFormat.format("  # of Blocks = %.0f%n  " +
                "Block Cost = $%.2f%n%n" +
                "  # of Mortar = %.0f%n  " +
                "Mortar Cost = $%.2f%n%n" +
                "TOTAL COST = $%.2f",
                dBoardRequired, dBoardCost, dMud, dMudC, dCostTotal);
        // sResult was cleared at the start of this method, so it holds only this estimate, which
        // the Email handler reads.
        sResult += myFormat.toString();


        // Popup the message box with the result
        myAlert = new AlertDialog.Builder(this);
        myAlert.setTitle("CALCULATED RESULTS");
        myAlert.setMessage(sResult);

        // Email button
        myAlert.setPositiveButton("Email", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent iEmail = new Intent(Intent.ACTION_SEND);
                iEmail.putExtra(Intent.EXTRA_EMAIL, "");
                iEmail.putExtra(Intent.EXTRA_SUBJECT, "C-Calc - Android - Block Estimate");
                iEmail.putExtra(Intent.EXTRA_TEXT, sResult);
                iEmail.setType("text/plain");
                // The chooser sends the plain-text estimate. Finishing the activity runs onPause
                // with an empty sPassed, so the inputs are saved.
                Block.this.startActivity(Intent.createChooser(iEmail, "Send email..."));

                Block.this.finish();
            }
        });

        // Dismiss button
        myAlert.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });

        myAlert.create().show();
    }

    /**
     * Resets the fields to the same defaults that onResume uses for missing preferences. fRefresh
     * then rewrites the six distance fields from the holders, so their texts become formatted
     * values.
     */
    public void clickButReset(View view) {
        // Reset the EditText views
        texLength.setText("0");
        texHeight.setText("0");
        texArea.setText("0");
        texOpenings.setText("0");
        texBoardW.setText("16''");
        texBoardH.setText("8''");
        texBoardCost.setText("5.00");
        texWaste.setText("10");
        texMud.setText("100");
        texMudCost.setText("20.00");
        // Reset the saDistance objects
        disLength.setdAbs(0);
        disLength.setsUnit("none");
        disHeight.setdAbs(0);
        disHeight.setsUnit("none");
        disArea.setdAbs(0);
        disArea.setsUnit("none");
        disOpenings.setdAbs(0);
        disOpenings.setsUnit("none");
        disBoardH.setdAbs(203.2);
        disBoardH.setsUnit("inch");
        disBoardW.setdAbs(406.4);
        disBoardW.setsUnit("inch");
        fRefresh();
        Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT).show();
    }

    public void clickButHelp(View view) {
        Intent iWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.geometry-help.example/block-tutorial.html"));
        startActivity(iWebsite);
    }

    /**
     * A change to length or height makes the area their product, with its unit set to meter or
     * feet by whether the length is metric. Any other sender treats the area as a square: an area
     * of 9 gives a length and height of 3 each.
     */
    public void fAreaChange(String sSender) {
        if (sSender.equalsIgnoreCase("texLength") || sSender.equalsIgnoreCase("texHeight")) {
            disArea.setdAbs(disLength.getdAbs() * disHeight.getdAbs());
            disArea.setiDim(2);
            if (disLength.fIsMetric())
                disArea.setsUnit("meter");
            else
                disArea.setsUnit("feet");
        }
        else {
            disLength.setdAbs(Math.sqrt(disArea.getdAbs()));
            disLength.setiDim(1);
            disHeight.setdAbs(Math.sqrt(disArea.getdAbs()));
            disHeight.setiDim(1);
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
     * Formats the six distance holders with the precision flags loaded in onResume; the four price
     * and rate fields are plain text and are left alone.
     */
    public void fRefresh () {
        // Refresh all the textviews
        texLength.setText(disLength.fGetDistanceString(disLength.getdAbs(), bLockedDen, bYards, dInchAcc));
        texHeight.setText(disHeight.fGetDistanceString(disHeight.getdAbs(), bLockedDen, bYards, dInchAcc));
        texArea.setText(disArea.fGetDistanceString(disArea.getdAbs(), bLockedDen, bYards, dInchAcc));
        texOpenings.setText(disOpenings.fGetDistanceString(disOpenings.getdAbs(), bLockedDen, bYards, dInchAcc));
        texBoardW.setText(disBoardW.fGetDistanceString(disBoardW.getdAbs(), bLockedDen, bYards, dInchAcc));
        texBoardH.setText(disBoardH.fGetDistanceString(disBoardH.getdAbs(), bLockedDen, bYards, dInchAcc));
    }


    // Declare private variables
    private EditText  texLength, texHeight, texArea, texOpenings, texBoardW, texBoardH,
            texBoardCost, texWaste, texMud, texMudCost;
    private saDistance disLength, disHeight, disArea, disBoardW, disBoardH, disOpenings;
    /**
     * sResult holds the last formatted estimate for the dialog and email; sPassed names the field
     * that opened Calculator, and an empty sPassed means no result is pending.
     */
    private String sResult, sPassed;
    private boolean bLockedDen, bYards;
    /**
     * dInchAcc is a power-of-two inch precision, derived in onResume from the spInch setting.
     */
    private double dInchAcc;
    private AdView adView;
    private LinearLayout mainLayout;
}
