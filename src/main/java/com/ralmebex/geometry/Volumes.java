/*
 * Android screen that works out the volume of one of ten shapes from up to three dimensions,
 * multiplies it by a quantity, adds it to a running total and shows the figures in a dialog that
 * can be emailed. Each dimension is entered in a separate Calculator screen: tapping a box records
 * which box in sPassed, and onResume later puts the unit and value found under sActiveUnit and
 * dAbsActive in the "settings" prefs into that dimension. sPassed also decides whether onResume
 * restores the screen from the "volumes" prefs and whether onPause saves it there. A history list
 * of totals, newest first and at most 50 entries, is read from "settings" on resume and written
 * back on every pause.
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

/**
 * Volume calculator screen. Each dimension is held as an saDistance in mm, and the text boxes only
 * display it. Screen state is saved to the "volumes" prefs file, except while a trip to Calculator
 * is in progress (see sPassed), and history to "settings" on every pause.
 */
public class Volumes extends AppCompatActivity {
    /**
     * Root layout: the banner ad is added to it in onCreate, and its layout changes set the
     * diagram's minimum height.
     */
    private LinearLayout mainLayout;
    private AdView adView;

    /**
     * Position 0 to 9 picks both the formula in clickButCalc and the labels and diagram in
     * listSolve, so the item order must match both switches.
     */
    private Spinner spShape;
    /**
     * Position 0 to 5 indexes the sUnits array and the output-unit switch in clickButCalc, so
     * those must follow the same item order.
     */
    private Spinner spUnit;
    private ImageView imgDiagram;
    private LinearLayout llDim2;
    /**
     * Rows for the second and third dimension, hidden by listSolve for shapes that do not use
     * them.
     */
    private LinearLayout llDim3;
    private TextView labDim1;
    private TextView labDim2;
    private TextView labDim3;
    private EditText texDim1;
    private EditText texDim2;
    private EditText texDim3;
    private EditText texQuantity;

    /**
     * These distances, not the text boxes, supply the numbers to clickButCalc; the boxes are
     * rewritten from them by fRefresh. A hidden dimension keeps its last value.
     */
    private saDistance disDim1;
    private saDistance disDim2;
    private saDistance disDim3;

    /**
     * Kept as a field so the Email button listener can still read the text after clickButCalc has
     * returned.
     */
    private String sResult;
    private String sPassed; //used to know which object the calculator was being used for.
    private double dTotalVolume;

    private double dInchAcc; //Inch accuracy = 2^(2+x)
    /**
     * Both flags and dInchAcc are loaded from "settings" only on the restore path of onResume and
     * are handed to fGetDistanceString when the boxes are redrawn.
     */
    private boolean bLockedDen;
    private boolean bYards;
    /**
     * Newest entry sits at index 0; the index is also the number in the
     * histName/histUnit/histAbs/histDim pref keys.
     */
    private List<saHistory> maHistory = new ArrayList<>();
    Resources myRes;



// *****************************************************************************
// * UI INPUT MODULE
// *****************************************************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volumes);

        // These are the ui objects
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

        // sPassed lives only in memory, so if the activity is recreated it starts empty and
        // onResume takes the restore path.
        sResult="";
        sPassed = "";
        dTotalVolume=0;

        disDim1=new saDistance(this);
        disDim2=new saDistance(this);
        disDim3=new saDistance(this);

//adView is the ad on the bottom
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        mainLayout.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());

