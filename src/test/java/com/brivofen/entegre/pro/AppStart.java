/*
 * Starts FrmMain under Robolectric with native graphics, so drawing yields real pixels, and writes
 * its first screen to a PNG file.
 */
package com.brivofen.entegre.pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's host here: starts FrmMain as the launcher would and saves a picture of its first
 * screen as target/frm_main.png. Run with: mvn -o test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        FrmMain main = Robolectric.buildActivity(FrmMain.class).setup().visible().get();
        View root = main.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly the bitmap's 1080x1920, so the
        // drawing fills the whole bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws FileNotFoundException if target does not exist under the working
        // directory; try-with-resources closes the stream.
        File out = new File(System.getProperty("user.dir"), "target/frm_main.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("FrmMain started; its screen: " + out);
    }
}
