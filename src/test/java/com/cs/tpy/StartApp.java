package com.cs.tpy;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not part of the test suite): the stand-in server, then the app as a
 * phone starts it, from the manifest's launcher activity. On this first launch it shows the consent
 * dialog, agrees, and follows each screen the app starts. Each screen's text is printed and a
 * screenshot saved to target/screenshots/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    private int shots;

    @Test
    public void start() throws IOException {
        System.out.println("stand-in server at " + server.url());
        Activity screen = launch();
        show(screen);
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            click(((AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE));
        }
        while ((screen = follow()) != null) {
            show(screen);
        }
    }

    /** Prints what the screen and a dialog over it show, and saves both as one picture. */
    private void show(Activity screen) throws IOException {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        String text = shown(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            text += "[dialog]\n" + shown(dialog.getWindow().getDecorView());
        }
        File file = new File("target/screenshots/" + (++shots) + "-" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + screen.getClass().getSimpleName() + " (" + file + ")\n" + text);
    }
}
