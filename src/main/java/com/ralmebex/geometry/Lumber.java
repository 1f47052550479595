/*
 * Board volume and cost calculator screen for lumber. Length, width, thickness and area are not
 * typed; tapping their boxes opens the Calculator, and on return onResume copies the distance it
 * left in the "settings" preferences into the matching saDistance and redraws the boxes with
 * fRefresh. The sPassed field ties that round trip together: clickTextForCalculator sets it,
 * onPause skips saving while it is set, and onResume applies the returned value and then clears
 * it. Otherwise every box, spinner and distance is saved to the "lumber" preferences on pause and
 * restored on resume, and clickButCalc turns them into a result dialog.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Lumber extends AppCompatActivity {

    private LinearLayout llQuantity, llArea;
    private Spinner spSolveWith;
    private EditText texLength, texWidth, texThickness, texQuantity, texArea;
    private Spinner spVolumeUnit;
    private EditText texCostBdft, texCostMbm, texCostM3;
    /**
     * Name of the box waiting for a Calculator result, or "" when no round trip is in progress.
     */
    private String sPassed;
    private saDistance disLength, disWidth, disThickness, disArea;
    /**
     * With the default spInch of 4 this is 2^6 = 64, so inches are shown to the nearest 1/64.
     */
    private double dInchAcc;    // Denominator used for inch fractions, 2^(spInch + 2).
    private boolean bLockedDen; // Locked denominator setting.
    private boolean bYards;         // Include yards setting.
    /**
     * Text of the last calculation, kept in a field so the Email button's listener can send it
     * after clickButCalc returns.
     */
    private String sResult;
    private LinearLayout mainLayout;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lumber);

        sResult = "";

        llQuantity = (LinearLayout) findViewById(R.id.llQuantity);
        llArea = (LinearLayout) findViewById(R.id.llArea);
        spSolveWith = (Spinner) findViewById(R.id.spSolveWith);

        texLength = (EditText) findViewById(R.id.texLength);
        texWidth = (EditText) findViewById(R.id.texWidth);
        texThickness = (EditText) findViewById(R.id.texThickness);
        texQuantity = (EditText) findViewById(R.id.texQuantity);
        texArea = (EditText) findViewById(R.id.texArea);

        spVolumeUnit = (Spinner) findViewById(R.id.spUnit);

        texCostBdft = (EditText) findViewById(R.id.texCostBdft);
        texCostMbm = (EditText) findViewById(R.id.texCostMbm);
        texCostM3 = (EditText) findViewById(R.id.texCostM3);

        sPassed = "";
        // Each box has its own saDistance holding a value and its unit name; the text boxes only
        // display what these hold.
        disLength = new saDistance(this);
        disWidth = new saDistance(this);
        disThickness = new saDistance(this);
        disArea = new saDistance(this);
        // The area is the only distance switched to two dimensions, so its conversions use squared
        // units.
        disArea.setiDim(2);

        // Banner
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");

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
        // Restore saved settings.
        String sUnit;
        double dAbs;
        SharedPreferences mySettings = getSharedPreferences("settings", 0);
        sUnit = mySettings.getString("sActiveUnit", "");
        // Doubles are kept as raw long bits because SharedPreferences has no double type; a
        // missing key gives bits 0, read as 0.0.
        dAbs = Double.longBitsToDouble(mySettings.getLong("dAbsActive", 0));
        // An empty sPassed means a normal start or return, so everything is reloaded from storage;
        // a set one means the Calculator just closed and only that distance changes.
        if (sPassed.equalsIgnoreCase("")) {
            // The display settings are read only in this branch; the result branch reuses the
            // values loaded earlier in the same activity instance.
            dInchAcc = mySettings.getInt("spInch", 4);
            dInchAcc = Math.pow(2, dInchAcc + 2);
            bLockedDen = mySettings.getBoolean("cbLockedDen", false);
            bYards = mySettings.getBoolean("cbIncludeYards", false);
            // Restore saved information.
            mySettings = getSharedPreferences("lumber", 0);
            texLength.setText(mySettings.getString("texLength", "0"));
            texWidth.setText(mySettings.getString("texWidth", "0"));
            texArea.setText(mySettings.getString("texArea", "0"));
            texThickness.setText(mySettings.getString("texThickness", "0"));
            texQuantity.setText(mySettings.getString("texQuantity", "0"));
            texCostBdft.setText(mySettings.getString("texCostBdft", "0"));
            texCostMbm.setText(mySettings.getString("texCostMbm", "0"));
            texCostM3.setText(mySettings.getString("texCostM3", "0"));
            spSolveWith.setSelection(mySettings.getInt("spSolveWith", 0));
            spVolumeUnit.setSelection(mySettings.getInt("spVolumeUnit", 0));
            disLength.setdAbs(Double.longBitsToDouble(mySettings.getLong("disLengthAbs", 0)));
            disLength.setsUnit(mySettings.getString("disLengthUnit","none"));
            disWidth.setdAbs(Double.longBitsToDouble(mySettings.getLong("disWidthAbs", 0)));
            disWidth.setsUnit(mySettings.getString("disWidthUnit", "none"));
            disArea.setdAbs(Double.longBitsToDouble(mySettings.getLong("disAreaAbs", 0)));
            disArea.setsUnit(mySettings.getString("disAreaUnit", "none"));
            disThickness.setdAbs(Double.longBitsToDouble(mySettings.getLong("disThicknessAbs", 0)));
            disThickness.setsUnit(mySettings.getString("disThicknessUnit", "none"));
        } else {
            // Perform error checks.
            if (sUnit.equalsIgnoreCase("none")) {
                Toast.makeText(this, "Your distance has no unit of measure.  Please enter it again with a unit of measure such as feet or meters.", Toast.LENGTH_LONG).show();
            } else if (dAbs <= 0) {
                Toast.makeText(this, "A distance of zero or less is not recommended please enter a positive value.", Toast.LENGTH_LONG).show();
            }

            // Restore distance to correct variable and refresh all text boxes
            // to show the new unit and adjusted number.
            if (sPassed.equalsIgnoreCase("texLength")) {
                disLength.setsUnit(sUnit);
                disLength.setdAbs(dAbs);
            } else if (sPassed.equalsIgnoreCase("texWidth")) {
                disWidth.setsUnit(sUnit);
                disWidth.setdAbs(dAbs);
            } else if (sPassed.equalsIgnoreCase("texArea")) {
                disArea.setsUnit(sUnit);
                disArea.setdAbs(dAbs);
            } else if (sPassed.equalsIgnoreCase("texThickness")) {
                disThickness.setsUnit(sUnit);
                disThickness.setdAbs(dAbs);
            }
            // Redraws all four distance boxes, not only the one that changed, from their
            // saDistance values.
            fRefresh();
        }

        // Both spinners share listSolve, which reads both positions, so a change to either one
        // resets both the visible input group and the visible cost box.
        spSolveWith.setOnItemSelectedListener(new listSolve());
        spVolumeUnit.setOnItemSelectedListener(new listSolve());
        // The keyboard stays hidden because the distance boxes are filled through the Calculator.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Cleared here so the next pause saves normally.
        sPassed = "";
        Log.v("Dev - Lumber", "onResume --- Data loaded.");
    }

    public void onPause()
    {
        super.onPause();
        // Save current values when activity goes into the background.
        if (sPassed.equalsIgnoreCase("")) {
            SharedPreferences mySettings = getSharedPreferences("lumber", 0);
            SharedPreferences.Editor myEditor = mySettings.edit();
            myEditor.putString("texLength", texLength.getText().toString());
            myEditor.putString("texWidth", texWidth.getText().toString());
            myEditor.putString("texArea", texArea.getText().toString());
            myEditor.putString("texThickness", texThickness.getText().toString());
            myEditor.putString("texQuantity", texQuantity.getText().toString());
            myEditor.putString("texCostBdft", texCostBdft.getText().toString());
            myEditor.putString("texCostMbm", texCostMbm.getText().toString());
            myEditor.putString("texCostM3", texCostM3.getText().toString());
            myEditor.putInt("spSolveWith", spSolveWith.getSelectedItemPosition());
            myEditor.putInt("spVolumeUnit", spVolumeUnit.getSelectedItemPosition());
            myEditor.putLong("disLengthAbs", Double.doubleToRawLongBits(disLength.getdAbs()));
            myEditor.putString("disLengthUnit", disLength.getsUnit());
            myEditor.putLong("disWidthAbs", Double.doubleToRawLongBits(disWidth.getdAbs()));
            myEditor.putString("disWidthUnit", disWidth.getsUnit());
            myEditor.putLong("disAreaAbs", Double.doubleToRawLongBits(disArea.getdAbs()));
            myEditor.putString("disAreaUnit", disArea.getsUnit());
            myEditor.putLong("disThicknessAbs", Double.doubleToRawLongBits(disThickness.getdAbs()));
            myEditor.putString("disThicknessUnit", disThickness.getsUnit());
            // commit writes synchronously, so the data is on disk before the activity can be
            // stopped.
            myEditor.commit();
        }
    }

    public void clickTextForCalculator(View view)
    {
        if (view == texLength) {
            sPassed = "texLength";
        } else if (view == texWidth) {
            sPassed = "texWidth";
        } else if (view == texArea) {
            sPassed = "texArea";
        } else if (view == texThickness) {
            sPassed = "texThickness";
        }

        // The Calculator gets no extras; which box it fills is remembered only in sPassed.
        Intent intent = new Intent(this, Calculator.class);
        startActivity(intent);
    }

    /**
     * Computes board volume and cost. Solve mode 0 uses the typed quantity, and mode 1 derives the
     * board count from the total area. Empty or non-numeric text in the quantity or any of the
     * three cost fields is reported and nothing is calculated.
     */
    public void clickButCalc(View view)
    {
        int iSolveWith, iUnit;
        double dLength, dWidth, dThickness, dTotalArea, dNumBoards;
        double dCost, dBDFT, dVolume, dQuantity;
        double dMBM, dM3, dCostBdft, dCostMbm, dCostM3, dArea;
        String sVolumeUnit;

        sResult = "";
        iSolveWith = spSolveWith.getSelectedItemPosition();
        // The factor 0.000423776001 below is 1/2359.737, the reciprocal of the number of cubic
        // centimetres in a board foot, so the formula treats these divided-by-10 values as
        // centimetres.
        dLength = disLength.getdAbs() / 10;
        dThickness = disThickness.getdAbs() / 10;
        dWidth = disWidth.getdAbs() / 10;
        // In solve mode 0 the area is read but not used; mode 1 replaces it with a
        // square-centimetre value below.
        dTotalArea = disArea.getdAbs();
        // Only typed numbers are parsed here; the distances come from the saDistance objects and
        // cannot fail to parse.
        try {
            dQuantity = Double.parseDouble(texQuantity.getText().toString());
            iUnit = spVolumeUnit.getSelectedItemPosition();
            dCostBdft= Double.parseDouble(texCostBdft.getText().toString());
            dCostMbm = Double.parseDouble(texCostMbm.getText().toString());
            dCostM3 = Double.parseDouble(texCostM3.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "A number box is empty or holds an invalid number.  Please enter a number.", Toast.LENGTH_LONG).show();
            return;
        }
        dNumBoards = 0;
        if (iSolveWith == 1) {
            // The area is converted to square centimetres so that dividing it by length × width in
            // centimetres gives a board count.
            dTotalArea = disArea.fConvertActiveToArea(disArea.getsUnit(), disArea.getdAbs(), "cm");
        }

        if (iSolveWith == 0) {
            // Example: length 240, width 14, thickness 3.8, quantity 10 gives 127680 cm³ ×
            // 0.000423776 ≈ 54.11 BDFT.
            dBDFT = dLength * dThickness * dWidth * dQuantity * 0.000423776001;
        } else {
            dArea = (dLength * dWidth);
            // A zero length or width leaves no board face to divide the area by.
            if (dArea == 0) {
                Toast.makeText(this, "Please enter a board length and width above zero.", Toast.LENGTH_LONG).show();
                return;
            }
            // Example: 33600 cm² of area over 240 × 14 = 3360 cm² per board gives 10 boards; the
            // result may be fractional and is not rounded up.
            dNumBoards = dTotalArea / dArea;
            dBDFT = dLength * dThickness * dWidth * dNumBoards * 0.000423776001;
        }
        // All three volumes are derived from board feet: 54.11 BDFT is 0.054 MBM and 54.11 ×
        // 0.00235973722 ≈ 0.128 m³.
        dMBM = dBDFT / 1000;
        dM3 = dBDFT * 0.00235973722;
        // Only the cost box matching the selected unit is read into the price; the other two are
        // still parsed above, so one that is invalid even though hidden stops the calculation.
        if (iUnit == 0) {
            dCost = dBDFT * dCostBdft;
            dVolume = dBDFT;
            sVolumeUnit = "BDFT";
        } else if (iUnit == 1) {
            dCost = dMBM * dCostMbm;
            dVolume = dMBM;
            sVolumeUnit = "MBM";
        } else {
            dCost = dM3 * dCostM3;
            dVolume = dM3;
            sVolumeUnit = "M3";
        }

        // Format the results for display.
        java.util.Formatter myFormat = new java.util.Formatter();
        if (iSolveWith == 0) {
            myFormat.format("  Board Volume = %.2f %s%n  Cost = $%.2f", dVolume, sVolumeUnit, dCost);
        } else {
            // Mode 1 also shows the derived board count, printed to two decimals.
            myFormat.format("  Board Volume = %.2f %s%n  # of Boards = %.2f%n  Cost = $%.2f", dVolume, sVolumeUnit, dNumBoards, dCost);
        }
        sResult = sResult + myFormat.toString();
        AlertDialog.Builder myAlert = new AlertDialog.Builder(this);
        myAlert.setTitle("CALCULATED RESULTS");
        myAlert.setMessage(sResult);
        myAlert.setPositiveButton("Email", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent iEmail = new Intent(android.content.Intent.ACTION_SEND);
                iEmail.putExtra(android.content.Intent.EXTRA_EMAIL, "");
                iEmail.putExtra(android.content.Intent.EXTRA_SUBJECT, "C-Calc - Android - Lumber Estimate");
                iEmail.putExtra(android.content.Intent.EXTRA_TEXT, sResult);
                iEmail.setType("text/plain");
                startActivity(Intent.createChooser(iEmail, "Send email..."));
                // The activity closes once the chooser has been started.
                finish();
            }
        });
        myAlert.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        myAlert.create().show();
    }

    public void clickButReset(View view)
    {
        // These texts are overwritten by fRefresh for the four distance boxes, which are redrawn
        // from the zeroed distances.
        texLength.setText("0");
        texWidth.setText("0");
        texArea.setText("0");
        texThickness.setText("0");
        texQuantity.setText("0");
        texCostBdft.setText("0");
        texCostMbm.setText("0");
        texCostM3.setText("0");

        // setSelection lets the shared listener update the visible input group and cost box.
        spSolveWith.setSelection(0);
        spVolumeUnit.setSelection(0);
        disLength.setdAbs(0);
        disLength.setsUnit("none");
        disWidth.setdAbs(0);
        disWidth.setsUnit("none");
        disArea.setdAbs(0);
        disArea.setsUnit("none");
        disThickness.setdAbs(0);
        disThickness.setsUnit("none");
        fRefresh();

        Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT).show();
    }

    public void clickButHelp(View view)
    {
        Intent iWebsite = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.app-tutorials.example/lumber-tutorial.html"));
        startActivity(iWebsite);
    }

    /**
     * Redraws the distance boxes using the display settings loaded in onResume. Each box is drawn
     * from its own stored value; the area is converted to "mm" first.
     */
    public void fRefresh()
    {
        String sUnit;
        double dAbs;

        // Only the area needs its unit read here, because it is converted before formatting.
        sUnit = disArea.getsUnit();
        dAbs = disArea.getdAbs();

        // Refresh the text boxes with the appropriate values for each field in the field's measurement units.
        texLength.setText(disLength.fGetDistanceString(disLength.getdAbs(), bLockedDen, bYards, dInchAcc));
        texWidth.setText(disWidth.fGetDistanceString(disWidth.getdAbs(), bLockedDen, bYards, dInchAcc));
        // The area is converted to "mm" before being passed to fGetDistanceString, so the string
        // reflects that converted number rather than the stored one.
        double dAbs1 = disArea.fConvertActiveToArea(sUnit, dAbs, "mm");
        texArea.setText(disArea.fGetDistanceString(dAbs1, bLockedDen, bYards, dInchAcc));
        texThickness.setText(disThickness.fGetDistanceString(disThickness.getdAbs(), bLockedDen, bYards, dInchAcc));
    }

    /**
     * Shows the quantity row in solve mode 0 and the area row otherwise, and shows exactly one
     * cost box: BDFT for unit 0, MBM for 1, M3 for any other position.
     */
    public class listSolve implements AdapterView.OnItemSelectedListener
    {
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
        {
            if (spSolveWith.getSelectedItemPosition() == 0) {
                llQuantity.setVisibility(View.VISIBLE);
                llArea.setVisibility(View.GONE);
            } else {
                llQuantity.setVisibility(View.GONE);
                llArea.setVisibility(View.VISIBLE);
            }

            if (spVolumeUnit.getSelectedItemPosition() == 0) {
                texCostBdft.setVisibility(View.VISIBLE);
                texCostMbm.setVisibility(View.GONE);
                texCostM3.setVisibility(View.GONE);
            } else if (spVolumeUnit.getSelectedItemPosition() == 1) {
                texCostBdft.setVisibility(View.GONE);
                texCostMbm.setVisibility(View.VISIBLE);
                texCostM3.setVisibility(View.GONE);
            } else {
                texCostBdft.setVisibility(View.GONE);
                texCostMbm.setVisibility(View.GONE);
                texCostM3.setVisibility(View.VISIBLE);
            }

        }

        // Empty listener required for interface.
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }
}
