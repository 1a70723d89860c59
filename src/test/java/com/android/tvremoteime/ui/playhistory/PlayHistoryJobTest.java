package com.android.tvremoteime.ui.playhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.PlayHistoryManager;
import com.android.tvremoteime.manager.ServiceConfigManager;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.mode.result.ChannelDetail;
import com.android.tvremoteime.ui.play.detail.channel.ChannelPlayDetailActivity;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import api.ApiService;
import app.dialog.CollectionDeleteDialog;
import app.network.ApiClient;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import testsupport.TestBackend;

/**
 * J14: titles and a channel played from their pages reach the server's history and the day's
 * plays; the Me tab's play-history screen shows it by tab, deletes the selected rows after the
 * confirm and opens one. An upload signed with another key is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryJobTest {

    private ApiService api;
    private String base;

    @Before
    public void start() {
        base = TestBackend.start();
        TestBackend.signIn("13800000000");
        api = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
        TestBackend.onWifi();
    }

    @After
    public void stop() {
        RxJavaPlugins.reset();
        TestBackend.stop();
    }

    @Test
    public void viewDeleteAndOpenPlayHistory() throws InterruptedException {
        // two titles and a channel played from their pages, each uploaded as the main screen set up
        PlayHistoryManager.getInstance().initApiService();
        int plays = api.getUserInfo().blockingFirst().getData().getEverydayPlaySurplus();
        watched("m1");
        watched("m2");
        ActivityController<ChannelPlayDetailActivity> channel = Robolectric.buildActivity(ChannelPlayDetailActivity.class,
                new Intent(MyApplication.getAppContext(), ChannelPlayDetailActivity.class).putExtra("channelStationNumber", "1")).setup();
        TestBackend.waitFor(() -> TestBackend.playing(channel.get().findViewById(R.id.detail_player), base + "media/c1/live.m3u8"));
        TestBackend.waitFor(() -> history("Movie") == 2 && history("IpTv") == 1);
        assertEquals(plays - 2, api.getUserInfo().blockingFirst().getData().getEverydayPlaySurplus());

        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        RecyclerView list = visibleList(activity);
        TestBackend.waitFor(() -> position(list, "星际迷途") >= 0 && position(list, "长河落日") >= 0);

        // select one and delete it after the confirm
        TestBackend.click(activity.rightImageButton);
        TestBackend.click(row(list, position(list, "星际迷途")));
        TestBackend.click(activity.findViewById(R.id.bottom_delete));
        CollectionDeleteDialog dialog = (CollectionDeleteDialog) activity.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment2");
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.positive).performClick();
        TestBackend.waitFor(() -> position(list, "星际迷途") < 0 && position(list, "长河落日") >= 0);
        assertEquals(1, api.getPlayHistoryList("Movie", 1, 20).blockingFirst().getData().getItems().size());

        // open the one left
        TestBackend.click(row(list, position(list, "长河落日")));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoviePlayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("movieId"));
    }

    @Test
    public void anUploadSignedWithAnotherKeyIsRefused() {
        // the upload runs on this thread, so the server has answered once the call returns
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ChannelDetail channel = api.getChannel("1").blockingFirst().getData();
        System.setProperty(ServiceConfigManager.SIGN_KEY_PROPERTY, "not-the-key-0016");
        PlayHistoryManager.getInstance().initApiService();
        PlayHistoryManager.getInstance().recordChannelPlayback(channel);
        assertEquals(0, history("IpTv"));
    }

    // ---- helpers ----

    /** Plays the title on its page for a few seconds, then leaves it. */
    private void watched(String movieId) throws InterruptedException {
        ActivityController<MoviePlayDetailActivity> page = Robolectric.buildActivity(MoviePlayDetailActivity.class,
                new Intent(MyApplication.getAppContext(), MoviePlayDetailActivity.class).putExtra("movieId", movieId)).setup();
        TestBackend.waitFor(() -> TestBackend.playing(page.get().findViewById(R.id.detail_player), base + "media/" + movieId + "/hd.m3u8"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the page records what it leaves once its progress is saved, which ends on a background thread
        TestBackend.waitFor(() -> !TVLookDatabase.getInstance().getMoviePlaybackProgressDAO()
                .loadAllMoviePlaybackProgress(MyApplication.getUser().getUserId(), movieId).isEmpty());
        Thread.sleep(200);
        page.pause().stop().destroy();
    }

    private int history(String type) {
        return api.getPlayHistoryList(type, 1, 20).blockingFirst().getData().getItems().size();
    }

    private static RecyclerView visibleList(PlayHistoryActivity activity) {
        RecyclerView[] list = new RecyclerView[1];
        TestBackend.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.isResumed() && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recycler_view);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout);
    }

    /** Adapter position of the row showing the name, or -1. */
    private static int position(RecyclerView list, String name) {
        // row() lets the main thread run, which may bring the next page, so the count is read each time
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            if (name.contentEquals(((TextView) row(list, i).findViewById(R.id.name)).getText())) {
                return i;
            }
        }
        return -1;
    }
}
