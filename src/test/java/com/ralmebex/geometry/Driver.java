package com.ralmebex.geometry;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app's screens as a user does: keys pressed through their onClick bindings, and
 * values entered in a screen's field through the Calculator it opens.
 */
final class Driver {

    private Driver() {
    }

    /**
     * Presses Calculator keys. Tokens are separated by spaces: a number is typed digit by digit,
     * "+ - x / = ." are the operator and decimal keys, any other token names the key's id without
     * "Button" (ft, in, yd, m, cm, mm, num, den, ms, mplus, square, convert, list, from, to, …).
     */
    static void press(Calculator calculator, String keys) {
        for (String token : keys.trim().split("\\s+")) {
            if (token.matches("[0-9.]+")) {
                for (char c : token.toCharArray()) {
                    key(calculator, c == '.' ? "decimal" : String.valueOf(c));
                }
            } else {
                key(calculator, token.equals("+") ? "plus" : token.equals("-") ? "minus"
                        : token.equals("x") ? "multiply" : token.equals("/") ? "divide"
                        : token.equals("=") ? "equals" : token);
            }
        }
    }

    private static void key(Activity calculator, String name) {
        int id = calculator.getResources().getIdentifier("Button" + name, "id",
                calculator.getPackageName());
        if (id == 0 || !calculator.findViewById(id).performClick()) {
            throw new IllegalArgumentException("no key " + name);
        }
    }

    /** Opens the Calculator as the app does from the menu. */
    static ActivityController<Calculator> openCalculator() {
        return Robolectric.buildActivity(Calculator.class).setup();
    }

    /**
     * Taps a screen's field, keys the value into the Calculator the screen opens, and goes Back:
     * the screen then resumes with the Calculator's value.
     */
    static void enter(ActivityController<? extends Activity> screen, int fieldId, String keys) {
        Activity activity = screen.get();
        activity.findViewById(fieldId).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        screen.pause().stop();
        ActivityController<Calculator> calculator =
                Robolectric.buildActivity(Calculator.class, intent).setup();
        press(calculator.get(), keys);
        calculator.pause().stop().destroy();
        screen.restart().start().resume();
    }

    /**
     * Opens a screen, then holds frames: Arcs, Miter, Areas, Volumes and Concrete set their
     * diagram's minimum height on every layout, so their frames never stop and Robolectric's
     * looper would never go idle. settle() then lets what the screen posted run.
     */
    static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        ShadowChoreographer.setPaused(true);
        return controller;
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void select(Activity screen, int spinnerId, int position) {
        ((Spinner) screen.findViewById(spinnerId)).setSelection(position, false);
        settle();
    }

    /** Collects the Buttons below a view, in layout order. */
    static List<Button> buttons(View view, List<Button> out) {
        if (view instanceof Button) {
            out.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Clicks the button with this label (the screens' buttons have no ids). */
    static void click(Activity screen, String label) {
        for (Button button : buttons(screen.getWindow().getDecorView(), new ArrayList<>())) {
            if (button.getText().toString().equals(label)) {
                assertTrue(button.performClick());
                settle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }
}
