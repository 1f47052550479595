/*
 * Runs the concrete screen through each form in turn, each with a different order unit, and checks
 * volume, cost and totals in the result dialog. Lengths go through Driver.enter, while prices and
 * quantities are set straight into their boxes. After the last form, the result is emailed.
 */
package com.ralmebex.geometry;

import static com.ralmebex.geometry.AreasTest.assertEmailsResult;
import static com.ralmebex.geometry.AreasTest.assertShows;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConcreteTest {

    /**
     * Sets the text directly, without Driver, for plain numbers such as prices and quantities.
     */
    private static void type(Concrete screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /** Picks a form and an order unit; the unit's price box is the one shown. */
    private static void choose(Concrete screen, int form, int unit, int priceBox, String price) {
        // Unit positions map to price boxes: 0 yards, 1 feet, 2 metres, and 3 and 4 the 60 lb and
        // 80 lb bags.
        Driver.select(screen, R.id.spContainer, form);
        Driver.select(screen, R.id.spVolumeUnit, unit);
        assertEquals(View.VISIBLE, screen.findViewById(priceBox).getVisibility());
        type(screen, priceBox, price);
    }

    @Test
    public void eachFormGivesVolumeCostAndTotalInEachUnitAndEmails() {
        ActivityController<Concrete> controller = Driver.open(Concrete.class);
        Concrete screen = controller.get();
        choose(screen, 0, 1, R.id.texCostFt, "5");
        Driver.enter(controller, R.id.texColHeight, "10 ft");
        Driver.enter(controller, R.id.texColDiameter, "1 ft");
        type(screen, R.id.texColQuantity, "2");
        Driver.click(screen, "Calc");
        // π × 0.5² × 10 = 7.854 ft³ per column, which at $5 is $39.27. Two columns give 15.71 ft³
        // and $78.54.
        assertShows("Cubic Feet per Unit = 7.85", "Cost per Unit = $39.27", "Number of Units = 2",
                "Total Cubic Feet = 15.71", "TOTAL COST = $78.54");

        // This empties the column's quantity box. Each later form uses its own quantity box.
        AreasTest.assertRejectsEmptyBox(screen, R.id.texColQuantity, "Calc");
        choose(screen, 1, 2, R.id.texCostM, "100");
        Driver.enter(controller, R.id.texSlabLength, "3 m");
        Driver.enter(controller, R.id.texSlabWidth, "2 m");
        Driver.enter(controller, R.id.texSlabThick, "0.1 m");
        type(screen, R.id.texSlabQuantity, "1");
        Driver.click(screen, "Calc");
        // 3 × 2 × 0.1 = 0.6 m³ at $100.
        assertShows("Cubic Meters per Unit = 0.60", "TOTAL COST = $60.00");

        choose(screen, 2, 0, R.id.texCostYd, "100");
        Driver.enter(controller, R.id.texFootPerimeter, "27 ft");
        Driver.enter(controller, R.id.texFootWidth, "2 ft");
        Driver.enter(controller, R.id.texFootHeight, "1 ft");
        type(screen, R.id.texFootQuantity, "1");
        Driver.click(screen, "Calc");
        // 27 × 2 × 1 = 54 ft³, which is 2 yd³, at $100.
        assertShows("Cubic Yards per Unit = 2.00", "TOTAL COST = $200.00");

        // Stairs: 3 steps, 60 cm high, 90 cm long, 1 m wide: 6 blocks of 20 x 30 x 100 cm.
        choose(screen, 3, 3, R.id.texCost60, "4");
        Driver.enter(controller, R.id.texStepHeight, "0.6 m");
        Driver.enter(controller, R.id.texStepLength, "0.9 m");
        Driver.enter(controller, R.id.texStepDepth, "1 m");
        type(screen, R.id.texStepQuantity, "3");
        Driver.click(screen, "Calc");
        // Rise and run are 60 cm and 90 cm split over 3 steps. Cost is the unrounded bag count
        // times $4, which is why 25.43 bags show as $101.71.
        assertShows("Unit Rise = 20.00 cm", "Unit Run = 30.00 cm", "60lb Bags = 25.43",
                "Cost = $101.71");
        choose(screen, 3, 4, R.id.texCost80, "4");
        Driver.click(screen, "Calc");
        // The volume is the same and there is no new input. The 80 lb bag count is three quarters
        // of the 60 lb count, and 19.07 × $4 = $76.28.
        assertShows("80lb Bags = 19.07", "Cost = $76.28");
        assertEmailsResult(screen);
    }
}
