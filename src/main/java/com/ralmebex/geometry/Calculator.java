/*
 * Works as an Android calculator for lengths, areas and volumes in yards, feet, inches, meters,
 * centimeters and millimeters, as well as plain numbers. Key handlers build the working value
 * dAbsActive digit by digit and attach a unit by filling part fields (yard, foot, inch, fraction,
 * meter, centimeter, millimeter). They then call fUpdateScreen, which rebuilds dAbsActive in
 * millimeters from those parts and redraws whichever of the three value boxes is showing. Operator
 * keys call fEquals, which combines the stored first operand (dLastNumber, sLastUnit, sLastDim)
 * with the current one, checks that their dimensions fit, and writes the result back into the
 * parts. Operands and results go into a history list and a chip bar, memory entries and scale
 * pairs live in two more lists, and onPause saves all three to shared preferences for onResume to
 * reload together with the settings.
 */
package com.ralmebex.geometry;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every handler reads and writes the fields below directly. The visibility of texDisplay,
 * texDispFeet and texDispMeter is part of that state too, because handlers choose their branch by
 * which of the three boxes is showing. Most handlers finish by calling fUpdateScreen to rebuild
 * the value and redraw.
 */
public class Calculator extends AppCompatActivity {

    /**
     * Unit names come from these resources and are compared case-insensitively everywhere. So
     * sActiveUnit, texUnit and the unit strings in saved entries all hold the localized resource
     * text, and the None string marks a plain number with no unit.
     */
    Resources myRes;

    /**
     * Banner built in onCreate and added as the last child of mainLayout.
     */
    private AdView adView;

    /**
     * mainLayout holds the calculator and the banner. llHistory is the list panel that takes its
     * place while open, with llList as its content. llHistButtons is the bar of chips for recorded
     * numbers and operators.
     */
    private LinearLayout mainLayout, llList, llHistory, llHistButtons;

    /**
     * Every key gets a feedback listener in onResume. Two keys also carry state in their tags: bms
     * holds the index of the selected memory entry and bfrom the index of the selected scale pair,
     * both read back with an Integer cast.
     */
    private ImageButton
    bms, bmminus, bmplus, bdel, bc, bca, bm, bcm, bmm, bconv, bpref, blist, byd,
    b7, b8, b9, bplus, bsquare, bft,
    b4, b5, b6, bminus, bcube, bin,
    b1, b2, b3, bmult, broot, bnum, bneg,
    b0, bdecimal, bdiv, bcuberoot, bden, bequals,
    bfrom, bto;

    /**
     * texDim shows the dimension as text: 0 for a plain number, 1 for a length, 2 for an area, 3
     * for a volume. Its tag holds the index of the selected history entry. texMode names the lower
     * box's current mode (history, memory or scale), and texUnit shows the unit label.
     */
    private TextView texDim, texMode, texUnit;

    /**
     * texDisplay shows a plain number, texDispFeet the yard, foot, inch and fraction parts, and
     * texDispMeter the meter, centimeter and millimeter parts; handlers show one of these at a
     * time. The other three form the lower box for history, memory and scale, with one visible per
     * mode.
     */
    private EditText texDisplay, texDispFeet, texDispMeter, texHistory, texMemory, texScale;

    /**
     * Scroll view of the list panel, moved to its bottom after each rebuild so the newest entry is
     * in view.
     */
    private ScrollView svList;

    /**
     * Filter for the list panel: its position selects all entries, results only, lengths, areas or
     * volumes.
     */
    private Spinner spFilter;

    /**
     * Scroll view of the chip bar, moved to its right end after each new chip.
     */
    private HorizontalScrollView svHistory;

    /**
     * sActiveUnit is the unit of the current value and sLastUnit that of the pending first
     * operand. Both hold resource unit names, with None meaning plain.
     */
    private String sActiveUnit, sLastUnit;

    /**
     * bCls makes the next digit start a new plain number; it is set when a parts box is drawn,
     * after a result and on reset. bFeetCls, set by operators and equals, makes that digit also
     * clear the unit parts. bOperator records that the last key was an operator, so a second
     * operator only replaces the pending one. The other flags are settings read in onResume.
     */
    private boolean
    bCls = true, bOperator, bFeetCls, bLockedDen = false, bYard = false, bSound = false, bVibe = true;

    /**
     * dAbsActive is the working value: a plain number when the unit is None, millimeters for a
     * length, and count × unit length for an area or volume (2 ft² is held as 609.6). dAbsFeet and
     * dAbsMeter are the last totals built from parts, and dYard through dMM are the parts
     * themselves. dLastNumber is the pending first operand, dResultEquals the last result, and
     * dInchAccuracy the denominator used for inch fractions.
     */
    private double
    dAbsDisplay = 0, dAbsFeet = 0, dAbsMeter = 0, dAbsActive = 0, dResultEquals = 0, dYard = 0, dInch = 0, dNum = 0, dDen = 0,
    dFeet = 0, dMeter = 0, dCM = 0, dMM = 0, dLastNumber = 0, dInchAccuracy = 64;

    /**
     * iDecAccuracy is the number of decimal places results are rounded to, and iDecAccSetting the
     * places from settings used for plain results and unit conversions. iDecimal is 0 before a
     * point and otherwise one more than the fraction digits typed. iZero counts zeros typed after
     * the point that the value cannot hold yet. iButtonCount counts presses in a row of the same
     * key.
     */
    private int
    iDecAccuracy = 10, iDecAccSetting = 8, iFormat = 0, iDecimal = 0, iZero = 0, iButtonCount = 1;

    /**
     * sLastDim is the pending first operand's dimension as text, sLastButton the id of the last
     * counted key, and sOldOperand the operator the next fEquals applies. A + with dLastNumber 0
     * lets the first operand pass through unchanged.
     */
    private String sLastDim = "0", sLastButton = "", sOldOperand = "+";

    /**
     * Recorded values, newest at index 0, trimmed to 50 whenever fAddNumberToHistory adds one.
     */
    private List<saHistory> maHistory = new ArrayList<>();

    /**
     * Memory entries, newest at index 0, trimmed to 50 whenever MS stores one. M+ and M- change
     * the entry selected by bms's tag.
     */
    private List<saHistory> maMemory = new ArrayList<>();

    /**
     * Scale pairs of a From and a To value, built at index 0 by the From and To keys. The pair
     * selected by bfrom's tag sets the ratio shown in the scale box.
     */
    private List<saScale> maScale = new ArrayList<>();

    /************************************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Finds every view and loads the display font. Listeners and settings are attached in
        // onResume instead, so they are refreshed each time the activity comes back to the front.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calculator);

        // The banner is built in code and appended as the last child of mainLayout, then a plain
        // ad request is loaded into it.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        mainLayout.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest ar = builder.build();
        adView.loadAd(ar);

        bms = (ImageButton) findViewById(R.id.Buttonms);
        bmminus = (ImageButton) findViewById(R.id.Buttonmminus);
        bmplus = (ImageButton) findViewById(R.id.Buttonmplus);
        bdel = (ImageButton) findViewById(R.id.Buttondel);
        bc = (ImageButton) findViewById(R.id.Buttonc);
        bca = (ImageButton) findViewById(R.id.Buttonca);
        bm = (ImageButton) findViewById(R.id.Buttonm);
        bcm = (ImageButton) findViewById(R.id.Buttoncm);
        bmm = (ImageButton) findViewById(R.id.Buttonmm);
        bconv = (ImageButton) findViewById(R.id.Buttonconvert);
        bpref = (ImageButton) findViewById(R.id.Buttonwrench);
        blist = (ImageButton) findViewById(R.id.Buttonlist);
        byd = (ImageButton) findViewById(R.id.Buttonyd);
        b7 = (ImageButton) findViewById(R.id.Button7);
        b8 = (ImageButton) findViewById(R.id.Button8);
        b9 = (ImageButton) findViewById(R.id.Button9);
        bplus = (ImageButton) findViewById(R.id.Buttonplus);
        bsquare = (ImageButton) findViewById(R.id.Buttonsquare);
        bft = (ImageButton) findViewById(R.id.Buttonft);
        b4 = (ImageButton) findViewById(R.id.Button4);
        b5 = (ImageButton) findViewById(R.id.Button5);
        b6 = (ImageButton) findViewById(R.id.Button6);
        bminus = (ImageButton) findViewById(R.id.Buttonminus);
        bcube = (ImageButton) findViewById(R.id.Buttoncube);
        bin = (ImageButton) findViewById(R.id.Buttonin);
        b1 = (ImageButton) findViewById(R.id.Button1);
        b2 = (ImageButton) findViewById(R.id.Button2);
        b3 = (ImageButton) findViewById(R.id.Button3);
        bmult = (ImageButton) findViewById(R.id.Buttonmultiply);
        broot = (ImageButton) findViewById(R.id.Buttonroot);
        bnum = (ImageButton) findViewById(R.id.Buttonnum);
        bneg = (ImageButton) findViewById(R.id.Buttonnegative);
        b0 = (ImageButton) findViewById(R.id.Button0);
        bdecimal = (ImageButton) findViewById(R.id.Buttondecimal);
        bdiv = (ImageButton) findViewById(R.id.Buttondivide);
        bcuberoot = (ImageButton) findViewById(R.id.Buttoncuberoot);
        bden = (ImageButton) findViewById(R.id.Buttonden);
        bequals = (ImageButton) findViewById(R.id.Buttonequals);
        bfrom = (ImageButton) findViewById(R.id.Buttonfrom);
        bto = (ImageButton) findViewById(R.id.Buttonto);

        texDisplay = (EditText) findViewById(R.id.texDisplay);
        texDispFeet = (EditText) findViewById(R.id.texDispFeet);
        texDispMeter = (EditText) findViewById(R.id.texDispMeter);
        texHistory = (EditText) findViewById(R.id.texHistory);
        texMemory = (EditText) findViewById(R.id.texMemory);
        texScale = (EditText) findViewById(R.id.texScale);
        texMode = (TextView) findViewById(R.id.texMode);
        texUnit = (TextView) findViewById(R.id.texUnit);
        texDim = (TextView) findViewById(R.id.texDim);
        llList = (LinearLayout) findViewById(R.id.llList);
        llHistory = (LinearLayout) findViewById(R.id.llHistory);
        svList = (ScrollView) findViewById(R.id.svList);
        svHistory = (HorizontalScrollView) findViewById(R.id.svHistory);
        llHistButtons = (LinearLayout) findViewById(R.id.llHistButtons);

        spFilter = (Spinner) findViewById(R.id.spFilter);

        String fontPath = "fonts/HelveticaNeue-Light.otf";

        // The font comes from the app's assets and is applied only to the three value boxes.
        Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);

        texDisplay.setTypeface(tf);
        texDispFeet.setTypeface(tf);
        texDispMeter.setTypeface(tf);

        // Selection indexes start at 0, the newest entry of each list: texDim's tag for history,
        // bms's for memory and bfrom's for scale. Later lookups cast these tags to Integer, so
        // they must be set before any lookup runs.
        texDim.setTag(0);
        bms.setTag(0);
        bfrom.setTag(0);
        bto.setTag(0);

        myRes = getResources();

        // Both units start as None, so the first value typed is a plain number.
        sLastUnit = myRes.getString(R.string.sNone);

        sActiveUnit = myRes.getString(R.string.sNone);

    }

    /************************************************************************************************/

    @Override
    public void onResume() {

        Log.v("Calculator", "onResume starting...");

        // Runs each time the activity comes to the front: it attaches listeners, reads settings
        // and rebuilds the three lists from saved preferences, so changes made on the settings
        // screen apply on return.
        super.onResume();

        /************* listeners **************************************************************************************/

        bms.setOnTouchListener(new listButtonTouch());
        // A view holds one touch listener, so attaching a fresh one on every resume replaces the
        // old one rather than doubling the feedback.
        bmminus.setOnTouchListener(new listButtonTouch());
        bmplus.setOnTouchListener(new listButtonTouch());
        bdel.setOnTouchListener(new listButtonTouch());
        bc.setOnTouchListener(new listButtonTouch());
        bca.setOnTouchListener(new listButtonTouch());
        bm.setOnTouchListener(new listButtonTouch());
        bcm.setOnTouchListener(new listButtonTouch());
        bmm.setOnTouchListener(new listButtonTouch());
        bconv.setOnTouchListener(new listButtonTouch());
        bpref.setOnTouchListener(new listButtonTouch());
        blist.setOnTouchListener(new listButtonTouch());
        byd.setOnTouchListener(new listButtonTouch());
        b7.setOnTouchListener(new listButtonTouch());
        b8.setOnTouchListener(new listButtonTouch());
        b9.setOnTouchListener(new listButtonTouch());
        bplus.setOnTouchListener(new listButtonTouch());
        bsquare.setOnTouchListener(new listButtonTouch());
        bft.setOnTouchListener(new listButtonTouch());
        b4.setOnTouchListener(new listButtonTouch());
        b5.setOnTouchListener(new listButtonTouch());
        b6.setOnTouchListener(new listButtonTouch());
        bminus.setOnTouchListener(new listButtonTouch());
        bcube.setOnTouchListener(new listButtonTouch());
        bin.setOnTouchListener(new listButtonTouch());
        b1.setOnTouchListener(new listButtonTouch());
        b2.setOnTouchListener(new listButtonTouch());
        b3.setOnTouchListener(new listButtonTouch());
        bmult.setOnTouchListener(new listButtonTouch());
        broot.setOnTouchListener(new listButtonTouch());
        bnum.setOnTouchListener(new listButtonTouch());
        bneg.setOnTouchListener(new listButtonTouch());
        b0.setOnTouchListener(new listButtonTouch());
        bdecimal.setOnTouchListener(new listButtonTouch());
        bdiv.setOnTouchListener(new listButtonTouch());
        bcuberoot.setOnTouchListener(new listButtonTouch());
        bden.setOnTouchListener(new listButtonTouch());
        bequals.setOnTouchListener(new listButtonTouch());
        bfrom.setOnTouchListener(new listButtonTouch());
        bto.setOnTouchListener(new listButtonTouch());

        // Changing the filter rebuilds the list panel at once.
        spFilter.setOnItemSelectedListener(new listFilter());

        /************ settings ****************************************************************************************/

        SharedPreferences mySettings = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // The saved choice is an exponent step: denominator = 2^(choice + 2). The default 4 gives
        // 64ths and 0 gives quarters, and fDoubleToFeet rounds inch fractions to this step.
        dInchAccuracy = mySettings.getInt("spInch", 4);
        dInchAccuracy = Math.pow(2, (dInchAccuracy + 2));

        // Selects the locale used by fFormatDisplay and fFormatDouble; 0 and unknown values use
        // the device default.
        iFormat = mySettings.getInt("spFormat", 0);

        // Two is added to the saved choice, so the default 6 gives 8 decimal places for plain
        // results and conversions.
        iDecAccSetting = (mySettings.getInt("spDec", 6) + 2);

        bLockedDen = mySettings.getBoolean("cbLockedDen",false);

        bYard = mySettings.getBoolean("cbIncludeYards",false);

        bSound = mySettings.getBoolean("cbSound",false);

        bVibe = mySettings.getBoolean("cbVibe",true);

        // Counts written by onPause. They are 0 when nothing has been saved yet, so the loops
        // below do nothing on a first run.
        int iHistCount = mySettings.getInt("histCount",0);
        int iMemCount = mySettings.getInt("memCount",0);
        int iScaleCount = mySettings.getInt("scaleCount",0);

        int iCount;

        // the saved lists replace the ones still held from before the pause
        maHistory.clear();
        maMemory.clear();
        maScale.clear();

        // Each entry is read from keys built from a field name and its index. Doubles were saved
        // as raw long bits, and longBitsToDouble turns them back into exactly the same value.
        for (iCount = 0; iCount < iHistCount; iCount++) {
            String sCount = String.valueOf(iCount);
            saHistory oneHist = new saHistory(this);
            oneHist.setsName(mySettings.getString("histName" + sCount, "empty"));
            oneHist.setsUnit(mySettings.getString("histUnit" + sCount, myRes.getString(R.string.sNone)));
            oneHist.setdAbs(Double.longBitsToDouble(mySettings.getLong("histAbs" + sCount, 0)));
            oneHist.setiDim(mySettings.getInt("histDim" + sCount, 0));
            // Adding at iCount keeps the saved order, so index 0 is again the newest entry.
            maHistory.add(iCount,oneHist);
            Log.v("Calculator", "onResume load history object " + String.valueOf(iCount));
        }

        for (iCount = 0; iCount < iMemCount; iCount++) {
            String sCount = String.valueOf(iCount);
            saHistory oneMem = new saHistory(this);
            oneMem.setsName(mySettings.getString("memName" + sCount, "empty"));
            oneMem.setsUnit(mySettings.getString("memUnit" + sCount, myRes.getString(R.string.sNone)));
            oneMem.setdAbs(Double.longBitsToDouble(mySettings.getLong("memAbs" + sCount, 0)));
            oneMem.setiDim(mySettings.getInt("memDim" + sCount, 0));
            maMemory.add(iCount,oneMem);
            Log.v("Calculator", "onResume load memory object " + String.valueOf(iCount));
        }

        // Scale pairs are restored field by field for both the From and the To side.
        for (iCount = 0; iCount < iScaleCount; iCount++) {
            String sCount = String.valueOf(iCount);
            saScale oneScale = new saScale();
            oneScale.setsFromUnit(mySettings.getString("scaleFromUnit" + sCount,"empty"));
            oneScale.setsToUnit(mySettings.getString("scaleToUnit" + sCount,myRes.getString(R.string.sNone)));
            oneScale.setdFromAbs(Double.longBitsToDouble(mySettings.getLong("scaleFromAbs" + sCount,0)));
            oneScale.setdToAbs(Double.longBitsToDouble(mySettings.getLong("scaleToAbs" + sCount,0)));
            oneScale.setiFromDim(mySettings.getInt("scaleFromDim" + sCount,0));
            oneScale.setiToDim(mySettings.getInt("scaleToDim" + sCount,0));
            maScale.add(iCount,oneScale);
            Log.v("Calculator", "onResume load scale object " + String.valueOf(iCount));
        }

        Log.v("Fenwick_log", "Calculator resumed...");

    }

