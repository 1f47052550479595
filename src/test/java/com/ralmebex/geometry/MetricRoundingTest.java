/*
 * Robolectric tests checking that metric lengths are rounded before being split into metres,
 * centimetres and millimetres, so a carried value shows as a whole unit and never as ten
 * millimetres. One test drives the Arcs chord fields through Driver, and the other drives the
 * Calculator keys.
 */
package com.ralmebex.geometry;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MetricRoundingTest {

    @Test
    public void arcsChordJustUnderWholeCentimetreShowsNoTenMillimetres() {
        // Stores calc type 3 before the activity is built, so setup() reads it. commit() writes
        // synchronously, so the value is in place first.
        RuntimeEnvironment.getApplication().getSharedPreferences("arcs", 0).edit()
                .putInt("spCalcType", 3).commit();
        ActivityController<Arcs> arcs = Robolectric.buildActivity(Arcs.class).setup();
        Driver.enter(arcs, R.id.texChordsRadius, "5 m =");
        Driver.enter(arcs, R.id.texChordsSectorAngle, "60 =");
        // The chord is 2 × 5 × sin(30°), and in doubles sin(30°) is a hair under 0.5. The display
        // must still round the result to 5m.
        assertEquals("5m", ((TextView) arcs.get().findViewById(R.id.texChordsChordLength))
                .getText().toString().trim());
    }

    @Test
    public void calculatorCarriesRoundedMillimetresIntoMetres() {
        Calculator calculator = Driver.openCalculator().get();
        // 1000 mm + 999.6 mm = 1999.6 mm. Once rounded, that must carry all the way into the
        // metres field as 2m.
        Driver.press(calculator, "1 m + 999.6 mm =");
        assertEquals("2m", ((TextView) calculator.findViewById(R.id.texDispMeter))
                .getText().toString().trim());
    }
}
