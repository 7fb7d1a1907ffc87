/*
 * Renders the launched home activity's decor view into a bitmap and saves it as a PNG, then prints
 * the started class. NATIVE graphics mode lets Robolectric draw real pixels rather than empty
 * placeholders.
 */
package net.selnoria.rss;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, from the manifest's launch intent (App.launch), and writes a
 * screenshot of its window to target/screen.png. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity main = App.launch();
        View window = main.getWindow().getDecorView();
        // createBitmap throws if the width or height is zero, so the window must already be laid
        // out when launch returns.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // FileOutputStream fails if the target directory does not exist, which holds once Maven
        // has built the project.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + main.getClass().getName() + "; screenshot: target/screen.png");
    }
}
