package testsupport;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.ConfigBean;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.manager.AppConfigManager;
import com.android.tvremoteime.manager.AppUpdateManager;
import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.manager.MoviePlayQuotaManager;
import com.android.tvremoteime.manager.PlayHistoryManager;
import com.android.tvremoteime.manager.ServiceConfigManager;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.mode.result.UserInfoResult;
import com.android.tvremoteime.mode.result.VerificationCodeResult;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import api.ApiService;
import app.network.ApiClient;
import okhttp3.OkHttpClient;
import org.robolectric.shadows.ShadowNetworkInfo;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * Shared test setup: stubs/server started in-process, the app's config pointed at it, the
 * per-process state of an earlier test dropped, and a wait that runs the main looper while the
 * app's background requests finish.
 */
public final class TestBackend {

    private TestBackend() {
    }

    /**
     * Starts the stub server and loads its config into the app as the start does, so the app's
     * API address is the server's. Returns the server's base URL.
     */
    public static String start() {
        resetDatabase();
        resetSingleton(AppUpdateManager.class);
        resetSingleton(PlayHistoryManager.class);
        resetSingleton(MovieCacheManager2.class);
        resetSingleton(MoviePlayQuotaManager.class);
        MyApplication.setUser(null);
        String url;
        try {
            url = StubServer.start(0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        useKeys();
        try (Response response = new OkHttpClient().newCall(
                new Request.Builder().url(url + "api/v1.0/config/get").build()).execute()) {
            BaseResult<ConfigBean> config = new Gson().fromJson(response.body().string(),
                    new TypeToken<BaseResult<ConfigBean>>() {
                    }.getType());
            AppConfigManager.getInstance().saveConfig(config.getData());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return url;
    }

    /** The app signs with the stub server's keys, set the way the start sets them. */
    public static void useKeys() {
        System.setProperty(ServiceConfigManager.SIGN_KEY_PROPERTY, StubServer.key("signKey"));
        System.setProperty(ServiceConfigManager.CIPHER_KEY_PREFIX_PROPERTY, StubServer.key("cipherKeyPrefix"));
        System.setProperty(ServiceConfigManager.REGISTER_KEY_PROPERTY, StubServer.key("registerKey"));
    }

    public static void stop() {
        StubServer.stop();
    }

    /** The device is on wifi: the player warns before playing over mobile data. */
    public static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Clicks after a pause, as a user would: the app's click guard drops a second click on a view
     * within a second.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs the phone in by SMS code through the app's API layer and stores the session. */
    public static void signIn(String phone) {
        ApiService api = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
        SendPhoneCode code = new SendPhoneCode();
        code.setAreaCode("86");
        code.setPhone(phone);
        code.setType(SendPhoneCode.type_AutoLogin);
        api.sendCode(code).blockingFirst();
        code.setCode(StubServer.lastSmsCode(phone));
        VerificationCodeResult result = api.verifyPhoneCode(code).blockingFirst().getData();
        MyApplication.setToken(result.getoAuth().getToken());
        UserInfoResult info = api.getUserInfo().blockingFirst().getData();
        UserManager.getInstance().saveLoginResult("86", result.getoAuth(), info);
    }

    /** A manager that keeps the activity of an earlier test is made afresh. */
    private static void resetSingleton(Class<?> type) {
        try {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Each test has its own application files; the database of an earlier one is dropped. */
    private static void resetDatabase() {
        try {
            Field field = TVLookDatabase.class.getDeclaredField("Instance");
            field.setAccessible(true);
            TVLookDatabase db = (TVLookDatabase) field.get(null);
            if (db != null) {
                db.close();
            }
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The player owns the playback, plays this address (a VIP line's with its sign after it) and its state is playing. */
    public static boolean playing(GSYVideoPlayer player, String url) {
        GSYVideoPlayer current = player.getCurrentPlayer();
        return String.valueOf(playerField(current, "mOriginUrl")).startsWith(url) && GSYVideoManager.instance().listener() == current
                && (int) playerField(current, "mCurrentState") == GSYVideoView.CURRENT_STATE_PLAYING;
    }

    private static Object playerField(Object target, String name) {
        try {
            java.lang.reflect.Field field = GSYVideoView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
