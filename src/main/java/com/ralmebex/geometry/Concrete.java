/*
 * Estimates the concrete volume and cost of columns, slabs, footings or stairs and shows the
 * result in a dialog that can be emailed. Each distance box is filled by a round trip through the
 * Calculator activity. clickTextForCalculator records the box name in sPassed, and onPause then
 * skips saving. On return, onResume copies the unit and value stored in the settings preferences
 * into the matching saDistance, and fRefresh rewrites every distance box. On an ordinary resume,
 * onResume instead restores the whole job from the concrete preferences that onPause wrote, and
 * listSolve shows only the inputs for the chosen shape and cost unit. clickButCalc takes distances
 * from the saDistance objects and reads only quantities and costs from the text boxes.
 */
package com.ralmebex.geometry;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Formatter;

public class Concrete extends AppCompatActivity {

    /**
     * sResult holds the formatted estimate so the Email button listener can send the same text
     * later. sPassed is empty except between clickTextForCalculator and the end of the next
     * onResume; during that time it holds the name of the box waiting for a calculator result.
     */
    private String sResult, sPassed;
    /**
     * Rows that listSolve hides and shows, one group per shape; mainLayout also receives the ad
     * banner and its layout changes size the diagram.
     */
    private LinearLayout llColHeight, llColDiameter, llColQuantity, llSlabWidth, llSlabThick, llSlabLength, llSlabQuantity,
            llFootWidth, llFootPerimeter, llFootHeight, llFootQuantity, llStepHeight, llStepDepth, llStepLength, llStepQuantity,
            mainLayout;
    /**
     * Distance boxes only display the formatted value of their saDistance. Quantity and cost boxes
     * are parsed as plain numbers in clickButCalc.
     */
    private EditText texColHeight, texColDiameter, texColQuantity, texSlabWidth, texSlabThick, texSlabLength,
            texSlabQuantity, texFootWidth, texFootPerimeter, texFootHeight, texFootQuantity, texStepHeight, texStepDepth,
            texStepLength, texStepQuantity, texCostYd, texCostFt, texCostM, texCost60, texCost80;
    private Spinner spContainer, spVolumeUnit;
    private ImageView imgDiagram;
    private AdView adView;
    /**
     * One saDistance per distance box, each holding a value (dAbs) and a unit string that is
     * "none" when no unit is set. These objects, not the box text, feed the volume math and are
     * what onPause saves.
     */
    private saDistance disColHeight, disColDiameter, disSlabWidth, disSlabThick, disSlabLength, disFootWidth,
            disFootPerimeter, disFootHeight, disStepHeight, disStepDepth, disStepLength;
    /**
     * Denominator passed to fGetDistanceString. It is loaded only in the reload branch of
     * onResume, so a calculator return keeps the value from the earlier reload.
     */
    private double dInchAcc;
    /**
     * Format flags from the settings file, forwarded unchanged to every fGetDistanceString call.
     */
    private boolean bYards, bLockedDen;

