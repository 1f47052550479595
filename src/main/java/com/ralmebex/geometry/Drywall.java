/*
 * Drives a drywall estimate screen whose length, height, area, openings and board size fields live
 * in saDistance objects and are edited through the Calculator activity, while cost and count
 * fields are plain text. Tapping a distance field stores its name in sPassed and opens the
 * calculator; on return, onResume applies the unit and value from the "settings" preferences to
 * that distance, then fAreaChange or fRefresh redraws the fields. While sPassed is set, onPause
 * skips saving and onResume skips reloading the "drywall" preferences, so in-memory values survive
 * the trip. clickButCalc turns net area and per-board rates into counts and costs.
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

public class Drywall extends AppCompatActivity {

    /**
     * The first six boxes show text formatted from the matching saDistance objects by fRefresh;
     * the other eight hold costs, counts and the waste percentage, which clickButCalc parses
     * directly.
     */
    private EditText
            texLength, texHeight, texArea, texOpenings,
            texBoardW, texBoardH, texBoardCost,
            texWaste, texMud, texMudCost, texTape, texTapeCost,
            texScrews, texScrewCost;

    /**
     * sPassed names the box being edited in the calculator and is empty at all other times;
     * sResult holds the last results text, which the email button reads after the dialog is shown.
     */
    private String sPassed, sResult;
    /**
     * Display options read from the "settings" preferences and passed to every fGetDistanceString
     * call in fRefresh.
     */
    private boolean bLockedDen, bYards;
    /**
     * Set in onResume as 2^(n+2) from the stored spInch setting n, so the default 4 gives 64.
     */
    private double dInchAcc;
    /**
     * Each keeps a base value (dAbs) and a unit name; these values, not the text in the boxes,
     * feed the estimate.
     */
    private saDistance disLength, disHeight, disArea, disOpenings, disBoardW, disBoardH;

    private AdView adView;
    private LinearLayout mainLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drywall);

        // initialize resources
        sResult = "";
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
        texTape = (EditText) findViewById(R.id.texTape);
        texTapeCost = (EditText) findViewById(R.id.texTapeCost);
        texScrews = (EditText) findViewById(R.id.texScrews);
        texScrewCost = (EditText) findViewById(R.id.texScrewCost);

        // remembers which text field was clicked
        // to open the calculator
        sPassed = "";

        // initialize distance data objects
        disLength = new saDistance(this);
        disHeight = new saDistance(this);
        disArea = new saDistance(this);
        // Marked as dimension 2 because they hold areas; fAreaChange sets the dimensions again
        // whenever it recomputes.
        disArea.setiDim(2);
        disOpenings = new saDistance(this);
        disOpenings.setiDim(2);
        disBoardW = new saDistance(this);
        disBoardH = new saDistance(this);

        // set up dynamic advertising in the ad-manager
        adView = new AdView(this);
        // The banner is built in code and appended to mainLayout, so it sits after the layout's
        // own children; the smart banner size follows the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
        mainLayout.addView(adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adView.loadAd(adBuilder.build());
    }


    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences mySettings;
        String sUnit = "";
        double dAbs = 0;

        // grab the user settings and data
        mySettings = getSharedPreferences("settings", MODE_PRIVATE);
        // These two entries carry the unit and value for the box named in sPassed.
        sUnit = mySettings.getString("sActiveUnit", "");
        // The value is kept as the raw bits of a double because SharedPreferences has no double
        // type.
        dAbs = Double.longBitsToDouble(mySettings.getLong("dAbsActive", 0));

        // An empty sPassed means this resume is not a return from the calculator, so all state is
        // reloaded; the display options are read only in this branch, so a change made while the
        // calculator is open applies on the next normal resume.
        if (sPassed.equalsIgnoreCase("")) {

            dInchAcc = mySettings.getInt("spInch", 4);
            dInchAcc = Math.pow(2, dInchAcc + 2);
            bLockedDen = mySettings.getBoolean("cbLockedDen", false);
            bYards = mySettings.getBoolean("cbIncludeYards", false);

            // get preferences from last use of application for drywall
            mySettings = getSharedPreferences("drywall", MODE_PRIVATE);
            // These defaults must match clickButReset, so that a first launch and a reset look the
            // same.
            texLength.setText(mySettings.getString("texLength", "0"));
            texHeight.setText(mySettings.getString("texHeight", "0"));
            texArea.setText(mySettings.getString("texArea", "0"));
            texOpenings.setText(mySettings.getString("texOpenings", "0"));
            texBoardW.setText(mySettings.getString("texBoardW", "4'"));
            texBoardH.setText(mySettings.getString("texBoardH", "8'"));
            texBoardCost.setText(mySettings.getString("texBoardCost", "15.00"));
            texWaste.setText(mySettings.getString("texWaste", "10"));
            texMud.setText(mySettings.getString("texMud", "20"));
            texMudCost.setText(mySettings.getString("texMudCost", "50.00"));
            texTape.setText(mySettings.getString("texTape", "40"));
            texTapeCost.setText(mySettings.getString("texTapeCost", "8.00"));
            texScrews.setText(mySettings.getString("texScrews", "26"));
            texScrewCost.setText(mySettings.getString("texScrewCost", "5.00"));
            // A missing key gives 0 bits, which is 0.0, paired with the unit "none".
            disLength.setdAbs(Double.longBitsToDouble(mySettings.getLong("disLengthAbs", 0)));
            disLength.setsUnit(mySettings.getString("disLengthUnit", "none"));
            disHeight.setdAbs(Double.longBitsToDouble(mySettings.getLong("disHeightAbs", 0)));
            disHeight.setsUnit(mySettings.getString("disHeightUnit", "none"));
            disArea.setdAbs(Double.longBitsToDouble(mySettings.getLong("disAreaAbs", 0)));
            disArea.setsUnit(mySettings.getString("disAreaUnit", "none"));
            disOpenings.setdAbs(Double.longBitsToDouble(mySettings.getLong("disOpeningsAbs", 0)));
            disOpenings.setsUnit(mySettings.getString("disOpeningsUnit", "none"));
            // 8*304.8 and 4*304.8 match the 8' and 4' text defaults at 304.8 millimetres to a
            // foot, which fits with the "mm" base that the area conversions below use.
            disBoardH.setdAbs(Double.longBitsToDouble(mySettings.getLong("disBoardHAbs", Double.doubleToRawLongBits(8*304.8))));
            disBoardH.setsUnit(mySettings.getString("disBoardHUnit", "feet"));
            disBoardW.setdAbs(Double.longBitsToDouble(mySettings.getLong("disBoardWAbs", Double.doubleToRawLongBits(4*304.8))));
            disBoardW.setsUnit(mySettings.getString("disBoardWUnit", "feet"));

        } else {

            // The warnings only inform: the value is still applied below, even with the unit
            // "none" or a value of zero or less.
            if (sUnit.equalsIgnoreCase("none")) {
                Toast.makeText(this, "Your distance has no unit of measure.  Please enter it" +
                        " again with a unit of measure such as feet or meters.", Toast.LENGTH_LONG).show();
            } else if (dAbs <= 0) {
                Toast.makeText(this, "A distance of zero or less is not recommended" +
                        " please enter a positive value.", Toast.LENGTH_LONG).show();
            }

            // A new length or height recomputes the area from their product.
            if (sPassed.equalsIgnoreCase("texLength")) {
                disLength.setsUnit(sUnit);
                disLength.setdAbs(dAbs);
                fAreaChange("texLength");

            } else if (sPassed.equalsIgnoreCase("texHeight")) {
                disHeight.setsUnit(sUnit);
                disHeight.setdAbs(dAbs);
                fAreaChange("texHeight");

            } else if (sPassed.equalsIgnoreCase("texArea")) {
                // An entered area is first converted to the "mm" base, and fAreaChange then sets
                // length and height to its square root.
                dAbs = disArea.fConvertActiveToArea(sUnit, dAbs, "mm");
                disArea.setsUnit(sUnit);
                disArea.setdAbs(dAbs);
                fAreaChange("texArea");

            } else if (sPassed.equalsIgnoreCase("texOpenings")) {
                // Openings are converted the same way but change no other value, so a redraw is
                // all that follows.
                dAbs = disOpenings.fConvertActiveToArea(sUnit, dAbs, "mm");
                disOpenings.setsUnit(sUnit);
                disOpenings.setdAbs(dAbs);
                fRefresh();

            } else if (sPassed.equalsIgnoreCase("texBoardW")) {
                // Board sizes change no other value; they matter only when clickButCalc runs.
                disBoardW.setsUnit(sUnit);
                disBoardW.setdAbs(dAbs);
                fRefresh();

            } else if (sPassed.equalsIgnoreCase("texBoardH")) {
                disBoardH.setsUnit(sUnit);
                disBoardH.setdAbs(dAbs);
                fRefresh();
            }
        }

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Cleared after routing so that the next pause saves and the next resume reloads; an
        // sPassed value that matches no branch above is dropped here with no effect.
        sPassed = "";

        Log.v("Avery - Drywall", "onResume --- Data loaded.");
    }

    @Override
    public void onPause() {
        super.onPause();

        // Skipped when leaving for the calculator; the values stay in memory and are saved on a
        // later pause, after onResume has cleared sPassed.
        if (sPassed.equalsIgnoreCase("")) {
            SharedPreferences mySettings;
            mySettings = getSharedPreferences("drywall", MODE_PRIVATE);
            SharedPreferences.Editor myEditor = mySettings.edit();

            // save UI state changes to the SharedPreferences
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
            myEditor.putString("texTape", texTape.getText().toString());
            myEditor.putString("texTapeCost", texTapeCost.getText().toString());
            myEditor.putString("texScrews", texScrews.getText().toString());
            myEditor.putString("texScrewCost", texScrewCost.getText().toString());
            // Each double is written as its raw long bits, the reverse of the longBitsToDouble
            // reads in onResume, so the keys and conversions in both places must stay paired.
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
     * Click handler for the distance boxes; it records which box was tapped before opening
     * Calculator, and a view that matches none leaves sPassed as it was.
     */
    public void clickTextForCalculator(View view) {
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

        // instantiate the calculator popout activity
        Intent intent = new Intent(this, Calculator.class);
        // No result is requested; onResume picks up the new unit and value from the "settings"
        // preferences.
        startActivity(intent);
    }

    public void clickButCalc(View view) {
        sResult = "";
        double dAreaCover, dAreaOpenings, dArea;
        double dBoardL, dBoardH, dBoardC, dWaste;
        double dMud, dMudC, dTape, dTapeC, dScrews, dScrewsC;
        double dCostTotal;
        double dBoardArea, dBoardRequired, dBoardCost;

        // Area, openings and board sizes share the same base units, so the ratio of area to board
        // area below carries no unit; board sizes come from the objects, not from the box text.
        dAreaCover = disArea.getdAbs();
        dAreaOpenings = disOpenings.getdAbs();
        dArea = dAreaCover - dAreaOpenings;
        dBoardL =  disBoardW.getdAbs();
        dBoardH = disBoardH.getdAbs();
        // The cost and count fields must hold plain decimal text. Empty or other text is
        // reported and nothing is calculated.
        try {
            dBoardC = Double.parseDouble(texBoardCost.getText().toString());
            // Waste is entered as a percentage, so 10 becomes 0.10.
            dWaste = Double.parseDouble(texWaste.getText().toString()) / 100.00;
            dMud = Double.parseDouble(texMud.getText().toString());
            dMudC = Double.parseDouble(texMudCost.getText().toString());
            dTape = Double.parseDouble(texTape.getText().toString());
            dTapeC = Double.parseDouble(texTapeCost.getText().toString());
            dScrews = Double.parseDouble(texScrews.getText().toString());
            dScrewsC = Double.parseDouble(texScrewCost.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "A number box is empty or holds an invalid number.  Please enter a number.", Toast.LENGTH_LONG).show();
            return;
        }

        // calculations
        dBoardArea = dBoardH * dBoardL;
        // Adding 1 before truncating rounds up, and it also adds a board when the quotient is
        // whole: a net area of exactly 10 boards with 10% waste gives 10 * 1.1 = 11, plus 1, which
        // is 12 boards at 15.00, or 180.00.
        dBoardRequired = (int)((dArea / dBoardArea * (1.0 + dWaste)) + 1.0);
        dBoardCost = dBoardRequired * dBoardC;
        // Mud and tape use the same round-up on boards per unit: 12 / 20 + 1 truncates to 1 unit
        // of mud at 50.00, and 12 / 40 + 1 truncates to 1 unit of tape at 8.00.
        dMud = (int)((dBoardRequired / dMud) + 1.0);
        dMudC = dMud * dMudC;
        dTape = (int)((dBoardRequired / dTape) + 1.0);
        dTapeC = dTape * dTapeC;
        // The screw count is per board and the price is per 100 screws: 26 * 12 = 312 screws cost
        // 312 / 100 * 5.00 = 15.60, so the total is 180 + 50 + 8 + 15.60 = 253.60.
        dScrews = dScrews * dBoardRequired;
        dScrewsC = (dScrews / 100.0) * dScrewsC;
        dCostTotal = dBoardCost + dMudC + dTapeC + dScrewsC;

        // Uses the default locale, so the decimal separator follows the device; %.0f prints the
        // counts without decimals and rounds a fractional screw count.
        Formatter myFormat = new Formatter();
        myFormat.format("  # of Boards = %.0f%n  Board Cost = $%.2f%n%n  # of Mud = %.0f%n  Mud Cost = $%.2f%n%n  # of Tape = %.0f%n  Tape Cost = $%.2f%n%n  # of Screws = %.0f%n  Cost of Screws = $%.2f%n%nTOTAL COST = $%.2f",
                dBoardRequired, dBoardCost, dMud, dMudC, dTape, dTapeC, dScrews, dScrewsC, dCostTotal);
        // sResult was cleared at the start, so it holds only this estimate when the email button
        // reads it.
        sResult += myFormat.toString();

        // create alert
        AlertDialog.Builder myAlert = new AlertDialog.Builder(this);

        // options for calculated results
        myAlert.setTitle("CALCULATED RESULTS");
        myAlert.setMessage(sResult);

        // Hands the results text to a mail app the user picks, then closes this screen; the pause
        // that follows has sPassed empty, so the fields are saved.
        myAlert.setPositiveButton("Email", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent iEmail = new Intent(Intent.ACTION_SEND);
                iEmail.putExtra(android.content.Intent.EXTRA_EMAIL, "");
                iEmail.putExtra(android.content.Intent.EXTRA_SUBJECT, "C-Calc - Android - Drywall Estimate");
                iEmail.putExtra(android.content.Intent.EXTRA_TEXT, sResult);
                iEmail.setType("text/plain");
                startActivity(Intent.createChooser(iEmail, "Send email..."));
                finish();
            }
        });
        myAlert.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing will be done
            }
        });
        myAlert.create().show();

    }

    /**
     * Restores the same defaults that onResume uses for missing keys; nothing is saved until the
     * next onPause.
     */
    public void clickButReset(View view) {
        texLength.setText("0");
        texHeight.setText("0");
        texArea.setText("0");
        texOpenings.setText("0");
        texBoardW.setText("4'");
        texBoardH.setText("8'");
        texBoardCost.setText("15.00");
        texWaste.setText("10");
        texMud.setText("20");
        texMudCost.setText("50.00");
        texTape.setText("40");
        texTapeCost.setText("8.00");
        texScrews.setText("26");
        texScrewCost.setText("5.00");
        disLength.setdAbs(0.00);
        disLength.setsUnit("none");
        disHeight.setdAbs(0.00);
        disHeight.setsUnit("none");
        disArea.setdAbs(0.00);
        disArea.setsUnit("none");
        disOpenings.setdAbs(0.00);
        disOpenings.setsUnit("none");
        disBoardH.setdAbs(8*304.8);
        disBoardH.setsUnit("feet");
        disBoardW.setdAbs(4*304.8);
        disBoardW.setsUnit("feet");

        // Replaces the text of the six distance boxes with values formatted from the objects, so
        // the literal texts set for those boxes above are overwritten.
        fRefresh();

        Toast.makeText(getApplicationContext(), "Reset to default is complete.",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the tutorial page with ACTION_VIEW, leaving the choice of browser to the system.
     */
    public void clickButHelp(View view) {
        Intent iWebsite = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.calcapps.example/drywall-tutorial.html"));
        startActivity(iWebsite);
    }

    /**
     * A length or height change sets the area to their product, with the unit taken as metric or
     * feet from length alone; an area change sets both sides to its square root, so a 100
     * square-foot area becomes a 10 by 10 foot wall.
     */
    public void fAreaChange(String sSender) {
        if (sSender.equalsIgnoreCase("texLength") || (sSender.equalsIgnoreCase("texHeight"))) {
            disArea.setdAbs(disLength.getdAbs() * disHeight.getdAbs());
            disArea.setiDim(2);
            if (disLength.fIsMetric()) {
                disArea.setsUnit("meter");
            } else {
                disArea.setsUnit("feet");
            }

        } else {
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
     * Rewrites only the six distance boxes, using the current display options; the cost and count
     * boxes keep whatever text they hold.
     */
    public void fRefresh() {
        texLength.setText(disLength.fGetDistanceString(disLength.getdAbs(), bLockedDen, bYards, dInchAcc));
        texHeight.setText(disHeight.fGetDistanceString(disHeight.getdAbs(), bLockedDen, bYards, dInchAcc));
        texArea.setText(disArea.fGetDistanceString(disArea.getdAbs(), bLockedDen, bYards, dInchAcc));
        texOpenings.setText(disOpenings.fGetDistanceString(disOpenings.getdAbs(), bLockedDen, bYards, dInchAcc));
        texBoardW.setText(disBoardW.fGetDistanceString(disBoardW.getdAbs(), bLockedDen, bYards, dInchAcc));
        texBoardH.setText(disBoardH.fGetDistanceString(disBoardH.getdAbs(), bLockedDen, bYards, dInchAcc));
    }

}
