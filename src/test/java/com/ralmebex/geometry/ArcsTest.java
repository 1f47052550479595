/*
 * Drives the arcs screen under Robolectric. Each test picks a calculation panel from the type
 * spinner, types lengths and angles through Driver, and reads the computed boxes back as formatted
 * text.
 */
package com.ralmebex.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArcsTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own freshly opened
     * screen.
     */
    private final ActivityController<Arcs> screen = Driver.open(Arcs.class);
    private final Arcs arcs = screen.get();

    private String text(int id) {
        return ((TextView) arcs.findViewById(id)).getText().toString();
    }

    private void panel(int position, int layoutId) {
        Driver.select(arcs, R.id.spCalcType, position);
        assertEquals(View.VISIBLE, arcs.findViewById(layoutId).getVisibility());
    }

    @Test
    public void circleFromDiameter() {
        // Radius 5 ft. Circumference 10π = 31.416 ft, and its 0.416 ft is 4.99 in, shown as
        // 4-63/64''. Area 25π = 78.54 ft².
        Driver.enter(screen, R.id.texCirclesDiameter, "10 ft");
        assertEquals("5'", text(R.id.texCirclesRadius));
        assertEquals("31' 4-63/64''", text(R.id.texCirclesCirc));
        assertEquals("78.54 ft²", text(R.id.texCirclesArea));
    }

    @Test
    public void arcLengthFromRadiusAndAngle() {
        panel(1, R.id.llArcs);
        // A quarter of the 20π circumference is 15.708 ft, and the 0.708 ft is 8.5 in.
        Driver.enter(screen, R.id.texArcsRadius, "10 ft");
        Driver.enter(screen, R.id.texArcsSectorAngle, "90");
        assertEquals("15' 8-1/2''", text(R.id.texArcsArcLength));
    }

    @Test
    public void sectorFromRadiusAndAngle() {
        panel(2, R.id.llSectors);
        // 45° is an eighth of the circle: arc 7.854 ft (7' 10.25'') and area 100π/8 = 39.27.
        Driver.enter(screen, R.id.texSectorsRadius, "10 ft");
        Driver.enter(screen, R.id.texSectorsSectorAngle, "45");
        assertEquals("7' 10-1/4''", text(R.id.texSectorsArcLength));
        assertEquals("39.27 ft²", text(R.id.texSectorsArea));
    }

    @Test
    public void chordFromLengthAndHeight() {
        panel(3, R.id.llChords);
        // Radius (4² + 2²)/(2·2) = 5. Angle 2·asin(4/5) = 106.26°. Arc 5 × 1.8546 rad = 9.273 ft.
        // Segment area is the sector's 23.18 minus the triangle's ½·8·3 = 12.
        Driver.enter(screen, R.id.texChordsChordLength, "8 ft");
        Driver.enter(screen, R.id.texChordsSegRise1, "2 ft");
        assertEquals("5'", text(R.id.texChordsRadius));
        assertEquals("106.26°", text(R.id.texChordsSectorAngle));
        assertEquals("9' 3-9/32''", text(R.id.texChordsArcLength));
        assertEquals("11.18 ft²", text(R.id.texChordsSegmentArea));
    }

    @Test
    public void lengthWithoutUnitIsToasted() {
        // A bare 5 carries no unit, so the screen gives a toast instead of a value.
        Driver.enter(screen, R.id.texCirclesDiameter, "5");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no unit of measure"));
    }
}