    /************************************************************************************************/

    @Override
    public void onPause() {

        Log.v("Calculator", "onPause starting...");

        // Saves the current unit and value and then the three lists, which onResume reads back.
        super.onPause();

        SharedPreferences mySettings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySettings.edit();

        myEditor.putString("sActiveUnit",sActiveUnit);

        // The double is stored through its raw bits because preferences have no double type.
        myEditor.putLong("dAbsActive",Double.doubleToRawLongBits(dAbsActive));

        int iCount = 0;

        // Each key gets the entry's index as its suffix. The counter is increased before the
        // check, so writing stops after index 50 and at most 51 entries are written.
        for (saHistory oneHist : maHistory) {
            String sCount = String.valueOf(iCount);
            myEditor.putString("histName" + sCount,oneHist.getsName());
            myEditor.putString("histUnit" + sCount,oneHist.getsUnit());
            myEditor.putLong("histAbs" + sCount,Double.doubleToRawLongBits(oneHist.getdAbs()));
            myEditor.putInt("histDim" + sCount,oneHist.getiDim());
            iCount++;
            if (iCount > 50) {
                break;
            }
            Log.v("Calculator", "onPause save history object "+ String.valueOf(iCount));
        }

        // The count equals the number of entries written, so onResume reads exactly these keys.
        // Keys left over from a longer earlier save stay in the file but are never read.
        myEditor.putInt("histCount", iCount);

        iCount = 0;

        // Memory entries are saved the same way under mem keys.
        for (saHistory oneHist : maMemory) {
            String sCount = String.valueOf(iCount);
            myEditor.putString("memName" + sCount,oneHist.getsName());
            myEditor.putString("memUnit" + sCount,oneHist.getsUnit());
            myEditor.putLong("memAbs" + sCount,Double.doubleToRawLongBits(oneHist.getdAbs()));
            myEditor.putInt("memDim" + sCount,oneHist.getiDim());
            iCount++;
            if (iCount > 50) {
                break;
            }
            Log.v("Calculator", "onPause save memory object "+ String.valueOf(iCount));
        }

        myEditor.putInt("memCount", iCount);

        iCount = 0;

        // Scale pairs are saved under scale keys, with both sides of each pair.
        for (saScale oneScale : maScale) {
            String sCount = String.valueOf(iCount);
            myEditor.putString("scaleFromUnit" + sCount,oneScale.getsFromUnit());
            myEditor.putString("scaleToUnit" + sCount,oneScale.getsToUnit());
            myEditor.putLong("scaleFromAbs" + sCount,Double.doubleToRawLongBits(oneScale.getdFromAbs()));
            myEditor.putLong("scaleToAbs" + sCount,Double.doubleToRawLongBits(oneScale.getdToAbs()));
            myEditor.putInt("scaleFromDim" + sCount,oneScale.getiFromDim());
            myEditor.putInt("scaleToDim" + sCount,oneScale.getiToDim());
            iCount++;
            if (iCount > 50) {
                break;
            }
            Log.v("Calculator", "onPause save scale object "+ String.valueOf(iCount));
        }

        myEditor.putInt("scaleCount", iCount);

        // apply updates the in-memory preferences at once and writes them to storage in the
        // background.
        myEditor.apply();

        Log.v("Calculator", "onPause ended...");

    }

    /*******************************************************************************/


// BUTTON TOUCHES **************************************************************************************/

    public class listButtonTouch implements View.OnTouchListener {
        /**
         * Gives a click sound and a vibration on ACTION_DOWN, each only when its setting is on.
         * Any exception from the feedback is dropped so it cannot disturb the key press. Returning
         * false leaves the event unconsumed, so the key's own click handling still runs.
         */
        @Override
        public boolean onTouch (View v, MotionEvent m)
        {

            switch (m.getAction() )
            {
                case MotionEvent.ACTION_DOWN:
                    try {
                        if (bSound) {
                            mainLayout.playSoundEffect(SoundEffectConstants.CLICK);
                        }
                        if (bVibe) {
                            Vibrator v2 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            // A 28 ms pulse for each key press.
                            v2.vibrate(28);
                        }
                    } catch (Exception e) {
                    }
                    break;
            }

            return false;

        }
    }

    /*******************************************************************************/

    public void fButtonPressMemorySet(View view) {
        // fMemory stores and shows the value. fUpdateScreen then redraws with a non-operator id,
        // which clears bOperator.
        fMemory("MS");
        fUpdateScreen("memory_set");
    }

    /*******************************************************************************/

    public void fButtonPressMemoryPlus(View view) {
        fMemory("M+");
        fUpdateScreen("memory_plus");
    }

    /*******************************************************************************/

    public void fButtonPressMemoryMinus(View view) {
        fMemory("M-");
        fUpdateScreen("memory_minus");
    }

    /*******************************************************************************/

    public void fButtonPressConvert(View view) {
        // Records the current value under the decimal-to-fraction label, then shows it formatted
        // in the history box and switches the lower box to history mode. The throwaway entry is
        // given only the unit and dimension before it formats dAbsActive.
        fAddNumberToHistory(myRes.getString(R.string.sDectoFrac),dAbsActive,sActiveUnit,Integer.valueOf(texDim.getText().toString()));
        saHistory oneConvert = new saHistory(this);
        oneConvert.setsUnit(sActiveUnit);
        oneConvert.setiDim(Integer.valueOf(texDim.getText().toString()));
        texHistory.setText(oneConvert.fGetDistanceString(dAbsActive,bLockedDen,bYard,dInchAccuracy));
        texHistory.setVisibility(view.VISIBLE);
        texMemory.setVisibility(view.GONE);
        texScale.setVisibility(view.GONE);
        texMode.setText(myRes.getString(R.string.sHistory));
        fUpdateScreen("convert");
    }

    /*******************************************************************************/

    public void fButtonPressPref(View view) {
        adView = new AdView(this);
        // Opens the settings screen. The new settings take effect when onResume reads them after
        // the return.
        Intent myIntent = new Intent(view.getContext(), Settings.class);
        Calculator.this.startActivityForResult(myIntent, 0);
        fUpdateScreen("pref");
    }

    /*******************************************************************************/

    public void fButtonPressMeter(View view) {
         // Meter key. sDim keeps the dimension from before the press, because the steps below may
         // overwrite texDim. The centimeter, millimeter, yard, foot and inch keys follow the same
         // steps with their own part and box.
         String sDim = texDim.getText().toString();
        // Counting happens before the branches, so iButtonCount is already 1 for a first press and
        // 2 or 3 for repeats of this key.
        fNumButtonPresses(myRes.getString(R.string.sMeter));
        // A first press, or a fourth in a row, treats the value as a length and restarts the
        // count.
        if (iButtonCount == 4 || iButtonCount == 1) {
            texDim.setText("1");
            iButtonCount = 1;
        }
        // Plain box showing: the typed number becomes the meter part as it is, alongside any parts
        // already entered. Example: 2 then m gives dMeter 2, which fUpdateScreen turns into 2000
        // mm shown as 2m.
        if ((texDispFeet.getVisibility() == view.GONE) & (texDispMeter.getVisibility() == view.GONE)) {
            dMeter = dAbsActive;
            texDispMeter.setVisibility(view.VISIBLE);
            texDisplay.setVisibility(view.GONE);
            texDispFeet.setVisibility(view.GONE);
        }
        else if ((texDispFeet.getVisibility() == view.VISIBLE || texDispMeter.getVisibility() == view.VISIBLE) & (iButtonCount == 1)) {
            fConvertDisplay(myRes.getString(R.string.sMeter), "METRIC", sDim);
            texDim.setText(sDim);
        }
        else {
            // A second or third press in a row makes the value an area or a volume without
            // changing dAbsActive, which already has the count × unit length form. So 5 m, then m
            // again, gives 5 m², and one more m gives 5 m³.
            if ((sLastButton.equalsIgnoreCase(myRes.getString(R.string.sMeter))) & (iButtonCount == 2)) {
                texDim.setText("2");
            }
            else if ((sLastButton.equalsIgnoreCase(myRes.getString(R.string.sMeter))) & (iButtonCount == 3)) {
                texDim.setText("3");
            }
        }
        // The label and sActiveUnit change last, after any conversion has read the old unit.
        texUnit.setText(myRes.getString(R.string.sMeter));
        sActiveUnit = myRes.getString(R.string.sMeter);
        fUpdateScreen(myRes.getString(R.string.sMeter));
    }

    /*******************************************************************************/

    public void fButtonPressCentimeter(View view) {
        // Centimeter key: the same steps as the meter key, using the centimeter part.
        String sDim = texDim.getText().toString();
        fNumButtonPresses("centimeter");
        if (iButtonCount == 4 || iButtonCount == 1) {
            texDim.setText("1");
            iButtonCount = 1;
        }
        if ((texDispFeet.getVisibility() == view.GONE) & (texDispMeter.getVisibility() == view.GONE)) {
            dCM = dAbsActive;
            texDispMeter.setVisibility(view.VISIBLE);
            texDisplay.setVisibility(view.GONE);
            texDispFeet.setVisibility(view.GONE);
        }
        else if ((texDispFeet.getVisibility() == view.VISIBLE || texDispMeter.getVisibility() == view.VISIBLE) & (iButtonCount == 1)) {
            fConvertDisplay(myRes.getString(R.string.sCm), "METRIC", sDim);
            texDim.setText(sDim);
        }
        else {
            if ((sLastButton.equalsIgnoreCase("centimeter")) & (iButtonCount == 2)) {
                texDim.setText("2");
            }
            else if ((sLastButton.equalsIgnoreCase("centimeter")) & (iButtonCount == 3)) {
                texDim.setText("3");
            }
        }
        // The largest metric part present names the unit. Example: 1 m then 20 cm is labeled
        // meters, with 1200 mm as the value.
        if (dMeter == 0) {
            texUnit.setText(myRes.getString(R.string.sCm));
            sActiveUnit = myRes.getString(R.string.sCm);
        }
        else {
            texUnit.setText(myRes.getString(R.string.sMeter));
            sActiveUnit = myRes.getString(R.string.sMeter);
        }
        fUpdateScreen("centimeter");
    }

    /*******************************************************************************/

    public void fButtonPressMillimeter(View view) {
        // Millimeter key: the same steps, using the millimeter part.
        String sDim = texDim.getText().toString();
        fNumButtonPresses("millimeter");
        if (iButtonCount == 4 || iButtonCount == 1) {
            texDim.setText("1");
            iButtonCount = 1;
        }
        if ((texDispFeet.getVisibility() == view.GONE) & (texDispMeter.getVisibility() == view.GONE)) {
            dMM = dAbsActive;
            texDispMeter.setVisibility(view.VISIBLE);
            texDisplay.setVisibility(view.GONE);
            texDispFeet.setVisibility(view.GONE);
        }
        else if ((texDispFeet.getVisibility() == view.VISIBLE || texDispMeter.getVisibility() == view.VISIBLE) & (iButtonCount == 1)) {
            fConvertDisplay(myRes.getString(R.string.sMm), "METRIC", sDim);
            texDim.setText(sDim);
        }
        else {
            if ((sLastButton.equalsIgnoreCase("millimeter")) & (iButtonCount == 2)) {
                texDim.setText("2");
            }
            else if ((sLastButton.equalsIgnoreCase("millimeter")) & (iButtonCount == 3)) {
                texDim.setText("3");
            }
        }
        // Meters win over centimeters, and centimeters over millimeters, when the label is chosen.
        if ((dMeter == 0) & (dCM == 0)) {
            texUnit.setText(myRes.getString(R.string.sMm));
            sActiveUnit = myRes.getString(R.string.sMm);
        }
        else if (dMeter != 0) {
            texUnit.setText(myRes.getString(R.string.sMeter));
            sActiveUnit = myRes.getString(R.string.sMeter);
        }
        else {
            texUnit.setText(myRes.getString(R.string.sCm));
            sActiveUnit = myRes.getString(R.string.sCm);
        }
        fUpdateScreen("millimeter");
    }

    /*******************************************************************************/

