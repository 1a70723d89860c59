/*
 * Opens the collection search screens against the test backend and checks their layouts and
 * results. collect signs in and adds collections straight through the API, asserting a 200 result
 * code for each, so screens opened afterwards have server data to search. search types a keyword,
 * clicks search and polls until the result list inside the layout_fragment container shows the
 * expected number of rows. The older screen is told its type by the searchConlectionType extra.
 */
package com.android.tvremoteime.ui.searchconlection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.request.AddCollectionRequest;
import com.android.tvremoteime.ui.collectionsearch.channel.MyCollectionSearchChannelActivity;
import com.android.tvremoteime.ui.collectionsearch.movie.MyCollectionSearchMovieActivity;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ApiService;
import app.adapter.CollectionInfoAdapter;
import app.network.ApiClient;
import testsupport.TestBackend;

/**
 * The collection search screens nothing in the app opens any more still open with their layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionSearchScreensTest {

    @Before
    public void start() {
        TestBackend.start();
    }

    @After
    public void stop() {
        TestBackend.stop();
    }

    @Test
    public void theOlderCollectionSearchScreensOpen() {
        SearchConlectionActivity search = Robolectric.buildActivity(SearchConlectionActivity.class,
                new Intent(MyApplication.getAppContext(), SearchConlectionActivity.class).putExtra("searchConlectionType", "Movie")).setup().get();
        // With the Movie type, the movie refresh area shows and the channel one is hidden.
        assertEquals(View.VISIBLE, search.findViewById(R.id.refresh_movie).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.refresh_channel).getVisibility());

        // Each of these screens is only checked for having its search input.
        assertNotNull(Robolectric.buildActivity(MyCollectionSearchMovieActivity.class).setup().get().findViewById(R.id.head_input));
        assertNotNull(Robolectric.buildActivity(MyCollectionSearchChannelActivity.class).setup().get().findViewById(R.id.head_input));
    }

    @Test
    public void theOlderMovieSearchShowsTheCollectedFilmsThatMatch() {
        // Two titles are collected, but only m2's title contains the keyword typed below, so one
        // row is expected.
        collect("Movie", "m1", "m2");
        SearchConlectionActivity search = Robolectric.buildActivity(SearchConlectionActivity.class,
                new Intent(MyApplication.getAppContext(), SearchConlectionActivity.class).putExtra("searchConlectionType", "Movie")).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("星际");

        RecyclerView list = search.findViewById(R.id.rc_search_movie_result);
        // Results arrive asynchronously after the text changes, so this polls for the row count.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("m2", ((CollectionInfoAdapter) list.getAdapter()).getItem(0).getTargetId());
    }

    @Test
    public void aSecondChannelSearchShowsItsResultsToo() {
        // Three channels are collected so that the two keywords below match different numbers of
        // rows.
        collect("IpTv", "1", "5", "101");

        MyCollectionSearchChannelActivity channels = Robolectric.buildActivity(MyCollectionSearchChannelActivity.class).setup().get();
        // The second search runs on the same screen and must replace the first result with its own
        // two rows.
        search(channels, "综合", 1);
        search(channels, "频道", 2);
    }

    /** Signs in and collects the targets of that type. */
    private static void collect(String type, String... targetIds) {
        TestBackend.signIn("13800000000");
        ApiService api = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
        for (String targetId : targetIds) {
            AddCollectionRequest request = new AddCollectionRequest();
            request.setType(type);
            request.setTargetId(targetId);
            assertEquals(200, api.addCollection(request).blockingFirst().getResultCode());
        }
    }

    /** Searches for the keyword and waits for the result list to show that many rows. */
    private static void search(Activity screen, String keyword, int rows) {
        ((EditText) screen.findViewById(R.id.head_input)).setText(keyword);
        TestBackend.click(screen.findViewById(R.id.head_search));
        TestBackend.waitFor(() -> {
            // The list is looked up afresh on each poll, and the null checks cover a list or
            // adapter that is not there yet.
            RecyclerView list = screen.findViewById(R.id.layout_fragment).findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
    }
}
