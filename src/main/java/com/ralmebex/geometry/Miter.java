/*
 * Computes the two saw settings for crown molding, miter and bevel, from a spring angle and a wall
 * angle, and shows each as a degree value rounded to two decimals beside a clockwise or
 * counter-clockwise diagram. The inputs persist in the "miter" preferences: onResume restores
 * them, computes once, then attaches the spinner listener and the text watchers, and onPause saves
 * them and detaches the watchers. Every recalculation, whether from a watcher, the spinner, reset
 * or refresh, goes through clickButEquals, which passes the derived angles to M_calculate_miter
 * and M_calculate_bevel.
 */
package com.ralmebex.geometry;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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

public class Miter extends AppCompatActivity {

    private EditText texSpringAngle;
    private EditText texWallAngle;
    private Spinner spWallSide;
    private TextView texLeftResult;
    private TextView texRightResult;
    private ImageView imgLeftDiagram;
    private ImageView imgRightDiagram;

    private AdView adView;
    private LinearLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miter);

        texSpringAngle = (EditText)findViewById(R.id.texSpringAngle);
        texWallAngle = (EditText)findViewById(R.id.texWallAngle);
        spWallSide = (Spinner) findViewById(R.id.spWallSide);
        imgLeftDiagram = (ImageView) findViewById(R.id.imgLeftDiagram);
        imgRightDiagram = (ImageView) findViewById(R.id.imgRightDiagram);
        texLeftResult = (TextView) findViewById(R.id.texLeftResult);
        texRightResult = (TextView) findViewById(R.id.texRightResult);

        //----- BANNER Ad------------
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        mainLayout.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());
        // Size the diagrams to the layout width
        mainLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Each diagram gets a minimum height of half the layout's right edge less 100, so
                // a right edge of 1080 gives (1080 - 100) / 2 = 490; the listener applies this
                // again after every layout pass.
                imgLeftDiagram.setMinimumHeight((int)((right-100.0)/2.0));
                imgRightDiagram.setMinimumHeight((int)((right-100.0)/2.0));
            }
        });

    }

    @Override
    public void onResume()
    {
        super.onResume();

        SharedPreferences mySettings = getSharedPreferences("miter",MODE_PRIVATE);
        // The stored text is set before the watchers are attached, so these setText calls start no
        // recalculation; fRefresh then computes once from the restored values. On a first run both
        // boxes show "0".
        texSpringAngle.setText( mySettings.getString("texSpringAngle", "0") );
        texWallAngle.setText( mySettings.getString("texWallAngle", "0") );
        spWallSide.setSelection( mySettings.getInt("spWallSide", 0) );

        fRefresh();

        // setOnItemSelectedListener replaces any earlier listener, so making a new listSolve on
        // each resume still leaves only one attached.
        spWallSide.setOnItemSelectedListener( new listSolve() );
        texSpringAngle.addTextChangedListener( watcherTextChanged );
        texWallAngle.addTextChangedListener( watcherTextChanged );

        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );

        Log.v("Geo - Miter","onResume --- Data loaded.");
    }

    @Override
    public void onPause()
    {
        super.onPause();

        SharedPreferences mySettings = getSharedPreferences("miter",MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySettings.edit();

        // The spinner is saved as an index that onResume hands back to setSelection; position 1 is
        // the one that flips the miter's sign.
        myEditor.putInt("spWallSide",spWallSide.getSelectedItemPosition() );
        myEditor.putString("texWallAngle",texWallAngle.getText().toString() );
        myEditor.putString("texSpringAngle",texSpringAngle.getText().toString() );

        myEditor.commit();

        // onResume adds the watcher again, so each edit recalculates once.
        texSpringAngle.removeTextChangedListener( watcherTextChanged );
        texWallAngle.removeTextChangedListener( watcherTextChanged );
    }

    /**
     * Text that is not yet a number, such as "", "-" or ".", leaves the results as they were. The
     * view argument is never read, so callers pass null.
     */
    public void clickButEquals(View view )
    {
        double dSpring, dWall;
        try {
            dSpring = Double.valueOf(texSpringAngle.getText().toString());
            dWall = Double.valueOf(texWallAngle.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }

        // The spring angle becomes a crown angle of 90 minus spring, and the wall angle is
        // negated. For the reset values, spring 45 and wall 90, this passes crown 45 and corner
        // -90, which gives a miter of roughly -35.26 and a bevel of roughly -30.
        double _miter_result = M_calculate_miter( 90.0-dSpring, -1.0*dWall );
        double _bevel_result = M_calculate_bevel( 90.0-dSpring, -1.0*dWall );

        // Only the miter is mirrored; the bevel keeps its sign. With the reset values the miter
        // becomes roughly +35.26.
        if( spWallSide.getSelectedItemPosition() == 1)
            _miter_result = _miter_result * -1;


        // Diagrams are picked from the unrounded signs, so a value such as -0.001 shows the
        // counter-clockwise image while its text rounds to 0.0.
        if( _miter_result < 0f )
        {
            imgLeftDiagram.setImageResource(R.mipmap.miter_above_ccw);
        }
        else
        {
            imgLeftDiagram.setImageResource(R.mipmap.miter_above_cw);
        }

        if( _bevel_result < 0f )
            imgRightDiagram.setImageResource(R.mipmap.miter_front_ccw);
        else
            imgRightDiagram.setImageResource(R.mipmap.miter_front_cw);


        // Scaling by 100 before Math.round keeps two decimals: -35.2643 becomes -3526 and then
        // -35.26.
        _miter_result = Math.round(100.0*_miter_result)/100.0;
        _bevel_result = Math.round(100.0*_bevel_result)/100.0;

        texLeftResult.setText("Miter = " + String.valueOf(_miter_result) + "°");
        texRightResult.setText("Bevel = " + String.valueOf(_bevel_result) + "°");
    }

    /**
     * Returns atan(cos(crown) × tan((180 − corner) / 2)) in degrees, with 0.01745 converting
     * degrees to radians and 57.2974 converting back. For crown 45 and corner -90 the half angle
     * is 135, tan 135 is -1 and cos 45 is about 0.7071, so atan(-0.7071) gives about -35.26.
     */
    public double M_calculate_miter ( double _crown_angle, double _corner_angle )
    {
        // Radian Rotation Q
        double _cos_crown = Math.cos ( 0.01745 * _crown_angle );

        // Radian Geometry triangle
        double _part_result = Math.tan (( 180.0 - _corner_angle ) / 2.0 * 0.01745 );

        // Result to degree rotation
        return Math.atan ( _cos_crown * _part_result ) * 57.2974;
    }

    /**
     * Returns the negated asin(sin(crown) × sin((180 − corner) / 2)) in degrees, using the same
     * factors as M_calculate_miter. For crown 45 and corner -90, sin 45 × sin 135 is about 0.5,
     * asin gives 30, and the result is about -30. A product of two sines stays within -1 to 1, so
     * asin always gets a valid argument.
     */
    public double M_calculate_bevel(double _crown_angle, double _corner_angle)
    {
        // Radian Rotation Q around Left.
        double _sin_crown = Math.sin (0.01745 * _crown_angle);

        // Radian Geometry triangle at top.
        double _part_result = Math.sin(( 180.0 - _corner_angle ) / 2.0 * 0.01745 );

        // result
        double _result = Math.asin(_sin_crown * _part_result);

        // Results to degree rotation
        return (57.2974 * _result) * -1.0;

    }

    /**
     * The watchers are attached while the screen is active, so each setText here can recalculate
     * on its own before fRefresh runs; the final results come from 45, 90 and position 0.
     */
    public void clickButReset(View view ) {

        texSpringAngle.setText("45");
        texWallAngle.setText( "90" );
        spWallSide.setSelection(0);

        fRefresh();

        Toast toast = Toast.makeText(getApplicationContext(), "Reset to default is complete.", Toast.LENGTH_SHORT);
        toast.show();

    }

    public void clickButHelp(View view )
    {
        Intent iWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.geometry-app.example/miter-tutorial.html"));
        startActivity(iWebsite);
    }

    /**
     * Recalculates from whatever the boxes and the spinner hold at this moment.
     */
    public void fRefresh()
    {
        clickButEquals(null);
    }

    //---------------- IO Watchers--------------------------------
    public class listSolve implements android.widget.AdapterView.OnItemSelectedListener
    {
        /**
         * Any spinner choice recalculates, because the choice decides the miter's sign.
         */
        public void onItemSelected(AdapterView<?> parent,
                View view, int pos, long id) {
            clickButEquals(null);

        }

        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    public TextWatcher watcherTextChanged = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.v("Geo_log","listTextEditChange...");
            // A box that has just been emptied is skipped, so clearing a field to type a new value
            // leaves the old results showing.
            if (s.length() > 0  )
                clickButEquals(null);
        }
    };

}