    public void fButtonPressList(View view) {

        // Fill the list panel with one button per entry of the active list, filtered by the spinner.

        llList.removeAllViews();

        // Spinner positions: 0 shows every entry, 1 only results (entries named with the equals
        // string), and 2, 3 and 4 only lengths, areas and volumes. Scale pairs are not filtered.
        int iFilter = spFilter.getSelectedItemPosition();

        boolean bAddButton = false;

        // iCount advances for every entry, shown or not, so each button's tag is its index in the
        // list even under a filter.
        int iCount = 0;

        // The lower box's mode, read from texMode, decides which list is shown.
        if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sHistory))) {
            for (saHistory oneHist : maHistory) {
                if (iFilter == 0) {
                    bAddButton = true;
                }
                else if (iFilter == 1 && oneHist.getsName().equals(myRes.getString(R.string.sEquals))) {
                    bAddButton = true;
                }
                else if (iFilter == 2 && oneHist.getiDim() == 1) {
                    bAddButton = true;
                }
                else if (iFilter == 3 && oneHist.getiDim() == 2) {
                    bAddButton = true;
                }
                else if (iFilter == 4 && oneHist.getiDim() == 3) {
                    bAddButton = true;
                }
                // Entries are visited newest first and each view is inserted at the top, so the
                // oldest ends up on top and the newest at the bottom. The label is inserted after
                // its button, which places it just above that button.
                if (bAddButton) {
                    Button myButton = new Button(this);
                    // Entries show as written ("2m"), not in the theme's capitals.
                    myButton.setAllCaps(false);
                    myButton.setText(oneHist.fGetDistanceString(oneHist.getdAbs(), bLockedDen, bYard, dInchAccuracy));
                    myButton.setOnClickListener(fButtonPressListClose(myButton));
                    myButton.setTag(iCount);
                    // Results get a green background.
                    if (oneHist.getsName().equals(myRes.getString(R.string.sEquals))) {
                        myButton.setBackgroundColor(myRes.getColor(R.color.green));
                    }
                    llList.addView(myButton, 0);
                    TextView myTextView = new TextView(this);
                    myTextView.setText(oneHist.getsName());
                    llList.addView(myTextView, 0);
                    bAddButton = false;
                }
                iCount++;
            }
        }
        else if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMemory))) {
            // Memory entries use the same filter but get no label.
            for (saHistory oneHist : maMemory) {
                if (iFilter == 0) {
                    bAddButton = true;
                }
                else if (iFilter == 1 && oneHist.getsName().equals(myRes.getString(R.string.sEquals))) {
                    bAddButton = true;
                }
                else if (iFilter == 2 && oneHist.getiDim() == 1) {
                    bAddButton = true;
                }
                else if (iFilter == 3 && oneHist.getiDim() == 2) {
                    bAddButton = true;
                }
                else if (iFilter == 4 && oneHist.getiDim() == 3) {
                    bAddButton = true;
                }
                if (bAddButton) {
                    Button myButton = new Button(this);
                    myButton.setAllCaps(false);
                    myButton.setText(oneHist.fGetDistanceString(oneHist.getdAbs(),bLockedDen,bYard,dInchAccuracy));
                    myButton.setOnClickListener(fButtonPressListClose(myButton));
                    myButton.setTag(iCount);
                    llList.addView(myButton,0);
                    bAddButton = false;
                }
                iCount++;
            }
        }
        else if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sScale))) {
            // Each pair is shown as From and To through the sfScale format. Each side is formatted
            // by a throwaway entry that is given only its unit and dimension.
            for (saScale oneScale : maScale) {
                String sTempScale;
                saHistory myFrom = new saHistory(this);
                myFrom.setsUnit(oneScale.getsFromUnit());
                myFrom.setiDim(oneScale.getiFromDim());
                double dTempFrom = oneScale.getdFromAbs();
                String sFrom = myFrom.fGetDistanceString(dTempFrom,bLockedDen,bYard,dInchAccuracy);
                saHistory myTo = new saHistory(this);
                myTo.setsUnit(oneScale.getsToUnit());
                myTo.setiDim(oneScale.getiToDim());
                double dTempTo = oneScale.getdToAbs();
                String sTo = myTo.fGetDistanceString(dTempTo,bLockedDen,bYard,dInchAccuracy);
                sTempScale = String.format(myRes.getString(R.string.sfScale),sFrom,sTo);
                Button myButton = new Button(this);
                myButton.setAllCaps(false);
                myButton.setText(sTempScale);
                myButton.setOnClickListener(fButtonPressListClose(myButton));
                myButton.setTag(iCount);
                llList.addView(myButton,0);
                iCount++;
            }
        }

        // The scroll to the bottom, where the newest entry sits, is posted 100 ms later so it runs
        // after the new buttons are in the layout.
        svList.postDelayed(new Runnable() {
            @Override
            public void run() {
                svList.fullScroll(View.FOCUS_DOWN);
            }
        }, 100);

        // The panel takes the calculator's place until a list button or close is pressed.
        mainLayout.setVisibility(View.GONE);

        llHistory.setVisibility(View.VISIBLE);

    }

    /****************************************************************************************/

    View.OnClickListener fButtonPressListClose(final Button button) {

        // Click handler for one list button. The button's tag is the chosen entry's index in the
        // list for the current mode.
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The calculator comes back into view before the entry is loaded.
                mainLayout.setVisibility(view.VISIBLE);
                llHistory.setVisibility(view.GONE);

                // History: the index selects the entry for the history box, and fReturnHistory
                // loads it as the current value.
                if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sHistory))) {
                    texDim.setTag(button.getTag());
                    fReturnHistory();
                }
                else if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMemory))) {
                    // Memory: the index becomes the entry selected for M+ and M-. The memory box
                    // shows it, and then it is loaded as the current value.
                    bms.setTag(button.getTag());
                    Integer iTag = (Integer) bms.getTag();
                    double dTempMM = maMemory.get(iTag).getdAbs();
                    String sTempDisp = maMemory.get(iTag).fGetDistanceString(dTempMM,bLockedDen,bYard,dInchAccuracy);
                    texMemory.setText(sTempDisp);
                    fReturnHistory();
                }
                else if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sScale))) {
                    // Scale: the chosen pair is selected, and fUpdateScreen redraws the scale box
                    // with that pair's ratio.
                    bfrom.setTag(button.getTag());
                    fUpdateScreen("bFrom");
                }

            }
        };

    }

    /****************************************************************************************/

    public void fButtonPressClose(View view) {
        // Closes the panel with nothing chosen; the calculator state is left as it was.
        mainLayout.setVisibility(view.VISIBLE);
        llHistory.setVisibility(view.GONE);
    }

    /****************************************************************************************/

    public void fButtonPressWipe(View view) {
        // Empties only the list for the current mode; the chip bar keeps its chips.
        if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sHistory))) {
            maHistory.clear();
        }
        else if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMemory))) {
            maMemory.clear();
        }
        else if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sScale))) {
            maScale.clear();
        }
        mainLayout.setVisibility(view.VISIBLE);
        llHistory.setVisibility(view.GONE);
    }

    /****************************************************************************************/

    public void fButtonPressYard(View view) {
        // Yard key: the same steps as the meter key, using the yard part and the imperial box.
        // Yards are the largest imperial part, so the label is always yards.
        String sDim = texDim.getText().toString();
        fNumButtonPresses(myRes.getString(R.string.sYard));
        if (iButtonCount == 4 || iButtonCount == 1) {
            texDim.setText("1");
            iButtonCount = 1;
        }
        if ((texDispFeet.getVisibility() == view.GONE) & (texDispMeter.getVisibility() == view.GONE)) {
            dYard = dAbsActive;
            texDispMeter.setVisibility(view.GONE);
            texDisplay.setVisibility(view.GONE);
            texDispFeet.setVisibility(view.VISIBLE);
        }
        else if ((texDispFeet.getVisibility() == view.VISIBLE || texDispMeter.getVisibility() == view.VISIBLE) & (iButtonCount == 1)) {
            fConvertDisplay(myRes.getString(R.string.sYard), "IMPERIAL", sDim);
            texDim.setText(sDim);
        }
        else {
            if ((sLastButton.equalsIgnoreCase(myRes.getString(R.string.sYard))) & (iButtonCount == 2)) {
                texDim.setText("2");
            }
            else if ((sLastButton.equalsIgnoreCase(myRes.getString(R.string.sYard))) & (iButtonCount == 3)) {
                texDim.setText("3");
            }
        }
        texUnit.setText(myRes.getString(R.string.sYard));
        sActiveUnit = myRes.getString(R.string.sYard);
        fUpdateScreen(myRes.getString(R.string.sYard));
    }

    /****************************************************************************************/

    public void fButtonPressFoot(View view) {
        // Foot key: the same steps, using the foot part.
        String sDim = texDim.getText().toString();
        fNumButtonPresses(myRes.getString(R.string.sFeet));
        if (iButtonCount == 4 || iButtonCount == 1) {
            texDim.setText("1");
            iButtonCount = 1;
        }
        if ((texDispFeet.getVisibility() == view.GONE) & (texDispMeter.getVisibility() == view.GONE)) {
            dFeet = dAbsActive;
            texDispMeter.setVisibility(view.GONE);
            texDisplay.setVisibility(view.GONE);
            texDispFeet.setVisibility(view.VISIBLE);
        }
        else if ((texDispFeet.getVisibility() == view.VISIBLE || texDispMeter.getVisibility() == view.VISIBLE) & (iButtonCount == 1)) {
            fConvertDisplay(myRes.getString(R.string.sFeet), "IMPERIAL", sDim);
            texDim.setText(sDim);
        }
        else {
            if ((sLastButton.equalsIgnoreCase(myRes.getString(R.string.sFeet))) & (iButtonCount == 2)) {
                texDim.setText("2");
            }
            else if ((sLastButton.equalsIgnoreCase(myRes.getString(R.string.sFeet))) & (iButtonCount == 3)) {
                texDim.setText("3");
            }
        }
        // A yard part already present names the unit. Example: 1 yd then 2 ft is labeled yards,
        // with (36 + 24) × 25.4 = 1524 mm.
        if (dYard == 0) {
            texUnit.setText(myRes.getString(R.string.sFeet));
            sActiveUnit = myRes.getString(R.string.sFeet);
        }
        else {
            texUnit.setText(myRes.getString(R.string.sYard));
            sActiveUnit = myRes.getString(R.string.sYard);
        }
        fUpdateScreen(myRes.getString(R.string.sFeet));
    }

    /****************************************************************************************/

    public void fButtonPressInch(View view) {
        // Inch key: the same steps, using the inch part. Typing 5, ft, 3, in gives dFeet 5 and
        // dInch 3. The digit 3 brought back the plain box, so the inch key takes the first branch
        // and adds a part instead of converting, giving (60 + 3) × 25.4 = 1600.2 mm.
        String sDim = texDim.getText().toString();
        fNumButtonPresses(myRes.getString(R.string.sInch));
        if (iButtonCount == 4 || iButtonCount == 1) {
            texDim.setText("1");
            iButtonCount = 1;
        }
        if ((texDispFeet.getVisibility() == view.GONE) & (texDispMeter.getVisibility() == view.GONE)) {
            dInch = dAbsActive;
            texDispMeter.setVisibility(view.GONE);
            texDisplay.setVisibility(view.GONE);
            texDispFeet.setVisibility(view.VISIBLE);
        }
        else if ((texDispFeet.getVisibility() == view.VISIBLE || texDispMeter.getVisibility() == view.VISIBLE) & (iButtonCount == 1)) {
            fConvertDisplay(myRes.getString(R.string.sInch), "IMPERIAL", sDim);
            texDim.setText(sDim);
        }
        else {
            if ((sLastButton.equals(myRes.getString(R.string.sInch))) & (iButtonCount == 2)) {
                texDim.setText("2");
            }
            else if ((sLastButton.equals(myRes.getString(R.string.sInch))) & (iButtonCount == 3)) {
                texDim.setText("3");
            }
        }
        // Yards win over feet, and feet over inches, when the label is chosen.
        if ((dYard == 0) & (dFeet == 0)) {
            texUnit.setText(myRes.getString(R.string.sInch));
            sActiveUnit = myRes.getString(R.string.sInch);
        }
        else if (dYard == 0) {
            texUnit.setText(myRes.getString(R.string.sFeet));
            sActiveUnit = myRes.getString(R.string.sFeet);
        }
        else {
            texUnit.setText(myRes.getString(R.string.sYard));
            sActiveUnit = myRes.getString(R.string.sYard);
        }
        fUpdateScreen(myRes.getString(R.string.sInch));
    }

    /****************************************************************************************/

    public void fButtonPressNumerator(View view) {
        // Numerator key: the typed number becomes dNum, and the value is forced to a length in the
        // imperial box, labeled by the largest part present (inches when there is none). The
        // fraction joins the total only once a denominator is set too. Example: 3 then this key,
        // then 4 then the denominator key, adds 3/4 in = 19.05 mm.
        if ((dFeet == 0) & (dYard == 0)) {
            texUnit.setText(myRes.getString(R.string.sInch));
            sActiveUnit = myRes.getString(R.string.sInch);
        }
        else if (dYard == 0) {
            texUnit.setText(myRes.getString(R.string.sFeet));
            sActiveUnit = myRes.getString(R.string.sFeet);
        }
        else {
            texUnit.setText(myRes.getString(R.string.sYard));
            sActiveUnit = myRes.getString(R.string.sYard);
        }
        texDim.setText("1");
        dNum = dAbsActive;
        texDispFeet.setVisibility(view.VISIBLE);
        texDispMeter.setVisibility(view.GONE);
        texDisplay.setVisibility(view.GONE);
        fUpdateScreen("numerator");
        fNumButtonPresses("numerator");
    }

    /****************************************************************************************/

    public void fButtonPressDenominator(View view) {
        // Denominator key: the typed number becomes dDen, with the same label and box rules as the
        // numerator key.
        if ((dFeet == 0) & (dYard == 0)) {
            texUnit.setText(myRes.getString(R.string.sInch));
            sActiveUnit = myRes.getString(R.string.sInch);
        }
        else if (dYard == 0) {
            texUnit.setText(myRes.getString(R.string.sFeet));
            sActiveUnit = myRes.getString(R.string.sFeet);
        }
        else {
            texUnit.setText(myRes.getString(R.string.sYard));
            sActiveUnit = myRes.getString(R.string.sYard);
        }
        texDim.setText("1");
        dDen = dAbsActive;
        texDispFeet.setVisibility(view.VISIBLE);
        texDispMeter.setVisibility(view.GONE);
        texDisplay.setVisibility(view.GONE);
        fUpdateScreen("denominator");
        fNumButtonPresses("denominator");
    }

    /****************************************************************************************/

    public void fButtonPressDelete(View view) {

        // Undoes the last typed character using the same counters as the digit keys. With no
        // point, the last integer digit goes: 123 becomes 12 through the int cast. With iDecimal
        // 1, only the point goes. With iZero above 0, one appended zero goes. Otherwise the last
        // character of the value written out in plain digits (no E notation) is cut, and zeros
        // now at the end become iZero. Example: 1.05 becomes "1.0", held as 1.0 with iZero 1 and
        // shown as "1.0".
        String sAbsActive = BigDecimal.valueOf(dAbsActive).stripTrailingZeros().toPlainString();
        Log.v("Delete", "Pre delete; " + sAbsActive);
        if (iDecimal == 0) {
            // The int cast drops the last digit toward zero: 123 gives 12 and -123 gives -12.
            dAbsActive = (int)(dAbsActive / 10);
        }
        else if (iDecimal == 1) {
            iDecimal = 0;
        }
        else if (iZero > 0) {
            iZero--;
            iDecimal--;
        }
        else {
            sAbsActive = sAbsActive.substring(0,sAbsActive.length() - 1);
            // The scan stops before index 0, so a leading character is never counted as a trailing
            // zero.
            for (int iCount = sAbsActive.length() - 1; iCount > 0; iCount--) {
                if (sAbsActive.charAt(iCount) != '0') {
                    break;
                }
                iZero++;
            }
            dAbsActive = Double.parseDouble(sAbsActive);
            iDecimal--;
        }

        // fUpdateScreen redraws from dAbsActive together with iDecimal and iZero, so a kept point
        // or zero shows again.
        fUpdateScreen("delete");
        fNumButtonPresses("delete");

        Log.v("Delete", "Post delete; " + sAbsActive);
        Log.v("Delete", "Post delete zero; " + String.valueOf(iZero));
        Log.v("Delete", "Post delete decimal; " + String.valueOf(iDecimal));

    }

    /****************************************************************************************/

    public void fButtonPressClear(View view) {

        // Clears only the current entry: the parts behind the showing unit box, the value and the
        // typing counters. The pending operation, the chip bar and the three lists are kept, so an
        // operation can go on with a new second operand.
        if (texDispFeet.getVisibility() == view.VISIBLE) {
            dAbsFeet = 0;
            dYard = 0;
            dFeet = 0;
            dInch = 0;
            dNum = 0;
            dDen = 0;
        }
        else if (texDispMeter.getVisibility() == view.VISIBLE) {
            dAbsMeter = 0;
            dMeter = 0;
            dCM = 0;
            dMM = 0;
        }
        texDisplay.setText("0");
        texDim.setText("0");
        texUnit.setText(myRes.getString(R.string.sNone));
        dAbsActive = 0;
        dAbsDisplay = 0;
        sActiveUnit = myRes.getString(R.string.sNone);
        iDecimal = 0;
        iZero = 0;
        texDisplay.setVisibility(view.GONE);
        texDisplay.setVisibility(view.VISIBLE);
        fUpdateScreen("clear");
        fNumButtonPresses("clear");
    }

    /****************************************************************************************/

    public void fButtonPressClearAll(View view) {
        // Clears everything fReset covers, including the pending operation and the chip bar; the
        // three lists are kept.
        fReset();
        dAbsActive = 0;
        fUpdateScreen("clear");
        fNumButtonPresses("clear");
    }

    /****************************************************************************************/