    /**
     * Looks up every view, creates one saDistance per distance box and appends a banner ad. No
     * saved data is loaded here because onResume does that each time the activity comes to the
     * front.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concrete);

        spContainer = (Spinner) findViewById(R.id.spContainer);
        imgDiagram = (ImageView) findViewById(R.id.imgDiagram);
        llColHeight = (LinearLayout) findViewById(R.id.llColHeight);
        texColHeight = (EditText) findViewById(R.id.texColHeight);
        llColDiameter = (LinearLayout) findViewById(R.id.llColDiameter);
        texColDiameter = (EditText) findViewById(R.id.texColDiameter);
        llColQuantity = (LinearLayout) findViewById(R.id.llColQuantity);
        texColQuantity = (EditText) findViewById(R.id.texColQuantity);
        llSlabLength = (LinearLayout) findViewById(R.id.llSlabLength);
        texSlabLength = (EditText) findViewById(R.id.texSlabLength);
        llSlabWidth = (LinearLayout) findViewById(R.id.llSlabWidth);
        texSlabWidth = (EditText) findViewById(R.id.texSlabWidth);
        llSlabThick = (LinearLayout) findViewById(R.id.llSlabThick);
        texSlabThick = (EditText) findViewById(R.id.texSlabThick);
        llSlabQuantity = (LinearLayout) findViewById(R.id.llSlabQuantity);
        texSlabQuantity = (EditText) findViewById(R.id.texSlabQuantity);
        llFootPerimeter = (LinearLayout) findViewById(R.id.llFootPerimeter);
        texFootPerimeter = (EditText) findViewById(R.id.texFootPerimeter);
        llFootWidth = (LinearLayout) findViewById(R.id.llFootWidth);
        texFootWidth = (EditText) findViewById(R.id.texFootWidth);
        llFootHeight = (LinearLayout) findViewById(R.id.llFootHeight);
        texFootHeight = (EditText) findViewById(R.id.texFootHeight);
        llFootQuantity = (LinearLayout) findViewById(R.id.llFootQuantity);
        texFootQuantity = (EditText) findViewById(R.id.texFootQuantity);
        llStepHeight = (LinearLayout) findViewById(R.id.llStepHeight);
        texStepHeight = (EditText) findViewById(R.id.texStepHeight);
        llStepLength = (LinearLayout) findViewById(R.id.llStepLength);
        texStepLength = (EditText) findViewById(R.id.texStepLength);
        llStepDepth = (LinearLayout) findViewById(R.id.llStepDepth);
        texStepDepth = (EditText) findViewById(R.id.texStepDepth);
        llStepQuantity = (LinearLayout) findViewById(R.id.llStepQuantity);
        texStepQuantity = (EditText) findViewById(R.id.texStepQuantity);

        spVolumeUnit = (Spinner) findViewById(R.id.spVolumeUnit);
        texCostYd = (EditText) findViewById(R.id.texCostYd);
        texCostFt = (EditText) findViewById(R.id.texCostFt);
        texCostM = (EditText) findViewById(R.id.texCostM);
        texCost60 = (EditText) findViewById(R.id.texCost60);
        texCost80 = (EditText) findViewById(R.id.texCost80);

        sResult = "";
        sPassed = "";
        // Because sPassed starts empty, the first onResume always takes the reload branch and
        // overwrites each of these with its saved value and unit.
        disColHeight = new saDistance (this);
        disColDiameter = new saDistance (this);
        disSlabLength = new saDistance (this);
        disSlabWidth = new saDistance (this);
        disSlabThick = new saDistance (this);
        disFootPerimeter =  new saDistance (this);
        disFootWidth = new saDistance (this);
        disFootHeight = new saDistance (this);
        disStepHeight = new saDistance (this);
        disStepLength = new saDistance (this);
        disStepDepth = new saDistance (this);
        adView = new AdView(this);

        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        // addView appends the banner after the layout's existing children, so it sits below the
        // inputs.
        mainLayout.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());

        mainLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Keeps the diagram at least 65% as tall as the layout's right edge, which is its
                // width when left is zero; a right edge of 1080 px gives a minimum height of 702
                // px.
                int iMinHeight = (int) (right * 0.65);
                imgDiagram.setMinimumHeight(iMinHeight);

            }
        });
    }

    /**
     * Runs after onCreate and every time the activity returns, including from Calculator; which
     * branch runs depends only on sPassed.
     */
    public void onResume() {
        super.onResume();
        //Load data from settings shared preference object
        SharedPreferences mySettings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Read before the branch even though only the calculator-return branch uses them. The
        // value is stored as long bits, so longBitsToDouble restores the exact double and a
        // missing key decodes to 0.0.
        String sUnit = mySettings.getString("sActiveUnit", "");
        double dAbs = Double.longBitsToDouble (mySettings.getLong("dAbsActive", Double.doubleToLongBits(0)));
        if (sPassed.equalsIgnoreCase("")) { //The Calculator is not resuming this activity
            dInchAcc = mySettings.getInt("spInch", 4); //Inch denominator
            // The stored index becomes the power-of-two denominator 2^(index+2): the default 4
            // gives 64 and an index of 2 gives 16.
            dInchAcc = Math.pow(2, (dInchAcc + 2)); //calculate inch denominator
            bLockedDen = mySettings.getBoolean("cbLockedDen", false);
            bYards = mySettings.getBoolean("cbIncludeYards", false);

            // Switches from the shared settings file to the job file that onPause writes. Every
            // default below is 0 or "none", so a first run shows an empty job.
            mySettings = getSharedPreferences("concrete", Context.MODE_PRIVATE);

            // Spinner positions are restored before the listeners are attached further down.
            spContainer.setSelection(mySettings.getInt("spContainer", 0));
            texColHeight.setText(mySettings.getString("texColHeight", "0"));
            texColDiameter.setText(mySettings.getString("texColDiameter", "0"));
            texColQuantity.setText(mySettings.getString("texColQuantity", "0"));
            texSlabLength.setText(mySettings.getString("texSlabLength", "0"));
            texSlabWidth.setText(mySettings.getString("texSlabWidth", "0"));
            texSlabThick.setText(mySettings.getString("texSlabThick", "0"));
            texSlabQuantity.setText(mySettings.getString("texSlabQuantity", "0"));
            texFootPerimeter.setText(mySettings.getString("texFootPerimeter", "0"));
            texFootWidth.setText(mySettings.getString("texFootWidth", "0"));
            texFootHeight.setText(mySettings.getString("texFootHeight", "0"));
            texFootQuantity.setText(mySettings.getString("texFootQuantity", "0"));
            texStepHeight.setText(mySettings.getString("texStepHeight", "0"));
            texStepLength.setText(mySettings.getString("texStepLength", "0"));
            texStepDepth.setText(mySettings.getString("texStepDepth", "0"));
            texStepQuantity.setText(mySettings.getString("texStepQuantity", "0"));

            spVolumeUnit.setSelection(mySettings.getInt("spVolumeUnit", 0));
            texCostYd.setText(mySettings.getString("texCostYd", "0"));
            texCostFt.setText(mySettings.getString("texCostFt", "0"));
            texCostM.setText(mySettings.getString("texCostM", "0"));
            texCost60.setText(mySettings.getString("texCost60", "0"));
            texCost80.setText(mySettings.getString("texCost80", "0"));
            // Restores each distance bit for bit from the long that onPause stored with
            // doubleToRawLongBits.
            disColHeight.setdAbs(Double.longBitsToDouble (mySettings.getLong("disColHeightAbs", Double.doubleToLongBits(0))));
            disColDiameter.setdAbs(Double.longBitsToDouble (mySettings.getLong("disColDiameterAbs", Double.doubleToLongBits(0))));
            disSlabLength.setdAbs(Double.longBitsToDouble (mySettings.getLong("disSlabLengthAbs", Double.doubleToLongBits(0))));
            disSlabWidth.setdAbs(Double.longBitsToDouble (mySettings.getLong("disSlabWidthAbs", Double.doubleToLongBits(0))));
            disSlabThick.setdAbs(Double.longBitsToDouble (mySettings.getLong("disSlabThickAbs", Double.doubleToLongBits(0))));
            disFootPerimeter.setdAbs(Double.longBitsToDouble (mySettings.getLong("disFootPerimeterAbs", Double.doubleToLongBits(0))));
            disFootWidth.setdAbs(Double.longBitsToDouble (mySettings.getLong("disFootWidthAbs", Double.doubleToLongBits(0))));
            disFootHeight.setdAbs(Double.longBitsToDouble (mySettings.getLong("disFootHeightAbs", Double.doubleToLongBits(0))));
            disStepHeight.setdAbs(Double.longBitsToDouble (mySettings.getLong("disStepHeightAbs", Double.doubleToLongBits(0))));
            disStepLength.setdAbs(Double.longBitsToDouble (mySettings.getLong("disStepLengthAbs", Double.doubleToLongBits(0))));
            disStepDepth.setdAbs(Double.longBitsToDouble (mySettings.getLong("disStepDepthAbs", Double.doubleToLongBits(0))));
            // A unit saved as "none", or a missing key, keeps that distance marked as having no
            // unit.
            disColHeight.setsUnit(mySettings.getString("disColHeightUnit", "none"));
            disColDiameter.setsUnit(mySettings.getString("disColDiameterUnit", "none"));
            disSlabLength.setsUnit(mySettings.getString("disSlabLengthUnit", "none"));
            disSlabWidth.setsUnit(mySettings.getString("disSlabWidthUnit", "none"));
            disSlabThick.setsUnit(mySettings.getString("disSlabThickUnit", "none"));
            disFootPerimeter.setsUnit(mySettings.getString("disFootPerimeterUnit", "none"));
            disFootWidth.setsUnit(mySettings.getString("disFootWidthUnit", "none"));
            disFootHeight.setsUnit(mySettings.getString("disFootHeightUnit", "none"));
            disStepHeight.setsUnit(mySettings.getString("disStepHeightUnit", "none"));
            disStepLength.setsUnit(mySettings.getString("disStepLengthUnit", "none"));
            disStepDepth.setsUnit(mySettings.getString("disStepDepthUnit", "none"));
        }
        else{ //data was passed from Calculator
            // The value is stored even when one of these warnings is shown. The zero-or-less check
            // only runs when a unit is present.
            if (sUnit.equalsIgnoreCase("none")) Toast.makeText(this, "Your distance has no unit of measure.  " +
                    "Please enter it again with a unit of measure such as feet or meters.", Toast.LENGTH_LONG).show();
            else if (dAbs <= 0)
                Toast.makeText(this, "A distance of zero or less is not recommended please enter a positive value.", Toast.LENGTH_LONG).show();
            // Matches the name set by clickTextForCalculator and stores the calculator's unit and
            // value in that one saDistance only.
            if (sPassed.equalsIgnoreCase("texColHeight")) {
                disColHeight.setsUnit(sUnit);
                disColHeight.setdAbs(dAbs);
            }
            else if (sPassed.equalsIgnoreCase("texColDiameter")) {
                disColDiameter.setsUnit(sUnit);
                disColDiameter.setdAbs(dAbs);
            }
            else if (sPassed.equalsIgnoreCase("texSlabLength")) {
                disSlabLength.setsUnit(sUnit);
                disSlabLength.setdAbs(dAbs);
            }
            else if (sPassed.equalsIgnoreCase("texSlabWidth")) {
                disSlabWidth.setsUnit(sUnit);
                disSlabWidth.setdAbs(dAbs);
            }
            else if (sPassed.equalsIgnoreCase("texSlabThick")) {
                disSlabThick.setsUnit(sUnit);
                disSlabThick.setdAbs(dAbs);
            }
            else if (sPassed.equalsIgnoreCase("texFootPerimeter")) {
                disFootPerimeter.setsUnit(sUnit);
                disFootPerimeter.setdAbs(dAbs);
            }
            else if (sPassed.equalsIgnoreCase("texFootWidth")) {
                disFootWidth.setsUnit(sUnit);
                disFootWidth.setdAbs(dAbs);
            }
            else if (sPassed.equalsIgnoreCase("texFootHeight")) {
                disFootHeight.setsUnit(sUnit);
                disFootHeight.setdAbs(dAbs);
            }
            else if (sPassed.equalsIgnoreCase("texStepHeight")) {
                disStepHeight.setsUnit(sUnit);
                disStepHeight.setdAbs(dAbs);
            }
            else if (sPassed.equalsIgnoreCase("texStepLength")) {
                disStepLength.setsUnit(sUnit);
                disStepLength.setdAbs(dAbs);
            }
            else if (sPassed.equalsIgnoreCase("texStepDepth")) {
                disStepDepth.setsUnit(sUnit);
                disStepDepth.setdAbs(dAbs);
            }
            // Rewrites every distance box from its saDistance. This branch does not reload
            // dInchAcc, bLockedDen or bYards, so the formatting uses the values from the last
            // reload-branch resume.
            fRefresh();
        }

        // Both spinners get a handler that reads both spinners' positions, so a change in either
        // one refreshes the shape rows and the cost box together.
        spContainer.setOnItemSelectedListener(new listSolve());
        spVolumeUnit.setOnItemSelectedListener(new listSolve());

        //keep the soft keyboard hidden when the window gets focus
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Clearing sPassed puts the activity back in normal mode, so the next onPause saves the
        // job, including any value just received.
        sPassed = "";
        Log.v("Maker - Concrete", "onResume --- Data loaded.");
    }//onResume

