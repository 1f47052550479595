package com.ralmebex.geometry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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
}
