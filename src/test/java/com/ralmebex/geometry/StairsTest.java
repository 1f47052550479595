/*
 * Robolectric tests of the Stairs screen, which solves a staircase from total rise, desired riser
 * and tread sizes, floor thickness, headroom and stringer width. The screen shows three pages
 * (inputs, results, diagram), and the caption buttons switch between them. Helpers join the nine
 * result fields into one string, report the visibility of the three pages, and render the
 * DrawStairs view to a bitmap so tests can count brown or grey fill pixels. NATIVE graphics mode
 * is what makes drawing produce real pixels for those counts and for the saved JPEG. The tests
 * cover imperial defaults and metric entry, the run lock, diagram options and their limits, saving
 * to photos, reset, help and input toasts.
 */
package com.ralmebex.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StairsTest {

    /**
     * These are the fill colours looked for in rendered diagrams: brown for the normal drawing and
     * grey once Black & white is checked.
     */
    private static final int BROWN = Color.rgb(148, 105, 65);
    private static final int GREY = Color.rgb(180, 180, 180);

    /**
     * Built anew for each test method, because JUnit creates a fresh instance every time.
     */
    private final ActivityController<Stairs> screen = Robolectric.buildActivity(Stairs.class).setup();
    private final Stairs stairs = screen.get();

    private String text(int id) {
        return ((EditText) stairs.findViewById(id)).getText().toString();
    }

    /**
     * Nine fields are joined by "|" in a fixed order, so a single assertEquals compares the whole
     * solution. Leading spaces in the values are part of the displayed text and must be kept in
     * expected strings.
     */
    private String results() {
        return text(R.id.texTotalRun) + "|" + text(R.id.texNumberOfRisers) + "|"
                + text(R.id.texNumberOfTreads) + "|" + text(R.id.texUnitRise) + "|"
                + text(R.id.texUnitRun) + "|" + text(R.id.texInclineAngle) + "|"
                + text(R.id.texStairwellOpening) + "|" + text(R.id.texStringerLength) + "|"
                + text(R.id.texThroat);
    }

    /** Visibility of the inputs, results and diagram pages (0 VISIBLE, 8 GONE). */
    private String pages() {
        return stairs.findViewById(R.id.scrollView1).getVisibility() + ","
                + stairs.findViewById(R.id.scrollView2).getVisibility() + ","
                + stairs.findViewById(R.id.llMain).getVisibility();
    }

    /** Clicks the button of that caption, n times. */
    private void click(String caption, int n) {
        for (int i = 0; i < n; i++) {
            Driver.click(stairs, caption);
        }
    }

    private DrawStairs diagram() {
        // Runs pending main-looper work first, because an option change can put a new diagram view
        // in the scroller. The view returned is whatever is the scroller's first child after that.
        ShadowLooper.idleMainLooper();
        return (DrawStairs) ((HorizontalScrollView) stairs.findViewById(R.id.svHDiagram)).getChildAt(0);
    }

    private static int[] pixels(Bitmap bitmap) {
        // The stride equals the width, so the pixel at (x, y) lands at index y × width + x.
        int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return px;
    }

    /**
     * Compares red, green and blue separately and ignores alpha, so tol 0 means an exact RGB
     * match.
     */
    private static boolean near(int p, int q, int tol) {
        return Math.abs(Color.red(p) - Color.red(q)) <= tol && Math.abs(Color.green(p) - Color.green(q)) <= tol
                && Math.abs(Color.blue(p) - Color.blue(q)) <= tol;
    }

    /** Counts the pixels of that colour, within tol per channel. */
    private static int count(Bitmap bitmap, int color, int tol) {
        int n = 0;
        for (int p : pixels(bitmap)) {
            n += near(p, color, tol) ? 1 : 0;
        }
        return n;
    }

    private static Bitmap draw(View view) {
        // The bitmap takes the view's laid-out size. An unmeasured view has width or height 0, and
        // createBitmap throws on those.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void lockedLayoutImperialAndMetric() {
        // On start only the inputs page is visible.
        assertEquals("0,8,8", pages());
        EditText run = stairs.findViewById(R.id.texTotalRun);
        // The run is locked by default: its field is disabled, drawn in red, and the lock button
        // shows the locked icon.
        assertFalse(run.isEnabled());
        assertEquals(Color.RED, run.getCurrentTextColor());
        ImageButton lock = stairs.findViewById(R.id.butLock);
        assertEquals(R.mipmap.icon_locked, shadowOf(lock.getDrawable()).getCreatedFromResId());
        // The default rise of 9'11'' is 119'', and 119 / 16 risers gives 7-7/16''. With 15 treads
        // (one fewer than the risers) at 10'', the total run is 150'' = 12'6''.
        assertEquals("9'11''", text(R.id.texTotalRise));
        assertEquals("12'6''|16|15| 7-7/16''|10''|36.64°|10'1''|15' 6-15/16''| 5-17/32''", results());

        // Once the inputs are entered in metric, every result is shown in metres, centimetres and
        // millimetres.
        Driver.enter(screen, R.id.texTotalRise, "3 m");
        Driver.enter(screen, R.id.texDesiredUnitRise, "18 cm");
        Driver.enter(screen, R.id.texDesiredUnitRun, "25 cm");
        Driver.enter(screen, R.id.texFloorThickness, "25 cm");
        Driver.enter(screen, R.id.texHeadroom, "2 m");
        Driver.enter(screen, R.id.texStringerWidth, "30 cm");
        assertEquals("3m", text(R.id.texTotalRise));
        // 300 cm / 17 risers ≈ 17.65 cm, shown as 17cm 6mm. 16 treads × 25 cm gives the 4m total
        // run.
        assertEquals("4m|17|16| 17cm 6mm| 25cm|35.22°|3m 18cm 8mm|4m 89cm 6mm| 15cm 6mm", results());
    }

    @Test
    public void unlockedFitsTheGivenRun() {
        ImageButton lock = stairs.findViewById(R.id.butLock);
        // Clicking the lock enables the run field and swaps the icon to unlocked.
        assertTrue(lock.performClick());
        assertEquals(R.mipmap.icon_unlocked, shadowOf(lock.getDrawable()).getCreatedFromResId());
        assertTrue(stairs.findViewById(R.id.texTotalRun).isEnabled());

        // A given run of 13'9'' is 165'', and 165 / 15 treads gives 11'' per tread. That flattens
        // the incline from 36.64° to 34.06°, while the rise and riser count stay unchanged.
        Driver.enter(screen, R.id.texTotalRun, "13 ft 9 in");
        assertEquals("13'9''|16|15| 7-7/16''|11''|34.06°|11' 1-7/64''|16' 7-11/64''| 5-11/32''", results());

        // The unlocked state and the given run survive leaving the screen.
        screen.pause().stop().destroy();
        // This is a separate activity instance, so only state the first one persisted can show up
        // here.
        ActivityController<Stairs> again = Robolectric.buildActivity(Stairs.class).setup();
        assertTrue(again.get().findViewById(R.id.texTotalRun).isEnabled());
        assertEquals("13'9''", ((EditText) again.get().findViewById(R.id.texTotalRun)).getText().toString());
    }

    @Test
    public void diagramsDrawFromTheResults() {
        // Each page button makes its own page visible and hides the other two.
        click("Results", 1);
        assertEquals("8,0,8", pages());
        click("Diagram", 1);
        assertEquals("8,8,0", pages());
        DrawStairs stairsView = diagram();
        // The stringer box's two-line label fits its row, beside the one-line Black & white box.
        CheckBox stringerBox = stairs.findViewById(R.id.cbStringer);
        assertEquals(2, stringerBox.getLineCount());
        assertTrue(stringerBox.getBottom() <= ((View) stringerBox.getParent()).getHeight());
        // The diagram view carries the solved values: 16 risers and the same stringer length as on
        // the results page.
        assertEquals(16, stairsView._iRisers);
        assertEquals("15' 6-15/16''", stairsView._sStringerLength);
        // An exact count (tol 0) on a fresh render; more than 1000 brown pixels means the stairs
        // were filled.
        int brown = count(draw(stairsView), BROWN, 0);
        assertTrue(brown > 1000);
        // A second draw fills the stairs as fully as the first.
        assertEquals(brown, count(draw(stairsView), BROWN, 0));

        ((CheckBox) stairs.findViewById(R.id.cbStringer)).setChecked(true);
        // With the stringer box checked, the diagram fetched after the looper runs has bStringer
        // set. Its brown count must differ from a render of the earlier stairs view.
        DrawStairs stringerView = diagram();
        assertTrue(stringerView.bStringer);
        Bitmap stringer = draw(stringerView);
        assertTrue(count(stringer, BROWN, 0) > 1000);
        assertNotEquals(count(draw(stairsView), BROWN, 0), count(stringer, BROWN, 0));

        ((CheckBox) stairs.findViewById(R.id.cbBandW)).setChecked(true);
        // With Black & white on, no exact brown remains and the fill turns grey.
        Bitmap grey = draw(diagram());
        assertEquals(0, count(grey, BROWN, 0));
        assertTrue(count(grey, GREY, 0) > 1000);

        click("Zoom +", 20);
        click("Line +", 25);
        click("Arrow +", 30);
        click("Font +", 40);
        DrawStairs big = diagram();
        assertEquals(1f, big.fZoom, 1e-6);
        // The minimum width scales with zoom: 7620 at zoom 1 and 762 at zoom 0.1, that is 7620 ×
        // zoom.
        assertEquals(7620, big.getMinimumWidth());
        assertEquals("20 50 200", big.iLines + " " + big.iArrows + " " + big.iFont);
        click("Zoom -", 20);
        click("Line -", 25);
        click("Arrow -", 30);
        click("Font -", 40);
        DrawStairs small = diagram();
        assertEquals(0.1f, small.fZoom, 1e-6);
        assertEquals(762, small.getMinimumWidth());
        assertEquals("1 6 20", small.iLines + " " + small.iArrows + " " + small.iFont);
        // Inputs brings back the first page and hides the results and the diagram.
        click("Inputs", 1);
        assertEquals("0,8,8", pages());
    }

    @Test
    public void saveDiagramToPhotos() {
        click("Diagram", 1);
        // The diagram must be laid out first so its size can be compared with the saved picture.
        View diagram = diagram();
        ShadowContentResolver resolver = shadowOf(stairs.getContentResolver());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The shadow resolver gives no output stream for an inserted row unless one is registered.
        // This one is tied to the URI of the first inserted image, so it captures the JPEG bytes.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), jpeg);

        click("Save to photos", 1);
        // A successful save shows this toast and inserts one row named Stairs into the external
        // images collection.
        assertEquals("Saved.  Look in photos to find.", ShadowToast.getTextOfLatestToast());
        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("Stairs", insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // The decoded photo must have the view's exact size and still hold brown fill. Tolerance
        // 12 absorbs JPEG colour shifts.
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        assertEquals(diagram.getWidth() + "x" + diagram.getHeight(), saved.getWidth() + "x" + saved.getHeight());
        assertTrue(count(saved, BROWN, 12) > 1000);
        // The saved picture is the diagram on screen, up to JPEG noise.
        int[] shown = pixels(draw(diagram));
        int[] photo = pixels(saved);
        // Counts pixels that differ from the on-screen render by more than 60 in any channel.
        // Fewer than one in a thousand may differ.
        int off = 0;
        for (int i = 0; i < shown.length; i++) {
            off += near(shown[i], photo[i], 60) ? 0 : 1;
        }
        assertTrue(off < shown.length / 1000);
    }

    @Test
    public void resetAndHelp() {
        // A metric entry made before Reset shows that Reset brings back the imperial defaults, the
        // start results and the inputs page.
        Driver.enter(screen, R.id.texTotalRise, "3 m");
        click("Reset", 1);
        assertEquals("Reset to default is complete.", ShadowToast.getTextOfLatestToast());
        assertEquals("9'11''", text(R.id.texTotalRise));
        assertEquals("12'6''|16|15| 7-7/16''|10''|36.64°|10'1''|15' 6-15/16''| 5-17/32''", results());
        assertEquals("0,8,8", pages());

        click("Help", 1);
        // The help intent is recorded rather than started, so its action and tutorial page can be
        // checked.
        Intent help = shadowOf(stairs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertTrue(help.getDataString().endsWith("stairs-tutorial.html"));
    }

    @Test
    public void noUnitAndZeroToasts() {
        // A bare number gets the no-unit toast, while zero with a unit gets the non-positive
        // toast.
        Driver.enter(screen, R.id.texHeadroom, "5");
        assertEquals("Your distance has no unit of measure.  Please enter it again with a unit of"
                + " measure such as feet or meters.", ShadowToast.getTextOfLatestToast());
        Driver.enter(screen, R.id.texHeadroom, "0 ft");
        assertEquals("A distance of zero or less is not recommended please enter a positive value.",
                ShadowToast.getTextOfLatestToast());
        // Back before "=": the typed 3 goes out without the unit of the 5 ft before it
        Driver.enter(screen, R.id.texTotalRise, "5 ft + 3");
        assertEquals("Your distance has no unit of measure.  Please enter it again with a unit of"
                + " measure such as feet or meters.", ShadowToast.getTextOfLatestToast());
    }
}
