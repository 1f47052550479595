/*
 * Renders the whole MainMenu window on a 360×780 dp xhdpi configuration and writes it as a PNG
 * under target. The test fails only if the written file is empty. NATIVE graphics mode is what
 * makes the draw produce real pixels.
 */
package com.ralmebex.geometry;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): opens the launcher activity, MainMenu, under Robolectric and
 * saves a picture of it as target/main-menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainMenu menu = Robolectric.setupActivity(MainMenu.class);
        View root = menu.getWindow().getDecorView();
        // setupActivity has already laid out the decor view, so its size is the screen size the
        // qualifiers give.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the test run's working directory. If the target directory is
        // missing, FileOutputStream throws.
        File file = new File("target/main-menu.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(file.length() > 0);
    }
}
