/*
 * Keeps display density, screen size in pixels and hard-keyboard state in static fields. They are
 * filled when the class loads, from the application context, and refreshed whenever
 * updateDisplayInfo is called with a new configuration. dpToPx converts using the stored density.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.tvremoteime.MyApplication;

public class DisplayInfo {

    public static float density = 1;
    public static boolean hasHardKeyboard = false;

    public static Point screenSize = new Point();
    public static DisplayMetrics displayMetrics = new DisplayMetrics();

    static {
        updateDisplayInfo(MyApplication.getAppContext(), null);
    }

    public static void updateDisplayInfo(Context context, Configuration configuration) {
        // Any exception is swallowed, leaving the fields as they were or partly updated.
        try {
            density = context.getResources().getDisplayMetrics().density;
            if (configuration == null) {
                configuration = context.getResources().getConfiguration();
            }
            // A hard keyboard counts only when one exists and is not hidden.
            hasHardKeyboard = configuration.keyboard != Configuration.KEYBOARD_NOKEYS && configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;

            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    display.getMetrics(displayMetrics);
                    display.getSize(screenSize);
                }
            }
            // The configuration's dp size times density replaces the display's reported size when
            // they differ by more than 3 px, e.g. 360 dp at density 3 gives 1080, replacing a
            // reported 1008.
            if (configuration.screenWidthDp != Configuration.SCREEN_WIDTH_DP_UNDEFINED) {
                int newWidth = (int) Math.ceil(configuration.screenWidthDp * density);
                if (Math.abs(screenSize.x - newWidth) > 3) {
                    screenSize.x = newWidth;
                }
            }
            if (configuration.screenHeightDp != Configuration.SCREEN_HEIGHT_DP_UNDEFINED) {
                int newHeight = (int) Math.ceil(configuration.screenHeightDp * density);
                if (Math.abs(screenSize.y - newHeight) > 3) {
                    screenSize.y = newHeight;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rounds up, e.g. 10 dp at density 2.75 gives 28 px; zero stays 0.
     */
    public static int dpToPx(float dp) {
        if (dp == 0) {
            return 0;
        }
        return (int) Math.ceil(density * dp);
    }
}
