/*
 * Runs an Android screen that solves circle, arc, sector and chord measurements, one group at a
 * time, chosen by a spinner. Each input field is backed by a saDistance object that holds its
 * number and unit, and the text boxes are only rewritten from those objects by fRefresh. Tapping
 * an input field stores its name in sPassed and opens the Calculator screen. When this screen
 * resumes, onResume reads the value and unit left in the "settings" preferences, stores them in
 * the matching saDistance and calls clickButCalc to derive the rest of that group. With sPassed
 * empty, onResume and onPause instead load and save every field in the "arcs" preferences, so a
 * trip to the Calculator neither saves nor reloads state.
 */
package com.ralmebex.geometry;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Numeric state lives in the saDistance fields, not in the EditText text, so any change to a value
 * must go through setdAbs and then fRefresh before it shows on screen.
 */
public class Arcs extends AppCompatActivity {

    /**
     * Banner built in code rather than in the layout, and appended to mainLayout in onCreate.
     */
    private AdView adView;
    private LinearLayout mainLayout;
    /**
     * One container per spinner choice; listSolve hides all four and then shows only the one that
     * matches the selected position.
     */
    private LinearLayout llCircles, llArcs, llSectors, llChords;
    /**
     * Diagram whose picture listSolve swaps, and whose minimum height follows the layout width
     * through the listener set in onCreate.
     */
    private ImageView imgDiagram;

    /**
     * Its position (0 circle, 1 arc, 2 sector, 3 chord) picks both the visible layout and the
     * formula block in clickButCalc, and it is saved in and restored from the "arcs" preferences.
     */
    private Spinner spCalcType; // Solve For spinner

    // Class specific variables
    // Circles
    private EditText texCirclesDiameter, texCirclesCirc, texCirclesRadius, texCirclesArea;
    /**
     * Each saDistance holds the number (getdAbs) and unit string (getsUnit) behind the EditText
     * with the same suffix; calculations read and write these objects, and fRefresh turns them
     * into text.
     */
    private saDistance disCirclesDiameter, disCirclesCirc, disCirclesRadius, disCirclesArea;
    // Arcs
    private EditText texArcsRadius, texArcsArcLength, texArcsSectorAngle;
    /**
     * The sector angle object stores degrees; clickButCalc converts to radians for its formulas
     * and converts back to rounded degrees before storing.
     */
    private saDistance disArcsRadius, disArcsArcLength, disArcsSectorAngle;
    // Sectors
    private EditText texSectorsRadius, texSectorsArea, texSectorsArcLength, texSectorsSectorAngle;
    /**
     * Same set as the arc group plus an area object, which is given dimension 2 in onCreate.
     */
    private saDistance disSectorsRadius, disSectorsArea, disSectorsArcLength, disSectorsSectorAngle;
    // Chords
    private EditText texChordsRadius, texChordsDiameter, texChordsSegRise1, texChordsSegRise2,
            texChordsChordLength, texChordsSectorAngle, texChordsSegmentArea,
            texChordsArcLength, texChordsCircumference, texChordsSectorArea;
    /**
     * The first six are inputs that onResume can route a Calculator value into; segment area, arc
     * length, circumference and sector area are only filled by clickButCalc from those six, or
     * cleared by a reset.
     */
    private saDistance disChordsRadius, disChordsDiameter, disChordsSegRise1, disChordsSegRise2,
            disChordsChordLength, disChordsSectorAngle, disChordsSegmentArea,
            disChordsArcLength, disChordsCircumference, disChordsSectorArea;

    // General variables
    private double dInchAcc; // Inch accuracy denominator
    /**
     * bLockedDen and bYards are read from "settings" only when sPassed is empty, and are passed
     * unchanged to every fGetDistanceString call in fRefresh together with dInchAcc.
     */
    private boolean bLockedDen;
    private boolean bYards;

    /**
     * sPassed names the EditText whose value is being fetched from the Calculator screen. It is
     * empty during normal use, and that is what onResume and onPause test to choose between
     * loading or saving preferences and routing a returned value.
     */
    private String sResult, sPassed;