//The imgDiagram is supposed to be a 16:9 ratio, so that's what this is doing.
        mainLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Integer math on the layout's right edge, e.g. 1080 gives 1080*9/16 = 607.
                imgDiagram.setMinimumHeight(right*9/16);
            }
        });
    }


    @Override
    public void onResume() {
        // setup accuracy from the prefs
        // dInchAcc is a power of 2 with an exponent of the stored setting plus 2.
        super.onResume();
        // "settings" holds the value handed back from Calculator, the history list and the
        // accuracy options shared with other screens.
        SharedPreferences mySettings = getSharedPreferences("settings", 0);
        String sUnit = mySettings.getString("sActiveUnit","");
        // SharedPreferences has no double type, so doubles are stored as raw long bits; a missing
        // key gives bits 0, which decode to 0.0.
        double dAbs=Double.longBitsToDouble(mySettings.getLong("dAbsActive",0));
        int iHistCount = mySettings.getInt("histCount",0);
        myRes=getResources();

        // The list is rebuilt from the prefs each time.
        maHistory.clear();
        // Only histCount entries are read, so keys with higher numbers left from a longer list are
        // ignored. A missing entry falls back to the given defaults.
        for (int iCount = 0; iCount < iHistCount; iCount++){
            String sCount = String.valueOf(iCount);
            saHistory oneHist = new saHistory(this);
            oneHist.setsName(mySettings.getString("histName"+sCount,"empty"));
            oneHist.setsUnit(mySettings.getString("histUnit"+sCount,myRes.getString(R.string.sNone)));
            oneHist.setdAbs(Double.longBitsToDouble(mySettings.getLong("histAbs"+sCount,0)));
            oneHist.setiDim(mySettings.getInt("histDim"+sCount,0));
            //put it in the list.
            maHistory.add(iCount,oneHist);
        }

        // Empty means no Calculator trip is pending, so the last saved screen is restored;
        // otherwise the returned value goes into the box that was tapped.
        if (sPassed.equalsIgnoreCase("")){
            dInchAcc = mySettings.getInt("spInch",4);
            // With the default setting 4, dInchAcc = 2^(4+2) = 64.
            dInchAcc = Math.pow(2,dInchAcc + 2);
            bLockedDen =mySettings.getBoolean("cbLockedDen",false);
            bYards =mySettings.getBoolean("cbIncludeYards",false);
            // From here mySettings points at the "volumes" file, so every "settings" value must be
            // read before this line.
            mySettings = getSharedPreferences("volumes", 0);

            spShape.setSelection(mySettings.getInt("spShape",0));
            spUnit.setSelection(mySettings.getInt("spUnit",0));
            // These texts are replaced by fRefresh at the end of onResume, so the boxes end up
            // showing the disDim distances.
            texDim1.setText(mySettings.getString("texDim1","0"));
            texDim2.setText(mySettings.getString("texDim1","0"));
            texDim3.setText(mySettings.getString("texDim1","0"));
            texQuantity.setText(mySettings.getString("texQuantity","1"));
            disDim1.setdAbs(Double.longBitsToDouble(mySettings.getLong("disDim1Abs",0)));
            disDim2.setdAbs(Double.longBitsToDouble(mySettings.getLong("disDim2Abs",0)));
            disDim3.setdAbs(Double.longBitsToDouble(mySettings.getLong("disDim3Abs",0)));
            disDim1.setsUnit(mySettings.getString("disDim1Unit","none"));
            disDim2.setsUnit(mySettings.getString("disDim2Unit","none"));
            disDim3.setsUnit(mySettings.getString("disDim3Unit","none"));
        }
        else {
            // The warnings only inform; the value is still put into the chosen dimension below.
            if (sUnit.equalsIgnoreCase("none")){
                Toast.makeText(this, "Your distance has no unit of measure.  Please enter it again with a unit of measure such as feet or meters.", Toast.LENGTH_LONG).show();
            }
            else if (dAbs<=0){
                Toast.makeText(this, "A distance of zero or less is not recommended please enter a positive value.", Toast.LENGTH_LONG).show();
            }

            // Only the tapped dimension changes; the other two keep the values already in memory.
            if (sPassed.equalsIgnoreCase("texDim1")){
                disDim1.setsUnit(sUnit);
                disDim1.setdAbs(dAbs);
            } else if (sPassed.equalsIgnoreCase("texDim2")){
                disDim2.setsUnit(sUnit);
                disDim2.setdAbs(dAbs);
            } else if (sPassed.equalsIgnoreCase("texDim3")){
                disDim3.setsUnit(sUnit);
                disDim3.setdAbs(dAbs);
            }
        }

        fRefresh();

        // Listeners are set after the selections and texts are in place; each resume attaches new
        // instances.
        spUnit.setOnItemSelectedListener(new listSolve());
        spShape.setOnItemSelectedListener(new listSolve());

        sPassed = ""; //Goes back to empty once the calculator value has been applied.
        Log.v("Geometry - Concrete","onResume --- Data loaded.");
    }

    @Override
    public void onPause(){
        super.onPause();

        // History is written on every pause, whether or not a Calculator trip is pending.
        SharedPreferences mySetDefault = getSharedPreferences("settings",0);
        SharedPreferences.Editor myEdDefault = mySetDefault.edit();
        saHistory oneHist;
        int iCount=0;
        for(Object obj: maHistory ){
            oneHist = (saHistory) obj;    //used to access each element of the history list
            String sCount=String.valueOf(iCount);

            myEdDefault.putString("histName"+sCount,oneHist.getsName());
            myEdDefault.putString("histUnit"+sCount,oneHist.getsUnit());
            myEdDefault.putLong("histAbs"+sCount,Double.doubleToRawLongBits(oneHist.getdAbs()));
            myEdDefault.putInt("histDim"+sCount,oneHist.getiDim());
            iCount++;
        }
        // The count goes in after the loop so it equals the number of entries just written.
        myEdDefault.putInt("histCount",iCount);
        // apply writes in the background, while commit below writes before returning.
        myEdDefault.apply();

        // While a trip to Calculator is pending, the "volumes" file keeps the screen as it was
        // saved before.
        if (sPassed.equalsIgnoreCase("")){ //if there is nothing passed like from the calculator.
            SharedPreferences mySettings=getSharedPreferences("volumes",0);
            SharedPreferences.Editor myEditor = mySettings.edit();

            myEditor.putInt("spUnit",spUnit.getSelectedItemPosition());
            myEditor.putString("texDim1",texDim1.getText().toString());
            myEditor.putString("texDim2",texDim1.getText().toString());
            myEditor.putString("texDim3",texDim1.getText().toString());
            myEditor.putString("texQuantity",texQuantity.getText().toString());
            myEditor.putInt("spShape",spShape.getSelectedItemPosition());

            // Distances are stored as raw long bits so onResume can rebuild the exact double.
            myEditor.putLong("disDim1Abs", Double.doubleToRawLongBits(disDim1.getdAbs()));
            myEditor.putLong("disDim2Abs",Double.doubleToRawLongBits(disDim2.getdAbs()));
            myEditor.putLong("disDim3Abs",Double.doubleToRawLongBits(disDim3.getdAbs()));
            myEditor.putString("disDim1Unit",disDim1.getsUnit());
            myEditor.putString("disDim2Unit",disDim2.getsUnit());
            myEditor.putString("disDim3Unit", disDim3.getsUnit());

            myEditor.commit();
        }
    }



