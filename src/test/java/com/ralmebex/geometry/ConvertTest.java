/*
 * Drives the Convert screen under Robolectric. Each test picks a conversion kind and its from and
 * to units through spinners, types a value and reads the result field. The tests then check the
 * numbers, the unit labels, saved choices, the Reset, Help and E-mail buttons, and the error
 * dialog. Spinners are found by resource name, so a kind index 0..11 maps to the letters a..l in
 * the ids of that kind's two unit spinners. Results are compared as text rounded to two decimals,
 * and whole numbers keep a trailing ".0".
 */
package com.ralmebex.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    private ActivityController<Convert> screen;

    @Before
    public void open() {
        // A fresh activity is built and taken through setup before each test. Tests that reopen
        // the screen replace this controller, so the helpers always read the current activity
        // through screen.get().
        screen = Robolectric.buildActivity(Convert.class).setup();
    }

    private Spinner spinner(String name) {
        Convert c = screen.get();
        // Looks the id up by name at run time because the unit spinner ids are built from the kind
        // letter: kind 6 gives Spinner1g and Spinner2g.
        return c.findViewById(c.getResources().getIdentifier(name, "id", c.getPackageName()));
    }

    private String text(int id) {
        return ((TextView) screen.get().findViewById(id)).getText().toString();
    }

    /** Chooses the kind (0..11) and its from/to units, types the value and returns the result. */
    private String convert(int kind, int from, int to, String value) {
        // Kind 0 becomes 'a' and kind 11 becomes 'l', the suffix of that kind's unit spinners.
        char k = (char) ('a' + kind);
        spinner("Spinner03").setSelection(kind);
        spinner("Spinner1" + k).setSelection(from);
        spinner("Spinner2" + k).setSelection(to);
        // Lets the posted selection callbacks run before typing, so the value is converted with
        // the newly chosen kind and units rather than the previous ones.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.get().findViewById(R.id.EditText01)).setText(value);
        // Read straight after setText with no idle, so the result must already be updated when the
        // text changes.
        return text(R.id.EditText02);
    }

    @Test
    public void everyKindConvertsAndLabelsFollowTheSpinners() {
        // Each row is one conversion per kind. For kind 10, 21 from position 0 to position 1 gives
        // 69.8, which is 21 × 9/5 + 32.
        Object[][] cases = { // kind, from, to, value, result
                {0, 4, 0, "2", "720.0"}, {1, 0, 2, "1", "43560.0"}, {2, 0, 2, "3", "3000.0"},
                {3, 5, 3, "1", "3600000.0"}, {4, 1, 2, "1", "9.81"}, {5, 3, 4, "5", "5000.0"},
                {6, 2, 6, "10", "3.05"}, {7, 0, 3, "1", "10.76"}, {8, 9, 6, "2", "2000.0"},
                {9, 1, 5, "1", "745.7"}, {10, 0, 1, "21", "69.8"}, {11, 8, 10, "1", "3.79"}};
        for (Object[] c : cases) {
            char k = (char) ('a' + (int) c[0]);
            assertEquals("kind " + k, c[4], convert((int) c[0], (int) c[1], (int) c[2], (String) c[3]));
            Spinner from = spinner("Spinner1" + k), to = spinner("Spinner2" + k);
            // After every conversion both unit spinners of the chosen kind are visible, and the
            // two labels repeat their selected items.
            assertEquals(View.VISIBLE, from.getVisibility());
            assertEquals(View.VISIBLE, to.getVisibility());
            assertEquals(from.getSelectedItem().toString(), text(R.id.TextView03));
            assertEquals(to.getSelectedItem().toString(), text(R.id.TextView09));
        }
        // Spinner1g still holds position 2 from the kind 6 row, and that entry reads foot.
        assertEquals("foot", spinner("Spinner1g").getSelectedItem().toString());
    }

    @Test
    public void choicesAndValuesAreKeptWhenReopened() {
        for (int kind = 0; kind < 12; kind++) {
            // Moves every kind to positions 1 and 2; the next call leaves kind 6 on 2 and 6 with
            // value 10, so the reopened screen can be told apart from its defaults.
            convert(kind, 1, 2, "1");
        }
        convert(6, 2, 6, "10");
        // A full destroy and a new setup, not a restart, so the choices must outlive the activity
        // instance rather than come from its view state.
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(Convert.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(6, spinner("Spinner03").getSelectedItemPosition());
        for (char k = 'a'; k <= 'l'; k++) {
            // Kind g keeps 2 and 6 from the last call; every other kind keeps 1 and 2.
            assertEquals(k == 'g' ? 2 : 1, spinner("Spinner1" + k).getSelectedItemPosition());
            assertEquals(k == 'g' ? 6 : 2, spinner("Spinner2" + k).getSelectedItemPosition());
        }
        assertEquals("10", text(R.id.EditText01));
        // The value 10 and its result 3.05 come back as well.
        assertEquals("3.05", text(R.id.EditText02));
        assertEquals(spinner("Spinner1g").getSelectedItem().toString(), text(R.id.TextView03));
        assertEquals(spinner("Spinner2g").getSelectedItem().toString(), text(R.id.TextView09));
        assertEquals(View.VISIBLE, spinner("Spinner1g").getVisibility());
    }

    @Test
    public void resetEmailAndHelpButtons() {
        for (int kind = 0; kind < 12; kind++) {
            // Moves every spinner off position 0 so that Reset has something to undo.
            convert(kind, 1, 2, "7");
        }
        Driver.click(screen.get(), "Reset");
        assertEquals("Conversions have been reset to default.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, spinner("Spinner03").getSelectedItemPosition());
        for (char k = 'a'; k <= 'l'; k++) {
            assertEquals(0, spinner("Spinner1" + k).getSelectedItemPosition());
            assertEquals(0, spinner("Spinner2" + k).getSelectedItemPosition());
        }
        assertEquals("0", text(R.id.EditText01));
        // Parsed as a number, so the check holds whether the cleared result is shown as 0 or 0.0.
        assertEquals(0, Double.parseDouble(text(R.id.EditText02)), 0);
        assertEquals(View.VISIBLE, spinner("Spinner1a").getVisibility());

        Driver.click(screen.get(), "Help");
        Intent help = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://www.vendor.example/conversions-tutorial.html", help.getDataString());

        // A known temperature conversion, 21 Celsius to 69.8 Fahrenheit, fills the e-mail body.
        convert(10, 0, 1, "21");
        Driver.click(screen.get(), "E-mail");
        Intent chooser = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/html", send.getType());
        String body = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        for (String part : new String[] {"Value to Convert;  21", "Conversion Type;  Temperature",
                "From;  Celsius", "To;  Fahrenheit", "Result;  69.8"}) {
            // Non-breaking spaces in the HTML body are turned into plain spaces so each expected
            // line can match; the whole body is the failure message.
            assertTrue(body, body.replace('\u00a0', ' ').contains(part));
        }
        // Sending the e-mail closes the screen.
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void aValueThatIsNotANumberShowsTheErrorDialog() {
        convert(6, 2, 6, "10");
        // After leaving and coming back a few times, one bad value still shows one dialog.
        for (int i = 0; i < 3; i++) {
            screen.pause().stop().restart().start().resume();
        }
        // Counts the dialogs shown so far, so only the one raised by the bad value is measured.
        int shown = ShadowDialog.getShownDialogs().size();
        // A lone decimal point is not a number, so the result keeps 3.05 from the earlier valid
        // conversion.
        assertEquals("3.05", convert(6, 2, 6, "."));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Error!", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void angleGradMinuteAndSecondGiveOneRightAngle() {
        // 100 at position 1, 5400 at position 2 and 324000 at position 6 each give 1.0 at position
        // 5; 5400 is 90 × 60 and 324000 is 90 × 3600.
        assertEquals("1.0", convert(0, 1, 5, "100"));
        assertEquals("1.0", convert(0, 2, 5, "5400"));
        assertEquals("1.0", convert(0, 6, 5, "324000"));
    }

    @Test
    public void forcePoundForceIs444822Newtons() {
        // 100 at position 4 gives 444.82 at 2, 45.36 at 1 and 3217.4 at 3. The reverse row turns
        // 444.822 back into 100.0, and 1 at position 5 gives 224.81 at 4.
        assertEquals("444.82", convert(4, 4, 2, "100"));
        assertEquals("45.36", convert(4, 4, 1, "100"));
        assertEquals("3217.4", convert(4, 4, 3, "100"));
        assertEquals("100.0", convert(4, 2, 4, "444.822"));
        assertEquals("224.81", convert(4, 5, 4, "1"));
    }

    @Test
    public void temperatureKelvinOffsetIs273point15() {
        // 21 + 273.15 = 294.15 both ways. 69.8 at position 1 reaches the same 294.15, matching 21
        // at position 0.
        assertEquals("294.15", convert(10, 0, 2, "21"));
        assertEquals("21.0", convert(10, 2, 0, "294.15"));
        assertEquals("294.15", convert(10, 1, 2, "69.8"));
        assertEquals("69.8", convert(10, 2, 1, "294.15"));
    }

    @Test
    public void volumeMillilitreAndUkFluidOunceFactors() {
        // Both results are under one, so only two decimals of each factor are checked.
        assertEquals("0.04", convert(11, 11, 1, "1000"));
        assertEquals("0.75", convert(11, 14, 8, "100"));
    }

    @Test
    public void lengthKilometreToInch() {
        // 1 at position 5 gives 39370.08, which is 100000 / 2.54 rounded to two places.
        assertEquals("39370.08", convert(6, 5, 4, "1"));
    }

    @Test
    public void areaSquareInchToHectare() {
        // A square inch is 6.4516 cm², so 100000000 of them make 645160000 cm², which shows as
        // 6.45 at position 3.
        assertEquals("6.45", convert(1, 4, 3, "100000000"));
    }
}
