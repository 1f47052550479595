/*
 * Runs an area calculator screen: the user picks a shape and a display unit, enters up to three
 * distances through a separate Calculator screen, and gets the area of one shape, the area of
 * several, and a running total in a dialog. The three saDistance objects hold each dimension's
 * value and unit, and fRefresh writes them back into the text boxes. sPassed links the steps:
 * clickTextForCalculator sets it before leaving, onPause then skips saving the form, and onResume
 * uses it to store the returned distance in the right dimension. A calculation history of up to
 * about 50 entries is shared through the "settings" preferences, written on every pause and
 * reloaded on every resume.
 */
package com.ralmebex.geometry;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

public class Areas extends AppCompatActivity {

    // <editor-fold desc="variables">
    private Spinner spShape;
    /**
     * Selected position indexes the sUnits array and the conversion switch in clickButCalc, so its
     * entries must stay in the order inch, feet, yard, mm, cm, meter.
     */
    private Spinner spUnit;
    private ImageView imgDiagram;
    private LinearLayout llDim2;
    private LinearLayout llDim3;
    private TextView labDim1;
    private TextView labDim2;
    private TextView labDim3;
    private EditText texDim1;
    private EditText texDim2;
    private EditText texDim3;
    private EditText texQuantity;
    /**
     * Name of the text box whose value is being entered in the Calculator, or empty otherwise;
     * onResume and onPause branch on it, and onResume clears it once the returned value is stored.
     */
    private String sPassed;
    /**
     * Denominator for inch fractions, built in onResume as 2 to the power of the saved setting
     * plus 2; the default setting 4 gives 64.
     */
    private double dInchAcc;
    /**
     * bLockedDen and bYards are read from settings and only passed on to fGetDistanceString.
     */
    private boolean bLockedDen;
    private boolean bYards;
    /**
     * Kept as a field because the Email button's listener sends this same text after clickButCalc
     * returns.
     */
    private String sResult;
    private AdView adView;
    private LinearLayout mainLayout;
    /**
     * Running total area in mm² over successive calculations; it is saved between sessions and
     * only zeroed by the reset button.
     */
    private double dTotalArea;
    /**
     * Each holds one dimension as an absolute value plus a unit name; the calculations treat the
     * absolute value as millimetres, or as degrees for the angle of triangle 3.
     */
    private saDistance disDim1;
    private saDistance disDim2;
    private saDistance disDim3;
    /**
     * Newest entry first; onResume rebuilds it from preferences and onPause writes it back.
     */
    private List<saHistory> maHistory = new ArrayList<saHistory>();
    Resources myRes;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Global Methods">

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three saDistance objects are created here but get their values only in onResume,
        // which always runs after onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_areas);

        // Link to the layout elements
        spShape = (Spinner) findViewById(R.id.spContainer);
        spUnit = (Spinner) findViewById(R.id.spUnit);
        imgDiagram = (ImageView) findViewById(R.id.imgDiagram);
        llDim2 = (LinearLayout) findViewById(R.id.llDim2);
        llDim3 = (LinearLayout) findViewById(R.id.llDim3);
        labDim1 = (TextView) findViewById(R.id.labDim1);
        labDim2 = (TextView) findViewById(R.id.labDim2);
        labDim3 = (TextView) findViewById(R.id.labDim3);
        texDim1 = (EditText) findViewById(R.id.texDim1);
        texDim2 = (EditText) findViewById(R.id.texDim2);
        texDim3 = (EditText) findViewById(R.id.texDim3);
        texQuantity = (EditText) findViewById(R.id.texQuantity);

        sResult = "";
        sPassed = "";
        dTotalArea = 0;

        disDim1 = new saDistance(this);
        disDim2 = new saDistance(this);
        disDim3 = new saDistance(this);

