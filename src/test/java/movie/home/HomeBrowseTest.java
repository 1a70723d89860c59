/*
 * Exercises the movie and sport home fragments, hosted in a bare FragmentActivity, against the
 * stub server, and reads every result off the view tree. The helpers walk views: texts collects
 * visible text, withText and find return the first view with a text or an id, cardOf climbs from a
 * text to the nearest view with an id, and page fetches a pager page by tag. Content arrives from
 * background requests, so each check runs inside TestBackend.waitFor. useData lets one test
 * restart the server on edited data.
 */
package movie.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.RecommendMoreItem;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.android.tvremoteime.ui.play.detail.sport.sport2.Sport2PlayDetailActivity;
import com.android.tvremoteime.ui.recommendmore.RecommendMoreActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.home.sport.SportFragment;
import app.prefs.AppPreferences;
import testsupport.TestBackend;

/**
 * J7: the movie and sport home tabs against the stub server — category rows, pull to refresh,
 * opening a title, the sport events, "see all" and "change batch".
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBrowseTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
        // A test may have pointed the server at an edited copy through useData; clearing the
        // property lets later tests read the default data again.
        System.clearProperty("stubserver.data");
    }

    @Test
    public void categoryTabShowsItsRowsFromTheServer() {
        MovieHomeFragment home = MovieHomeFragment.newInstance();
        host(home);
        TestBackend.waitFor(() -> texts(page(home, 0)).contains("热门电影"));
        assertTrue(texts(page(home, 0)).contains("长河落日"));
        // The filter control is hidden on the first tab and must become visible once the tab
        // labelled 电影 is selected.
        assertEquals(View.GONE, home.getView().findViewById(R.id.filter).getVisibility());

        TestBackend.click(withText(home.getView().findViewById(R.id.magic_indicator), "电影"));
        TestBackend.waitFor(() -> texts(page(home, 1)).contains("星际迷途"));
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.filter).getVisibility());
    }

    @Test
    public void pullToRefreshFetchesTheRowsAgain() {
        MovieHomeFragment home = MovieHomeFragment.newInstance();
        host(home);
        TestBackend.waitFor(() -> texts(page(home, 0)).contains("长河落日"));
        AppPreferences prefs = new AppPreferences(MyApplication.getAppContext());
        String user = MyApplication.getUser().getUserId();
        // The cached rows for this user and Recommend are emptied first, so finding the title in
        // the cache later proves the refresh stored freshly fetched rows rather than old ones.
        prefs.saveHomeMovieCache(user, "Recommend", "");

        SmartRefreshLayout refresh = page(home, 0).findViewById(R.id.refresh_layout);
        refresh.autoRefresh();
        // Advancing the looper clock by two seconds runs any work autoRefresh posted with a delay
        // in that span before the wait starts polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestBackend.waitFor(() -> prefs.getHomeMovieCache(user, "Recommend").contains("长河落日"));
        assertTrue(texts(page(home, 0)).contains("长河落日"));
    }

    @Test
    public void openingATitleStartsItsDetailWithItsId() {
        MovieHomeFragment home = MovieHomeFragment.newInstance();
        FragmentActivity activity = host(home);
        TestBackend.waitFor(() -> texts(page(home, 0)).contains("星际迷途"));

        TestBackend.click(cardOf(page(home, 0), "星际迷途", R.id.layout));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoviePlayDetailActivity.class.getName(), intent.getComponent().getClassName());
        // getBooleanExtra is given true as its default, so the assertion fails both when the extra
        // is missing and when it is true.
        assertEquals("m2", intent.getStringExtra("movieId"));
        assertFalse(intent.getBooleanExtra("is_enforced_sport_type", true));
    }

    @Test
    public void sportHomeListsItsCategoriesAndEvents() {
        SportFragment sport = SportFragment.newInstance();
        FragmentActivity activity = host(sport);
        TestBackend.waitFor(() -> texts(page(sport, 0)).contains("绿队"));
        List<String> tabs = texts(sport.getView().findViewById(R.id.magic_indicator));
        assertEquals(4, tabs.size());
        // Four tabs must show, including 足球 and 篮球, and none may be named 世界杯.
        assertTrue(tabs.contains("足球") && tabs.contains("篮球") && !tabs.contains("世界杯"));
        assertTrue(texts(page(sport, 0)).contains("精彩回放"));

        TestBackend.click(cardOf(page(sport, 0), "绿队", R.id.layout));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Sport2PlayDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("s2", intent.getStringExtra("movieId"));
    }

    @Test
    public void changeBatchSwapsTheRowAndSeeAllListsTheCollection() throws Exception {
        // Two cards a row and three movies in the sport row, so a second batch differs.
        useData(data -> {
            data.addProperty("homeModuleSize", 2);
            // The two ids go after the module's existing one. With two cards a batch, the first
            // batch shows that id and m1 (长河落日) and the next shows m2 (星际迷途), which the assertions
            // below rely on.
            JsonArray ids = data.getAsJsonObject("home").getAsJsonObject("Sports").getAsJsonArray("modules")
                    .get(0).getAsJsonObject().getAsJsonArray("movieIds");
            ids.add("m1");
            ids.add("m2");
        });
        SportFragment sport = SportFragment.newInstance();
        FragmentActivity activity = host(sport);
        TestBackend.waitFor(() -> texts(page(sport, 0)).contains("长河落日"));

        RecyclerView rows = page(sport, 0).findViewById(R.id.recycler_view);
        // RecyclerView only creates views near the visible range, so the row holding the refresh
        // and see-all buttons is scrolled into view and laid out before find looks for them.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.click(find(page(sport, 0), R.id.layout_refresh));
        TestBackend.waitFor(() -> texts(page(sport, 0)).contains("星际迷途"));
        // The new batch must replace the old cards, not add to them.
        assertFalse(texts(page(sport, 0)).contains("长河落日"));

        TestBackend.click(find(page(sport, 0), R.id.layout_see_all));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        RecommendMoreItem item = intent.getParcelableExtra("recommend_more_item");
        assertEquals("精彩回放", item.getTitle());
        assertEquals("Sports", item.getCategory());

        RecommendMoreActivity more = Robolectric.buildActivity(RecommendMoreActivity.class, intent).setup().get();
        View root = more.findViewById(R.id.layout_root);
        // The collection screen must list every movie of the module, not only one batch.
        TestBackend.waitFor(() -> texts(root).containsAll(List.of("篮球名局回放", "长河落日", "星际迷途")));
        TestBackend.click(cardOf(more.findViewById(R.id.result_recycler_view), "长河落日", R.id.layout));
        assertEquals("m1", shadowOf(more).getNextStartedActivity().getStringExtra("movieId"));
    }

    // ---------------------------------------------------------------- helpers

    public interface DataChange {
        /**
         * Edits the parsed data in place; the edited object is what gets written.
         */
        void apply(JsonObject data);
    }

    /** Restarts the stub server on a changed copy of its data file. */
    public static void useData(DataChange change) throws Exception {
        // The relative path resolves against the working directory, so the tests must run from the
        // folder that holds stubs/server.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.apply(data);
        File file = File.createTempFile("stubdata", ".json");
        // The temporary copy is removed when the JVM exits, not at the end of the test.
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set before start so the server serves the copy. Each class using this
        // clears it in tearDown.
        System.setProperty("stubserver.data", file.getPath());
        TestBackend.start();
    }

    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The page the home pager shows at this index (its pages are tagged "f" + index). */
    public static View page(Fragment home, int index) {
        Fragment page = home.getChildFragmentManager().findFragmentByTag("f" + index);
        // A page not yet created gives null, which texts turns into an empty list, so a waitFor
        // keeps polling instead of throwing.
        return page == null ? null : page.getView();
    }

    /** The texts on screen under the view; hidden views and their children are left out. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // INVISIBLE counts as hidden as well as GONE, and the children of a hidden view are never
        // visited.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            // Any TextView subclass, such as a Button, counts; texts come out depth-first, parents
            // before children.
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    public static View withText(View view, String text) {
        // contentEquals compares the characters only and needs the whole text to match, not a part
        // of it. Unlike texts, this search does not skip hidden views.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View find(View view, int id) {
        // The view itself is tested before its children, and hidden views are searched too. view
        // must not be null, since getId is called on it.
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with this id in the innermost row that shows the text. */
    public static View cardOf(View root, String text, int id) {
        View view = withText(root, text);
        // The text's own subtree is searched first and then each ancestor's, so the nearest
        // ancestor holding the id wins. Two cards in one list each hold a layout, and the text's
        // own card is reached before the list that holds both. If the text is not found, view is
        // null, the loop is skipped and the error is thrown.
        while (view != null) {
            View found = find(view, id);
            if (found != null) {
                return found;
            }
            view = (View) view.getParent();
        }
        throw new AssertionError("no row shows " + text);
    }
}
