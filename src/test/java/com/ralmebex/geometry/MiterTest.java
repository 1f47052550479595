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

@RunWith(RobolectricTestRunner.class)
public class MiterTest {

    private final Miter miter = Driver.open(Miter.class).get();

    private void assertShown(String result, int id, int diagramId, int mipmap) {
        assertEquals(result, ((TextView) miter.findViewById(id)).getText().toString());
        ImageView diagram = miter.findViewById(diagramId);
        assertEquals(mipmap, shadowOf(diagram.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void typedAnglesGiveMiterAndBevel() {
        ((EditText) miter.findViewById(R.id.texSpringAngle)).setText("38");
        ((EditText) miter.findViewById(R.id.texWallAngle)).setText("90");
        assertShown("Miter = -31.65°", R.id.texLeftResult, R.id.imgLeftDiagram, R.mipmap.miter_above_ccw);
        assertShown("Bevel = -33.88°", R.id.texRightResult, R.id.imgRightDiagram, R.mipmap.miter_front_ccw);

        Driver.select(miter, R.id.spWallSide, 1);
        assertShown("Miter = 31.65°", R.id.texLeftResult, R.id.imgLeftDiagram, R.mipmap.miter_above_cw);
        assertShown("Bevel = -33.88°", R.id.texRightResult, R.id.imgRightDiagram, R.mipmap.miter_front_ccw);
    }

    @Test
    public void resetAndHelp() {
        ((EditText) miter.findViewById(R.id.texSpringAngle)).setText("38");
        Driver.select(miter, R.id.spWallSide, 1);
        Driver.click(miter, "Reset");
        assertEquals("45", ((EditText) miter.findViewById(R.id.texSpringAngle)).getText().toString());
        assertEquals("90", ((EditText) miter.findViewById(R.id.texWallAngle)).getText().toString());
        assertEquals(0, ((Spinner) miter.findViewById(R.id.spWallSide)).getSelectedItemPosition());
        assertShown("Miter = -35.29°", R.id.texLeftResult, R.id.imgLeftDiagram, R.mipmap.miter_above_ccw);

        Driver.click(miter, "Help");
        Intent help = shadowOf(miter).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertTrue(help.getDataString().endsWith("miter-tutorial.html"));
    }
}
