/*
 * Tests the calculator screen by pressing keys through Driver and reading back the main display,
 * the dimension mark, the memory and scale boxes, the history chips and the history list. A custom
 * shadow of ViewRootImpl counts played sound effects so that click sounds can be checked. Each
 * test gets its own calculator from the controller field. Tests that visit settings or another
 * screen drive that controller through pause, stop and restart themselves. The expected strings
 * pin down formatting: feet-inch fractions, metric parts, thousands separators and units such as
 * ft².
 */
package com.ralmebex.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The Calculator's jobs, keys pressed through their onClick bindings (issue 3). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CalculatorTest.ClickSounds.class)
public class CalculatorTest {

    /** Counts the sound effects the views play (Robolectric's own shadow drops them). */
    @Implements(value = ViewRootImpl.class, isInAndroidSdk = false)
    public static class ClickSounds extends ShadowViewRootImpl {
        /**
         * Static, so it persists across tests and shadow instances. Tests read it before and after
         * a touch and compare the difference.
         */
        static int count;

        @Implementation
        @Override
        public void playSoundEffect(int effectId) {
            // Counts each effect and does nothing else.
            count++;
        }
    }

    /**
     * Opened anew for each test, because JUnit creates a new instance per test method.
     */
    private final ActivityController<Calculator> controller = Driver.openCalculator();
    private final Calculator calc = controller.get();

    private String text(int id) {
        // Trimmed so that padding around the text does not affect comparisons.
        return ((TextView) calc.findViewById(id)).getText().toString().trim();
    }

    /** The main display that is shown: plain, imperial or metric. */
    private String shown() {
        // The first visible display wins. null means none of the three is visible.
        for (int id : new int[] {R.id.texDisplay, R.id.texDispFeet, R.id.texDispMeter}) {
            if (calc.findViewById(id).getVisibility() == View.VISIBLE) {
                return text(id);
            }
        }
        return null;
    }

    /** The dimension mark: "" when hidden, else "2" (²) or "3" (³). */
    private String mark() {
        return calc.findViewById(R.id.texDim).getVisibility() == View.VISIBLE ? text(R.id.texDim) : "";
    }

    private List<Button> buttons(int id) {
        // Collected fresh on each call, so lists the screen rebuilds are read in their current
        // state.
        return Driver.buttons(calc.findViewById(id), new ArrayList<>());
    }

    private List<String> texts(List<Button> buttons) {
        List<String> out = new ArrayList<>();
        for (Button b : buttons) {
            out.add(b.getText().toString().trim());
        }
        return out;
    }

    private Button button(int id, String label) {
        for (Button b : buttons(id)) {
            if (b.getText().toString().trim().equals(label)) {
                return b;
            }
        }
        // Failing here gives a clearer message than a null click later would.
        throw new AssertionError("no button " + label);
    }

    private void filter(int position) {
        ((Spinner) calc.findViewById(R.id.spFilter)).setSelection(position);
        // A spinner selection reaches its listener through the main looper, so the looper is idled
        // before the list is read.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void arithmeticChainsLeftToRightAndOperatorKeysReplaceEachOther() {
        Driver.press(calc, "2 + 3 =");
        assertEquals("5", shown());
        // Operations run left to right with no precedence: (2 + 3) × 4 = 20, not 14.
        Driver.press(calc, "2 + 3 x 4 =");
        assertEquals("20", shown());
        // a second operator key replaces the first one
        Driver.press(calc, "ca 5 x - 3 =");
        assertEquals("2", shown());
        // 5, then − replaced by +, then 3 gives 8. Likewise 6 ÷ replaced by × 2 gives 12.
        Driver.press(calc, "ca 5 - + 3 =");
        assertEquals("8", shown());
        Driver.press(calc, "ca 6 / x 2 =");
        assertEquals("12", shown());
    }

    @Test
    public void lengthsInMixedUnits() {
        // 5' 6'' is 1.6764 m. Adding 1 m gives 2.6764 m, shown in metric parts.
        Driver.press(calc, "5 ft 6 in + 1 m =");
        assertEquals("2m 67cm 6mm", shown());
        // In reverse order, 1 m is 3.2808 ft, and adding 5.5 ft gives 8.7808 ft. Across these two
        // cases the result follows the unit of the last length entered.
        Driver.press(calc, "ca 1 m + 5 ft 6 in =");
        assertEquals("8' 9-3/8''", shown());
    }

    @Test
    public void inchFractionsWithNumAndDen() {
        // 3 num 4 den appends 3/4 to the inches.
        Driver.press(calc, "5 ft 6 in 3 num 4 den");
        assertEquals("5' 6-3/4''", shown());
    }