// BEGIN NUMBER AND SPECIAL FUNCTION BUTTONS ***********************************************************************/


    public void fButtonPress0(View view) {
        // Zero needs its own rule: after the point it cannot change the value, so it is only
        // counted in iZero and shown by fFormatDisplay until a later digit brings it into the
        // value. Example: 1. then 0 gives iDecimal 2 and iZero 1, shown as 1.0, and a following 5
        // adds 5/10² to make 1.05.
        fCls();
        if (iDecimal == 0) {
            dAbsActive = dAbsActive * 10;
        }
        else {
            iDecimal++;
            iZero++;
        }
        fUpdateScreen("0");
        fNumButtonPresses("0");
    }

    public void fButtonPress1(View view) {
        // Digits build the value arithmetically, not as text. Before a decimal point (iDecimal 0)
        // the value shifts left: 12 then 3 gives 123. After the point, iDecimal is one more than
        // the fraction digits typed, so the digit lands at 10^-iDecimal: 1.2 (iDecimal 2) then 5
        // gives 1.25. A non-zero digit resets iZero because the zeros typed before it are now
        // inside the value. The digit takes the value's sign: -1. then 5 gives -1.5.
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            dAbsActive = (dAbsActive * 10) + Math.copySign(1, dAbsActive);
        }
        else {
            dAbsActive += Math.copySign(1, dAbsActive) / Math.pow(10,iDecimal);
            iDecimal++;
        }
        fUpdateScreen("1");
        fNumButtonPresses("1");
    }

    /**
     * Same as key 1 with the digit 2; keys 3 to 9 repeat the pattern.
     */
    public void fButtonPress2(View view) {
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            dAbsActive = (dAbsActive * 10) + Math.copySign(2, dAbsActive);
        }
        else {
            dAbsActive += Math.copySign(2, dAbsActive) / Math.pow(10,iDecimal);
            iDecimal++;
        }
        fUpdateScreen("2");
        fNumButtonPresses("2");
    }

    public void fButtonPress3(View view) {
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            dAbsActive = (dAbsActive * 10) + Math.copySign(3, dAbsActive);
        }
        else {
            dAbsActive += Math.copySign(3, dAbsActive) / Math.pow(10,iDecimal);
            iDecimal++;
        }
        Log.v("Fenwick",String.valueOf(dAbsActive));
        fUpdateScreen("3");
        fNumButtonPresses("3");
        Log.v("Fenwick",String.valueOf(dAbsActive));
    }

    public void fButtonPress4(View view) {
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            dAbsActive = (dAbsActive * 10) + Math.copySign(4, dAbsActive);
        }
        else {
            dAbsActive += Math.copySign(4, dAbsActive) / Math.pow(10,iDecimal);
            iDecimal++;
        }
        fUpdateScreen("4");
        fNumButtonPresses("4");
    }

    public void fButtonPress5(View view) {
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            dAbsActive = (dAbsActive * 10) + Math.copySign(5, dAbsActive);
        }
        else {
            dAbsActive += Math.copySign(5, dAbsActive) / Math.pow(10,iDecimal);
            iDecimal++;
        }
        fUpdateScreen("5");
        fNumButtonPresses("5");
    }

    public void fButtonPress6(View view) {
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            dAbsActive = (dAbsActive * 10) + Math.copySign(6, dAbsActive);
        }
        else {
            dAbsActive += Math.copySign(6, dAbsActive) / Math.pow(10,iDecimal);
            iDecimal++;
        }
        fUpdateScreen("6");
        fNumButtonPresses("6");
    }

    public void fButtonPress7(View view) {
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            dAbsActive = (dAbsActive * 10) + Math.copySign(7, dAbsActive);
        }
        else {
            dAbsActive += Math.copySign(7, dAbsActive) / Math.pow(10,iDecimal);
            iDecimal++;
        }
        fUpdateScreen("7");
        fNumButtonPresses("7");
    }

    public void fButtonPress8(View view) {
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            dAbsActive = (dAbsActive * 10) + Math.copySign(8, dAbsActive);
        }
        else {
            dAbsActive += Math.copySign(8, dAbsActive) / Math.pow(10,iDecimal);
            iDecimal++;
        }
        fUpdateScreen("8");
        fNumButtonPresses("8");
    }

    public void fButtonPress9(View view) {
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            dAbsActive = (dAbsActive * 10) + Math.copySign(9, dAbsActive);
        }
        else {
            dAbsActive += Math.copySign(9, dAbsActive) / Math.pow(10,iDecimal);
            iDecimal++;
        }
        fUpdateScreen("9");
        fNumButtonPresses("9");
    }

    /**
     * A first point only switches to fraction entry, because the value does not change until a
     * digit follows. A second point moves the fraction digits typed so far into the integer part:
     * 1.25 (iDecimal 3) × 10³ / 10 = 125, then iDecimal 1 shows 125. with its point. Pending zeros
     * still count through iDecimal, so 1.0 becomes 10.
     */
    public void fButtonPressDecimal(View view) {
        fCls();
        iZero = 0;
        if (iDecimal == 0) {
            iDecimal = 1;
        }
        else {
            dAbsActive = dAbsActive * Math.pow(10,iDecimal) / 10;
            iDecimal = 1;
        }
        fUpdateScreen("decimal");
        fNumButtonPresses("decimal");
    }

    public void fButtonPressNegative(View view) {
        // Zero is left alone so it does not become -0. A unit display is rebuilt from its parts,
        // so they change sign too.
        if (dAbsActive != 0) {
            dAbsActive = dAbsActive * -1;
            dYard = -dYard;
            dFeet = -dFeet;
            dInch = -dInch;
            dNum = -dNum;
            dMeter = -dMeter;
            dCM = -dCM;
            dMM = -dMM;
        }
        fUpdateScreen("negative");
        fNumButtonPresses("negative");
    }

    public void fButtonPressEquals(View view) {

        // If the previous key was an operator, nothing is evaluated and the chain restarts as
        // after a result: 0 + the next value.
        if (bOperator) {
            sOldOperand = "+";
            dLastNumber = 0;
            sLastUnit = myRes.getString(R.string.sNone);
            sLastDim = "0";
        }
        else {
            fEquals("=");
        }
        // The next digit then also clears the unit parts, so it starts a fresh value.
        bFeetCls = true;
        // The = chip goes in first. fUpdateScreen with the equals id then records the result as a
        // history entry named by the equals string, which is what the list's results filter
        // matches.
        fAddOperatorToHistory("=",1);
        fUpdateScreen(myRes.getString(R.string.sEquals));

    }

    /****************************************************************************************/

    public void fButtonPressPlus(View view) {

        // A second operator in a row only replaces the pending operator and evaluates nothing.
        // Otherwise fEquals applies the pending operator to dLastNumber and the current value and
        // makes + the pending one. Example: 2 + 3 + evaluates 0 + 2 at the first +, then 2 + 3 = 5
        // at the second.
        if (bOperator) {
            sOldOperand = "+";
        }
        else {
            fEquals("+");
        }

        // The result becomes the first operand, and its unit and dimension are read from the
        // display after fEquals has updated them. iDecimal 0 and bFeetCls make the next digits
        // start a fresh integer with no parts left over.
        bOperator = true;
        iDecimal = 0;
        dLastNumber = dResultEquals;
        sLastUnit = texUnit.getText().toString();
        sLastDim = texDim.getText().toString();
        bFeetCls = true;
        fUpdateScreen("+");
        fNumButtonPresses("+");
        // The operator chip comes after the operand's chip recorded by fEquals; a run of operators
        // shows only the last one.
        fAddOperatorToHistory("+",1);

    }

    /****************************************************************************************/

    public void fButtonPressMinus(View view) {

        // Minus key: the same sequence as the plus key, with - pending.
        if (bOperator) {
            sOldOperand = "-";
        }
        else {
            fEquals("-");
        }

        bOperator = true;
        iDecimal = 0;
        dLastNumber = dResultEquals;
        sLastUnit = texUnit.getText().toString();
        sLastDim = texDim.getText().toString();
        bFeetCls = true;
        fUpdateScreen("-");
        fNumButtonPresses("minus");
        fAddOperatorToHistory("-",1);

    }

    /****************************************************************************************/

    public void fButtonPressMultiply(View view) {

        // Multiply key: the same sequence as the plus key, with x pending.
        if (bOperator) {
            sOldOperand = "x";
        }
        else {
            fEquals("x");
        }

        bOperator = true;
        dLastNumber = dResultEquals;
        iDecimal = 0;
        sLastUnit = texUnit.getText().toString();
        sLastDim = texDim.getText().toString();
        bFeetCls = true;
        fUpdateScreen("x");
        fNumButtonPresses("multiply");
        fAddOperatorToHistory("x",1);

    }

    /****************************************************************************************/

    public void fButtonPressDivide(View view) {

        // Divide key: the same sequence as the plus key, with / pending.
        if (bOperator) {
            sOldOperand = "/";
        }
        else {
            fEquals("/");
        }

        bOperator = true;
        dLastNumber = dResultEquals;
        iDecimal = 0;
        sLastUnit = texUnit.getText().toString();
        sLastDim = texDim.getText().toString();
        bFeetCls = true;
        fUpdateScreen("/");
        fNumButtonPresses("divide");
        fAddOperatorToHistory("/",1);

    }

    /****************************************************************************************/

    public void fButtonPressSquare(View view) {

        // fPowers records the operand, raises it and re-splits it. If the result would go past
        // three dimensions, it shows a dialog and leaves the value unchanged.
        fPowers("square");
        fUpdateScreen("square");
        fNumButtonPresses("square");

    }

    /****************************************************************************************/

    public void fButtonPressCube(View view) {

        fPowers("cube");
        fUpdateScreen("cube");
        fNumButtonPresses("cube");


    }

    /****************************************************************************************/

    public void fButtonPressRoot(View view) {

        fPowers("root");
        fUpdateScreen("root");
        fNumButtonPresses("root");

    }

    /****************************************************************************************/

    public void fButtonPressCubeRoot(View view) {

        fPowers("cuberoot");
        fUpdateScreen("cuberoot");
        fNumButtonPresses("cuberoot");

    }

    /****************************************************************************************/

    public void fButtonPressTo(View view) {

        // Scale pairs are built at index 0. A new pair starts when the list is empty or the head
        // already has a To value. Otherwise the value fills the head's empty side, so To and From
        // entered in either order form one pair. The list is capped at 50. The head is selected.
        if (maScale.size() == 0) {
            maScale.add(0,new saScale());
        }
        else if (maScale.get(0).getdToAbs() != 0) {
            maScale.add(0,new saScale());
        }
        if (maScale.size() > 50) {
            maScale.remove(50);
        }
        maScale.get(0).setdToAbs(dAbsActive);
        maScale.get(0).setsToUnit(sActiveUnit);
        maScale.get(0).setiToDim(Integer.valueOf(texDim.getText().toString()));
        // The newest pair, the one just filled, is selected for the scale box.
        bfrom.setTag(0);

        texMode.setText(myRes.getString(R.string.sScale));
        texMemory.setVisibility(view.GONE);
        texScale.setVisibility(view.VISIBLE);
        texHistory.setVisibility(view.GONE);

        // fReset clears the calculator so the next value is typed fresh, and the scale box then
        // shows it scaled by the selected pair.
        fReset();

        fUpdateScreen("to");

    }

    /********************************************************************************/

    public void fButtonPressFrom(View view) {

        // Mirrors the To key for the From side: a new pair starts when the list is empty or the
        // head already has a From value, and the value then fills the head's From side.
        if (maScale.size() == 0) {
            maScale.add(0,new saScale());
        }
        else if (maScale.get(0).getdFromAbs() != 0) {
            maScale.add(0,new saScale());
        }
        if (maScale.size() > 50) {
            maScale.remove(50);
        }
        maScale.get(0).setdFromAbs(dAbsActive);
        maScale.get(0).setsFromUnit(sActiveUnit);
        maScale.get(0).setiFromDim(Integer.valueOf(texDim.getText().toString()));
        bfrom.setTag(0);

        texMode.setText(myRes.getString(R.string.sScale));
        texMemory.setVisibility(view.GONE);
        texScale.setVisibility(view.VISIBLE);
        texHistory.setVisibility(view.GONE);

        fReset();

        fUpdateScreen("from");

    }

    /****************************************************************************************/

    public void fPowers(String sPowerKey) {

        // The operand is recorded first. A plain value is raised directly. A value with a unit is
        // divided by the unit's length in millimeters to get a count, raised, rounded, stored back
        // as count × unit length, and re-split. Example: 3 ft (914.4 mm) squared gives 9, stored
        // as 2743.2. Squaring or cubing a length gives an area or volume, and the square root of
        // an area or cube root of a volume a length; past 3 dimensions nothing changes.
        int iDim = Integer.valueOf(texDim.getText().toString());
        // Square and cube multiply the dimension. A square root of an area or a cube root of a
        // volume brings it back to 1, and any other root leaves it unchanged, so the root of a
        // length stays a length.
        int iNewDim = iDim;
        if (sPowerKey.equalsIgnoreCase("square")) {
            iNewDim = iDim * 2;
        }
        else if (sPowerKey.equalsIgnoreCase("cube")) {
            iNewDim = iDim * 3;
        }
        else if ((sPowerKey.equalsIgnoreCase("root") && iDim == 2) || (sPowerKey.equalsIgnoreCase("cuberoot") && iDim == 3)) {
            iNewDim = 1;
        }
        // A result past volume, such as squaring an area (2 × 2 = 4), shows a dialog and returns
        // before anything is recorded or changed.
        if (iNewDim > 3) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(myRes.getString(R.string.sDimError));
            dialogBuilder.setMessage(myRes.getString(R.string.sDimErrorMess3));
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton(myRes.getString(R.string.sOK), null);
            dialogBuilder.show();
            return;
        }

        fAddNumberToHistory(sPowerKey, dAbsActive, sActiveUnit, iDim);

        double dTemp = 0;

        // Plain box: the number is raised directly and rounded. The text set here is redrawn by
        // fUpdateScreen afterwards.
        if (texDisplay.getVisibility() == View.VISIBLE) {
            if (sPowerKey.equalsIgnoreCase("root")) {
                dAbsActive = Math.sqrt(dAbsActive);
            }
            else if (sPowerKey.equalsIgnoreCase("cuberoot")) {
                dAbsActive = Math.pow(dAbsActive, 1.0 / 3);
            }
            else if (sPowerKey.equalsIgnoreCase("square")) {
                dAbsActive = Math.pow(dAbsActive, 2);
            }
            else if (sPowerKey.equalsIgnoreCase("cube")) {
                dAbsActive = Math.pow(dAbsActive, 3);
            }
            dAbsActive = fRoundDouble(dAbsActive, iDecAccuracy);
            dAbsDisplay = dAbsActive;
            String sTemp = Double.toString(dAbsActive);
            texDisplay.setText(sTemp);
        }
        else if ((texDispFeet.getVisibility() == View.VISIBLE) & sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
            if (sPowerKey.equalsIgnoreCase("root")) {
                dTemp = fRoundDouble(Math.sqrt(dAbsActive / 914.4), iDecAccuracy);
            }
            else if (sPowerKey.equalsIgnoreCase("cuberoot")) {
                dTemp = fRoundDouble(Math.pow(dAbsActive / 914.4, 1.0 / 3), iDecAccuracy);
            }
            else if (sPowerKey.equalsIgnoreCase("square")) {
                dTemp = fRoundDouble(Math.pow(dAbsActive / 914.4, 2), iDecAccuracy);
            }
            else if (sPowerKey.equalsIgnoreCase("cube")) {
                dTemp = fRoundDouble(Math.pow(dAbsActive / 914.4, 3), iDecAccuracy);
            }
            fDoubleToFeet(dTemp * 3);
            dAbsActive = dTemp * 914.4;
            dAbsFeet = dTemp * 914.4;
        }
        else if ((texDispFeet.getVisibility() == View.VISIBLE) & sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
            // Feet: count = value ÷ 304.8, passed to fDoubleToFeet as it is.
            if (sPowerKey.equalsIgnoreCase("root")) {
                dTemp = fRoundDouble(Math.sqrt(dAbsActive / 304.8), iDecAccuracy);
            }
            else if (sPowerKey.equalsIgnoreCase("cuberoot")) {
                dTemp = fRoundDouble(Math.pow(dAbsActive / 304.8, 1.0 / 3), iDecAccuracy);
            }
            else if (sPowerKey.equalsIgnoreCase("square")) {
                dTemp = fRoundDouble(Math.pow(dAbsActive / 304.8, 2), iDecAccuracy);
            }
            else if (sPowerKey.equalsIgnoreCase("cube")) {
                dTemp = fRoundDouble(Math.pow(dAbsActive / 304.8, 3), iDecAccuracy);
            }
            fDoubleToFeet(dTemp);
            dAbsActive = dTemp * 304.8;
            dAbsFeet = dTemp * 304.8;
        }
        else if ((texDispFeet.getVisibility() == View.VISIBLE) & sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
            // Inches: count = value ÷ 25.4. fDoubleToFeet takes feet, so it gets count ÷ 12.
            if (sPowerKey.equalsIgnoreCase("root")) {
                dTemp = fRoundDouble(Math.sqrt(dAbsActive / 25.4), iDecAccuracy);
            }
            else if (sPowerKey.equalsIgnoreCase("cuberoot")) {
                dTemp = fRoundDouble(Math.pow(dAbsActive / 25.4, 1.0 / 3), iDecAccuracy);
            }
            else if (sPowerKey.equalsIgnoreCase("square")) {
                dTemp = fRoundDouble(Math.pow(dAbsActive / 25.4, 2), iDecAccuracy);
            }
            else if (sPowerKey.equalsIgnoreCase("cube")) {
                dTemp = fRoundDouble(Math.pow(dAbsActive / 25.4, 3), iDecAccuracy);
            }
            fDoubleToFeet(dTemp / 12);
            dAbsActive = dTemp * 25.4;
            dAbsFeet = dTemp * 25.4;
        }
        else if ((texDispMeter.getVisibility() == View.VISIBLE) & sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
            // Meters: count = value ÷ 1000. fDoubleToMeter takes millimeters, so it gets count ×
            // 1000.
            if (sPowerKey.equalsIgnoreCase("root")) {
                dTemp = fRoundDouble(Math.sqrt(dAbsActive / 1000), iDecAccuracy);
            }
            else if (sPowerKey.equalsIgnoreCase("cuberoot")) {
                dTemp = fRoundDouble(Math.pow(dAbsActive / 1000, 1.0 / 3), iDecAccuracy);
            }
            else if (sPowerKey.equalsIgnoreCase("square")) {
                dTemp = fRoundDouble(Math.pow(dAbsActive / 1000, 2), iDecAccuracy);
            }
            else if (sPowerKey.equalsIgnoreCase("cube")) {
                dTemp = fRoundDouble(Math.pow(dAbsActive / 1000, 3), iDecAccuracy);
            }
            fDoubleToMeter(dTemp * 1000);
            dAbsActive = dTemp * 1000;
            dAbsMeter = dTemp * 1000;
        }
        else if ((texDispMeter.getVisibility() == View.VISIBLE) & sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
            // Centimeters: count = value ÷ 10, passed back × 10.
            if (sPowerKey.equalsIgnoreCase("root")) {
                dTemp = fRoundDouble(Math.sqrt(dAbsActive / 10), iDecAccuracy);
            }
            else if (sPowerKey.equalsIgnoreCase("cuberoot")) {
                dTemp = fRoundDouble(Math.pow(dAbsActive / 10, 1.0 / 3), iDecAccuracy);
            }
            else if (sPowerKey.equalsIgnoreCase("square")) {
                dTemp = fRoundDouble(Math.pow(dAbsActive / 10, 2), iDecAccuracy);
            }
            else if (sPowerKey.equalsIgnoreCase("cube")) {
                dTemp = fRoundDouble(Math.pow(dAbsActive / 10, 3), iDecAccuracy);
            }
            fDoubleToMeter(dTemp * 10);
            dAbsActive = dTemp * 10;
            dAbsMeter = dTemp * 10;
        }
        else if ((texDispMeter.getVisibility() == View.VISIBLE) & sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
            // Millimeters: the value is itself the count.
            if (sPowerKey.equalsIgnoreCase("root")) {
                dTemp = fRoundDouble(Math.sqrt(dAbsActive), iDecAccuracy);
            }
            else if (sPowerKey.equalsIgnoreCase("cuberoot")) {
                dTemp = fRoundDouble(Math.pow(dAbsActive, 1.0 / 3), iDecAccuracy);
            }
            else if (sPowerKey.equalsIgnoreCase("square")) {
                dTemp = fRoundDouble(Math.pow(dAbsActive, 2), iDecAccuracy);
            }
            else if (sPowerKey.equalsIgnoreCase("cube")) {
                dTemp = fRoundDouble(Math.pow(dAbsActive, 3), iDecAccuracy);
            }
            fDoubleToMeter(dTemp);
            dAbsActive = dTemp;
            dAbsMeter = dTemp;
        }

        // An area or volume is held as one count in the unit's part, not split as a length.
        if (iNewDim > iDim) {
            dYard = dFeet = dInch = dNum = dDen = dMeter = dCM = dMM = 0;
            fSplitPlainResult(dAbsActive, iNewDim);
        }
        // The new dimension is set last, after fSplitPlainResult, which reads only sActiveUnit and
        // the dimension passed to it.
        texDim.setText(String.valueOf(iNewDim));

    }

    /****************************************************************************************/

    // cycle the lower box between history, memory and scale.

    public void fButtonPressDisplay(View view) {

        Log.v("Fenwick", Integer.toString(texDisplay.getWidth()));

        texDisplay.scrollTo(texDisplay.getScrollX() - 1048156, 0);

        // Cycles the lower box history → memory → scale → history and updates texMode, which the
        // list panel and list buttons read to pick their list.
        if (texHistory.getVisibility() == View.VISIBLE) {
            texHistory.setVisibility(View.GONE);
            texMemory.setVisibility(View.VISIBLE);
            texScale.setVisibility(View.GONE);
            texMode.setText(myRes.getString(R.string.sMemory));
        }
        else if (texMemory.getVisibility() == View.VISIBLE) {
            texHistory.setVisibility(View.GONE);
            texMemory.setVisibility(View.GONE);
            texScale.setVisibility(View.VISIBLE);
            texMode.setText(myRes.getString(R.string.sScale));
        }
        else if (texScale.getVisibility() == View.VISIBLE) {
            texHistory.setVisibility(View.VISIBLE);
            texMemory.setVisibility(View.GONE);
            texScale.setVisibility(View.GONE);
            texMode.setText(myRes.getString(R.string.sHistory));
        }

    }

    /****************************************************************************************/



