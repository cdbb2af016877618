/*
 * Captures what the launcher activity shows after two seconds of simulated main-looper time. The
 * window's decor view is drawn into an ARGB bitmap, and every dialog still showing is painted
 * centred on top. The combined picture is then written as PNG.
 */
package com.tallevo.hd.watchfreenow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its host would: creates, starts and resumes the launcher activity, then saves
 * a picture of its screen (with the dialogs it shows on top) to target/home.png. Run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        lambeukdrop activity = Robolectric.buildActivity(lambeukdrop.class).create().start().resume().visible().get();
        // Robolectric's main looper is paused, so this advances it 2 s to let delayed posts, such
        // as the startup dialogs, run before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View screen = activity.getWindow().getDecorView();
        // visible() has attached and laid out the decor view, so it has a size. A zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View top = dialog.getWindow().getDecorView();
                // save and restore keep each dialog's translation from adding up across the loop.
                canvas.save();
                // Centring example: a 1080x1920 bitmap and a 900x600 dialog translate by (90,
                // 660).
                canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
                canvas.restore();
            }
        }
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
