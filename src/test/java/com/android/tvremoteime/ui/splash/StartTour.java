/*
 * A single Robolectric run with native graphics and a fixed 360x640 dp xhdpi screen, so the drawn
 * bitmaps hold real pixels at a stable size. It starts the stub server on port 0, follows the
 * splash screen to the main screen and closes each showing dialog in turn. capture is called at
 * every step and appends a numbered title and the visible texts to report. It also writes a
 * matching PNG. The finally block writes report to screens.txt and stops the server and clears the
 * URL property even when a step fails.
 */
package com.android.tvremoteime.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestBackend.waitFor;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.tvremoteime.manager.ServiceConfigManager;
import com.android.tvremoteime.ui.main.TVMainActivity;
import com.yiqikan.tv.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import testsupport.TestBackend;

/**
 * README's start command (scripts/start.sh): starts stubs/server, launches SplashActivity, follows
 * the start to the main screen and, for each screen reached, prints its visible texts and writes a
 * PNG to the directory of the system property start.out (default target/start); the texts go to
 * screens.txt there, which the script prints.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTour {
    /**
     * Output directory from the start.out property, defaulting to target/start. tour creates it
     * before anything is written.
     */
    private final File out = new File(System.getProperty("start.out", "target/start"));
    /**
     * Lines for screens.txt. capture and collectTexts append to it, and the finally block writes
     * it out.
     */
    private final List<String> report = new ArrayList<>();
    /**
     * Capture counter. It is incremented before use, so the first title and file are numbered 01.
     */
    private int shot = 0;

    @Test
    public void tour() throws Exception {
        out.mkdirs();
        String server = StubServer.start(0);
        System.setProperty(ServiceConfigManager.SERVER_URL_PROPERTY, server);
        TestBackend.useKeys();
        report.add("stubs/server: " + server);
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            View countdown = splash.findViewById(R.id.textView_countdown);
            // Waits for either the countdown or a dialog, so the splash shot is taken in both
            // cases.
            waitFor(() -> countdown.getVisibility() == View.VISIBLE || dialogs(splash).size() > 0);
            settle();
            capture(splash, "splash");

            // Robolectric records the started intent instead of launching it. So the main screen
            // is built from that intent once it is certain to be TVMainActivity.
            waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(TVMainActivity.class.getName(), next.getComponent().getClassName());
            TVMainActivity main = Robolectric.buildActivity(TVMainActivity.class, next).setup().get();
            settle();
            // Takes the last showing dialog in the fragment manager's order, shoots it, clicks its
            // close view and settles. This repeats until no dialog is showing, then the bare main
            // screen is shot.
            while (!dialogs(main).isEmpty()) {
                DialogFragment top = dialogs(main).get(dialogs(main).size() - 1);
                capture(main, "main-" + top.getTag());
                top.getView().findViewById(R.id.close).performClick();
                settle();
            }
            capture(main, "main");
        } finally {
            try (PrintWriter writer = new PrintWriter(new File(out, "screens.txt"), "UTF-8")) {
                for (String line : report) {
                    writer.println(line);
                }
            }
            System.clearProperty(ServiceConfigManager.SERVER_URL_PROPERTY);
            StubServer.stop();
        }
    }

    /** Lets the background requests of the screen land. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of 100 ms looper time and a 50 ms real sleep give 3 s of main-looper time.
        // They also give about 1.5 s of wall time for background threads to post their results.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * Keeps only dialog fragments whose dialog exists and is showing, in the fragment manager's
     * order.
     */
    private static List<DialogFragment> dialogs(FragmentActivity activity) {
        List<DialogFragment> dialogs = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                dialogs.add((DialogFragment) fragment);
            }
        }
        return dialogs;
    }

    /** The activity's window with its open dialogs drawn over it, centred on a dimmed screen. */
    private void capture(FragmentActivity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap is sized to the decor view and filled with white first, so transparent parts
        // of the window come out white in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // For example, the third capture named "main" of TVMainActivity gives the title "03 main
        // (TVMainActivity)" and the file "03-main.png".
        String title = String.format("%02d %s (%s)", ++shot, name, activity.getClass().getSimpleName());
        report.add("== " + title);
        collectTexts(root, report);
        for (DialogFragment dialog : dialogs(activity)) {
            View view = dialog.getDialog().getWindow().getDecorView();
            if (view.getWidth() == 0) {
                // A dialog of match-constraint views wraps to nothing here; a device gives it the window's minimum width.
                view.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() * 4 / 5, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            // Each dialog first dims everything drawn so far with half-opaque black, so a second
            // dialog also dims the first. It is then drawn centred. On the 720 px wide xhdpi
            // screen, a 576 px dialog is shifted right by 72 px.
            canvas.drawColor(0x7F000000);
            canvas.save();
            canvas.translate((root.getWidth() - view.getWidth()) / 2f, (root.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
            report.add("-- dialog " + dialog.getTag());
            collectTexts(view, report);
        }
        File file = new File(out, String.format("%02d-%s.png", shot, name));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        report.add("   screenshot: " + file.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden views and their whole subtrees are skipped, so texts of hidden tabs or closed
        // dialogs stay out of the report.
        if (!view.isShown()) {
            return;
        }
        // Blank texts are dropped, and newlines become " / " so each text stays on one report
        // line.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add("   " + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        // For a WebView, the last data loaded into it is recorded with tags stripped, so
        // "<b>Hi</b>" becomes "Hi".
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadData() != null) {
            texts.add("   " + shadowOf((WebView) view).getLastLoadData().data.replaceAll("<[^>]*>", ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
