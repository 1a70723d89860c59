/*
 * Builds each of several screens directly with Robolectric while the test backend runs. Each test
 * checks one thing showing that the screen built its layout or wired its first action. No
 * navigation from other screens is used.
 */
package com.android.tvremoteime.ui.unlinked;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.mode.request.RegisterRequest;
import com.android.tvremoteime.ui.accoutmanage.AccoutManagementActivity;
import com.android.tvremoteime.ui.login.userinfo.Login2SetUserInfoActivity;
import com.android.tvremoteime.ui.main.MainActivity2;
import com.android.tvremoteime.ui.me.updatepassword.UpdatePasswordActivity;
import com.android.tvremoteime.ui.sourcesearch.channel.ChannelSearchActivity;
import com.android.tvremoteime.ui.test.TestActivity3;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestBackend;

/**
 * The screens that nothing in the app opens: each one starts and shows its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlinkedScreensTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void mainActivity2ShowsItsLayout() {
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The content frame holds exactly one child, the inflated layout.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void testActivity3LaysOutItsGrid() {
        TestActivity3 activity = Robolectric.buildActivity(TestActivity3.class).setup().get();
        // The grid's adapter must report 100 items once the screen is set up.
        assertEquals(100, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void accountManagementRowOpensPasswordChange() {
        AccoutManagementActivity activity = Robolectric.buildActivity(AccoutManagementActivity.class).setup().get();
        // Clicking the account management row must start the password change screen.
        TestBackend.click(activity.findViewById(R.id.accout_management_layout));
        assertEquals(UpdatePasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setUserInfoShowsItsForm() {
        // The screen is given an empty RegisterRequest under "intent_RegisterRequest". With it,
        // the screen stays open and its phone-code button starts disabled.
        Intent intent = new Intent().putExtra("intent_RegisterRequest", new RegisterRequest());
        Login2SetUserInfoActivity activity = Robolectric.buildActivity(Login2SetUserInfoActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertFalse(activity.findViewById(R.id.get_phone_code).isEnabled());
    }

    @Test
    public void channelSearchShowsItsLayout() {
        ChannelSearchActivity activity = Robolectric.buildActivity(ChannelSearchActivity.class).setup().get();
        // The history view must exist, and the result list must already have an adapter after
        // setup.
        assertNotNull(activity.findViewById(R.id.sl_search_history));
        assertNotNull(((RecyclerView) activity.findViewById(R.id.rc_search_result)).getAdapter());
    }
}
