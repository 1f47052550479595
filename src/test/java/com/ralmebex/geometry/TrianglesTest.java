/*
 * Robolectric tests of the Triangles screen, which solves a triangle from three known values among
 * sides a, b, c and angles A, B, C. Lengths go in through Driver with a unit, while angles are
 * typed and then focus is moved on, which is where an angle's solve is triggered. Once a triangle
 * is solved, the six fields and the right-angle box are disabled and the status reports it; Reset
 * enables them again. The drawing test checks the drawn line lengths recorded by ShadowCanvas
 * against the side ratios.
 */
package com.ralmebex.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TrianglesTest {

    /**
     * A fresh activity for each test, because JUnit creates a new instance per method.
     */
    private final ActivityController<Triangles> screen =
            Robolectric.buildActivity(Triangles.class).setup();
    private final Triangles tri = screen.get();

    private String text(int id) {
        return ((TextView) tri.findViewById(id)).getText().toString();
    }

    /** Types an angle and tabs on to the next field, as a user does. */
    private void type(int id, String degrees, int nextId) {
        // Focusing the field first makes the later move away a real focus change.
        tri.findViewById(id).requestFocus();
        ((EditText) tri.findViewById(id)).setText(degrees);
        // requestFocus returns false for a field that cannot take focus, such as a disabled one,
        // so a failed tab stops the test here.
        assertTrue(tri.findViewById(nextId).requestFocus());
    }

    private void assertAngles(String a, String b, String c) {
        assertEquals(Arrays.asList(a, b, c), Arrays.asList(text(R.id.texAngleA),
                text(R.id.texAngleB), text(R.id.texAngleC)));
    }

    @Test
    public void threeSidesSolveAndLock() {
        // A 3-4-5 triangle: sin A = 3/5 gives 36.9°, and B is 53.1°. C, opposite the longest side,
        // is the right angle.
        Driver.enter(screen, R.id.texSideA, "3 ft");
        Driver.enter(screen, R.id.texSideB, "4 ft");
        Driver.enter(screen, R.id.texSideC, "5 ft");
        assertAngles("36.9", "53.1", "90.0");
        // Once solved, every value field and the right-angle box are disabled.
        for (int id : new int[] {R.id.texSideA, R.id.texSideB, R.id.texSideC, R.id.texAngleA,
                R.id.texAngleB, R.id.texAngleC, R.id.cbRightAngle}) {
            assertFalse(tri.findViewById(id).isEnabled());
        }
        assertTrue(text(R.id.labStatus).startsWith("Triangle solved"));
    }

    @Test
    public void twoSidesAndIncludedAngle() {
        // A lone "." must pass through without solving or crashing before the real angle is typed.
        type(R.id.texAngleA, ".", R.id.texAngleB);
        type(R.id.texAngleA, "49", R.id.texAngleB);
        // With b = 5, c = 7 and A = 49° between them, a² = 74 − 70·cos 49° ≈ 28.08, so a ≈ 5.30 m.
        // sin B = 5·sin 49° / a then gives B ≈ 45.4°.
        Driver.enter(screen, R.id.texSideB, "5 m");
        Driver.enter(screen, R.id.texSideC, "7 m");
        assertEquals("5m 29cm 8mm", text(R.id.texSideA));
        assertAngles("49.0", "45.4", "85.6");
    }

    @Test
    public void twoAnglesAndASideInEitherOrder() {
        // A = 30° and B = 60° leave C = 90°. With a = 10 ft, b = a·sin B / sin A ≈ 17.32 ft and c
        // = a / sin A ≈ 20 ft.
        type(R.id.texAngleA, "30", R.id.texAngleB);
        type(R.id.texAngleB, "60", R.id.texAngleC);
        Driver.enter(screen, R.id.texSideA, "10 ft");
        assertAngles("30.0", "60.0", "90.0");
        assertEquals("17' 3-55/64''", text(R.id.texSideB));
        assertEquals("20' 3/64''", text(R.id.texSideC));

        // Reset, then the same values again with the side entered before the angles.
        Driver.click(tri, "Reset");
        // Side first: the last angle solves on focus change, and b and c are shown at once.
        Driver.enter(screen, R.id.texSideA, "10 ft");
        type(R.id.texAngleA, "30", R.id.texAngleB);
        type(R.id.texAngleB, "60", R.id.texAngleC);
        assertAngles("30.0", "60.0", "90.0");
        assertEquals("17' 3-55/64''", text(R.id.texSideB));
        assertEquals("20' 3/64''", text(R.id.texSideC));
    }

    @Test
    public void rightAngleBoxGivesHypotenuse() {
        Driver.enter(screen, R.id.texSideA, "3 ft");
        Driver.enter(screen, R.id.texSideB, "4 ft");
        tri.findViewById(R.id.cbRightAngle).performClick();
        assertEquals("5'", text(R.id.texSideC));
        assertAngles("36.9", "53.1", "90.0");
    }

    @Test
    public void drawingResetAndHelp() {
        Driver.enter(screen, R.id.texSideA, "3 ft");
        Driver.enter(screen, R.id.texSideB, "4 ft");
        Driver.enter(screen, R.id.texSideC, "5 ft");
        View drawing = ((LinearLayout) tri.findViewById(R.id.llMain)).getChildAt(2);
        assertTrue(drawing instanceof DrawTriangle);
        // ShadowCanvas records each drawLine call with its end points, and those records are all
        // this test reads.
        Canvas canvas = new Canvas();
        // The view is given a 600×300 box before drawing so it has a size to fit the triangle
        // into.
        drawing.layout(0, 0, 600, 300);
        drawing.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Exactly three lines, one per side. Sorted by length, their ratios must match 3:4:5
        // within 0.01, whatever the scale or orientation.
        assertEquals(3, drawn.getLinePaintHistoryCount());
        double[] sides = new double[3];
        for (int i = 0; i < 3; i++) {
            ShadowCanvas.LinePaintHistoryEvent line = drawn.getDrawnLine(i);
            sides[i] = Math.hypot(line.stopX - line.startX, line.stopY - line.startY);
        }
        Arrays.sort(sides);
        assertEquals(3.0 / 5.0, sides[0] / sides[2], 0.01);
        assertEquals(4.0 / 5.0, sides[1] / sides[2], 0.01);

        // Reset enables the fields again, zeroes the angles and restores the prompt, after which a
        // new side is accepted.
        Driver.click(tri, "Reset");
        assertTrue(tri.findViewById(R.id.texSideA).isEnabled());
        assertTrue(tri.findViewById(R.id.texAngleC).isEnabled());
        assertAngles("0", "0", "0");
        assertEquals("Enter known values to solve a triangle.", text(R.id.labStatus));
        Driver.enter(screen, R.id.texSideA, "6 ft");
        assertEquals("6'", text(R.id.texSideA));

        Driver.click(tri, "Help");
        // The help intent is recorded rather than started, so its action and tutorial page can be
        // checked.
        Intent help = shadowOf(tri).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertTrue(help.getDataString().endsWith("triangle-tutorial.html"));
    }

    @Test
    public void lengthWithoutUnitIsToasted() {
        // A side entered without a unit is rejected with a toast.
        Driver.enter(screen, R.id.texSideA, "5");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no unit of measure"));
    }
}
