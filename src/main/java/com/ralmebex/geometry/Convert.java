/*
 * Converts a typed number between units of twelve quantities on one screen, then writes a rounded
 * result into a second field. Text edits and spinner selections both lead to fSolve. Selections go
 * first through fSpinnerChange, which hides every unit spinner, shows the pair that matches the
 * type spinner, relabels both fields and then calls fSolve. fSolve parses the input and dispatches
 * on the type position to one fConvert method. Most of those multiply by one entry of a fixed
 * factor table, magnitude uses powers of ten and temperature uses offset formulas. Spinner
 * positions and field texts persist in the "convert" preferences between onPause and onResume.
 */
package com.ralmebex.geometry;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The activity keeps no conversion numbers of its own. Every method reads the spinner positions
 * and field texts at the moment it runs, so the views themselves are the shared state between the
 * listeners, fSpinnerChange and fSolve.
 */
public class Convert extends AppCompatActivity {

    /*  The letter suffix of each spinner pair tells which conversion it belongs to:

        Angle: A
        Area: B
        Current: C
        Energy: D
        Force: E
        Inductance: F
        Length: G
        Light: H
        Magnitude: I
        Power: J
        Temperature: K
        Volume: L
     */
    private Spinner spType, sp1a, sp1b, sp1c, sp1d, sp1e;
    /**
     * Each sp1 spinner picks the unit converted from, and each sp2 spinner picks the unit
     * converted to. Their positions are used directly as array indexes, so the number and order of
     * items in each spinner's list must match the size and order of its factor table. A position
     * past the table's end would throw outside the one exception fSolve catches.
     */
    private Spinner sp1f, sp1g, sp1h, sp1i, sp1j, sp1k, sp1l;
    /**
     * The sp2 set mirrors sp1 letter for letter. fSolve always passes the sp1 position as the
     * first converter argument and the sp2 position as the second, whatever the converter names
     * its parameters.
     */
    private Spinner sp2a, sp2b, sp2c, sp2d, sp2e;
    private Spinner sp2f, sp2g, sp2h, sp2i, sp2j, sp2k, sp2l;
    /**
     * texValue holds the number the user types, and texResult holds the rounded output that fSolve
     * writes. Besides fSolve, only onPause and clickButEmail read texResult, so whatever text it
     * shows is what gets saved or mailed.
     */
    private EditText texValue, texResult;
    /**
     * The labels show the names of the currently picked units. fSpinnerChange rewrites both from
     * the visible pair each time it runs, so values restored into them from preferences last only
     * until that call.
     */
    private TextView labValue, labResult;

    // for Ad Mob
    private LinearLayout mainLayout;
    /**
     * The banner is built in code rather than declared in the layout, and onCreate appends it to
     * mainLayout before any ad is requested.
     */
    private AdView adView;

    Resources myRes;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // super.onCreate must run before anything else, and the framework checks that it was
        // called. setContentView then has to precede every findViewById below, or each lookup
        // would return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert);

        // Create the adView
        adView = new AdView(this);
        // An AdView needs both its size and its unit id set before loadAd is called. SMART_BANNER
        // lets the banner's height follow the screen size.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        //add the ad to the mainLayout
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        // The banner is added as the last child of mainLayout, so it appears after whatever the
        // layout file already places in that layout.
        mainLayout.addView(adView);

        //start loading the ad in the background
        AdRequest.Builder builder = new AdRequest.Builder();

        // Start loading the ad
        adView.loadAd(builder.build());

        // Spinner03 is the type spinner. Its position, 0 to 11, chooses the quantity in both
        // fSpinnerChange and fSolve, so the order of its list must follow the letter order given
        // in the field comment above.
        spType 	= (Spinner) findViewById(R.id.Spinner03);
        sp1a	= (Spinner) findViewById(R.id.Spinner1a);
        sp1b	= (Spinner) findViewById(R.id.Spinner1b);
        sp1c	= (Spinner) findViewById(R.id.Spinner1c);
        sp1d	= (Spinner) findViewById(R.id.Spinner1d);
        sp1e	= (Spinner) findViewById(R.id.Spinner1e);
        sp1f	= (Spinner) findViewById(R.id.Spinner1f);
        sp1g	= (Spinner) findViewById(R.id.Spinner1g);
        sp1h	= (Spinner) findViewById(R.id.Spinner1h);
        sp1i	= (Spinner) findViewById(R.id.Spinner1i);
        sp1j	= (Spinner) findViewById(R.id.Spinner1j);
        sp1k	= (Spinner) findViewById(R.id.Spinner1k);
        sp1l	= (Spinner) findViewById(R.id.Spinner1l);
        sp2a	= (Spinner) findViewById(R.id.Spinner2a);
        sp2b	= (Spinner) findViewById(R.id.Spinner2b);
        sp2c	= (Spinner) findViewById(R.id.Spinner2c);
        sp2d	= (Spinner) findViewById(R.id.Spinner2d);
        sp2e	= (Spinner) findViewById(R.id.Spinner2e);
        sp2f	= (Spinner) findViewById(R.id.Spinner2f);
        sp2g	= (Spinner) findViewById(R.id.Spinner2g);
        sp2h	= (Spinner) findViewById(R.id.Spinner2h);
        sp2i	= (Spinner) findViewById(R.id.Spinner2i);
        sp2j	= (Spinner) findViewById(R.id.Spinner2j);
        sp2k	= (Spinner) findViewById(R.id.Spinner2k);
        sp2l	= (Spinner) findViewById(R.id.Spinner2l);
        // EditText01 is the input and EditText02 is the output. TextView03 and TextView09 are the
        // unit labels that fSpinnerChange fills for each of them.
        texValue= (EditText) findViewById(R.id.EditText01);
        texResult=(EditText) findViewById(R.id.EditText02);
        labValue= (TextView) findViewById(R.id.TextView03);
        labResult=(TextView) findViewById(R.id.TextView09);
        // Input changes recompute the result while the user types, with no solve button needed.
        // Added once here, so each change solves once however often the screen resumes.
        texValue.addTextChangedListener(new listTextEdit());

