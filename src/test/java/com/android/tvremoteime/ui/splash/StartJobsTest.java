/*
 * Runs the splash, main and developer screens under Robolectric against the test backend. The
 * backend's URL is also placed in the system property named by ServiceConfigManager. Several
 * managers are singletons that outlive a test. So start() drops AppConfigManager's instance by
 * reflection and releases or resets the service-config, splash-ad, notice and interstitial
 * managers before each test. Dialogs are looked up by fragment tag through dialog(), which returns
 * one only while it is showing. waitFor polls until background work lands.
 */
package com.android.tvremoteime.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestBackend.click;
import static testsupport.TestBackend.waitFor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.AppConfigManager;
import com.android.tvremoteime.manager.ErrorLogManager;
import com.android.tvremoteime.manager.InterstitialAdManager;
import com.android.tvremoteime.manager.PublishNoticeManager;
import com.android.tvremoteime.manager.ServiceConfigManager;
import com.android.tvremoteime.manager.SplashAdManager;
import com.android.tvremoteime.mode.LsatPlayItem;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.ui.activity.WebViewActivity;
import com.android.tvremoteime.ui.developmentmode.DevelopmentModeActivity;
import com.android.tvremoteime.ui.editconfig.EditConfigActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.main.TVMainActivity;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.google.gson.Gson;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import app.error.ConfigException;
import app.prefs.AppPreferences;
import dialog.MessageDialogFragment;
import stubserver.StubServer;
import testsupport.TestBackend;