        // <editor-fold defaultstate="collapsed" desc="Ads">
        //Add Ads
        //Create ad view
        adView = new AdView(this);
        // The banner is added last to mainLayout, so it appears below the views already in the
        // layout.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        //Add adview
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        mainLayout.addView(adView);
        //Set ad request
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());
        // Keep the diagram height in proportion to the layout width
        mainLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            // Keeps the diagram at a 9:16 height-to-width ratio; a layout whose right edge is at
            // 1080 pixels gives a minimum height of 607.
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Set the new image height to correct ratio of width
                imgDiagram.setMinimumHeight((int) (right * 0.5625));
            }
        });
        // </editor-fold>

    }

    /**
     * Reloads the shared history, then either restores the saved form (case 1) or takes the
     * distance just returned from the Calculator (case 2), and finally redraws the text boxes and
     * reattaches the spinner listeners.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Load data that is saved
        SharedPreferences mySettings = getSharedPreferences("settings",0);
        String sUnit = mySettings.getString("sActiveUnit","");
        // Doubles are stored as their raw long bits because SharedPreferences has no double type;
        // a missing key gives bits 0, which is 0.0.
        double dAbs = Double.longBitsToDouble(mySettings.getLong("dAbsActive",0));
        // Load History data
        int iHistCount = mySettings.getInt("histCount",0);
        // Needed before the loop because a missing history unit falls back to a string resource.
        myRes = getResources();
        // Replace any history already held so it is not loaded twice
        maHistory.clear();
        // Read saved history only if there is any
        for (int iCount = 0; iCount < iHistCount; iCount++){
            // Entries are stored under indexed keys such as histName0 and histAbs0, matching what
            // onPause writes.
            String sCount = String.valueOf(iCount);
            saHistory oneHist = new saHistory(this);
            oneHist.setsName(mySettings.getString("histName" + sCount, "empty"));
            oneHist.setsUnit(mySettings.getString("histUnit" + sCount,  myRes.getString(R.string.sNone)));
            oneHist.setdAbs(Double.longBitsToDouble(mySettings.getLong("histAbs" + sCount,0)));
            oneHist.setiDim(mySettings.getInt("histDim" + sCount, 0));
            maHistory.add( iCount, oneHist);
        }
        // sPassed is empty after onCreate or a normal return, so a recreated activity always takes
        // case 1.
        if (sPassed.equalsIgnoreCase("")){
            // Not returning from the calculator - case 1
            // Load distance preference (inch fraction) from settings
            dInchAcc =  mySettings.getInt("spInch",4);
            // Only case 1 sets dInchAcc, bLockedDen and bYards; in case 2 the values from the
            // earlier load are kept.
            dInchAcc = Math.pow(2, dInchAcc + 2); //ie.  1/2^(4+2)
            bLockedDen = mySettings.getBoolean("cbLockedDen",false);
            bYards = mySettings.getBoolean("cbIncludeYards",false);
            // Load Area values
            mySettings = getSharedPreferences("areas",0); // Overwrite mySettings
            // Selections are set before the listeners are attached below, so the diagram and
            // labels are drawn once the listeners fire.
            spShape.setSelection(mySettings.getInt("spShape",0));
            spUnit.setSelection(mySettings.getInt("spUnit",0));
            texDim1.setText(mySettings.getString("texDim1","0"));
            texDim2.setText(mySettings.getString("texDim1","0"));
            texDim3.setText(mySettings.getString("texDim1","0"));
            texQuantity.setText(mySettings.getString("texQuantity","1"));
            dTotalArea = Double.longBitsToDouble(mySettings.getLong("dTotalArea",0));
            disDim1.setdAbs(Double.longBitsToDouble(mySettings.getLong("disDim1Abs",0)));
            disDim2.setdAbs(Double.longBitsToDouble(mySettings.getLong("disDim2Abs",0)));
            disDim3.setdAbs(Double.longBitsToDouble(mySettings.getLong("disDim3Abs",0)));
            disDim1.setsUnit(mySettings.getString("disDim1Unit","none"));
            disDim2.setsUnit(mySettings.getString("disDim2Unit","none"));
            disDim3.setsUnit(mySettings.getString("disDim3Unit","none"));
        } else {
            // This only happens when returning from calculator - case 2
            // Test for an invalid distance
            if (sUnit.equalsIgnoreCase("none")) {
                // The number has no unit
                Toast.makeText(this, "Your distance has no unit of measure.  Please enter it again with a unit of measure such as feet or meters.", Toast.LENGTH_LONG).show();
            } else {
                // The number was valid
                if (dAbs <= 0) {
                    // Only a warning: the value is still stored in the dimension below.
                    Toast.makeText(this, "A distance of zero or less is not recommended please enter a positive value.", Toast.LENGTH_LONG).show();
                }
            }
            // Assign the returned values back to variables
            if (sPassed.equalsIgnoreCase("texDim1")){
                // The unit and value read from sActiveUnit and dAbsActive go to the dimension
                // named by sPassed; any other name stores nothing.
                disDim1.setsUnit(sUnit);
                disDim1.setdAbs(dAbs);
            } else if (sPassed.equalsIgnoreCase("texDim2")) {
                disDim2.setsUnit(sUnit);
                disDim2.setdAbs(dAbs);
            } else if (sPassed.equalsIgnoreCase("texDim3")) {
                disDim3.setsUnit(sUnit);
                disDim3.setdAbs(dAbs);
            }
        }
        // case 1 & 2 continued
        // Set new results in the text boxes
        fRefresh();
        // Re-establish listeners
        // listSolve is defined below
        spUnit.setOnItemSelectedListener(new listSolve());
        // One listSolve class serves both spinners, so changing the unit also redraws the diagram
        // for the current shape.
        spShape.setOnItemSelectedListener(new listSolve());
        // Cleared so that the next pause saves the form again.
        sPassed = "";
        Log.v("Geometry - Areas", "onResume --- Data loaded.");

    }

    /**
     * Saves the history on every pause so another screen can read and extend it, and saves the
     * form only when not leaving for the Calculator.
     */
    @Override
    public void onPause(){
        super.onPause();
        // Write out History on every pause, so the calculator adds to this list
        SharedPreferences mySetDefault = getSharedPreferences("settings",0);
        SharedPreferences.Editor myEdDefault = mySetDefault.edit();
        // Counts the entries written so histCount matches the indexed keys, and onResume reads no
        // missing keys.
        int iCount = 0;
        saHistory oneHist;
        for (saHistory anOneHist : maHistory) {
            oneHist = anOneHist;
            String sCount = String.valueOf(iCount);
            myEdDefault.putString("histName" + sCount, oneHist.getsName());
            myEdDefault.putString("histUnit" + sCount, oneHist.getsUnit());
            myEdDefault.putLong("histAbs" + sCount, Double.doubleToRawLongBits(oneHist.getdAbs()));
            myEdDefault.putInt("histDim" + sCount, oneHist.getiDim());
            iCount ++;
        }
        // Total up the history entries to an extent based in it -- prevents reading empty
        myEdDefault.putInt("histCount", iCount);
        // apply writes in the background; the form below uses commit, which writes before
        // returning.
        myEdDefault.apply();
        // Only save if it has not been called from the calculator
        if (sPassed.equalsIgnoreCase("")){
            // Skipped while sPassed is set, so leaving for the Calculator does not overwrite the
            // saved form with an in-progress state.
            SharedPreferences mySettings = getSharedPreferences("areas", 0);
            SharedPreferences.Editor myEditor = mySettings.edit();
            myEditor.putInt("spUnit",spUnit.getSelectedItemPosition());
            myEditor.putString("texDim1",texDim1.getText().toString());
            myEditor.putString("texDim2",texDim1.getText().toString());
            myEditor.putString("texDim3",texDim1.getText().toString());
            myEditor.putString("texQuantity",texQuantity.getText().toString());
            myEditor.putInt("spShape",spShape.getSelectedItemPosition());
            myEditor.putLong("dTotalArea",Double.doubleToRawLongBits(dTotalArea));
            myEditor.putLong("disDim1Abs",Double.doubleToRawLongBits(disDim1.getdAbs()));
            myEditor.putLong("disDim2Abs",Double.doubleToRawLongBits(disDim2.getdAbs()));
            myEditor.putLong("disDim3Abs",Double.doubleToRawLongBits(disDim3.getdAbs()));
            myEditor.putString("disDim1Unit",disDim1.getsUnit());
            myEditor.putString("disDim2Unit",disDim2.getsUnit());
            myEditor.putString("disDim3Unit",disDim3.getsUnit());
            myEditor.commit();
        }

    }

    /**
     * Shared click handler for the dimension boxes: records which box was tapped in sPassed, then
     * opens the Calculator. A view other than the three boxes leaves sPassed as it was.
     */
    public void clickTextForCalculator(View view){
        /*
        This routine is used by all of the editText boxes -
        it needs to set disDimN of the last one pressed
         */
        if(view == texDim1){
            sPassed = "texDim1";
        } else if(view == texDim2){
            sPassed = "texDim2";
        } else if(view == texDim3){
            sPassed = "texDim3";
        }
        Intent intent = new Intent(this, Calculator.class);
        startActivity(intent);
    }

    /**
     * Computes one shape's area in mm² from the three dimensions, adds area times quantity to the
     * running total, stores the total in the history, then converts both to the chosen unit and
     * shows them in a dialog.
     */
    public void clickButCalc(View view){
        // Main calculation
        // Zero this value before adding to it!
        sResult = "";
        // Retrieve the current values from the dimensions
        double dNumber1 = disDim1.getdAbs();
        double dNumber2 = disDim2.getdAbs();
        double dNumber3 = disDim3.getdAbs();
        // An empty or non-numeric quantity box is reported and nothing is calculated.
        double dQuantity;
        // Double.valueOf throws NumberFormatException on an empty or non-numeric string, so that
        // case shows a message and leaves the total and history unchanged.
        try {
            dQuantity = Double.valueOf(texQuantity.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "A number box is empty or holds an invalid number.  Please enter a number.", Toast.LENGTH_LONG).show();
            return;
        }
        // Stays 0 for a shape position with no branch; dSSSConstant is the semi-perimeter used by
        // Heron's formula, e.g. sides 3, 4, 5 give 6 and an area of the square root of 6·3·2·1,
        // which is 6.
        double dAreaOne = 0;
        // Basics and extra variables
        double dSSSConstant = 1d/2d*(dNumber1+dNumber2+dNumber3);
        // Perform math
        // --- circle
        if (spShape.getSelectedItemPosition() == 0){
            // Shape positions must match the spinner entries and the branches in listSolve; the
            // polygon branch, position 3, is tested last, but each branch checks its own position,
            // so the order does not matter.
            dAreaOne = 3.1415*(dNumber1*dNumber1);
            // ellipse
        } else if (spShape.getSelectedItemPosition() == 1){
            dAreaOne = 3.1415*dNumber1*dNumber2;
        // --- parallelogram
        } else if (spShape.getSelectedItemPosition() == 2){
            dAreaOne = dNumber1*dNumber2;
        // --- rectangle
        } else if (spShape.getSelectedItemPosition() == 4){
            dAreaOne = dNumber1*dNumber2;
        // --- trapezoid
        } else if (spShape.getSelectedItemPosition() == 5){
            dAreaOne = dNumber1*((dNumber2+dNumber3)/2);
        // --- triangle 1
        } else if (spShape.getSelectedItemPosition() == 6){
            dAreaOne = 1d/2d*dNumber1*dNumber2;
        // --- triangle 2
        } else if (spShape.getSelectedItemPosition() == 7){
            // Uses only the first dimension: side 10 gives 100·1.732/4, about 43.3.
            dAreaOne = dNumber1*dNumber1*Math.sqrt(3d)/4d;
        // --- triangle 3
        } else if (spShape.getSelectedItemPosition() == 8){
            // angle b is between side a and side c
            dAreaOne = 1d/2d* dNumber2 * dNumber3 * Math.sin(Math.toRadians(dNumber1));
        // --- triangle 4
        } else if (spShape.getSelectedItemPosition() == 9){
            // Heron's formula here
            dAreaOne = Math.sqrt( (dSSSConstant-dNumber1) * dSSSConstant * (dSSSConstant-dNumber2) * (dSSSConstant-dNumber3) );
        // --- polygon
        } else if (spShape.getSelectedItemPosition() == 3){
            // Uses all three dimensions, which listSolve labels side length, apothem and number of
            // sides.
            dAreaOne = 1d/2d*dNumber3*dNumber1*dNumber2;
        }
        // Accumulated in mm² before any unit conversion, so later calculations in a different unit
        // still add up.
        dTotalArea += dAreaOne*dQuantity;
        // Assign unit
        String[] sUnits = new String[]{"inch","feet","yard","mm","cm","meter"};

        // Save this result in History data sets
        String sTemp = sUnits[spUnit.getSelectedItemPosition()];
        // History stores fConvertAreaToActive of the mm² total together with the unit name from
        // sUnits.
        double dTemp1 = fConvertAreaToActive(sTemp, dTotalArea);

        saHistory historyTemp1 = new saHistory(this);
        historyTemp1.setsName("area (area module total)");
        historyTemp1.setdAbs(dTemp1);
        historyTemp1.setsUnit(sTemp);
        historyTemp1.setiDim(2);
        // Prepended so the newest result is at index 0.
        maHistory.add(0, historyTemp1);
        // One entry is removed per added entry, so a list that held 50 entries drops its oldest
        // and stays at 50.
        if (maHistory.size() > 50) {
            maHistory.remove(50);
        }
        // Set the two final values
        String sUnit = "na";
        // The total is converted on a copy so dTotalArea itself stays in mm².
        double dConvertedTotalArea = dTotalArea;
        // Divides mm² by the unit's area in mm²: a total of 1,000,000 mm² in feet gives
        // 1,000,000/92903.04, about 10.76 ft².
        switch (spUnit.getSelectedItemPosition()) {
            case 0:
                // inch²
                dAreaOne = dAreaOne / 645.16;
                dConvertedTotalArea = dConvertedTotalArea / 645.16;
                sUnit = "in\u00B2";
                break;
            case 1:
                // feet²
                dAreaOne = dAreaOne / 92903.04;
                dConvertedTotalArea = dConvertedTotalArea / 92903.04;
                sUnit = "ft\u00B2";
                break;
            case 2:
                // yard²
                dAreaOne = dAreaOne / 836127.36;
                dConvertedTotalArea = dConvertedTotalArea / 836127.36;
                sUnit = "yd\u00B2";
                break;
            case 3:
                // mm²
                dAreaOne = dAreaOne/(1*1);
                dConvertedTotalArea = dConvertedTotalArea/(1*1);
                sUnit = "mm\u00B2";
                break;
            case 4:
                // cm²
                dAreaOne = dAreaOne/(10*10);
                dConvertedTotalArea = dConvertedTotalArea/(10*10);
                sUnit = "cm\u00B2";
                break;
            case 5:
                // m²
                dAreaOne = dAreaOne/(1000*1000);
                dConvertedTotalArea = dConvertedTotalArea/(1000*1000);
                sUnit = "m\u00B2";
                break;
        }
        // Uses the converted single area, so it is in the same unit as the dialog's other values.
        double dAreaAll = dAreaOne*dQuantity;
        // Compile dialog box and show the results.
        Formatter myFormat = new Formatter();
        // Quantity is printed with %.0f, so a fractional quantity such as 2.5 shows rounded while
        // the areas still use 2.5.
        myFormat.format("%n  Area per Shape = %.2f %s%n  Number of Shapes = %.0f%n  Area of All = %.2f %s%n  Total Area = %.2f %s", dAreaOne, sUnit, dQuantity, dAreaAll, sUnit, dConvertedTotalArea, sUnit );
        sResult = sResult + myFormat.toString();
        AlertDialog.Builder myAlert = new AlertDialog.Builder(this);
        myAlert.setTitle("CALCULATED RESULTS");
        myAlert.setMessage(sResult);
        // This is the email button
        myAlert.setPositiveButton("Email", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the dialog text as plain text through a chooser, so the user picks the
                // mail app.
                Intent iEmail = new Intent(Intent.ACTION_SEND);
                iEmail.putExtra(Intent.EXTRA_EMAIL  , "");
                iEmail.putExtra(Intent.EXTRA_SUBJECT , "C-Calc - Android - Area Calculation");
                iEmail.putExtra(Intent.EXTRA_TEXT , sResult);
                iEmail.setType("text/plain");
                startActivity(Intent.createChooser(iEmail, "Send email..."));
                // Closes this screen after starting the chooser; onPause still saves the form and
                // history.
                finish();
            }
        });
        // This is the quit button (does nothing)
        myAlert.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        myAlert.create().show();
    }

    /**
     * Converts an area in mm² to the named unit's square; a unit name not listed returns the value
     * unchanged.
     */
    public double fConvertArea(double dValue, String sUnit) {
        // Convert an area in mm² TO `unit`
        if (sUnit.equalsIgnoreCase("mm")) {
            // To mm²
            dValue = dValue*1;
        } else if (sUnit.equalsIgnoreCase("cm")) {
            // To cm²
            dValue = dValue/100;
        } else if (sUnit.equalsIgnoreCase("meter")) {
            // To m²
            dValue = dValue/(1000*1000);
        } else if (sUnit.equalsIgnoreCase("inch")) {
            // To inch²
            dValue = dValue/645.16;
        } else if (sUnit.equalsIgnoreCase("feet")) {
            // To feet²
            dValue = dValue/92903.04;
        } else if (sUnit.equalsIgnoreCase("yard")) {
            // To yard²
            dValue = dValue/836127.36;
        }
        return dValue;
    }

    /**
     * Multiplying by the unit length and dividing by its square equals dividing by the unit length
     * in mm, so 645.16 with "inch" gives 25.4; an unknown unit returns the input unchanged.
     */
    public double fConvertAreaToActive(String sUnitFrom, double dMM) {
        // Scale the mm² value by the unit's length in mm over its area in mm²
        double dResult = dMM ;
        if (sUnitFrom.equalsIgnoreCase("yard")) {
            dResult = 914.4*dResult/836127.36;
        } else if (sUnitFrom.equalsIgnoreCase("feet")) {
            dResult = 304.8*dResult/92903.04;
        } else if (sUnitFrom.equalsIgnoreCase("inch")) {
            dResult = 25.4*dResult/645.16;
        } else if (sUnitFrom.equalsIgnoreCase("meter")) {
            dResult = 1000*dResult/(1000*1000);
        } else if (sUnitFrom.equalsIgnoreCase("cm")) {
            dResult = 10*dResult/(10*10);
        } else if (sUnitFrom.equalsIgnoreCase("mm")) {
            dResult = dResult*1/1;
        }
        return dResult;
    }

    /**
     * Clears the dimensions, quantity and running total; the saved history is left as it is.
     */
    public void clickButReset(View view){
        // Reset button
        texDim1.setText("0");
        texDim2.setText("0");
        texDim3.setText("0");
        texQuantity.setText("1");
        disDim1.setdAbs(0);
        disDim2.setdAbs(0);
        disDim3.setdAbs(0);
        disDim1.setsUnit("none");
        disDim2.setsUnit("none");
        disDim3.setsUnit("none");
        dTotalArea = 0;
        // Overwrites the "0" strings just set with the formatted zero distances.
        fRefresh();
        Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the tutorial page in whatever app handles ACTION_VIEW for a web link.
     */
    public void clickButHelp(View view){
        Intent iWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.geometry-help.example/areas-tutorial.html"));
        startActivity(iWebsite);
    }

    /**
     * Rewrites the three dimension boxes from their saDistance values, formatted with the
     * inch-fraction and yard settings loaded in onResume.
     */
    public void fRefresh(){
        /* Textbox conversion */
        SharedPreferences mySettings = getSharedPreferences("settings",0);
        String sActiveUnit = mySettings.getString("sActiveUnit","");
        double dAbsActive = Double.longBitsToDouble(mySettings.getLong("dAbsActive",0));
        // For each enabled text box -- these should be "enabled" or grid-out when empty.
        texDim1.setText(disDim1.fGetDistanceString(disDim1.getdAbs(), bLockedDen, bYards, dInchAcc));
        texDim2.setText(disDim2.fGetDistanceString(disDim2.getdAbs(), bLockedDen, bYards, dInchAcc));
        texDim3.setText(disDim3.fGetDistanceString(disDim3.getdAbs(), bLockedDen, bYards, dInchAcc));
    }

    // </editor-fold>


    // This is to provide the images and text for dimension names depending on the shape
    public class listSolve implements AdapterView.OnItemSelectedListener {
        /**
         * Hides the second and third dimension rows, then shows only those the selected shape
         * uses, and sets the diagram and labels. It reads spShape rather than pos, so events from
         * the unit spinner also show the current shape.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id){
            // Set all cursors/fields invisible
            llDim2.setVisibility(View.GONE);
            llDim3.setVisibility(View.GONE);
            // Circle
            if (spShape.getSelectedItemPosition() == 0) {
                imgDiagram.setImageResource(R.mipmap.areas_circle);
                labDim1.setText("radius");
            }
            // Ellipse
            else if (spShape.getSelectedItemPosition() == 1) {
                imgDiagram.setImageResource(R.mipmap.areas_ellipse);
                llDim2.setVisibility(View.VISIBLE);
                labDim1.setText("radius 1");
                labDim2.setText("radius 2");
            }
            // Parallelogram
            else if (spShape.getSelectedItemPosition() == 2) {
                imgDiagram.setImageResource(R.mipmap.areas_parallelogram);
                llDim2.setVisibility(View.VISIBLE);
                labDim1.setText("height");
                labDim2.setText("width");
            }
            // Polygon
            else if (spShape.getSelectedItemPosition() == 3) {
                imgDiagram.setImageResource(R.mipmap.areas_polygon);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText("side length");
                labDim2.setText("apothem");
                labDim3.setText("number of sides");
            }
            // Rectangle
            else if (spShape.getSelectedItemPosition() == 4) {
                imgDiagram.setImageResource(R.mipmap.areas_rectangle);
                llDim2.setVisibility(View.VISIBLE);
                labDim1.setText("length");
                labDim2.setText("width");
            }
            // Trapezoid
            else if (spShape.getSelectedItemPosition() == 5) {
                imgDiagram.setImageResource(R.mipmap.areas_trapezoid);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText("height");
                labDim2.setText("base length");
                labDim3.setText("top length");
            }
            // Triangle - one
            else if (spShape.getSelectedItemPosition() == 6) {
                imgDiagram.setImageResource(R.mipmap.areas_triangle_1);
                llDim2.setVisibility(View.VISIBLE);
                labDim1.setText("height");
                labDim2.setText("base length");
            }
            // Triangle - two
            else if (spShape.getSelectedItemPosition() == 7) {
                imgDiagram.setImageResource(R.mipmap.areas_triangle_2);
                labDim1.setText("length (any side)");
            }
            // Triangle - three
            else if (spShape.getSelectedItemPosition() == 8) {
                imgDiagram.setImageResource(R.mipmap.areas_triangle_3);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText("angle b");
                labDim2.setText("side a");
                labDim3.setText("side c");
            }
            // Triangle - four  (is the default)
            else {
                // Reached for position 9 and any position with no branch above, which shows the
                // three-sides triangle used by Heron's formula.
                imgDiagram.setImageResource(R.mipmap.areas_triangle_4);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText("side a");
                labDim2.setText("side b");
                labDim3.setText("side c");
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

}