    /**
     * Skipped while sPassed is set, which is when clickTextForCalculator started Calculator. That
     * state stays in memory and is saved on the next pause after onResume clears sPassed.
     */
    public void onPause() {
        super.onPause();

        //Save user job data using a shared preference object
        if (sPassed.equalsIgnoreCase("")) { //You came here without a calculator call
            SharedPreferences mySettings = getSharedPreferences("concrete", Context.MODE_PRIVATE);
            SharedPreferences.Editor myEditor = mySettings.edit();
            // Every box is saved, including hidden ones, so switching shape or cost unit later
            // still finds the other values.
            myEditor.putInt("spContainer", spContainer.getSelectedItemPosition());
            myEditor.putString("texColHeight", texColHeight.getText().toString());
            myEditor.putString("texColDiameter", texColDiameter.getText().toString());
            myEditor.putString("texColQuantity", texColQuantity.getText().toString());
            myEditor.putString("texSlabLength", texSlabLength.getText().toString());
            myEditor.putString("texSlabWidth", texSlabWidth.getText().toString());
            myEditor.putString("texSlabThick", texSlabThick.getText().toString());
            myEditor.putString("texSlabQuantity", texSlabQuantity.getText().toString());
            myEditor.putString("texFootPerimeter", texFootPerimeter.getText().toString());
            myEditor.putString("texFootWidth", texFootWidth.getText().toString());
            myEditor.putString("texFootHeight", texFootHeight.getText().toString());
            myEditor.putString("texFootQuantity", texFootQuantity.getText().toString());
            myEditor.putString("texStepHeight", texStepHeight.getText().toString());
            myEditor.putString("texStepLength", texStepLength.getText().toString());
            myEditor.putString("texStepDepth", texStepDepth.getText().toString());
            myEditor.putString("texStepQuantity", texStepQuantity.getText().toString());
            myEditor.putInt("spVolumeUnit", spVolumeUnit.getSelectedItemPosition());
            myEditor.putString("texCostYd", texCostYd.getText().toString());
            myEditor.putString("texCostFt", texCostFt.getText().toString());
            myEditor.putString("texCostM", texCostM.getText().toString());
            myEditor.putString("texCost60", texCost60.getText().toString());
            myEditor.putString("texCost80", texCost80.getText().toString());
            // doubleToRawLongBits keeps the exact bits, so onResume's longBitsToDouble returns the
            // same double.
            myEditor.putLong("disColHeightAbs", Double.doubleToRawLongBits (disColHeight.getdAbs()));
            myEditor.putLong("disColDiameterAbs", Double.doubleToRawLongBits (disColDiameter.getdAbs()));
            myEditor.putLong("disSlabLengthAbs", Double.doubleToRawLongBits (disSlabLength.getdAbs()));
            myEditor.putLong("disSlabWidthAbs", Double.doubleToRawLongBits (disSlabWidth.getdAbs()));
            myEditor.putLong("disSlabThickAbs", Double.doubleToRawLongBits (disSlabThick.getdAbs()));
            myEditor.putLong("disFootPerimeterAbs", Double.doubleToRawLongBits (disFootPerimeter.getdAbs()));
            myEditor.putLong("disFootWidthAbs", Double.doubleToRawLongBits (disFootWidth.getdAbs()));
            myEditor.putLong("disFootHeightAbs", Double.doubleToRawLongBits (disFootHeight.getdAbs()));
            myEditor.putLong("disStepHeightAbs", Double.doubleToRawLongBits (disStepHeight.getdAbs()));
            myEditor.putLong("disStepLengthAbs", Double.doubleToRawLongBits (disStepLength.getdAbs()));
            myEditor.putLong("disStepDepthAbs", Double.doubleToRawLongBits (disStepDepth.getdAbs()));
            myEditor.putString("disColHeightUnit", disColHeight.getsUnit());
            myEditor.putString("disColDiameterUnit", disColDiameter.getsUnit());
            myEditor.putString("disSlabLengthUnit", disSlabLength.getsUnit());
            myEditor.putString("disSlabWidthUnit", disSlabWidth.getsUnit());
            myEditor.putString("disSlabThickUnit", disSlabThick.getsUnit());
            myEditor.putString("disFootPerimeterUnit", disFootPerimeter.getsUnit());
            myEditor.putString("disFootWidthUnit", disFootWidth.getsUnit());
            myEditor.putString("disFootHeightUnit", disFootHeight.getsUnit());
            myEditor.putString("disStepHeightUnit", disStepHeight.getsUnit());
            myEditor.putString("disStepLengthUnit", disStepLength.getsUnit());
            myEditor.putString("disStepDepthUnit", disStepDepth.getsUnit());
            // commit writes the preferences synchronously, before onPause returns.
            myEditor.commit();
        }//code will not execute if data was passed from calculator
    }//Pause

