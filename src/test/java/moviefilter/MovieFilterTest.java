/*
 * Opens the filter screen of the Film category over stub data padded with copies of the first
 * movie, and follows the list adapter's item count as pages load. The count is one options row
 * plus the loaded films, with pages of 21. HomeBrowseTest's helpers find texts and cards and edit
 * the data. There is no setup method: openFilmsWithCopies starts the server through useData, and
 * tearDown stops it and clears the data property.
 */
package moviefilter;

import static movie.home.HomeBrowseTest.cardOf;
import static movie.home.HomeBrowseTest.texts;
import static movie.home.HomeBrowseTest.useData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;
import com.android.tvremoteime.ui.screen.MovieFilterActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testsupport.TestBackend;

/**
 * J8: the filter screen of a category against the stub server — its options, paging and a
 * narrowed result.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieFilterTest {

    @After
    public void tearDown() {
        TestBackend.stop();
        System.clearProperty("stubserver.data");
    }

    @Test
    public void filtersByAnOptionAndPagesThroughTheResults() throws Exception {
        // 26 films: a first page of 21 and a second of 5.
        MovieFilterActivity activity = openFilmsWithCopies(24);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The options row, then the first page.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 22);
        // Both the option 美国 in the options row and a film title must be on screen.
        assertTrue(texts(list).containsAll(java.util.List.of("美国", "长河落日")));

        ((SmartRefreshLayout) activity.findViewById(R.id.refresh)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 22 items plus the 5 films of the second page give 27.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 27);

        TestBackend.click(cardOf(list, "美国", R.id.layout));
        // 2 items are the options row and a single matching film.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(list).contains("星际迷途"));
        assertFalse(texts(list).contains("长河落日"));

        TestBackend.click(cardOf(list, "星际迷途", R.id.layout));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail intent carries the chosen film's id.
        assertEquals("m2", detail.getStringExtra("movieId"));
    }

    @Test
    public void theFilmAfterAFullFirstPageIsLoadedToo() throws Exception {
        // 22 films: a full first page of 21 and one more.
        MovieFilterActivity activity = openFilmsWithCopies(20);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 22);

        ((SmartRefreshLayout) activity.findViewById(R.id.refresh)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 22 items plus the one film left over give 23, so loading more must fetch a second page
        // even when the first was exactly full.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 23);
    }

    /** The film screen over the stub's films plus that many copies of the first. */
    private MovieFilterActivity openFilmsWithCopies(int copies) throws Exception {
        useData(data -> {
            JsonArray movies = data.getAsJsonArray("movies");
            JsonObject film = movies.get(0).getAsJsonObject();
            // Each copy keeps every field of the first film except its id, f1 to fN, and its name,
            // 影片1 to 影片N.
            for (int i = 1; i <= copies; i++) {
                JsonObject copy = film.deepCopy();
                copy.addProperty("movieId", "f" + i);
                copy.addProperty("name", "影片" + i);
                movies.add(copy);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieFilterActivity.class)
                .putExtra("home_movie_type", HomeMovieCategoryType.Film);
        return Robolectric.buildActivity(MovieFilterActivity.class, intent).setup().get();
    }

    @Test
    public void aScreenWithoutACategoryCloses() {
        // No category extra is given, and the screen must close on its own.
        MovieFilterActivity activity = Robolectric.buildActivity(MovieFilterActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