// *****************************************************************************
// * STARTING UP NEW APPS
// *****************************************************************************

    public void clickTextForCalculator(View view){
        // Views are compared by identity. If none matches, sPassed stays as it was, which is empty
        // after onResume, so the return takes the restore path.
        if (view==texDim1){
            sPassed = "texDim1";
        }
        else if (view==texDim2){
            sPassed = "texDim2";
        }
        else if (view==texDim3){
            sPassed = "texDim3";
        }
        // No extras are sent; onResume looks for the chosen value under sActiveUnit and dAbsActive
        // in "settings".
        Intent intent = new Intent(this, Calculator.class);
        startActivity(intent);
    }


    
// *****************************************************************************
// * MAIN CALCULATION MODULE
// *****************************************************************************

    public void clickButCalc(View view){
        sResult="";
        // Values come from the stored distances, so text typed straight into a dimension box is
        // not used here.
        double dNumber1=disDim1.getdAbs();
        double dNumber2=disDim2.getdAbs();
        double dNumber3=disDim3.getdAbs();
        // Empty or non-numeric quantity text is reported and nothing is calculated.
        double dQuantity;
        try {
            // Any parseable number is accepted, including fractions and negatives, e.g. "2.5".
            dQuantity= Double.valueOf(texQuantity.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "A number box is empty or holds an invalid number.  Please enter a number.", Toast.LENGTH_LONG).show();
            return;
        }
        double dVolumeOne = 0;

        //volumetric equation "constants".
        final double dThird=1/3d; //1/3d is more precise than 0.33333 which is why it's a double instead of float.
        // 1 + 1/3 = 4/3, the factor used for spheres, ellipsoids and the round ends of the
        // capsule.
        final double dCons = 1 + dThird;

        // Cases follow the listSolve order. Examples: box 2×3×4 = 24; cone diameter 6 and height 3
        // gives π·3·3·3/3 = 9π ≈ 28.27; sphere radius 3 gives 4/3·π·27 ≈ 113.1. A position outside
        // 0 to 9 leaves the volume at 0.
        switch(spShape.getSelectedItemPosition()){
            case 0:
                dVolumeOne = dNumber1*dNumber2*dNumber3;
                break;
            case 1:
                // Radius r and straight length L give π·r²·(4/3·r + L); r = 1, L = 3 gives 13π/3 ≈
                // 13.61.
                dVolumeOne = Math.PI*Math.pow(dNumber1,2)*(dCons*dNumber1+dNumber2);
                break;
            case 2:
                dVolumeOne = Math.PI*(dNumber1/2)*(dNumber1/2)*dNumber2*dThird;
                break;
            case 3:
                dVolumeOne = Math.PI*dThird*dNumber3*(Math.pow(dNumber1,2)+Math.pow(dNumber2,2)+dNumber1*dNumber2);
                break;
            case 4:
                // The first value is the height and the second the diameter, as labelled in
                // listSolve; height 10 and diameter 2 gives π·1·1·10 ≈ 31.42.
                dVolumeOne = Math.PI*(dNumber2/2)*(dNumber2/2)*dNumber1;
                break;
            case 5:
                dVolumeOne = Math.PI*dCons*dNumber1*dNumber2*dNumber3;
                break;
            case 6:
                dVolumeOne = dThird*dNumber1*dNumber2*dNumber3;
                break;
            case 7:
                dVolumeOne = Math.PI*dCons*dNumber1*dNumber1*dNumber1;
                break;
            case 8:
                // Reads only the first and third values, π/3·h²·(3r − h); the second value is not
                // used.
                dVolumeOne = Math.PI*dThird*Math.pow(dNumber3,2)*(3*dNumber1-dNumber3);
                break;
            case 9:
                // π/6·h·(3a² + 3b² + h²), with a and b from the first two values and h from the
                // third.
                dVolumeOne = (Math.PI/6)*dNumber3*(3*Math.pow(dNumber1,2)+3*Math.pow(dNumber2,2)+Math.pow(dNumber3,2));
                break;
        }

        // dTotalVolume is in mm³ and grows with every press until clickButReset sets it to 0.
        dTotalVolume = dTotalVolume + dVolumeOne*dQuantity;
        // Must list the same units, in the same order, as the spUnit items.
        String[] sUnits = {"inch","feet","yard","mm","cm","meter"};  //Unit names in the order of the spUnit items.
        String sTemp = sUnits[spUnit.getSelectedItemPosition()];
        fConvertVolumeToActive(sTemp,(dVolumeOne*dQuantity));
        // The running total goes through fConvertVolumeToActive, and that result is what the
        // history entry stores.
        double dTemp1 = fConvertVolumeToActive(sTemp,dTotalVolume);
        saHistory historyTemp1 = new saHistory(this);
        historyTemp1.setsName("volume (volume module total)");
        historyTemp1.setdAbs(dTemp1);
        historyTemp1.setsUnit(sTemp);
        historyTemp1.setiDim(3);

        //Add it to the list and if the list is too big remove the last one.
        maHistory.add(0,historyTemp1);

        if (maHistory.size()>50){
            maHistory.remove(50);
        }


        //Converts mm³ to the unit selected by the user.
        String sUnit = "na";
        // If the unit position matches no case, the values stay as computed and the unit shows as
        // "na".
        double dConvertedTotalVolume = dTotalVolume;
        switch(spUnit.getSelectedItemPosition()){
            case 0: //inches
                // 16387.064 mm³ is one cubic inch (25.4³); e.g. 1,000,000 mm³ / 16387.064 ≈ 61.02
                // in³. The feet and yard divisors below are 304.8³ and 914.4³.
                dVolumeOne=dVolumeOne/16387.064;
                dConvertedTotalVolume = dTotalVolume/16387.064;
                sUnit = "in\u00B3"; //³ unicode
                break;
            case 1: //feet
                dVolumeOne=dVolumeOne/2.83168466E07;
                dConvertedTotalVolume = dTotalVolume/2.83168466E07;
                sUnit = "ft\u00B3"; //³ unicode
                break;
            case 2: //yards
                dVolumeOne=dVolumeOne/7.64554858E08;
                dConvertedTotalVolume = dTotalVolume/7.64554858E08;
                sUnit = "yd\u00B3"; //³ unicode
                break;
            case 3: //mm
                dVolumeOne=dVolumeOne/(1.0);
                dConvertedTotalVolume = dTotalVolume/(1.0);
                sUnit = "mm\u00B3"; //³ unicode
                break;
            case 4: //cm
                dVolumeOne=dVolumeOne/(1000.0);
                dConvertedTotalVolume = dTotalVolume/(1000.0);
                sUnit = "cm\u00B3"; //³ unicode
                break;
            case 5: //meter
                dVolumeOne=dVolumeOne/(1000.0*1000.0*1000.0);
                dConvertedTotalVolume = dTotalVolume/(1000.0*1000.0*1000.0);
                sUnit = "m\u00B3"; //³ unicode
                break;
        }

        // Worked out after conversion, so the per-shape and all-shapes figures share the output
        // unit. The total is converted from the running sum and includes earlier presses.
        double dVolumeAll = dVolumeOne*dQuantity;
        Formatter myFormat = new Formatter();
        // The no-argument Formatter uses the default locale, so the decimal separator can be a
        // comma. %.0f rounds the quantity half up, so 2.5 shows as 3.
        myFormat.format("  Volume per Shape = %.2f %s%n  Number of Shapes = %.0f%n  Volume of All = %.2f %s%n  Total Volume = %.2f %s", dVolumeOne, sUnit, dQuantity, dVolumeAll, sUnit, dConvertedTotalVolume, sUnit);

        // sResult was cleared at the start, so it holds only this result.
        sResult = sResult + myFormat.toString();
        AlertDialog.Builder myAlert = new AlertDialog.Builder(this);
        myAlert.setTitle("CALCULATED RESULTS");
        myAlert.setMessage(sResult);
        /* Callback from the action clicking on the screen. */
        myAlert.setPositiveButton("Email", new DialogInterface.OnClickListener(){
            @Override
            public void onClick (DialogInterface dialog, int which){

                Intent iEmail = new Intent(Intent.ACTION_SEND);
                iEmail.putExtra(Intent.EXTRA_EMAIL, "");
                iEmail.putExtra(Intent.EXTRA_SUBJECT, "C-Calc - Android - Volume Calculation");
                iEmail.putExtra(Intent.EXTRA_TEXT,sResult);
                iEmail.setType("text/plain");
                startActivity(Intent.createChooser(iEmail, "Send email..."));
                // The screen closes after handing the text to the chooser; the resulting onPause
                // saves the state and history.
                finish();
            }
        });
        // Dismissing leaves the running total and the new history entry in place.
        myAlert.setNegativeButton("Dimiss",new DialogInterface.OnClickListener(){
            //Nothing to do, the dialog closes itself.
            @Override
            public void onClick (DialogInterface dialog, int which){}


        });
        //Show the calculated results!
        myAlert.create().show();


    } //End click button calculation


    /**
     * Picks a formula by unit name, compared case-insensitively, and a name not listed returns dMM
     * unchanged. Each branch multiplies by a length factor and divides by a cube factor, e.g. "cm"
     * with 2000 gives 10·2000/1000 = 20.
     */
    public double fConvertVolumeToActive(String sUnitFrom, double dMM){

        double dResult = dMM;
        //Conversion chosen by the unit name.
        if(sUnitFrom.equalsIgnoreCase("yard")){
            dResult = 914.4*dResult/7.64554857984E08;
        }
        else if(sUnitFrom.equalsIgnoreCase("feet")){
            dResult = 304.8*dResult/2.8316846592E07;
        }
        else if(sUnitFrom.equalsIgnoreCase("inch")){
            dResult = 25.4*dResult/16387.064;
        }
        else if(sUnitFrom.equalsIgnoreCase("meter")){
            dResult = dResult*1000.0/1E09;
        }
        else if(sUnitFrom.equalsIgnoreCase("cm")){
            dResult = 10.0*dResult/1000.0;
        }
        else if(sUnitFrom.equalsIgnoreCase("mm")){
            dResult = dResult*1.0/1.0;
        }

        return dResult;
    }