    /**
     * Called for a distance box, compared by identity with each field. A view that matches none
     * leaves sPassed as it was, so Calculator still opens, but onResume takes the reload branch on
     * return.
     */
    public void clickTextForCalculator(View view){
        //Route the user through the calculator for this field.
        //Remember the name of the clicked text so onResume can store the calculator result in it.
        if (view == texColHeight){sPassed = "texColHeight";}
        else if (view == texColDiameter){sPassed = "texColDiameter";}
        else if (view == texSlabLength){sPassed = "texSlabLength";}
        else if (view == texSlabWidth){sPassed = "texSlabWidth";}
        else if (view == texSlabThick){sPassed = "texSlabThick";}
        else if (view == texFootPerimeter) {sPassed = "texFootPerimeter";}
        else if (view == texFootWidth){sPassed = "texFootWidth";}
        else if (view == texFootHeight){sPassed = "texFootHeight";}
        else if (view == texStepHeight){sPassed = "texStepHeight";}
        else if (view == texStepLength){sPassed = "texStepLength";}
        else if (view == texStepDepth){sPassed = "texStepDepth";}

        //Trigger off the Calculator Activity
        Intent intent = new Intent(this, Calculator.class);
        // Starting Calculator pauses this activity. Since sPassed is now set, onPause skips saving
        // and the next onResume stores the result in the chosen box.
        startActivity(intent);
    }//clickTextForCalculator