    @Test
    public void areasAndVolumesAndDimensionError() {
        // A length times a length gives an area, marked 2. Multiplying by another length gives a
        // volume, marked 3.
        Driver.press(calc, "12 ft x 10 ft =");
        assertEquals("120'", shown());
        assertEquals("2", mark());
        Driver.press(calc, "x 2 ft =");
        assertEquals("240'", shown());
        assertEquals("3", mark());
        // the foot part of a yard entry does not stay in the area
        Driver.press(calc, "ca 2 ft x 1 yd 1 ft =");
        // 2 ft is 2/3 yd and 1 yd 1 ft is 4/3 yd, so the product is 8/9 yd².
        assertEquals("0.8888888889yd", shown());
        // The second ft makes an area. An area plus a length cannot be added, so an error dialog
        // opens.
        Driver.press(calc, "ca 12 ft ft + 3 ft =");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Only values of the same dimension can be added.",
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void unitKeyConvertsTheShownValue() {
        // The second m makes 10 m², and ft converts it: 10 × 10.7639 = 107.639 ft².
        Driver.press(calc, "10 m m ft");
        assertEquals("107.63910417'", shown());
        assertEquals("2", mark());
    }

    @Test
    public void powersAndRoots() {
        Driver.press(calc, "1.5 square");
        assertEquals("2.25", shown());
    }

    @Test
    public void convertKeyShowsDecimalAsFraction() {
        // 0.6875 ft is 8.25 in, shown in the history box as 8-1/4''.
        Driver.press(calc, "2.6875 ft convert");
        assertEquals("2' 8-1/4''", text(R.id.texHistory));
    }

    @Test
    public void memorySetPlusMinusAndRecall() {
        // Memory adds 12 + 3 = 15 and subtracts 1 to get 14. ms then overwrites it with 2, yet the
        // list keeps both stored values.
        Driver.press(calc, "12 ft mplus 3 ft mplus");
        assertEquals("15'", text(R.id.texMemory));
        Driver.press(calc, "1 ft mminus");
        assertEquals("14'", text(R.id.texMemory));
        Driver.press(calc, "2 ft ms");
        assertEquals("2'", text(R.id.texMemory));
        Driver.press(calc, "list");
        assertEquals(List.of("14'", "2'"), texts(buttons(R.id.llList)));
        // Pressing a list entry recalls it into both the display and the memory.
        buttons(R.id.llList).get(0).performClick();
        assertEquals("14'", shown());
        assertEquals("14'", text(R.id.texMemory));
    }

    @Test
    public void metricAreasAndCubicYardsShowInMemory() {
        // 120 ft² × 0.09290304 = 11.1483648 m². 27 ft³ is exactly 1 yd³.
        Driver.press(calc, "12 ft x 10 ft = m ms");
        assertEquals("11.1483648 m²", text(R.id.texMemory));
        Driver.press(calc, "3 ft x 3 ft x 3 ft = yd ms");
        assertEquals("1 yd³", text(R.id.texMemory));
    }

    @Test
    public void historyChipsListFilterRecallCloseAndWipe() {
        // Each operand, operator and result becomes a chip. Areas and volumes are written with
        // their unit, and lengths with foot marks.
        Driver.press(calc, "2 + 3 = x 4 ft = x 2 ft = x 2 ft =");
        assertEquals(List.of("2", "+", "3", "=", "5", "x", "4'", "=", "20'", "x", "2'", "=",
                "40.0 ft²", "x", "2'", "=", "80.0 ft³"), texts(buttons(R.id.llHistButtons)));

        Driver.press(calc, "list");
        assertEquals(View.GONE, calc.findViewById(R.id.mainLayout).getVisibility());
        // The list holds values only: the five operands and four results, with no operators.
        assertEquals(9, buttons(R.id.llList).size());
        // Filter positions 1 to 4 show results, lengths, areas and volumes. Results are painted
        // green.
        filter(1);
        List<Button> results = buttons(R.id.llList);
        assertEquals(List.of("5", "20'", "40.0 ft²", "80.0 ft³"), texts(results));
        for (Button b : results) {
            assertEquals(calc.getResources().getColor(R.color.green),
                    ((ColorDrawable) b.getBackground()).getColor());
        }
        filter(2);
        assertEquals(List.of("4'", "20'", "2'", "2'"), texts(buttons(R.id.llList)));
        filter(3);
        assertEquals(List.of("40.0 ft²"), texts(buttons(R.id.llList)));
        filter(4);
        assertEquals(List.of("80.0 ft³"), texts(buttons(R.id.llList)));

        // recall a plain result from the list while a volume is shown
        filter(1);
        button(R.id.llList, "5").performClick();
        assertEquals(View.VISIBLE, calc.findViewById(R.id.mainLayout).getVisibility());
        assertEquals("5", shown());
        // recall from the chips: a length, then a plain number
        button(R.id.llHistButtons, "20'").performClick();
        assertEquals("20'", shown());
        button(R.id.llHistButtons, "2").performClick();
        assertEquals("2", shown());

        Driver.press(calc, "list");
        // Close hides the list and shows the keys again without wiping the list. Clear list
        // empties it.
        button(R.id.llHistory, "Close").performClick();
        assertEquals(View.VISIBLE, calc.findViewById(R.id.mainLayout).getVisibility());
        assertEquals(View.GONE, calc.findViewById(R.id.llHistory).getVisibility());
        Driver.press(calc, "list");
        button(R.id.llHistory, "Clear list").performClick();
        Driver.press(calc, "list");
        assertEquals(0, buttons(R.id.llList).size());
    }

    @Test
    public void scalePairConvertsAndCanBeChosen() {
        // 3.5 in on the drawing at 1'' = 4' is 3.5 × 4 = 14 ft.
        Driver.press(calc, "1 in from 4 ft to 3.5 in");
        assertEquals("14'", text(R.id.texScale));
        // A second pair is stored, so the list has two entries. Choosing the first makes it the
        // active scale again.
        Driver.press(calc, "1 cm from 1 m to 3.5 in");
        Driver.press(calc, "list");
        assertEquals(2, buttons(R.id.llList).size());
        button(R.id.llList, "1'' = 4'").performClick();
        assertEquals("14'", text(R.id.texScale));
        // after the list is wiped, a new pair is the one selected
        Driver.press(calc, "list");
        button(R.id.llHistory, "Clear list").performClick();
        Driver.press(calc, "1 in from 8 ft to 1 in");
        assertEquals("8'", text(R.id.texScale));
    }

    @Test
    public void valueIsHandedBackToTheScreen() {
        // The calculator is closed first, so Drywall is the only screen running.
        controller.pause().stop().destroy();
        ActivityController<Drywall> drywall = Robolectric.buildActivity(Drywall.class).setup();
        Driver.enter(drywall, R.id.texLength, "8 ft 6 in");
        // Spaces are stripped, so only the value and its marks are compared and not their spacing.
        assertEquals("8'6''", ((TextView) drywall.get().findViewById(R.id.texLength)).getText()
                .toString().replace(" ", ""));
    }

    @Test
    public void settingsApplyOnReturnAndKeyTouchGivesFeedback() {
        Vibrator vibrator = (Vibrator) calc.getSystemService(Context.VIBRATOR_SERVICE);
        View key = calc.findViewById(R.id.Button5);
        int sounds = ClickSounds.count;
        // With the default settings, a touch down on a key vibrates for 28 ms and plays no sound.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(28, shadowOf(vibrator).getMilliseconds());
        assertEquals(sounds, ClickSounds.count);
        // Running the looper a second ahead lets the 28 ms vibration end before the last check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Driver.press(calc, "wrench");
        // The wrench key starts Settings for a result. Its intent is reused to build the settings
        // screen by hand.
        Intent intent = shadowOf(calc).getNextStartedActivityForResult().intent;
        controller.pause().stop();
        ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class, intent).setup();
        Settings screen = settings.get();
        ((Spinner) screen.findViewById(R.id.spInch)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.spDec)).setSelection(0);
        ((Spinner) screen.findViewById(R.id.spFormat)).setSelection(6);
        ((CheckBox) screen.findViewById(R.id.cbLockedDen)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.cbIncludeYards)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.cbSound)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.cbVibe)).setChecked(false);
        // Closing settings and restarting the calculator is what applies the chosen options.
        settings.pause().stop().destroy();
        controller.restart().start().resume();

        // 1/8'' accuracy, denominator kept, yards shown
        Driver.press(calc, "2 yd + 1 in / 2 =");
        // (72 + 1) / 2 = 36.5 in, which is 1 yd 0.5 in, kept in eighths.
        assertEquals("1yd 4/8''", shown());
        // two decimals, German number format
        Driver.press(calc, "ca 2 / 3 =");
        assertEquals("0,67", shown());
        Driver.press(calc, "ca 1234.5 + 0 =");
        assertEquals("1.234,5", shown());
        // typed zeros after the decimal comma
        Driver.press(calc, "ca 2.50");
        assertEquals("2,50", shown());
        Driver.press(calc, "ca 1234.0");
        assertEquals("1.234,0", shown());

        // With sound on and vibration off, a touch plays one sound effect and does not vibrate.
        sounds = ClickSounds.count;
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(sounds + 1, ClickSounds.count);
    }

    @Test
    public void equalDimensionDivisionGivesAPlainNumber() {
        // Length over length cancels to a plain number: 1 m / 0.3048 m = 3.2808399. That number
        // then adds to 1 like any other.
        Driver.press(calc, "1 m / 1 ft =");
        assertEquals("3.2808399", shown());
        assertEquals("", mark());
        Driver.press(calc, "+ 1 =");
        assertEquals("4.2808399", shown());
    }

    @Test
    public void plainNumberAddedToOrSubtractedFromAUnit() {
        // A plain number takes the unit of the value it meets: 5 ft + 3 = 8 ft, 2 + 1 ft = 3 ft
        // and, with an area, 2 + 3 ft² = 5 ft².
        Driver.press(calc, "5 ft + 3 =");
        assertEquals("8'", shown());
        Driver.press(calc, "ca 2 + 1 ft =");
        assertEquals("3'", shown());
        Driver.press(calc, "ca 5 ft - 3 =");
        assertEquals("2'", shown());
        Driver.press(calc, "ca 2 + 3 ft ft =");
        assertEquals("5'", shown());
        assertEquals("2", mark());
    }

    @Test
    public void negativeLengthsKeepTheirSign() {
        // 1 − 2 = −1 m, and + 3 m gives 2 m. 1 − 3.5 ft = −2.5 ft, and + 3 ft gives 0.5 ft, shown
        // as 6''.
        Driver.press(calc, "1 m - 2 m =");
        assertEquals("-1m", shown());
        Driver.press(calc, "+ 3 m =");
        assertEquals("2m", shown());
        Driver.press(calc, "ca 1 ft - 3 ft 6 in =");
        assertEquals("-2' 6''", shown());
        Driver.press(calc, "+ 3 ft =");
        assertEquals("6''", shown());
        Driver.press(calc, "ca 6 in - 1 ft =");
        assertEquals("-6''", shown());
        Driver.press(calc, "+ 1 ft =");
        assertEquals("6''", shown());
        // the d→f box, the memory box, the chips and the list carry the sign as well
        Driver.press(calc, "ca 1 ft - 3 ft 6 in = convert");
        assertEquals("-2'6''", text(R.id.texHistory));
        Driver.press(calc, "ca 1 m - 2 m 50 cm =");
        List<Button> chips = buttons(R.id.llHistButtons);
        assertEquals("-1m 50cm", texts(chips).get(chips.size() - 1));
        Driver.press(calc, "list");
        assertTrue(texts(buttons(R.id.llList)).containsAll(
                List.of("-1m", "-2'6''", "-6''", "-1m 50cm")));
        button(R.id.llHistory, "Close").performClick();
        Driver.press(calc, "ca 1 ft - 3 ft 6 in = ms");
        assertEquals("-2'6''", text(R.id.texMemory));
    }

    @Test
    public void negativeKeyChangesTheSignOfALength() {
        // The key negates the value being typed: −2.5 ft + 3 ft = 6''. A second press on −1.5 m
        // restores 1.5 m.
        Driver.press(calc, "2 ft 6 in negative");
        assertEquals("-2' 6''", shown());
        Driver.press(calc, "+ 3 ft =");
        assertEquals("6''", shown());
        Driver.press(calc, "ca 1 m 50 cm negative");
        assertEquals("-1m 50cm", shown());
        Driver.press(calc, "negative");
        assertEquals("1m 50cm", shown());
        Driver.press(calc, "negative + 2 m =");
        assertEquals("50cm", shown());
        // a part typed after the key joins the negative value
        Driver.press(calc, "ca 2 ft negative 6 in + 3 ft =");
        assertEquals("6''", shown());
        Driver.press(calc, "ca 1 m negative 50 cm + 2 m =");
        assertEquals("50cm", shown());
        Driver.press(calc, "ca 2.6875 ft negative convert");
        assertEquals("-2' 8-1/4''", text(R.id.texHistory));
        // digits typed after the key add to the negative number
        Driver.press(calc, "ca 1 negative 2.5");
        assertEquals("-12.5", shown());
    }

    @Test
    public void powersOfLengthsGiveAreasAndVolumesAndRootsGiveLengths() {
        // Squaring a length gives an area and cubing it gives a volume. Roots bring the dimension
        // back to a length, shown with no mark.
        Driver.press(calc, "3 ft square");
        assertEquals("9'", shown());
        assertEquals("2", mark());
        Driver.press(calc, "x 2 ft =");
        assertEquals("18'", shown());
        assertEquals("3", mark());
        Driver.press(calc, "ca 6 in square");
        assertEquals("36''", shown());
        assertEquals("2", mark());
        Driver.press(calc, "ca 2 m cube");
        assertEquals("8m", shown());
        assertEquals("3", mark());
        Driver.press(calc, "ca 100 ft ft root");
        assertEquals("10'", shown());
        assertEquals("", mark());
        Driver.press(calc, "ca 3 ft x 3 ft x 3 ft = cuberoot");
        assertEquals("3'", shown());
        assertEquals("", mark());
        // an area squared would pass 3 dimensions: the error, and the value stays
        Driver.press(calc, "ca 2 ft ft square");
        assertEquals("The result would be more than 3 dimensions.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("2'", shown());
        assertEquals("2", mark());
    }

    @Test
    public void memoryAddsAreasInAnotherUnit() {
        // 1 m² is 10.7639 ft², so adding it gives 130.76 ft² and subtracting it returns to 120.0.
        Driver.press(calc, "12 ft x 10 ft = ms");
        assertEquals("120.0 ft²", text(R.id.texMemory));
        Driver.press(calc, "1 m m mplus");
        assertEquals("130.76 ft²", text(R.id.texMemory));
        Driver.press(calc, "1 m m mminus");
        assertEquals("120.0 ft²", text(R.id.texMemory));
    }

    @Test
    public void equalsRightAfterAnOperatorRestartsTheChain() {
        // 5 + = shows 5, and the 3 typed next starts a new chain instead of adding to 5.
        Driver.press(calc, "5 + =");
        assertEquals("5", shown());
        Driver.press(calc, "3 + 4 =");
        assertEquals("7", shown());
    }

    @Test
    public void convertKeyAfterAResultAndWithAnEmptyList() {
        // The 2.6764 m result is converted with ft and then shown as feet and inches in the
        // history box.
        Driver.press(calc, "5 ft 6 in + 1 m = ft convert");
        assertEquals("8' 9-23/64''", text(R.id.texHistory));
        Driver.press(calc, "list");
        button(R.id.llHistory, "Clear list").performClick();
        // With the list cleared, convert still works on a freshly typed 2.5 ft.
        Driver.press(calc, "2.5 ft convert");
        assertEquals("2'6''", text(R.id.texHistory));
    }

    @Test
    public void deleteRemovesTheLastTypedCharacterOfSmallAndLargeNumbers() {
        // del drops one typed character but keeps trailing zeros and the decimal point. The large
        // number is shown with grouping commas.
        Driver.press(calc, "0.0005 del");
        assertEquals("0.000", shown());
        Driver.press(calc, "ca 12345678.5 del");
        assertEquals("12,345,678.", shown());
    }

    @Test
    public void unitOnScreenStaysAfterSettings() {
        // The wrench leaves for Settings. After the calculator restarts, the 5' 6'' still on
        // screen is used as the first operand.
        Driver.press(calc, "5 ft 6 in wrench");
        controller.pause().stop();
        controller.restart().start().resume();
        Driver.press(calc, "+ 1 m =");
        assertEquals("2m 67cm 6mm", shown());
    }

    @Test
    public void numberTypedAfterAResultIsRecordedAndACarriedResultOnce() {
        // The 4 typed after the result 5 becomes its own chip and list entry. When + follows a
        // result instead, the 5 carries into the chain once and is not listed twice.
        Driver.press(calc, "2 + 3 = 4 + 5 =");
        assertEquals(List.of("2", "+", "3", "=", "5", "4", "+", "5", "=", "9"),
                texts(buttons(R.id.llHistButtons)));
        Driver.press(calc, "list");
        assertEquals(List.of("2", "3", "5", "4", "5", "9"), texts(buttons(R.id.llList)));
        button(R.id.llHistory, "Close").performClick();
        Driver.press(calc, "ca 2 + 3 = + 4 =");
        assertEquals(List.of("2", "+", "3", "=", "5", "+", "4", "=", "9"),
                texts(buttons(R.id.llHistButtons)));
    }

    @Test
    public void historyChipsAndListShowUnitsAsWritten() {
        Driver.press(calc, "3 m x 30 m =");
        Driver.press(calc, "list");
        List<Button> all = buttons(R.id.llHistButtons);
        all.addAll(buttons(R.id.llList));
        // Metric lengths appear as written, for example 3m, and areas as 90 m². The buttons must
        // not be forced to capitals.
        assertEquals(List.of("3m", "x", "30m", "=", "90 m²", "3m", "30m", "90 m²"), texts(all));
        for (Button b : all) {
            assertFalse(b.isAllCaps());
        }
    }
}
