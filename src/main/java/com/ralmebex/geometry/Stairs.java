/*
 * Works out a straight stair from a total rise plus either a desired unit run (locked) or a total
 * run (unlocked), shows the derived sizes, and draws them as a side view or as a flat stringer cut
 * layout. Every distance lives in a saDistance holding a millimetre value and a display unit.
 * onResume either restores the inputs from the "stairs" preferences or, when sPassed names a
 * field, takes the value the Calculator activity left in the "settings" preferences; onPause saves
 * only when sPassed is empty. clickButCalc derives the counts, lengths, angle and throat. It then
 * calls fRefresh, which must run before fDrawStairs because the drawing copies the output fields'
 * text as its labels. clickButTabMenu repeats the drawing onto a bitmap and stores it among the
 * device's images.
 */
package com.ralmebex.geometry;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Formatter;

/**
 * Inputs and derived results are both kept in fields; every recalculation goes through
 * clickButCalc, which overwrites the derived fields, rewrites the text fields and rebuilds the
 * diagram.
 */
@SuppressWarnings("deprecation")
public class Stairs extends AppCompatActivity {
	/**
	 * Pane holding the diagram; each tab handler makes exactly one of this, scrollView1 or
	 * scrollView2 visible.
	 */
	private LinearLayout llMain;
	private ScrollView scrollView1, scrollView2, svDiagram;
	private HorizontalScrollView svHDiagram;
    /**
     * The seven inputs, filled from the matching saDistance by fRefresh; clickTextForCalculator
     * compares the tapped view against each of them to learn which one the Calculator result
     * belongs to.
     */
    private EditText texTotalRise, texTotalRun, texDesiredUnitRise, texDesiredUnitRun, texFloorThickness, texHeadroom, texStringerWidth;
	/**
	 * Outputs written only by fRefresh; their text is read back as label text by both fDrawStairs
	 * and clickButTabMenu.
	 */
	private EditText texUnitRise, texUnitRun, texNumberOfRisers, texNumberOfTreads, texInclineAngle, texStairwellOpening, texStringerLength, texThroat;
	private CheckBox cbStringer, cbBandW;
	private ImageButton butLock;

	private Bitmap bmStairs;
	/**
	 * The diagram view currently inside svHDiagram; fDrawStairs replaces it with a new instance on
	 * every redraw, and clickButTabMenu reads its size and bImperial flag.
	 */
	private DrawStairs imgDiagram;
	/**
	 * Denominator for inch fractions, 2 to the power (spInch + 2); the default spInch of 4 gives
	 * 64ths.
	 */
	private double dInchAcc;

	private LinearLayout mainLayout;
	private AdView adView;

	/**
	 * Name of the input field waiting for a Calculator result, or "" otherwise; it picks the
	 * onResume branch and decides whether onPause saves.
	 */
	private String sPassed;
	/**
	 * Each value is in millimetres, which is why fDoubleToFeet divides by 304.8; the unit only
	 * affects how fGetDistanceString formats the value.
	 */
	private saDistance disTotalRise, disTotalRun, disDesiredUnitRise, disDesiredUnitRun, disFloorThickness, disHeadroom, disStringerWidth;
	/**
	 * Derived distances, overwritten by each clickButCalc; fRefresh copies their units from the
	 * inputs.
	 */
	private saDistance disUnitRise, disUnitRun, disOpening, disLength, disThroat;

	/**
	 * Canvas scale for both drawings, held between 0.1 and 1 by the zoom buttons.
	 */
	private float fZoom;
	/**
	 * With bLock true, the unit run is the desired unit run and the total run is derived; with it
	 * false, the reverse. bYards and bLockedDen come from the "settings" preferences and go to
	 * every distance formatting call.
	 */
	private boolean bLock, bYards, bLockedDen;
	/**
	 * Stroke width, arrow size factor and text size in drawing units; the plus and minus buttons
	 * clamp them to 1–20, 6–50 and 20–200.
	 */
	private int iLines, iArrows, iFont;
	/**
	 * Counts set by clickButCalc; the tread count is the rounded riser ratio minus one.
	 */
	int iRisers, iTreads;
	/**
	 * Incline in degrees, from Method_Incline.
	 */
	double dIncline;

