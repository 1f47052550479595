/*
 * Estimates how many units of paint a wall needs and what they cost, from the wall area less its
 * openings and the area one unit covers. Each measurement is kept in an saDistance as a value,
 * dAbs, plus a unit name, and fRefresh writes those values back into the edit boxes. Tapping a box
 * records its name in sPassed and opens Calculator. On the way back, onResume reads a value and
 * unit from the "settings" preferences and applies them to that box; a plain start or resume
 * instead reloads everything from the "paint" preferences. A change to length, height or area goes
 * through fAreaChange so the other side follows before the refresh.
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

public class Paint extends AppCompatActivity {
    private EditText texLength;
    private EditText texHeight;
    private EditText texArea;
    private EditText texOpenings;
    private EditText texPaintArea;
    private EditText texPaintCost;

    private saDistance disLength;
    private saDistance disHeight;
    private saDistance disArea;
    private saDistance disOpenings;
    private saDistance disPaintArea;

    private double dInchAcc;
    private boolean bLockedDen;
    private boolean bYards;
    /**
     * Names the box that is waiting for a Calculator value; "" means none, and in that case
     * onResume loads the saved data and onPause saves it.
     */
    private String sPassed;
    /**
     * Text of the results dialog, which the Email button also sends as the message body.
     */
    private String sResult;
    private AdView adView;

    private LinearLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paint);

        sResult = "";

        texLength =(EditText)findViewById(R.id.texLength);
        texHeight =  (EditText)findViewById(R.id.texHeight);
        texArea =(EditText)findViewById(R.id.texArea);
        texOpenings =(EditText)findViewById(R.id.texOpenings);
        texPaintCost =(EditText)findViewById(R.id.texBoardCost);
        texPaintArea =(EditText)findViewById(R.id.texBoardW);

        sPassed = "";

        // Area, openings and paint coverage get dimension 2 here, as areas, while length and
        // height are left as created.
        disLength = new saDistance(this);
        disHeight = new saDistance(this);
        disArea = new saDistance(this);
        disArea.setiDim(2);
        disOpenings = new saDistance(this);
        disOpenings.setiDim(2);
        disPaintArea = new saDistance(this);
        disPaintArea.setiDim(2);

        //----- BANNER Ad------------
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        mainLayout.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());
    }

    @Override
    public void onResume() {
        super.onResume();

        double dAbs;
        String sUnit;

        // Load active
        SharedPreferences mySettings = getSharedPreferences("settings",MODE_PRIVATE);
        sUnit = mySettings.getString("sActiveUnit","");
        // Preferences have no double type, so the Calculator value arrives as raw long bits; a
        // missing key gives bits 0, which is 0.0.
        dAbs =  Double.longBitsToDouble(mySettings.getLong("dAbsActive", 0));

        // Only a plain start reloads the display settings and the saved values. On a return from
        // Calculator the fields still hold what they held before it opened.
        if( sPassed.equalsIgnoreCase("") )
        {
            dInchAcc = mySettings.getInt("spInch", 4);
            // The stored spInch setting, 4 by default, becomes 2^(4+2) = 64.
            dInchAcc = Math.pow(2,dInchAcc+2);
            bLockedDen = mySettings.getBoolean("cbLockedDen", false);
            bYards = mySettings.getBoolean("cbIncludeYards", false);


            // The same variable now points at this screen's own "paint" preferences, which hold
            // the saved boxes.
            mySettings = getSharedPreferences("paint",MODE_PRIVATE);

            texLength.setText( mySettings.getString("texLength", "0") );
            texHeight.setText( mySettings.getString("texHeight", "0") );
            texArea.setText( mySettings.getString("texArea", "0") );
            texOpenings.setText( mySettings.getString("texOpenings", "0") );

            texPaintArea.setText( mySettings.getString("texPaintArea", "100 ft\u00B2") );
            texPaintCost.setText( mySettings.getString("texPaintCost", "100.00") );

            // Each saved double is rebuilt from raw long bits; a missing entry gives 0.0 with the
            // unit "none".
            disLength.setdAbs( Double.longBitsToDouble( mySettings.getLong("disLengthAbs", 0) ))   ;
            disLength.setsUnit( mySettings.getString("disLengthUnit", "none")  );

            disHeight.setdAbs( Double.longBitsToDouble( mySettings.getLong("disHeightAbs", 0) ))   ;
            disHeight.setsUnit( mySettings.getString("disHeightUnit", "none")  );

            disArea.setdAbs( Double.longBitsToDouble( mySettings.getLong("disAreaAbs", 0) ))   ;
            disArea.setsUnit( mySettings.getString("disAreaUnit", "none")  );

            disOpenings.setdAbs( Double.longBitsToDouble( mySettings.getLong("disOpeningsAbs", 0) ))   ;
            disOpenings.setsUnit( mySettings.getString("disOpeningsUnit", "none")  );

            // 92903.04 mm² is one square foot, so the default coverage is 100 ft², matching the
            // default text of the coverage box.
            disPaintArea.setdAbs( Double.longBitsToDouble( mySettings.getLong("disPaintAreaAbs", Double.doubleToRawLongBits(100*92903.04)) ))   ;
            disPaintArea.setsUnit( mySettings.getString("disPaintAreaUnit", "feet")  );

        }
        else // Load calculator data.
        {
            // DIALOG activated by helpful notes.
            if( sUnit.equalsIgnoreCase("none") )
            {
                // At most one of the two warnings is shown, and the passed value is applied either
                // way.
                Toast toast = Toast.makeText(this, "Your distance has no unit of measure.  Please enter it again with a unit of measure such as feet or meters.", Toast.LENGTH_LONG);
                toast.show();
            }
            else if( dAbs <= 0)
            {
                Toast toast = Toast.makeText(this, "A distance of zero or less is not recommended please enter a positive value.", Toast.LENGTH_LONG);
                toast.show();
            }

            // PASSED DATA
            if(sPassed.equalsIgnoreCase("texLength"))
            {
                // A length or height from Calculator is stored as given, and fAreaChange then
                // derives the area from it.
                disLength.setsUnit(sUnit);
                disLength.setdAbs(dAbs);
                fAreaChange(sPassed);
            }
            else if( sPassed.equalsIgnoreCase("texHeight") )
            {
                disHeight.setsUnit( sUnit );
                disHeight.setdAbs( dAbs );
                fAreaChange(sPassed);
            }
            else if( sPassed.equalsIgnoreCase("texArea") )
            {
                // An area value goes through fConvertActiveToArea before it is stored, and
                // fAreaChange then replaces length and height with its square root.
                dAbs = disArea.fConvertActiveToArea(sUnit, dAbs, "mm");
                disArea.setsUnit( sUnit );
                disArea.setdAbs( dAbs );

                // change length and height because the area changed
                fAreaChange(sPassed);
            }
            else if( sPassed.equalsIgnoreCase("texOpenings") )
            {
                // Openings and coverage feed no other field, so only the boxes are refreshed.
                dAbs = disOpenings.fConvertActiveToArea(sUnit, dAbs, "mm");
                disOpenings.setsUnit(sUnit);
                disOpenings.setdAbs(dAbs);
                fRefresh();
            }
            else if( sPassed.equalsIgnoreCase("texPaintArea") )
            {
                dAbs = disPaintArea.fConvertActiveToArea(sUnit, dAbs, "mm");
                disPaintArea.setsUnit( sUnit );
                disPaintArea.setdAbs( dAbs );
                fRefresh();
            }
        }

        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );

        // Clearing sPassed here means the next pause saves and the next resume reloads, unless
        // another box is tapped first.
        sPassed = "";
        Log.v("Geo - Paint","onResume --- Data loaded.");
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Saving is skipped while a box waits for Calculator, because clickTextForCalculator sets
        // sPassed before this screen pauses.
        if( sPassed.equalsIgnoreCase("") )
        {
            SharedPreferences mySettings = getSharedPreferences("paint", MODE_PRIVATE);
            SharedPreferences.Editor myEditor = mySettings.edit();

            myEditor.putString("texLength",texLength.getText().toString() );
            myEditor.putString("texHeight",texHeight.getText().toString() );
            myEditor.putString("texArea",texArea.getText().toString() );
            myEditor.putString("texOpenings",texOpenings.getText().toString() );

            myEditor.putString("texPaintArea",texPaintArea.getText().toString() );
            myEditor.putString("texPaintCost",texPaintCost.getText().toString() );

            // Doubles are written as raw long bits, the form onResume reads back.
            myEditor.putLong("disLengthAbs",Double.doubleToRawLongBits(disLength.getdAbs()) );
            myEditor.putString("disLengthUnit",disLength.getsUnit() );

            myEditor.putLong("disHeightAbs",Double.doubleToRawLongBits(disHeight.getdAbs()) );
            myEditor.putString("disHeightUnit",disHeight.getsUnit() );

            myEditor.putLong("disAreaAbs",Double.doubleToRawLongBits(disArea.getdAbs()) );
            myEditor.putString("disAreaUnit",disArea.getsUnit() );

            myEditor.putLong("disOpeningsAbs",Double.doubleToRawLongBits(disOpenings.getdAbs()) );
            myEditor.putString("disOpeningsUnit",disOpenings.getsUnit() );

            myEditor.putLong("disPaintAreaAbs",Double.doubleToRawLongBits(disPaintArea.getdAbs()) );
            myEditor.putString("disPaintAreaUnit",disPaintArea.getsUnit() );


            myEditor.commit();
        }

    }

    public void clickTextForCalculator( View view )
    {
        // A view that matches none of these boxes leaves sPassed unchanged, yet Calculator still
        // opens.
        if(view == texLength )
            sPassed = "texLength";
        else if (view == texHeight )
            sPassed = "texHeight";
        else if (view == texArea )
            sPassed = "texArea";
        else if (view == texOpenings )
            sPassed = "texOpenings";
        else if (view == texPaintArea)
            sPassed = "texPaintArea";

        // sPassed is already set when startActivity runs, so the onPause that follows sees it and
        // skips saving.
        Intent intent = new Intent(this, Calculator.class);
        startActivity(intent);
    }

    public void clickButCalc(View view )
    {
        sResult = "";

        // All three areas share one base unit and are combined directly; openings larger than the
        // wall give a negative area.
        double dAreaCover = disArea.getdAbs();
        double dAreaOpenings = disOpenings.getdAbs();
        double dArea = dAreaCover - dAreaOpenings ;
        double dPaintArea = disPaintArea.getdAbs();
        double dPaintRequired;
        double dPaintCost, dCostTotal;
        // A cost field that is not a number is reported and nothing is calculated.
        double dPaintC;
        try
        {
            dPaintC = Double.parseDouble(texPaintCost.getText().toString());
        }
        catch (NumberFormatException e)
        {
            Toast toast = Toast.makeText(this, "A number box is empty or holds an invalid number.  Please enter a number.", Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        // Stored in mm no need for unit conversion

        // number of paint .
        dPaintRequired = (int)((dArea/dPaintArea) + 1) ;

        // Cost calculation.
        dPaintCost = dPaintRequired * dPaintC;

        // The unit count is the ratio of area to coverage plus one, then truncated: 250 over 100
        // gives 3.5 and then 3, and exactly 200 over 100 also gives 3. A coverage of zero makes
        // the ratio infinite or NaN, which the int cast turns into an int limit or 0.
        dCostTotal = dPaintCost ;

        // DIALOG ALERT -----------------------------------
        Formatter myFormat = new Formatter();
        // %.0f prints the count as a whole number, %.2f prints the cost to two decimals, and %n
        // adds the platform line separator. Three units at 100.00 each read "# of Paint = 3", then
        // a blank line, then "TOTAL COST = $300.00".
        myFormat.format("  # of Paint = %.0f%n%nTOTAL COST = $%.2f" , dPaintRequired, dCostTotal  );
        sResult = sResult + myFormat.toString();

        AlertDialog.Builder myAlert=new AlertDialog.Builder(this);
        myAlert.setTitle("CALCULATED RESULTS");
        myAlert.setMessage(sResult);
        myAlert.setPositiveButton("Email", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Email function
                Intent  iEmail = new Intent(Intent.ACTION_SEND);
                iEmail.putExtra(Intent.EXTRA_EMAIL, "");
                iEmail.putExtra(Intent.EXTRA_SUBJECT, "C-Calc - Android - Paint Estimate");
                iEmail.putExtra(Intent.EXTRA_TEXT, sResult);
                iEmail.setType("text/plain");
                startActivity(Intent.createChooser(iEmail, "Send email..."));
                // This screen closes once the chooser has started; its onPause still saves,
                // because sPassed is empty.
                finish();
            }
        });

        // Dismiss only closes the dialog.
        myAlert.setNegativeButton("Dismiss", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog,int which)
            {
            }
        });

        myAlert.create().show();
    }

    public void clickButReset(View view )
    {
        // fRefresh overwrites these texts, except texPaintCost, which it never writes, so the cost
        // box keeps "100.00".
        texLength.setText("0");
        texHeight.setText("0");
        texArea.setText("0");
        texOpenings.setText("0");
        texPaintArea.setText("100 ft\u00B2");
        texPaintCost.setText("100.00");

        disLength.setdAbs(0); disLength.setsUnit("none");
        disHeight .setdAbs(0); disHeight.setsUnit("none");
        disArea.setdAbs(0); disArea.setsUnit("none");
        disOpenings.setdAbs(0); disOpenings.setsUnit("none");
        // The same 100 ft² default that onResume uses, held in square millimeters.
        disPaintArea.setdAbs(100*92903.04); disPaintArea.setsUnit("feet");

        fRefresh();

        Toast toast = Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT);
        toast.show();

    }

    public void clickButHelp(View view )
    {
        Intent iWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.geometry-app.example/paint-tutorial.html"));
        startActivity(iWebsite);
    }

    /**
     * With area as the sender, length and height both become its square root, as if the wall were
     * square: 9,290,304 mm² gives 3048 mm each, labeled feet unless the area reports metric. With
     * length or height as the sender, the area becomes their product and takes its metric or feet
     * label from the length alone.
     */
    public void fAreaChange( String sSender)
    {
        //  Assume a square room is where we find the length x height

        if(!sSender.equalsIgnoreCase("texLength") && !sSender.equalsIgnoreCase("texHeight"))
        {
            disLength.setdAbs(Math.sqrt(disArea.getdAbs())) ;
            disLength.setiDim(1);

            disHeight.setdAbs(Math.sqrt(disArea.getdAbs()));
            disHeight.setiDim(1);

            if(disArea.fIsMetric())
            {
                disLength.setsUnit("meter");
                disHeight.setsUnit("meter");
            }
            else
            {
                disLength.setsUnit("feet");
                disHeight.setsUnit("feet");
            }
        }
        else
        {
            disArea.setdAbs((disLength.getdAbs()) * (disHeight.getdAbs()));
            disArea.setiDim(2);

            if(disLength.fIsMetric())
                disArea.setsUnit("meter");
            else
                disArea.setsUnit("feet");
        }

        fRefresh();
    }

    /**
     * Writes every stored measurement except the cost back to its box, so unformatted typed text
     * is replaced; dInchAcc, bLockedDen and bYards are the values last read in onResume.
     */
    public void fRefresh()
    {
        texLength.setText(disLength.fGetDistanceString(disLength.getdAbs(), bLockedDen, bYards, dInchAcc));
        texHeight.setText(disHeight.fGetDistanceString(disHeight.getdAbs(), bLockedDen, bYards, dInchAcc));
        texArea.setText(disArea.fGetDistanceString( disArea.getdAbs(), bLockedDen, bYards, dInchAcc ));
        texOpenings.setText(disOpenings.fGetDistanceString(disOpenings.getdAbs(), bLockedDen, bYards, dInchAcc));
        texPaintArea.setText(disPaintArea.fGetDistanceString(disPaintArea.getdAbs(), bLockedDen, bYards, dInchAcc));
    }
}
