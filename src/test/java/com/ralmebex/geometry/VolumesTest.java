/*
 * Robolectric tests of the Volumes screen, reusing the shape, history, e-mail and empty-box
 * helpers from AreasTest. One test passes the ten solids, each with its diagram, first label,
 * sample dimensions and expected volume, to AreasTest.assertEachShape. Another checks the label
 * the module's total carries in the calculator's history. The third drives the box through
 * quantity, repeated Calc, the empty-box check, reset, e-mail and the history kept after the
 * screen is destroyed.
 */
package com.ralmebex.geometry;

import static com.ralmebex.geometry.AreasTest.assertEmailsResult;
import static com.ralmebex.geometry.AreasTest.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VolumesTest {

    @Test
    public void eachSolidShowsItsDiagramLabelsAndVolume() {
        ActivityController<Volumes> screen = Driver.open(Volumes.class);
        // Unit spinner position 1 is the one the box test shows as ft³.
        Driver.select(screen.get(), R.id.spUnit, 1);
        // Each row holds the first label, up to three dimensions (empty where the solid needs
        // fewer) and the expected volume. For example, the box is 2·3·4 = 24, the pyramid is 2·3·4
        // / 3 = 8 and the sphere is 4/3·π·2³ ≈ 33.51.
        AreasTest.assertEachShape(screen.get(), screen, new int[] {R.mipmap.volumes_box,
                R.mipmap.volumes_capsule, R.mipmap.volumes_cone, R.mipmap.volumes_conical_frustum,
                R.mipmap.volumes_cylinder, R.mipmap.volumes_ellipsoid, R.mipmap.volumes_pyramid,
                R.mipmap.volumes_sphere, R.mipmap.volumes_sphere_cap,
                R.mipmap.volumes_sphere_segment},
                new String[][] {
                        {"height", "2 ft", "3 ft", "4 ft", "24.00"},
                        {"radius", "2 ft", "3 ft", "", "71.21"},
                        // cone: diameter 2 ft, height 3 ft (as a radius it gave 12.57)
                        {"diameter", "2 ft", "3 ft", "", "3.14"},
                        {"radius 1", "2 ft", "3 ft", "4 ft", "79.59"},
                        {"height", "3 ft", "2 ft", "", "9.42"},
                        {"radius 1", "2 ft", "3 ft", "4 ft", "100.53"},
                        {"length", "2 ft", "3 ft", "4 ft", "8.00"},
                        {"radius", "2 ft", "", "", "33.51"},
                        {"radius 1", "2 ft", "3 ft", "1 ft", "5.24"},
                        {"radius 1", "2 ft", "3 ft", "4 ft", "115.19"}},
                "Volume per Shape = ");
    }

    @Test
    public void keepsTheCalculatorsHistory() {
        // The label the module's total is stored under in the calculator history.
        AreasTest.assertKeepsHistory(Driver.open(Volumes.class), "volume (volume module total)");
    }

    @Test
    public void boxResultTotalResetEmailAndHistory() {
        ActivityController<Volumes> screen = Driver.open(Volumes.class);
        Volumes volumes = screen.get();
        Driver.select(volumes, R.id.spUnit, 1);
        // A 2 ft × 3 ft × 4 ft box is 24 ft³. With quantity 2, that makes 48 ft³ for all, which is
        // added to the running total.
        Driver.enter(screen, R.id.texDim1, "2 ft");
        Driver.enter(screen, R.id.texDim2, "3 ft");
        Driver.enter(screen, R.id.texDim3, "4 ft");
        ((TextView) volumes.findViewById(R.id.texQuantity)).setText("2");
        Driver.click(volumes, "Calc");
        assertShows("Volume per Shape = 24.00 ft\u00B3", "Volume of All = 48.00 ft\u00B3",
                "Total Volume = 48.00 ft\u00B3");
        // A second Calc adds another 48 ft³, bringing the total to 96.
        Driver.click(volumes, "Calc");
        assertShows("Total Volume = 96.00 ft\u00B3");
        AreasTest.assertRejectsEmptyBox(volumes, R.id.texQuantity, "Calc");
        // Reset clears the boxes and the running total (it used to keep the total).
        Driver.click(volumes, "Reset");
        // After Reset the quantity is back to 1, and Calc on the empty boxes gives 0.00 for both
        // the shape and the total.
        assertEquals("1", ((TextView) volumes.findViewById(R.id.texQuantity)).getText().toString());
        Driver.click(volumes, "Calc");
        assertShows("Volume per Shape = 0.00 ft\u00B3", "Total Volume = 0.00 ft\u00B3");
        assertEmailsResult(volumes);
        // History is read only after the screen is destroyed. It must still hold the 96 ft³ total
        // reached before Reset.
        screen.pause().stop().destroy();
        String history = AreasTest.calculatorHistory();
        assertTrue(history, history.contains("volume (volume module total)|96.0 ft\u00B3|"));
    }
}