	/**
	 * Binds the views and creates empty distance holders, the ad banner and a placeholder diagram;
	 * the values themselves are loaded in onResume, which always ends in clickButCalc.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stairs);

		//define ScrollViews
		llMain = (LinearLayout) findViewById(R.id.llMain);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		scrollView2 = (ScrollView) findViewById(R.id.scrollView2);
		svDiagram = (ScrollView) findViewById(R.id.svDiagram);
		svHDiagram = (HorizontalScrollView) findViewById(R.id.svHDiagram);

        texTotalRise = (EditText) findViewById(R.id.texTotalRise);
        texTotalRun = (EditText) findViewById(R.id.texTotalRun);

        butLock =  (ImageButton) findViewById(R.id.butLock);

        texDesiredUnitRise = (EditText) findViewById(R.id.texDesiredUnitRise);
        texDesiredUnitRun = (EditText) findViewById(R.id.texDesiredUnitRun);
        texFloorThickness = (EditText) findViewById(R.id.texFloorThickness);
        texHeadroom = (EditText) findViewById(R.id.texHeadroom);
        texStringerWidth = (EditText) findViewById(R.id.texStringerWidth);
		texUnitRise = (EditText) findViewById(R.id.texUnitRise);
		texUnitRun = (EditText) findViewById(R.id.texUnitRun);
		texNumberOfRisers = (EditText) findViewById(R.id.texNumberOfRisers);
		texNumberOfTreads = (EditText) findViewById(R.id.texNumberOfTreads);
		texInclineAngle = (EditText) findViewById(R.id.texInclineAngle);
		texStairwellOpening = (EditText) findViewById(R.id.texStairwellOpening);
		texStringerLength = (EditText) findViewById(R.id.texStringerLength);
		texThroat = (EditText) findViewById(R.id.texThroat);

		cbStringer = (CheckBox) findViewById(R.id.cbStringer);
		cbBandW = (CheckBox) findViewById(R.id.cbBandW);

        //setup variables
        sPassed = "";
        iRisers = 0;
        iTreads = 0;
        dIncline = 0;
        // Default before onResume reads the saved lock state.
        bLock = true;

        // Values and units are set in onResume, not here.
        disTotalRise = new saDistance(this);
        disTotalRun = new saDistance(this);
        disDesiredUnitRise = new saDistance(this);
        disDesiredUnitRun = new saDistance(this);
        disFloorThickness = new saDistance(this);
        disHeadroom = new saDistance(this);
        disStringerWidth = new saDistance(this);
		disUnitRise = new saDistance(this);
		disUnitRun = new saDistance(this);
		disOpening = new saDistance(this);
		disLength = new saDistance(this);
		disThroat = new saDistance(this);

		// Create the adView
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		
		// defining ad unit id
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		// adding in LinearLayout using id
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		// The banner is appended after mainLayout's existing children.
		mainLayout.addView(adView);
		
		// creating request to load adView
		AdRequest.Builder builder = new AdRequest.Builder();
		adView.loadAd(builder.build());
		
		// setup diagram drawing class
		imgDiagram=new DrawStairs(this);
		imgDiagram.setBackgroundColor(Color.WHITE);
		imgDiagram.setMinimumWidth(100);
		imgDiagram.setMinimumHeight(100);
		// Placeholder only; the first fDrawStairs removes it and adds a sized, populated instance.
		svHDiagram.addView(imgDiagram);

	}
	
	/**
	 * Runs on first start and on return from the Calculator; both paths end by recalculating and
	 * redrawing with sPassed cleared.
	 */
	@Override
	public void onResume() {
	    super.onResume();

		SharedPreferences mySettings;

		// load settings
		mySettings = getSharedPreferences("settings", MODE_PRIVATE);
		// The Calculator's result: a unit string, and a value stored as raw long bits because
		// SharedPreferences has no double type.
		String sUnit = mySettings.getString("sActiveUnit", "");
		double dAbs = Double.longBitsToDouble(mySettings.getLong("dAbsActive",0));

		//if not returning from calculator page
		if (sPassed.equalsIgnoreCase("")) {

			//load settings
			dInchAcc = mySettings.getInt("spInch", 4);
			// spInch is an exponent offset, so the default 4 gives 2^(4+2) = 64 and fractions are
			// built from 64ths of an inch.
			dInchAcc = Math.pow(2, (dInchAcc + 2));
			bLockedDen = mySettings.getBoolean("cbLockedDen", false);
			bYards = mySettings.getBoolean("cbIncludeYards", false);

			// load saved settings
			mySettings = getSharedPreferences("stairs", MODE_PRIVATE);
			// First-run defaults: zoom 0.30, line width 10, arrow factor 20, font 120.
			fZoom = mySettings.getFloat("fZoom", 0.30f);
			iLines = mySettings.getInt("iLines", 10);
			iArrows = mySettings.getInt("iArrows", 20);
			iFont = mySettings.getInt("iFont", 120);
			bLock = mySettings.getBoolean("bLock", true);
			// On the first resume no listener is attached yet, so setting these boxes causes no
			// redraw; the redraw comes from clickButCalc below.
			cbStringer.setChecked(mySettings.getBoolean("cbStringer", false));
			cbBandW.setChecked(mySettings.getBoolean("cbBandW", false));

			//set measurements
            disTotalRise.setdAbs(Double.longBitsToDouble(mySettings.getLong("disTotalRiseAbs",Double.doubleToRawLongBits(3022.6))));
            // The defaults are millimetres: rise 3022.6, run 3810, unit rise 190.5, unit run and
            // floor thickness 254, headroom 2032, stringer width 292.1. Each is stored by onPause
            // as raw long bits.
            disTotalRun.setdAbs(Double.longBitsToDouble(mySettings.getLong("disTotalRunAbs",Double.doubleToRawLongBits(3810.0))));
            disDesiredUnitRise.setdAbs(Double.longBitsToDouble(mySettings.getLong("disDesiredUnitRiseAbs",Double.doubleToRawLongBits(190.5))));
            disDesiredUnitRun.setdAbs(Double.longBitsToDouble(mySettings.getLong("disDesiredUnitRunAbs",Double.doubleToRawLongBits(254.0))));
            disFloorThickness.setdAbs(Double.longBitsToDouble(mySettings.getLong("disFloorThicknessAbs",Double.doubleToRawLongBits(254.0))));
            disHeadroom.setdAbs(Double.longBitsToDouble(mySettings.getLong("disHeadroomAbs",Double.doubleToRawLongBits(2032.0))));
            disStringerWidth.setdAbs(Double.longBitsToDouble(mySettings.getLong("disStringerWidthAbs",Double.doubleToRawLongBits(292.1))));
            // The saved units default to "feet" here, whereas clickButReset sets "inch".
            disTotalRise.setsUnit(mySettings.getString("disTotalRiseUnit", "feet"));
            disTotalRun.setsUnit(mySettings.getString("disTotalRunUnit", "feet"));
            disDesiredUnitRise.setsUnit(mySettings.getString("disDesiredUnitRiseUnit", "feet"));
            disDesiredUnitRun.setsUnit(mySettings.getString("disDesiredUnitRunUnit", "feet"));
            disFloorThickness.setsUnit(mySettings.getString("disFloorThicknessUnit", "feet"));
            disHeadroom.setsUnit(mySettings.getString("disHeadroomUnit", "feet"));
            disStringerWidth.setsUnit(mySettings.getString("disStringerWidthUnit", "feet"));

			// Only the unlocked look is applied here; the assignment inside repeats the value
			// bLock already has.
			if (!bLock) {
				bLock = false;
	        	butLock.setImageResource(R.mipmap.icon_unlocked);
	        	texTotalRun.setEnabled(true);
	        	texTotalRun.setTextColor(Color.BLACK);
			}
		}
		else {
			// These toasts only warn; the value is still assigned below whatever its unit or sign.
			if (sUnit.equalsIgnoreCase("none")) {
				Toast.makeText(this, "Your distance has no unit of measure.  Please enter it again with a unit of measure such as feet or meters.", Toast.LENGTH_LONG).show();
			}
			else if (dAbs<=0) {
				Toast.makeText(this, "A distance of zero or less is not recommended please enter a positive value.", Toast.LENGTH_LONG).show();
			}

			// Only the field named by sPassed receives the result; any other name changes no
			// input, though the derived units below still change.
			if (sPassed.equalsIgnoreCase("texTotalRise")) {
                disTotalRise.setsUnit(sUnit);
                disTotalRise.setdAbs(dAbs);
			}
            else if (sPassed.equalsIgnoreCase("texTotalRun")) {
                disTotalRun.setsUnit(sUnit);
                disTotalRun.setdAbs(dAbs);
            }
            else if (sPassed.equalsIgnoreCase("texDesiredUnitRise")) {
                disDesiredUnitRise.setsUnit(sUnit);
                disDesiredUnitRise.setdAbs(dAbs);
            }
            else if (sPassed.equalsIgnoreCase("texDesiredUnitRun")) {
                disDesiredUnitRun.setsUnit(sUnit);
                disDesiredUnitRun.setdAbs(dAbs);
            }
            else if (sPassed.equalsIgnoreCase("texFloorThickness")) {
                disFloorThickness.setsUnit(sUnit);
                disFloorThickness.setdAbs(dAbs);
            }
            else if (sPassed.equalsIgnoreCase("texHeadroom")) {
                disHeadroom.setsUnit(sUnit);
                disHeadroom.setdAbs(dAbs);
            }
            else if (sPassed.equalsIgnoreCase("texStringerWidth")) {
                disStringerWidth.setsUnit(sUnit);
                disStringerWidth.setdAbs(dAbs);
            }
            // Derived fields take the Calculator's unit here, but fRefresh, reached through
            // clickButCalc, copies the input units over them again.
            disUnitRise.setsUnit(sUnit);
            disUnitRun.setsUnit(sUnit);
			disOpening.setsUnit(sUnit);
			disLength.setsUnit(sUnit);
			disThroat.setsUnit(sUnit);
		}

        // New listener objects replace those from any earlier resume; both only trigger a redraw.
        cbStringer.setOnCheckedChangeListener(new listString());
        cbBandW.setOnCheckedChangeListener(new listBandW());
			
		// Cleared before clickButCalc so that the next onPause saves normally.
		sPassed = "";
		clickButCalc(null);
		
        Log.v("Sample - Stairs", "onResume --- Data loaded.");
		
	}
	
	/**
	 * Skips saving while the Calculator is open, since the inputs still in memory are what
	 * onResume updates on return. Derived values are not stored because clickButCalc rebuilds them
	 * from the inputs.
	 */
	@Override
	public void onPause(){
	    super.onPause();
	    
	    SharedPreferences mySettings;
	    SharedPreferences.Editor myEditor;
    	
	    if (sPassed.equalsIgnoreCase("")){

		    // load saved settings
		    mySettings = getSharedPreferences("stairs", MODE_PRIVATE);
		    myEditor = mySettings.edit();
		    
		    //save UI states
			myEditor.putBoolean("cbStringer", cbStringer.isChecked());
			myEditor.putBoolean("cbBandW", cbBandW.isChecked());
			myEditor.putBoolean("bLock", bLock);
			myEditor.putFloat("fZoom", fZoom);
			myEditor.putInt("iLines", iLines);
			myEditor.putInt("iArrows", iArrows);
			myEditor.putInt("iFont", iFont);

            //save measurements
            myEditor.putLong("disTotalRiseAbs",Double.doubleToRawLongBits(disTotalRise.getdAbs()));
            // Raw long bits of each double, turned back by Double.longBitsToDouble in onResume.
            myEditor.putLong("disTotalRunAbs",Double.doubleToRawLongBits(disTotalRun.getdAbs()));
            myEditor.putLong("disDesiredUnitRiseAbs",Double.doubleToRawLongBits(disDesiredUnitRise.getdAbs()));
            myEditor.putLong("disDesiredUnitRunAbs",Double.doubleToRawLongBits(disDesiredUnitRun.getdAbs()));
            myEditor.putLong("disFloorThicknessAbs",Double.doubleToRawLongBits(disFloorThickness.getdAbs()));
            myEditor.putLong("disHeadroomAbs",Double.doubleToRawLongBits(disHeadroom.getdAbs()));
            myEditor.putLong("disStringerWidthAbs",Double.doubleToRawLongBits(disStringerWidth.getdAbs()));
            myEditor.putString("disTotalRiseUnit",disTotalRise.getsUnit());
            myEditor.putString("disTotalRunUnit",disTotalRun.getsUnit());
            myEditor.putString("disDesiredUnitRiseUnit",disDesiredUnitRise.getsUnit());
            myEditor.putString("disDesiredUnitRunUnit",disDesiredUnitRun.getsUnit());
            myEditor.putString("disFloorThicknessUnit",disFloorThickness.getsUnit());
            myEditor.putString("disHeadroomUnit",disHeadroom.getsUnit());
            myEditor.putString("disStringerWidthUnit",disStringerWidth.getsUnit());


		    // commit writes the preferences before returning.
		    myEditor.commit();
	    }
	}

