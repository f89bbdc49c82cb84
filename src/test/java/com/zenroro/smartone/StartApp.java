package com.zenroro.smartone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Starts the app as Android would (README: "Run the app"): the backend stand-in on the configured address, then
 * MyApplication and the manifest's launcher activity, following each screen the app opens. Each screen's name and
 * visible texts are printed and a PNG of it is saved under target/screens/. Not a test: surefire runs it only when
 * named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static {
        // Started when the class loads, so every screen the app opens talks to the same backend.
        BackendServer.start();
    }

    @Test
    public void run() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent next = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        File dir = new File("target/screens");
        dir.mkdirs();
        // At most 10 screens are followed, so an app that keeps opening screens, or bounces
        // between two, still ends.
        for (int n = 1; next != null && n <= 10; n++) {
            // The launch intent names its activity, and later intents without a component are
            // dropped below, so getComponent() is not null here.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(cls, next).setup().get();
            // Cleared so that only an activity started by this screen moves the loop on.
            next = null;
            // let the screen work: timers, network answers, up to 6 s of quiet
            for (int i = 0; i < 30 && next == null; i++) {
                // The real sleep lets background threads such as network calls answer. Idling the
                // main looper for 200 ms then runs their posted callbacks and delayed timers. 30
                // rounds of 200 ms give the 6 s.
                Thread.sleep(200);
                ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(pkg))) {
                    next = null; // system screens (permissions, settings) are left to Android
                }
            }
            show(n, screen);
        }
    }

    private static void show(int n, Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[" + n + "] " + a.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        // A view that was never laid out reports a width or height of 0, which createBitmap
        // rejects. The floor of 1 keeps the capture from throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens", String.format("%02d-%s.png", n, a.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    saved " + png.getPath());
    }

    private static void collect(View v, List<String> texts) {
        // A hidden view is skipped together with its whole subtree.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty EditText falls back to its hint. Any other empty TextView adds nothing.
            CharSequence s = t.getText().length() > 0 ? t.getText() : v instanceof EditText ? t.getHint() : null;
            if (s != null && s.length() > 0) {
                // Newlines become spaces so each screen prints on one line.
                texts.add(s.toString().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