// BEGIN SUPPORTING FUNCTIONS **************************************************************************************/

    public void fCls()

    {

        // Called first by every digit key and by the point key. With bCls set, the first digit
        // after a shown unit value or result starts a new plain number in the plain box. The unit
        // parts stay, so the next unit key adds another part, as in 5 ft then 3 in.
        if (bCls) {
            Log.v("Fenwick", "fCls first condition.");
            dAbsActive = 0;
            texUnit.setText(myRes.getString(R.string.sNone));
            sActiveUnit = myRes.getString(R.string.sNone);
            texDim.setText("0");
            texDisplay.setVisibility(View.VISIBLE);
            texDispFeet.setVisibility(View.GONE);
            texDispMeter.setVisibility(View.GONE);
            iDecimal = 0;
            iZero = 0;
            bCls = false;
        }

        // With bFeetCls set, after an operator or equals, the parts are cleared as well, so the
        // second operand starts empty.
        if (bFeetCls) {
            dYard = 0;
            dFeet = 0;
            dInch = 0;
            dNum = 0;
            dDen = 0;
            dMeter = 0;
            dCM = 0;
            dMM = 0;
            bFeetCls = false;
        }

    }

    /****************************************************************************************/

    public void fReset()

    {
        // Full reset of the calculator: value, parts, pending operation, typing counters and the
        // chip bar. The history, memory and scale lists are not touched. bCls makes the next digit
        // start fresh in the plain box.
        llHistButtons.removeAllViews();
        texDisplay.setText("0");
        texDim.setText("0");
        texHistory.setText("");
        texUnit.setText(myRes.getString(R.string.sNone));
        sActiveUnit = myRes.getString(R.string.sNone);
        dAbsActive = 0;
        dAbsFeet = 0;
        dAbsMeter = 0;
        dAbsDisplay = 0;
        dLastNumber = 0;
        sLastUnit = myRes.getString(R.string.sNone);
        sLastDim = "0";
        dYard = 0;
        dFeet = 0;
        dInch = 0;
        dNum = 0;
        dDen = 0;
        sOldOperand = "+";
        dMeter = 0;
        dCM = 0;
        dMM = 0;
        iDecimal = 0;
        iZero = 0;
        bCls = true;
        texDisplay.setVisibility(View.VISIBLE);
        texDispFeet.setVisibility(View.GONE);
        texDispMeter.setVisibility(View.GONE);

    }

    /****************************************************************************************/

    public void fUpdateScreen (String sButtonID)

    {

        // Keep last digit or unit at end of box.

        if (texDisplay.getText().length() > 2) {
            texDisplay.setSelection(texDisplay.getText().length() - 1);
        }

        if (texDispFeet.getText().length() > 2) {
            texDispFeet.setSelection(texDispFeet.getText().length() - 1);
        }

        if (texDispMeter.getText().length() > 2) {
            texDispMeter.setSelection(texDispMeter.getText().length() - 1);
        }

        if (texHistory.getText().length() > 2) {
            texHistory.setSelection(texHistory.getText().length() - 1);
        }

        if (texScale.getText().length() > 2) {
            texScale.setSelection(texScale.getText().length() - 1);
        }

        if (texMemory.getText().length() > 2) {
            texMemory.setSelection(texMemory.getText().length() - 1);
        }

        // Only operator ids leave bOperator set, and every other redraw clears it. That is how a
        // digit typed after an operator lets the next operator evaluate again.
        if ((sButtonID.equalsIgnoreCase("+")) || (sButtonID.equalsIgnoreCase("-")) || (sButtonID.equalsIgnoreCase("x")) || (sButtonID.equalsIgnoreCase("/")) || (sButtonID.equalsIgnoreCase("exp"))) {
            bOperator = true;
        }
        else {
            bOperator = false;
        }

        // Rounding to 10 places removes binary noise from digit arithmetic: 0.30000000000000004
        // scales to 3000000000.0000005, floors to 3000000000 and comes back as 0.3.
        dAbsActive = fRoundDouble(dAbsActive, 10);

        // Plain box: if a unit label is still set, the number is read as a count of that unit and
        // scaled to millimeters (2 with feet gives 609.6). With None the number is unchanged.
        if (texDisplay.getVisibility() == View.VISIBLE) {
            texDispFeet.setVisibility(View.GONE);
            texDispMeter.setVisibility(View.GONE);
            if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sNone))) {
                dAbsDisplay = dAbsActive;
            }
            else if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                dAbsDisplay = dAbsActive * 914.4;
            }
            else if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                dAbsDisplay = dAbsActive * 304.8;
            }
            else if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                dAbsDisplay = dAbsActive * 25.4;
            }
            else if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                dAbsDisplay = dAbsActive * 1000;
            }
            else if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                dAbsDisplay = dAbsActive * 10;
            }
            else if (texUnit.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                dAbsDisplay = dAbsActive;
            }
            // fFormatDisplay adds the pending point and zeros, so 1. and 1.0 show while typing.
            dAbsActive = dAbsDisplay;
            texUnit.setVisibility(View.GONE);
            texDisplay.setText(fFormatDisplay(dAbsActive));
        }
        else if (texDispFeet.getVisibility() == View.VISIBLE) {
            // The fraction counts only when both parts are non-zero, so no division by zero occurs
            // while the denominator is still missing. Example: 2 ft 3/4 in gives (24 + 0.75) ×
            // 25.4 = 628.65 mm. A part typed after ± joins the negative value, so all parts
            // share one sign.
            if (dYard < 0 || dFeet < 0 || dInch < 0 || dNum < 0) {
                dYard = -Math.abs(dYard);
                dFeet = -Math.abs(dFeet);
                dInch = -Math.abs(dInch);
                dNum = -Math.abs(dNum);
            }
            if ((dNum != 0) & (dDen != 0)) {
                dAbsFeet = (((dYard * 36) + (dFeet * 12) + dInch + (dNum / dDen)) * 25.4);
            }
            else {
                dAbsFeet = (((dYard * 36) + (dFeet * 12) + dInch) * 25.4);
            }
            dAbsActive = dAbsFeet;
            String sTemp;
            // The parts share the value's sign, which is shown once in front.
            texDispFeet.setText(dAbsFeet < 0 ? "-" : "");
            // Parts are appended largest first with their marks, so 5 ft 3 in shows as 5' 3''.
            if (dYard != 0) {
                sTemp = texDispFeet.getText().toString() + fDoubleToString(Math.abs(dYard)) + myRes.getString(R.string.sYd) + " ";
                texDispFeet.setText(sTemp);
            }
            if (dFeet != 0) {
                sTemp = texDispFeet.getText().toString() + fDoubleToString(Math.abs(dFeet)) + "' ";
                texDispFeet.setText(sTemp);
            }
            // Inches and fraction: a fraction shows as 3-3/4'' or 3/4''. While only one of
            // numerator and denominator is set, the box shows 0 for the other, but the total
            // leaves the fraction out.
            if (!(((dInch == 0) & (dNum == 0)) & (dDen == 0))) {
                if (((dInch != 0) & (dNum == 0)) & (dDen == 0)) {
                    sTemp = texDispFeet.getText().toString() + fDoubleToString(Math.abs(dInch)) + "'' ";
                    texDispFeet.setText(sTemp);
                }
                else if ((dInch != 0) & ((dNum != 0) | (dDen != 0))) {
                    sTemp = texDispFeet.getText().toString() + fDoubleToString(Math.abs(dInch)) + "-" + fDoubleToString(Math.abs(dNum)) + "/" + fDoubleToString(dDen) + "''";
                    texDispFeet.setText(sTemp);
                }
                else if ((dInch == 0) & ((dNum != 0) | (dDen != 0))) {
                    sTemp = texDispFeet.getText().toString() + fDoubleToString(Math.abs(dNum)) + "/" + fDoubleToString(dDen) + "''";
                    texDispFeet.setText(sTemp);
                }
            }
            // With every part zero, the box shows 0'.
            if (((((dYard == 0) & (dFeet == 0)) & (dInch == 0)) & (dDen == 0)) & (dNum == 0)) {
                texDispFeet.setText("0'");
            }
            texUnit.setVisibility(View.VISIBLE);
            // bCls makes the next digit start a new number while the parts stay.
            bCls = true;
        }
        else if (texDispMeter.getVisibility() == View.VISIBLE) {
            // Example: 1 m 23 cm 5 mm gives 1235 mm. Parts share one sign, as above.
            if (dMeter < 0 || dCM < 0 || dMM < 0) {
                dMeter = -Math.abs(dMeter);
                dCM = -Math.abs(dCM);
                dMM = -Math.abs(dMM);
            }
            dAbsMeter = (dMeter * 1000) + (dCM * 10) + dMM;
            dAbsActive = dAbsMeter;
            String sTemp;
            texDispMeter.setText(dAbsMeter < 0 ? "-" : "");
            if (dMeter != 0) {
                sTemp = texDispMeter.getText().toString() + fDoubleToString(Math.abs(dMeter)) + "m ";
                texDispMeter.setText(sTemp);
            }
            if (dCM != 0) {
                sTemp = texDispMeter.getText().toString() + fDoubleToString(Math.abs(dCM)) + "cm ";
                texDispMeter.setText(sTemp);
            }
            if (dMM != 0) {
                sTemp = texDispMeter.getText().toString() + fDoubleToString(Math.abs(dMM)) + myRes.getString(R.string.sMmLC);
                texDispMeter.setText(sTemp);
            }
            // With every part zero, the box shows 0.
            if (((dMeter == 0) & (dCM == 0)) & (dMM == 0)) {
                texDispMeter.setText("0");
            }
            texUnit.setVisibility(View.VISIBLE);
            bCls = true;
        }

        // turn dim on and off.

        if (texDim.getText().toString().equalsIgnoreCase("0")) {
            // Plain numbers and lengths hide the dimension label; only areas and volumes show it.
            texDim.setVisibility(View.GONE);
        }
        else if (texDim.getText().toString().equalsIgnoreCase("1")) {
            texDim.setVisibility(View.GONE);
        }
        else if (texDim.getText().toString().equalsIgnoreCase("2")) {
            texDim.setVisibility(View.VISIBLE);
        }
        else if (texDim.getText().toString().equalsIgnoreCase("3")) {
            texDim.setVisibility(View.VISIBLE);
        }

        // Scale box: shows the current value converted by the selected pair's ratio, in the pair's
        // To unit.
        if ((texScale.getVisibility() == View.VISIBLE) && (maScale.size() > 0)) {
            saHistory myHist = new saHistory(this);
            saScale myScale = maScale.get((Integer) bfrom.getTag());
            myHist.setsUnit(myScale.getsToUnit());
            // Example: a pair from 1 in (25.4) to 4 ft (1219.2) has ratio 48, so 2 in (50.8)
            // becomes 2438.4 mm, formatted in feet. The entry is given only the To unit, not a
            // dimension.
            double myAbs = dAbsActive * (myScale.getdToAbs() / myScale.getdFromAbs());
            String myDist = myHist.fGetDistanceString(myAbs,bLockedDen,bYard,dInchAccuracy);
            texScale.setText(myDist);
            // When the result formats as 0, empty, nan or 0.0, the box shows the pair itself
            // through the sfScale format instead.
            if (texScale.getText().toString().equalsIgnoreCase("0")
                    || texScale.getText().toString().equalsIgnoreCase("")
                    || texScale.getText().toString().equalsIgnoreCase("nan")
                    || texScale.getText().toString().equalsIgnoreCase("0.0")) {
                String sTempScale;
                saHistory myFrom = new saHistory(this);
                myFrom.setsUnit(myScale.getsFromUnit());
                myFrom.setiDim(myScale.getiFromDim());
                double dTempFrom = myScale.getdFromAbs();
                String sFrom = myFrom.fGetDistanceString(dTempFrom,bLockedDen,bYard,dInchAccuracy);
                saHistory myTo = new saHistory(this);
                myTo.setsUnit(myScale.getsToUnit());
                myTo.setiDim(myScale.getiToDim());
                double dTempTo = myScale.getdToAbs();
                String sTo = myTo.fGetDistanceString(dTempTo,bLockedDen,bYard,dInchAccuracy);
                sTempScale = String.format(myRes.getString(R.string.sfScale),sFrom,sTo);
                texScale.setText(sTempScale);
            }
        }

        // History box: shows the entry selected by texDim's tag, which is the newest one after
        // each new record.
        if ((texHistory.getVisibility() == View.VISIBLE) && (maHistory.size() > 0)) {
            saHistory myHist = maHistory.get((Integer) texDim.getTag());
            String myDist = myHist.fGetDistanceString(myHist.getdAbs(),bLockedDen,bYard,dInchAccuracy);
            texHistory.setText(myDist);
        }

        // The equals key passes the equals string, so the result is recorded after this redraw has
        // rebuilt dAbsActive from its parts.
        if (sButtonID.equals(myRes.getString(R.string.sEquals))) {
            fAddNumberToHistory(myRes.getString(R.string.sEquals), dAbsActive, sActiveUnit, Integer.valueOf(texDim.getText().toString()));
        }

    }

    /****************************************************************************************/

    public void fNumButtonPresses (String sButtonID) {

        // Counts presses in a row: ft, ft, ft gives 1, 2, 3, and any other counted key resets the
        // count to 1. Unit keys read the count to set the dimension.
        if (sLastButton.equalsIgnoreCase(sButtonID)) {
            iButtonCount++;
        }
        else {
            iButtonCount = 1;
        }

        sLastButton = sButtonID;

    }

    /****************************************************************************************/

    public double fRoundDouble(double dNumber, int iDigits)

    {

        // Rounds half up at iDigits decimal places by scaling, flooring and checking the dropped
        // fraction. Example: 1.23456 with 2 gives 123.456, floor 123, fraction 0.456 below 0.5, so
        // 1.23. Halves go up toward positive infinity even for negatives: -2.5 with 0 gives floor
        // -3 and fraction 0.5, so -2.
        double dScaled, dFloor, dFraction, dPower;

        // 10 to the power of iDigits.

        dPower = 1;

        // Builds 10^iDigits by repeated multiplication; 0 digits gives 1.
        for (int counter = 1; counter < iDigits+1; counter++) {

            dPower = dPower * 10;
        }

        dScaled = dNumber * dPower;
        dFloor = Math.floor(dScaled);
        dFraction = dScaled - dFloor;

        if (dFraction >= 0.5)
        {
            return (1 + dFloor) / dPower;
        }

        else
        {

            return dFloor / dPower;

        }

    }

    /*****************************************************************************************/

    /**
     * Splits a + or - result with one plain side into the active unit's parts, as the
     * same-dimension branch does: a length through fDoubleToFeet or fDoubleToMeter, an area or
     * volume (held as count × unit length) as a count in the active unit's part.
     */
    private void fSplitPlainResult(double dResultEquals, int iTotalDim) {
        // Dimensions 0 and 1 are split as a length; only areas and volumes take the count form.
        if (iTotalDim < 2) {
            if ((sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) || (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) || (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch)))) {
                fDoubleToFeet(dResultEquals / 304.8);
            }
            else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                fDoubleToMeter(dResultEquals);
            }
        }
        else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
            // Count = value ÷ unit length, the inverse of the count × unit length form, so 1524 in
            // feet gives dFeet 5. The other parts are left as they are.
            dInch = dResultEquals / 25.4;
        }
        else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
            dFeet = dResultEquals / 304.8;
        }
        else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
            dYard = dResultEquals / 914.4;
        }
        else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
            dMM = dResultEquals / 1;
        }
        else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
            dCM = dResultEquals / 10;
        }
        else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
            dMeter = dResultEquals / 1000;
        }
    }

    public void fEquals(String sOperand) {

        // The current operand is recorded under the name of the operator that will combine it.
        fAddNumberToHistory(sOldOperand,dAbsActive,sActiveUnit,Integer.valueOf(texDim.getText().toString()));

        // A plain operand after a value with a unit is worked in that unit: the branches below
        // read sActiveUnit as the unit of the side that has one.
        if (texDim.getText().toString().equals("0") && !sLastDim.equals("0")) {
            sActiveUnit = sLastUnit;
        }

        int iTotalDim;
        double dTempArea, dTempVolume, dNumber2;

        // dNumber1 is the pending first operand and dNumber2 the current value, both in the stored
        // forms described at dAbsActive.
        dResultEquals = 0;
        double dNumber1 = dLastNumber;
        dNumber2 = dAbsActive;

        Log.v(myRes.getString(R.string.sEquals), "\n"+"***EQUALS FUNCTION START***"+"\n"+"Value1=" + dNumber1 + " " + sLastUnit + " " + sOldOperand + " Value2=" + dNumber2 + " " + sActiveUnit + "\n");

        // Whatever the outcome, the next digit starts a new number.
        bCls = true;

        // iTotalDim starts as the sum of both dimensions, which is the dimension of a product (3
        // ft × 2 ft: 1 + 1 = 2). Addition, subtraction and division overwrite it with their own
        // result's dimension.
        if (sLastDim.equalsIgnoreCase("")) {
            iTotalDim = 0;
        }
        else {
            iTotalDim = Integer.parseInt(sLastDim);
        }
        if (!texDim.getText().toString().equalsIgnoreCase("")) {
            iTotalDim = iTotalDim + Integer.parseInt(texDim.getText().toString());
        }

        // ADDITION
        if (sOldOperand.equalsIgnoreCase("+")) {
            // Same dimensions: areas and volumes are first turned into square or cubic
            // millimeters, so sides in different units add up. Example: 2 ft² + 1 ft² gives
            // 185806.08 + 92903.04 = 278709.12 mm².
            if (sLastDim.equalsIgnoreCase(texDim.getText().toString())) {
                if (sLastDim.equalsIgnoreCase("2")) {
                    dNumber1 = fConvertActiveToArea(sLastUnit, dNumber1,myRes.getString(R.string.sMm));
                }
                else if (sLastDim.equalsIgnoreCase("3")) {
                    dNumber1 = fConvertActiveToVolume(sLastUnit, dNumber1,myRes.getString(R.string.sMm));
                }
                if (texDim.getText().toString().equalsIgnoreCase("2")) {
                    dNumber2 = fConvertActiveToArea(sActiveUnit, dNumber2,myRes.getString(R.string.sMm));
                }
                else if (texDim.getText().toString().equalsIgnoreCase("3")) {
                    dNumber2 = fConvertActiveToVolume(sActiveUnit, dNumber2,myRes.getString(R.string.sMm));
                }
                dResultEquals = dNumber1 + dNumber2;
                // Length results are split into parts in the second operand's unit system.
                // Example: 1 m + 50 cm gives 1500 mm, split as 1 m 50 cm and labeled centimeters.
                // Plain plus plain sets no parts and is shown plain.
                if (sLastDim.equalsIgnoreCase("0")||sLastDim.equalsIgnoreCase("1")) {
                    if ((sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) || (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) || (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch)))) {
                        fDoubleToFeet(dResultEquals / 304.8);
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        fDoubleToMeter(dResultEquals);
                    }
                }
                else if (sLastDim.equalsIgnoreCase("2")) {
                    // Areas: the count in the active unit = square millimeters ÷ the unit's area,
                    // so 278709.12 ÷ 92903.04 = 3 ft². fUpdateScreen then turns the count back
                    // into count × unit length.
                    if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                        dInch = dResultEquals / 645.16;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                        dFeet = dResultEquals / 92903.04;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                        dYard = dResultEquals / 836127.36;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        dMM = dResultEquals / 1;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                        dCM = dResultEquals / 100;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                        dMeter = dResultEquals / 1000000;
                    }
                }
                else if (sLastDim.equalsIgnoreCase("3")) {
                    // Volumes: the same, using the unit's volume, so 28316846.592 mm³ is 1 ft³.
                    if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                        dInch = dResultEquals / 16387.064;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                        dFeet = dResultEquals / 28316846.592;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                        dYard = dResultEquals / 764554857.984;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        dMM = dResultEquals / 1;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                        dCM = dResultEquals / 1000;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                        dMeter = dResultEquals / 1000000000;
                    }
                }
                // Adding values of the same dimension keeps that dimension.
                iTotalDim = Integer.parseInt(sLastDim);
            }
            else if (!sLastDim.equalsIgnoreCase("0") && !texDim.getText().toString().equalsIgnoreCase("0")) {
                fReset();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(myRes.getString(R.string.sDimError));
                dialogBuilder.setMessage(myRes.getString(R.string.sDimErrorMess1));
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {}
                });
                dialogBuilder.show();
                return;
            }
            else {
                // One plain side: the plain number is taken as a count of the other side's unit.
                // With the plain side first, 2 + 3 ft gives 2 × 304.8 + 914.4 = 1524 mm, which is
                // 5 ft, with the second side's dimension.
                if (sLastDim.equalsIgnoreCase("0")) {
                    if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                        dResultEquals = (dNumber1 * 25.4) + dNumber2;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                        dResultEquals = (dNumber1 * 304.8) + dNumber2;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                        dResultEquals = (dNumber1 * 914.4) + dNumber2;
                    } else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        dResultEquals = (dNumber1 * 1) + dNumber2;
                    } else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                        dResultEquals = (dNumber1 * 10) + dNumber2;
                    } else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                        dResultEquals = (dNumber1 * 1000) + dNumber2;
                    }
                    iTotalDim = Integer.parseInt(texDim.getText().toString());
                }
                else {
                    // With the plain side second, sActiveUnit was set to the first side's unit
                    // above. The count form makes this work for areas too: 3 ft² (914.4) + 2 gives
                    // 914.4 + 609.6 = 1524, which fSplitPlainResult turns into dFeet 5, that is 5
                    // ft².
                    if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                        dResultEquals = (dNumber2 * 25.4) + dNumber1;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                        dResultEquals = (dNumber2 * 304.8) + dNumber1;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                        dResultEquals = (dNumber2 * 914.4) + dNumber1;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        dResultEquals = (dNumber2 * 1) + dNumber1;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                        dResultEquals = (dNumber2 * 10) + dNumber1;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                        dResultEquals = (dNumber2 * 1000) + dNumber1;
                    }
                    iTotalDim = Integer.parseInt(sLastDim);
                }
                fSplitPlainResult(dResultEquals, iTotalDim);
            }
        }

        // SUBTRACTION
        else if (sOldOperand.equalsIgnoreCase("-")) {
            // Subtraction follows addition step for step, keeping the order of the operands.
            if (sLastDim.equalsIgnoreCase(texDim.getText().toString())) {
                if (sLastDim.equalsIgnoreCase("2")) {
                    dNumber1 = fConvertActiveToArea(sLastUnit, dNumber1,myRes.getString(R.string.sMm));
                }
                else if (sLastDim.equalsIgnoreCase("3")) {
                    dNumber1 = fConvertActiveToVolume(sLastUnit, dNumber1,myRes.getString(R.string.sMm));
                }
                if (texDim.getText().toString().equalsIgnoreCase("2")) {
                    dNumber2 = fConvertActiveToArea(sActiveUnit, dNumber2, myRes.getString(R.string.sMm));
                }
                else if (texDim.getText().toString().equalsIgnoreCase("3")) {
                    dNumber2 = fConvertActiveToVolume(sActiveUnit, dNumber2, myRes.getString(R.string.sMm));
                }
                dResultEquals = dNumber1 - dNumber2;
                if (sLastDim.equalsIgnoreCase("0")||sLastDim.equalsIgnoreCase("1")) {
                    if ((sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) || (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) || (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch)))) {
                        fDoubleToFeet(dResultEquals / 304.8);
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        fDoubleToMeter(dResultEquals);
                    }
                }
                else if (sLastDim.equalsIgnoreCase("2")) {
                    if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                        dInch = dResultEquals / 645.16;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                        dFeet = dResultEquals / 92903.04;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                        dYard = dResultEquals / 836127.36;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        dMM = dResultEquals / 1;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                        dCM = dResultEquals / 100;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                        dMeter = dResultEquals / 1000000;
                    }
                }
                else if (sLastDim.equalsIgnoreCase("3")) {
                    if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                        dInch = dResultEquals / 16387.064;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                        dFeet = dResultEquals / 28316846.592;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                        dYard = dResultEquals / 764554857.984;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        dMM = dResultEquals / 1;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                        dCM = dResultEquals / 1000;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                        dMeter = dResultEquals / 1000000000;
                    }
                }
                iTotalDim = Integer.parseInt(sLastDim);
            }
            else if (!sLastDim.equalsIgnoreCase("0") && !texDim.getText().toString().equalsIgnoreCase("0")) {
                fReset();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(myRes.getString(R.string.sDimError));
                dialogBuilder.setMessage(myRes.getString(R.string.sDimErrorMess2));
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {}
                });
                dialogBuilder.show();
                return;
            }
            else {
                // Plain side first: 2 - 3 ft gives 609.6 - 914.4 = -304.8, split as -1 ft.
                if (sLastDim.equalsIgnoreCase("0")) {
                    if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                        dResultEquals = (dNumber1 * 25.4) - dNumber2;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                        dResultEquals = (dNumber1 * 304.8) - dNumber2;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                        dResultEquals = (dNumber1 * 914.4) - dNumber2;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        dResultEquals = (dNumber1 * 1) - dNumber2;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                        dResultEquals = (dNumber1 * 10) - dNumber2;
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                        dResultEquals = (dNumber1 * 1000) - dNumber2;
                    }
                    iTotalDim = Integer.parseInt(texDim.getText().toString());
                }
                else {
                    // Plain side second: 3 ft - 2 gives 914.4 - 609.6 = 304.8, which is 1 ft.
                    if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                        dResultEquals = dNumber1 - (dNumber2 * 25.4);
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                        dResultEquals = dNumber1 - (dNumber2 * 304.8);
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                        dResultEquals = dNumber1 - (dNumber2 * 914.4);
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        dResultEquals = dNumber1 - (dNumber2 * 1);
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                        dResultEquals = dNumber1 - (dNumber2 * 10);
                    }
                    else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                        dResultEquals = dNumber1 - (dNumber2 * 1000);
                    }
                    iTotalDim = Integer.parseInt(sLastDim);
                }
                fSplitPlainResult(dResultEquals, iTotalDim);
            }
        }

        // MULTIPLICATION
        else if (sOldOperand.equalsIgnoreCase("x")) {
            // A side that is an area or a volume is first turned into square or cubic millimeters,
            // so the product comes out in millimeter powers.
            if (sLastDim.equalsIgnoreCase("2")) {
                dNumber1 = fConvertActiveToArea(sLastUnit, dNumber1,myRes.getString(R.string.sMm));
            }
            else if (texDim.getText().toString().equalsIgnoreCase("2")) {
                dNumber2 = fConvertActiveToArea(sActiveUnit, dNumber2, myRes.getString(R.string.sMm));
            }
            if (sLastDim.equalsIgnoreCase("3")) {
                dNumber1 = fConvertActiveToVolume(sLastUnit, dNumber1,myRes.getString(R.string.sMm));
            }
            else if (texDim.getText().toString().equalsIgnoreCase("3")) {
                dNumber2 = fConvertActiveToVolume(sActiveUnit, dNumber2, myRes.getString(R.string.sMm));
            }
            // A product past volume is refused: reset, dialog and early return.
            if (iTotalDim > 3) {
                fReset();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(myRes.getString(R.string.sDimError));
                dialogBuilder.setMessage(myRes.getString(R.string.sDimErrorMess3));
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                dialogBuilder.show();
                return;
            }
            else if (iTotalDim == 0||iTotalDim == 1) {
                dResultEquals = dNumber1 * dNumber2;
                if ((sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) || (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) || (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch)))) {
                    fDoubleToFeet(dResultEquals / 304.8);
                }
                else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                    fDoubleToMeter(dResultEquals);
                }
            }
            else if (iTotalDim == 2) {dYard = 0;
                dFeet = 0;
                dInch = 0;
                dNum = 0;
                dDen = 0;
                dMeter = 0;
                dCM = 0;
                dMM = 0;
                dResultEquals = dNumber1 * dNumber2;
                if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                    dYard = fRoundDouble(fConvertArea(dResultEquals, "yd"), iDecAccuracy);
                    dResultEquals = dYard * 914.4;
                }
                else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                    dFeet = fRoundDouble(fConvertArea(dResultEquals, "ft"), iDecAccuracy);
                    dResultEquals = dFeet * 304.8;
                }
                else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                    dInch = fRoundDouble(fConvertArea(dResultEquals, "in"), iDecAccuracy);
                    dResultEquals = dInch * 25.4;
                }
                else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                    dMeter = fRoundDouble(fConvertArea(dResultEquals, "m"), iDecAccuracy);
                    dResultEquals = dMeter * 1000;
                }
                else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                    dCM = fRoundDouble(fConvertArea(dResultEquals, myRes.getString(R.string.sCm)), iDecAccuracy);
                    dResultEquals = dCM * 10;
                }
                else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                    dMM = fRoundDouble(fConvertArea(dResultEquals, myRes.getString(R.string.sMm)), iDecAccuracy);
                    dResultEquals = dMM * 1;
                }
                texDim.setText("2");
            }
            else if (iTotalDim == 3) {
                // Volume result, the same way: 2 ft² × 3 ft gives 185806.08 × 914.4 =
                // 169901079.552 mm³, which is 6 ft³.
                dYard = 0;
                dFeet = 0;
                dInch = 0;
                dNum = 0;
                dDen = 0;
                dMeter = 0;
                dCM = 0;
                dMM = 0;
                dResultEquals = dNumber1 * dNumber2;
                if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                    dYard = fRoundDouble(fConvertVolume(dResultEquals, "yd"), iDecAccuracy);
                    dResultEquals = dYard * 914.4;
                } else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                    dFeet = fRoundDouble(fConvertVolume(dResultEquals, "ft"), iDecAccuracy);
                    dResultEquals = dFeet * 304.8;
                } else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                    dInch = fRoundDouble(fConvertVolume(dResultEquals, "in"), iDecAccuracy);
                    dResultEquals = dInch * 25.4;
                } else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                    dMeter = fRoundDouble(fConvertVolume(dResultEquals, "m"), iDecAccuracy);
                    dResultEquals = dMeter * 1000;
                } else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                    dCM = fRoundDouble(fConvertVolume(dResultEquals, myRes.getString(R.string.sCm)), iDecAccuracy);
                    dResultEquals = dCM * 10;
                } else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                    dMM = fRoundDouble(fConvertVolume(dResultEquals, myRes.getString(R.string.sMm)), iDecAccuracy);
                    dResultEquals = dMM * 1;
                }
                texDim.setText("3");
            }
        }

        // DIVISION
        else if (sOldOperand.equalsIgnoreCase("/")) {
            // Same dimensions give a plain ratio with no unit and dimension 0. Example: 6 ft / 2
            // ft gives 1828.8 / 609.6 = 3. Areas and volumes are compared in square or cubic
            // millimeters.
            if (sLastDim.equalsIgnoreCase(texDim.getText().toString())) {
                if (texDim.getText().toString().equalsIgnoreCase("2")) {
                    dTempArea = fConvertActiveToArea(sActiveUnit,dNumber2, myRes.getString(R.string.sMm));
                    dResultEquals = fConvertActiveToArea(sLastUnit,dNumber1, myRes.getString(R.string.sMm)) / dTempArea;
                }
                else if (texDim.getText().toString().equalsIgnoreCase("3")) {
                    dTempVolume = fConvertActiveToVolume(sActiveUnit,dNumber2, myRes.getString(R.string.sMm));
                    dResultEquals = fConvertActiveToVolume(sLastUnit,dNumber1, myRes.getString(R.string.sMm)) / dTempVolume;
                }
                else {
                    dResultEquals = dNumber1 / dNumber2;
                }
                sActiveUnit = myRes.getString(R.string.sNone);
                texUnit.setText(myRes.getString(R.string.sNone));
                iTotalDim = 0;
            }
            else if (!sLastDim.equalsIgnoreCase("0"))
            {
                // A unit value divided by a plain number keeps the first operand's unit and
                // dimension: 6 ft / 2 gives 914.4, split as 3 ft.
                if (texDim.getText().toString().equalsIgnoreCase("0")) {
                    dResultEquals = dNumber1 / dNumber2;
                    if ((sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) || (sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) || (sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sInch)))) {
                        fDoubleToFeet(dResultEquals / 304.8);
                    } else if (sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || sLastUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                        fDoubleToMeter(dResultEquals);
                    }
                    texDim.setText(sLastDim);
                    texUnit.setText(sLastUnit);
                    sActiveUnit = sLastUnit;
                }
                else if (!texDim.getText().toString().equalsIgnoreCase("0")) {
                    fReset();
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                    dialogBuilder.setTitle(myRes.getString(R.string.sDimError));
                    dialogBuilder.setMessage(myRes.getString(R.string.sDimErrorMess4));
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    dialogBuilder.show();
                    return;
                }

            }
            else {
                // A plain number divided by a unit value is refused too.
                fReset();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(myRes.getString(R.string.sDimError));
                dialogBuilder.setMessage(myRes.getString(R.string.sDimErrorMess4));
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton(myRes.getString(R.string.sOK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                dialogBuilder.show();
                return;
            }
        }

        // EXPONENTS
        else if (sOldOperand.equalsIgnoreCase("exp")) {
            // Raises the first raw value to the power of the second, with no unit handling.
            dResultEquals = Math.pow(dNumber1, dNumber2);
        }

        /**********************************************************************************************************/

        sLastDim = Integer.toString(iTotalDim);

        // iTotalDim now holds the result's dimension; it becomes both sLastDim and the display
        // dimension.
        texDim.setText(sLastDim);

        // The operator just pressed becomes the pending one.
        sOldOperand = sOperand;

        // Results are rounded to iDecAccuracy places.
        dResultEquals = fRoundDouble(dResultEquals, iDecAccuracy);

        // A plain result is rounded again to the settings precision and placed in dAbsActive. A
        // unit result leaves dAbsActive alone: fUpdateScreen below rebuilds it from the parts the
        // branches set, so those parts must hold the result.
        if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sNone))) {
            dAbsActive = fRoundDouble(dResultEquals, iDecAccSetting);
            texDisplay.setVisibility(View.VISIBLE);
            texDispFeet.setVisibility(View.GONE);
            texDispMeter.setVisibility(View.GONE);
        }
        else {
            // The unit system decides which parts box is shown.
            if ((sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) || (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) || (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch)))) {
                texDisplay.setVisibility(View.GONE);
                texDispFeet.setVisibility(View.VISIBLE);
                texDispMeter.setVisibility(View.GONE);
            }
            else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm)) || sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                texDisplay.setVisibility(View.GONE);
                texDispFeet.setVisibility(View.GONE);
                texDispMeter.setVisibility(View.VISIBLE);
            }
        }

        texUnit.setText(sActiveUnit);

        // Equals ends the chain, so the next operator starts from 0 + value.
        if (sOperand.equalsIgnoreCase("=")) {
            sOldOperand = "+";
            dLastNumber = 0;
            sLastUnit = myRes.getString(R.string.sNone);
            sLastDim = "0";
        }

        // Redraws with a non-operator id; the operator handlers then set bOperator again.
        fUpdateScreen("");

        Log.v("Equals end","Dimension=" + iTotalDim+"   Total=" + dResultEquals+" "+sActiveUnit+"\n***END***"+"\n");

    }

    /*****************************************************************************************/

    public double fConvertActiveToArea(String sUnitFrom,double dMM, String sUnit) {

        // Scale the value from sUnitFrom into square millimeters, then into square sUnit.

        double dResult = dMM;

        // Example: 2 ft² held as 609.6 becomes 609.6 ÷ 304.8 × 92903.04 = 185806.08 mm², or
        // 0.18580608 m² when sUnit is meters. A name matching no unit, such as None, leaves the
        // value unscaled at that step.
        if (sUnitFrom.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
            dResult = (dResult / 914.4) * 836127.36;
        }
        else if (sUnitFrom.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
            dResult = (dResult / 304.8) * 92903.04;
        }
        else if (sUnitFrom.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
            dResult = (dResult / 25.4) * 645.16;
        }
        else if (sUnitFrom.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
            dResult = (dResult / 1000) * 1000000;
        }
        else if (sUnitFrom.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
            dResult = (dResult / 10) * 100;
        }
        else if (sUnitFrom.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
            dResult = (dResult / 1) * 1;
        }
        if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
            dResult = dResult / 836127.36;
        }
        else if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
            dResult = dResult / 92903.04;
        }
        else if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
            dResult = dResult / 645.16;
        }
        else if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
            dResult = dResult / 1000000;
        }
        else if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
            dResult = dResult / 100;
        }
        else if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
            dResult = dResult / 1;
        }
        return dResult;
    }

    /*****************************************************************************************/

    public double fConvertActiveToVolume(String sUnitFrom,double dMM, String sUnit) {

        // Scale the value from sUnitFrom into cubic millimeters, then into cubic sUnit.

        double dResult = dMM;

        // Example: 1 ft³ held as 304.8 becomes 28316846.592 mm³, or 1728 in³ when sUnit is inches.
        if (sUnitFrom.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
            dResult = (dResult / 914.4) * 764554857.984;
        }
        else if (sUnitFrom.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
            dResult = (dResult / 304.8) * 28316846.592;
        }
        else if (sUnitFrom.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
            dResult = (dResult / 25.4) * 16387.064;
        }
        else if (sUnitFrom.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
            dResult = (dResult / 1000) * 1000000000;
        }
        else if (sUnitFrom.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
            dResult = (dResult / 10) * 1000;
        }
        else if (sUnitFrom.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
            dResult = (dResult / 1) * 1;
        }
        if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
            dResult = dResult / 764554857.984;
        }
        else if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
            dResult = dResult / 28316846.592;
        }
        else if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
            dResult = dResult / 16387.064;
        }
        else if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
            dResult = dResult / 1000000000;
        }
        else if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
            dResult = dResult / 1000;
        }
        else if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
            dResult = dResult / 1;
        }
        return dResult;
    }

    /*****************************************************************************************/

    public double fConvertArea(double dValue, String sUnit) {

        // Turns square millimeters into a count of square units. Millimeter and centimeter are
        // matched by resource name and the others by the literals m, in, ft and yd; an unmatched
        // name returns the value unchanged. Example: 557418.24 with ft gives 6.
        if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
            dValue = 1 * dValue;
        }
        else if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
            dValue = dValue / 100;
        }
        else if (sUnit.equalsIgnoreCase("m")) {
            dValue = dValue / 1000000;
        }
        else if (sUnit.equalsIgnoreCase("in")) {
            dValue = dValue / 645.16;
        }
        else if (sUnit.equalsIgnoreCase("ft")) {
            dValue = dValue / 92903.04;
        }
        else if (sUnit.equalsIgnoreCase("yd")) {
            dValue = dValue / 836127.36;
        }
        return dValue;
    }

    /*****************************************************************************************/

    public double fConvertVolume(double dValue, String sUnit) {

        // The same for cubic millimeters: 169901079.552 with ft gives 6.
        if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
            dValue = 1 * dValue;
        }
        else if (sUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
            dValue = dValue / 1000;
        }
        else if (sUnit.equalsIgnoreCase("m")) {
            dValue = dValue / 1000000000;
        }
        else if (sUnit.equalsIgnoreCase("in")) {
            dValue = dValue / 16387.064;
        }
        else if (sUnit.equalsIgnoreCase("ft")) {
            dValue = dValue / 28316846.592;
        }
        else if (sUnit.equalsIgnoreCase("yd")) {
            dValue = dValue / 764554857.984;
        }
        return dValue;
    }

    /****************************************************************************************/

    public void fDoubleToFeet (double dFeetValue)

    {

        boolean bNegativeFlag = false;

        double dDblNum;

        // The input is in feet, since callers divide millimeters by 304.8, and it is rounded to
        // iDecAccuracy places first.
        dDblNum = fRoundDouble(dFeetValue, iDecAccuracy);

        // The split works on the magnitude. The sign is put back on every part at the end, so the
        // parts add up to the value.
        if (dDblNum < 0) {
            dDblNum = Math.abs(dDblNum);
            bNegativeFlag = true;
        }

        // dDblNum now represents feet and partial feet (no inches)

        dFeet = Math.floor(dDblNum); // integer feet
        dDblNum = dDblNum - dFeet; // now less than 1' in decimal (no inches)

        // With yards on, whole feet are split further, so 10 ft gives 3 yd 1 ft.
        if (bYard) {
            dYard = Math.floor(dFeet / 3); // yards
            dFeet = dFeet - (dYard * 3);
        } else {
            dYard = 0;
        }

        // Whole inches come from the foot fraction: 0.3 ft × 12 = 3.6, so 3 in, leaving 0.05 ft.
        dInch = Math.floor(12 * dDblNum);
        dDblNum = dDblNum - (dInch / 12);

        // A leftover of 0.001 ft (about 0.3 mm) or less is dropped and leaves no fraction.
        if (dDblNum > 0.001) { // numerator and denominator calc
            double dInchDen = dInchAccuracy;
            double dRealInches = 12 * (dDblNum);
            // The leftover inches are counted in steps of 1/dInchDen and rounded: 0.6 in × 64 =
            // 38.4, so 38.
            int iNum = (int)Math.round(dRealInches * (dInchDen/100) * 100);
            double big, small, remainder = 10;
            // reduce the fraction by its greatest common divisor (a zero numerator has none)
            if (!bLockedDen && iNum != 0) {
                if (dInchDen >= iNum) {
                    big = dInchDen;
                    small = iNum;
                }
                else {
                    small = dInchDen;
                    big = dInchDen;
                }
                // Euclid's algorithm by repeated remainders: for 64 and 38 the remainders are 26,
                // 12, 2 and 0, so the divisor is 2 and the fraction becomes 19/32.
                while (remainder != 0) {
                    remainder = fRemainder(big, small);
                    if (remainder != 0) {
                        big = small;
                        small = remainder;
                    }
                }
                dNum = iNum / small;
                dDen = dInchDen / small;
            }
            else {
                // With a locked denominator, or a numerator of 0, the fraction keeps dInchAccuracy
                // as its denominator, for example 38/64.
                dNum = iNum;
                dDen = dInchDen;
            }

            // A leftover that rounds to 0 steps leaves no fraction.
            if (dNum == 0) {
                dDen = 0;
            }

            //plus inch if num = den
            if ((dNum > 0) & (dNum == dDen)) {
                // Example: 0.995 in × 64 = 63.68 rounds to 64/64, which becomes one more inch.
                dInch++;
                dNum = 0;
                dDen = 0;
            }

            //zero inch and plus foot if inch = 12
            if (dInch == 12) {
                dInch = 0;
                dFeet++;
            }

        }

        else {
            dNum = dDen = 0; // numerator and denominator
        }

        // The denominator stays positive, and the negative numerator carries the fraction's sign.
        if (bNegativeFlag) {
            dYard = -dYard;
            dFeet = -dFeet;
            dInch = -dInch;
            dNum = -dNum;
        }

    }

    /************************************************************************/

    public void fDoubleToMeter (double dMeterIn) {

        // Splits a millimeter value into whole meters, whole centimeters and whole millimeters,
        // working on its magnitude rounded to whole millimeters: 1234.6 gives 1 m, 23 cm, 5 mm.
        // A negative value gives every part its sign.
        double dMeterValue = Math.round(Math.abs(dMeterIn));

        dMeter = Math.floor(dMeterValue / 1000);

        double remainder = dMeterValue - (dMeter * 1000);

        dCM = Math.floor(remainder / 10);

        dMM = Math.round(dMeterValue - (dMeter * 1000) - (dCM * 10));

        if (dMeterIn < 0) {
            dMeter = -dMeter;
            dCM = -dCM;
            dMM = -dMM;
        }

    }

    /****************************************************************************************/

    public double fRemainder (double _big, double _small) {

        // For positive inputs, returns big modulo small: 64 and 38 give 64 − 1 × 38 = 26.
        double _result = _big / _small;

        double _mult = Math.floor(Math.abs(_result)) * _small;

        return _big - _mult;

    }

    /****************************************************************************************/

    // MEMORY FUNCTION

    public void fMemory(String sMemKey) {

        // MS: the value, unit and dimension go into a new entry at the head, the list is trimmed
        // to 50, and that entry is selected. fReset then clears the calculator so the next number
        // is typed fresh.
        if (sMemKey.equalsIgnoreCase("MS")) {
            saHistory historyTemp = new saHistory(this);
            historyTemp.setsName(myRes.getString(R.string.sMemory));
            historyTemp.setdAbs(dAbsActive);
            historyTemp.setsUnit(sActiveUnit);
            historyTemp.setiDim(Integer.valueOf(texDim.getText().toString()));
            maMemory.add(0, historyTemp);
            if (maMemory.size() > 50) {
                maMemory.remove(50);
            }
            bms.setTag(0);
            fReset();
            fUpdateScreen("MS");
            fNumButtonPresses("MS");
        }
        else if (sMemKey.equalsIgnoreCase("M+")) {
            // With no entry yet, M+ and M- act as MS. The return keeps the memory box from being
            // shown a second time.
            if (maMemory.size() == 0) {
                fMemory("MS");
                return;
            }
            Integer iTag = (Integer) bms.getTag();
            // Adds the value to the selected entry in the entry's unit; the entry's unit and
            // dimension stay as they were.
            double dTempAbs = maMemory.get(iTag).getdAbs();
            dTempAbs = dTempAbs + fInMemoryUnit(maMemory.get(iTag));
            maMemory.get((Integer) bms.getTag()).setdAbs(dTempAbs);
        }
        else if (sMemKey.equalsIgnoreCase("M-")) {
            if (maMemory.size() == 0) {
                fMemory("MS");
                return;
            }
            // M-: the same as M+, but subtracting.
            double dTempAbs = maMemory.get((Integer) bms.getTag()).getdAbs();
            dTempAbs = dTempAbs - fInMemoryUnit(maMemory.get((Integer) bms.getTag()));
            maMemory.get((Integer) bms.getTag()).setdAbs(dTempAbs);
        }

        // The selected entry is shown in the memory box, and the lower box switches to memory
        // mode.
        Integer iTag = (Integer) bms.getTag();
        double dTempMM = maMemory.get(iTag).getdAbs();
        String sTempDisp = maMemory.get(iTag).fGetDistanceString(dTempMM,bLockedDen,bYard,dInchAccuracy);
        texMemory.setText(sTempDisp);

        texMode.setText(myRes.getString(R.string.sMemory));
        texMemory.setVisibility(View.VISIBLE);
        texScale.setVisibility(View.GONE);
        texHistory.setVisibility(View.GONE);

    }

    /****************************************************************************************/

    private double fInMemoryUnit(saHistory oneMem) {

        // Lengths are held in millimeters whatever their unit. An area or volume is held as its
        // count times its unit's length, so one in another unit is made a count of the entry's
        // unit and multiplied by that unit's length (what fConvertActiveToArea makes of 1).
        String sUnit = oneMem.getsUnit();
        // Example: a 2 ft² entry (609.6) and an active 1 ft² (304.8). The active area is 1 in the
        // entry's unit, and 1 × 304.8 gives 304.8 to add, so the entry becomes 914.4, that is 3
        // ft². Both must have dimension 2, or both 3; every other case returns dAbsActive
        // unchanged.
        double dUnitLength = fConvertActiveToArea(sUnit, 1, myRes.getString(R.string.sMm));
        if (texDim.getText().toString().equals("2") && oneMem.getiDim() == 2) {
            return fConvertActiveToArea(sActiveUnit, dAbsActive, sUnit) * dUnitLength;
        }
        else if (texDim.getText().toString().equals("3") && oneMem.getiDim() == 3) {
            return fConvertActiveToVolume(sActiveUnit, dAbsActive, sUnit) * dUnitLength;
        }
        return dAbsActive;

    }

    /****************************************************************************************/

    public void fConvertDisplay (String sButton, String sCaller, String sDim) {

        // first clear all and then check unit with dim.

        if (sCaller.equalsIgnoreCase("IMPERIAL")) {

            // Callers run this before they change sActiveUnit, because the area and volume
            // branches read it as the unit the value is in. Lengths and plain values are converted
            // by dividing millimeters by the target unit's length, so 1524 with feet gives 5.
            // Results are rounded to iDecAccSetting places.
            dYard = 0;
            dFeet = 0;
            dInch = 0;
            dNum = 0;
            dDen = 0;

            if ((sDim.equalsIgnoreCase("1")||sDim.equalsIgnoreCase("0")) & sButton.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                dYard = fRoundDouble(dAbsActive / 914.4,iDecAccSetting);
            }
            else if (sButton.equalsIgnoreCase(myRes.getString(R.string.sYard)) & sDim.equalsIgnoreCase("2")) {
                // Area example: 2 ft² (609.6) converted to yards gives 185806.08 ÷ 836127.36 = 2/9
                // ≈ 0.2222222 yd².
                dYard = fRoundDouble(fConvertActiveToArea(sActiveUnit,dAbsActive,myRes.getString(R.string.sYard)),iDecAccSetting);
            }
            else if (sButton.equalsIgnoreCase(myRes.getString(R.string.sYard)) & sDim.equalsIgnoreCase("3")) {
                dYard = fRoundDouble(fConvertActiveToVolume(sActiveUnit,dAbsActive,myRes.getString(R.string.sYard)),iDecAccSetting);
            }
            else if ((sDim.equalsIgnoreCase("1")||sDim.equalsIgnoreCase("0")) & sButton.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                dFeet = fRoundDouble(dAbsActive / 304.8,iDecAccSetting);
            }
            else if (sButton.equalsIgnoreCase(myRes.getString(R.string.sFeet)) & sDim.equalsIgnoreCase("2")) {
                dFeet = fRoundDouble(fConvertActiveToArea(sActiveUnit,dAbsActive,myRes.getString(R.string.sFeet)),iDecAccSetting);
            }
            else if (sButton.equalsIgnoreCase(myRes.getString(R.string.sFeet)) & sDim.equalsIgnoreCase("3")) {
                dFeet = fRoundDouble(fConvertActiveToVolume(sActiveUnit,dAbsActive,myRes.getString(R.string.sFeet)),iDecAccSetting);
            }
            else if ((sDim.equalsIgnoreCase("1")||sDim.equalsIgnoreCase("0")) & sButton.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                dInch = fRoundDouble(dAbsActive / 25.4,iDecAccSetting);
            }
            else if (sButton.equalsIgnoreCase(myRes.getString(R.string.sInch)) & sDim.equalsIgnoreCase("2")) {
                dInch = fRoundDouble(fConvertActiveToArea(sActiveUnit, dAbsActive, myRes.getString(R.string.sInch)), iDecAccSetting);
            }
            else if (sButton.equalsIgnoreCase(myRes.getString(R.string.sInch)) & sDim.equalsIgnoreCase("3")) {
                dInch = fRoundDouble(fConvertActiveToVolume(sActiveUnit, dAbsActive, myRes.getString(R.string.sInch)), iDecAccSetting);
            }

            // The imperial box is shown, so fUpdateScreen builds the value from the new part.
            texDisplay.setVisibility(View.GONE);
            texDispMeter.setVisibility(View.GONE);
            texDispFeet.setVisibility(View.VISIBLE);

        }

        else if (sCaller.equalsIgnoreCase("METRIC")) {

            // Metric side: the same with meters, centimeters and millimeters, so 1524 with meters
            // gives 1.524.
            dMeter = 0;
            dCM = 0;
            dMM = 0;

            if ((sDim.equalsIgnoreCase("1")||sDim.equalsIgnoreCase("0")) & sButton.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                dMeter = fRoundDouble(dAbsActive / 1000,iDecAccSetting);
            }
            else if (sButton.equalsIgnoreCase(myRes.getString(R.string.sMeter)) & sDim.equalsIgnoreCase("2")) {
                dMeter = fRoundDouble(fConvertActiveToArea(sActiveUnit,dAbsActive,myRes.getString(R.string.sMeter)),iDecAccSetting);
            }
            else if (sButton.equalsIgnoreCase(myRes.getString(R.string.sMeter)) & sDim.equalsIgnoreCase("3")) {
                dMeter = fRoundDouble(fConvertActiveToVolume(sActiveUnit,dAbsActive,myRes.getString(R.string.sMeter)),iDecAccSetting);
            }
            else if ((sDim.equalsIgnoreCase("1")||sDim.equalsIgnoreCase("0")) & sButton.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                dCM = fRoundDouble(dAbsActive / 10,iDecAccSetting);
            }
            else if (sButton.equalsIgnoreCase(myRes.getString(R.string.sCm)) & sDim.equalsIgnoreCase("2")) {
                dCM = fRoundDouble(fConvertActiveToArea(sActiveUnit,dAbsActive,myRes.getString(R.string.sCm)),iDecAccSetting);
            }
            else if (sButton.equalsIgnoreCase(myRes.getString(R.string.sCm)) & sDim.equalsIgnoreCase("3")) {
                dCM = fRoundDouble(fConvertActiveToVolume(sActiveUnit,dAbsActive,myRes.getString(R.string.sCm)),iDecAccSetting);
            }
            else if ((sDim.equalsIgnoreCase("1")||sDim.equalsIgnoreCase("0")) & sButton.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                dMM = fRoundDouble(dAbsActive / 1,iDecAccSetting);
            }
            else if (sButton.equalsIgnoreCase(myRes.getString(R.string.sMm)) & sDim.equalsIgnoreCase("2")) {
                dMM = fRoundDouble(fConvertActiveToArea(sActiveUnit, dAbsActive, myRes.getString(R.string.sMm)), iDecAccSetting);
            }
            else if (sButton.equalsIgnoreCase(myRes.getString(R.string.sMm)) & sDim.equalsIgnoreCase("3")) {
                dMM = fRoundDouble(fConvertActiveToVolume(sActiveUnit, dAbsActive, myRes.getString(R.string.sMm)), iDecAccSetting);
            }

            // The metric box is shown for the rebuild.
            texDisplay.setVisibility(View.GONE);
            texDispFeet.setVisibility(View.GONE);
            texDispMeter.setVisibility(View.VISIBLE);

        }

    }

    /*******************************************************************************/

    public class listFilter implements AdapterView.OnItemSelectedListener {

            /**
             * A new filter choice rebuilds the list panel at once; fButtonPressList does not read
             * its view argument.
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                fButtonPressList(view);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

    }

    /****************************************************************************************/

    public void fAddNumberToHistory (String sName, double dAbs, String sUnit, int iDim) {

        // Records a value in maHistory (newest at index 0, capped at 50) and as a chip in the
        // history bar whose tag holds the entry. Nothing is recorded while the last chip is a
        // number chip (iID 0) of this same value, so a result carried on is not added twice.
        if (llHistButtons.getChildCount() > 0) {
            saHistory historyLast = (saHistory) (llHistButtons.getChildAt(llHistButtons.getChildCount() - 1)).getTag();
            if (historyLast.getiID() == 0 && historyLast.getdAbs() == dAbs && historyLast.getsUnit().equals(sUnit) && historyLast.getiDim() == iDim) {
                return;
            }
        }

        saHistory historyTemp = new saHistory(this);

        historyTemp.setsName(sName);
        historyTemp.setdAbs(dAbs);
        historyTemp.setsUnit(sUnit);
        historyTemp.setiDim(iDim);
        maHistory.add(0,historyTemp);

        if (maHistory.size() > 50) {
            maHistory.remove(50);
        }

        // The new entry at index 0 becomes the one the history box shows.
        texDim.setTag(0);

        // The chip's tag holds the entry itself, which the chip's click handler and the duplicate
        // check above read back.
        Button myButton = new Button(this);
        myButton.setAllCaps(false);
        myButton.setText(historyTemp.fGetDistanceString(historyTemp.getdAbs(),bLockedDen,bYard,dInchAccuracy));
        myButton.setMinWidth(10);
        myButton.setMinimumWidth(10);
        myButton.setOnClickListener(fButtonPressHistoryBar(myButton));
        myButton.setTag(historyTemp);
        llHistButtons.addView(myButton);

        // The scroll to the right end is posted 100 ms later so it runs after the new chip is in
        // the layout.
        svHistory.postDelayed(new Runnable() {
            @Override
            public void run() {
                svHistory.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);

    }

    /****************************************************************************************/

    public void fAddOperatorToHistory (String sName, int iID) {

        // Operators go only to the chip bar, not to maHistory. A trailing operator chip (iID 1) is
        // removed first, so a run of operators leaves only the last one: + then x shows x.
        if (llHistButtons.getChildCount() > 0) {
            saHistory historyLast = (saHistory) (llHistButtons.getChildAt(llHistButtons.getChildCount() - 1)).getTag();
            if (historyLast.getiID() == 1) {
                llHistButtons.removeViewAt(llHistButtons.getChildCount() - 1);
            }
        }

        saHistory historyTemp = new saHistory(this);

        historyTemp.setsName(sName);
        // iID 1 marks the chip as an operator, both for this check and for the number-chip check
        // in fAddNumberToHistory.
        historyTemp.setiID(iID);

        Button myButton = new Button(this);
        myButton.setAllCaps(false);
        myButton.setText(sName);
        myButton.setMinWidth(10);
        myButton.setMinimumWidth(10);
        myButton.setOnClickListener(fButtonPressHistoryBar(myButton));
        myButton.setTag(historyTemp);
        llHistButtons.addView(myButton);

        svHistory.postDelayed(new Runnable() {
            @Override
            public void run() {
                svHistory.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);

    }

    /****************************************************************************************/

    View.OnClickListener fButtonPressHistoryBar(final Button button) {

        // Clicking a chip loads its entry as the current value. The redraw clears bOperator, so
        // the value then serves as the second operand of a pending operation.
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                saHistory tempHistory = (saHistory)button.getTag();
                String sTempUnit = tempHistory.getsUnit();
                Integer iTempDim = tempHistory.getiDim();
                Double dTempAbs = tempHistory.getdAbs();

                texDim.setText(String.valueOf(iTempDim));

                texUnit.setText(sTempUnit);

                // Plain entry: the number is restored in the plain box with dimension 0.
                if (sTempUnit.equalsIgnoreCase(myRes.getString(R.string.sNone))) {

                    dAbsActive = dTempAbs;
                    dAbsDisplay = dTempAbs;

                    sActiveUnit = myRes.getString(R.string.sNone);
                    texUnit.setText(myRes.getString(R.string.sNone));
                    texDim.setText("0");
                    texDisplay.setVisibility(view.VISIBLE);

                }

                else if ((sTempUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) || (sTempUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) || (sTempUnit.equalsIgnoreCase(myRes.getString(R.string.sInch)))) {

                    // Imperial entry: the parts are cleared and the stored value is restored. A
                    // length is re-split from millimeters through feet, so with yards off 1600.2 ÷
                    // 304.8 = 5.25 gives 5 ft 3 in. An area or volume goes back as a count in its
                    // unit's part, so 609.6 in feet gives 2.
                    dYard = 0;
                    dFeet = 0;
                    dInch = 0;
                    dNum = 0;
                    dDen = 0;

                    dAbsActive = dTempAbs;
                    dAbsFeet = dTempAbs;

                    sActiveUnit = sTempUnit;
                    texUnit.setText(sTempUnit);
                    texDim.setText(String.valueOf(iTempDim));

                    if ((iTempDim != 0) && (iTempDim != 1)) {
                        if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                            dYard = (dAbsActive / 914.4);
                        }
                        else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                            dFeet = (dAbsActive / 304.8);
                        }
                        else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                            dInch = (dAbsActive / 25.4);
                        }
                    }
                    else {
                        fDoubleToFeet(dTempAbs/304.8);
                    }

                    texDispFeet.setVisibility(view.VISIBLE);
                    texDispMeter.setVisibility(view.GONE);
                    texDisplay.setVisibility(view.GONE);

                }

                else if ((sTempUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) || (sTempUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) || (sTempUnit.equalsIgnoreCase(myRes.getString(R.string.sMm)))) {

                    // Metric entry: the same with meters, centimeters and millimeters, with a
                    // length re-split by fDoubleToMeter.
                    dMeter = 0;
                    dCM = 0;
                    dMM = 0;

                    dAbsActive = dTempAbs;
                    dAbsMeter = dTempAbs;

                    sActiveUnit = sTempUnit;
                    texUnit.setText(sTempUnit);
                    texDim.setText(String.valueOf(iTempDim));

                    if ((iTempDim != 0) && (iTempDim != 1)) {
                        if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                            dMeter = (dAbsActive / 1000);
                        }
                        else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                            dCM = (dAbsActive / 10);
                        }
                        else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                            dMM = (dAbsActive / 1);
                        }
                    }
                    else {
                        fDoubleToMeter(dTempAbs);
                    }

                    texDispFeet.setVisibility(view.GONE);
                    texDispMeter.setVisibility(view.VISIBLE);
                    texDisplay.setVisibility(view.GONE);

                }

                // The redraw rebuilds dAbsActive from the parts and shows the value.
                fUpdateScreen("return history");

            }

        };

    }

    /****************************************************************************************/

    // write history back into display.

    public void fReturnHistory() {

        // Loads the entry chosen in the list panel as the current value. History mode uses
        // texDim's tag, memory mode uses bms's tag, and any other mode falls back to the selected
        // memory entry. The remaining steps match the chip click handler.
        saHistory tempHistory;
        if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sHistory))) {
            tempHistory = maHistory.get((Integer) texDim.getTag());
        }
        else if (texMode.getText().toString().equalsIgnoreCase(myRes.getString(R.string.sMemory))) {
            tempHistory = maMemory.get((Integer) bms.getTag());
        }
        else {
            tempHistory = maMemory.get((Integer) bms.getTag());
        }
        String sTempUnit = tempHistory.getsUnit();
        Integer iTempDim = tempHistory.getiDim();
        Double dTempAbs = tempHistory.getdAbs();

        texDim.setText(String.valueOf(iTempDim));

        texUnit.setText(sTempUnit);

        if (sTempUnit.equalsIgnoreCase(myRes.getString(R.string.sNone))) {

            dAbsActive = dTempAbs;
            dAbsDisplay = dTempAbs;

            sActiveUnit = myRes.getString(R.string.sNone);
            texUnit.setText(myRes.getString(R.string.sNone));
            texDim.setText("0");
            texDisplay.setVisibility(View.VISIBLE);

        }

        else if ((sTempUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) || (sTempUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) || (sTempUnit.equalsIgnoreCase(myRes.getString(R.string.sInch)))) {

            dYard = 0;
            dFeet = 0;
            dInch = 0;
            dNum = 0;
            dDen = 0;

            dAbsActive = dTempAbs;
            dAbsFeet = dTempAbs;

            sActiveUnit = sTempUnit;
            texUnit.setText(sTempUnit);
            texDim.setText(String.valueOf(iTempDim));

            if ((iTempDim != 0) && (iTempDim != 1)) {
                if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sYard))) {
                    dYard = (dAbsActive / 914.4);
                }
                else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sFeet))) {
                    dFeet = (dAbsActive / 304.8);
                }
                else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sInch))) {
                    dInch = (dAbsActive / 25.4);
                }
            }
            else {
                fDoubleToFeet(dTempAbs/304.8);
            }

            texDispFeet.setVisibility(View.VISIBLE);
            texDispMeter.setVisibility(View.GONE);
            texDisplay.setVisibility(View.GONE);

        }

        else if ((sTempUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) || (sTempUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) || (sTempUnit.equalsIgnoreCase(myRes.getString(R.string.sMm)))) {

            dMeter = 0;
            dCM = 0;
            dMM = 0;

            dAbsActive = dTempAbs;
            dAbsMeter = dTempAbs;

            sActiveUnit = sTempUnit;
            texUnit.setText(sTempUnit);
            texDim.setText(String.valueOf(iTempDim));

            if ((iTempDim != 0) && (iTempDim != 1)) {
                if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMeter))) {
                    dMeter = (dAbsActive / 1000);
                }
                else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sCm))) {
                    dCM = (dAbsActive / 10);
                }
                else if (sActiveUnit.equalsIgnoreCase(myRes.getString(R.string.sMm))) {
                    dMM = (dAbsActive / 1);
                }
            }
            else {
                fDoubleToMeter(dTempAbs);
            }

            texDispFeet.setVisibility(View.GONE);
            texDispMeter.setVisibility(View.VISIBLE);
            texDisplay.setVisibility(View.GONE);

        }

        fUpdateScreen("return history");

    }

    /*****************************************************************************************/


    public String fFormatDisplay(double dAbs) {

        // Picks the locale from the saved format choice: 1 to 12 select fixed locales and anything
        // else the device default. Grouping and decimal separator follow the locale, so 1234.5
        // shows as 1,234.5 for the US and 1.234,5 for Germany.
        DecimalFormat myFormat;

            if(iFormat == 1) {
                myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.CANADA);
            }
            else if(iFormat == 2) {
                myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.CANADA_FRENCH);
            }
            else if(iFormat == 3) {
                myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.CHINA);
            }
            else if(iFormat == 4) {
                myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.ENGLISH);
            }
            else if(iFormat == 5) {
                myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.FRANCE);
            }
            else if(iFormat == 6) {
                myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.GERMANY);
            }
            else if(iFormat == 7) {
                myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.ITALY);
            }
            else if(iFormat == 8) {
                myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.JAPAN);
            }
            else if(iFormat == 9) {
                myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.KOREA);
            }
            else if(iFormat == 10) {
                myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.TAIWAN);
            }
            else if(iFormat == 11) {
                myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.UK);
            }
            else if(iFormat == 12) {
                myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.US);
            }
            else {
                myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.getDefault());
            }

        // At most 10 fraction digits, matching the rounding in fUpdateScreen.
        myFormat.setMaximumFractionDigits(10);

        String sDisp = myFormat.format(dAbs);

        // The separator comes from the locale's symbols, so an appended point matches the digits,
        // for example a comma for France.
        String sSeparator = String.valueOf(myFormat.getDecimalFormatSymbols().getDecimalSeparator());
        // A point is appended when one was typed with no digits after it yet (iDecimal 1), or when
        // zeros are pending and the text has no separator. So 1.0, held as 1 with iZero 1, formats
        // as 1, becomes 1. and then 1.0. With 1.50 the text 1.5 already has a separator, so only
        // the zero is added.
        if (iDecimal == 1 || (!sDisp.contains(sSeparator) && iZero > 0)) {
            sDisp = sDisp + sSeparator;
        }

        if (iZero > 0) {
            for (int iCount = 0; iCount < iZero; iCount++) {
                sDisp = sDisp + "0";
            }
        }

        return sDisp;

    }

    /*****************************************************************************************/

    public String fFormatDouble(double dAbs) {

        // Uses the same locale choice and fraction limit as fFormatDisplay but adds no pending
        // point or zeros, since unit parts carry no typing state.
        DecimalFormat myFormat;

        if(iFormat == 1) {
            myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.CANADA);
        }
        else if(iFormat == 2) {
            myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.CANADA_FRENCH);
        }
        else if(iFormat == 3) {
            myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.CHINA);
        }
        else if(iFormat == 4) {
            myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.ENGLISH);
        }
        else if(iFormat == 5) {
            myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.FRANCE);
        }
        else if(iFormat == 6) {
            myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.GERMANY);
        }
        else if(iFormat == 7) {
            myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.ITALY);
        }
        else if(iFormat == 8) {
            myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.JAPAN);
        }
        else if(iFormat == 9) {
            myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.KOREA);
        }
        else if(iFormat == 10) {
            myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.TAIWAN);
        }
        else if(iFormat == 11) {
            myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.UK);
        }
        else if(iFormat == 12) {
            myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.US);
        }
        else {
            myFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.getDefault());
        }

        myFormat.setMaximumFractionDigits(10);

        return myFormat.format(dAbs);

    }

    public String fDoubleToString(Double dValue) {

        // Formats one unit part for the parts boxes.
        return fFormatDouble(dValue);

    }

}