    /**
     * Records which input was tapped and opens the Calculator; on return onResume reads the result
     * for that field. A view not in this list leaves sPassed empty, so the return is handled as an
     * ordinary resume.
     */
    public void clickTextForCalculator(View view) {

        if (view==texTotalRise) {sPassed="texTotalRise";}
        else if (view==texTotalRun) {sPassed="texTotalRun";}
        else if (view==texDesiredUnitRise) {sPassed="texDesiredUnitRise";}
        else if (view==texDesiredUnitRun) {sPassed="texDesiredUnitRun";}
        else if (view==texFloorThickness) {sPassed="texFloorThickness";}
        else if (view==texHeadroom) {sPassed="texHeadroom";}
        else if (view==texStringerWidth) {sPassed="texStringerWidth";}

        Intent intent = new Intent(this, Calculator.class);
        startActivity(intent);
    }

	/**
	 * Draws the same diagram as DrawStairs onto a bitmap the size of the current diagram view and
	 * inserts it into the MediaStore images. Labels come from the output fields' text, and
	 * stringer cut lengths are formatted by fDoubleToFeet or fDoubleToMeter according to
	 * imgDiagram.bImperial.
	 */
	public void clickButTabMenu(View view) {
		//save to camera roll
		Toast.makeText(getApplicationContext(), "Saving diagram to photos...", Toast.LENGTH_LONG).show();

        //setup variables
        double dRise = disTotalRise.getdAbs();
        double dRun = disTotalRun.getdAbs();
        double dUnitRise = disUnitRise.getdAbs();
        double dUnitRun = disUnitRun.getdAbs();
        double dPenX, dPenY;
        // Held as doubles so the loop bounds such as dRisers-1 compare as doubles.
        double dRisers = iRisers;
        double dTreads = iTreads;
        int x;
        double dStringerWidth = disStringerWidth.getdAbs();
        double dStringerLength = disLength.getdAbs();
        double dFloorThickness = disFloorThickness.getdAbs();
        // Degrees to radians (π/180).
        double dRadConstant = 0.0174532925;
        double dArrowSize, dLabelW, dLabelH, dSpacer;
        String sLabel;
        int colFill1, colFill2, colOutline, colLineDim, colLineDot, colLabels;
        // Complement of the incline, so the "Under" terms below amount to dividing by sin and
        // multiplying by cot of the incline.
        double dOpposing = 90 - dIncline;
        // Unit run and unit rise split into parts along the stringer and across its width. With
        // the defaults (incline ≈ 36.6°, unit run 254, unit rise 188.9), dAboveAdj ≈ 203.8,
        // dAboveOpp ≈ 151.6, dBeforeOpp ≈ 112.7 and dBeforeAdj ≈ 151.6.
        double dAboveAdj = Math.cos(dIncline*dRadConstant)*dUnitRun;
        double dAboveOpp = Math.sin(dIncline*dRadConstant)*dUnitRun;
        double dAfterAdj = dStringerWidth-dAboveOpp;
        // Board width left under the last tread cut, in vertical and along-board terms.
        double dAfterHyp = dAfterAdj/Math.cos(dIncline*dRadConstant);
        double dAfterOpp = Math.tan(dIncline*dRadConstant)*(dStringerWidth-dAboveOpp);
        double dBeforeOpp =  Math.sin(dIncline*dRadConstant)*dUnitRise;
        double dBeforeAdj =  Math.cos(dIncline*dRadConstant)*dUnitRise;
        double dUnderAdj = dStringerWidth-dBeforeAdj;
        // Where the board's lower edge meets the floor line; with the defaults dUnderAdj ≈ 140.5,
        // so dUnderOpp ≈ 140.5 / tan 36.6° ≈ 188.9.
        double dUnderHyp = dUnderAdj/Math.cos((dOpposing)*dRadConstant);
        double dUnderOpp = Math.tan(dOpposing*dRadConstant)*(dStringerWidth-dBeforeAdj);
        // Same throat formula as clickButCalc: 292.1 − 151.6 ≈ 140.5 with the defaults.
        double dThroat = dAfterAdj;
        double dThroatAdj = Math.cos(dIncline * dRadConstant) * dThroat;
        double dThroatOpp = Math.sin(dIncline * dRadConstant) * dThroat;
        dPenX = 0;
        dPenY = 0;

		// Colour set for the normal drawing; the branch below swaps in greys when cbBandW is
		// checked.
		colFill1 = Color.argb(255, 148, 105, 65);
		colFill2 = Color.argb(255, 186, 163, 135);
		colOutline = Color.argb(255, 0, 0, 0);
		colLineDot = Color.argb(255, 127, 127, 127);
		colLineDim = Color.argb(255, 51, 51, 51);
		colLabels = Color.argb(255, 51, 51, 51);

		if (cbBandW.isChecked()) {
			colFill1 = Color.argb(255, 180, 180, 180);
			colFill2 = Color.argb(255, 200, 200, 200);
			colOutline = Color.argb(255, 0, 0, 0);
			colLineDot = Color.argb(255, 204, 204, 204);
			colLineDim = Color.argb(255, 127, 127, 127);
			colLabels = Color.argb(255, 50, 50, 50);
		}

		android.graphics.Paint myPaint = new android.graphics.Paint();
		myPaint.setColor(Color.WHITE);
		
    	// Uses the on-screen size of the diagram view, so the view must already be laid out, and
    	// anything drawn beyond that size is clipped.
    	Bitmap myBitmap = Bitmap.createBitmap(imgDiagram.getWidth(), imgDiagram.getHeight(), Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(myBitmap);
    	
    	myPaint.setColor(Color.WHITE);
    	canvas.drawRect(0, 0, imgDiagram.getWidth(), imgDiagram.getHeight(), myPaint);
       
    	// Side view of the stair in the unchecked case; stringer cut layout otherwise.
    	if (!cbStringer.isChecked()) {
            //start drawing
    		canvas.scale(fZoom,fZoom); //set zoom
    		// Scaling first makes the translation use drawing units: the origin moves 6 unit runs
    		// right and one unit rise down, which leaves room for the lower floor and left-hand
    		// labels.
    		canvas.translate((float)(6*dUnitRun),(float)(dUnitRise)); //set offset
    		myPaint.setStrokeWidth(iLines);
    		myPaint.setTextSize(iFont);
            // Arrowhead length; the default arrow factor 20 gives 100 units.
            dArrowSize = 5 * iArrows;

    		myPaint.setColor(colFill1);
    		myPaint.setStyle(android.graphics.Paint.Style.FILL);
    		Path pathStringer = new Path();
    		// y grows downward, so y = dRise is the lower floor and y = 0 the upper floor.
    		dPenY += dRise;
    		pathStringer.moveTo((float)dPenX, (float)dPenY);
    		// Each of the dRisers−1 passes adds one riser and one tread; with the defaults, 15
    		// steps of 188.9 up and 254 across end at (3810, 188.9), that is (dRun, dUnitRise).
    		for(x=0; x<dRisers-1; x++){
    			dPenY -= dUnitRise; //stringer
    		    pathStringer.lineTo((float)dPenX, (float)dPenY);
    			dPenX += dUnitRun; //stringer
    		    pathStringer.lineTo((float)dPenX, (float)dPenY);
    		}
    		// From the top tread the outline drops by dAfterHyp, then the next move places x at
    		// dUnderHyp and y at dRise, where the board's underside meets the lower floor; close
    		// returns to (0, dRise).
    		dPenY += dAfterHyp; //stringer
    	    pathStringer.lineTo((float)dPenX, (float)dPenY);
    	    dPenX += (dUnderHyp-dRun);
            dPenY += (dRise - dUnitRise - dAfterHyp);
    	    pathStringer.lineTo((float)dPenX, (float)dPenY);
    	    pathStringer.close();
    		canvas.drawPath(pathStringer, myPaint);

    		// Upper floor drawn in two pieces; the gap from x = dUnitRun to x = dRun is the
    		// stairwell the opening arrow spans.
    		myPaint.setColor(colFill2); //floors
    		canvas.drawRect((float)dRun, 0, (float)(3*dUnitRun+dRun), (float)dFloorThickness, myPaint);
    		canvas.drawRect((float)(-6*dUnitRun), 0, (float)dUnitRun, (float)dFloorThickness, myPaint);
            myPaint.setColor(colLineDim); //grey

            //stairwell opening and headroom
            drawArrowLine(myPaint, canvas, dArrowSize, dUnitRun, dFloorThickness/2, dRun, dFloorThickness/2); // opening
            // Headroom runs from the underside of the upper floor to the tread starting at x =
            // dUnitRun, whose top the loop above puts at dRise − 2·dUnitRise.
            drawArrowLine(myPaint, canvas, dArrowSize, dUnitRun, dFloorThickness, dUnitRun, dRise-2*dUnitRise); // headroom

            //totals
    		drawArrowLine(myPaint, canvas, dArrowSize, 0, dRise+0.5*dUnitRise, dRun, dRise+0.5*dUnitRise); // total run
    	    drawArrowLine(myPaint, canvas, dArrowSize, dRun+0.5*dUnitRun, 0, dRun+0.5*dUnitRun, dRise); // total rise
            drawArrowLine(myPaint, canvas, dArrowSize, dRun+dUnitRun, 0, dRun+dUnitRun, dFloorThickness); // floor thickness

            // Follows the stringer from its foot (0, dRise) to the point where the step loop ends.
            drawArrowLine(myPaint, canvas, dArrowSize, 0, dRise, dRun, dUnitRise); //stringer length


    		drawArrowLine(myPaint, canvas, dArrowSize, -0.25*dUnitRun, dRise, -0.25*dUnitRun,dRise - dUnitRise); //unit rise left
    		drawArrowLine(myPaint, canvas, dArrowSize, 0, dRise - (1.25*dUnitRise), dUnitRun, dRise - (1.25*dUnitRise)); //unit run top

            // The direction (sin, cos) is perpendicular to the stair slope on this y-down canvas,
            // and the arrow's length works out to dThroat.
            drawArrowLine(myPaint, canvas, dArrowSize, 2*dUnitRun, dRise - (2*dUnitRise), 2*dUnitRun+dThroatOpp, dRise - (2*dUnitRise)+dThroatAdj); //throat

    		// Labels reuse the output field text, so they show the user's units and depend on
    		// fRefresh having run.
    		sLabel = "total run = " + texTotalRun.getText().toString();
    		dLabelW = 0.5*myPaint.measureText(sLabel);
    		dLabelH = 1.20*iFont;
    		// Centred on the run by subtracting half the text width from its midpoint, one text
    		// height below the arrow.
    		canvas.drawText(sLabel, (float)(0.5*dRun-dLabelW), (float)(0.5*dUnitRise+dRise+dLabelH), myPaint);
    		
    		sLabel = "stairwell opening = " + texStairwellOpening.getText().toString();
    		dLabelW = 0.5 * myPaint.measureText(sLabel);
    		canvas.drawText(sLabel, (float)((dUnitRun+(dRun-dUnitRun)/2)-dLabelW), (float)((dFloorThickness/2)-(0.3*dLabelH)), myPaint);
    		
    		sLabel = "headroom = " + texHeadroom.getText().toString();
    		dLabelW = 1.10 * myPaint.measureText(sLabel); //1.10x padding
    		dLabelH = 1.20 * iFont;
    		canvas.drawText(sLabel, (float)(dUnitRun-dLabelW), (float)((dRise-2*dUnitRise-dFloorThickness)/2+dFloorThickness), myPaint);
    		
    		sLabel = "total rise = " + texTotalRise.getText().toString();
    		dLabelH = 1.20 * iFont;
    		canvas.drawText(sLabel, (float)(dUnitRun/2*1.20+dRun), (float)((dRise/2)-dLabelH), myPaint);

		    sLabel = "floor thickness = " + texFloorThickness.getText().toString();
		    dLabelH = 1.20 * iFont;
		    canvas.drawText(sLabel, (float)(1.2*dUnitRun+dRun), (float)((iFont+dFloorThickness)/2), myPaint);
    		
    		sLabel = "throat = " + texThroat.getText().toString();
    		// The 1.05 factor pushes the label slightly right of the throat arrow's end.
    		canvas.drawText(sLabel, (float)((2*dUnitRun+dThroatOpp)*1.05), (float)((dRise - (2*dUnitRise))+dThroatAdj+iFont), myPaint);
    		
    		sLabel = "incline angle = " + texInclineAngle.getText().toString();
    		dLabelW = myPaint.measureText(sLabel);
    		canvas.drawText(sLabel, (float)(0-dUnitRun-dLabelW), (float)(iFont+dRise), myPaint);
    		
        	sLabel = "unit run = " + texUnitRun.getText().toString();
        	dLabelW = myPaint.measureText(sLabel);
        	dLabelH = iFont;
        	canvas.drawText(sLabel, (float)(dUnitRun/2-dLabelW), (float)(dRise-1.5*dUnitRise), myPaint);
        	
        	sLabel = "unit rise = " + texUnitRise.getText().toString();
        	dLabelW = myPaint.measureText(sLabel);
        	dLabelH = iFont/3.0;
        	canvas.drawText(sLabel, (float)(0-(dUnitRun/2+dLabelW)), (float)(dRise-dUnitRise+iFont), myPaint);
        	
        	sLabel = "stringer length = " + texStringerLength.getText().toString();
        	dLabelW = myPaint.measureText(sLabel);
        	dLabelH = iFont/3.0;
        	// Placed partway along the stringer at half the treads in x and y, plus a font height
        	// down.
        	canvas.drawText(sLabel, (float)((dUnitRun+(dTreads/2*dUnitRun))), (float)(iFont+(dTreads/2*dUnitRise)), myPaint);
    		 
    		// Draw dotted guide lines
    		myPaint.setStyle(android.graphics.Paint.Style.STROKE);
    		// Dashes of 20 on and 40 off, in drawing units, are scaled by the zoom like everything
    		// else.
    		myPaint.setPathEffect(new DashPathEffect(new float[] { 20, 40}, 0));
    		myPaint.setColor(colLineDot); //grey dotted
            Path pathVert = new Path();
            pathVert.moveTo((float)(dRun),0);
            pathVert.lineTo((float)(dRun),(float)(dRise+dUnitRise));
            canvas.drawPath(pathVert, myPaint);
            pathVert.reset();
            // Floor line at y = dRise, extended one unit run beyond both ends of the stair.
            pathVert.moveTo((float)(0-dUnitRun),(float)(dRise));
            pathVert.lineTo((float)(dRun+dUnitRun),(float)(dRise));
            canvas.drawPath(pathVert, myPaint);
            pathVert.reset();
            // Diagonal guide from left of the stair foot toward where the stringer length label
            // sits.
            pathVert.moveTo((float)(0-dUnitRun),(float)(dRise));
            pathVert.lineTo((float)(dTreads/2*dUnitRun),(float)(dTreads/2*dUnitRise));
            canvas.drawPath(pathVert, myPaint);
    	}
    	else {
            //start drawing
    		canvas.scale(fZoom,fZoom); //set zoom
    		// Stringer layout: the board lies flat along x with its top edge at y = dRise −
    		// dStringerWidth; a smaller margin of 4 unit runs is left for the cut labels on the
    		// left.
    		canvas.translate((float)(4*dUnitRun),(float)(dUnitRise)); //set offset
    		myPaint.setStrokeWidth(iLines);
    		myPaint.setTextSize(iFont);
            dArrowSize = 5 * iArrows;

            //stringer cut profile
    		myPaint.setColor(colFill1);
    		myPaint.setStyle(android.graphics.Paint.Style.FILL);
    		Path pathStringer = new Path();
            // The outline starts on the board's left end, dBeforeAdj below its top edge.
            dPenY += dRise - dUnderAdj;
    		pathStringer.moveTo((float)dPenX, (float)dPenY);
    		// Each pass advances along the board by dBeforeOpp + dAboveAdj; with the defaults
    		// 112.7 + 203.8 ≈ 316.5, and 15 passes ≈ 4748, matching the stringer length.
    		for(x=0; x<dRisers-1; x++){
                dPenY -= dBeforeAdj;
                dPenX += dBeforeOpp;
    		    pathStringer.lineTo((float)dPenX, (float)dPenY);
                dPenY += dBeforeAdj;
    			dPenX += dAboveAdj;
    		    pathStringer.lineTo((float)dPenX, (float)dPenY);
    		}
    		// After the last step the outline drops by the throat, backs off by dAfterOpp, then
    		// reaches the lower edge at (dUnderOpp, dRise) before closing.
    		dPenY += dAfterAdj; //stringer
            dPenX -= dAfterOpp;
    	    pathStringer.lineTo((float) dPenX, (float) dPenY);
    	    pathStringer.lineTo((float) dUnderOpp, (float)dRise);
    	    pathStringer.close();
    		canvas.drawPath(pathStringer, myPaint);

            //stringer board outline
    		myPaint.setColor(colFill2);
            myPaint.setStyle(android.graphics.Paint.Style.STROKE);
            myPaint.setPathEffect(null);

            // Outline of the whole board, dStringerLength long and dStringerWidth wide, stroked
            // over the cut profile; the dash effect was cleared just above so the outline is
            // solid.
            canvas.drawRect(0, (float)(dRise - dStringerWidth), (float)dStringerLength, (float)dRise, myPaint);

            myPaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
            // The three arrows that follow split the board length into the bottom cut (0 to
            // dUnderOpp), the middle, and the top cut (dAfterOpp long).
            myPaint.setColor(colLineDim); //grey

            //bottom row stringer lengths
    		drawArrowLine(myPaint, canvas, dArrowSize, 0, dRise + (dUnitRise/2), dUnderOpp, dRise + (dUnitRise/2)); //1st member of run
    		drawArrowLine(myPaint, canvas, dArrowSize, dUnderOpp, dRise + (dUnitRise/2), dStringerLength-dAfterOpp, dRise + (dUnitRise/2)); //middle members of run
    		drawArrowLine(myPaint, canvas, dArrowSize, dStringerLength-dAfterOpp, dRise + (dUnitRise/2), dStringerLength, dRise + (dUnitRise/2)); //last member of run

            //horizontal arrows for the cut marks
            dSpacer = ((dRise-dStringerWidth)/dRisers)*0.9;
    		// Row spacing for the stacked cut-mark arrows is 90% of an even share of the space
    		// above the board: with the defaults (3022.6 − 292.1) / 16 × 0.9 ≈ 153.6. The first
    		// row spans the full length and each later row ends one step (dBeforeOpp + dAboveAdj)
    		// shorter, giving dRisers rows: 2 drawn here and dRisers−2 in the loop.
    		drawArrowLine(myPaint, canvas, dArrowSize, 0, dRise - dStringerWidth - dSpacer, dStringerLength, dRise - dStringerWidth - dSpacer);
    		drawArrowLine(myPaint, canvas, dArrowSize, 0, dRise - dStringerWidth - 2*dSpacer, dStringerLength-dAboveAdj, dRise - dStringerWidth - (2*dSpacer));
    		dPenX = dStringerLength-dAboveAdj;
    		dPenY = dRise - dStringerWidth - (2*dSpacer);

            for(x=0; x<dRisers-2; x++){
                dPenX -= (dBeforeOpp + dAboveAdj);
                dPenY -= dSpacer;
                drawArrowLine(myPaint, canvas, dArrowSize, 0, dPenY, dPenX, dPenY);
            }

            myPaint.setColor(colLabels); //label on drawing
            myPaint.setStyle(android.graphics.Paint.Style.FILL);
            myPaint.setPathEffect(null);

            //measurements on left side
            sLabel = texStringerLength.getText().toString();
            // Left labels pair with those rows, each baseline half a font below its arrow: the
            // first shows the stringer length text, then dRisers−1 computed lengths that match
            // each row's end x.
            dLabelW = myPaint.measureText(sLabel)+dUnitRun/4;
            dPenY = dRise - dStringerWidth - ((1.0*dSpacer)-(0.5*iFont));
            canvas.drawText(sLabel, (float) (0-dLabelW), (float) (dPenY), myPaint);

            double dLength = dStringerLength - dAboveAdj;
            for(x=0; x<dRisers-1; x++){
                // Formatted without a locked denominator and without yards, whatever the user's
                // bLockedDen and bYards.
                if (imgDiagram.bImperial) {
                    sLabel = fDoubleToFeet(dLength ,false, false, dInchAcc);
                }
                else {
                    sLabel = fDoubleToMeter(dLength);
                }
                dLabelW = myPaint.measureText(sLabel)+dUnitRun/4;
                dPenY -= dSpacer;
                canvas.drawText(sLabel, (float) (0-dLabelW), (float) (dPenY), myPaint);
                dLength -= (dAboveAdj+dBeforeOpp);
            }

            //bottom row measurements

            if (imgDiagram.bImperial) {
                sLabel = fDoubleToFeet(dUnderOpp ,false, false, dInchAcc);
            }
            else {
                sLabel = fDoubleToMeter(dUnderOpp);
            }
            // Bottom labels sit one spacer plus a font below the floor line; the middle one is
            // centred at half the board length.
            dLabelW = myPaint.measureText(sLabel)/2;
            canvas.drawText(sLabel, (float)(dUnderOpp/2 - dLabelW), (float) (dRise + dSpacer+iFont), myPaint);

            if (imgDiagram.bImperial) {
                sLabel = fDoubleToFeet((dStringerLength-dUnderOpp-dAfterOpp),false, false, dInchAcc);
            }
            else {
                sLabel = fDoubleToMeter((dStringerLength-dUnderOpp-dAfterOpp));
            }
            dLabelW = myPaint.measureText(sLabel)/2;
            canvas.drawText(sLabel, (float)(dStringerLength/2 - dLabelW), (float) (dRise + dSpacer+iFont), myPaint);

            if (imgDiagram.bImperial) {
                sLabel = fDoubleToFeet(dAfterOpp,false, false, dInchAcc);
            }
            else {
                sLabel = fDoubleToMeter(dAfterOpp);
            }
            dLabelW = myPaint.measureText(sLabel)/2;
            canvas.drawText(sLabel, (float)(dStringerLength-(dAfterOpp/2) - dLabelW), (float) (dRise + dSpacer+iFont), myPaint);

    		// Draw vertical dotted lines for run
            myPaint.setStyle(android.graphics.Paint.Style.STROKE);
            myPaint.setPathEffect(new DashPathEffect(new float[] {20, 40}, 0));
            myPaint.setColor(colLineDot); //grey dotted

            // Dotted verticals mark each cut position. The first and last (x = 0 and the final
            // step) extend below the board to dRise + 2·dUnitRise, while the inner ones start just
            // above the board. Each moveTo begins a separate segment, so one drawPath draws them
            // all.
            dPenX = dBeforeOpp;
            dPenY = dRise - (1.1 * dStringerWidth);
            Path myPath = new Path();
            myPath.moveTo(0, (float) (dRise + 2*dUnitRise));
            myPath.lineTo(0, 0);
            myPath.moveTo((float)dBeforeOpp, (float)dPenY);
            myPath.lineTo((float)dBeforeOpp, 0);
            for(x=0; x<dRisers-2; x++){
                dPenX +=(dBeforeOpp + dAboveAdj);

                myPath.moveTo((float)(dPenX),(float)(dPenY));
                myPath.lineTo((float)dPenX, 0);
            }
            dPenX += dAboveAdj;
            myPath.moveTo((float)(dPenX),(float)(dRise + 2*dUnitRise));
            myPath.lineTo((float)dPenX, 0);

            // Verticals at the bottom and top cut ends, from the floor line down to the label row.
            myPath.moveTo((float)(dUnderOpp),(float)(dRise + 2*dUnitRise)); //bottom bulkhead
            myPath.lineTo((float)dUnderOpp, (float)dRise);
            myPath.moveTo((float)(dStringerLength-dAfterOpp),(float)(dRise + 2*dUnitRise)); //top bulkhead
            myPath.lineTo((float)(dStringerLength-dAfterOpp), (float)dRise);
            canvas.drawPath(myPath, myPaint);

    	}


        // The title and description are stored with the image in the device's image collection.
        MediaStore.Images.Media.insertImage(getContentResolver(), myBitmap, "Stairs" , "Saved stair diagram from Construction Calc.");
		Toast.makeText(getApplicationContext(), "Saved.  Look in photos to find.", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Copies a view's drawing cache into a separate bitmap, temporarily enabling caching with a
	 * transparent cache background. The previous settings are restored once a cache bitmap exists;
	 * if none was produced, null is returned.
	 */
	private Bitmap getViewBitmap(View v) {
	    // v is your View
	    v.clearFocus();
	    v.setPressed(false);

	    // Saved so they can be put back after the copy.
	    boolean willNotCache = v.willNotCacheDrawing();
	    v.setWillNotCacheDrawing(false);
	    int color = v.getDrawingCacheBackgroundColor();
	    v.setDrawingCacheBackgroundColor(0);

	    // draw image
	    if (color != 0) {
	        // An existing cache built with another background colour is discarded so the rebuild
	        // uses the transparent one.
	        v.destroyDrawingCache();
	    }
	    v.buildDrawingCache();
	    Bitmap cacheBitmap = v.getDrawingCache();

	    Bitmap bitmap = null;
	    if (cacheBitmap != null) {
	        // Copied because the cache bitmap is destroyed on the next line.
	        bitmap = Bitmap.createBitmap(cacheBitmap);
	        
	        v.destroyDrawingCache();
	        v.setWillNotCacheDrawing(willNotCache);
	        v.setDrawingCacheBackgroundColor(color);
	     }

	    return bitmap;
	}
	

	/**
	 * Joins only the non-zero metre, centimetre and millimetre parts, each rounded to a whole
	 * number by fDoubleToString.
	 */
	public String fDoubleToMeter(double dValue)
	{
		String sResult = "";
		double abs = Math.round(Math.abs(dValue));
		// The input is millimetres, and the sign is dropped. Example: 3022.6 rounds to 3023, giving
		// 3m, floor(23 / 10) = 2cm and 3mm, so "3m 2cm 3mm". An input of zero returns an empty
		// string.
		double dMeter = Math.floor(abs / 1000);
		double dCM = Math.floor((abs - 1000 * dMeter) / 10);
		double dMM = Math.round(abs - 1000 * dMeter - 10 * dCM);
		 
		if (dMeter > 0) { sResult = fDoubleToString(dMeter) + "m"; }
		if (dCM > 0) { sResult = sResult + " " + fDoubleToString(dCM) + "cm"; }
		if (dMM > 0) { sResult = sResult + " " + fDoubleToString(dMM) + "mm"; }
		
		return sResult;
	}

    /**
     * Formats a millimetre value as optional yards, feet, whole inches and a reduced inch fraction
     * over dInchAccuracy. For example, 1000 mm is 3.2808 ft, giving 3 feet and 3 inches with 0.370
     * in left over; 0.370 × 64 rounds to 24, and 24/64 reduces to 3/8, so the result is "3'
     * 3-3/8''". Whole inches are appended with no leading space; forms with a fraction get one.
     */
    public String fDoubleToFeet(double dMM, boolean bLockedDen, boolean bYard, double dInchAccuracy)
    {
        String sResult = "";
        // 304.8 mm per foot.
        double dFeet = dMM / 304.8;
        boolean bNegativeFlag = false;
        double dYard = 0;
        int iNum;
        double dRemainder , dBig, dSmall, dDblNum, dNum, dDen, dInch, dInchDen;

        if (dFeet < 0) {
            dFeet = Math.abs(dFeet);
            bNegativeFlag = true;
        }

        // Fraction of a foot, kept before the whole feet are floored.
        dDblNum = dFeet - Math.floor(dFeet);
        dFeet = Math.floor(dFeet);

        if (bYard) {
            dYard = Math.floor(dFeet / 3);
            // With yards on, the whole feet split into yards and 0–2 remaining feet.
            dFeet += -3 * dYard;
            if (bNegativeFlag) {
                dYard *= -1;
            }
        }
        else {
            if (bNegativeFlag) {
                dFeet *= -1;
            }
        }

        // Whole inches, then the fraction of a foot left after removing them.
        dInch = Math.floor(12 * dDblNum);
        dDblNum += -(dInch / 12);

        // Remainders under 0.001 ft (about 0.3 mm) print no fraction.
        if (dDblNum > 0.001) {
            dInchDen = dInchAccuracy;
            // The /100 and ×100 cancel, so this is round(leftover inches × denominator), e.g.
            // 0.370 × 64 = 23.7 → 24.
            iNum = (int) Math.round(12 * dDblNum * (dInchDen / 100) * 100);

            if (!bLockedDen && iNum != 0) {
                //to find greatest common factor
                dRemainder = 10;
                // Euclid's setup; when iNum is larger, both start as the denominator, so the loop
                // stops at once and nothing reduces.
                if (dInchDen >= iNum) {
                    dBig = dInchDen;
                    dSmall = iNum;
                }
                else {
                    dBig = dInchDen;
                    dSmall = dInchDen;
                }

                // Repeated remainders until zero leave the greatest common factor in dSmall: 64,
                // 24 → 16 → 8 → 0, giving 8.
                while (dRemainder != 0) {
                    dRemainder = fRemainder(dBig, dSmall);
					if (dRemainder != 0) {
						dBig = dSmall;
						dSmall = dRemainder;
					}
                }
                dNum = iNum / dSmall;
                dDen = dInchDen / dSmall;
            }
            else {
                dNum = iNum;
                dDen = dInchDen;
            }
            // A zero numerator also zeroes the denominator, so no "0/64" is printed.
            if (dNum == 0) { //prevents -- dNum // dDen
                dDen = 0;
            }
            // A fraction that rounded up to a whole inch (such as 64/64) becomes one more inch.
            if (dNum == dDen & dNum > 0) {// instead make a whole 12-0/12 = 12-0/0
                dInch += 1;
                dNum = 0;
                dDen = 0;
            }
            // Twelve inches carry into one more foot.
            if (dInch == 12) {// prevents -- dInch
                dInch = 0;
                dFeet += 1;
            }
        } else {
            dNum = 0;
            dDen = 0;
        }

        //build result string
        if (dYard > 0) {
            // Yards and feet print only when positive.
            sResult = fDoubleToString(dYard)+ "yd";
        }

        if (dFeet > 0) {
            sResult += fDoubleToString(dFeet)+ "'";
        }

        // Three output shapes: whole inches alone, inches with a fraction, or a fraction alone.
        if ((dInch != 0 & dNum == 0 & dDen == 0)) { //whole inches only
            sResult += fDoubleToString(dInch) + "''";
        }
        else if ((dInch != 0 & (dNum != 0 || dDen != 0))) {//inches with fraction
            sResult += " " + fDoubleToString(dInch) + "-" + fDoubleToString(dNum) + "/" + fDoubleToString(dDen) +"''";
        }
        else if ((dInch == 0 & (dNum != 0 || dDen != 0))) { //fraction only
            sResult += " " + fDoubleToString(dNum) + "/" + fDoubleToString(dDen) +"''";
        }
        return sResult;
    }

    /**
     * big − floor(|big/small|)·small, the ordinary remainder for positive inputs: 64 and 24 give
     * 64 − 2·24 = 16.
     */
    public double fRemainder(double _big, double _small) //_big dividend, _small divisor
    {
        double _result = _big / _small;
        double _mult = Math.floor(Math.abs(_result)) * _small;
        double _remainder = _big-_mult;
        return _remainder;
    }
	
	/**
	 * Rounds to a whole number with "%.0f" in the default locale; callers pass parts that are
	 * already whole or meant to be rounded.
	 */
	public String fDoubleToString(Double dValue)
	{
		Formatter myFormat = new Formatter();
		myFormat.format("%.0f", dValue);
		String sDoubleAsStr = myFormat.toString();
		
		return sDoubleAsStr;
	}
	
	/**
	 * Input pane.
	 */
	public void clickButTab1(View view) {
		//change tabs
		scrollView1.setVisibility(View.VISIBLE);
		scrollView2.setVisibility(View.GONE);
		llMain.setVisibility(View.GONE);
	}
	
	/**
	 * Output pane; recalculates first so the shown results match the current inputs.
	 */
	public void clickButTab2(View view) {
		//change tabs
		scrollView1.setVisibility(View.GONE);
		scrollView2.setVisibility(View.VISIBLE);
		llMain.setVisibility(View.GONE);
		clickButCalc(view);
	}
	
	/**
	 * Diagram pane, redrawn on entry.
	 */
	public void clickButTab3(View view) {
		//change tabs
		scrollView1.setVisibility(View.GONE);
		scrollView2.setVisibility(View.GONE);
		llMain.setVisibility(View.VISIBLE);
		
		fUpdateDrawing(view);
	}
	
	/**
	 * Each of these style buttons steps a value, clamps it, then redraws; onPause saves the new
	 * value.
	 */
	public void clickLinePlus(View view) {
		iLines += 1;
		if (iLines > 20) {iLines = 20;}
		fUpdateDrawing(view);
	}
	
	public void clickLineMinus(View view) {
		iLines -= 1;
		if (iLines < 1) {iLines = 1;}
		fUpdateDrawing(view);
	}
	
	public void clickArrowPlus(View view) {
		iArrows += 2;
		if (iArrows > 50) {iArrows = 50;}
		fUpdateDrawing(view);
	}
	
	public void clickArrowMinus(View view) {
		iArrows -= 2;
		if (iArrows < 6) {iArrows = 6;}
		fUpdateDrawing(view);
	}
	
	public void clickFontPlus(View view) {
		iFont += 5;
		if (iFont > 200) {iFont = 200;}
		fUpdateDrawing(view);
	}
	
	public void clickFontMinus(View view) {
		iFont -= 5;
		if (iFont < 20) {iFont = 20;}
		fUpdateDrawing(view);
	}
	
	/**
	 * Zoom moves in 0.05 steps between 0.1 and 1.
	 */
	public void clickZoomPlus(View view) {
		fZoom+=0.05;
		if (fZoom >1) {fZoom=1;}
		fUpdateDrawing(view);
	}
	
	public void clickZoomMinus(View view) {
		fZoom-=0.05;
		if (fZoom < 0.1) {fZoom=0.1f;}
		fUpdateDrawing(view);
	}
	
	//calculate other dimensions based on 2 basic inputs
    public void clickButCalc(View view) {
        //Unit Rise
        disUnitRise.setdAbs(Method_Unit_Rise(disTotalRise.getdAbs(),disDesiredUnitRise.getdAbs()));

        //Number of Risers
        iRisers = Method_Num_of_Risers(disTotalRise.getdAbs(),disUnitRise.getdAbs());

        //Number of Treads
        iTreads = Method_Num_of_Treads(disTotalRise.getdAbs(),disDesiredUnitRise.getdAbs());

        //button locked?
        if (bLock) {

            //Unit Run
            disUnitRun.setdAbs(disDesiredUnitRun.getdAbs());

            //Total Run
            disTotalRun.setdAbs(Method_Run(iRisers, disUnitRun.getdAbs()));
        } else {
            // Unlocked: the user's total run is split over the treads, so 3810 over 15 treads
            // gives 254. If the rise rounds to one riser, iTreads is 0 and the result is infinite.
            // Locked, the run is instead (risers − 1) × unit run, 15 × 254 = 3810 with the
            // defaults. Before this, 3022.6 / 190.5 = 15.87 rounded to 16 risers gives a unit rise
            // of 188.9 and 15 treads.
            disUnitRun.setdAbs(disTotalRun.getdAbs() / iTreads);
            // Total run takes the desired unit run's unit here, but fRefresh then gives it the
            // total rise's unit.
            disTotalRun.setsUnit(disDesiredUnitRun.getsUnit());
        }

        //Incline Angle
        dIncline = Method_Incline(disTotalRise.getdAbs(), disTotalRun.getdAbs(), disUnitRun.getdAbs());

        //Stairwell Opening
        disOpening.setdAbs(Method_Stairwell_Opening(disUnitRun.getdAbs(), disUnitRise.getdAbs(), disHeadroom.getdAbs(), disFloorThickness.getdAbs()));

        //Stringer Length
        disLength.setdAbs(Method_Stringer_Length(disTotalRun.getdAbs(), disTotalRise.getdAbs(), disUnitRise.getdAbs()));

        //throat
        double dRadConstant = 0.0174532925;
        // Throat is the stringer width minus the tread's depth across the board: 292.1 − 254·sin
        // 36.6° ≈ 140.5 with the defaults.
        double dAboveOpp = Math.sin(dIncline*dRadConstant)*disUnitRun.getdAbs();
        disThroat.setdAbs((disStringerWidth.getdAbs()-dAboveOpp));

        //refresh UI and update drawing
        fRefresh();
        // fRefresh first, because fDrawStairs copies the refreshed field text as labels.
        fUpdateDrawing(view);
    }

    /**
     * Single entry for all redraws: recalculation, style buttons, the diagram tab and both check
     * boxes.
     */
    public void fUpdateDrawing(View view)
    {
        fDrawStairs(view);
    }

    /**
     * Builds a fresh DrawStairs, sizes it from the totals, copies every value and label text into
     * it, and requests a draw.
     */
    public void fDrawStairs(View view) {
        svHDiagram.removeAllViews();
        imgDiagram=new DrawStairs(this);
        imgDiagram.setBackgroundColor(Color.WHITE);

        // Minimum size is twice the total run by 1.5 times the total rise, times the zoom, so the
        // scroll views can pan the whole drawing; the defaults give 7620 × 0.30 = 2286 pixels
        // wide.
        imgDiagram.setMinimumWidth((int) ((disTotalRun.getdAbs()*2) * fZoom));
        imgDiagram.setMinimumHeight((int) ((disTotalRise.getdAbs()*1.5) * fZoom));
        svHDiagram.addView(imgDiagram);

        //pass variables to the drawing view
        imgDiagram.fZoom = fZoom;
        imgDiagram.iLines = iLines;
        imgDiagram.iArrows = iArrows;
        imgDiagram.iFont = iFont;

        imgDiagram.bBandW = cbBandW.isChecked();
        imgDiagram.bStringer = cbStringer.isChecked();
        imgDiagram._dTotalRise = disTotalRise.getdAbs();
        imgDiagram._dTotalRun = disTotalRun.getdAbs();
        imgDiagram._dDesiredUnitRise = disDesiredUnitRise.getdAbs();
        imgDiagram._dDesiredUnitRun = disDesiredUnitRun.getdAbs();
        imgDiagram._dFloorThickness = disFloorThickness.getdAbs();
        imgDiagram._dHeadroom= disHeadroom.getdAbs();
        imgDiagram._dStringerWidth = disStringerWidth.getdAbs();
        imgDiagram._dStringerLength = disLength.getdAbs();
        imgDiagram._dUnitRise = disUnitRise.getdAbs();
        imgDiagram._dUnitRun = disUnitRun.getdAbs();
        imgDiagram._iRisers = iRisers;
        imgDiagram._iTreads = iTreads;
        imgDiagram._dIncline = dIncline;
        imgDiagram._dOpening = disOpening.getdAbs();
        imgDiagram._dLength = disLength.getdAbs();
        imgDiagram._dThroat = disThroat.getdAbs();
        imgDiagram._sTotalRun = texTotalRun.getText().toString();
        imgDiagram._sOpening = texStairwellOpening.getText().toString();
        imgDiagram._sHeadroom = texHeadroom.getText().toString();
        imgDiagram._sTotalRise = texTotalRise.getText().toString();
        imgDiagram._sFloorThickness = texFloorThickness.getText().toString();
        imgDiagram._sThroat = texThroat.getText().toString();
        imgDiagram._sInclineAngle = texInclineAngle.getText().toString();
        imgDiagram._sUnitRun = texUnitRun.getText().toString();
        imgDiagram._sUnitRise = texUnitRise.getText().toString();
        imgDiagram._sStringerLength = texStringerLength.getText().toString();
        imgDiagram.dInchAcc = dInchAcc;

        //imperial labels for inch, feet and yard
        if (disLength.getsUnit().equalsIgnoreCase("inch") || disLength.getsUnit().equalsIgnoreCase("feet") || disLength.getsUnit().equalsIgnoreCase("yard") ) {
            // Imperial when the stringer length unit, copied from total rise by fRefresh, is inch,
            // feet or yard.
            imgDiagram.bImperial = true;
        }
        else {
            imgDiagram.bImperial = false;
        }
        // Schedules the view's onDraw with the values just set.
        imgDiagram.invalidate();
    }

    /**
     * Splits the total rise into the whole number of risers nearest the desired size: 3022.6 /
     * 190.5 = 15.87 → 16, giving 188.9 each. If the ratio rounds to 0, the division yields
     * infinity.
     */
    public double Method_Unit_Rise(double _rise, double _desired_unit_rise)
    {
        return _rise/(Math.round(_rise/_desired_unit_rise));
    }

    /**
     * Called with the actual unit rise from Method_Unit_Rise, so it recovers that same riser
     * count.
     */
    public int Method_Num_of_Risers(double _rise, double _desired_unit_rise)
    {
        return (int) Math.round(_rise/_desired_unit_rise);
    }

    /**
     * One fewer tread than risers.
     */
    public int Method_Num_of_Treads(double _rise, double _desired_unit_rise)
    {
        return ((int) Math.round(_rise/_desired_unit_rise))-1;
    }

    /**
     * Run covers only the treads: (risers − 1) × unit run.
     */
    public double Method_Run(int _num_of_risers, double _unit_run)
    {
        return ((_num_of_risers-1)*_unit_run);
    }

    /**
     * 57.2957795 is 180/π. Adding one unit run to the total gives risers × unit run when locked,
     * so the angle is that of unit rise over unit run: atan(3022.6 / 4064) ≈ 36.6°.
     */
    public double Method_Incline(double _rise, double _run, double _unit_run)
    {
        return 57.2957795 * Math.atan(_rise/(_run + _unit_run));
    }

    /**
     * Horizontal distance the stair slope covers while dropping headroom plus floor thickness:
     * (254 / 188.9) × 2286 ≈ 3074 with the defaults.
     */
    public double Method_Stairwell_Opening(double _unit_run, double _unit_rise, double _headroom, double _floor_thickness)
    {
        return (_unit_run / _unit_rise) * (_headroom+_floor_thickness);
    }

    /**
     * Hypotenuse of the total run and the rise less one unit rise: √(3810² + 2833.7²) ≈ 4748.
     */
    public double Method_Stringer_Length(double _run, double _rise, double _unit_rise)
    {
        return Math.sqrt((_run*_run)+(_rise-_unit_rise)*(_rise-_unit_rise));
    }

	/**
	 * Switches which of total run and unit run is derived, enables or disables the total run field
	 * to match, then recalculates.
	 */
	public void fUnitRunLockToggle(View view) {
		if (bLock) {
			bLock = false;
			butLock.setImageResource(R.mipmap.icon_unlocked);
			texTotalRun.setEnabled(true);
			texTotalRun.setTextColor(Color.BLACK);
		}
		else {
			bLock = true;
			butLock.setImageResource(R.mipmap.icon_locked);
			texTotalRun.setEnabled(false);
			texTotalRun.setTextColor(Color.RED);
		}
		clickButCalc(view);
	}

	//default reset
	public void clickButReset(View view) {
        // Same default values as onResume's first run but with "inch" units; the lock state and
        // drawing style are left as they are.
        disTotalRise.setdAbs(3022.6);
        disTotalRun.setdAbs(3810.0);
        disDesiredUnitRise.setdAbs(190.5);
        disDesiredUnitRun.setdAbs(254.0);
        disFloorThickness.setdAbs(254.0);
        disHeadroom.setdAbs(2032.0);
        disStringerWidth.setdAbs(292.1);
        disTotalRise.setsUnit("inch");
        disTotalRun.setsUnit("inch");
        disDesiredUnitRise.setsUnit("inch");
        disDesiredUnitRun.setsUnit("inch");
        disFloorThickness.setsUnit("inch");
        disHeadroom.setsUnit("inch");
        disStringerWidth.setsUnit("inch");
		fRefresh();
		// Tab 2 recalculates and redraws, then tab 1 brings the user back to the inputs.
		clickButTab2(view);
		clickButTab1(view);
		Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Opens the stairs tutorial page in an external viewer.
	 */
	public void clickButHelp(View view) {
		Intent iWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.stairhelp.example/stairs-tutorial.html"));  
		startActivity(iWebsite);  
	}

    /**
     * Writes the inputs first, then copies units onto the derived distances so the outputs are
     * formatted in input units. Unit rise takes the desired unit rise's unit, unit run takes the
     * desired unit run's, and the rest take the total rise's.
     */
    public void fRefresh() {
        SharedPreferences mySettings;
        //load settings
        mySettings = getSharedPreferences("settings", MODE_PRIVATE);
        String sUnit = mySettings.getString("sActiveUnit", "");
        double dAbs = Double.longBitsToDouble(mySettings.getLong("dAbsActive",0));

        // Every distance is formatted with the same yard, locked-denominator and fraction settings
        // from onResume.
        texTotalRise.setText(disTotalRise.fGetDistanceString(disTotalRise.getdAbs(),bLockedDen,bYards,dInchAcc));
        texTotalRun.setText(disTotalRun.fGetDistanceString(disTotalRun.getdAbs(),bLockedDen,bYards,dInchAcc));
        texDesiredUnitRise.setText(disDesiredUnitRise.fGetDistanceString(disDesiredUnitRise.getdAbs(),bLockedDen,bYards,dInchAcc));
        texDesiredUnitRun.setText(disDesiredUnitRun.fGetDistanceString(disDesiredUnitRun.getdAbs(),bLockedDen,bYards,dInchAcc));
        texFloorThickness.setText(disFloorThickness.fGetDistanceString(disFloorThickness.getdAbs(),bLockedDen,bYards,dInchAcc));
        texHeadroom.setText(disHeadroom.fGetDistanceString(disHeadroom.getdAbs(),bLockedDen,bYards,dInchAcc));
        texStringerWidth.setText(disStringerWidth.fGetDistanceString(disStringerWidth.getdAbs(),bLockedDen,bYards,dInchAcc));

        // Total run is overwritten with the rise's unit after its own field was written, so that
        // field still shows its previous unit until the next refresh.
        disTotalRun.setsUnit(disTotalRise.getsUnit());
        disUnitRise.setsUnit(disDesiredUnitRise.getsUnit());
        disUnitRun.setsUnit(disDesiredUnitRun.getsUnit());
		disOpening.setsUnit(disTotalRise.getsUnit());
		disLength.setsUnit(disTotalRise.getsUnit());
		disThroat.setsUnit(disTotalRise.getsUnit());

		texUnitRise.setText(disUnitRise.fGetDistanceString(disUnitRise.getdAbs(),bLockedDen,bYards,dInchAcc));
		texUnitRun.setText(disUnitRun.fGetDistanceString(disUnitRun.getdAbs(),bLockedDen,bYards,dInchAcc));
		texNumberOfRisers.setText(String.valueOf(iRisers));
		texNumberOfTreads.setText(String.valueOf(iTreads));
		// Incline rounded to two decimals with a degree sign, e.g. 36.6411 → "36.64°".
		texInclineAngle.setText(String.valueOf(Math.round(dIncline*100d)/100d)+"\u00b0");

		texStairwellOpening.setText(disOpening.fGetDistanceString(disOpening.getdAbs(),bLockedDen,bYards,dInchAcc));
		texStringerLength.setText(disLength.fGetDistanceString(disLength.getdAbs(),bLockedDen,bYards,dInchAcc));
		texThroat.setText(disThroat.fGetDistanceString(disThroat.getdAbs(),bLockedDen,bYards,dInchAcc));
	}
	
	/**
	 * Renders a view into a new bitmap of its current size, over its background or white when it
	 * has none.
	 */
	public static Bitmap getBitmapFromView(View view) {
		  Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
		  Canvas canvas = new Canvas(returnedBitmap);
		  Drawable bgDrawable =view.getBackground();
		  if (bgDrawable!=null) 
		    bgDrawable.draw(canvas);
		  else 
		    canvas.drawColor(Color.WHITE);
		  view.draw(canvas);
		  return returnedBitmap;
	}
	
	/**
	 * Draws a line between (mx, my) and (nx, ny) with a filled triangular head at each end. Each
	 * head's tip is on the endpoint, its base centre dScale back along the line, and its base is
	 * 2·dScale/2.5 wide: 100 long and 80 wide with the default arrow factor.
	 */
	public void drawArrowLine(android.graphics.Paint myPaint, Canvas canvas, double dScale, double mx, double my, double nx, double ny ){
		double length = dScale;
		double width = dScale/2.5;
		
		// Drawn from n to m; direction does not matter since both ends get a head.
		canvas.drawLine((float)nx, (float)ny, (float)mx, (float)my, myPaint);
		
		// Angle pointing from n back toward m, so the head's base lies inside the line.
		double r = Math.atan2(ny-my,nx-mx)+Math.PI;
		double bx = nx;
		double by = ny;
		double dx = bx + Math.cos(r)*length;
		double dy = by + Math.sin(r)*length;
		r+=Math.PI/2;
		double ax = dx + Math.cos(r)*width;
		double ay = dy + Math.sin(r)*width;
		double cx = dx - Math.cos(r)*width;
		double cy = dy - Math.sin(r)*width;

        Path myPath = new Path();
        myPath.moveTo((float)ax,(float)ay);
		myPath.lineTo((float)bx, (float)by);
		myPath.lineTo((float)cx, (float)cy);
		myPath.close();

		canvas.drawPath(myPath, myPaint);
		
		// Same construction for the m end, using the angle toward n.
		r = Math.atan2(ny-my,nx-mx);
		bx = mx;
		by = my;
		dx = bx + Math.cos(r)*length;
		dy = by + Math.sin(r)*length;
		// A quarter turn gives the perpendicular used to spread the base corners either side of
		// the line.
		r+=Math.PI/2;
		ax = dx + Math.cos(r)*width;
		ay = dy + Math.sin(r)*width;
		cx = dx - Math.cos(r)*width;
		cy = dy - Math.sin(r)*width;

        Path myPath2 = new Path();
        myPath2.moveTo((float)ax,(float)ay);
		myPath2.lineTo((float)bx, (float)by);
		myPath2.lineTo((float)cx, (float)cy);
		myPath2.close();

		canvas.drawPath(myPath2, myPaint);
	}

    /**
     * Any change of the stringer box redraws; fDrawStairs reads the checked state itself.
     */
    public class listString implements CompoundButton.OnCheckedChangeListener {
		
		@Override
		public void onCheckedChanged(CompoundButton myButton, boolean isChecked) {
            fUpdateDrawing(null);
		}
	}

    /**
     * Any change of the black-and-white box redraws with the matching colour set.
     */
    public class listBandW implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton myButton, boolean isChecked) {
            fUpdateDrawing(null);
        }
    }
	
}