// *****************************************************************************
// * RESETS
// *****************************************************************************

    public void clickButReset(View view){
        // These texts are overwritten by fRefresh below from the zeroed distances.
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
        // Clearing the running total starts a new sum; entries already in the history are kept.
        dTotalVolume = 0;

        fRefresh();

        // The application context is enough for a Toast and is not tied to this screen.
        Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT).show();
    }

// ******************************************************************************
//  WEBSITE
// *****************************************************************************

    public void clickButHelp(View view){
        Intent iWebsite=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.geometry-help.example/volumes-tutorial.html"));
        startActivity(iWebsite);
    }

// ******************************************************************************
//  GENERAL FUNCTIONS
// *****************************************************************************

    public void fRefresh(){
        //Update all of the fText boxes. Especially when navigating to new screen.
        SharedPreferences mySettings = getSharedPreferences("settings", 0);
        mySettings.getString("sActiveUnit","");
        Double.longBitsToDouble(mySettings.getLong("dAbsActive",0));

        // Each box is redrawn from its stored distance using the accuracy, locked-denominator and
        // yards options loaded in onResume.
        texDim1.setText(disDim1.fGetDistanceString(disDim1.getdAbs(), bLockedDen, bYards, dInchAcc));
        texDim2.setText(disDim2.fGetDistanceString(disDim2.getdAbs(), bLockedDen, bYards, dInchAcc));
        texDim3.setText(disDim3.fGetDistanceString(disDim3.getdAbs(), bLockedDen, bYards, dInchAcc));
    }