        // A verbose log entry that only marks the end of setup; nothing reads it.
        android.util.Log.v("Marlow_log", "Conversions loaded...");

    }

    /**
     * Runs on every return to the screen, including the first. It attaches selection listeners,
     * restores the saved positions and texts, and finally redraws through fSpinnerChange, which
     * also solves. Because it follows onCreate, the views and the text watcher already exist when
     * this runs.
     */
    @Override
    public void onResume(){
        // super.onResume has to be called, or the framework throws when the method returns.
        super.onResume();

        // A new listSolve goes onto each of the twenty-five spinners on every resume, replacing
        // the previous listener, because the setter holds only one. The listeners are in place
        // before the saved positions are restored, so restoring a position can be reported as a
        // selection and lead into fSpinnerChange.
        spType.setOnItemSelectedListener(new listSolve());
        sp1a.setOnItemSelectedListener(new listSolve());
        sp1b.setOnItemSelectedListener(new listSolve());
        sp1c.setOnItemSelectedListener(new listSolve());
        sp1d.setOnItemSelectedListener(new listSolve());
        sp1e.setOnItemSelectedListener(new listSolve());
        sp1f.setOnItemSelectedListener(new listSolve());
        sp1g.setOnItemSelectedListener(new listSolve());
        sp1h.setOnItemSelectedListener(new listSolve());
        sp1i.setOnItemSelectedListener(new listSolve());
        sp1j.setOnItemSelectedListener(new listSolve());
        sp1k.setOnItemSelectedListener(new listSolve());
        sp1l.setOnItemSelectedListener(new listSolve());
        sp2a.setOnItemSelectedListener(new listSolve());
        sp2b.setOnItemSelectedListener(new listSolve());
        sp2c.setOnItemSelectedListener(new listSolve());
        sp2d.setOnItemSelectedListener(new listSolve());
        sp2e.setOnItemSelectedListener(new listSolve());
        sp2f.setOnItemSelectedListener(new listSolve());
        sp2g.setOnItemSelectedListener(new listSolve());
        sp2h.setOnItemSelectedListener(new listSolve());
        sp2i.setOnItemSelectedListener(new listSolve());
        sp2j.setOnItemSelectedListener(new listSolve());
        sp2k.setOnItemSelectedListener(new listSolve());
        sp2l.setOnItemSelectedListener(new listSolve());

        // restore the settings from the SharedPreferences to the screen.
        SharedPreferences mySettings = getSharedPreferences("convert", 0);
        // Mode 0 is the private mode for this preferences file. On first launch no key exists yet,
        // so every spinner falls back to position 0. The second argument asks the spinner to
        // animate the change to the restored position.
        spType.setSelection(mySettings.getInt("spType", 0),true);
        sp1a.setSelection(mySettings.getInt("sp1a", 0),true);
        sp1b.setSelection(mySettings.getInt("sp1b", 0),true);
        sp1c.setSelection(mySettings.getInt("sp1c", 0),true);
        sp1d.setSelection(mySettings.getInt("sp1d", 0),true);
        sp1e.setSelection(mySettings.getInt("sp1e", 0),true);
        sp1f.setSelection(mySettings.getInt("sp1f", 0),true);
        sp1g.setSelection(mySettings.getInt("sp1g", 0),true);
        sp1h.setSelection(mySettings.getInt("sp1h", 0),true);
        sp1i.setSelection(mySettings.getInt("sp1i", 0),true);
        sp1j.setSelection(mySettings.getInt("sp1j", 0),true);
        sp1k.setSelection(mySettings.getInt("sp1k", 0),true);
        sp1l.setSelection(mySettings.getInt("sp1l", 0),true);
        sp2a.setSelection(mySettings.getInt("sp2a", 0),true);
        sp2b.setSelection(mySettings.getInt("sp2b", 0),true);
        sp2c.setSelection(mySettings.getInt("sp2c", 0),true);
        sp2d.setSelection(mySettings.getInt("sp2d", 0),true);
        sp2e.setSelection(mySettings.getInt("sp2e", 0),true);
        sp2f.setSelection(mySettings.getInt("sp2f", 0),true);
        sp2g.setSelection(mySettings.getInt("sp2g", 0),true);
        sp2h.setSelection(mySettings.getInt("sp2h", 0),true);
        sp2i.setSelection(mySettings.getInt("sp2i", 0),true);
        sp2j.setSelection(mySettings.getInt("sp2j", 0),true);
        sp2k.setSelection(mySettings.getInt("sp2k", 0),true);
        sp2l.setSelection(mySettings.getInt("sp2l", 0),true);
        // Setting the input text fires listTextEdit, so fSolve runs right here with the spinner
        // positions that were restored just above. When nothing was saved, the default text "21"
        // is what gets parsed.
        texValue.setText(mySettings.getString("texValue", "21"));
        // texResult and both labels are restored for display only. The fSpinnerChange call at the
        // end of this method recomputes the result and rewrites both labels from the current
        // selections.
        texResult.setText(mySettings.getString("texResult", "21"));
        labValue.setText(mySettings.getString("labValue", "celcius"));
        labResult.setText(mySettings.getString("labResult", "celcius"));

        // Keeps the soft keyboard closed when the screen appears, even if the input field takes
        // focus. The user opens the keyboard by touching the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // call fSpinnerChange to display the correct items
        fSpinnerChange();

    } // end onResume()



    @Override
    public void onPause(){
        // super.onPause must be called, or the framework throws. The save below then runs each
        // time the activity leaves the foreground, including when clickButEmail finishes it.
        super.onPause();

        // save the current settings in the SharedPreferences to be there when app is called again
        SharedPreferences mySettings = getSharedPreferences("convert", 0);
        // Every value below goes into the same editor, and the single commit at the end writes
        // them together. The key strings must stay identical to the ones read in onResume, or a
        // saved value would never be found again.
        SharedPreferences.Editor myEditor = mySettings.edit();
        myEditor.putInt("spType", spType.getSelectedItemPosition());
        myEditor.putInt("sp1a", sp1a.getSelectedItemPosition());
        myEditor.putInt("sp1b", sp1b.getSelectedItemPosition());
        myEditor.putInt("sp1c", sp1c.getSelectedItemPosition());
        myEditor.putInt("sp1d", sp1d.getSelectedItemPosition());
        myEditor.putInt("sp1e", sp1e.getSelectedItemPosition());
        myEditor.putInt("sp1f", sp1f.getSelectedItemPosition());
        myEditor.putInt("sp1g", sp1g.getSelectedItemPosition());
        myEditor.putInt("sp1h", sp1h.getSelectedItemPosition());
        myEditor.putInt("sp1i", sp1i.getSelectedItemPosition());
        myEditor.putInt("sp1j", sp1j.getSelectedItemPosition());
        myEditor.putInt("sp1k", sp1k.getSelectedItemPosition());
        myEditor.putInt("sp1l", sp1l.getSelectedItemPosition());
        myEditor.putInt("sp2a", sp2a.getSelectedItemPosition());
        myEditor.putInt("sp2b", sp2b.getSelectedItemPosition());
        myEditor.putInt("sp2c", sp2c.getSelectedItemPosition());
        myEditor.putInt("sp2d", sp2d.getSelectedItemPosition());
        myEditor.putInt("sp2e", sp2e.getSelectedItemPosition());
        myEditor.putInt("sp2f", sp2f.getSelectedItemPosition());
        myEditor.putInt("sp2g", sp2g.getSelectedItemPosition());
        myEditor.putInt("sp2h", sp2h.getSelectedItemPosition());
        myEditor.putInt("sp2i", sp2i.getSelectedItemPosition());
        myEditor.putInt("sp2j", sp2j.getSelectedItemPosition());
        myEditor.putInt("sp2k", sp2k.getSelectedItemPosition());
        myEditor.putInt("sp2l", sp2l.getSelectedItemPosition());
        myEditor.putString("texValue", texValue.getText().toString());
        myEditor.putString("texResult", texResult.getText().toString());
        myEditor.putString("labValue", labValue.getText().toString());
        myEditor.putString("labResult", labResult.getText().toString());
        // commit writes synchronously, so the values are stored by the time onPause returns.
        myEditor.commit();

    } // end onPause()

    // call a web page describing how to use and what the algorithms are.
    public void fHelp (View view)
    {
        // Opens the tutorial page in whatever app handles web links. This activity stays on the
        // back stack behind that app, and onPause saves its state as it leaves.
        Intent iWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/c-calc-tutorial.html"));

        // Need to start the app getting the information
        this.startActivity(iWebsite);
    }


    // call the correct function to calculate the conversion
    public void fSolve (){

        // _result starts at 0, so a type position outside 0 to 11 falls through every branch and
        // displays 0.0 instead of leaving the value unassigned.
        double _result=0, _text_box;

        // Traces each solve in the verbose log. It has no effect on the result.
        android.util.Log.v("Marlow", "Solve");
        try {
            // Parsing comes first, so an empty or malformed input throws NumberFormatException
            // here, before any table lookup. Control then jumps to the dialog in the catch block,
            // and texResult keeps its previous text. fSpinnerChange calls fSolve whatever the
            // field holds, so an empty field also shows the dialog when a spinner changes.
            _text_box = Double.parseDouble(texValue.getText().toString());

            // The type position selects the converter. Each branch reads only the spinner pair
            // with the matching letter, so the positions of the hidden pairs never affect the
            // result.
            int _type =  spType.getSelectedItemPosition();

            // Argument roles differ between converters. Angles, areas, length and volume use the
            // first argument as the row index, while current, energy, force, inductance, light and
            // power name it iCol, so the from position lands in a column there. Magnitude treats
            // the first argument as the exponent to multiply by.
            if (_type == 0)
                _result = fConvertAngles(sp1a.getSelectedItemPosition(), sp2a.getSelectedItemPosition(), _text_box);
            else if (_type == 1)
                _result = fConvertAreas(sp1b.getSelectedItemPosition(), sp2b.getSelectedItemPosition(), _text_box);
            else if (_type == 2)
                _result = fConvertCurrent(sp1c.getSelectedItemPosition(), sp2c.getSelectedItemPosition(), _text_box);
            else if (_type == 3)
                _result = fConvertEnergy(sp1d.getSelectedItemPosition(), sp2d.getSelectedItemPosition(), _text_box);
            else if (_type == 4)
                _result = fConvertForce(sp1e.getSelectedItemPosition(), sp2e.getSelectedItemPosition(), _text_box);
            else if (_type == 5)
                _result = fConvertInductance(sp1f.getSelectedItemPosition(), sp2f.getSelectedItemPosition(), _text_box);
            else if (_type == 6)
                _result = fConvertLength(sp1g.getSelectedItemPosition(), sp2g.getSelectedItemPosition(), _text_box);
            else if (_type == 7)
                _result = fConvertLight(sp1h.getSelectedItemPosition(), sp2h.getSelectedItemPosition(), _text_box);
            else if (_type == 8)
                _result = fConvertMagnitude(sp1i.getSelectedItemPosition(), sp2i.getSelectedItemPosition(), _text_box);
            else if (_type == 9)
                _result = fConvertPower(sp1j.getSelectedItemPosition(), sp2j.getSelectedItemPosition(), _text_box);
            else if (_type == 10)
            {
                // pick the temperature conversion code from the from/to pair; same units keep the value

                if ((sp1k.getSelectedItemPosition()==0) & (sp2k.getSelectedItemPosition()==1))
                    _result = fConvertTemperature(_text_box,1);
                else if ((sp1k.getSelectedItemPosition()==0) & (sp2k.getSelectedItemPosition()==2))
                    _result = fConvertTemperature(_text_box,2);
                else if ((sp1k.getSelectedItemPosition()==1) & (sp2k.getSelectedItemPosition()==0))
                    _result = fConvertTemperature(_text_box,3);
                else if ((sp1k.getSelectedItemPosition()==1) & (sp2k.getSelectedItemPosition()==2))
                    _result = fConvertTemperature(_text_box,4);
                else if ((sp1k.getSelectedItemPosition()==2) & (sp2k.getSelectedItemPosition()==0))
                    _result = fConvertTemperature(_text_box,5);
                else if ((sp1k.getSelectedItemPosition()==2) & (sp2k.getSelectedItemPosition()==1))
                    _result = fConvertTemperature(_text_box,6);
                else
                    _result = _text_box;
            }
            else if (_type == 11)
                _result = fConvertVolumes(sp1l.getSelectedItemPosition(), sp2l.getSelectedItemPosition(), _text_box);

            // round the result to the hundreths and display the result
            _result = (Math.round(_result*100)/100.0d);
            // The line above rounds to two decimals. For example, 1.23456 becomes 123.456, rounds
            // to 123 and divides back to 1.23, while a small result such as 0.004 collapses to
            // 0.0. Double.toString then prints 21 as 21.0 and switches to exponent form for large
            // values, so ten million shows as 1.0E7.
            texResult.setText(Double.toString(_result));
        }
        catch (java.lang.NumberFormatException e) {    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // Only NumberFormatException is handled here, which is why each spinner list must fit
            // its table. The dialog is not cancelable, so the back key and outside touches leave
            // it open, and only the OK button closes it.
            alertDialogBuilder.setTitle("Error!");
            alertDialogBuilder.setMessage("A number format exception has occured.  This is most likely caused by a number entry field with no number or an invalid number.");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener()
                    {
                        // The handler is empty, so pressing OK just closes the dialog and leaves
                        // the input for the user to correct.
                        public void onClick(DialogInterface dialog,int id){
                        }
                    });
            // The dialog is built and shown on this activity. fSolve then returns without touching
            // texResult, so the previous result stays visible until the input parses again.
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    // rearranges the dropdown lists depending on what element is selected
    public void fSpinnerChange (){
        // all the spinners are brought back to originial state and made invisible
        sp1a.setVisibility(Spinner.GONE);
        // Every one of the twenty-four unit spinners is hidden before one pair is shown, so at
        // most one pair is visible afterwards. clickButEmail relies on that when it looks for the
        // first visible spinner. GONE also frees the layout space, so the shown pair always sits
        // in the same place on screen.
        sp1b.setVisibility(Spinner.GONE);
        sp1c.setVisibility(Spinner.GONE);
        sp1d.setVisibility(Spinner.GONE);
        sp1e.setVisibility(Spinner.GONE);
        sp1f.setVisibility(Spinner.GONE);
        sp1g.setVisibility(Spinner.GONE);
        sp1h.setVisibility(Spinner.GONE);
        sp1i.setVisibility(Spinner.GONE);
        sp1j.setVisibility(Spinner.GONE);
        sp1k.setVisibility(Spinner.GONE);
        sp1l.setVisibility(Spinner.GONE);
        sp2a.setVisibility(Spinner.GONE);
        sp2b.setVisibility(Spinner.GONE);
        sp2c.setVisibility(Spinner.GONE);
        sp2d.setVisibility(Spinner.GONE);
        sp2e.setVisibility(Spinner.GONE);
        sp2f.setVisibility(Spinner.GONE);
        sp2g.setVisibility(Spinner.GONE);
        sp2h.setVisibility(Spinner.GONE);
        sp2i.setVisibility(Spinner.GONE);
        sp2j.setVisibility(Spinner.GONE);
        sp2k.setVisibility(Spinner.GONE);
        sp2l.setVisibility(Spinner.GONE);

        // next determine which spinner(s) to display.
        if (spType.getSelectedItemPosition() == 0)
        {
            // the angle spinners made visible
            sp1a.setVisibility(Spinner.VISIBLE);
            // Both members of the pair are made visible. The mapping from type position to letter
            // here must match the one in fSolve, or the spinners on screen would not be the ones
            // that fSolve reads.
            sp2a.setVisibility(Spinner.VISIBLE);

            // lastly, change the label to display the type
            labValue.setText(sp1a.getItemAtPosition(sp1a.getSelectedItemPosition()).toString());
            // Reading the item at the selected position gives the unit's display text, so each
            // label names the unit that the matching field is expressed in.
            labResult.setText(sp2a.getItemAtPosition(sp2a.getSelectedItemPosition()).toString());
        }

        else if (spType.getSelectedItemPosition() == 1)
        {
            // the area spinners made visible
            sp1b.setVisibility(Spinner.VISIBLE);
            // Type 1 repeats the same three steps with the b pair. Each later block differs only
            // in its letter and the type position it tests.
            sp2b.setVisibility(Spinner.VISIBLE);

            // lastly, change the label to display the type
            labValue.setText(sp1b.getItemAtPosition(sp1b.getSelectedItemPosition()).toString());
            labResult.setText(sp2b.getItemAtPosition(sp2b.getSelectedItemPosition()).toString());
        }

        else if (spType.getSelectedItemPosition() == 2)
        {
            // the current spinners made visible
            sp1c.setVisibility(Spinner.VISIBLE);
            sp2c.setVisibility(Spinner.VISIBLE);

            // lastly, change the label to display the type
            labValue.setText(sp1c.getItemAtPosition(sp1c.getSelectedItemPosition()).toString());
            labResult.setText(sp2c.getItemAtPosition(sp2c.getSelectedItemPosition()).toString());
        }

        else if (spType.getSelectedItemPosition() == 3)
        {
            // the energy spinners made visible
            sp1d.setVisibility(Spinner.VISIBLE);
            sp2d.setVisibility(Spinner.VISIBLE);

            // lastly, change the label to display the type
            labValue.setText(sp1d.getItemAtPosition(sp1d.getSelectedItemPosition()).toString());
            labResult.setText(sp2d.getItemAtPosition(sp2d.getSelectedItemPosition()).toString());
        }

        else if (spType.getSelectedItemPosition() == 4)
        {
            // the force spinners made visible
            sp1e.setVisibility(Spinner.VISIBLE);
            sp2e.setVisibility(Spinner.VISIBLE);

            // lastly, change the label to display the type
            labValue.setText(sp1e.getItemAtPosition(sp1e.getSelectedItemPosition()).toString());
            labResult.setText(sp2e.getItemAtPosition(sp2e.getSelectedItemPosition()).toString());
        }

        else if (spType.getSelectedItemPosition() == 5)
        {
            // the inductance spinners made visible
            sp1f.setVisibility(Spinner.VISIBLE);
            sp2f.setVisibility(Spinner.VISIBLE);

            // lastly, change the label to display the type
            labValue.setText(sp1f.getItemAtPosition(sp1f.getSelectedItemPosition()).toString());
            // Inductance uses the f pair. Its table is 5 by 5, so only the first five positions of
            // either list can be converted.
            labResult.setText(sp2f.getItemAtPosition(sp2f.getSelectedItemPosition()).toString());
        }


        else if (spType.getSelectedItemPosition() == 6)
        {
            // the length spinners made visible
            sp1g.setVisibility(Spinner.VISIBLE);
            sp2g.setVisibility(Spinner.VISIBLE);

            // lastly, change the label to display the type
            labValue.setText(sp1g.getItemAtPosition(sp1g.getSelectedItemPosition()).toString());
            // The length pair g is looked up in a 13 by 13 table, so both of its lists are limited
            // to thirteen positions.
            labResult.setText(sp2g.getItemAtPosition(sp2g.getSelectedItemPosition()).toString());
        }


        else if (spType.getSelectedItemPosition() == 7)
        {
            // the light spinners made visible
            sp1h.setVisibility(Spinner.VISIBLE);
            sp2h.setVisibility(Spinner.VISIBLE);

            // lastly, change the label to display the type
            labValue.setText(sp1h.getItemAtPosition(sp1h.getSelectedItemPosition()).toString());
            labResult.setText(sp2h.getItemAtPosition(sp2h.getSelectedItemPosition()).toString());
        }

        else if (spType.getSelectedItemPosition() == 8)
        {
            // the magnitude spinners made visible
            sp1i.setVisibility(Spinner.VISIBLE);
            sp2i.setVisibility(Spinner.VISIBLE);

            // lastly, change the label to display the type
            labValue.setText(sp1i.getItemAtPosition(sp1i.getSelectedItemPosition()).toString());
            labResult.setText(sp2i.getItemAtPosition(sp2i.getSelectedItemPosition()).toString());
        }

        else if (spType.getSelectedItemPosition() == 9)
        {
            // the power spinners made visible
            sp1j.setVisibility(Spinner.VISIBLE);
            sp2j.setVisibility(Spinner.VISIBLE);

            // lastly, change the label to display the type
            labValue.setText(sp1j.getItemAtPosition(sp1j.getSelectedItemPosition()).toString());
            labResult.setText(sp2j.getItemAtPosition(sp2j.getSelectedItemPosition()).toString());
        }

        else if (spType.getSelectedItemPosition() == 10)
        {
            // the temperature spinners made visible
            sp1k.setVisibility(Spinner.VISIBLE);
            sp2k.setVisibility(Spinner.VISIBLE);

            // lastly, change the label to display the type
            labValue.setText(sp1k.getItemAtPosition(sp1k.getSelectedItemPosition()).toString());
            // The temperature pair has to stay in step with the six position pairs that fSolve
            // recognises. If from and to are on the same unit, the input is copied to the result
            // unchanged.
            labResult.setText(sp2k.getItemAtPosition(sp2k.getSelectedItemPosition()).toString());
        }

        else if (spType.getSelectedItemPosition() == 11)
        {
            // the volume spinners made visible
            sp1l.setVisibility(Spinner.VISIBLE);
            sp2l.setVisibility(Spinner.VISIBLE);

            // lastly, change the label to display the type
            labValue.setText(sp1l.getItemAtPosition(sp1l.getSelectedItemPosition()).toString());
            // Volumes use a 20 by 20 table, so sp1l and sp2l positions must stay below 20. If the
            // type position matches no block, every spinner stays hidden and the labels keep their
            // old text. fSolve runs after whichever block ran, so the result always matches the
            // pair just shown.
            labResult.setText(sp2l.getItemAtPosition(sp2l.getSelectedItemPosition()).toString());
        }

        // now call for the solve to automatically update the result
        fSolve();
    }

    // ----------------------------------------
    public double fConvertAngles(int iRow, int iCol, double dValue){
        // Each entry is the factor that turns one unit of the row's unit into the column's unit.
        // The diagonal is all 1, so equal positions return the value unchanged. The array is local
        // and is rebuilt on every call.
        double dResult;

        // factor table indexed [from unit][to unit]
        double dAngles[][] = {
                {1,           1.111111111,  60,           0.0174532863,    0.0027777703,  0.011111111,    3600},
                {0.9000009,   1,            54,           0.0157079734,    0.0024999958,  0.01,           3240},
                {0.0166666667, 0.0185185,    1,            0.0002908881,    0.0000462962,  0.000185185,    60},
                {57.2958,     63.661936338, 3437.75,      1,               0.159154976,   0.636618283,    206265},
                {360,         400,          21600,        6.283184,        1,             4,              1296000},
                {90,          100,          5400,         1.5708,          0.25,          1,              324000},
                {0.0002777778, 0.000308641,  0.0166666667, 0.0000048481,    0.0000007716,  0.0000030864,   1}
        };

        // For example, row 4, column 5 and a value of 2 read the factor 4 and return 8. The table
        // is 7 by 7, so both positions must be 0 to 6.
        dResult = dAngles[iRow][iCol] * dValue;

        return dResult;
    }


    // ----------------------------------------
    public double fConvertAreas(int iRow, int iCol, double dValue){
        // The table is 10 by 10 with the from position as the row. A few cells hold 0, so those
        // pairs return 0 for any input, which shows as 0.0.
        double dResult;

        // factor table indexed [from unit][to unit]
        double dAreas[][] = {
                {1, 							4.04685642239999E7,			43560, 			0.404686267,  			 6.27259144285E6, 		 0.0040468594, 			  4046.82525194,			  0.0015625,		   4.0468564224E9,		4839.96253307},
                {2.47E-8,                       1,                          0.001076391, 	0.00000001, 			  0.15500031, 			 0.0000000001, 			  0.0001, 					  0,				   100,					0.000119599},
                {0.0000229567,					929.0304,					1, 				0.0000092903,			  144, 			 		 0.0000000929, 			  0.09290304,	              0.0000000359,		   92903.04, 			  0.1111111111},
                {2.47104393,                    100000000,                  107639.1042, 	1, 			  			  15500031,  			 0.01, 					  10000,                      0.0038610216,		   10000000000d, 		  11959.90046},
                {0.0000001594, 		            6.4516,                     0.0069444444, 	6.4516E-8,    			  1, 			 		 0.0000000006, 			  0.00064516,	              0.0000000002,		   645.16,  			  0.0007716049},
                {247.104393,                    10000000000d,                10763910.42,	100, 			 		  1550003100, 			 1, 					  1000000,					  0.3861021585,		   1000000000000d, 		  1195990.046},
                {0.0002471044, 		            10000,                      10.76391042, 	0.0001,					  1550.0031, 			 0.000001, 				  1, 					      0.0000003861,		   1000000, 			  1.195990046},
                {639.99744,                     25899881100d,                27878400,		258.998811, 			  4014489600d, 			 2.58998811, 			  2.58998810999999E6,		  1,				   2589988110000d,		  3097600},
                {0.0000000002,                  0.01,                       0.0000107639,   0.0000000001,			  0.0015500031, 		 0, 					  0.000001,                  	  0,				   1,					0.000001196},
                {0.0002066107,                  8361.2736,                  9, 				0.00008361270000,		  1296,		 			 0.0000008361, 			  0.83612736,				  0.0000003228,		   836127.36,		      1}
        };
        // For example, row 9, column 2 and a value of 3 read the factor 9 and return 27.
        dResult = dAreas[iRow][iCol] * dValue;
        return dResult;
    }

    // ----------------------------------------
    public double fConvertCurrent(int iCol, int iRow, double dValue){
        // The parameters are named iCol then iRow, and the lookup is [iRow][iCol]. So the first
        // argument, the from position, picks the column, and the second, the to position, picks
        // the row.
        double dResult;

        // factor table indexed [to unit][from unit]
        double dCurrents[][] = {
                {1, 		10, 		0.001},
                {0.1, 		1, 			0.0001},
                {1000, 		10000, 		1}
        };

        // For example, iCol 1, iRow 0 and a value of 5 read dCurrents[0][1], which is 10, and
        // return 50. Both positions must be 0 to 2.
        dResult = dCurrents[iRow][iCol] * dValue;

        return dResult;
    }

    // ----------------------------------------
    public double fConvertEnergy(int iCol, int iRow, double dValue){
        // The table is 9 by 9, with the to position as the row. Rows 3 and 6 hold the same
        // factors, so those two to positions give equal results for any from position.
        double dResult;

        // factor table indexed [to unit][from unit]
        double dEnergies [][] = {
                {1,                         0.0039683051,               0.0012850644,             0.0009478134,               0.0092948742,               3412.128220196,             0.0009478134,             100000,                     3.4121282202},
                {251.9967516958, 			1,                          0.3238320436,             0.2388458966,               2.3422781122, 		      859845.227858985,		    0.2388458966,		     25199675.1695806,				859.845227859},
                {778.1711436621, 			3.0880205337,               1, 		               0.7375610332,               7.233002906, 		       2655219.71943178, 			0.7375610332, 		     77817114.3662138,                  2655.2197194318},
                {1055.06,                   4.1868,                     1.35582, 	               1,                          9.80665, 			       3600000, 				    1, 					     105506000, 					    3600},
                {107.5861787664, 			0.426934784,                0.1382551636,             0.1019716213,               1,      			           367097.836672054, 		    0.1019716213,		     10758617.8766449,				367.0978366721},
                {0.0002930722, 				0.000001163,	            0.0000003766,  	          0.0000002778, 	           0.0000027241, 		         1, 							  0.0000002778,			 29.3072222222,					0.001},
                {1055.06,                   4.1868,                     1.35582, 	               1,                          9.80665, 			       3600000, 				    1, 					     105506000, 					    3600},
                {0.00001, 					0.0000000397,	            0.0000000129,  	          0.0000000095, 	           0.0000000929, 		         0.0341212822, 			      0.0000000095,			 1, 					        0.0000341213},
                {0.2930722222, 				0.001163,	                0.0003766167,  	          0.0002777778, 	           0.0027240694, 		         1000, 			      	        0.0002777778,			 29307.2222222222,			   1}
        };

        // For example, iCol 0, iRow 3 and a value of 2 read 1055.06 and return 2110.12.
        dResult = dEnergies[iRow][iCol] * dValue;

        return dResult;
    }

    // ----------------------------------------
    public double fConvertForce(int iCol, int iRow, double dValue){
        // The table is 6 by 6 and is looked up with the to position as the row, in the same way as
        // current and energy.
        double dResult;

        // factor table indexed [to unit][from unit]
        double dForces [][] = {
                {1,                     980665,                 100000, 					13826.0,     		       444822, 				 100000000},
                {0.000001019700,        1,                      0.1019716213, 			0.0140980865, 			   0.4535922053,		 101.9716212978},
                {0.00001,               9.80665,                1, 						0.138255, 				   4.44822, 				 1000},
                {0.0000723301,          70.9316118766,          7.2330114643,           1, 				          32.1740262558, 		 7233},
                {0.000002248, 	        2.20462342,         	0.2248090247, 			0.0310809717, 			   1, 					 224.8090247335},
                {0.00000001, 	        0.00980665,         	0.001, 					0.000138255, 			   0.00444822, 			 1}
        };

        // For example, iCol 1, iRow 2 and a value of 2 read 9.80665 and return 19.6133, which
        // fSolve rounds to 19.61.
        dResult = dForces[iRow][iCol] * dValue;

        return dResult;
    }

    // ----------------------------------------
    public double fConvertInductance(int iCol, int iRow, double dValue){
        // The table is 5 by 5 and uses the same [to][from] lookup as current, energy and force.
        double dResult;

        // factor table indexed [to unit][from unit]
        double dInductances [][] = {
                {1,             898755000,      1000000000,           1000000,                   1000},
                {0.0000000011,  1,              1.1126502773,         0.0011126503,              0.0000011127},
                {0.000000001,   0.898755,       1,                    0.001,                     0.000001},
                {0.000001,      898.755,        1000,                 1,                         0.001},
                {0.001,         898755,         1000000,              1000,                      1}
        };

        // For example, iCol 3, iRow 4 and a value of 0.5 read 1000 and return 500.
        dResult = dInductances[iRow][iCol] * dValue;

        return dResult;
    }

    // ----------------------------------------
    public double fConvertLength(int iRow, int iCol, double dValue){
        // The table is 13 by 13 with the from position as the row, like angles and areas. Several
        // very small factors in row 7 are stored as 0, so those pairs return 0.
        double dResult;

        // factor table indexed [from unit][to unit]
        double dLengths [][] = {
                {1,                 0.001,              0.0328083,          0.0001,             0.3937008,          0.00001,            0.01,               10000,                393.701,            0.00000621,         10,                 0.0000054,          0.0109361},
                {1000,              1,                  32.8083,            0.1,                393.6996,           0.01,               10,                 10000000,             393699.6,           0.00621371,         10000,              0.00539955,         10.9361},
                {30.48,             0.03048,            1,                  0.003048,           12,                 0.0003048,          0.3048,             304800,               12000,              0.00018939,         304.8,              0.00016458,         0.33333333},
                {10000,             10,                 328.083,            1,                  3936.996,           0.1,                100,                100000000,            3936996,            0.06213712,         100000,             0.05399568,         109.361},
                {2.54,              0.00254,            0.08333333,         0.000254,           1,                  0.0000254,          0.0254,             25400,                1000,               0.00001578,         25.4,               0.00001371,         0.02777778},
                {100000,            100,                3280.83,            10,                 39370.08,           1,                  1000,               1000000000,           39369960,           0.62137119,         1000000,            0.53995546,         1093.6134},
                {100,               0.1,                3.28083,            0.01,               39.36996,           0.001,              1,                  1000000,              39370.1,            0.00062137,         1000,               0.00053996,         1.09361},
                {0.0001,            0.0000001,          0.00000328,         0.00000001,         0.00003937,         0,                  0.000001,           1,                    0.03937008,         0,                  0.001,              0,                  0.00000109},
                {0.00254,           0.00000254,         0.00008333,         0.00000025,         0.001,              0.00000003,         0.0000254,          25.4,                 1,                  0.00000002,         0.0254,             0.00000001,         0.00002778},
                {160934.4,          160.9344,           5280,               16.09344,           63360,              1.609344,           1609.344,           1609344000,           63360000,           1,                  1609344,            0.86897409,         1760},
                {0.1,               0.0001,             0.00328083,         0.00001,            0.03936996,         0.000001,           0.001,              1000,                 39.3701,            0.00000062,         1,                  0.00000054,         0.00109361},
                {185200,            185.2,              6076.130555,        18.52,              72913.56665,        1.852,              1852,               1852000000,           72913566.65,        1.1507823,          1852000,            1,                  2025.376852},
                {91.44,             0.09144,            3,                  0.009144,           36,                 0.0009144,          0.9144,             914400,               36000,              0.00056818,         914.4,              0.00049374,         1}
        };

        // For example, row 2, column 4 and a value of 10 read the factor 12 and return 120.
        dResult = dLengths[iRow][iCol] * dValue;

        return dResult;
    }


    // ----------------------------------------
    public double fConvertLight(int iCol, int iRow, double dValue){
        // The table is 7 by 7 and is looked up as [to][from]. Rows 0 and 2 match, and rows 1, 4
        // and 5 match, so the to positions within each group give equal results.
        double dResult;

        // factor table indexed [to unit][from unit]
        double dLights [][] = {
                {1,                 929.0304,           1,                  0.09290304,         929.0304,           929.0304,           9290.304},
                {0.001076391,       1,                  0.001076391,        0.0001,             1,                  1,                  10},
                {1,                 929.0304,           1,                  0.09290304,         929.0304,           929.0304,           9290.304},
                {10.7639104167,     10000,              10.7639104167,      1,                  10000,              10000,              100000},
                {0.001076391,       1,                  0.001076391,        0.0001,             1,                  1,                  10},
                {0.001076391,       1,                  0.001076391,        0.0001,             1,                  1,                  10},
                {0.0001076391,      0.1,                0.0001076391,       0.00001,            0.1,                0.1,                1}
        };

        // For example, iCol 3, iRow 1 and a value of 50000 read 0.0001 and return 5.
        dResult = dLights[iRow][iCol] * dValue;

        return dResult;
    }

    // ----------------------------------------
    public double fConvertMagnitude(int iIndex1, int iIndex2, double dValue){
        // Unlike the table converters, there is no matrix here. Each position maps to one
        // exponent, and the value is scaled by ten to the power of the first exponent minus the
        // second.
        double dResult;

        // powers of ten for each selectable magnitude
        double dMagnitudes[] = {-12, -9, -6, -3, -2, -1, 0, 1, 2, 3, 6, 9, 12};

        // take the value * 10^(magnitude of index1) / 10^(magnitude of index2)
        dResult = dValue * Math.pow(10, dMagnitudes[iIndex1]) / Math.pow(10, dMagnitudes[iIndex2]);

        // For example, a value of 7 with index 9 (exponent 3) and index 6 (exponent 0) gives 7 ×
        // 1000 / 1 = 7000. Equal indexes return the value itself, and both indexes must be 0 to
        // 12.
        return dResult;
    }

    // ----------------------------------------
    public double fConvertPower(int iCol, int iRow, double dValue){
        // The table is 6 by 6 and is looked up as [to][from]. Rows 3 and 5 are identical, so those
        // two to positions always agree.
        double dResult;

        // factor table indexed [to unit][from unit]
        double dPowers [][] = {
                {1,                     549.999262439,          542.4754023395,         0.7375610332,           7.233002906,            0.7375610332},
                {0.0018181843,          1,                      0.986320236,            0.0013410219,           0.013150932,            0.0013410219},
                {0.0018434016,          1.0138694954,           1,                      0.0013596212,           0.0133333288,           0.0013596212},
                {1.35582,               745.7,                  735.499,                1,                      9.80665,                1},
                {0.1382551636,          76.0402380018,          75.0000254929,          0.1019716213,           1,                      0.1019716213},
                {1.35582,               745.7,                  735.499,                1,                      9.80665,                1}
        };

        // For example, iCol 4, iRow 3 and a value of 10 read 9.80665 and return 98.0665, which
        // fSolve shows as 98.07.
        dResult = dPowers[iRow][iCol] * dValue;
        return dResult;
    }

    // ----------------------------------------
    public double fConvertTemperature(double dValue, int iConv){
        // The code comes from the from/to position pair in fSolve: (0,1) gives 1, (0,2) gives 2,
        // (1,0) gives 3, (1,2) gives 4, (2,0) gives 5 and (2,1) gives 6. Any other code falls to
        // the last branch. The Kelvin offset used is 273.15 and 0.555555555556 stands for 5/9. For
        // example, 21 with code 1 gives 69.8, with code 2 gives 294.15, and 69.8 with code 3 gives
        // back 21.0.
        double dResult;

        // iConv is a code of which type of temperature to convert
        if (iConv == 1)    dResult = (9.0/5.0 * dValue) + 32;                   //Celsius to Fahrenheit
            else if (iConv == 2)    dResult = dValue + 273.15;                  //Celsius to Kelvin
        else if (iConv == 3)    dResult = 0.555555555556 * (dValue - 32);       //Fahrenheit to Celsius
        else if (iConv == 4)    dResult = 0.555555555556 * (dValue - 32) + 273.15; //Fahrenheit to Kelvin
        else if (iConv == 5)    dResult = dValue - 273.15;                      //Kelvin to Celsius
        else dResult = 9.0/5.0 * (dValue - 273.15) + 32;   //Kelvin to Fahrenheit

        // Code 6 also serves as the fallback for any code outside 1 to 5. fSolve never passes
        // another code, though, because it handles every unmatched position pair itself before
        // calling here.
        return dResult;
    }

    // ----------------------------------------
    public double fConvertVolumes(int iRow, int iCol, double dValue){
        // The table is 20 by 20 with the from position as the row. Rows 0 and 11 hold the same
        // factors, so those two from positions convert identically.
        double dResult;

        // factor table indexed [from unit][to unit]
        double dVolumes [][] = {
                {1,                 0.0000353147,       0.06102374,         0.000001,           0.000001308,        0.004226753,        0.2705104,          15.41963,           0.0002641721,       0.0002199692,       0.001,              1,                  16.23073,           0.03381402,         0.03519506,         0.002113376,        0.001759754,        0.001056688,        0.06762805,         0.2028841},
                {28316.85,          1,                  1728,               0.02831685,         0.03703704,         119.6883,           7660,               436635.3,           7.480519,           6.228833,           28.31685,           28316.85,           459603.1,           957.5065,           996.6132,           59.84416,           49.83068,           29.92208,           1915.013,           5745.039},
                {16.38706,          0.0005787037,       1,                  0.0000163871,       0.0000214335,       0.06926407,         4.43287,            252.6825,           0.004329004,        0.003604649,        0.01638706,         16.38706,           265.974,            0.5541126,          0.5767438,          0.03463203,         0.0288372,          0.01731602,         1.108225,           3.324675},
                {1000000,           35.31467,           61023.74,           1,                  1.307951,           4226.753,           270510.4,           15419630,           264.1721,           219.9692,           1000,               1000000,            16230730,           33814.02,           35195.06,           2113.376,           1759.754,           1056.688,           67628.05,           202884.1},
                {764554.9,          27,                 46656,              0.7645549,          1,                  3231.584,           206820,             11789150,           201.974,            168.1785,           764.5549,           764554.9,           12409280,           25852.68,           26908.56,           1615.792,           1345.429,           807.8961,           51705.35,           155116.1},
                {236.5882,          0.008355035,        14.4375,            0.0002365882,       0.0003094457,       1,                  63.99957,           3648.103,           0.0625,             0.05204211,         0.2365882,          236.5882,           3840,               8,                  8.326738,           0.5,                0.4163373,          0.25,               16,                 48},
                {3.696716,          0.0001305483,       0.2255875,          0.0000036967,       0.0000048351,       0.01562511,         1,                  57.002,             0.0009765691,       0.0008131635,       0.003696716,        3.696716,           60.00041,           0.1250008,          0.1301062,          0.007812553,        0.006505314,        0.003906276,        0.2500018,          0.750005},
                {0.0648524,         0.0000022902,       0.003957536,        0.0000000649,       0.0000000848,       0.0002741151,       0.01754325,         1,                  0.0000171322,       0.0000142655,       0.0000648524,       0.0648524,          1.052602,           0.00219292,         0.002282486,        0.0001370575,       0.0001141243,       0.0000685288,       0.004385842,        0.01315752},
                {3785.412,          0.1336806,          231,                0.003785412,        0.004951132,        16,                 1023.993,           58369.65,           1,                  0.8326738,          3.785412,           3785.412,           61440,              128,                133.2278,           8,                  6.661393,           4,                  256,                768},
                {4546.092,          0.1605437,          277.4196,           0.004546092,        0.005946064,        19.21521,           1229.765,           70099.06,           1.20095,            1,                  4.546092,           4546.092,           73786.4,            153.7217,           160,                9.607604,           8,                  4.803802,           307.4433,           922.3299},
                {1000,              0.03531467,         61.02374,           0.001,              0.001307951,        4.226753,           270.5104,           15419.63,           0.2641721,          0.2199692,          1,                  1000,               16230.73,           33.81402,           35.19506,           2.113376,           1.759754,           1.056688,           67.62805,           202.8841},
                {1,                 0.0000353147,       0.06102374,         0.000001,           0.000001308,        0.004226753,        0.2705104,          15.41963,           0.0002641721,       0.0002199692,       0.001,              1,                  16.23073,           0.03381402,         0.03519506,         0.002113376,        0.001759754,        0.001056688,        0.06762805,         0.2028841},
                {0.06161152,        0.0000021758,       0.003759766,        0.0000000616,       0.0000000806,       0.0002604167,       0.01666655,         0.9500268,          0.000016276,        0.0000135526,       0.0000616115,       0.06161152,         1,                  0.002083333,        0.002168423,        0.0001302083,       0.0001084212,       0.0000651042,       0.004166668,        0.0125},
                {29.57353,          0.001044379,        1.804688,           0.0000295735,       0.0000386807,       0.125,              7.999946,           456.0129,           0.0078125,          0.006505264,        0.02957353,         29.57353,           480,                1,                  1.040842,           0.0625,             0.05204216,         0.03125,            2,                  6},
                {28.41307,          0.001003398,        1.733872,           0.0000284131,       0.0000371629,       0.120095,           7.686027,           438.1189,           0.007505937,        0.00625,            0.02841307,         28.41307,           461.1647,           0.9607604,          1,                  0.06004752,         0.05000002,         0.03002376,         1.921521,           5.764562},
                {473.1765,          0.01671007,         28.875,             0.0004731765,       0.0006188915,       2,                  127.9991,           7296.206,           0.125,              0.1040842,          0.4731765,          473.1765,           7680,               16,                 16.65348,           1,                  0.8326742,          0.5,                32,                 96},
                {568.261,           0.02006795,         34.67741,           0.000568261,        0.0007432573,       2.401899,           153.7205,           8762.374,           0.1501187,          0.1249999,          0.568261,           568.261,            9223.291,           19.21519,           19.99999,           1.200949,           1,                  0.6004747,          38.43039,           115.2911},
                {946.3529,          0.03342014,         57.75,              0.0009463529,       0.001237783,        4,                  255.9983,           14592.41,           0.25,               0.2081685,          0.9463529,          946.3529,           15360,              32,                 33.30695,           2,                  1.665348,           1,                  64,                 192},
                {14.78676,          0.0005221897,       0.9023438,          0.0000147868,       0.0000193404,       0.0625,             3.999972,           228.0064,           0.00390625,         0.003252632,        0.01478676,         14.78676,           239.9999,           0.5,                0.5204211,          0.03125,            0.02602107,         0.015625,           1,                  3},
                {4.928922,          0.0001740632,       0.3007813,          0.0000049289,       0.0000064468,       0.02083333,         1.333324,           76.00215,           0.001302083,        0.001084211,        0.004928922,        4.928922,           80.00001,           0.1666667,          0.1734737,          0.01041667,         0.008673694,        0.005208333,        0.3333333,          1}
        }; // end of array

        // For example, row 5, column 8 and a value of 16 read 0.0625 and return 1.
        dResult = dVolumes[iRow][iCol] * dValue;

        return dResult;
    }


    // ------------------------------------------------------------------------------

    public void clickButReset (View view) {
        // reset all spinners to first layer if opened after being run

        // set the value to convert to 0
        texValue.setText("0");

        // Setting texValue above has already fired the text watcher and solved with the old
        // spinner positions. These setSelection calls can then be reported as new selections,
        // which lead back through fSpinnerChange to a fresh solve.
        spType.setSelection(0);
        sp1a.setSelection(0);
        sp1b.setSelection(0);
        sp1c.setSelection(0);
        sp1d.setSelection(0);
        sp1e.setSelection(0);
        sp1f.setSelection(0);
        sp1g.setSelection(0);
        sp1h.setSelection(0);
        sp1i.setSelection(0);
        sp1j.setSelection(0);
        sp1k.setSelection(0);
        sp1l.setSelection(0);

        // The to spinners also go to position 0, so each pair ends with from and to on the same
        // unit. Every table's [0][0] entry is 1, so after a reset the result equals the input.
        sp2a.setSelection(0);
        sp2b.setSelection(0);
        sp2c.setSelection(0);
        sp2d.setSelection(0);
        sp2e.setSelection(0);
        sp2f.setSelection(0);
        sp2g.setSelection(0);
        sp2h.setSelection(0);
        sp2i.setSelection(0);
        sp2j.setSelection(0);
        sp2k.setSelection(0);
        sp2l.setSelection(0);

        // The result is set directly as the text "0". A later solve triggered by the selection
        // listeners may rewrite it as 0.0.
        texResult.setText("0");

        // The short toast uses the application context, so the confirmation does not depend on
        // this activity's window.
        Toast.makeText(getApplicationContext(), "Conversions have been reset to default.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds an HTML summary of the current conversion and passes it to a chooser of apps that can
     * send it. It then finishes this activity, which runs onPause and saves the state on the way
     * out.
     */
    public void clickButEmail(View view) {
        // Both unit names start as empty text, which is what the message shows if no pair is
        // visible. That happens, for example, when the type position has no block in
        // fSpinnerChange.
        String sFrom="", sTo="";

        // Find out what spinner is being shown for the from and for the to
        if (sp1a.getVisibility() == Spinner.VISIBLE)  sFrom = sp1a.getSelectedItem().toString();
        else if (sp1b.getVisibility() == Spinner.VISIBLE)   sFrom = sp1b.getSelectedItem().toString();
        else if (sp1c.getVisibility() == Spinner.VISIBLE)   sFrom = sp1c.getSelectedItem().toString();
        else if (sp1d.getVisibility() == Spinner.VISIBLE)   sFrom = sp1d.getSelectedItem().toString();
        else if (sp1e.getVisibility() == Spinner.VISIBLE)   sFrom = sp1e.getSelectedItem().toString();
        else if (sp1f.getVisibility() == Spinner.VISIBLE)   sFrom = sp1f.getSelectedItem().toString();
        else if (sp1g.getVisibility() == Spinner.VISIBLE)   sFrom = sp1g.getSelectedItem().toString();
        else if (sp1h.getVisibility() == Spinner.VISIBLE)   sFrom = sp1h.getSelectedItem().toString();
        else if (sp1i.getVisibility() == Spinner.VISIBLE)   sFrom = sp1i.getSelectedItem().toString();
        else if (sp1j.getVisibility() == Spinner.VISIBLE)   sFrom = sp1j.getSelectedItem().toString();
        else if (sp1k.getVisibility() == Spinner.VISIBLE)   sFrom = sp1k.getSelectedItem().toString();
        else if (sp1l.getVisibility() == Spinner.VISIBLE)   sFrom = sp1l.getSelectedItem().toString();

        // The to unit is found the same way. Because fSpinnerChange leaves at most one pair
        // visible, the first visible spinner in each chain is the one in use.
        if (sp2a.getVisibility() == Spinner.VISIBLE)        sTo = sp2a.getSelectedItem().toString();
        else if (sp2b.getVisibility() == Spinner.VISIBLE)   sTo = sp2b.getSelectedItem().toString();
        else if (sp2c.getVisibility() == Spinner.VISIBLE)   sTo = sp2c.getSelectedItem().toString();
        else if (sp2d.getVisibility() == Spinner.VISIBLE)   sTo = sp2d.getSelectedItem().toString();
        else if (sp2e.getVisibility() == Spinner.VISIBLE)   sTo = sp2e.getSelectedItem().toString();
        else if (sp2f.getVisibility() == Spinner.VISIBLE)   sTo = sp2f.getSelectedItem().toString();
        else if (sp2g.getVisibility() == Spinner.VISIBLE)   sTo = sp2g.getSelectedItem().toString();
        else if (sp2h.getVisibility() == Spinner.VISIBLE)   sTo = sp2h.getSelectedItem().toString();
        else if (sp2i.getVisibility() == Spinner.VISIBLE)   sTo = sp2i.getSelectedItem().toString();
        else if (sp2j.getVisibility() == Spinner.VISIBLE)   sTo = sp2j.getSelectedItem().toString();
        else if (sp2k.getVisibility() == Spinner.VISIBLE)   sTo = sp2k.getSelectedItem().toString();
        else if (sp2l.getVisibility() == Spinner.VISIBLE)   sTo = sp2l.getSelectedItem().toString();

        // Create a String of HTML to put into the email
        String myString ="";

        // the heading is "big", so use a color like blue
        myString = myString + "<font color=#0066ff>";
        // Html.fromHtml turns this markup into styled text later. Only tags it understands, such
        // as font color, big, small and br, change how the message looks.
        myString = myString + "<big>Conversion Calculation</big>";
        myString = myString + "</font>";
        myString = myString + "<br>";

        myString = myString + "<font color=#000000>";
        // The &nbsp; entities keep the leading indent, which HTML would otherwise collapse into
        // nothing.
        myString = myString + "<small>&nbsp;&nbsp;&nbsp;&nbsp;by Construction Calc Pro</small>";
        myString = myString + "</font>";
        myString = myString + "<br><br>";

        // Then go through each of the variables
        myString = myString + "<font color=#666666>";
        myString = myString + "&nbsp;&nbsp;&nbsp;&nbsp;Value to Convert;&nbsp;&nbsp;";
        myString = myString + "</font>";
        myString = myString + "<font color=#000000>";
        // The input is copied exactly as typed, not reparsed, so the message shows the same text
        // the user sees in the field.
        myString = myString + texValue.getText().toString();
        myString = myString + "</font>";
        myString = myString + "<br>";

        myString = myString + "<font color=#666666>";
        myString = myString + "&nbsp;&nbsp;&nbsp;&nbsp;Conversion Type;&nbsp;&nbsp;";
        myString = myString + "</font>";
        myString = myString + "<font color=#000000>";
        // The type name is the text of the type spinner's selected item, so it follows the same
        // list that drives fSolve.
        myString = myString + spType.getSelectedItem().toString();
        myString = myString + "</font>";
        myString = myString + "<br>";

        myString = myString + "<font color=#666666>";
        myString = myString + "&nbsp;&nbsp;&nbsp;&nbsp;From;&nbsp;&nbsp;";
        myString = myString + "</font>";
        myString = myString + "<font color=#000000>";
        myString = myString + sFrom;
        myString = myString + "</font>";
        myString = myString + "<br>";

        myString = myString + "<font color=#666666>";
        myString = myString + "&nbsp;&nbsp;&nbsp;&nbsp;To;&nbsp;&nbsp;";
        myString = myString + "</font>";
        myString = myString + "<font color=#000000>";
        myString = myString + sTo;
        myString = myString + "</font>";
        myString = myString + "<br>";

        myString = myString + "<font color=#666666>";
        myString = myString + "&nbsp;&nbsp;&nbsp;&nbsp;Result;&nbsp;&nbsp;";
        myString = myString + "</font>";
        // the calculated result is colored differently so that people know where to change
        myString = myString + "<font color=#00dd00>";
        // The result is copied from texResult, so any edit the user made to that field after
        // solving is sent as it stands.
        myString = myString + texResult.getText().toString();
        myString = myString + "</font>";
        myString = myString + "<br>";

        myString = myString + "<br>";

        myString = myString + "<font color=#000000>";
        myString = myString + "<small>";
        myString = myString + "&nbsp;&nbsp;&nbsp;&nbsp;user input = black";
        myString = myString + "</font>";
        myString = myString + "<br>";
        myString = myString + "<font color=#000000>";
        myString = myString + "&nbsp;&nbsp;&nbsp;&nbsp;calculated result = &nbsp;&nbsp;";
        myString = myString + "</font>";
        myString = myString + "<font color=#00dd00>";
        myString = myString + "green";
        myString = myString + "</font>";
        myString = myString + "<br>";
        myString = myString + "<font color=#000000>";
        myString = myString + "&nbsp;&nbsp;&nbsp;&nbsp;user modified result = &nbsp;&nbsp;";
        myString = myString + "</font>";
        myString = myString + "<font color=#ff0000>";
        myString = myString + "red";

        myString = myString + "<br>";
        myString = myString + "<br>";
        myString = myString + "</font>";


        // Make an intent to go to the email program
        Intent iEmail = new Intent(Intent.ACTION_SEND);
        // Two empty strings go into EXTRA_EMAIL, so the user enters the recipient in whichever app
        // they choose.
        String[] sEmailTo = {"", ""};

        // set the intent to be text in html format
        iEmail.setType("text/html");

        // put in the intent the subject, the (empty) recipients and the html text
        iEmail.putExtra(Intent.EXTRA_EMAIL, sEmailTo);
        iEmail.putExtra(Intent.EXTRA_SUBJECT, "Construction Calc Pro - Conversion");
        // EXTRA_TEXT receives the Spanned that Html.fromHtml returns, not the raw markup, so the
        // receiving app gets styled text instead of tags. The chooser lets the user pick any app
        // that accepts text/html.
        iEmail.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(myString));

        // now start the intent with the email being sent to the program to finish the emailing job.
        startActivity(Intent.createChooser(iEmail, "Send email..."));

        // close this activity
        finish();
    }

    // call a web page describing how to use and what the algorithms are.
    public void clickButHelp (View view)
    {
        // Works like fHelp but opens the conversions page. Both are click handlers that take the
        // clicked View and ignore it.
        Intent iWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/conversions-tutorial.html"));

        // Need to start the app getting the information
        this.startActivity(iWebsite);
    }


    // ------------------------------------------------------------------------------

    public class listTextEdit implements TextWatcher
    {
        /**
         * Only onTextChanged does any work. The other two callbacks are required by TextWatcher
         * and are left empty.
         */
        @Override
        public void afterTextChanged(Editable s)
        {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {}

        /**
         * Called on every change to the input text, including changes made in code, so each
         * keystroke and each setText triggers a full solve.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // if the length is greater than 0, then solve automatically
            // need to check for special chars like - and -.
            boolean bValidate = true;
            // A lone minus or minus-dot is how a negative number starts, and parseDouble would
            // reject it. Those two states are skipped so the error dialog does not appear
            // mid-entry. Other partial text, such as a lone dot, still reaches fSolve.
            if ((s.toString().equalsIgnoreCase("-")) || (s.toString().equalsIgnoreCase("-.")))
                bValidate = false;

            // Empty text is skipped as well, so clearing the field leaves the last result on
            // screen without a dialog.
            if ((s.length() > 0) && (bValidate))
                fSolve();
        }
    }


    /**
     * One listener type serves all twenty-five spinners. Any selection, whether on the type
     * spinner or a unit spinner, redraws through fSpinnerChange, which ends by calling fSolve.
     */
    public class listSolve implements AdapterView.OnItemSelectedListener
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // The position and view arguments are ignored, because fSpinnerChange reads every
            // spinner's current position itself.
            fSpinnerChange();
        }

        /**
         * Nothing happens when a spinner's selection is cleared, and the last result stays shown.
         */
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {}
    }

}
