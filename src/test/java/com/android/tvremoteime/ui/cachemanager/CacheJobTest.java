/*
 * Tests episode caching end to end from a title's detail page. Episodes are queued from the cache
 * popup, appear in the cache manager, are paused and resumed, are deleted after a confirm, and the
 * remaining one plays from its local file once the stub server is stopped. A second test sets the
 * daily limit to zero and expects the limit dialog and nothing queued. start rewrites the stub
 * data so every level has the given limit and m4's first episode points at a local MediaHost.
 * MediaHost holds each request until opened, which keeps the first download running while the test
 * works on the queue.
 */
package com.android.tvremoteime.ui.cachemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.CacheStatusType;
import com.android.tvremoteime.gsyplay.MovieLandLayoutVideo;
import com.android.tvremoteime.manager.MovieCacheManager;
import com.android.tvremoteime.manager.MovieCacheViewIndex;
import com.android.tvremoteime.mode.db.MovieCacheDetail;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.ui.cachemanager.cached.CacheManagerCachedActivity;
import com.android.tvremoteime.ui.cachemanager.caching.CacheManagerCachingActivity;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.sun.net.httpserver.HttpServer;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import app.dialog.MovieWatchLimitDialogFragment;
import stubserver.StubServer;
import testsupport.TestBackend;

