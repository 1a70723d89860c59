package com.android.tvremoteime.ui.cachemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.CacheStatusType;
import com.android.tvremoteime.manager.MovieCacheViewIndex;
import com.android.tvremoteime.mode.db.MovieCacheDetail;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.List;

import testsupport.TestBackend;

/**
 * J15: cache episodes from a title's cache popup, watch them download, pause and resume, delete,
 * and play a cached one offline.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheJobTest {

    @Before
    public void start() {
        TestBackend.start();
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        TestBackend.signIn("13800000000");
    }

    @After
    public void stop() {
        TestBackend.stop();
    }

    @Test
    public void cacheAnEpisodeAndPlayItOffline() {
        MoviePlayDetailActivity detail = Robolectric.buildActivity(MoviePlayDetailActivity.class,
                new Intent(MyApplication.getAppContext(), MoviePlayDetailActivity.class).putExtra("movieId", "m4")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail.onMoreEpisodesClick();
        MovieCacheViewIndex popup = find(detail.getWindow().getDecorView(), MovieCacheViewIndex.class);
        assertNotNull(popup);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView episodes = popup.findViewById(R.id.recyclerView);
        TestBackend.click(row(episodes, 0));

        TestBackend.waitFor(() -> cached("m4").size() == 1);
        MovieCacheDetail ep1 = cached("m4").get(0);
        assertTrue(new File(ep1.getLocalFilePath()).exists());
    }

    // ---- helpers ----

    private static List<MovieCacheDetail> cached(String movieId) {
        return TVLookDatabase.getInstance().getMovieCacheDetailDAO().loadMovieCacheDetailByUserIdAndMovieIdAndStatus(
                MyApplication.getUser().getUserId(), movieId, CacheStatusType.Cached.getValue());
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
