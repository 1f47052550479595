/*
 * Robolectric tests of the Miter screen, which recomputes a miter and a bevel angle whenever the
 * spring or wall angle field changes. assertShown checks a result text together with the mipmap
 * its diagram was loaded from, so each angle's sign and its diagram orientation are verified
 * together. The tests cover the wall-side spinner, incomplete numbers, repeated lifecycle resumes
 * with an empty field, reset and the help link.
 */
package com.ralmebex.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MiterTest {

    /**
     * JUnit creates a new instance for each test method, so every test starts from a fresh
     * activity opened by Driver.
     */
    private final ActivityController<Miter> screen = Driver.open(Miter.class);
    private final Miter miter = screen.get();

    /**
     * The result text must match in full, including the label and the degree sign. The diagram is
     * identified by the resource id its drawable was created from, as recorded by the Robolectric
     * shadow.
     */
    private void assertShown(String result, int id, int diagramId, int mipmap) {
        assertEquals(result, ((TextView) miter.findViewById(id)).getText().toString());
        ImageView diagram = miter.findViewById(diagramId);
        assertEquals(mipmap, shadowOf(diagram.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void typedAnglesGiveMiterAndBevel() {
        ((EditText) miter.findViewById(R.id.texSpringAngle)).setText("38");
        ((EditText) miter.findViewById(R.id.texWallAngle)).setText("90");
        // With spring 38°, wall 90° and the default wall side, both angles come out negative and
        // are paired with the counter-clockwise diagrams.
        assertShown("Miter = -31.65°", R.id.texLeftResult, R.id.imgLeftDiagram, R.mipmap.miter_above_ccw);
        assertShown("Bevel = -33.88°", R.id.texRightResult, R.id.imgRightDiagram, R.mipmap.miter_front_ccw);

        // Choosing wall-side position 1 flips only the miter's sign and diagram, while the bevel
        // and its diagram stay the same.
        Driver.select(miter, R.id.spWallSide, 1);
        assertShown("Miter = 31.65°", R.id.texLeftResult, R.id.imgLeftDiagram, R.mipmap.miter_above_cw);
        assertShown("Bevel = -33.88°", R.id.texRightResult, R.id.imgRightDiagram, R.mipmap.miter_front_ccw);
    }

    @Test
    public void unfinishedAnglesAndResumesNeitherCrashNorSolveTwice() {
        EditText spring = miter.findViewById(R.id.texSpringAngle);
        EditText wall = miter.findViewById(R.id.texWallAngle);
        spring.setText("38");
        wall.setText("90");
        // A lone "-" or "." is not yet a number. It must neither crash nor change the result
        // already solved from 38 and 90.
        spring.setText("-");
        spring.setText(".");
        assertShown("Miter = -31.65°", R.id.texLeftResult, R.id.imgLeftDiagram, R.mipmap.miter_above_ccw);
        // A cleared field is saved and read back on each resume.
        wall.setText("");
        // Runs three full pause-to-resume cycles while the wall field is empty, so the empty value
        // is saved and restored three times.
        for (int i = 0; i < 3; i++) {
            screen.pause().stop().restart().start().resume();
        }
        wall.setText("90");
        // Clearing the log means the count below covers only what retyping the spring angle
        // triggers.
        ShadowLog.clear();
        spring.setText("38");
        // Exactly one Geo_log entry shows that the edit solved once, with nothing stacked up by
        // the earlier resumes.
        assertEquals(1, ShadowLog.getLogsForTag("Geo_log").size());
        assertShown("Miter = -31.65°", R.id.texLeftResult, R.id.imgLeftDiagram, R.mipmap.miter_above_ccw);
    }

    @Test
    public void resetAndHelp() {
        ((EditText) miter.findViewById(R.id.texSpringAngle)).setText("38");
        Driver.select(miter, R.id.spWallSide, 1);
        // Reset restores spring 45, wall 90 and wall-side position 0. Those defaults give a miter
        // of -35.29° with the counter-clockwise diagram.
        Driver.click(miter, "Reset");
        assertEquals("45", ((EditText) miter.findViewById(R.id.texSpringAngle)).getText().toString());
        assertEquals("90", ((EditText) miter.findViewById(R.id.texWallAngle)).getText().toString());
        assertEquals(0, ((Spinner) miter.findViewById(R.id.spWallSide)).getSelectedItemPosition());
        assertShown("Miter = -35.29°", R.id.texLeftResult, R.id.imgLeftDiagram, R.mipmap.miter_above_ccw);

        Driver.click(miter, "Help");
        // Robolectric records started activities instead of launching them, so the help intent can
        // be read back and checked for its tutorial page.
        Intent help = shadowOf(miter).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertTrue(help.getDataString().endsWith("miter-tutorial.html"));
    }
}
