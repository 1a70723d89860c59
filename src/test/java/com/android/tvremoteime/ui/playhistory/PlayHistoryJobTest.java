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
import com.android.tvremoteime.mode.request.AddPlayHistoryRequest;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ApiService;
import app.dialog.CollectionDeleteDialog;
import app.network.ApiClient;
import testsupport.TestBackend;

/**
 * J14 from the Me tab's play-history screen: history by tab, delete the selected rows after the
 * confirm, open one.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryJobTest {

    private ApiService api;

    @Before
    public void start() {
        TestBackend.start();
        TestBackend.signIn("13800000000");
        api = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
        watched("m1");
        watched("m2");
    }

    @After
    public void stop() {
        TestBackend.stop();
    }

    @Test
    public void viewDeleteAndOpenPlayHistory() {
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

    // ---- helpers ----

    private void watched(String movieId) {
        AddPlayHistoryRequest request = new AddPlayHistoryRequest();
        request.setHistoryType("Movie");
        request.setTargetId(movieId);
        request.setMoviePlayType("sd");
        request.setPlayItem("正片");
        assertEquals(200, api.addPlayHistory(request).blockingFirst().getResultCode());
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
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            if (name.contentEquals(((TextView) row(list, i).findViewById(R.id.name)).getText())) {
                return i;
            }
        }
        return -1;
    }
}
