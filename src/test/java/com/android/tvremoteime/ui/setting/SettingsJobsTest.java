/*
 * Drives the settings screens under Robolectric against a test backend that is started before each
 * test and stopped after it. Each test builds a screen, clicks through it with TestBackend.click
 * and polls with waitFor until background work has landed. It then checks preferences, started
 * intents, dialogs or session state. The player-engine test takes the intent that the settings
 * screen started for a result and builds the real list screen from it. It then sends that screen's
 * result back, so both screens run their own code.
 */
package com.android.tvremoteime.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestBackend.click;
import static testsupport.TestBackend.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.bean.PlayerSettingGlobalItem;
import com.android.tvremoteime.ui.aboutus.AboutUsActivity;
import com.android.tvremoteime.ui.setting.playersetting.PlayerSettingActivity;
import com.android.tvremoteime.ui.setting.playersettinglist.PlayerSettingListActivity;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.prefs.AppPreferences;
import testsupport.TestBackend;

/**
 * J20 from the settings screens: player settings saved for the signed-in user, about us, the
 * version check with its download, and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Base URL that TestBackend.start returns. The about-us and update tests append paths straight
     * onto it, so it already ends with its separator.
     */
    private String server;

    @Before
    public void start() {
        server = TestBackend.start();
    }

    @After
    public void stop() {
        TestBackend.stop();
    }

    @Test
    public void playerEngineChoiceIsSavedForTheUser() {
        // Signing in first keys the saved engine to a signed-in id. The assertions below read the
        // setting for that id and for the guest id separately.
        TestBackend.signIn("13800000000");
        PlayerSettingActivity settings = Robolectric.buildActivity(PlayerSettingActivity.class).setup().get();
        // The engine label fills in only once the screen's settings have loaded, so the row is
        // clicked only after that.
        waitFor(() -> ((TextView) settings.findViewById(R.id.movie_player_valuet)).length() > 0);
        click(settings.findViewById(R.id.movie_player_layout));

        // The row click starts the list screen for a result. Its extras carry the options under
        // "player_setting_list", and the loop keeps the index of the EXO entry. If no entry
        // matches, exo stays -1.
        Intent listIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        ArrayList<PlayerSettingGlobalItem> items = listIntent.getExtras().getParcelableArrayList("player_setting_list");
        int exo = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getManagerType() == PlayerManagerType.EXO) exo = i;
        }
        // Robolectric does not launch started activities, so the list screen is built from the
        // same intent. EXO is selected there, and its result intent is handed back as RESULT_OK,
        // as the system would do on return.
        PlayerSettingListActivity list = Robolectric.buildActivity(PlayerSettingListActivity.class, listIntent).setup().get();
        list.updateSelection(exo);
        shadowOf(settings).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        AppPreferences prefs = new AppPreferences(settings);
        // The save happens asynchronously, so this polls. The guest's value staying AUTO shows
        // that the choice was stored per user and not globally.
        waitFor(() -> prefs.getPlayEngineSetting("10001") == PlayerManagerType.EXO);
        assertEquals(PlayerManagerType.AUTO, prefs.getPlayEngineSetting(UserManager.getInstance().getGuestUserId()));
        // The row label must also switch to the EXO engine's display name.
        assertEquals(settings.getString(R.string.player_engine_exo),
                ((TextView) settings.findViewById(R.id.movie_player_valuet)).getText().toString());
    }

    @Test
    public void aboutUsShowsTheServersWebsiteAndContact() {
        // No sign-in is needed. The about page fills its fields from the backend, so the website
        // field is awaited before anything is compared.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView website = about.findViewById(R.id.website_address_value);
        waitFor(() -> website.length() > 0);
        assertEquals(server + "web/index.html", website.getText().toString());
        assertEquals("kefu@example.com", ((TextView) about.findViewById(R.id.business_cooperation_value)).getText().toString());
    }

    @Test
    public void newerVersionIsDownloadedAndOfferedForInstall() {
        // The update version and download URL are written into the shared app config before the
        // screen is built, so the version row finds an update to offer.
        MyApplication.getAppConfig().androidUpdateVersion = 20240101L;
        MyApplication.getAppConfig().androidAppUrl = server + "media/update.mp4";
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.version_layout));
        // Only a non-empty dialog title is checked. Clicking experience_now starts the download.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(((TextView) dialog.findViewById(R.id.title)).getText().toString().isEmpty());
        click(dialog.findViewById(R.id.experience_now));

        // The download runs in the background. When it finishes, the screen starts an ACTION_VIEW
        // intent typed as an Android package archive, which is the install prompt.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void anOptionalUpdateFinishedInTheBackgroundClosesItsDialog() {
        MyApplication.getAppConfig().androidUpdateVersion = 20240101L;
        MyApplication.getAppConfig().androidAppUrl = server + "media/update.mp4";
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        click(settings.findViewById(R.id.version_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.experience_now));
        // Pausing, saving state and stopping the screen right after the download starts means the
        // download finishes while the activity is in the background.
        controller.pause().saveInstanceState(new Bundle()).stop();

        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        // Restarting and draining the main looper lets any deferred work run. After that, the
        // confirm dialog tagged "AlertDialogFragment2" must be gone.
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment2"));
    }

    @Test
    public void logoutEndsTheSession() {
        TestBackend.signIn("13800000000");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The logout row opens a selection dialog. The first child of its select_layout is the
        // item that logs out.
        click(settings.findViewById(R.id.exit_login_layout));
        LinearLayout items = ShadowDialog.getLatestDialog().findViewById(R.id.select_layout);
        click(items.getChildAt(0));

        // The screen finishes once logout completes. After that, no user is logged in and the
        // app's current user id equals the guest id.
        waitFor(settings::isFinishing);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(MyApplication.getUser().getUserId().equals(UserManager.getInstance().getGuestUserId()));
    }
}
