/*
 * Checks the Settings screen and the screens that read it, plus the start-in-Calculator option,
 * Help, Info and Estimate. A setting is changed by opening a fresh Settings activity, touching one
 * control and destroying it. Its effect is then observed in a new Drywall length field or
 * Calculator display. Each check therefore depends on the settings left by earlier calls in the
 * same test. Checkboxes flip on every click, so calling set twice on the same box turns it back.
 */
package com.ralmebex.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Start in Calculator, Settings and the screens that read them, Help, Info and Estimate. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndSettingsTest {

    private static final String TUTORIALS = "http://www.calcapps.example/help-and-tutorials.html";
    /**
     * The fixed order used by controls(): four spinner positions, then five box marks.
     */
    private static final int[] SPINNERS = {R.id.spUnits, R.id.spInch, R.id.spDec, R.id.spFormat};
    private static final int[] BOXES = {R.id.cbLockedDen, R.id.cbIncludeYards, R.id.cbSound,
            R.id.cbVibe, R.id.cbStartCalc};

    /** Opens Settings, picks a spinner position or clicks a box, and leaves the screen. */
    private static void set(int id, int position) {
        ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class).setup();
        View view = settings.get().findViewById(id);
        if (view instanceof Spinner) {
            ((Spinner) view).setSelection(position);
        } else {
            // For boxes the position is ignored and the click flips the box.
            view.performClick();
        }
        settings.pause().stop().destroy();
    }

    /** A fresh Drywall's length field after 39.37 in is entered. */
    private static String drywallLength() {
        ActivityController<Drywall> drywall = Robolectric.buildActivity(Drywall.class).setup();
        // 39.37 in is 3 ft 3.37 in, so the output shows how the inch fraction is rounded and
        // whether yards are split off.
        Driver.enter(drywall, R.id.texLength, "39.37 in");
        String text = ((EditText) drywall.get().findViewById(R.id.texLength)).getText().toString();
        drywall.pause().stop().destroy();
        return text;
    }

    /** Spinner positions, then x for a ticked box and - for a clear one. */
    private static String controls(Activity settings) {
        StringBuilder text = new StringBuilder();
        for (int id : SPINNERS) {
            text.append(((Spinner) settings.findViewById(id)).getSelectedItemPosition()).append(' ');
        }
        for (int id : BOXES) {
            text.append(((CheckBox) settings.findViewById(id)).isChecked() ? 'x' : '-');
        }
        // With the defaults this gives "0 4 6 0 ---x-", where only the fourth box is ticked.
        return text.toString().trim();
    }

    private static String calculator(String keys) {
        ActivityController<Calculator> calculator = Driver.openCalculator();
        Driver.press(calculator.get(), keys);
        String text = ((EditText) calculator.get().findViewById(R.id.texDisplay)).getText().toString();
        calculator.pause().stop().destroy();
        return text;
    }

    @Test
    public void startInCalculatorOpensItOncePerStartAndBackShowsTheMenu() {
        ActivityController<MainMenu> menu = Robolectric.buildActivity(MainMenu.class).setup();
        // With the box clear, the menu starts nothing on its own.
        assertNull(shadowOf(menu.get()).getNextStartedActivity());
        menu.pause().stop().destroy();

        set(R.id.cbStartCalc, 0);
        menu = Robolectric.buildActivity(MainMenu.class).setup();
        Intent started = shadowOf(menu.get()).getNextStartedActivity();
        assertEquals(Calculator.class.getName(), started.getComponent().getClassName());
        menu.pause().stop();
        // The Calculator is built from the menu's own intent and then closed, as pressing Back
        // does.
        Robolectric.buildActivity(Calculator.class, started).setup().pause().stop().destroy();
        menu.restart().start().resume();
        // Returning to the menu does not open the Calculator again; it opens once per fresh start.
        assertNull(shadowOf(menu.get()).getNextStartedActivity());
        assertTrue(menu.get().getWindow().getDecorView().isShown());
    }

    @Test
    public void settingsAreSavedRestoredResetAndRead() {
        // With the defaults, inch position 4 rounds 3.37 to 3-3/8, and the Calculator shows 2/3 to
        // eight places.
        assertEquals("3' 3-3/8''", drywallLength());
        assertEquals("0.66666667", calculator("2 / 3 ="));
        set(R.id.spInch, 0);
        // Position 0 rounds the same 3.37 to quarters, 3-1/4.
        assertEquals("3' 3-1/4''", drywallLength());
        set(R.id.spInch, 4);
        set(R.id.cbLockedDen, 0);
        // Back at position 4 with the denominator locked, 0.37 × 64 ≈ 23.7 rounds to 24/64 and is
        // not reduced to 3/8.
        assertEquals("3' 3-24/64''", drywallLength());
        set(R.id.cbLockedDen, 0);
        set(R.id.cbIncludeYards, 0);
        // With the lock cleared by the second click and yards on, 36 of the 39.37 in become 1yd.
        assertEquals("1yd 3-3/8''", drywallLength());
        set(R.id.spDec, 0);
        // Decimal position 0 shows 2/3 as 0.67.
        assertEquals("0.67", calculator("2 / 3 ="));
        set(R.id.spFormat, 6);
        // Format position 6 uses a dot for thousands and a comma for decimals.
        assertEquals("1.234,5", calculator("1234.5"));

        // Every control away from its default is kept, then Reset brings all defaults back.
        for (int id : new int[] {R.id.spUnits, R.id.cbSound, R.id.cbVibe, R.id.cbStartCalc}) {
            set(id, 1);
        }
        ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class).setup();
        // The spinners read 1 4 0 6 as left. The lock was clicked twice, so it is clear. Yards,
        // sound and start are ticked, and vibe was flipped off from its ticked default.
        assertEquals("1 4 0 6 -xx-x", controls(settings.get()));
        Driver.click(settings.get(), "Reset");
        assertEquals("Settings have been reset to default.", ShadowToast.getTextOfLatestToast());
        // Reset restores the defaults in the open screen at once.
        assertEquals("0 4 6 0 ---x-", controls(settings.get()));
        settings.pause().stop().destroy();
        // With the defaults back, the eight-place display returns.
        assertEquals("0.66666667", calculator("2 / 3 ="));
    }

    @Test
    public void helpAndInfoOpenTheTutorialsAndTheEmailChooser() {
        // Help and Info share the same web link and e-mail chooser; only the e-mail button's label
        // differs.
        for (Class<? extends Activity> kind : List.of(Help.class, Info.class)) {
            Activity screen = Robolectric.setupActivity(kind);
            Driver.click(screen, "Tutorials / Web");
            Intent web = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals(TUTORIALS, web.getDataString());

            Driver.click(screen, kind == Help.class ? "E-mail support" : "E-mail us");
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, email.getAction());
            assertEquals("text/plain", email.getType());
            // Only the first recipient is checked.
            assertEquals("avery@calcapps.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
            assertEquals("Geometry Calc - Android", email.getStringExtra(Intent.EXTRA_SUBJECT));
            // Starting the e-mail closes the screen.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void estimateShowsItsBannerResetToastAndHelpPage() {
        Activity estimate = Robolectric.setupActivity(Estimate.class);
        ViewGroup mainLayout = estimate.findViewById(R.id.mainLayout);
        // The banner ad is the last child of the main layout.
        assertTrue(mainLayout.getChildAt(mainLayout.getChildCount() - 1) instanceof AdView);
        Driver.click(estimate, "Reset");
        assertEquals("Reset to default is complete.", ShadowToast.getTextOfLatestToast());
        Driver.click(estimate, "Help");
        Intent help = shadowOf(estimate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://www.calcapps.example/c-calc-tutorial.html", help.getDataString());
    }
}