    /**
     * Rebuilds the visible inputs from both spinners' current positions and ignores which spinner
     * fired or the pos argument.
     */
    public class listSolve implements AdapterView.OnItemSelectedListener{

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
            // Everything is hidden first, then one shape group and exactly one cost box are shown,
            // so a change of shape never leaves rows from the previous shape on screen.
            llColHeight.setVisibility(View.GONE);
            llColDiameter.setVisibility(View.GONE);
            llColQuantity.setVisibility(View.GONE);
            llSlabWidth.setVisibility(View.GONE);
            llSlabThick.setVisibility(View.GONE);
            llSlabLength.setVisibility(View.GONE);
            llSlabQuantity.setVisibility(View.GONE);
            llFootWidth.setVisibility(View.GONE);
            llFootPerimeter.setVisibility(View.GONE);
            llFootHeight.setVisibility(View.GONE);
            llFootQuantity.setVisibility(View.GONE);
            llStepHeight.setVisibility(View.GONE);
            llStepDepth.setVisibility(View.GONE);
            llStepLength.setVisibility(View.GONE);
            llStepQuantity.setVisibility(View.GONE);
            texCost60.setVisibility(View.GONE);
            texCost80.setVisibility(View.GONE);
            texCostFt.setVisibility(View.GONE);
            texCostM.setVisibility(View.GONE);
            texCostYd.setVisibility(View.GONE);
            // Position 0 is a column, 1 a slab, 2 a footing and any other position stairs, the
            // same order clickButCalc uses for iContainer; each case also swaps the diagram image.
            if (spContainer.getSelectedItemPosition() == 0){
                imgDiagram.setImageResource(R.mipmap.concrete_column);

                llColHeight.setVisibility(View.VISIBLE);
                llColDiameter.setVisibility(View.VISIBLE);
                llColQuantity.setVisibility(View.VISIBLE);
            }
            else if (spContainer.getSelectedItemPosition() == 1){
                imgDiagram.setImageResource(R.mipmap.concrete_slab);

                llSlabWidth.setVisibility(View.VISIBLE);
                llSlabThick.setVisibility(View.VISIBLE);
                llSlabLength.setVisibility(View.VISIBLE);
                llSlabQuantity.setVisibility(View.VISIBLE);
            }
            else if (spContainer.getSelectedItemPosition() == 2){
                imgDiagram.setImageResource(R.mipmap.concrete_footing);

                llFootWidth.setVisibility(View.VISIBLE);
                llFootPerimeter.setVisibility(View.VISIBLE);
                llFootHeight.setVisibility(View.VISIBLE);
                llFootQuantity.setVisibility(View.VISIBLE);
            }
            else{
                imgDiagram.setImageResource(R.mipmap.concrete_stairs);

                llStepHeight.setVisibility(View.VISIBLE);
                llStepDepth.setVisibility(View.VISIBLE);
                llStepLength.setVisibility(View.VISIBLE);
                llStepQuantity.setVisibility(View.VISIBLE);
            }