    /**
     * Binds views, creates one saDistance per field and adds the banner. It loads no values,
     * because onResume runs next and fills every field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arcs);

        // Locate new variables to resource ids
        spCalcType = (Spinner) findViewById(R.id.spCalcType);
        imgDiagram = (ImageView) findViewById(R.id.imgDiagram);
        llCircles = (LinearLayout) findViewById(R.id.llCircles);
        llArcs = (LinearLayout) findViewById(R.id.llArcs);
        llSectors = (LinearLayout) findViewById(R.id.llSectors);
        llChords = (LinearLayout) findViewById(R.id.llChords);
        // CIRCLE
        texCirclesDiameter = (EditText) findViewById(R.id.texCirclesDiameter);
        texCirclesCirc = (EditText) findViewById(R.id.texCirclesCirc);
        texCirclesRadius = (EditText) findViewById(R.id.texCirclesRadius);
        texCirclesArea = (EditText) findViewById(R.id.texCirclesArea);
        // ARC
        texArcsRadius = (EditText) findViewById(R.id.texArcsRadius);
        texArcsArcLength = (EditText) findViewById(R.id.texArcsArcLength);
        texArcsSectorAngle = (EditText) findViewById(R.id.texArcsSectorAngle);
        // SECTOR
        texSectorsRadius = (EditText) findViewById(R.id.texSectorsRadius);
        texSectorsArea = (EditText) findViewById(R.id.texSectorsArea);
        texSectorsArcLength = (EditText) findViewById(R.id.texSectorsArcLength);
        texSectorsSectorAngle = (EditText) findViewById(R.id.texSectorsSectorAngle);
        // CHORD
        texChordsRadius = (EditText) findViewById(R.id.texChordsRadius);
        texChordsDiameter = (EditText) findViewById(R.id.texChordsDiameter);
        texChordsSegRise1 = (EditText) findViewById(R.id.texChordsSegRise1);
        texChordsSegRise2 = (EditText) findViewById(R.id.texChordsSegRise2);
        texChordsChordLength = (EditText) findViewById(R.id.texChordsChordLength);
        texChordsSectorAngle = (EditText) findViewById(R.id.texChordsSectorAngle);
        texChordsSegmentArea = (EditText) findViewById(R.id.texChordsSegmentArea);
        texChordsArcLength = (EditText) findViewById(R.id.texChordsArcLength);
        texChordsCircumference = (EditText) findViewById(R.id.texChordsCircumference);
        texChordsSectorArea = (EditText) findViewById(R.id.texChordsSectorArea);

        // Initialize variables
        sResult = "";
        // Starting empty makes the first onResume take the load-from-preferences path.
        sPassed = "";

        // Start building variables
        // CIRCLES
        disCirclesDiameter = new saDistance(this);
        disCirclesCirc = new saDistance(this);
        disCirclesRadius = new saDistance(this);
        disCirclesArea = new saDistance(this);
        disCirclesArea.setiDim(2); // Set dimension for area calculation
        // ARC
        disArcsRadius = new saDistance(this);
        disArcsArcLength = new saDistance(this);
        disArcsSectorAngle = new saDistance(this);
        disArcsSectorAngle.setiDim(0); // Angle has no length dimension
        // SECTORS
        disSectorsRadius = new saDistance(this);
        disSectorsArea = new saDistance(this);
        disSectorsArea.setiDim(2); // Set dimension for area calculation
        disSectorsArcLength = new saDistance(this);
        disSectorsSectorAngle = new saDistance(this);
        disSectorsSectorAngle.setiDim(0); // Angle has no length dimension
        // CHORDS
        disChordsRadius = new saDistance(this);
        disChordsDiameter = new saDistance(this);
        disChordsSegRise1 = new saDistance(this);
        disChordsSegRise2 = new saDistance(this);
        disChordsChordLength = new saDistance(this);
        disChordsSectorAngle = new saDistance(this);
        disChordsSectorAngle.setiDim(0); // Angle has no length dimension
        disChordsSegmentArea = new saDistance(this);
        disChordsSegmentArea.setiDim(2); // Set dimension for area calculation
        disChordsArcLength = new saDistance(this);
        disChordsCircumference = new saDistance(this);
        disChordsSectorArea = new saDistance(this);
        disChordsSectorArea.setiDim(2); // Set dimension for area calculation

        // Changes to help with advertisements
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        mainLayout.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());

        // Update layout
        mainLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
           // Runs after each layout pass of mainLayout. The right edge in parent coordinates is
           // used as the width, so a layout 1000 pixels wide gives the diagram a minimum height of
           // 650.
           @Override
           public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Set the height to be 65 percent of the width
               imgDiagram.setMinimumHeight((int) (right * 0.65));
           }
        });
    }

    /**
     * Two modes keyed on sPassed. Empty means an ordinary start or return, so settings and all
     * last-saved values come from preferences. Non-empty means the Calculator screen is closing,
     * so only the one returned value is stored and its group recalculated. Either way fRefresh
     * then redraws every field, and sPassed is cleared so the next pause saves normally.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Load saved data
        SharedPreferences mySettings = getSharedPreferences("settings", 0);
        // The active unit and value are read in both modes but only used when routing a returned
        // value.
        String sUnit = mySettings.getString("sActiveUnit", "");
        // Doubles are kept in preferences as raw long bits to match the doubleToRawLongBits calls
        // in onPause; a missing key gives bits 0, which reads back as 0.0.
        double dAbs = Double.longBitsToDouble(mySettings.getLong("dAbsActive", 0));
        if (sPassed.equalsIgnoreCase("")) {
            // Example: the default setting 4 becomes 2^(4+2) = 64 on the next line, and a setting
            // of 0 gives 2^2 = 4.
            dInchAcc = mySettings.getInt("spInch", 4); // Inch accuracy setting
            dInchAcc = Math.pow(2, (dInchAcc + 2));
            bLockedDen = mySettings.getBoolean("cbLockedDen", false);
            bYards = mySettings.getBoolean("cbIncludeYards", false);
            // Pull last values used
            mySettings = getSharedPreferences("arcs", 0);
            // Switches to this screen's own "arcs" file. The spinner position is restored before
            // the selection listener is attached at the end of onResume.
            spCalcType.setSelection(mySettings.getInt("spCalcType", 0));
            // The text is restored, but fRefresh at the end of onResume overwrites it from the
            // saDistance values loaded below, so the stored numbers and units decide what is
            // shown.
            texCirclesDiameter.setText(mySettings.getString("texCirclesDiameter", "0"));
            texCirclesCirc.setText(mySettings.getString("texCirclesCirc", "0"));
            texCirclesRadius.setText(mySettings.getString("texCirclesRadius", "0"));
            texCirclesArea.setText(mySettings.getString("texCirclesArea", "0"));
            texArcsRadius.setText(mySettings.getString("texArcsRadius", "0"));
            texArcsArcLength.setText(mySettings.getString("texArcsArcLength", "0"));
            texArcsSectorAngle.setText(mySettings.getString("texArcsSectorAngle", "0"));
            texSectorsRadius.setText(mySettings.getString("texSectorsRadius", "0"));
            texSectorsArea.setText(mySettings.getString("texSectorsArea", "0"));
            texSectorsArcLength.setText(mySettings.getString("texSectorsArcLength", "0"));
            texSectorsSectorAngle.setText(mySettings.getString("texSectorsSectorAngle", "0"));
            texChordsRadius.setText(mySettings.getString("texChordsRadius", "0"));
            texChordsDiameter.setText(mySettings.getString("texChordsDiameter", "0"));
            texChordsSegRise1.setText(mySettings.getString("texChordsSegRise1", "0"));
            texChordsSegRise2.setText(mySettings.getString("texChordsSegRise2", "0"));
            texChordsChordLength.setText(mySettings.getString("texChordsChordLength", "0"));
            texChordsSectorAngle.setText(mySettings.getString("texChordsSectorAngle", "0"));
            texChordsSegmentArea.setText(mySettings.getString("texChordsSegmentArea", "0"));
            texChordsArcLength.setText(mySettings.getString("texChordsArcLength", "0"));
            texChordsCircumference.setText(mySettings.getString("texChordsCircumference", "0"));
            texChordsSectorArea.setText(mySettings.getString("texChordsSectorArea", "0"));
            // These numbers are what clickButCalc works from, so restoring them keeps earlier
            // results usable as the second known value of a later calculation.
            disCirclesDiameter.setdAbs(Double.longBitsToDouble(mySettings.getLong("disCirclesDiameterAbs", 0)));
            disCirclesCirc.setdAbs(Double.longBitsToDouble(mySettings.getLong("disCirclesCircAbs", 0)));
            disCirclesRadius.setdAbs(Double.longBitsToDouble(mySettings.getLong("disCirclesRadiusAbs", 0)));
            disCirclesArea.setdAbs(Double.longBitsToDouble(mySettings.getLong("disCirclesAreaAbs", 0)));
            disArcsRadius.setdAbs(Double.longBitsToDouble(mySettings.getLong("disArcsRadiusAbs", 0)));
            disArcsArcLength.setdAbs(Double.longBitsToDouble(mySettings.getLong("disArcsArcLengthAbs", 0)));
            disArcsSectorAngle.setdAbs(Double.longBitsToDouble(mySettings.getLong("disArcsSectorAngleAbs", 0)));
            disSectorsRadius.setdAbs(Double.longBitsToDouble(mySettings.getLong("disSectorsRadiusAbs", 0)));
            disSectorsArea.setdAbs(Double.longBitsToDouble(mySettings.getLong("disSectorsAreaAbs", 0)));
            disSectorsArcLength.setdAbs(Double.longBitsToDouble(mySettings.getLong("disSectorsArcLengthAbs", 0)));
            disSectorsSectorAngle.setdAbs(Double.longBitsToDouble(mySettings.getLong("disSectorsSectorAngleAbs", 0)));
            disChordsRadius.setdAbs(Double.longBitsToDouble(mySettings.getLong("disChordsRadiusAbs", 0)));
            disChordsDiameter.setdAbs(Double.longBitsToDouble(mySettings.getLong("disChordsDiameterAbs", 0)));
            disChordsSegRise1.setdAbs(Double.longBitsToDouble(mySettings.getLong("disChordsSegRise1Abs", 0)));
            disChordsSegRise2.setdAbs(Double.longBitsToDouble(mySettings.getLong("disChordsSegRise2Abs", 0)));
            disChordsChordLength.setdAbs(Double.longBitsToDouble(mySettings.getLong("disChordsChordLengthAbs", 0)));
            disChordsSectorAngle.setdAbs(Double.longBitsToDouble(mySettings.getLong("disChordsSectorAngleAbs", 0)));
            disChordsSegmentArea.setdAbs(Double.longBitsToDouble(mySettings.getLong("disChordsSegmentAreaAbs", 0)));
            disChordsArcLength.setdAbs(Double.longBitsToDouble(mySettings.getLong("disChordsArcLengthAbs", 0)));
            disChordsCircumference.setdAbs(Double.longBitsToDouble(mySettings.getLong("disChordsCircumferenceAbs", 0)));
            disChordsSectorArea.setdAbs(Double.longBitsToDouble(mySettings.getLong("disChordsSectorAreaAbs", 0)));
            // Units default to "none", the same marker clickButReset writes and the routing branch
            // warns about.
            disCirclesDiameter.setsUnit(mySettings.getString("disCirclesDiameterUnit", "none"));
            disCirclesCirc.setsUnit(mySettings.getString("disCirclesCircUnit", "none"));
            disCirclesRadius.setsUnit(mySettings.getString("disCirclesRadiusUnit", "none"));
            disCirclesArea.setsUnit(mySettings.getString("disCirclesAreaUnit", "none"));
            disArcsRadius.setsUnit(mySettings.getString("disArcsRadiusUnit", "none"));
            disArcsArcLength.setsUnit(mySettings.getString("disArcsArcLengthUnit", "none"));
            disArcsSectorAngle.setsUnit(mySettings.getString("disArcsSectorAngleUnit", "none"));
            disSectorsRadius.setsUnit(mySettings.getString("disSectorsRadiusUnit", "none"));
            disSectorsArea.setsUnit(mySettings.getString("disSectorsAreaUnit", "none"));
            disSectorsArcLength.setsUnit(mySettings.getString("disSectorsArcLengthUnit", "none"));
            disSectorsSectorAngle.setsUnit(mySettings.getString("disSectorsSectorAngleUnit", "none"));
            disChordsRadius.setsUnit(mySettings.getString("disChordsRadiusUnit", "none"));
            disChordsDiameter.setsUnit(mySettings.getString("disChordsDiameterUnit", "none"));
            disChordsSegRise1.setsUnit(mySettings.getString("disChordsSegRise1Unit", "none"));
            disChordsSegRise2.setsUnit(mySettings.getString("disChordsSegRise2Unit", "none"));
            disChordsChordLength.setsUnit(mySettings.getString("disChordsChordLengthUnit", "none"));
            disChordsSectorAngle.setsUnit(mySettings.getString("disChordsSectorAngleUnit", "none"));
            disChordsSegmentArea.setsUnit(mySettings.getString("disChordsSegmentAreaUnit", "none"));
            disChordsArcLength.setsUnit(mySettings.getString("disChordsArcLengthUnit", "none"));
            disChordsCircumference.setsUnit(mySettings.getString("disChordsCircumferenceUnit", "none"));
            disChordsSectorArea.setsUnit(mySettings.getString("disChordsSectorAreaUnit", "none"));
        } else {
            // Handle errors or edge cases
            if (sUnit.equalsIgnoreCase("none")) {
                // Check if we are processing an angle and ignore message
                if (!sPassed.contains("Angle")) {
                    // Angle fields may come back without a unit, so the warning is skipped when
                    // the field name contains "Angle"; for example "texArcsSectorAngle" gets no
                    // message.
                    Toast.makeText(this, "Your distance has no unit of measure.  Please enter it again with a unit of measure such as feet or meters.", Toast.LENGTH_LONG).show();
                }
            } else if (dAbs <= 0) { // Possible edge case
                // Only reached when a unit exists. A value of zero or less is still stored and
                // used below; the message only warns.
                Toast.makeText(this, "A distance of zero or less is not recommended please enter a positive value.", Toast.LENGTH_LONG).show();
            }

            // CIRCLES
            if (sPassed.equalsIgnoreCase("texCirclesDiameter")) {
                // The unit is set before the value and before clickButCalc, which copies this unit
                // onto the fields it derives.
                disCirclesDiameter.setsUnit(sUnit);
                disCirclesDiameter.setdAbs(dAbs);
                // The EditText itself is passed so clickButCalc can tell by object identity which
                // value is new.
                clickButCalc(texCirclesDiameter);
            }
            else if (sPassed.equalsIgnoreCase("texCirclesCirc")) {
                disCirclesCirc.setsUnit(sUnit);
                disCirclesCirc.setdAbs(dAbs);
                clickButCalc(texCirclesCirc);
            }
            else if (sPassed.equalsIgnoreCase("texCirclesRadius")) {
                disCirclesRadius.setsUnit(sUnit);
                disCirclesRadius.setdAbs(dAbs);
                clickButCalc(texCirclesRadius);
            }
            else if (sPassed.equalsIgnoreCase("texCirclesArea")) {
                // Area inputs go through fConvertActiveToArea with the target "mm" first; the
                // returned number replaces dAbs and is what gets stored and used for the derived
                // lengths.
                dAbs = disCirclesArea.fConvertActiveToArea(sUnit, dAbs, "mm");
                disCirclesArea.setsUnit(sUnit);
                disCirclesArea.setdAbs(dAbs);
                clickButCalc(texCirclesArea);
            }
            // ARC
            else if (sPassed.equalsIgnoreCase("texArcsRadius")) {
                // clickButCalc picks its formulas by spinner position, so a routed field only
                // recalculates when its group is the selected one, which holds while the visible
                // layout matches the spinner.
                disArcsRadius.setsUnit(sUnit);
                disArcsRadius.setdAbs(dAbs);
                clickButCalc(texArcsRadius);
            }
            else if (sPassed.equalsIgnoreCase("texArcsArcLength")) {
                disArcsArcLength.setsUnit(sUnit);
                disArcsArcLength.setdAbs(dAbs);
                clickButCalc(texArcsArcLength);
            }
            else if (sPassed.equalsIgnoreCase("texArcsSectorAngle")) {
                disArcsSectorAngle.setsUnit(sUnit);
                disArcsSectorAngle.setdAbs(dAbs);
                clickButCalc(texArcsSectorAngle);
            }
            // SECTOR
            else if (sPassed.equalsIgnoreCase("texSectorsRadius")) {
                disSectorsRadius.setsUnit(sUnit);
                disSectorsRadius.setdAbs(dAbs);
                clickButCalc(texSectorsRadius);
            }
            else if (sPassed.equalsIgnoreCase("texSectorsArea")) {
                // Same area conversion as the circle area case, applied before the sector formulas
                // run.
                dAbs = disSectorsArea.fConvertActiveToArea(sUnit, dAbs, "mm");
                disSectorsArea.setsUnit(sUnit);
                disSectorsArea.setdAbs(dAbs);
                clickButCalc(texSectorsArea);
            }
            else if (sPassed.equalsIgnoreCase("texSectorsArcLength")) {
                disSectorsArcLength.setsUnit(sUnit);
                disSectorsArcLength.setdAbs(dAbs);
                clickButCalc(texSectorsArcLength);
            }
            else if (sPassed.equalsIgnoreCase("texSectorsSectorAngle")) {
                disSectorsSectorAngle.setsUnit(sUnit);
                disSectorsSectorAngle.setdAbs(dAbs);
                clickButCalc(texSectorsSectorAngle);
            }
            // CHORD
            else if (sPassed.equalsIgnoreCase("texChordsRadius")) {
                // Chord inputs follow the same pattern; only these six chord fields can receive a
                // value back from the Calculator.
                disChordsRadius.setsUnit(sUnit);
                disChordsRadius.setdAbs(dAbs);
                clickButCalc(texChordsRadius);
            }
            else if (sPassed.equalsIgnoreCase("texChordsDiameter")) {
                disChordsDiameter.setsUnit(sUnit);
                disChordsDiameter.setdAbs(dAbs);
                clickButCalc(texChordsDiameter);
            }
            else if (sPassed.equalsIgnoreCase("texChordsSegRise1")) {
                disChordsSegRise1.setsUnit(sUnit);
                disChordsSegRise1.setdAbs(dAbs);
                clickButCalc(texChordsSegRise1);
            }
            else if (sPassed.equalsIgnoreCase("texChordsSegRise2")) {
                disChordsSegRise2.setsUnit(sUnit);
                disChordsSegRise2.setdAbs(dAbs);
                clickButCalc(texChordsSegRise2);
            }
            else if (sPassed.equalsIgnoreCase("texChordsChordLength")) {
                disChordsChordLength.setsUnit(sUnit);
                disChordsChordLength.setdAbs(dAbs);
                clickButCalc(texChordsChordLength);
            }
            else if (sPassed.equalsIgnoreCase("texChordsSectorAngle")) {
                disChordsSectorAngle.setsUnit(sUnit);
                disChordsSectorAngle.setdAbs(dAbs);
                clickButCalc(texChordsSectorAngle);
            }
        }

        // Runs in both modes, rewriting all 21 text fields from their saDistance objects.
        fRefresh();

        // A new listener is attached on every resume, replacing the previous one.
        spCalcType.setOnItemSelectedListener(new listSolve());
        // Clearing here makes the next onPause save and the next onResume load from preferences
        // instead of routing the same value again.
        sPassed = "";
        Log.v("Dev - Arcs", "onResume --- Data loaded.");
    }

    /**
     * Saves only when sPassed is empty. When the pause comes from clickTextForCalculator nothing
     * is written, and the values still held in memory are used when this activity resumes.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Save data
        if (sPassed.equalsIgnoreCase("")) {
            SharedPreferences mySettings = getSharedPreferences("arcs", 0);
            SharedPreferences.Editor myEditor= mySettings.edit();
            // Key names must match those read in onResume; renaming one side only loses that value
            // on the next load.
            myEditor.putInt("spCalcType", spCalcType.getSelectedItemPosition());
            myEditor.putString("texCirclesDiameter", texCirclesDiameter.getText().toString());
            myEditor.putString("texCirclesCirc", texCirclesCirc.getText().toString());
            myEditor.putString("texCirclesRadius", texCirclesRadius.getText().toString());
            myEditor.putString("texCirclesArea", texCirclesArea.getText().toString());
            myEditor.putString("texArcsRadius", texArcsRadius.getText().toString());
            myEditor.putString("texArcsArcLength", texArcsArcLength.getText().toString());
            myEditor.putString("texArcsSectorAngle", texArcsSectorAngle.getText().toString());
            myEditor.putString("texSectorsRadius", texSectorsRadius.getText().toString());
            myEditor.putString("texSectorsArea", texSectorsArea.getText().toString());
            myEditor.putString("texSectorsArcLength", texSectorsArcLength.getText().toString());
            myEditor.putString("texSectorsSectorAngle", texSectorsSectorAngle.getText().toString());
            myEditor.putString("texChordsRadius", texChordsRadius.getText().toString());
            myEditor.putString("texChordsDiameter", texChordsDiameter.getText().toString());
            myEditor.putString("texChordsSegRise1", texChordsSegRise1.getText().toString());
            myEditor.putString("texChordsSegRise2", texChordsSegRise2.getText().toString());
            myEditor.putString("texChordsChordLength", texChordsChordLength.getText().toString());
            myEditor.putString("texChordsSectorAngle", texChordsSectorAngle.getText().toString());
            myEditor.putString("texChordsSegmentArea", texChordsSegmentArea.getText().toString());
            myEditor.putString("texChordsArcLength", texChordsArcLength.getText().toString());
            myEditor.putString("texChordsCircumference", texChordsCircumference.getText().toString());
            myEditor.putString("texChordsSectorArea", texChordsSectorArea.getText().toString());
            // doubleToRawLongBits keeps every bit of the double, so longBitsToDouble in onResume
            // reads back exactly the same number.
            myEditor.putLong("disCirclesDiameterAbs", Double.doubleToRawLongBits(disCirclesDiameter.getdAbs()));
            myEditor.putLong("disCirclesCircAbs", Double.doubleToRawLongBits(disCirclesCirc.getdAbs()));
            myEditor.putLong("disCirclesRadiusAbs", Double.doubleToRawLongBits(disCirclesRadius.getdAbs()));
            myEditor.putLong("disCirclesAreaAbs", Double.doubleToRawLongBits(disCirclesArea.getdAbs()));
            myEditor.putLong("disArcsRadiusAbs", Double.doubleToRawLongBits(disArcsRadius.getdAbs()));
            myEditor.putLong("disArcsArcLengthAbs", Double.doubleToRawLongBits(disArcsArcLength.getdAbs()));
            myEditor.putLong("disArcsSectorAngleAbs", Double.doubleToRawLongBits(disArcsSectorAngle.getdAbs()));
            myEditor.putLong("disSectorsRadiusAbs", Double.doubleToRawLongBits(disSectorsRadius.getdAbs()));
            myEditor.putLong("disSectorsAreaAbs", Double.doubleToRawLongBits(disSectorsArea.getdAbs()));
            myEditor.putLong("disSectorsArcLengthAbs", Double.doubleToRawLongBits(disSectorsArcLength.getdAbs()));
            myEditor.putLong("disSectorsSectorAngleAbs", Double.doubleToRawLongBits(disSectorsSectorAngle.getdAbs()));
            myEditor.putLong("disChordsRadiusAbs", Double.doubleToRawLongBits(disChordsRadius.getdAbs()));
            myEditor.putLong("disChordsDiameterAbs", Double.doubleToRawLongBits(disChordsDiameter.getdAbs()));
            myEditor.putLong("disChordsSegRise1Abs", Double.doubleToRawLongBits(disChordsSegRise1.getdAbs()));
            myEditor.putLong("disChordsSegRise2Abs", Double.doubleToRawLongBits(disChordsSegRise2.getdAbs()));
            myEditor.putLong("disChordsChordLengthAbs", Double.doubleToRawLongBits(disChordsChordLength.getdAbs()));
            myEditor.putLong("disChordsSectorAngleAbs", Double.doubleToRawLongBits(disChordsSectorAngle.getdAbs()));
            myEditor.putLong("disChordsSegmentAreaAbs", Double.doubleToRawLongBits(disChordsSegmentArea.getdAbs()));
            myEditor.putLong("disChordsArcLengthAbs", Double.doubleToRawLongBits(disChordsArcLength.getdAbs()));
            myEditor.putLong("disChordsCircumferenceAbs", Double.doubleToRawLongBits(disChordsCircumference.getdAbs()));
            myEditor.putLong("disChordsSectorAreaAbs", Double.doubleToRawLongBits(disChordsSectorArea.getdAbs()));
            myEditor.putString("disCirclesDiameterUnit", disCirclesDiameter.getsUnit());
            myEditor.putString("disCirclesCircUnit", disCirclesCirc.getsUnit());
            myEditor.putString("disCirclesRadiusUnit", disCirclesRadius.getsUnit());
            myEditor.putString("disCirclesAreaUnit", disCirclesArea.getsUnit());
            myEditor.putString("disArcsRadiusUnit", disArcsRadius.getsUnit());
            myEditor.putString("disArcsArcLengthUnit", disArcsArcLength.getsUnit());
            myEditor.putString("disArcsSectorAngleUnit", disArcsSectorAngle.getsUnit());
            myEditor.putString("disSectorsRadiusUnit", disSectorsRadius.getsUnit());
            myEditor.putString("disSectorsAreaUnit", disSectorsArea.getsUnit());
            myEditor.putString("disSectorsArcLengthUnit", disSectorsArcLength.getsUnit());
            myEditor.putString("disSectorsSectorAngleUnit", disSectorsSectorAngle.getsUnit());
            myEditor.putString("disChordsRadiusUnit", disChordsRadius.getsUnit());
            myEditor.putString("disChordsDiameterUnit", disChordsDiameter.getsUnit());
            myEditor.putString("disChordsSegRise1Unit", disChordsSegRise1.getsUnit());
            myEditor.putString("disChordsSegRise2Unit", disChordsSegRise2.getsUnit());
            myEditor.putString("disChordsChordLengthUnit", disChordsChordLength.getsUnit());
            myEditor.putString("disChordsSectorAngleUnit", disChordsSectorAngle.getsUnit());
            myEditor.putString("disChordsSegmentAreaUnit", disChordsSegmentArea.getsUnit());
            myEditor.putString("disChordsArcLengthUnit", disChordsArcLength.getsUnit());
            myEditor.putString("disChordsCircumferenceUnit", disChordsCircumference.getsUnit());
            myEditor.putString("disChordsSectorAreaUnit", disChordsSectorArea.getsUnit());
            // commit writes synchronously, so the data is on disk before onPause returns.
            myEditor.commit();
        }
    }

    /**
     * Reads the spinner position directly rather than using pos; any position other than 0, 1 or 2
     * shows the chord layout.
     */
    public class listSolve implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
            // Hide all layouts and then show the proper one
            llArcs.setVisibility(View.GONE);
            llChords.setVisibility(View.GONE);
            llCircles.setVisibility(View.GONE);
            llSectors.setVisibility(View.GONE);

