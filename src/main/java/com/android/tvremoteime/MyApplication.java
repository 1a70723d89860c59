package com.android.tvremoteime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.tvremoteime.bean.AppConfig;
import com.android.tvremoteime.manager.AppConfigManager;
import com.android.tvremoteime.manager.ExoSourceConfigManager;
import com.android.tvremoteime.manager.LelinkCastManager;
import com.android.tvremoteime.manager.MovieCacheManager;
import com.android.tvremoteime.manager.OpenInstallManager;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.manager.UserSessionManager;
import com.android.tvremoteime.mode.db.User;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.hjq.toast.ToastUtils;

import app.common.WebControlServer;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state: the application context, the stack of live screens (kept by BaseActivity)
 * and the start-up work of the managers. User and token live in UserManager, the server config in
 * AppConfigManager; the static getters here read them from there.
 * <p>
 * The Application the manifest names is the nested {@link App}: a static getUser() cannot be
 * declared on an Application subclass, which inherits Context.getUser().
 */
public class MyApplication {

    /**
     * Every screen between its onCreate and onDestroy, oldest first.
     */
    public static List<Activity> activities = new ArrayList<>();

    private static MyApplication instance;

    private static Context appContext;

    public boolean initialized = false;

    public int launchCount = 0;

    public int loginState = 0;

    public static synchronized MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static AppConfig getAppConfig() {
        return AppConfigManager.getInstance().getAppConfig();
    }

    public static AppConfig getConfig() {
        return getAppConfig();
    }

    /**
     * Never null: without a signed-in user this is the guest user.
     */
    public static User getUser() {
        return UserManager.getInstance().getUser();
    }

    /**
     * Null drops the cached user, so the next getUser reloads it from storage.
     */
    public static void setUser(User user) {
        UserManager.getInstance().setUser(user);
    }

    public static String getToken() {
        return UserManager.getInstance().getToken2();
    }

    public static void setToken(String token) {
        UserManager.getInstance().setToken2(token);
    }

    private void onCreate(Application application) {
        appContext = application.getApplicationContext();
        // Java-heap image memory and no native code, so images decode on any host (Robolectric too).
        Fresco.initialize(application, ImagePipelineConfig.newBuilder(application)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build(), null, false);
        UserManager.getInstance().init(appContext);
        UserSessionManager.getInstance().init(appContext);
        MovieCacheManager.getInstance().init(appContext);
        OpenInstallManager.getInstance().init(appContext);
        LelinkCastManager.getInstance().init(appContext);
        ExoSourceConfigManager.getInstance().init();
        ToastUtils.init(application);
        WebControlServer.start(appContext);
    }

    /**
     * Finishes every screen still open, newest first, and empties the stack.
     */
    public void exitApp() {
        List<Activity> open = new ArrayList<>(activities);
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity activity = open.get(i);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public static class App extends Application {

        @Override
        public void onCreate() {
            super.onCreate();
            MyApplication.getInstance().onCreate(this);
        }
    }
}
