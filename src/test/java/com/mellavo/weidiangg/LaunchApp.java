package com.mellavo.weidiangg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavo.weidiangg.activity.StartTest;
import com.mellavo.weidiangg.http.ServerRule;
import com.mellavo.weidiangg.jobs.OldStartTest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app: the server stand-in, the address setting pointed at it, LoadingActivity through
 * its countdown to MainActivity; prints the texts the screen shows and writes
 * target/main-screen.png. Run with {@code mvn -B test -Dtest=LaunchApp#launch}. The older version:
 * MainLoadingActivity through its splash to MainGroupActivity, written to target/older-screen.png,
 * with {@code mvn -B test -Dtest=LaunchApp#launchOlder}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LaunchApp {

    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void launch() throws Exception {
        show(StartTest.start(), "target/main-screen.png");
    }

    @Test
    public void launchOlder() throws Exception {
        show(OldStartTest.start().get(), "target/older-screen.png");
    }

    private void show(Activity main, String name) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        View root = main.getWindow().getDecorView();
        System.out.println("== " + main.getClass().getSimpleName() + " (server " + rule.server.url() + ")");
        printTexts(root);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