            // Check the choice and show only what is necessary
            if (spCalcType.getSelectedItemPosition() == 0) {
                // Show llCircles
                imgDiagram.setImageResource(R.mipmap.diagram_circle);
                llCircles.setVisibility(View.VISIBLE);
            } else if (spCalcType.getSelectedItemPosition() == 1) {
                // Show llArcs
                imgDiagram.setImageResource(R.mipmap.diagram_arc);
                llArcs.setVisibility(View.VISIBLE);
            } else if (spCalcType.getSelectedItemPosition() == 2) {
                // Show llSectors
                imgDiagram.setImageResource(R.mipmap.diagram_sector);
                llSectors.setVisibility(View.VISIBLE);
            } else { // spCalcType.getSelectedItemPosition() == 3
                // Show llChords
                imgDiagram.setImageResource(R.mipmap.diagram_chord);
                llChords.setVisibility(View.VISIBLE);
            }
        }
        public void onNothingSelected(AdapterView<?> parent) {
            // do nothing
        }
    }

    /**
     * Click handler for the result fields; it only shows a message and leaves the value as it is.
     */
    public void clickTextResult(View view) {
        Toast.makeText(this, "The green text fields are calculated results and can not be directly modified.", Toast.LENGTH_LONG).show();
    }

    /**
     * Matches the tapped view by identity against the editable input fields and records its name.
     * A view not listed leaves sPassed as it was, but the Calculator still opens. The stored name
     * must equal one tested in onResume for the returned value to be used.
     */
    public void clickTextForCalculator(View view) {
        // CIRCLES
        if (view == texCirclesDiameter) {
            sPassed = "texCirclesDiameter";
        }
        else if (view == texCirclesCirc) {
            sPassed = "texCirclesCirc";
        }
        else if (view == texCirclesRadius) {
            sPassed = "texCirclesRadius";
        }
        else if (view == texCirclesArea) {
            sPassed = "texCirclesArea";
        }
        // ARC
        else if (view == texArcsRadius) {
            sPassed = "texArcsRadius";
        }
        else if (view == texArcsArcLength) {
            sPassed = "texArcsArcLength";
        }
        else if (view == texArcsSectorAngle) {
            sPassed = "texArcsSectorAngle";
        }
        // SECTOR
        else if (view == texSectorsRadius) {
            sPassed = "texSectorsRadius";
        }
        else if (view == texSectorsArea) {
            sPassed = "texSectorsArea";
        }
        else if (view == texSectorsArcLength) {
            sPassed = "texSectorsArcLength";
        }
        else if (view == texSectorsSectorAngle) {
            sPassed = "texSectorsSectorAngle";
        }
        // CHORD
        else if (view == texChordsRadius) {
            sPassed = "texChordsRadius";
        }
        else if (view == texChordsDiameter) {
            sPassed = "texChordsDiameter";
        }
        else if (view == texChordsSegRise1) {
            sPassed = "texChordsSegRise1";
        }
        else if (view == texChordsSegRise2) {
            sPassed = "texChordsSegRise2";
        }
        else if (view == texChordsChordLength) {
            sPassed = "texChordsChordLength";
        }
        else if (view == texChordsSectorAngle) {
            sPassed = "texChordsSectorAngle";
        }

        // Transition over to the Calculator screen
        Intent intent = new Intent(this, Calculator.class);
        // Opening the Calculator pauses this activity; because sPassed is now set, onPause skips
        // saving and onResume routes the result.
        startActivity(intent);
    }

    /**
     * Calculation happens in clickButCalc when a value comes back, so this button only explains
     * that.
     */
    public void clickButEquals(View view) {
        // Give short explanation
        Toast.makeText(this, "This module calculates automatically based on entered values.  Once the module has enough information it will calculate the unknowns.", Toast.LENGTH_LONG).show();
    }

    /**
     * Recalculates the group chosen by spCalcType from the value just entered in view. It reads
     * the current numbers from the saDistance objects and writes them all back, copying the unit
     * of the entered field to the derived ones. It does not touch the text, so callers run
     * fRefresh afterwards.
     */
    public void clickButCalc(View view) {
        // Make changes based on equation
        double _val1, _val2, _val3, _val4;
        // The spinner position, not the view, chooses the formula block.
        int iIndex = spCalcType.getSelectedItemPosition();
        if (iIndex == 0) {
            // CIRCLE
            _val1 = disCirclesDiameter.getdAbs();
            _val2 = disCirclesCirc.getdAbs();
            _val3 = disCirclesRadius.getdAbs();
            _val4 = disCirclesArea.getdAbs();
            if (view == texCirclesDiameter) {
                // Example: diameter 10 gives radius 5, circumference 6.283 * 5 = 31.415 and area
                // 3.1415 * 25 = 78.5375.
                _val3 = _val1 / 2;
                _val2 = (6.283 * _val3);
                _val4 = (3.1415 * _val3 * _val3);
                disCirclesCirc.setsUnit(disCirclesDiameter.getsUnit());
                disCirclesRadius.setsUnit(disCirclesDiameter.getsUnit());
                disCirclesArea.setsUnit(disCirclesDiameter.getsUnit());
            } else if (view == texCirclesCirc) {
                // Radius is circumference / 6.283; example: 31.415 gives radius 5, diameter 10 and
                // area 78.5375.
                _val4 = (((_val2 / 6.283) * (_val2 / 6.283) * 3.1415));
                _val3 = (_val2 / 6.283);
                _val1 = (_val3 * 2);
                disCirclesDiameter.setsUnit(disCirclesCirc.getsUnit());
                disCirclesRadius.setsUnit(disCirclesCirc.getsUnit());
                disCirclesArea.setsUnit(disCirclesCirc.getsUnit());
            } else if (view == texCirclesRadius) {
                // Same formulas as the diameter case, starting from the radius instead.
                _val1 = (_val3 * 2);
                _val2 = (6.283 * _val3);
                _val4 = (3.1415 * _val3 * _val3);
                disCirclesCirc.setsUnit(disCirclesRadius.getsUnit());
                disCirclesDiameter.setsUnit(disCirclesRadius.getsUnit());
                disCirclesArea.setsUnit(disCirclesRadius.getsUnit());
            } else if (view == texCirclesArea) {
                // Circumference from area is 2 * sqrt(3.1415 * A); example: area 78.5375 gives 2 *
                // sqrt(246.72) ≈ 31.415, then radius 5 and diameter 10.
                _val2 = (2 * Math.sqrt(3.1415 * _val4));
                _val3 = (_val2 / 6.283);
                _val1 = _val3 * 2;
                disCirclesCirc.setsUnit(disCirclesArea.getsUnit());
                disCirclesDiameter.setsUnit(disCirclesArea.getsUnit());
                disCirclesRadius.setsUnit(disCirclesArea.getsUnit());
            }
            // All four values are written back even when view matched no case, which leaves them
            // as they were.
            disCirclesDiameter.setdAbs(_val1);
            disCirclesCirc.setdAbs(_val2);
            disCirclesRadius.setdAbs(_val3);
            disCirclesArea.setdAbs(_val4);
        } else if (iIndex == 1) {
            // ARC
            _val1 = disArcsRadius.getdAbs();
            _val2 = disArcsArcLength.getdAbs();
            // Stored degrees become radians so that arc length = radius * angle holds; example: 90
            // degrees gives about 1.5708.
            _val3 = disArcsSectorAngle.getdAbs() * 0.0174532925;
            // Each entered field pairs with the first other nonzero value in the order tested; if
            // both others are zero nothing is derived. Example: radius 2, arc length 0 and angle
            // 90 degrees give arc length 2 * 1.5708 = 3.1416.
            if (view == texArcsRadius) {
                // Radius was entered
                if (_val2 != 0) {
                    // Find sector angle
                    _val3 = _val2 / _val1;
                } else if (_val3 != 0) {
                    // Find arc length
                    _val2 = _val1 * _val3;
                }
                // Only the arc length takes the radius unit; the angle keeps its own.
                disArcsArcLength.setsUnit(disArcsRadius.getsUnit());
            } else if (view == texArcsArcLength) {
                // Arc length was entered
                if (_val1 != 0) {
                    // Find sector angle
                    _val3 = _val2 / _val1;
                } else if (_val3 != 0) {
                    // Find radius
                    _val1 = _val2 / _val3;
                }
                // Entering arc length with a known radius recomputes the angle; the radius then
                // takes the arc length unit.
                disArcsRadius.setsUnit(disArcsArcLength.getsUnit());
            } else {
                // Sector angle was entered
                if (_val1 != 0) {
                    // Find arc length
                    _val2 = _val1 * _val3;
                } else if (_val2 != 0) {
                    // Find radius
                    _val1 = _val2 / _val3;
                }
            }
            // Example: 1 rad becomes 57.2957795, and the rounding below stores 5729.57795 rounded
            // to 5730, divided by 100, giving 57.3.
            _val3 = _val3 * 57.2957795; // Convert to degrees
            // Round sector angle to two decimal points
            _val3 = (double)(Math.round(_val3 * 100)) / 100;
            // The angle is stored rounded, so later calculations start from at most two decimals
            // of degrees.
            disArcsRadius.setdAbs(_val1);
            disArcsArcLength.setdAbs(_val2);
            disArcsSectorAngle.setdAbs(_val3);
        } else if (iIndex == 2) {
            // SECTOR
            _val1 = disSectorsRadius.getdAbs();
            _val2 = disSectorsArea.getdAbs();
            _val3 = disSectorsArcLength.getdAbs();
            // Radians again, so that area = r * r * angle / 2 and arc = r * angle hold.
            _val4 = disSectorsSectorAngle.getdAbs() * 0.0174532925;
            // Three separate if-chains follow, one per entered field, and only the chain for view
            // runs. Within a chain the first other nonzero value decides the formulas; for radius
            // that order is area, then arc length, then angle. Example: radius 4 and area 8 give
            // angle 16 / 16 = 1 rad and arc length 4.
            if (view == texSectorsRadius && _val1 != 0 && _val2 != 0) {
                // We know radius and sector area
                _val4 = (_val2 * 2) / (_val1 * _val1);
                _val3 = _val1 * _val4;
                disSectorsArcLength.setsUnit(disSectorsRadius.getsUnit());
            } else if (view == texSectorsRadius && _val1 != 0 && _val3 != 0) {
                // We know radius and sector arcLength
                _val4 = _val3 / _val1;
                // Area = r * arc / 2; example: radius 4 and arc length 4 give area 8.
                _val2 = _val1 * _val3 / 2;
                disSectorsArea.setsUnit(disSectorsRadius.getsUnit());
            } else if (view == texSectorsRadius && _val1 != 0 && _val4 != 0) {
                // We know radius and sector sectorAngle
                _val3 = _val1 * _val4;
                _val2 = _val1 * _val3 / 2;
                disSectorsArea.setsUnit(disSectorsRadius.getsUnit());
                disSectorsArcLength.setsUnit(disSectorsRadius.getsUnit());
            }
            // Area entered: the known partner is tried in the order radius, arc length, angle.
            if (view == texSectorsArea && _val2 != 0 && _val1 != 0) {
                // We know area and radius
                _val4 = (_val2 * 2) / (_val1 * _val1);
                _val3 = _val1 * _val4;
                disSectorsArcLength.setsUnit(disSectorsRadius.getsUnit());
            } else if (view == texSectorsArea && _val2 != 0 && _val3 != 0) {
                // We know area and arcLength
                _val1 = (_val2 * 2) / _val3;
                // Radius came from area = r * arc / 2, so r = 2A / arc; example: area 8 and arc 4
                // give radius 4 and angle 1 rad.
                _val4 = _val3 / _val1;
                disSectorsRadius.setsUnit(disSectorsArea.getsUnit());
            } else if (view == texSectorsArea && _val2 != 0 && _val4 != 0) {
                // We know area and sectorAngle
                _val1 = Math.sqrt((_val2 * 2) / _val4);
                // The radius came from sqrt(2A / angle); example: area 8 and 1 rad give radius 4,
                // then arc length 4.
                _val3 = _val1 * _val4;
                disSectorsRadius.setsUnit(disSectorsArea.getsUnit());
                disSectorsArcLength.setsUnit(disSectorsArea.getsUnit());
            }
            // Arc length entered: partners tried in the order radius, area, angle.
            if (view == texSectorsArcLength && _val3 != 0 && _val1 != 0) {
                // We know arcLength and radius
                _val4 = _val3 / _val1;
                _val2 = _val1 * _val3 / 2;
                disSectorsArea.setsUnit(disSectorsRadius.getsUnit());
            } else if (view == texSectorsArcLength && _val3 != 0 && _val2 != 0) {
                // We know arcLength and sector area
                _val1 = (_val2 * 2) / _val3;
                _val4 = _val3 / _val1;
                disSectorsRadius.setsUnit(disSectorsArea.getsUnit());
            } else if (view == texSectorsArcLength && _val3 != 0 && _val4 != 0) {
                // We know arcLength and sectorAngle
                _val1 = _val3 / _val4;
                // Radius came from arc / angle; example: arc 4 and 1 rad give radius 4 and area 4
                // * 4 / 2 = 8.
                _val2 = _val1 * _val3 / 2;
                disSectorsRadius.setsUnit(disSectorsArcLength.getsUnit());
                disSectorsArea.setsUnit(disSectorsArcLength.getsUnit());
            }
            // Angle entered: partners tried in the order radius, area, arc length.
            if (view == texSectorsSectorAngle && _val4 != 0 && _val1 != 0) {
                // We know sectorAngle and radius
                _val3 = _val1 * _val4;
                _val2 = _val1 * _val3 / 2;
                disSectorsArea.setsUnit(disSectorsRadius.getsUnit());
                disSectorsArcLength.setsUnit(disSectorsRadius.getsUnit());
            } else if (view == texSectorsSectorAngle && _val4 != 0 && _val2 != 0) {
                // We know sectorAngle and sector area
                _val1 = Math.sqrt((_val2 * 2) / _val4);
                _val3 = _val1 * _val4;
                disSectorsRadius.setsUnit(disSectorsArea.getsUnit());
                disSectorsArcLength.setsUnit(disSectorsArea.getsUnit());
            } else if (view == texSectorsSectorAngle && _val4 != 0 && _val3 != 0) {
                // We know sectorAngle and arcLength
                _val1 = _val3 / _val4;
                _val2 = _val1 * _val3 / 2;
                disSectorsRadius.setsUnit(disSectorsArcLength.getsUnit());
                disSectorsArea.setsUnit(disSectorsArcLength.getsUnit());
            }
            // Example: 1 rad becomes 57.2957795, stored as 57.3 after the rounding below.
            _val4 = _val4 * 57.2957795; // Convert to degrees
            // Round sector angle to two decimal points
            _val4 = (double)(Math.round(_val4 * 100)) / 100;
            // All four values are written back; when no case matched they keep their previous
            // numbers, except that the angle is rounded again.
            disSectorsRadius.setdAbs(_val1);
            disSectorsArea.setdAbs(_val2);
            disSectorsArcLength.setdAbs(_val3);
            disSectorsSectorAngle.setdAbs(_val4);
        } else if (iIndex == 3) {
            // CHORD
            double dR = disChordsRadius.getdAbs();
            double dD = disChordsDiameter.getdAbs();
            double dR1 = disChordsSegRise1.getdAbs();
            double dR2 = disChordsSegRise2.getdAbs();
            double dC = disChordsChordLength.getdAbs();
            double dA = disChordsSectorAngle.getdAbs();
            // Stays "no unit" only if no branch takes one, and in that case every unit is left as
            // it was.
            String myUnit = "no unit";

            // Convert to radians
            dA = dA * 0.0174532925;

            // Radius and diameter share one case: the other one is derived, then the first nonzero
            // of segRise1, segRise2 and chord length picks the formulas. With none of those, an
            // existing angle is used.
            if (view == texChordsRadius || view == texChordsDiameter) {
                // Check if radius or diameter
                if (view == texChordsRadius) {
                    if (dR == 0) {
                        // Returning here skips writing anything back, so the group stays as it
                        // was.
                        return; // Exit if radius is zero
                    }
                    myUnit = disChordsRadius.getsUnit(); // Keep unit
                    dD = 2 * dR;
                } else {
                    if (dD == 0) {
                        return; // Exit if diameter is zero
                    }
                    myUnit = disChordsDiameter.getsUnit(); // Keep unit
                    dR = dD / 2;
                }
                if (dR1 == 0 && dR2 == 0 && dC == 0) {
                    // User entered either radius or diameter but no more.  Do nothing with it.
                    if (dA != 0) {
                        // User entered radius or diameter and sector angle
                        // We know radius and sectorAngle
                        dC = dD * Math.sin(0.5 * dA);
                        // segRise2 is found by Pythagoras on the radius and half the chord, and
                        // segRise1 is the rest of the radius.
                        dR2 = Math.sqrt(Math.pow(dR, 2) - Math.pow(0.5 * dC, 2));
                        dR1 = dR - dR2;
                    }
                } else if (dR1 != 0) {
                    // User entered either radius or diameter and segRise1
                    // We know radius and segRise1
                    dR2 = dR - dR1;
                    // Example: radius 5 and segRise1 2 give segRise2 3 and chord 2 * sqrt(25 - 9)
                    // = 8.
                    dC = 2 * Math.sqrt(Math.pow(dR, 2) - Math.pow(dR2, 2));
                    // Angle = 2 * asin(chord / diameter); example: 8 / 10 gives 2 * 0.9273 =
                    // 1.8546 rad, shown later as 106.26 degrees.
                    dA = Math.asin(dC / dD) / 0.5;
                } else if (dR2 != 0) {
                    // User entered either radius or diameter and segRise2
                    // We know radius and segRise2
                    dR1 = dR - dR2;
                    dC = 2 * Math.sqrt(Math.pow(dR, 2) - Math.pow(dR2, 2));
                    dA = Math.asin(dC / dD) / 0.5;
                }
                else {
                    // User entered either radius or diameter and chordLength
                    // We know radius and chordLength
                    dR2 = Math.sqrt(Math.pow(dR, 2) - Math.pow(0.5 * dC, 2));
                    // Example: radius 5 and chord 8 give segRise2 sqrt(25 - 16) = 3 and segRise1
                    // 2.
                    dR1 = dR - dR2;
                    dA = Math.asin(dC / dD) / 0.5;
                }
            } else if (view == texChordsSegRise1) {
                // The segRise1 unit is kept even when nothing below can be derived.
                myUnit = disChordsSegRise1.getsUnit(); // Keep unit
                if (dR == 0 && dD == 0) {
                    if (dA == 0) {
                        // We know segRise1 and chordLength
                        if (dC != 0) {
                            // Radius from segRise1 h and chord c is h / 2 + c^2 / (8h); example:
                            // segRise1 2 and chord 8 give 1 + 64 / 16 = 5.
                            dR = (dR1 / 2) + (Math.pow(dC, 2) / (8 * dR1));
                            dR2 = dR - dR1;
                            dD = 2 * dR;
                            dA = Math.asin(dC / dD) / 0.5;
                        }
                    }
                } else {
                    // We know segRise1 and radius or diameter
                    dR2 = dR - dR1;
                    dC = 2 * Math.sqrt(Math.pow(dR, 2) - Math.pow(dR2, 2));
                    dA = Math.asin(dC / dD) / 0.5;
                }
            } else if (view == texChordsSegRise2) {
                // The segRise2 unit is kept; without radius or diameter, only a known angle lets
                // anything be derived.
                myUnit = disChordsSegRise2.getsUnit(); // Keep unit
                if (dR == 0 && dD == 0) {
                    // We know segRise2 and sectorAngle
                    if (dA != 0) {
                        // Radius = segRise2 / cos(angle / 2); example: 3 and 1.8546 rad give 3 /
                        // 0.6 = 5, then chord 2 * sqrt(25 - 9) = 8.
                        dR = dR2 / Math.cos(dA / 2);
                        dD = 2 * dR;
                        dR1 = dR - dR2;
                        dC = 2 * Math.sqrt(Math.pow(dR, 2) - Math.pow(dR2, 2));
                    }
                } else {
                    // We know segRise2 and radius or diameter
                    dR1 = dR - dR2;
                    dC = 2 * Math.sqrt(Math.pow(dR, 2) - Math.pow(dR2, 2));
                    dA = Math.asin(dC / dD) / 0.5;
                }
            } else if (view == texChordsChordLength) {
                // Without radius or diameter, the angle is tried before segRise1 as the second
                // known value.
                myUnit = disChordsChordLength.getsUnit(); // Keep unit
                if (dR == 0 && dD == 0) {
                    if (dA != 0) {
                        // We know chordLength and sectorAngle
                        dR = (dC / 2) / Math.sin(dA / 2);
                        dD = 2 * dR;
                        dR2 = dR * Math.cos(dA / 2);
                        dR1 = dR - dR2;
                    } else if (dR1 != 0) {
                        //  We know chordLength and segRise1
                        dR = (dR1 / 2) + (Math.pow(dC, 2) / (8 * dR1));
                        dR2 = dR - dR1;
                        dD = 2 * dR;
                        dA = Math.asin(dC / dD) / 0.5;
                    }
                } else {
                    // We know chordLength and radius or diameter
                    double dTemp = (dC / 2) / dR;
                    dA = 2 * Math.asin(dTemp);
                    dR2 = dR * Math.cos(dA / 2);
                    dR1 = dR - dR2;
                }
            } else if (view == texChordsSectorAngle) {
                // Takes the radius unit, as the angle field has no length dimension.
                myUnit = disChordsRadius.getsUnit(); // Keep unit
                if (dR == 0 && dD == 0) {
                    // We do not know radius or diameter
                    if (dR1 != 0 || dR2 != 0 || dC != 0) {
                        // We do not know radius or diameter but we have other info to help
                        if (dR1 == 0) {
                            // We know sectorAngle and segRise2
                            if (dR2 != 0) {
                                // Same relation as in the segRise2 case; the chord then follows as
                                // diameter * sin(angle / 2).
                                dR = dR2 / Math.cos(0.5 * dA);
                                dD = 2 * dR;
                                dR1 = dR - dR2;
                                dC = dD * Math.sin(0.5 * dA);
                            } else {
                                // We know chordLength and sector Angle
                                dR = (0.5 * dC) / Math.sin(0.5 * dA);
                                // Example: chord 8 and 1.8546 rad give radius 4 / 0.8 = 5,
                                // diameter 10, segRise2 3 and segRise1 2.
                                dD = 2 * dR;
                                dR2 = dR * (Math.cos(0.5 * dA));
                                dR1 = dR - dR2;
                            }
                        }
                    }
                    // Else nothing has been entered.  Do nothing.
                } else {
                    // We know sectorAngle and radius
                    dR2 = dR * (Math.cos(0.5 * dA));
                    // Example: radius 5 and 1.8546 rad give segRise2 3, segRise1 2 and, on the
                    // next line, chord 10 * 0.8 = 8.
                    dR1 = dR - dR2;
                    dC = dD * Math.sin(0.5 * dA);
                }
            }

            // Results start at zero and stay zero unless the radius is known; arc length and the
            // two areas also need a nonzero angle.
            double dSecA = 0;
            double dSA = 0;
            double dAL = 0;
            double dCIR = 0;

            // Calculations
            if (dR != 0) {
                // Perform when valid value for radius
                if (dA != 0) {
                    // Perform when valid value for sectorAngle
                    // Arclength
                    dAL = dR * dA;

                    // Sector area
                    dSecA = (dR * dAL) / 2;

                    // Just before this, arc length is r * angle, for example 5 * 1.8546 = 9.273,
                    // and sector area is 5 * 9.273 / 2 ≈ 23.18. Segment area = r^2 * (angle - sin
                    // angle) / 2; example: 25 * (1.8546 - 0.96) / 2 ≈ 11.18.
                    if (dC != 0 && dR2 != 0) {
                        // Find chord cross sectional area if chord exists
                        dSA = (dR * dR * (dA - Math.sin(dA))) / 2;
                    } // Else nothing to calculate.
                }

                // Circle area
                double dCircleArea = (Math.PI * Math.pow(dR, 2));

                // Circumference
                dCIR = (2 * Math.PI * dR);
            }

            // Set units if an input unit was kept
            if (!myUnit.equalsIgnoreCase("no unit")) {
                // Every length and area field takes the kept unit; the sector angle keeps its own.
                disChordsRadius.setsUnit(myUnit);
                disChordsDiameter.setsUnit(myUnit);
                disChordsSegRise1.setsUnit(myUnit);
                disChordsSegRise2.setsUnit(myUnit);
                disChordsChordLength.setsUnit(myUnit);
                disChordsSegmentArea.setsUnit(myUnit);
                disChordsArcLength.setsUnit(myUnit);
                disChordsCircumference.setsUnit(myUnit);
                disChordsSectorArea.setsUnit(myUnit);
            }

            // Convert dA from radians to degrees
            dA = dA * 57.2957795;
            // Take dA out to two decimal points
            dA = (double)(Math.round(dA * 100)) / 100;

            // Every chord value is written back, so anything no branch derived is stored as read,
            // and results that could not be computed are stored as zero.
            disChordsRadius.setdAbs(dR);
            disChordsDiameter.setdAbs(dD);
            disChordsSegRise1.setdAbs(dR1);
            disChordsSegRise2.setdAbs(dR2);
            disChordsChordLength.setdAbs(dC);
            disChordsSegmentArea.setdAbs(dSA);
            disChordsArcLength.setdAbs(dAL);
            disChordsCircumference.setdAbs(dCIR);
            disChordsSectorArea.setdAbs(dSecA);
            disChordsSectorAngle.setdAbs(dA);
        }
    }

    /**
     * Clears numbers and units for all four groups, not only the visible one. fRefresh then
     * rewrites the text from the zeroed objects, replacing the "0" strings set here. Preferences
     * are not touched; the cleared state is saved on the next onPause.
     */
    public void clickButReset(View view) {
        // Reset all text views and active dDistances to zero
        texCirclesDiameter.setText("0");
        texCirclesCirc.setText("0");
        texCirclesRadius.setText("0");
        texCirclesArea.setText("0");
        texArcsRadius.setText("0");
        texArcsArcLength.setText("0");
        texArcsSectorAngle.setText("0");
        texSectorsRadius.setText("0");
        texSectorsArea.setText("0");
        texSectorsArcLength.setText("0");
        texSectorsSectorAngle.setText("0");
        texChordsRadius.setText("0");
        texChordsDiameter.setText("0");
        texChordsSegRise1.setText("0");
        texChordsSegRise2.setText("0");
        texChordsChordLength.setText("0");
        texChordsSectorAngle.setText("0");
        texChordsSegmentArea.setText("0");
        texChordsArcLength.setText("0");
        texChordsCircumference.setText("0");
        texChordsSectorArea.setText("0");
        disCirclesDiameter.setdAbs(0);
        disCirclesCirc.setdAbs(0);
        disCirclesRadius.setdAbs(0);
        disCirclesArea.setdAbs(0);
        disArcsRadius.setdAbs(0);
        disArcsArcLength.setdAbs(0);
        disArcsSectorAngle.setdAbs(0);
        disSectorsRadius.setdAbs(0);
        disSectorsArea.setdAbs(0);
        disSectorsArcLength.setdAbs(0);
        disSectorsSectorAngle.setdAbs(0);
        disChordsRadius.setdAbs(0);
        disChordsDiameter.setdAbs(0);
        disChordsSegRise1.setdAbs(0);
        disChordsSegRise2.setdAbs(0);
        disChordsChordLength.setdAbs(0);
        disChordsSectorAngle.setdAbs(0);
        disChordsSegmentArea.setdAbs(0);
        disChordsArcLength.setdAbs(0);
        disChordsCircumference.setdAbs(0);
        disChordsSectorArea.setdAbs(0);
        // "none" is the same marker that onResume warns about when a value comes back without a
        // unit.
        disCirclesDiameter.setsUnit("none");
        disCirclesCirc.setsUnit("none");
        disCirclesRadius.setsUnit("none");
        disCirclesArea.setsUnit("none");
        disArcsRadius.setsUnit("none");
        disArcsArcLength.setsUnit("none");
        disArcsSectorAngle.setsUnit("none");
        disSectorsRadius.setsUnit("none");
        disSectorsArea.setsUnit("none");
        disSectorsArcLength.setsUnit("none");
        disSectorsSectorAngle.setsUnit("none");
        disChordsRadius.setsUnit("none");
        disChordsDiameter.setsUnit("none");
        disChordsSegRise1.setsUnit("none");
        disChordsSegRise2.setsUnit("none");
        disChordsChordLength.setsUnit("none");
        disChordsSectorAngle.setsUnit("none");
        disChordsSegmentArea.setsUnit("none");
        disChordsArcLength.setsUnit("none");
        disChordsCircumference.setsUnit("none");
        disChordsSectorArea.setsUnit("none");

        // Refresh displayed values
        fRefresh();
        Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Hands the tutorial page to whatever app handles ACTION_VIEW for it.
     */
    public void clickButHelp(View view) {
        // Set up the url intent
        Intent iWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.geometry-help.example/arcs-tutorial.html"));
        startActivity(iWebsite);
    }

    /**
     * Rewrites all 21 text fields from their saDistance objects, using the display settings loaded
     * in onResume. Angles skip fGetDistanceString and show the stored degree value with a degree
     * sign.
     */
    public void fRefresh () {
        // Refresh displayed values
        SharedPreferences mySettings = getSharedPreferences("settings", 0);
        String sUnit = mySettings.getString("sActiveUnit", "");
        Double dAbs = Double.longBitsToDouble(mySettings.getLong("dAbsActive", 0));

        // CIRCLES
        texCirclesDiameter.setText(disCirclesDiameter.fGetDistanceString(disCirclesDiameter.getdAbs(), bLockedDen, bYards, dInchAcc));
        texCirclesCirc.setText(disCirclesCirc.fGetDistanceString(disCirclesCirc.getdAbs(), bLockedDen, bYards, dInchAcc));
        texCirclesRadius.setText(disCirclesRadius.fGetDistanceString(disCirclesRadius.getdAbs(), bLockedDen, bYards, dInchAcc));
        texCirclesArea.setText(disCirclesArea.fGetDistanceString(disCirclesArea.getdAbs(), bLockedDen, bYards, dInchAcc));
        // ARC
        texArcsRadius.setText(disArcsRadius.fGetDistanceString(disArcsRadius.getdAbs(), bLockedDen, bYards, dInchAcc));
        texArcsArcLength.setText(disArcsArcLength.fGetDistanceString(disArcsArcLength.getdAbs(), bLockedDen, bYards, dInchAcc));
        // Example: a stored 57.3 shows as "57.3°".
        texArcsSectorAngle.setText(Double.toString(disArcsSectorAngle.getdAbs()) + "°");
        // SECTOR
        texSectorsRadius.setText(disSectorsRadius.fGetDistanceString(disSectorsRadius.getdAbs(), bLockedDen, bYards, dInchAcc));
        texSectorsArea.setText(disSectorsArea.fGetDistanceString(disSectorsArea.getdAbs(), bLockedDen, bYards, dInchAcc));
        texSectorsArcLength.setText(disSectorsArcLength.fGetDistanceString(disSectorsArcLength.getdAbs(), bLockedDen, bYards, dInchAcc));
        texSectorsSectorAngle.setText(Double.toString(disSectorsSectorAngle.getdAbs()) + "°");
        // CHORD
        texChordsRadius.setText(disChordsRadius.fGetDistanceString(disChordsRadius.getdAbs(), bLockedDen, bYards, dInchAcc));
        texChordsDiameter.setText(disChordsDiameter.fGetDistanceString(disChordsDiameter.getdAbs(), bLockedDen, bYards, dInchAcc));
        texChordsSegRise1.setText(disChordsSegRise1.fGetDistanceString(disChordsSegRise1.getdAbs(), bLockedDen, bYards, dInchAcc));
        texChordsSegRise2.setText(disChordsSegRise2.fGetDistanceString(disChordsSegRise2.getdAbs(), bLockedDen, bYards, dInchAcc));
        texChordsChordLength.setText(disChordsChordLength.fGetDistanceString(disChordsChordLength.getdAbs(), bLockedDen, bYards, dInchAcc));
        texChordsSectorAngle.setText(Double.toString(disChordsSectorAngle.getdAbs()) + "°");
        texChordsSegmentArea.setText(disChordsSegmentArea.fGetDistanceString(disChordsSegmentArea.getdAbs(), bLockedDen, bYards, dInchAcc));
        texChordsArcLength.setText(disChordsArcLength.fGetDistanceString(disChordsArcLength.getdAbs(), bLockedDen, bYards, dInchAcc));
        texChordsCircumference.setText(disChordsCircumference.fGetDistanceString(disChordsCircumference.getdAbs(), bLockedDen, bYards, dInchAcc));
        texChordsSectorArea.setText(disChordsSectorArea.fGetDistanceString(disChordsSectorArea.getdAbs(), bLockedDen, bYards, dInchAcc));
    }
}
