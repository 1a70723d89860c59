/*
 * Plays titles on the detail screen under Robolectric against a stub server whose data each test
 * may edit first. startServer loads stubs/server/data.json, passes it to the test's change, writes
 * it to a temp file named by the stubserver.data property, starts the backend and puts the device
 * on Wi-Fi. open() builds the screen while holding the stub server's running object as a lock.
 * Tests then call the activity's callbacks directly and wait on the player's address, on toasts,
 * on the local database and on the fragment manager. Expected media addresses are built on the
 * base URL the backend returns.
 */
package com.android.tvremoteime.ui.play.detail.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.MoviePlayerPlayErrorType;
import com.android.tvremoteime.gsyplay.MovieLandLayoutVideo;
import com.android.tvremoteime.mode.db.MoviePlaybackProgress;
import com.android.tvremoteime.mode.db.PlaybackRecord;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.ui.invitecenter.InviteCenterActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import api.ApiService;
import app.dialog.MovieWatchLimitDialogFragment;
import app.network.ApiClient;
import stubserver.StubServer;
import testsupport.TestBackend;

/**
 * J11: a title's detail page with its player against the stub server — detail, start ad,
 * playing the decrypted address, switching episode, line and speed, saved progress,
 * collecting, guess-you-like, and the daily play quota.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieWatchJobTest {

    /**
     * Base URL of the running backend, set by startServer and used to build the expected media
     * addresses.
     */
    private String base;

    @After
    public void tearDown() {
        // Clears the data-file property as well, so no later test reads this test's edited file.
        TestBackend.stop();
        System.clearProperty("stubserver.data");
    }

    @Test
    public void watchATitleFromItsDetailPage() throws Exception {
        // m4 with a three-second start ad and a second line
        startServer(data -> {
            // The first resource of m4 gets a MovieHead start ad kept for three seconds.
            JsonObject hd = movie(data, "m4").getAsJsonArray("resources").get(0).getAsJsonObject();
            hd.add("playAdvertising", JsonParser.parseString("{\"keepTime\":3,\"tip\":\"广告\",\"playUrlInfo\":{\"playAdUrl\":"
                    + "[{\"displayType\":\"MovieHead\",\"keepTime\":3,\"target\":\"m1\",\"url\":\"{base}img/ad.png\"}]}}"));
            // deepCopy keeps the edits to the second line out of the first; the copy drops the ad,
            // is renamed sd, and its first two episodes point at sd1 and sd2.
            JsonObject sd = hd.deepCopy();
            sd.remove("playAdvertising");
            sd.addProperty("typeName", "sd");
            sd.addProperty("name", "普通线路");
            for (int i = 0; i < 2; i++) {
                sd.getAsJsonArray("datalist").get(i).getAsJsonObject().addProperty("address", "{base}media/m4/sd" + (i + 1) + ".m3u8");
            }
            movie(data, "m4").getAsJsonArray("resources").add(sd);
        });
        TestBackend.signIn("13800000000");
        // The user is signed in before the page opens, so progress and the play record are stored
        // under this user's id.
        MoviePlayDetailActivity activity = open("m4");
        MovieLandLayoutVideo player = activity.findViewById(R.id.detail_player);

        // the detail loads, and the start ad counts down before the first episode plays
        TestBackend.waitFor(() -> activity.findViewById(R.id.layout_ad).getVisibility() == View.VISIBLE);
        // The countdown shows a digit from 1 to 3, depending on how far the ad has run.
        assertTrue(((TextView) activity.findViewById(R.id.ad_countdown)).getText().toString().matches(".*[123].*"));
        TestBackend.waitFor(() -> TestBackend.playing(player, base + "media/m4/ep1.m3u8"));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_ad).getVisibility());

        // playing saves the progress and the local play record
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Progress reaches the database asynchronously after three seconds of play, with episode
        // one stored under its display name.
        TestBackend.waitFor(() -> !progress("m4").isEmpty());
        assertEquals("第1集", progress("m4").get(0).getResourceChildName());
        PlaybackRecord record = TVLookDatabase.getInstance().getPlaybackRecordDAO()
                .loadPlaybackRecordById("m4", MyApplication.getUser().getUserId());
        assertNotNull(record);

        // another episode, another line, another speed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // onEpisodeSelected takes a zero-based index, so 1 plays the second episode, ep2.
        activity.onEpisodeSelected(1);
        TestBackend.waitFor(() -> TestBackend.playing(player, base + "media/m4/ep2.m3u8"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // onPlayClick(1, null) switches to the second line, sd, and the player then plays sd1.
        activity.onPlayClick(1, null);
        TestBackend.waitFor(() -> TestBackend.playing(player, base + "media/m4/sd1.m3u8"));
        // Speed index 5 gives 1.5x.
        player.setSpeed2(5);
        assertEquals(1.5f, player.getSpeed(), 0.001f);

        // collect, then guess-you-like opens another title
        ApiService api = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
        // The first tap adds the title (one item in the server's list) and the second removes it
        // (an empty list); each waits for its own toast.
        activity.onFavoriteClick();
        TestBackend.waitFor(() -> activity.getString(R.string.add_collection_succ).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, api.getCollectionList("Movie", "", 1, 20).blockingFirst().getData().getItems().size());
        activity.onFavoriteClick();
        TestBackend.waitFor(() -> activity.getString(R.string.cancel_collection_succ).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(api.getCollectionList("Movie", "", 1, 20).blockingFirst().getData().getItems().isEmpty());

        // The intent must open another detail page whose movieId is not m4.
        clickText(activity, "星际迷途");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoviePlayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertFalse("m4".equals(next.getStringExtra("movieId")));
    }

    @Test
    public void aClientGetLinePlaysTheAddressTheServerResolves() throws Exception {
        startServer(data -> {
        });
        TestBackend.signIn("13800000000");
        MoviePlayDetailActivity activity = open("m5");
        MovieLandLayoutVideo player = activity.findViewById(R.id.detail_player);
        TestBackend.waitFor(() -> TestBackend.playing(player, base + "media/m5/ep1.m3u8"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.onPlayClick(1, null);
        TestBackend.waitFor(() -> TestBackend.playing(player, base + "media/m5/parsed1.m3u8"));
    }

    @Test
    public void aGuestOnAVipLineGetsTheWatchLimitDialogThatLeadsToSignIn() throws Exception {
        startServer(data -> {
        });
        // No signIn here: a guest on the VIP title m2 gets the limit dialog, whose positive button
        // leads to login.
        MoviePlayDetailActivity activity = open("m2");
        MovieWatchLimitDialogFragment dialog = waitForDialog(activity);
        dialog.getView().findViewById(R.id.positive).performClick();
        assertEquals(Login2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInUserWithNoPlaysLeftIsSentToInvitations() throws Exception {
        // The first level's playLimit is set to 0, so a signed-in user at that level has no plays
        // left.
        startServer(data -> data.getAsJsonArray("levels").get(0).getAsJsonObject().addProperty("playLimit", 0));
        TestBackend.signIn("13800000000");
        MoviePlayDetailActivity activity = open("m2");
        MovieWatchLimitDialogFragment dialog = waitForDialog(activity);
        // For a signed-in user the dialog hides its negative button, and the positive button opens
        // the invite centre.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.negative).getVisibility());
        dialog.getView().findViewById(R.id.positive).performClick();
        assertEquals(InviteCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStartAdIsSkippedWhenTheSameEpisodeIsPlayedAgain() throws Exception {
        // This ad is of the WebUrl type, kept for two seconds.
        startServer(data -> movie(data, "m4").getAsJsonArray("resources").get(0).getAsJsonObject().add("playAdvertising",
                JsonParser.parseString("{\"keepTime\":2,\"playUrlInfo\":{\"playAdUrl\":[{\"displayType\":\"WebUrl\",\"keepTime\":2,"
                        + "\"target\":\"{base}web/ad.html\",\"url\":\"{base}img/ad.png\"}]}}")));
        MoviePlayDetailActivity activity = open("m4");
        MovieLandLayoutVideo player = activity.findViewById(R.id.detail_player);
        TestBackend.waitFor(() -> activity.findViewById(R.id.layout_ad).getVisibility() == View.VISIBLE);
        TestBackend.waitFor(() -> TestBackend.playing(player, base + "media/m4/ep1.m3u8"));

        // a tap on the error screen plays the same episode again, now without its ad
        activity.showPlayError(MoviePlayerPlayErrorType.playError);
        // Tapping the error layout plays the current episode again.
        player.findViewById(R.id.layout_play_error).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper has run the retry, the ad layout is still hidden, so the ad is not shown
        // again for the same episode.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_ad).getVisibility());
        TestBackend.waitFor(() -> TestBackend.playing(player, base + "media/m4/ep1.m3u8"));
    }

    // ---- helpers ----

    private void startServer(Consumer<JsonObject> change) throws Exception {
        // Reads the stub data from a path relative to the working directory; change then edits
        // this JSON tree in place.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data);
        // The edited copy goes to a temp file deleted when the JVM exits, and the property
        // pointing at it is set before the backend starts.
        File file = File.createTempFile("stubdata", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.data", file.getPath());
        base = TestBackend.start();
        TestBackend.onWifi();
    }

    /**
     * Returns the movie whose movieId matches; an unknown id fails the test with an AssertionError
     * naming it.
     */
    private static JsonObject movie(JsonObject data, String movieId) {
        for (com.google.gson.JsonElement e : data.getAsJsonArray("movies")) {
            if (movieId.equals(e.getAsJsonObject().get("movieId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(movieId);
    }

    /**
     * Opens the page as a device shows it: the server's answers wait until the first frame has
     * laid out the detail page (here frames only run when the test moves the clock).
     */
    private static MoviePlayDetailActivity open(String movieId) throws Exception {
        Intent intent = new Intent(MyApplication.getAppContext(), MoviePlayDetailActivity.class).putExtra("movieId", movieId);
        // The value of StubServer's static running field, read by reflection, is the monitor held
        // while the page is set up.
        Field running = StubServer.class.getDeclaredField("running");
        running.setAccessible(true);
        synchronized (running.get(null)) {
            ActivityController<MoviePlayDetailActivity> controller = Robolectric.buildActivity(MoviePlayDetailActivity.class, intent);
            MoviePlayDetailActivity activity = controller.setup().get();
            // The 100 ms advance lets the first frame lay out while the lock is held, and
            // returning releases it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity;
        }
    }

    /**
     * Saved progress rows for this movie under the current user's id; the list is empty until the
     * player saves some.
     */
    private static List<MoviePlaybackProgress> progress(String movieId) {
        return TVLookDatabase.getInstance().getMoviePlaybackProgressDAO()
                .loadAllMoviePlaybackProgress(MyApplication.getUser().getUserId(), movieId);
    }

    /** Scrolls the detail list to its end and taps the card showing the text. */
    private static void clickText(MoviePlayDetailActivity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.layout_content).findViewById(R.id.recycler_view);
        // Waits for more than seven items so that the cards at the end exist before scrolling to
        // the last one.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() > 7);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View view = find(list, text);
        // Climbs from the matching view to the first parent with a click listener; if find matched
        // nothing, view is null and the assertion fails with the text as its message.
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertNotNull(text, view);
        view.performClick();
    }

    /**
     * A depth-first search, in child index order, that returns the first TextView whose text
     * equals text exactly; contentEquals compares by content, so styled text matches too.
     */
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

    private static MovieWatchLimitDialogFragment waitForDialog(MoviePlayDetailActivity activity) {
        // A one-element array carries the result out of the lambda, which cannot assign a local.
        // Only a limit dialog whose view has been created counts, and if there are several, the
        // last one in the list wins.
        MovieWatchLimitDialogFragment[] found = new MovieWatchLimitDialogFragment[1];
        TestBackend.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof MovieWatchLimitDialogFragment && f.getView() != null) {
                    found[0] = (MovieWatchLimitDialogFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