/**
 * J1 (start: server check, splash ad, permission refused, server down and retry), J2 (main
 * screen: notice, interstitial ad, last-play banner, tabs, exit, error logs uploaded when the
 * network returns) and J21 (development mode, edit config) from their screens against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private String server;

    @Before
    public void start() throws Exception {
        // The config reset comes before the backend starts. The URL property is set before the
        // service-config manager is released, so that release happens with this test's URL already
        // in place.
        resetAppConfig();
        server = TestBackend.start();
        System.setProperty(ServiceConfigManager.SERVER_URL_PROPERTY, server);
        ServiceConfigManager.getInstance().release();
        SplashAdManager.getInstance().reset();
        PublishNoticeManager.getInstance().release();
        InterstitialAdManager.getInstance().release();
    }

    @After
    public void stop() {
        System.clearProperty(ServiceConfigManager.SERVER_URL_PROPERTY);
        TestBackend.stop();
    }

    /** AppConfigManager keeps the preferences of the first test's application; this test gets its own. */
    private static void resetAppConfig() throws ReflectiveOperationException {
        // The static field named "instance" is made accessible and set to null, which drops the
        // held manager along with its cached preferences.
        Field instance = AppConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A first start: no stored line, so the search begins at the first URL from the setting. */
    private static void forgetStoredConfig() throws ReflectiveOperationException {
        // The preference is overwritten first and the manager is dropped afterwards, so no held
        // manager keeps the previous config.
        new AppPreferences(RuntimeEnvironment.getApplication()).saveConfigBean("");
        resetAppConfig();
    }

    private static void grantStorage() {
        // The refused-permission test skips this call and therefore sees the permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Returns null when the fragment is absent, has no dialog yet, or its dialog is not
        // showing. So waitFor(dialog(...) != null) waits until the dialog is on screen.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void startChecksServerShowsAdAndOpensMainScreen() throws Exception {
        // A first launch with storage granted. The splash settles on the backend URL as apiUrl2
        // and shows a countdown whose text starts with the skip label. Clicking the countdown
        // opens the main screen and finishes the splash.
        forgetStoredConfig();
        grantStorage();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView countdown = splash.findViewById(R.id.textView_countdown);
        waitFor(() -> countdown.getVisibility() == View.VISIBLE);

        assertEquals(server, MyApplication.getAppConfig().apiUrl2);
        assertTrue(countdown.getText().toString().startsWith("跳过"));
        click(countdown);
        assertEquals(TVMainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedPermissionAsksAgainThenSendsToSettings() {
        // Without the permission, the splash first shows a rationale dialog, and its positive
        // button requests WRITE_EXTERNAL_STORAGE.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> dialog(splash, "AlertDialogFragment2") != null);
        View rationale = dialog(splash, "AlertDialogFragment2").getView();
        assertEquals(splash.getString(R.string.we_need_write_external_storage_permissions_setting), text(rationale, R.id.message));
        click(rationale.findViewById(R.id.positive));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);

        // The denial is delivered by calling the result callback directly with request code 7. The
        // second dialog's positive button then opens the app-details settings page.
        splash.onRequestPermissionsResult(7, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> dialog(splash, "AlertDialogFragment2") != null);
        View settings = dialog(splash, "AlertDialogFragment2").getView();
        assertEquals(splash.getString(R.string.need_write_external_storage_permissions_setting), text(settings, R.id.message));
        click(settings.findViewById(R.id.positive));
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(splash).getNextStartedActivity().getAction());
    }

    @Test
    public void serverDownShowsNetworkReportAndRetryChecksAgain() throws Exception {
        forgetStoredConfig();
        int port = Integer.parseInt(server.replaceAll(".*:(\\d+)/$", "$1"));
        TestBackend.stop();
        grantStorage();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the backend down, the domain check fails and a MessageDialogFragment reports the
        // failed check.
        waitFor(() -> dialog(splash, "AlertDialogFragment2") instanceof MessageDialogFragment);
        View report = dialog(splash, "AlertDialogFragment2").getView();
        assertTrue(text(report, R.id.message).contains("getCheckDomainList检查: 未通过"));

        // The server comes back on the old port before retry is pressed, so the second check
        // passes and the countdown appears.
        StubServer.start(port);
        click(report.findViewById(R.id.positive));
        TextView countdown = splash.findViewById(R.id.textView_countdown);
        waitFor(() -> countdown.getVisibility() == View.VISIBLE);
        assertEquals(server, MyApplication.getAppConfig().apiUrl2);
    }

    @Test
    public void mainScreenShowsNoticeAdBannerTabsAndAsksBeforeExit() {
        // A last-play record is stored as JSON under the current user's id before the main screen
        // is built, so the banner has an entry to show.
        LsatPlayItem last = new LsatPlayItem();
        last.setMovieId("m1");
        last.setName("上次的电影");
        last.setChildName("第1集");
        new AppPreferences(RuntimeEnvironment.getApplication())
                .saveLastPlayRecord(MyApplication.getUser().getUserId(), new Gson().toJson(last));
        TVMainActivity main = Robolectric.buildActivity(TVMainActivity.class).setup().get();

        // The notice dialog comes first. The interstitial ad is awaited only after the notice is
        // closed. Clicking the notice's open_now starts the web view screen, and clicking the ad
        // content starts the movie detail screen.
        waitFor(() -> dialog(main, "PublicNoticeDialog") != null);
        View notice = dialog(main, "PublicNoticeDialog").getView();
        click(notice.findViewById(R.id.open_now));
        assertEquals(WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(notice.findViewById(R.id.close));

        waitFor(() -> dialog(main, "InterstitialAdDialog") != null);
        View ad = dialog(main, "InterstitialAdDialog").getView();
        click(ad.findViewById(R.id.content));
        Intent movie = shadowOf(main).getNextStartedActivity();
        assertEquals(MoviePlayDetailActivity.class.getName(), movie.getComponent().getClassName());
        click(ad.findViewById(R.id.close));

        View banner = main.findViewById(R.id.rl_play_record);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertTrue(text(banner, R.id.tv_play_record).contains("上次的电影"));

        // Each bottom tab adds its fragment under its tag. Home must make the main fragment
        // visible again, and the share tab starts the login screen here.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("mainFragmentTag"));
        click(main.findViewById(R.id.layout_sport));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("sportFragmentTag"));
        click(main.findViewById(R.id.layout_tv));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("channelFragmentTag"));
        click(main.findViewById(R.id.layout_me));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("myFragmentTag"));
        click(main.findViewById(R.id.layout_home));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("mainFragmentTag").isVisible());
        click(main.findViewById(R.id.layout_share));
        assertEquals(Login2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back asks for confirmation, and the positive button finishes the activity.
        main.onBackPressed();
        waitFor(() -> dialog(main, "AlertDialogFragment2") != null);
        View exit = dialog(main, "AlertDialogFragment2").getView();
        assertEquals(main.getString(R.string.confirm_exit_from_app), text(exit, R.id.message));
        click(exit.findViewById(R.id.positive));
        assertTrue(main.isFinishing());
    }

    @Test
    public void storedErrorLogsGoUpWhenTheNetworkComesBack() {
        TestBackend.signIn("13800000000");
        TVMainActivity main = Robolectric.buildActivity(TVMainActivity.class).setup().get();
        // A signed-in user and the main screen are set up before the error is recorded, and the
        // error lands as one row in the local error-log table.
        ErrorLogManager.getInstance().recordError(new ConfigException("获取配置失败"));
        assertEquals(1, TVLookDatabase.getInstance().getLocalLogErrorCacheDAO().localLogErrorList(100).size());

        // The main looper is moved on eleven seconds first. Then a connectivity broadcast triggers
        // the upload, and the table empties once it goes through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> TVLookDatabase.getInstance().getLocalLogErrorCacheDAO().localLogErrorList(100).isEmpty());
    }

    @Test
    public void developmentModeAndEditConfigSaveTheirSettings() {
        // Clicking the switch turns on the stored debug-config flag.
        DevelopmentModeActivity dev = Robolectric.buildActivity(DevelopmentModeActivity.class).setup().get();
        dev.findViewById(R.id.enable_set_config_switch).performClick();
        assertTrue(new AppPreferences(dev).isDebugConfigEnabled());

        EditConfigActivity edit = Robolectric.buildActivity(EditConfigActivity.class).setup().get();
        // The API URL list shown must equal the backend URL before any button is pressed.
        waitFor(() -> text(edit.getWindow().getDecorView(), R.id.source_apiUrlList).equals(server));
        edit.findViewById(R.id.button_count_down_to_main).performClick();
        // The create-account button opens a URL on the backend's auto-login path with a token
        // query.
        click(edit.findViewById(R.id.button_create_account));
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertTrue(shadowOf(edit).getNextStartedActivity().getDataString().startsWith(server + "api/v1.0/app/autoLogin?token="));
        // The API URL switch is turned on, a new URL is entered and the title-bar button saves.
        // The screen then opens the main screen, writes the URL into the debug config and makes it
        // apiUrl2.
        edit.findViewById(R.id.switch_apiUrlList).performClick();
        ((TextView) edit.findViewById(R.id.editText_apiUrlList)).setText(server + "v2/");
        click(edit.findViewById(R.id.right_text_button));

        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(TVMainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new AppPreferences(edit).getDebugConfig().contains(server + "v2/"));
        assertEquals(server + "v2/", MyApplication.getAppConfig().apiUrl2);
    }
}
