package com.android.tvremoteime.ui.searchconlection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.ui.collectionsearch.channel.MyCollectionSearchChannelActivity;
import com.android.tvremoteime.ui.collectionsearch.movie.MyCollectionSearchMovieActivity;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals(View.VISIBLE, search.findViewById(R.id.refresh_movie).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.refresh_channel).getVisibility());

        assertNotNull(Robolectric.buildActivity(MyCollectionSearchMovieActivity.class).setup().get().findViewById(R.id.head_input));
        assertNotNull(Robolectric.buildActivity(MyCollectionSearchChannelActivity.class).setup().get().findViewById(R.id.head_input));
    }
}
