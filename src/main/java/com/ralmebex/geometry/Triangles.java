package com.ralmebex.geometry;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Solves a triangle from any sufficient mix of sides and angles, entered in degrees. Side lengths
 * are held in saDistance objects and entered through the Calculator screen.
 */
public class Triangles extends AppCompatActivity {

    //displays an informational status message for the user
    private TextView labStatus;



    private CheckBox cbRightAngle;

    private EditText texSideA;
    private saDistance disSideA;

    private EditText texSideB;
    private saDistance disSideB;

    private EditText texSideC;
    private saDistance disSideC;
    private EditText texAngleA;
    private EditText texAngleB;
    private EditText texAngleC;

    //solved values for each side and angle
    private double dSideA, dSideB, dSideC;
    private double dAngleA, dAngleB, dAngleC;

    private AdView adView;

    //these are used to size the triangle drawing based on screen width
    private LinearLayout mainLayout;
    private LinearLayout llMain;
    /**
     * Stays false until the first layout with a positive width has sized the drawing.
     */
    private boolean bFirstTime = false;

    //this custom class subclasses a view component for drawing the triangle
    private DrawTriangle drawView;

    //records which side field opened the calculator so the returned value
    //can be applied to it when this screen resumes
    private String sPassed;


    //assemble all variables
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triangles);

        //associate variables with elements on the ui for use
        labStatus = (TextView) findViewById(R.id.labStatus);

        //associate variables with checkbox elements on the ui for use
        cbRightAngle = (CheckBox) findViewById(R.id.cbRightAngle);

        //associate variables with edittext elements on the ui for use
        texSideA = (EditText) findViewById(R.id.texSideA);
        texSideB = (EditText) findViewById(R.id.texSideB);
        texSideC = (EditText) findViewById(R.id.texSideC);
        texAngleA = (EditText) findViewById(R.id.texAngleA);
        texAngleB = (EditText) findViewById(R.id.texAngleB);
        texAngleC = (EditText) findViewById(R.id.texAngleC);



        llMain = (LinearLayout) findViewById(R.id.llMain);

        //initialize this variable to "" to understand it may have been
        //updated in another activity when returning
        sPassed = "";

        //instantiate var to class
        disSideA = new saDistance(this);
        disSideB = new saDistance(this);
        disSideC = new saDistance(this);

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        mainLayout.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());



        //create the view component that draws the triangle
        drawView = new DrawTriangle(this);


        //set the canvas background color
        drawView.setBackgroundColor(Color.argb(150, 0, 102, 255));

        //add the view to the linear layout
        llMain.addView(drawView, 2);



        //size the triangle drawing once the screen width is known
        mainLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Layout can run before the width is known, so a zero width is skipped. The flag
                // makes the sizing happen once only.
                if (!bFirstTime && right > 0) {
                    bFirstTime = true;

                    Log.v("Screen Width = ", String.valueOf(right));

                    // The drawing is sized from the layout's right edge. Its height is half that
                    // width less 10 and its width is the full width less 20. Example: 1080 gives
                    // 530 by 1060.
                    drawView.setMinimumHeight((int) (right / 2.0 - 10.0));
                    drawView.setMinimumWidth((int) (right - 20.0));


                }
            }
        });





    }

    //code required to execute on each return to the activity
    //when activity begins to interact with the user. THIS IS ALWAYS run after onCreate
    public void onResume(){
        super.onResume();

        //create an object to interact with the settings file
        SharedPreferences mySettings = getSharedPreferences("settings", Context.MODE_PRIVATE);

        //GET the active values from the settings file
        String sUnit = mySettings.getString("sActiveUnit", "");
        // Doubles are kept as raw long bits because SharedPreferences has no double type. A
        // missing key gives 0 bits, which is 0.0.
        double dAbs = Double.longBitsToDouble(mySettings.getLong("dAbsActive", 0));

    /*restore the cb's and tex's with data from the prior screen visit,
    unless returning from the calculator
    * */
        if (sPassed.equalsIgnoreCase("")) {
            dInchAcc = mySettings.getInt("spInch", 4);
            // The stored index becomes a power of two passed to fGetDistanceString. Example: the
            // default 4 gives 2^(4+2) = 64.
            dInchAcc = Math.pow(2, dInchAcc + 2);


            bLockedDen = mySettings.getBoolean("cbLockedDen", false);
            bYards = mySettings.getBoolean("cbIncludeYards", false);


             // From here mySettings reads the "triangles" file that onPause writes. The three
             // reads above came from "settings".
             mySettings = getSharedPreferences("triangles", Context.MODE_PRIVATE);

            cbRightAngle.setChecked( mySettings.getBoolean("cbRightAngle", false));
            texSideA.setText( mySettings.getString("texSideA", "0"));
            texSideB.setText( mySettings.getString("texSideB", "0"));
            texSideC.setText( mySettings.getString("texSideC", "0"));

            texAngleA.setText( mySettings.getString("texAngleA", "0"));
            texAngleB.setText( mySettings.getString("texAngleB", "0"));
            texAngleC.setText( mySettings.getString("texAngleC", "0"));

            // Reverses the doubleToRawLongBits encoding used in onPause.
            disSideA.setdAbs(Double.longBitsToDouble(mySettings.getLong("disSideAAbs", 0)));
            disSideB.setdAbs(Double.longBitsToDouble(mySettings.getLong("disSideBAbs", 0)));
            disSideC.setdAbs(Double.longBitsToDouble(mySettings.getLong("disSideCAbs", 0)));

            disSideA.setsUnit( mySettings.getString("disSideAUnit", "none"));
            disSideB.setsUnit( mySettings.getString("disSideBUnit", "none"));
            disSideC.setsUnit( mySettings.getString("disSideCUnit", "none"));

        }else {
           //this else is triggered by passed value from a prior activity eg calculator

            if (sUnit.equalsIgnoreCase("none")) {
                Toast toast = Toast.makeText(this, "Your distance has no unit of measure.  Please enter it again with a unit of measure such as feet or meters.", Toast.LENGTH_LONG);
                toast.show();
            }else if (dAbs <= 0.0) {
                Toast toast = Toast.makeText(this, "A distance of zero or less is not recommended please enter a positive value.", Toast.LENGTH_LONG);
                toast.show();

            }

            // The returned unit goes to all three sides, but only the field that opened the
            // calculator receives the value.
            if (sPassed.equalsIgnoreCase("texSideA")){
                disSideA.setsUnit(sUnit);
                disSideB.setsUnit(sUnit);
                disSideC.setsUnit(sUnit);

                disSideA.setdAbs(dAbs);

                clickButCalc(texSideA);
            }else if (sPassed.equalsIgnoreCase("texSideB")) {
                disSideA.setsUnit(sUnit);
                disSideB.setsUnit(sUnit);
                disSideC.setsUnit(sUnit);

                disSideB.setdAbs(dAbs);
                clickButCalc(texSideB);
            }  else if ( sPassed.equalsIgnoreCase("texSideC")){
                disSideA.setsUnit(sUnit);
                disSideB.setsUnit(sUnit);
                disSideC.setsUnit(sUnit);

                disSideC.setdAbs(dAbs);
                clickButCalc(texSideC);
            }
        }



        //set triggers for the checkbox
        cbRightAngle.setOnCheckedChangeListener(new listSolve());


        //set triggers for the tex controls
        texAngleA.setOnFocusChangeListener(new focusChangeAngleA() );
        texAngleB.setOnFocusChangeListener(new focusChangeAngleB() );
        texAngleC.setOnFocusChangeListener(new focusChangeAngleC() );

        //clear the passed string to escape anything that may be stuck from a prior screen
        sPassed = "";

        //keep the soft keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //update the side fields with their current distance values
        fRefresh();

        //recalculate the display values with the current sides and angles
        clickButCalc(null);

        Log.v("Geo - Areas", "onResume --- Data loaded.");
    }


    //event fires when the activity is no longer visible to the user
    public void onPause(){
        super.onPause();

        //if going to the calculator then we want to skip saving
        //any values, else do what's inside
        if (sPassed.equalsIgnoreCase("")) {

            //create an object to interact with the settings file
            SharedPreferences mySettings = getSharedPreferences("triangles", Context.MODE_PRIVATE);
            //create the new save value from the edit
            SharedPreferences.Editor myEditor = mySettings.edit();

            myEditor.putBoolean("cbRightAngle", cbRightAngle.isChecked());

            myEditor.putString("texSideA", texSideA.getText().toString());
            myEditor.putString("texSideB", texSideB.getText().toString());
            myEditor.putString("texSideC", texSideC.getText().toString());

            myEditor.putString("texAngleA", texAngleA.getText().toString());
            myEditor.putString("texAngleB", texAngleB.getText().toString());
            myEditor.putString("texAngleC", texAngleC.getText().toString());

            // Stored as raw bits so onResume can restore the exact double with longBitsToDouble.
            myEditor.putLong("disSideAAbs", Double.doubleToRawLongBits(disSideA.getdAbs()));
            myEditor.putLong("disSideBAbs", Double.doubleToRawLongBits(disSideB.getdAbs()));
            myEditor.putLong("disSideCAbs", Double.doubleToRawLongBits(disSideC.getdAbs()));

            myEditor.putString("disSideAUnit", disSideA.getsUnit());
            myEditor.putString("disSideBUnit", disSideB.getsUnit());
            myEditor.putString("disSideCUnit", disSideC.getsUnit());

            // commit writes synchronously, so the file is updated before the activity goes further
            // into the background.
            myEditor.commit();

        }

    }


    //triggered when the user presses the text box to open the calculator screen
    public void clickTextForCalculator(View view) {
        //keep track of which button/text field the user had pressed or was passing messages for
        if (view == texSideA){
            // Any other view leaves sPassed unchanged, and onResume then treats the return as a
            // normal restore.
            sPassed = "texSideA";
        } else if (view == texSideB){
            sPassed = "texSideB";
        } else if (view == texSideC){
            sPassed = "texSideC";
        }


        Intent myIntent = new Intent(this, Calculator.class);
        startActivity(myIntent);
    }

    //triggered when any side or angle value changes
    public void clickButCalc(View view){


        // Zero means "not given" everywhere in the solver. A real zero-length side or zero-degree
        // angle cannot be entered as a known value.
        dSideA = disSideA.getdAbs();
        dSideB = disSideB.getdAbs();
        dSideC = disSideC.getdAbs();
        // Double.valueOf throws on empty or non-numeric text. The focus handlers write "0" into an
        // empty angle field before calling here for this reason; an angle that is not yet a
        // number, such as "." or "-", leaves the triangle unsolved.
        try {
            dAngleA = Double.valueOf(texAngleA.getText().toString());
            dAngleB = Double.valueOf(texAngleB.getText().toString());
            dAngleC = Double.valueOf(texAngleC.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }



        // Right-angle mode treats side C as the hypotenuse, with angle C held at 90 by listSolve.
        // Angles A and B are the two acute angles.
        if ( cbRightAngle.isChecked() ){
            Log.v("Geo - Triangles", "Right angle is true.");

            // Needs at least two nonzero sides. If all three are given, the last branch recomputes
            // C from A and B and overwrites the entered C.
            if ((dSideA != 0 && dSideB != 0)
                || (dSideB != 0 && dSideC != 0)
                || (dSideA != 0 && dSideC != 0)){

                Log.v("Geo - Triangles", "Two sides are given.");



                // The missing leg is found from the hypotenuse, the hypotenuse from both legs.
                // Example: legs 3 and 4 give c = sqrt(9+16) = 5.
                if (dSideA == 0){
                    dSideA = Math.sqrt((dSideC*dSideC)-(dSideB*dSideB));
                }else if (dSideB == 0){
                    dSideB = Math.sqrt((dSideC*dSideC)-(dSideA*dSideA));
                }else{
                    dSideC = Math.sqrt((dSideA*dSideA)+(dSideB*dSideB));
                }

                // The sine of B is its opposite side over the hypotenuse, and asin returns
                // radians, so the next line converts to degrees. Example: asin(4/5) is about 0.927
                // rad, about 53.1 degrees.
                dAngleB = Math.asin(dSideB / dSideC);
                dAngleB = dAngleB * 57.2974;


                dAngleA = Math.asin(dSideA / dSideC);
                dAngleA = dAngleA * 57.2974;

                methodUpdateUI();









            }else if ((dAngleA != 0 || dAngleB != 0)
                    && (dSideA != 0 || dSideB != 0|| dSideC != 0) ){
                Log.v("Geo - Triangles", "One angle and one side are given (plus 90 by default).");


                if (dAngleA == 0){
                    dAngleA = 90.0 - dAngleB;
                }else{
                    dAngleB = 90.0 - dAngleA;
                }


                // The given side fixes the hypotenuse through c = a / sin A. Example: a = 5 and A
                // = 30 give c of about 10 and b of about 8.66. The 0.01745 factor turns degrees
                // into radians for Math.sin.
                if (dSideA != 0){
                    dSideC = dSideA / Math.sin(dAngleA*0.01745);
                    dSideB = dSideC * Math.sin(dAngleB*0.01745);
                }else if (dSideB != 0){
                    dSideC = dSideB / Math.sin(dAngleB*0.01745);
                    dSideA = dSideC * Math.sin(dAngleA*0.01745);
                }else{
                    dSideA = dSideC * Math.sin(dAngleA*0.01745);
                    dSideB = dSideC * Math.sin(dAngleB*0.01745);
                }



                methodUpdateUI();


            }
        }else {
            //RIGHT ANGLE == FALSE
                        Log.v("Geo - Triangles", "Right Anlge False");

            // Branches are tried in order and the first matching combination wins. Known values
            // that a branch does not use are not checked against the result.
            if ((dSideA != 0 ) && (dSideB  != 0)  && (dSideC != 0) ) {

                //side A, B, and C  are given
                Log.v("Geo - Triangles", "Solved 1");

                methodTriangle(dSideA, dSideB, dSideC);
                methodUpdateUI();


            }else if ((dSideB  != 0)  && (dAngleA != 0) && (dSideC != 0) ) {

                //side b, c, and angle a
                Log.v("Geo - Triangles", "Solved 2");


                // Law of cosines for the side opposite the given angle. Example: b = c = 1 and A =
                // 60 give a = sqrt(1 + 1 - 2*0.5) = 1.
                dSideA = Math.sqrt(  (dSideB*dSideB) + (dSideC*dSideC) - (dSideB*2*dSideC*Math.cos(dAngleA*0.01745)) );

                methodTriangle(dSideA, dSideB, dSideC);

                methodUpdateUI();

            }else if ((dSideC  != 0)  && (dAngleB != 0) && (dSideA != 0) ) {


                //side c, a, and angle b
                Log.v("Geo - Triangles", "Solved 3");


                dSideB = Math.sqrt(  (dSideA*dSideA) + (dSideC*dSideC) - (dSideA*2*dSideC*Math.cos(dAngleB*0.01745)) );
                methodTriangle(dSideA, dSideB, dSideC);

                methodUpdateUI();

            }else if ((dSideA  != 0)  && (dAngleC != 0) && (dSideB != 0) ) {



                //side a, b, and angle c
                Log.v("Geo - Triangles", "Solved 4");



                dSideC = Math.sqrt(  (dSideB*dSideB) + (dSideA*dSideA) - (dSideB*2*dSideA* Math.cos(dAngleC*0.01745)) );
                methodTriangle(dSideA, dSideB, dSideC);

                methodUpdateUI();

            }else if ((dAngleC  != 0)  && (dSideB != 0) && (dAngleA != 0) ) {

                Log.v("Geo - Triangles", "Solved 5");


                //angle c, side b, and angle a
                dAngleB = 180.0 - dAngleA - dAngleC;

                dSideC = (dSideB * Math.sin(dAngleC*0.01745)) / Math.sin(dAngleB*0.01745);
                dSideA = (dSideC * Math.sin(dAngleA*0.01745)) / Math.sin(dAngleC*0.01745);




                methodUpdateUI();


            }else if ((dAngleA  != 0)  && (dSideC != 0) && (dAngleB != 0) ) {

                //angle a, side c, and angle b
                Log.v("Geo - Triangles", "Solved 6");


                dAngleC = 180.0 - dAngleA - dAngleB;

                dSideB = (dSideC * Math.sin(dAngleB*0.01745)) / Math.sin(dAngleC*0.01745);
                dSideA = (dSideC * Math.sin(dAngleA*0.01745)) / Math.sin(dAngleC*0.01745);


                methodUpdateUI();

            }else if ((dAngleB  != 0)  && (dSideA != 0) && (dAngleC != 0) ) {

                //angle b, side a, and angle c
                Log.v("Geo - Triangles", "Solved 7");



                dAngleA = 180.0 - dAngleB - dAngleC;

                dSideB = (dSideA * Math.sin(dAngleB*0.01745)) / Math.sin(dAngleA*0.01745);
                dSideC = (dSideB * Math.sin(dAngleC*0.01745)) / Math.sin(dAngleB*0.01745);



                methodUpdateUI();

            }else if ((dAngleA  != 0)  && (dAngleB != 0) && (dSideA != 0) ) {

                //angle a, angle b, and side a
                Log.v("Geo - Triangles", "Solved 8");




                dAngleC = 180.0 - dAngleA - dAngleB;

                dSideB = (dSideA * Math.sin(dAngleB*0.01745)) / Math.sin(dAngleA*0.01745);

                dSideC = (dSideB * Math.sin(dAngleC*0.01745)) / Math.sin(dAngleB*0.01745);



                methodUpdateUI();

            }else if ((dAngleA  != 0)  && (dAngleB != 0) && (dSideB != 0) ) {

                //angle a, angle b, and SIDE B
                Log.v("Geo - Triangles", "Solved 9");




                dAngleC = 180.0 - dAngleA - dAngleB;

                dSideC = (dSideB * Math.sin(dAngleC*0.01745)) / Math.sin(dAngleB*0.01745);
                dSideA = (dSideC * Math.sin(dAngleA*0.01745)) / Math.sin(dAngleC*0.01745);




                methodUpdateUI();

            }else if ((dAngleC  != 0)  && (dAngleB != 0) && (dSideB != 0) ) {

                //angle c, angle b, and SIDE B
                Log.v("Geo - Triangles", "Solved 10");


                dAngleA = 180.0 - dAngleC - dAngleB;

                dSideC = (dSideB * Math.sin(dAngleC*0.01745)) / Math.sin(dAngleB*0.01745);
                dSideA = (dSideC * Math.sin(dAngleA*0.01745)) / Math.sin(dAngleC*0.01745);



                methodUpdateUI();

            }else if ((dAngleC  != 0)  && (dAngleB != 0) && (dSideC != 0) ) {

                //angle c, angle b, and SIDE C
                Log.v("Geo - Triangles", "Solved 11");


                dAngleA = 180.0 - dAngleC - dAngleB;

                dSideA = (dSideC * Math.sin(dAngleA*0.01745)) / Math.sin(dAngleC*0.01745);
                dSideB = (dSideA * Math.sin(dAngleB*0.01745)) / Math.sin(dAngleA*0.01745);



                methodUpdateUI();

            }else if ((dAngleA  != 0)  && (dAngleC != 0) && (dSideA != 0) ) {

                //angle a, angle c, and SIDE A
                Log.v("Geo - Triangles", "Solved 12");



                dAngleB = 180.0 - dAngleA - dAngleC;

                dSideB = (dSideA * Math.sin(dAngleB*0.01745)) / Math.sin(dAngleA*0.01745);
                dSideC = (dSideB * Math.sin(dAngleC*0.01745)) / Math.sin(dAngleB*0.01745);




                methodUpdateUI();

            }else if ((dAngleA  != 0)  && (dAngleC != 0) && (dSideC != 0) ) {

                //angle a, angle c, and SIDE c
                Log.v("Geo - Triangles", "Solved 13");


                dAngleB = 180.0 - dAngleA - dAngleC;

                dSideA = (dSideC * Math.sin(dAngleA*0.01745)) / Math.sin(dAngleC*0.01745);
                dSideB = (dSideA * Math.sin(dAngleB*0.01745)) / Math.sin(dAngleA*0.01745);


                methodUpdateUI();

            }else if ((dAngleA  != 0)  && (dSideA != 0) && (dSideB != 0) ) {
//angle a, side a, and side b
                Log.v("Geo - Triangles", "Solved 14");
                // Law of sines for the angle opposite side b. asin only returns values up to 90
                // degrees, so the computed angle is always the acute choice. A ratio above 1 makes
                // asin return NaN, which then flows into the third angle and the last side.
                dAngleB = Math.asin( (dSideB * Math.sin(dAngleA*0.01745)) / dSideA );
                dAngleB = dAngleB * 57.2974;

                dAngleC = 180.0 - dAngleA - dAngleB;

                dSideC = (dSideB * Math.sin(dAngleC*0.01745)) / Math.sin(dAngleB*0.01745);

                methodUpdateUI();

            }else if ((dAngleB  != 0)  && (dSideA != 0) && (dSideB != 0) ) {
//angle b, side a, and side b
                Log.v("Geo - Triangles", "Solved 15");
                dAngleA = Math.asin( (dSideA * Math.sin(dAngleB*0.01745)) / dSideB );
                dAngleA = dAngleA * 57.2974;

                dAngleC = 180.0 - dAngleA - dAngleB;

                dSideC = (dSideB * Math.sin(dAngleC*0.01745)) / Math.sin(dAngleB*0.01745);

                methodUpdateUI();

            }else if ((dAngleB  != 0)  && (dSideC != 0) && (dSideB != 0) ) {
//angle b, side c, and side b
                Log.v("Geo - Triangles", "Solved 16");

                dAngleC = Math.asin( (dSideC * Math.sin(dAngleB*0.01745)) / dSideB );
                dAngleC = dAngleC * 57.2974;

                dAngleA = 180.0 - dAngleC - dAngleB;

                dSideA = (dSideC * Math.sin(dAngleA*0.01745)) / Math.sin(dAngleC*0.01745);

                methodUpdateUI();

            }else if ((dAngleC  != 0)  && (dSideC != 0) && (dSideB != 0) ) {
//angle c, side c, and side b
                Log.v("Geo - Triangles", "Solved 17");

                dAngleB = Math.asin( (dSideB * Math.sin(dAngleC*0.01745)) / dSideC );
                dAngleB = dAngleB * 57.2974;

                dAngleA = 180.0 - dAngleC - dAngleB;

                dSideA = (dSideC * Math.sin(dAngleA*0.01745)) / Math.sin(dAngleC*0.01745);

                methodUpdateUI();

            }else if ((dAngleA != 0 ) && (dSideA != 0 ) && (dSideC != 0)) {
                Log.v("Geo - Triangles", "Solved 18");


                dAngleC = Math.asin( (dSideC * Math.sin(dAngleA*0.01745)) / dSideA );
                dAngleC = dAngleC * 57.2974;

                dAngleB = 180.0 - dAngleC - dAngleA;

                dSideB = (dSideA * Math.sin(dAngleB*0.01745)) / Math.sin(dAngleA*0.01745);

                methodUpdateUI();

            }else if ((dAngleC != 0 ) && (dSideA != 0 ) && (dSideC != 0)) {
                Log.v("Geo - Triangles", "Solved 19");


                dAngleA = Math.asin( (dSideA * Math.sin(dAngleC*0.01745)) / dSideC );
                dAngleA = dAngleA * 57.2974;

                dAngleB = 180.0 - dAngleC - dAngleA;

                dSideB = (dSideA * Math.sin(dAngleB*0.01745)) / Math.sin(dAngleA*0.01745);

                methodUpdateUI();

            }

        }



            //redraw the triangle with the current values
            drawView.invalidate();
        }


     /**
      * Pushes the solved values to the drawing and to the side distance objects, then locks every
      * input. clickButReset is what unlocks them for a new triangle.
      */
     public void methodUpdateUI(){

         drawView.dAngleA = dAngleA;
         drawView.dAngleB = dAngleB;
         drawView.dAngleC = dAngleC;

         drawView.dSideA = dSideA;
         drawView.dSideB = dSideB;
         drawView.dSideC = dSideC;

         // Sides are stored unrounded, and fRefresh rebuilds their text from these objects.
         disSideA.setdAbs(dSideA);
         disSideB.setdAbs(dSideB);
         disSideC.setdAbs(dSideC);
         fRefresh();

         //round to the 10th palce
         texAngleA.setText(String.valueOf( (double)Math.round(dAngleA * 10.0)/10.0 ));
         texAngleB.setText(String.valueOf( (double)Math.round(dAngleB * 10.0)/10.0 ));
         texAngleC.setText(String.valueOf( (double)Math.round(dAngleC * 10.0)/10.0 ));





            //disable input once the triangle is solved
            texSideA.setEnabled(false);
            texSideB.setEnabled(false);
            texSideC.setEnabled(false);
            texAngleA.setEnabled(false);
         texAngleB.setEnabled(false);
         texAngleC.setEnabled(false);


            cbRightAngle.setEnabled(false);

            texSideA.setTextColor(Color.RED);
            texSideB.setTextColor(Color.RED);
            texSideC.setTextColor(Color.RED);

         texAngleA.setTextColor(Color.RED);
         texAngleB.setTextColor(Color.RED);
         texAngleC.setTextColor(Color.RED);


            Toast toast = Toast.makeText(getApplicationContext(), "Triangle solved.  Press reset to solve another.", Toast.LENGTH_SHORT);
            toast.show();
            labStatus.setText("Triangle solved.  Press reset to solve another.");

    }


    //**********************************************************
    public void methodTriangle(double sideA, double sideB, double sideC) {
        //Cosine Law Formula :   cos(A) = (b^2 + c^2 - a^2 ) / (2bc)

        if (dAngleA == 0) {
            // If the three sides cannot form a triangle, the acos argument falls outside -1..1 and
            // the angle becomes NaN.
            dAngleA = Math.acos((dSideB * dSideB + dSideC * dSideC - dSideA * dSideA) / (2 * dSideB * dSideC));
            dAngleA = dAngleA * 57.2974;
        }

        if (dAngleB == 0) {
            dAngleB = Math.acos((dSideA * dSideA + dSideC * dSideC - dSideB * dSideB) / (2 * dSideA * dSideC));
            dAngleB = dAngleB * 57.2974;
        }

        if (dAngleC == 0) {
            dAngleC = Math.acos((dSideA*dSideA + dSideB*dSideB - dSideC*dSideC) / (2*dSideA*dSideB));
            dAngleC = dAngleC * 57.2974;
        }



    }

    //triggers when the reset button is pressed by the user
    public void clickButReset(View view){

        // Zeros and the "none" unit match the defaults onResume uses when nothing has been saved.
        texSideA.setText("0");
        texSideB.setText("0");
        texSideC.setText("0");

        texAngleA.setText("0");
        texAngleB.setText("0");
        texAngleC.setText("0");



        disSideA.setdAbs(0.0);
        disSideB.setdAbs(0.0);
        disSideC.setdAbs(0.0);

        disSideA.setsUnit("none");
        disSideB.setsUnit("none");
        disSideC.setsUnit("none");


        texSideA.setEnabled(true);
        texSideB.setEnabled(true);
        texSideC.setEnabled(true);
        texAngleA.setEnabled(true);
        texAngleB.setEnabled(true);
        texAngleC.setEnabled(true);


        cbRightAngle.setEnabled(true);
        cbRightAngle.setChecked(false);



        texSideA.setTextColor(Color.BLACK);
        texSideB.setTextColor(Color.BLACK);
        texSideC.setTextColor(Color.BLACK);
        texAngleA.setTextColor(Color.BLACK);
        texAngleB.setTextColor(Color.BLACK);
        texAngleC.setTextColor(Color.BLACK);







        labStatus.setText("Enter known values to solve a triangle.");

        //update the UI controls with proper measure unit values
        fRefresh();




        Toast toast = Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT);
        toast.show();

    }



    //this is triggered when the user presses the help button
    public void clickButHelp(View view){
        //bring up the tutorial hosted online
        Intent iWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.geometry-help.example/triangle-tutorial.html"));
        startActivity(iWebsite);
    }

    //settings enabled by the user for formatting the distance values
    private boolean bLockedDen, bYards;
    private double dInchAcc;


    //a method called on resume to update the screen with proper ui measure unit values
    public void fRefresh(){



        //create an object to interact with the settings file
        SharedPreferences mySettings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        //GET the active values from the settings file
        String sUnit = mySettings.getString("sActiveUnit", "");
        double dAbs = Double.longBitsToDouble(  mySettings.getLong("dAbsActive", 0)  );

        texSideA.setText(disSideA.fGetDistanceString(disSideA.getdAbs(), bLockedDen, bYards, dInchAcc));
        texSideB.setText(disSideB.fGetDistanceString(disSideB.getdAbs(), bLockedDen, bYards, dInchAcc));
        texSideC.setText(disSideC.fGetDistanceString(disSideC.getdAbs(), bLockedDen, bYards, dInchAcc));
    }

    //these classes handle events for several UI items
    public class focusChangeAngleA implements View.OnFocusChangeListener {

        public void onFocusChange(View v, boolean hasFocus) {


            // Runs only when the field loses focus. An empty field becomes "0", meaning "not
            // given", so clickButCalc can parse it.
            if (!hasFocus){
                if (texAngleA.getText().length() == 0){
                    texAngleA.setText("0");
                }
                clickButCalc(texAngleA);
            }
        }
    }


    public class focusChangeAngleB implements View.OnFocusChangeListener {

        public void onFocusChange(View v, boolean hasFocus) {

            if (!hasFocus){
                if (texAngleB.getText().length() == 0){
                    texAngleB.setText("0");
                }
                clickButCalc(texAngleB);
            }
        }
    }


    public class focusChangeAngleC implements View.OnFocusChangeListener {

        public void onFocusChange(View v, boolean hasFocus) {

            if (!hasFocus){
                if (texAngleC.getText().length() == 0){
                    texAngleC.setText("0");
                }
                clickButCalc(texAngleC);
            }

        }
    }

    public class listSolve implements CheckBox.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton myButton, boolean isChecked) {

            //a right angle fixes angle C at 90 and locks it
            if (isChecked) {
                // The text is set before clickButCalc below so the recalculation reads the new
                // angle C.
                texAngleC.setText("90");
                texAngleC.setEnabled(false);

                texAngleC.setTextColor(Color.RED);

            }else {
                texAngleC.setText("0");
                texAngleC.setEnabled(true);

                texAngleC.setTextColor(Color.BLACK);
            }

            // Recalculates with the new angle C. When a right angle is turned off, C is back to 0
            // and counts as not given.
            clickButCalc(texAngleC);

        }


    }





}
