/*
 * Drives casting end to end against the test backend. castTo opens the cast page with an
 * AirplayAddressItem, waits for the one TV found, clicks it and builds the remote from the intent
 * that click started. The Lelink SDK instance keeps a log of what reached the TV, and that log is
 * not cleared between tests, so each test notes its size first and told reads only the entries
 * added after that point. One test checks the connect, play and remote commands for a title; the
 * other checks that a channel shows no seek bar and sends no seeks.
 */
package com.android.tvremoteime.ui.projectiontv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.android.tvremoteime.bean.enums.SourceType;
import com.android.tvremoteime.mode.AirplayAddressItem;
import com.android.tvremoteime.ui.projectiontv.control.ProjectionTVControlActivity;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import testsupport.TestBackend;

/**
 * J17 from a detail page: the TV is found, picked, plays the title's address, and the remote's
 * keys reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class CastJobTest {
    private String server;

    @Before
    public void start() {
        // The returned base address is what the media URLs are built from, so the play line the TV
        // logs can be matched exactly.
        server = TestBackend.start();
        // the TV of an earlier test is let go
        LelinkSourceSDK.getInstance().unBindSdk();
    }

    @After
    public void stop() {
        TestBackend.stop();
    }

    @Test
    public void theTitleIsCastAndTheRemoteReachesTheTv() {
        // The log index before casting; anything at or past it was sent during this test.
        int seen = LelinkSourceSDK.getInstance().tvLog().size();
        String url = server + "media/m1/hd.m3u8";
        ProjectionTVControlActivity remote = castTo(url, SourceType.Movie);
        // Casting is asynchronous, so this polls until the TV logs the title and address together.
        TestBackend.waitFor(() -> told(seen).contains("play 长河落日 " + url));
        assertTrue(told(seen).contains("connect lelink-tv-1"));

        SeekBar progress = remote.findViewById(R.id.sb);
        // Each poll advances the main looper by a second so the remote's progress updates can run
        // and move the seek bar.
        TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return progress.getProgress() > 0;
        });
        assertEquals(30, progress.getMax());

        // The first click pauses and the second resumes, which is why the resume entry must come
        // after the pause entry.
        TestBackend.click(remote.findViewById(R.id.iv_pause));
        TestBackend.click(remote.findViewById(R.id.iv_pause));
        TestBackend.click(remote.findViewById(R.id.iv_volume_up));
        TestBackend.click(remote.findViewById(R.id.iv_fast_forward));
        // The title-bar button ends the cast, so stop must be the last command logged and the
        // remote must be finishing.
        TestBackend.click(remote.rightImageButton);
        List<String> told = told(seen);
        assertTrue(told.contains("pause"));
        assertTrue(told.indexOf("resume") > told.indexOf("pause"));
        assertTrue(told.stream().anyMatch(s -> s.startsWith("volume ")));
        assertTrue(told.contains("seek 30"));
        assertEquals("stop", told.get(told.size() - 1));
        assertTrue(remote.isFinishing());
    }

    @Test
    public void aChannelCannotBeSkipped() {
        int seen = LelinkSourceSDK.getInstance().tvLog().size();
        ProjectionTVControlActivity remote = castTo(server + "media/c1/live.m3u8", SourceType.Channel);
        TestBackend.waitFor(() -> told(seen).stream().anyMatch(s -> s.startsWith("play ")));
        // A channel is live, so the remote hides its seek bar.
        assertEquals(View.GONE, remote.findViewById(R.id.sb).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Neither fast-forward nor fast-back may send a seek for a channel, as checked just below.
        TestBackend.click(remote.findViewById(R.id.iv_fast_forward));
        TestBackend.click(remote.findViewById(R.id.iv_fast_back));
        assertTrue(told(seen).stream().noneMatch(s -> s.startsWith("seek ")));
    }

    /** Opens the cast page for the address, picks the TV once found and opens the remote. */
    private static ProjectionTVControlActivity castTo(String url, SourceType type) {
        AirplayAddressItem item = new AirplayAddressItem();
        item.setTitle("长河落日");
        item.setUrl(url);
        item.setPlayType(type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectionTVActivity.class).putExtra("airplayAddressItem", item);
        ProjectionTVActivity page = Robolectric.buildActivity(ProjectionTVActivity.class, intent).setup().get();
        RecyclerView devices = page.findViewById(R.id.recyclerView);
        // The device list fills asynchronously; exactly one TV is expected from the SDK.
        TestBackend.waitFor(() -> devices.getAdapter().getItemCount() == 1);
        View tv = row(devices, 0);
        assertEquals("客厅电视", ((TextView) tv.findViewById(R.id.name)).getText().toString());
        TestBackend.click(tv);
        Intent control = shadowOf(page).getNextStartedActivity();
        assertEquals(ProjectionTVControlActivity.class.getName(), control.getComponent().getClassName());
        return Robolectric.buildActivity(ProjectionTVControlActivity.class, control).setup().get();
    }

    /**
     * Returns the log entries from index from up to the current end.
     */
    private static List<String> told(int from) {
        List<String> log = LelinkSourceSDK.getInstance().tvLog();
        return log.subList(from, log.size());
    }

    /**
     * RecyclerView creates no view holders until it is measured and laid out, so this forces a
     * 1080 by 1920 layout and idles the looper before looking up the row.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout);
    }
}
