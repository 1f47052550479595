/*
 * Tests the areas screen and holds static helpers that the volume and concrete tests reuse:
 * reading the latest result dialog, emailing it, rejecting an emptied number box and reading the
 * calculator's history list. Results are checked as substrings of the dialog message, so each
 * expected line only has to appear somewhere in it. Several checks destroy the screen and then
 * open the calculator, whose history must still hold what the screen recorded.
 */
package com.ralmebex.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Areas; its helpers also serve VolumesTest and ConcreteTest. */
@RunWith(RobolectricTestRunner.class)
public class AreasTest {

    /**
     * Needs a dialog to have been shown. It reads the message view of the most recent one.
     */
    static String shown() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message))
                .getText().toString();
    }

    static void assertShows(String... lines) {
        for (String line : lines) {
            // The message is read again for each line and put into the failure text, so a failure
            // shows what the dialog actually held.
            assertTrue(line + " not in " + shown(), shown().contains(line));
        }
    }

    /** Presses Email on the result dialog: the mail started carries the dialog's text. */
    static void assertEmailsResult(Activity activity) {
        // Captured before the button is pressed, so the mail text is compared with what the dialog
        // showed.
        String text = shown();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        Driver.settle();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The send intent may come wrapped in a chooser. The inner intent is the one checked.
        if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
            sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** An emptied number box gives a message on Calc, not a crash, and no result. */
    static void assertRejectsEmptyBox(Activity screen, int box, String calc) {
        ((TextView) screen.findViewById(box)).setText("");
        // Clearing the dialog record first lets the null check below prove that Calc opened no
        // dialog, rather than finding an earlier result.
        ShadowDialog.reset();
        Driver.click(screen, calc);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("invalid number"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The Calculator's history list, each name and value followed by "|". */
    static String calculatorHistory() {
        ActivityController<Calculator> calculator = Driver.openCalculator();
        Driver.press(calculator.get(), "list");
        ViewGroup list = calculator.get().findViewById(R.id.llList);
        StringBuilder all = new StringBuilder();
        // Each child of the list is read as a TextView. The "|" after each one lets callers match
        // whole entries such as "15'|".
        for (int i = 0; i < list.getChildCount(); i++) {
            all.append(((TextView) list.getChildAt(i)).getText()).append('|');
        }
        // Tearing the calculator down keeps each call independent of the previous one.
        calculator.pause().stop().destroy();
        return all.toString();
    }

    /**
     * Calculator entries made on a trip from the screen stay after it is left, as does the total
     * it added just before a trip.
     */
    static void assertKeepsHistory(ActivityController<? extends Activity> screen, String total) {
        // Gives 15', which must later appear in the history as a whole entry.
        Driver.enter(screen, R.id.texDim1, "12 ft + 3 ft =");
        Driver.click(screen.get(), "Calc");
        Driver.enter(screen, R.id.texDim1, "2 ft =");
        // The screen is destroyed before the calculator opens, so the history has to outlive the
        // screen.
        screen.pause().stop().destroy();
        String history = calculatorHistory();
        assertTrue(history, history.contains("15'|") && history.contains(total));
    }

    /** Per shape: diagram, first caption, rows shown for the dimensions handed back, result. */
    static void assertEachShape(Activity screen, ActivityController<? extends Activity> c,
            int[] diagrams, String[][] shapes, String label) {
        // fields are the boxes where values are typed. rows are the views hidden or shown; for the
        // first dimension that view is its own box.
        int[] fields = {R.id.texDim1, R.id.texDim2, R.id.texDim3};
        int[] rows = {R.id.texDim1, R.id.llDim2, R.id.llDim3};
        for (int i = 0; i < shapes.length; i++) {
            Driver.select(screen, R.id.spContainer, i);
            assertEquals(diagrams[i], shadowOf(((ImageView) screen.findViewById(R.id.imgDiagram))
                    .getDrawable()).getCreatedFromResId());
            assertEquals(shapes[i][0], ((TextView) screen.findViewById(R.id.labDim1)).getText());
            for (int d = 0; d < 3; d++) {
                // Each shape row reads {caption, dim 1, dim 2, dim 3, result}. An empty dim means
                // that row must be GONE and nothing is typed into it.
                assertEquals(shapes[i][d + 1].isEmpty() ? View.GONE : View.VISIBLE,
                        screen.findViewById(rows[d]).getVisibility());
                if (!shapes[i][d + 1].isEmpty()) {
                    Driver.enter(c, fields[d], shapes[i][d + 1]);
                }
            }
            Driver.click(screen, "Calc");
            // Only the label and the number are matched, so the unit that follows in the dialog is
            // not checked.
            assertShows(label + shapes[i][4]);
        }
    }

    @Test
    public void eachShapeShowsItsDiagramLabelsAndArea() {
        ActivityController<Areas> screen = Driver.open(Areas.class);
        // Unit position 1 is picked once, before the loop, and kept for every shape.
        Driver.select(screen.get(), R.id.spUnit, 1);
        // For example: circle r 2 gives 4π = 12.57; ellipse 2 × 3 × π = 18.85; trapezoid (3 + 4)/2
        // × 2 = 7; equilateral triangle with side 2 gives √3 = 1.73; sides 3, 4, 5 give 6 by
        // Heron's formula.
        assertEachShape(screen.get(), screen, new int[] {R.mipmap.areas_circle,
                R.mipmap.areas_ellipse, R.mipmap.areas_parallelogram, R.mipmap.areas_polygon,
                R.mipmap.areas_rectangle, R.mipmap.areas_trapezoid, R.mipmap.areas_triangle_1,
                R.mipmap.areas_triangle_2, R.mipmap.areas_triangle_3, R.mipmap.areas_triangle_4},
                new String[][] {
                        {"radius", "2 ft", "", "", "12.57"},
                        {"radius 1", "2 ft", "3 ft", "", "18.85"},
                        {"height", "2 ft", "3 ft", "", "6.00"},
                        {"side length", "2 ft", "3 ft", "6", "18.00"},
                        {"length", "2 ft", "3 ft", "", "6.00"},
                        {"height", "2 ft", "3 ft", "4 ft", "7.00"},
                        {"height", "2 ft", "3 ft", "", "3.00"},
                        {"length (any side)", "2 ft", "", "", "1.73"},
                        // angle b in degrees: 1/2 x 10 x 12 x sin 30° (radians gave -59.28)
                        {"angle b", "30", "10 ft", "12 ft", "30.00"},
                        {"side a", "3 ft", "4 ft", "5 ft", "6.00"}},
                "Area per Shape = ");
    }

    @Test
    public void rectangleResultTotalResetEmailAndHistory() {
        ActivityController<Areas> screen = Driver.open(Areas.class);
        Areas areas = screen.get();
        // Whatever the box starts with is the text that Reset must restore.
        String zero = ((TextView) areas.findViewById(R.id.texDim1)).getText().toString();
        Driver.select(areas, R.id.spContainer, 4);
        Driver.select(areas, R.id.spUnit, 1);
        Driver.enter(screen, R.id.texDim1, "12 ft =");
        Driver.enter(screen, R.id.texDim2, "10 ft =");
        Driver.click(areas, "Calc");
        // 12 × 10 = 120 ft². After the first Calc the total equals this shape's area.
        assertShows("Area per Shape = 120.00 ft\u00B2", "Total Area = 120.00 ft\u00B2");
        Driver.click(areas, "Calc");
        // A second Calc adds the same area again, so the total accumulates across presses.
        assertShows("Total Area = 240.00 ft\u00B2");
        assertRejectsEmptyBox(areas, R.id.texQuantity, "Calc");
        Driver.click(areas, "Reset");
        assertEquals(zero, ((TextView) areas.findViewById(R.id.texDim1)).getText().toString());
        assertEquals(zero, ((TextView) areas.findViewById(R.id.texDim2)).getText().toString());
        Driver.click(areas, "Calc");
        // Reset clears the running total as well, so Calc with the reset dimensions gives 0.00.
        assertShows("Total Area = 0.00 ft\u00B2");
        assertEmailsResult(areas);
        screen.pause().stop().destroy();
        String history = calculatorHistory();
        // The history holds the 240 total from before Reset, tagged with the module name.
        assertTrue(history, history.contains("area (area module total)|240.0 ft\u00B2|"));
    }

    @Test
    public void keepsTheCalculatorsHistory() {
        assertKeepsHistory(Driver.open(Areas.class), "area (area module total)");
    }

    @Test
    public void dimensionWithoutUnitShowsToast() {
        // Parallel arrays give each screen's first length box; on the concrete screen it is the
        // column height.
        Class<?>[] screens = {Areas.class, Volumes.class, Concrete.class};
        int[] fields = {R.id.texDim1, R.id.texDim1, R.id.texColHeight};
        for (int i = 0; i < 3; i++) {
            ActivityController<? extends Activity> screen =
                    Driver.open(screens[i].asSubclass(Activity.class));
            Driver.enter(screen, fields[i], "5 =");
            assertTrue(ShadowToast.getTextOfLatestToast().contains("no unit of measure"));
            // Cleared so the next screen's check cannot pass on this screen's toast.
            ShadowToast.reset();
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void negativeDimensionKeepsItsSignAndWholeFeet() {
        ActivityController<Areas> screen = Driver.open(Areas.class);
        TextView dim1 = screen.get().findViewById(R.id.texDim1);
        // 1 − 3.5 ft = −2.5 ft. The sign and the whole 2 feet are both kept.
        Driver.enter(screen, R.id.texDim1, "1 ft - 3 ft 6 in =");
        assertEquals("-2'6''", dim1.getText().toString());
        // 1 − 2.5 m = −1.5 m, shown as metres and centimetres with the sign.
        Driver.enter(screen, R.id.texDim1, "1 m - 2 m 50 cm =");
        assertEquals("-1m 50cm", dim1.getText().toString());
    }
}
