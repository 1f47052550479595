/*
 * Checks that every main menu button starts a screen and that each started screen can be built
 * from its intent and shown. The buttons are collected from the menu layout in order, and each
 * click's intent is taken from the menu's shadow. The short class names gathered must form exactly
 * the expected set of eighteen.
 */
package com.ralmebex.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void eachMenuButtonOpensItsScreen() throws Exception {
        MainMenu menu = Robolectric.setupActivity(MainMenu.class);
        List<Button> buttons = Driver.buttons(menu.findViewById(R.id.mainLayout), new ArrayList<>());
        // There are eighteen buttons and eighteen expected names. Since a set drops duplicates,
        // two buttons opening the same screen would fail the final check.
        assertEquals(18, buttons.size());

        Set<String> opened = new HashSet<>();
        for (Button button : buttons) {
            assertTrue(button.performClick());
            Intent started = shadowOf(menu).getNextStartedActivity();
            opened.add(started.getComponent().getShortClassName());
            // Built with the started intent, so any extras the menu passes reach the screen.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class),
                    started).setup();
            assertTrue(screen.get().getWindow().getDecorView().isShown());
            // Back to the menu, as a user does before opening the next screen.
            screen.pause().stop().destroy();
        }
        assertEquals(new HashSet<>(Arrays.asList(".Calculator", ".Stairs", ".Miter", ".Triangles",
                ".Arcs", ".Areas", ".Volumes", ".Drywall", ".Tile", ".Concrete", ".Lumber", ".Paint",
                ".Block", ".Estimate", ".Convert", ".Settings", ".Info", ".Help")), opened);
    }
}