/**
 * J15: cache episodes from a title's cache popup, watch them download, pause and resume, delete,
 * and play a cached one offline; the daily cache quota.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheJobTest {

    private MediaHost media;

    @After
    public void stop() {
        // Pending downloads are cancelled before the host and backend go away, and the property is
        // cleared so it does not carry over into later tests.
        MovieCacheManager.getInstance().cancelAll();
        media.stop();
        TestBackend.stop();
        System.clearProperty("stubserver.data");
    }

    @Test
    public void cacheEpisodesManageThemAndPlayOneOffline() throws Exception {
        start(1);
        MovieCacheViewIndex popup = openCachePopup("m4");
        RecyclerView episodes = popup.findViewById(R.id.recyclerView);

        // the first episode's host holds back: it is downloading, the second waits its turn
        TestBackend.click(row(episodes, 0, R.id.layout));
        // The second click queues episode 2 behind episode 1.
        TestBackend.click(row(episodes, 1, R.id.layout));

        // the cache manager shows both as caching and leads to the caching list
        CacheManagerActivity manager = Robolectric.buildActivity(CacheManagerActivity.class).setup().get();
        RecyclerView movies = manager.findViewById(R.id.recycler_view);
        // A single movie row whose cover tip mentions the two queued episodes.
        TestBackend.waitFor(() -> rows(movies) == 1 && text(movies, 0, R.id.cover_tips).contains("2"));
        TestBackend.click(row(movies, 0, R.id.layout_content));
        // Robolectric only records the started intent, so the caching page is built from it.
        Intent caching = shadowOf(manager).getNextStartedActivity();
        assertEquals(CacheManagerCachingActivity.class.getName(), caching.getComponent().getClassName());
        CacheManagerCachingActivity cachingPage = Robolectric.buildActivity(CacheManagerCachingActivity.class, caching).setup().get();
        RecyclerView tasks = cachingPage.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> rows(tasks) == 2);

        // the waiting one is paused and stays so while the first finishes; resumed, it follows
        TestBackend.click(row(tasks, position(tasks, R.id.description, "第2集"), R.id.layout));
        // Pausing takes effect asynchronously, so the status is polled.
        TestBackend.waitFor(() -> status("第2集") == CacheStatusType.Pause);
        // Only now does the host answer, letting episode 1 finish; episode 2 must still be paused
        // afterwards.
        media.open();
        // Finished tasks leave the caching list: one cached row and one task left.
        TestBackend.waitFor(() -> cached("m4").size() == 1 && rows(tasks) == 1);
        assertEquals(CacheStatusType.Pause, status("第2集"));
        TestBackend.click(row(tasks, 0, R.id.layout));
        // Clicking the paused row resumes it; with the gate open it completes as well and the list
        // empties.
        TestBackend.waitFor(() -> cached("m4").size() == 2 && rows(tasks) == 0);

        // the cached title lists both episodes; one is deleted after the confirm
        manager = Robolectric.buildActivity(CacheManagerActivity.class).setup().get();
        RecyclerView cachedMovies = manager.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> rows(cachedMovies) == 1 && "春日来信".contentEquals(text(cachedMovies, 0, R.id.name)));
        TestBackend.click(row(cachedMovies, 0, R.id.layout_content));
        Intent cachedIntent = shadowOf(manager).getNextStartedActivity();
        assertEquals(CacheManagerCachedActivity.class.getName(), cachedIntent.getComponent().getClassName());
        CacheManagerCachedActivity cachedPage = Robolectric.buildActivity(CacheManagerCachedActivity.class, cachedIntent).setup().get();
        RecyclerView files = cachedPage.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> rows(files) == 2);
        // Read before the delete so that its file path can be checked afterwards.
        MovieCacheDetail first = detail("第1集");
        // The right button turns on selection mode, so the row click that follows selects episode
        // 1 instead of playing it.
        TestBackend.click(cachedPage.rightImageButton);
        TestBackend.click(row(files, position(files, R.id.name, "第1集"), R.id.layout));
        TestBackend.click(cachedPage.findViewById(R.id.bottom_delete));
        // Nothing is deleted until the confirm dialog's positive button is pressed.
        confirm(cachedPage);
        TestBackend.waitFor(() -> rows(files) == 1);
        assertEquals(1, cached("m4").size());
        // Deleting removes the downloaded file, not only its record.
        assertFalse(new File(first.getLocalFilePath()).exists());

        // the one left plays from its file with the server gone
        StubServer.stop();
        TestBackend.click(row(files, 0, R.id.layout));
        Intent play = shadowOf(cachedPage).getNextStartedActivity();
        // The cached detail travels as a parcelable extra, and its name shows that the row left is
        // episode 2.
        MovieCacheDetail second = play.getParcelableExtra("movie_cache_detail");
        assertEquals("第2集", second.getName());
        MoviePlayDetailActivity player = Robolectric.buildActivity(MoviePlayDetailActivity.class, play).setup().get();
        MovieLandLayoutVideo video = player.findViewById(R.id.detail_player);
        // mOriginUrl is private to GSYVideoView and is read by reflection; it must equal the local
        // file path.
        TestBackend.waitFor(() -> second.getLocalFilePath().equals(field(video.getCurrentPlayer(), "mOriginUrl")));
        assertTrue(new File(second.getLocalFilePath()).exists());
    }

    @Test
    public void withNoCachesLeftTodayTheLimitDialogShowsAndNothingIsQueued() throws Exception {
        // Zero caches per day at every level.
        start(0);
        MovieCacheViewIndex popup = openCachePopup("m4");
        TestBackend.click(row(popup.findViewById(R.id.recyclerView), 0, R.id.layout));
        // The popup's context is the detail activity, which hosts the limit dialog.
        MoviePlayDetailActivity detail = (MoviePlayDetailActivity) popup.getContext();
        TestBackend.waitFor(() -> dialog(detail, MovieWatchLimitDialogFragment.class) != null);
        // Neither the manager nor the stored details hold anything for m4, so the refused click
        // queued nothing.
        assertEquals(0, MovieCacheManager.getInstance().countItemsForMovie("m4"));
        assertTrue(MovieCacheManager.getInstance().getDetailsByMovie(MyApplication.getUser().getUserId(), "m4").isEmpty());
    }

    // ---- helpers ----

    /** The host of the title's episodes: it answers only once opened. */
    private static final class MediaHost {
        private final HttpServer server;
        /**
         * Counted down once, by open or stop; until then every handler thread blocks in await.
         */
        private final CountDownLatch gate = new CountDownLatch(1);

        MediaHost() throws IOException {
            // Port 0 lets the system pick a free port, which url reads back.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // A cached pool gives each blocked request its own thread, so held requests do not
            // stop later ones from being accepted.
            server.setExecutor(Executors.newCachedThreadPool());
            server.createContext("/", exchange -> {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Paths ending in .m3u8 get a two-segment HLS playlist; every other path,
                // including the segments, gets 3008 zero bytes (188 × 16).
                byte[] body = exchange.getRequestURI().getPath().endsWith(".m3u8")
                        ? "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nseg-0.ts\n#EXTINF:10.0,\nseg-1.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8)
                        : new byte[188 * 16];
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }

        String url(String path) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/media/" + path;
        }

        void open() {
            gate.countDown();
        }

        void stop() {
            // Opening the gate before stopping releases any handler that is still waiting.
            gate.countDown();
            server.stop(0);
        }
    }

    /** Starts the server with the given daily cache limit, online over wifi, signed in. */
    private void start(int cacheLimit) throws Exception {
        // The data file is read and edited in memory; the edits go to a temporary copy, never back
        // to stubs/server/data.json.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Every level gets the limit, so it applies whatever level the signed-in user has.
        for (JsonElement level : data.getAsJsonArray("levels")) {
            level.getAsJsonObject().addProperty("cacheLimit", cacheLimit);
        }
        media = new MediaHost();
        for (JsonElement m : data.getAsJsonArray("movies")) {
            if ("m4".equals(m.getAsJsonObject().get("movieId").getAsString())) {
                JsonArray episodes = m.getAsJsonObject().getAsJsonArray("resources").get(0).getAsJsonObject().getAsJsonArray("datalist");
                // Only the first episode of m4's first resource is pointed at the local host.
                episodes.get(0).getAsJsonObject().addProperty("address", media.url("m4/ep1.m3u8"));
            }
        }
        // The edited data is written to a temp file, and its path is passed through the
        // stubserver.data property, which is set before the backend starts.
        File file = File.createTempFile("stubdata", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.data", file.getPath());
        TestBackend.start();
        TestBackend.onWifi();
        // granted at install and at the splash screen's request
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestBackend.signIn("13800000000");
    }

    /** The title's detail page with its cache popup open on the first line. */
    private static MovieCacheViewIndex openCachePopup(String movieId) {
        MoviePlayDetailActivity detail = Robolectric.buildActivity(MoviePlayDetailActivity.class,
                new Intent(MyApplication.getAppContext(), MoviePlayDetailActivity.class).putExtra("movieId", movieId)).setup().get();
        // Idles the main looper for one simulated second so the detail page loads before the popup
        // is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail.onMoreEpisodesClick();
        // The popup is found by walking the window's decor view tree.
        MovieCacheViewIndex popup = find(detail.getWindow().getDecorView(), MovieCacheViewIndex.class);
        assertNotNull(popup);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return popup;
    }

    private static List<MovieCacheDetail> cached(String movieId) {
        // Only rows with the Cached status count, so tasks that are still downloading are left
        // out.
        return TVLookDatabase.getInstance().getMovieCacheDetailDAO().loadMovieCacheDetailByUserIdAndMovieIdAndStatus(
                MyApplication.getUser().getUserId(), movieId, CacheStatusType.Cached.getValue());
    }

    private static MovieCacheDetail detail(String episode) {
        for (MovieCacheDetail d : MovieCacheManager.getInstance().getDetailsByMovie(MyApplication.getUser().getUserId(), "m4")) {
            if (episode.equals(d.getName())) {
                return d;
            }
        }
        // Fails the test when no detail has that episode name.
        throw new AssertionError(episode);
    }

    private static CacheStatusType status(String episode) {
        return MovieCacheManager.getInstance().getItemStatus(detail(episode).getIdString());
    }

    private static void confirm(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first dialog fragment that has a positive button is taken as the confirm.
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.positive) != null) {
                f.getView().findViewById(R.id.positive).performClick();
                return;
            }
        }
        throw new AssertionError("no confirm dialog");
    }

    private static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static int rows(RecyclerView list) {
        // Returns zero before an adapter is attached, so polling early does not throw.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position, int id) {
        // View holders exist only after layout: measuring at 1080×1920, laying out and idling
        // binds them, so findViewHolderForAdapterPosition is not null for rows that fit on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    /** Position of the first row whose text view contains the text. */
    private static int position(RecyclerView list, int id, String text) {
        for (int i = 0; i < rows(list); i++) {
            // Matching uses contains, so "第2集" matches any text that includes it.
            if (text(list, i, id).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text);
    }

    private static Object field(Object target, String name) {
        try {
            Field field = GSYVideoView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search that returns the first view of the given type, or null.
     */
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
