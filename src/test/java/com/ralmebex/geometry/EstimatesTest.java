/*
 * Exercises the five material estimate screens end to end under Robolectric. Lengths and areas are
 * keyed in through the Calculator each screen opens via Driver.enter, while prices are typed
 * straight into their boxes. Each Calculate result is read back from the message of the latest
 * dialog. Every test starts from a new activity with its first-run defaults, so the expected
 * totals rest on those default prices and quantities. The last test walks each screen through the
 * missing-unit warning, Reset, Help and the e-mail sent from the results dialog.
 */
package com.ralmebex.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Drywall, Paint, Tile, Block and Lumber estimates, run from a first start of each screen. */
@RunWith(RobolectricTestRunner.class)
public class EstimatesTest {

    /** Presses Calculate and returns the text of the results dialog. */
    private static String calculate(Activity activity) {
        // Driver.click lets posted work run for a short while after the press, so the results
        // dialog is already showing when its message is read.
        Driver.click(activity, "Calculate");
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message))
                .getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String lines(String... lines) {
        // Expected dialog text matches only if the screen separates its lines the same way.
        return String.join(System.lineSeparator(), lines);
    }

    @Test
    public void drywallCountsBoardsMudTapeAndScrewsOnFirstStart() {
        ActivityController<Drywall> screen = Robolectric.buildActivity(Drywall.class).setup();
        Drywall drywall = screen.get();
        Driver.enter(screen, R.id.texLength, "12 ft");
        Driver.enter(screen, R.id.texHeight, "8 ft");
        // 12 ft by 8 ft fills the area box with 96.0 ft².
        assertEquals("96.0 ft\u00B2", text(drywall, R.id.texArea));
        // Openings are keyed as the product 3 ft × 7 ft. The expected total that follows is the
        // sum of the four costs: 45.00 + 50.00 + 8.00 + 3.90 = 106.90.
        Driver.enter(screen, R.id.texOpenings, "3 ft x 7 ft =");
        // Mud, tape and screw boxes keep their first-run defaults.
        assertEquals(lines("  # of Boards = 3", "  Board Cost = $45.00", "",
                "  # of Mud = 1", "  Mud Cost = $50.00", "", "  # of Tape = 1", "  Tape Cost = $8.00", "",
                "  # of Screws = 78", "  Cost of Screws = $3.90", "", "TOTAL COST = $106.90"),
                calculate(drywall));

        // Entering an area directly also rewrites both sides: 400 ft² comes back as 20' by 20', a
        // square of that area.
        Driver.enter(screen, R.id.texArea, "20 ft x 20 ft =");
        assertEquals("400.0 ft\u00B2", text(drywall, R.id.texArea));
        assertEquals("20'", text(drywall, R.id.texLength));
        assertEquals("20'", text(drywall, R.id.texHeight));
    }

    @Test
    public void paintDividesByCoverageIncludingTheDefault() {
        ActivityController<Paint> screen = Robolectric.buildActivity(Paint.class).setup();
        Paint paint = screen.get();
        // First run: the shown 100 ft² at 100.00 is the coverage used.
        assertEquals("100 ft\u00B2", text(paint, R.id.texBoardW));
        Driver.enter(screen, R.id.texLength, "12 ft");
        Driver.enter(screen, R.id.texHeight, "8 ft");
        Driver.enter(screen, R.id.texOpenings, "3 ft x 7 ft =");
        // Whether or not the 21 ft² of openings is taken off the 96 ft², one unit at 100 ft²
        // coverage is enough, so the total is one default price.
        assertEquals(lines("  # of Paint = 1", "", "TOTAL COST = $100.00"), calculate(paint));

        // A coverage keyed as 35 ft × 10 ft becomes 350.0 ft²; with a price of 30.00 the count
        // stays at one.
        Driver.enter(screen, R.id.texBoardW, "35 ft x 10 ft =");
        assertEquals("350.0 ft\u00B2", text(paint, R.id.texBoardW));
        type(paint, R.id.texBoardCost, "30.00");
        assertEquals(lines("  # of Paint = 1", "", "TOTAL COST = $30.00"), calculate(paint));
    }

    @Test
    public void tileCountsTilesAndGrout() {
        ActivityController<Tile> screen = Robolectric.buildActivity(Tile.class).setup();
        Driver.enter(screen, R.id.texLength, "10 ft");
        Driver.enter(screen, R.id.texHeight, "12 ft");
        Driver.enter(screen, R.id.texBoardW, "12 in");
        Driver.enter(screen, R.id.texBoardH, "12 in");
        type(screen.get(), R.id.texBoardCost, "2.50");
        // Tile cost is 133 × 2.50 = 332.50 and grout is 2 × 20.00 = 40.00, giving 372.50.
        assertEquals(lines("  # of Tiles = 133", "  Tile Cost = $332.50", "",
                "  # of Grout = 2", "  Grout Cost = $40.00", "", "TOTAL COST = $372.50"),
                calculate(screen.get()));
    }

    @Test
    public void blockCountsBlocksAndMortarWithDefaultBlock() {
        ActivityController<Block> screen = Robolectric.buildActivity(Block.class).setup();
        Driver.enter(screen, R.id.texLength, "40 ft");
        Driver.enter(screen, R.id.texHeight, "8 ft");
        // Only the 40 × 8 = 320 ft² wall is entered, and sizes and prices stay at their defaults.
        // 397 blocks at 5.00 give 1985.00, and 1985.00 + 80.00 = 2065.00.
        assertEquals(lines("  # of Blocks = 397", "  Block Cost = $1985.00", "",
                "  # of Mortar = 4", "  Mortar Cost = $80.00", "", "TOTAL COST = $2065.00"),
                calculate(screen.get()));
    }

    @Test
    public void lumberSolvesByAreaAndByQuantity() {
        ActivityController<Lumber> screen = Robolectric.buildActivity(Lumber.class).setup();
        Lumber lumber = screen.get();
        Spinner solve = lumber.findViewById(R.id.spSolveWith);
        Spinner unit = lumber.findViewById(R.id.spUnit);
        // Solve-with position 1 swaps the quantity row for the area row. Idling lets the selection
        // listener run before visibility is checked.
        solve.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, lumber.findViewById(R.id.llArea).getVisibility());
        assertEquals(View.GONE, lumber.findViewById(R.id.llQuantity).getVisibility());

        // The area is keyed as 200 ft × 1 ft so the Calculator hands back a value with a square
        // unit.
        Driver.enter(screen, R.id.texArea, "200 ft x 1 ft =");
        Driver.enter(screen, R.id.texLength, "8 ft");
        Driver.enter(screen, R.id.texWidth, "5.5 in");
        Driver.enter(screen, R.id.texThickness, "1.5 in");
        // The area box keeps showing the area, not the last value keyed in the Calculator.
        assertEquals("200.0 ft\u00B2", text(lumber, R.id.texArea));
        type(lumber, R.id.texCostBdft, "1.20");
        // Board volume is 200 ft² × 1.5 in = 300 board feet. Each board covers 8 ft × 5.5/12 ft ≈
        // 3.667 ft², so 200 / 3.667 ≈ 54.55 boards, and the cost is 300 × 1.20 = 360.00.
        assertEquals(lines("  Board Volume = 300.00 BDFT", "  # of Boards = 54.55", "  Cost = $360.00"),
                calculate(lumber));

        solve.setSelection(0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, lumber.findViewById(R.id.llQuantity).getVisibility());
        type(lumber, R.id.texQuantity, "10");
        // Ten boards of 8 ft × 5.5 in × 1.5 in hold 10 × 3.667 × 1.5 = 55 board feet, costing 55 ×
        // 1.20 = 66.00.
        assertEquals(lines("  Board Volume = 55.00 BDFT", "  Cost = $66.00"), calculate(lumber));

        unit.setSelection(2);
        ShadowLooper.idleMainLooper();
        // Unit position 2 shows only the M3 price box and hides the board-foot and MBM boxes.
        assertEquals(View.VISIBLE, lumber.findViewById(R.id.texCostM3).getVisibility());
        assertEquals(View.GONE, lumber.findViewById(R.id.texCostBdft).getVisibility());
        assertEquals(View.GONE, lumber.findViewById(R.id.texCostMbm).getVisibility());

        // Left in Area and MBM, it reopens with the area row and the MBM price box.
        Driver.select(lumber, R.id.spSolveWith, 1);
        Driver.select(lumber, R.id.spUnit, 1);
        // Destroying and rebuilding the screen checks that the solve mode and unit outlive the
        // activity and bring back the matching row and price box.
        screen.pause().stop().destroy();
        Lumber again = Robolectric.buildActivity(Lumber.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, again.findViewById(R.id.llArea).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.llQuantity).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.texCostMbm).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.texCostBdft).getVisibility());
    }

    @Test
    public void eachScreenWarnsResetsHelpsAndEmails() {
        Class<?>[] screens = {Drywall.class, Paint.class, Tile.class, Block.class, Lumber.class};
        // Each screen is paired with the box holding its price; for Lumber that is the board-foot
        // cost.
        int[] costs = {R.id.texBoardCost, R.id.texBoardCost, R.id.texBoardCost, R.id.texBoardCost,
                R.id.texCostBdft};
        for (int i = 0; i < screens.length; i++) {
            ActivityController<? extends Activity> screen =
                    Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup();
            Activity activity = screen.get();
            String firstCost = text(activity, costs[i]);
            // The first price and result are kept so the state after Reset can be compared with
            // them.
            String firstResult = calculate(activity);

            // A number keyed with no unit raises the missing-unit toast.
            Driver.enter(screen, R.id.texLength, "21");
            assertTrue(ShadowToast.getTextOfLatestToast().contains("no unit of measure"));
            AreasTest.assertRejectsEmptyBox(activity, costs[i], "Calculate");
            type(activity, costs[i], "7");
            assertNotEquals(firstCost, text(activity, costs[i]));
            Driver.click(activity, "Reset");
            assertEquals(firstCost, text(activity, costs[i]));
            // After Reset, Calculate must give the first result again; the class name is the
            // failure message.
            assertEquals(screens[i].getSimpleName(), firstResult, calculate(activity));

            Driver.click(activity, "Help");
            Intent help = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, help.getAction());
            assertTrue(help.getDataString().contains("tutorial"));

            // The latest dialog is still the results dialog from that Calculate, and its positive
            // button starts the e-mail.
            AlertDialog results = (AlertDialog) ShadowDialog.getLatestDialog();
            results.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, email.getAction());
            // The e-mail text is exactly the dialog's result text.
            assertEquals(firstResult, email.getStringExtra(Intent.EXTRA_TEXT));
            assertTrue(activity.isFinishing());
            // Each screen is torn down before the next one is built.
            screen.pause().stop().destroy();
        }
    }
}
