/*
 * Renders the launch screen off-device. After the main looper runs its queued work, it walks the
 * view tree printing the visible texts and draws the window into a bitmap. If the consent dialog
 * is up, it dims the picture and draws the dialog centred on top, then writes the result as a PNG.
 */
package com.mk.practicedrivesystem;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start, not part of the test suite (its name does not end in Test): Robolectric creates
 * MyApplication, then the launcher Login starts as on a device. Prints the texts on screen and
 * saves it to target/screen.png.
 *   mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws IOException {
        Activity activity = Robolectric.buildActivity(Login.class).setup().get();
        // Runs posted work so that layout and the dialog are settled before anything is read or
        // drawn.
        Ui.idle();
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // Sized from the decor view; at w360dp-h640dp-xhdpi (2x density) that is 720 by 1280
        // pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("-- dialog --");
            printTexts(window);
            // Alpha 128 of 255 gives a half-black wash, like the dim behind a shown dialog.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            // Centres the dialog: on a 720-pixel-wide screen, a 600-pixel-wide dialog is shifted
            // (720-600)/2 = 60 pixels to the right.
            canvas.translate((picture.getWidth() - window.getWidth()) / 2f, (picture.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The path is relative to the working directory, and try-with-resources closes the stream
        // even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }

    private static void printTexts(View view) {
        // Views that are invisible or gone are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets; a view with no text and no hint yields
            // "[null]", which is then dropped.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.equals("[null]")) {
                System.out.println(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
