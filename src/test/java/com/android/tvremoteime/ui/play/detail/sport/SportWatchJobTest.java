package com.android.tvremoteime.ui.play.detail.sport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestBackend.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.gsyplay.SportLandLayoutVideo;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.play.detail.sport.sport2.Sport2PlayDetailActivity;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import testsupport.TestBackend;

/**
 * J12: a sport event's page against the stub server — its introduction and schedule, the chosen
 * line playing, another line, and a schedule item opening its own page; a guest or a match not yet
 * started plays nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SportWatchJobTest {

    private String base;

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void anEventOpensWithItsIntroductionAndSchedulePlaysTheChosenLineAndAScheduleItemOpens() throws Exception {
        startServer();
        TestBackend.signIn("13800000000");
        Sport2PlayDetailActivity activity = open("s2");
        SportLandLayoutVideo player = activity.findViewById(R.id.detail_player);

        // the introduction names the event, and its schedule page is added
        View content = activity.findViewById(R.id.layout_content);
        laidOut(() -> find(content, "联赛第2轮 绿队vs红队") != null);
        ViewPager2 pages = content.findViewById(R.id.view_pager2);
        laidOut(() -> pages.getAdapter().getItemCount() == 2);

        // a live event plays once a line is chosen, and another line replaces it
        activity.onSelectionTypeClick(0, null);
        waitFor(() -> TestBackend.playing(player, base + "media/s2/live.m3u8"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.onSelectionTypeClick(1, null);
        waitFor(() -> TestBackend.playing(player, base + "media/s2/live2.m3u8"));

        // the schedule lists the event's matches; one opens its own page
        pages.setCurrentItem(1, false);
        laidOut(() -> find(pages, "联赛第2轮") != null);
        RecyclerView schedule = (RecyclerView) find(pages, "联赛第2轮").getParent().getParent();
        schedule.scrollToPosition(schedule.getAdapter().getItemCount() - 1);
        laidOut(() -> find(schedule, "联赛第3轮") != null);
        View match = find(pages, "联赛第3轮");
        while (!match.hasOnClickListeners()) {
            match = (View) match.getParent();
        }
        match.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Sport2PlayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s3", next.getStringExtra("movieId"));
    }

    @Test
    public void aGuestChoosingALineIsSentToSignInAndAMatchNotStartedDoesNotPlay() throws Exception {
        startServer();
        Sport2PlayDetailActivity live = open("s2");
        laidOut(() -> find(live.findViewById(R.id.layout_content), "联赛第2轮 绿队vs红队") != null);
        live.onSelectionTypeClick(0, null);
        assertEquals(Login2Activity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        TestBackend.signIn("13800000000");
        Sport2PlayDetailActivity later = open("s3");
        laidOut(() -> find(later.findViewById(R.id.layout_content), "联赛第3轮 蓝队vs绿队") != null);
        later.onSelectionTypeClick(0, null);
        assertEquals(later.getString(R.string.world_cup_cannot_play_now), ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private void startServer() {
        base = TestBackend.start();
        TestBackend.onWifi();
    }

    /** Opens the page as a device shows it: the server answers once the first frame is laid out. */
    private static Sport2PlayDetailActivity open(String id) throws Exception {
        Intent intent = new Intent(MyApplication.getAppContext(), Sport2PlayDetailActivity.class).putExtra("movieId", id);
        Field running = StubServer.class.getDeclaredField("running");
        running.setAccessible(true);
        synchronized (running.get(null)) {
            Sport2PlayDetailActivity activity = Robolectric.buildActivity(Sport2PlayDetailActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity;
        }
    }

    /** Waits while frames run, for what only shows once the pages are laid out. */
    private static void laidOut(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
