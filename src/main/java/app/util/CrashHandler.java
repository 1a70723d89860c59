/*
 * Installs itself as the process-wide handler for uncaught exceptions, records the error, shows a
 * crash toast and then ends the app. init must be called with a context first, since handling
 * reads that context for preferences, and it keeps the previous default handler. On a crash it
 * logs, records through ErrorLogManager, saves the CameraX setting as off when the message
 * mentions androidx.camera, waits so the toast can show, finishes each tracked activity and kills
 * the process.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import app.prefs.AppPreferences;
import com.hjq.toast.ToastUtils;
import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.ErrorLogManager;
import com.yiqikan.tv.mobile.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static String crashTag = "MyCrash";

    private static CrashHandler instance = new CrashHandler();

    private Context context;

    private final Map<String, String> deviceInfo = new HashMap<String, String>();

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return instance;
    }

    private Thread.UncaughtExceptionHandler defaultHandler;

    public void init(Context context) {
        this.context = context;
        // The previous handler is kept so a crash that handleException declines can still be
        // passed to it.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        ex.printStackTrace();
        try {
            ErrorLogManager.getInstance().recordError(ex);
            // A message containing androidx.camera in any case saves 0 for the CameraX setting and
            // picks a different toast; a null message counts as no match.
            final boolean cameraCrash = StringUtils.containsIgnoreCase(ex.getMessage(), "androidx.camera");
            if (cameraCrash) {
                AppPreferences appPreferences = new AppPreferences(context);
                appPreferences.saveUseCameraX(StringUtils.booleanToInt(false));
            }
            // The toast is shown from a new thread with its own Looper; Looper.loop blocks that
            // thread until the process is killed.
            new Thread() {

                @Override
                public void run() {
                    // Toast 显示需要出现在一个线程的消息队列中
                    Looper.prepare();
                    if (cameraCrash) {
                        ToastUtils.show(R.string.tip_crash_camerax);
                    } else {
                        ToastUtils.show(R.string.tip_crash);
                    }
                    Looper.loop();
                }
            }.start();
            // Sleeping three seconds gives the toast time to appear before the process ends.
            SystemClock.sleep(3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        Log.e(crashTag, "handleException: ", ex);
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            SystemClock.sleep(3000);
        }

        if (MyApplication.activities.size() > 0) {
            for (int i = 0; i < MyApplication.activities.size(); i++) {
                Activity activity = MyApplication.activities.get(i);
                if (activity != null) {
                    activity.finish();
                }
            }
        }
        Process.killProcess(Process.myPid());
        System.exit(1);
    }

}