            // Cost box by volume unit: 0 yards, 1 feet, 2 metres, 3 60 lb bags and any other
            // position 80 lb bags, matching the conversion order in clickButCalc.
            if (spVolumeUnit.getSelectedItemPosition() == 0) texCostYd.setVisibility(View.VISIBLE);
            else if (spVolumeUnit.getSelectedItemPosition() == 1) texCostFt.setVisibility(View.VISIBLE);
            else if (spVolumeUnit.getSelectedItemPosition() == 2) texCostM.setVisibility(View.VISIBLE);
            else if (spVolumeUnit.getSelectedItemPosition() == 3) texCost60.setVisibility(View.VISIBLE);
            else texCost80.setVisibility(View.VISIBLE);

        }//onItemSelected

        /**
         * Left empty, so the rows keep their last visibility.
         */
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    }//listSolve

    /**
     * Computes one unit's volume in cubic centimetres, converts it to the chosen volume unit,
     * prices it and shows the result in a dialog.
     */
    public void clickButCalc(View view){
        sResult = "";
        double dRise, dRun, dNumber1, dNumber2, dNumber3, dQuantity;
        // Stays 0 if the volume spinner is at a position beyond 4, since no conversion branch then
        // sets it.
        double dCost = 0;
        double dVolume = 0; //cubic centimeters
        double dTotalCost = 0;
        String sVolumeUnit = "";
        int iCounter;


        int iContainer = spContainer.getSelectedItemPosition();
        //get cost values
        double dCost1, dCost2, dCost3, dCost4, dCost5;
        // An empty or non-numeric cost or quantity box is reported and nothing is calculated.
        try {
            // All five cost boxes are parsed even though only one is visible, so a blank or
            // invalid hidden cost box also stops the calculation with the toast below.
            dCost1 = Double.valueOf(texCostYd.getText().toString());
            dCost2 = Double.valueOf(texCostFt.getText().toString());
            dCost3 = Double.valueOf(texCostM.getText().toString());
            dCost4 = Double.valueOf(texCost60.getText().toString());
            dCost5 = Double.valueOf(texCost80.getText().toString());

            if (iContainer == 0){ //column volume = π x radius² x height (all in cm)
                // Each saDistance value is divided by 10 to give the centimetres these comments
                // name. Example: height 3000 and diameter 300 give 300 cm and 30 cm, so one column
                // holds π × 15 × 15 × 300 ≈ 212,058 cm³.
                dNumber1 = disColHeight.getdAbs()/10; //height in cm
                dNumber2 = disColDiameter.getdAbs()/10; //diameter in cm
                dQuantity = Double.valueOf(texColQuantity.getText().toString());
                dVolume = Math.PI * (dNumber2 / 2) * (dNumber2 / 2) * dNumber1; //per unit
            }//end of concrete column
            else if (iContainer == 1 ) { //volume of a slab = length in cm X width in cm X thickness in cm = volume
                // Example: values 3000, 2000 and 100 give 300 × 200 × 10 = 600,000 cm³ per slab.
                dNumber1 = disSlabLength.getdAbs() / 10; //length in cm
                dNumber2 = disSlabWidth.getdAbs() / 10; //width in cm
                dNumber3 = disSlabThick.getdAbs() / 10; //thickness in cm
                dQuantity = Double.valueOf(texSlabQuantity.getText().toString());
                dVolume = dNumber1 * dNumber2 * dNumber3; //per unit
            }//end of concrete slab
            else if (iContainer == 2) { //footing as rectangular (perimeter x width x height)
                // Treats the footing as a rectangular strip running along the whole perimeter, so
                // corners are counted as the perimeter value allows.
                dNumber1 = disFootPerimeter.getdAbs()/10; //perimeter in cm (length include width)
                dNumber2 = disFootWidth.getdAbs()/10; //width in cm
                dNumber3 = disFootHeight.getdAbs()/10; //height in cm
                dQuantity = Double.valueOf(texFootQuantity.getText().toString());
                dVolume = dNumber1 * dNumber2 * dNumber3; //per unit
            }//end of concrete footing
            else { //steps
                dNumber1 = disStepHeight.getdAbs()/10; //height in cm
                dNumber2 = disStepLength.getdAbs()/10; //length in cm
                dNumber3 = disStepDepth.getdAbs()/10; //depth in cm
                // Here the quantity is the number of steps. Height and length are split evenly
                // into that many rises and runs, and dUnitVolume is one rise × run × depth block.
                dQuantity = Double.valueOf(texStepQuantity.getText().toString());
                dRise = dNumber1 / dQuantity; //individual step rise in cm
                dRun = dNumber2 / dQuantity; //individual step run in cm
                double dUnitVolume = dRise * dRun * dNumber3;
                // Step i stacks i blocks, so the loop adds 1 + 2 + … + n blocks, n(n+1)/2 in all.
                // Example: height 600, length 900, depth 1000 and 3 steps give rise 20 cm, run 30
                // cm, a 60,000 cm³ block and 6 blocks, which is 360,000 cm³. A count of 2.5 still
                // runs for 1, 2 and 3, and a count of zero adds nothing.
                for (iCounter = 1; iCounter < 1 + dQuantity; iCounter++){
                    dVolume = dVolume + (iCounter * dUnitVolume);
                }
            } //end of concrete stairs
        } catch (NumberFormatException e) {
            // Returns before any conversion or dialog, so a bad box leaves the previous sResult
            // untouched on screen and nothing is shown.
            Toast.makeText(this, "A number box is empty or holds an invalid number.  Please enter a number.", Toast.LENGTH_LONG).show();
            return;
        }

        if (spVolumeUnit.getSelectedItemPosition() == 0){
            sVolumeUnit = "Cubic Yards";
            // Converts cubic centimetres by fixed factors. Example: the 600,000 cm³ slab is about
            // 0.785 cubic yards, 21.19 cubic feet or 0.6 cubic metres.
            dVolume = dVolume * 1.30795062E-6;
            dCost = dVolume * dCost1;
        }
        else if (spVolumeUnit.getSelectedItemPosition() == 1){
            sVolumeUnit = "Cubic Feet";
            dVolume = dVolume * 3.53146667E-5;
            dCost = dVolume * dCost2;
        }
        else if (spVolumeUnit.getSelectedItemPosition() == 2){
            sVolumeUnit = "Cubic Meters";
            dVolume = dVolume * 1E-6;
            dCost = dVolume * dCost3;
        }
        else if (spVolumeUnit.getSelectedItemPosition() == 3){
            sVolumeUnit = "60lb Bags";
            // Bags are counted from cubic feet: a 60 lb bag is taken as 0.5 ft³ and an 80 lb bag
            // as about two thirds of a cubic foot. The 21.19 ft³ slab therefore needs about 42.4
            // or 31.8 bags.
            dVolume = (dVolume * 3.53146667E-5) / .5;
            dCost = dVolume * dCost4;
        }
        else if (spVolumeUnit.getSelectedItemPosition() == 4){
            sVolumeUnit = "80lb Bags";
            dVolume = (dVolume * 3.53146667E-5) / .66666666;
            dCost = dVolume * dCost5;
        }

        // dCost is for one unit and dTotalCost for all units. Example: 0.6 m³ at 100 per cubic
        // metre is 60 per slab and 240 for 4 slabs.
        dTotalCost = dCost * dQuantity;

        Formatter myFormat = new Formatter();
        // For stairs, dVolume already covers the whole flight, so the printed volume and cost are
        // for all steps and dTotalCost is not shown. Rise and run are computed again because the
        // try block assigns them in only one branch, and Java does not treat them as assigned
        // here.
        if (iContainer == 3) { //special output for stairs
            dRise = dNumber1 / dQuantity; //individual step rise in cm
            dRun = dNumber2 / dQuantity; //individual step run in cm
            myFormat.format("  Unit Rise = %.2f %s%n" +
                            "  Unit Run = %.2f %s%n" +
                            "  %s = %.2f%n" +
                            "  Cost = $%.2f"
                    , dRise, "cm"
                    , dRun, "cm"
                    , sVolumeUnit, dVolume
                    , dCost
            );
        }
        else {
            // Number of Units uses %.0f, so a fractional quantity is shown rounded while the
            // totals use the exact value.
            myFormat.format("  %s per Unit = %.2f%n" +
                            "  Cost per Unit = $%.2f%n" +
                            "  Number of Units = %.0f%n" +
                            "  Total %s = %.2f%n" +
                            "%nTOTAL COST = $%.2f"
                    , sVolumeUnit, dVolume
                    , dCost
                    , dQuantity
                    , sVolumeUnit, dVolume * dQuantity
                    , dTotalCost
            );
        }
        // sResult was cleared at the start of this method, so it holds only this estimate.
        sResult += myFormat.toString();

        AlertDialog.Builder myAlert = new AlertDialog.Builder(this);
        myAlert.setTitle("CALCULATED RESULTS");
        myAlert.setMessage(sResult);

        myAlert.setPositiveButton("Email", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // Sends sResult as the plain-text message body through a chooser.
                Intent iEmail = new Intent(Intent.ACTION_SEND);
                iEmail.putExtra(Intent.EXTRA_EMAIL, "");
                iEmail.putExtra(Intent.EXTRA_SUBJECT, "C-Calc - Android - Concrete Estimate");
                iEmail.putExtra(Intent.EXTRA_TEXT, sResult);
                iEmail.setType("text/plain");
                startActivity(Intent.createChooser(iEmail, "Send email..."));
                // finish then closes this activity. It pauses with sPassed empty, so onPause saves
                // the job.
                finish();
                return;
            }
        });

        // The Dismiss button does nothing beyond the dialog closing itself.
        myAlert.setNegativeButton("Dismiss", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                return;
            }
        });

        myAlert.create().show();

    }

    /**
     * Zeroes every distance and quantity and sets each saDistance unit to "none". The cost boxes
     * and both spinners are left as they are, and nothing is written to preferences until the next
     * onPause.
     */
    public void clickButReset(View view){
        texColHeight.setText("0");
        texColDiameter.setText("0");
        texSlabLength.setText("0");
        texSlabWidth.setText("0");
        texSlabThick.setText("0");
        texFootPerimeter.setText("0");
        texFootWidth.setText("0");
        texFootHeight.setText("0");
        texStepHeight.setText("0");
        texStepLength.setText("0");
        texStepDepth.setText("0");
        texColQuantity.setText("0");
        texSlabQuantity.setText("0");
        texFootQuantity.setText("0");
        texStepQuantity.setText("0");
        disColHeight.setdAbs(0);
        disColDiameter.setdAbs(0);
        disSlabLength.setdAbs(0);
        disSlabWidth.setdAbs(0);
        disSlabThick.setdAbs(0);
        disFootPerimeter.setdAbs(0);
        disFootWidth.setdAbs(0);
        disFootHeight.setdAbs(0);
        disStepHeight.setdAbs(0);
        disStepLength.setdAbs(0);
        disStepDepth.setdAbs(0);
        disColHeight.setsUnit("none");
        disColDiameter.setsUnit("none");
        disSlabLength.setsUnit("none");
        disSlabWidth.setsUnit("none");
        disSlabThick.setsUnit("none");
        disFootPerimeter.setsUnit("none");
        disFootWidth.setsUnit("none");
        disFootHeight.setsUnit("none");
        disStepHeight.setsUnit("none");
        disStepLength.setsUnit("none");
        disStepDepth.setsUnit("none");
        // Replaces the "0" in each distance box with the formatted zero of its saDistance; the
        // quantity boxes keep "0".
        fRefresh();
        Toast toast = Toast.makeText(getApplicationContext(),
                "Reset to default is complete.", Toast.LENGTH_SHORT);
        toast.show();
    }//BUTTON RESET

    public void clickButHelp(View view){
        // Opens the concrete tutorial page in whatever app handles an ACTION_VIEW of a web
        // address.
        Intent iWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.tutorials.example/concrete-tutorial.html"));
        startActivity(iWebsite);
    }

    /**
     * Rewrites all eleven distance boxes from their saDistance values, using the current
     * bLockedDen, bYards and dInchAcc. Quantity and cost boxes are not touched.
     */
    public void fRefresh(){

        SharedPreferences mySettings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        mySettings.getString("sActiveUnit", "");
        Double.longBitsToDouble (mySettings.getLong("dAbsActive", Double.doubleToLongBits(0)));

        // Each box is formatted from its own saDistance's value, so the text always matches what
        // clickButCalc will use.
        texColDiameter.setText(disColDiameter.fGetDistanceString(disColDiameter.getdAbs(), bLockedDen, bYards, dInchAcc));
        texColHeight.setText(disColHeight.fGetDistanceString(disColHeight.getdAbs(), bLockedDen, bYards, dInchAcc));
        texSlabLength.setText(disSlabLength.fGetDistanceString(disSlabLength.getdAbs(), bLockedDen, bYards, dInchAcc));
        texSlabThick.setText(disSlabThick.fGetDistanceString(disSlabThick.getdAbs(), bLockedDen, bYards, dInchAcc));
        texSlabWidth.setText(disSlabWidth.fGetDistanceString(disSlabWidth.getdAbs(), bLockedDen, bYards, dInchAcc));
        texFootHeight.setText(disFootHeight.fGetDistanceString(disFootHeight.getdAbs(), bLockedDen, bYards, dInchAcc));
        texFootPerimeter.setText(disFootPerimeter.fGetDistanceString(disFootPerimeter.getdAbs(), bLockedDen, bYards, dInchAcc));
        texFootWidth.setText(disFootWidth.fGetDistanceString(disFootWidth.getdAbs(), bLockedDen, bYards, dInchAcc));
        texStepDepth.setText(disStepDepth.fGetDistanceString(disStepDepth.getdAbs(), bLockedDen, bYards, dInchAcc));
        texStepHeight.setText(disStepHeight.fGetDistanceString(disStepHeight.getdAbs(), bLockedDen, bYards, dInchAcc));
        texStepLength.setText(disStepLength.fGetDistanceString(disStepLength.getdAbs(), bLockedDen, bYards, dInchAcc));

    }

}