// ******************************************************************************
//  UI CONTROL LISTENERS
// *****************************************************************************

    public class listSolve implements AdapterView.OnItemSelectedListener{
        /**
         * Both spinners share this listener, and the layout depends only on spShape, so changing
         * the unit just reapplies the current shape's layout.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id){
            //Hide the optional rows, then show the ones the selected shape uses.
            llDim2.setVisibility(View.GONE);
            // Both optional rows are hidden first, so each branch only turns on the rows its shape
            // needs.
            llDim3.setVisibility(View.GONE);

            if (spShape.getSelectedItemPosition()==0){ //Box
                imgDiagram.setImageResource(R.mipmap.volumes_box);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText("height");
                labDim2.setText("width");
                labDim3.setText("depth");

            }
            else if (spShape.getSelectedItemPosition()==1){ //Capsule
                imgDiagram.setImageResource(R.mipmap.volumes_capsule);
                llDim2.setVisibility(View.VISIBLE); //length of rectangular part not real capsule length.
                labDim1.setText("radius");
                labDim2.setText("length");
            }
            else if (spShape.getSelectedItemPosition()==2){ //Cone
                imgDiagram.setImageResource(R.mipmap.volumes_cone);
                llDim2.setVisibility(View.VISIBLE);
                labDim1.setText("diameter");
                labDim2.setText("height");
            }
            else if (spShape.getSelectedItemPosition()==3){ //Conical Frustum
                imgDiagram.setImageResource(R.mipmap.volumes_conical_frustum);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText("radius 1");
                labDim2.setText("radius 2");
                labDim3.setText("height");
            }
            else if (spShape.getSelectedItemPosition()==4){ //Cylinder
                imgDiagram.setImageResource(R.mipmap.volumes_cylinder);
                llDim2.setVisibility(View.VISIBLE);
                labDim1.setText("height");
                labDim2.setText("diameter");
            }
            else if (spShape.getSelectedItemPosition()==5){ //Ellipsoid
                imgDiagram.setImageResource(R.mipmap.volumes_ellipsoid);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText("radius 1");
                labDim2.setText("radius 2");
                labDim3.setText("radius 3");
            }
            else if (spShape.getSelectedItemPosition()==6){ //Pyramid
                imgDiagram.setImageResource(R.mipmap.volumes_pyramid);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText("length");
                labDim2.setText("width");
                labDim3.setText("height");
            }
            else if (spShape.getSelectedItemPosition()==7){ //Sphere
                imgDiagram.setImageResource(R.mipmap.volumes_sphere);
                // Only the first row stays visible, and the sphere formula in clickButCalc reads
                // only the first value.
                labDim1.setText("radius");
            }
            else if (spShape.getSelectedItemPosition()==8){ //Sphere Cap
                imgDiagram.setImageResource(R.mipmap.volumes_sphere_cap);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText("radius 1");
                labDim2.setText("radius 2");
                labDim3.setText("height");
            }
            else { //Spherical Segment
                imgDiagram.setImageResource(R.mipmap.volumes_sphere_segment);
                llDim2.setVisibility(View.VISIBLE);
                llDim3.setVisibility(View.VISIBLE);
                labDim1.setText("radius 1");
                labDim2.setText("radius 2");
                labDim3.setText("height");
            }

        }

        /**
         * Nothing is reset, so the shape layout last applied stays on screen.
         */
        @Override
        public void onNothingSelected(AdapterView<?> arg0){
            //Nothing to do.
        }
    }
}
