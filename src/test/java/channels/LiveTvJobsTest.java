/*
 * Runs the TV tab flows end to end under Robolectric against the stub backend. Each test can edit
 * the backend's data through startServer before the backend starts. Tests open TVMainActivity, the
 * channel play screen, channel search and the two custom source screens. They then wait for lists
 * to lay out or for the player to reach a stream URL built from the server base. tearDown stops
 * the backend and clears the system property that pointed it at the edited data.
 */
package channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestBackend.click;
import static testsupport.TestBackend.waitFor;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.gsyplay.TvLineLandLayoutVideo;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.ui.activity.CustomLiveSourceActivity;
import com.android.tvremoteime.ui.activity.CustomOnDemandSourceActivity;
import com.android.tvremoteime.ui.activity.PlayLiveSourceActivity;
import com.android.tvremoteime.ui.main.TVMainActivity;
import com.android.tvremoteime.ui.play.detail.channel.ChannelPlayDetailActivity;
import com.android.tvremoteime.ui.sourcesearch.channel2.ChannelSearch2Activity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.common.PlaybackSpeeds;
import app.common.WebControlServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import testsupport.TestBackend;

/**
 * J9 and J10 from the TV tab: categories and channels from the server into the database and the
 * lists, a channel playing its decrypted line and switching lines, channel search, and the two
 * custom sources.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTvJobsTest {

    /**
     * Server base URL from the latest startServer call; expected stream URLs are built from it.
     */
    private String base;

    @After
    public void tearDown() {
        TestBackend.stop();
        // Clearing the property keeps one test's edited data from reaching the next test.
        System.clearProperty("stubserver.data");
    }

    @Test
    public void categoriesAndChannelsComeFromTheServerAndAChannelOpens() throws Exception {
        // An empty edit runs the stock data unchanged.
        startServer(data -> {
        });
        TVMainActivity main = Robolectric.buildActivity(TVMainActivity.class).setup().get();
        // Opening the TV tab is what triggers loading categories and channels from the server.
        click(main.findViewById(R.id.layout_tv));
        RecyclerView categories = main.findViewById(R.id.rc_all_leve1);
        RecyclerView channels = main.findViewById(R.id.rc_all_leve2);
        // With stock data there are two categories, and the first one's list has two channels.
        laidOut(() -> categories.getChildCount() == 2 && channels.getChildCount() == 2);
        // The categories must also be stored through TVLookDatabase, not only shown.
        assertEquals(2, TVLookDatabase.getInstance().getTVCategoryDAO().loadTVCategorys().size());
        assertEquals("综合频道", title(channels, 0));

        // Selecting the second category replaces the channel list with its single channel.
        click(child(categories, 1));
        laidOut(() -> channels.getChildCount() == 1 && "东方卫视".equals(title(channels, 0)));
        click(child(channels, 0));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChannelPlayDetailActivity.class.getName(), open.getComponent().getClassName());
        // The channel screen is opened with the station number as an extra, here 101.
        assertEquals("101", open.getStringExtra("channelStationNumber"));
    }

    @Test
    public void aChannelPlaysItsDecryptedLineAndSwitchesLine() throws Exception {
        startServer(data -> {
        });
        // Opening station 1 directly, the player must reach live.m3u8 under media/c1, which is the
        // decrypted line.
        Intent intent = new Intent(MyApplication.getAppContext(), ChannelPlayDetailActivity.class)
                .putExtra("channelStationNumber", "1");
        ChannelPlayDetailActivity activity = Robolectric.buildActivity(ChannelPlayDetailActivity.class, intent).setup().get();
        TvLineLandLayoutVideo player = activity.findViewById(R.id.detail_player);
        waitFor(() -> TestBackend.playing(player, base + "media/c1/live.m3u8"));

        // Index 1 switches to the second line, so the player must move on to backup.m3u8.
        activity.onPlayMovie(1, null);
        waitFor(() -> TestBackend.playing(player, base + "media/c1/backup.m3u8"));
    }

    @Test
    public void aChannelWhoseStartAdHasNoPicturesStillPlays() throws Exception {
        // Removes playUrlList from the start ad of the second channel in the data, which is
        // station 5, so playback has to start without ad pictures.
        startServer(data -> data.getAsJsonArray("channels").get(1).getAsJsonObject()
                .getAsJsonObject("playAd").remove("playUrlList"));
        Intent intent = new Intent(MyApplication.getAppContext(), ChannelPlayDetailActivity.class)
                .putExtra("channelStationNumber", "5");
        ChannelPlayDetailActivity activity = Robolectric.buildActivity(ChannelPlayDetailActivity.class, intent).setup().get();
        TvLineLandLayoutVideo player = activity.findViewById(R.id.detail_player);
        waitFor(() -> TestBackend.playing(player, base + "media/c5/live.m3u8"));
    }

    @Test
    public void searchFindsChannelsAndOneOpens() throws Exception {
        startServer(data -> {
        });
        ChannelSearch2Activity search = Robolectric.buildActivity(ChannelSearch2Activity.class).setup().get();
        EditText input = search.findViewById(R.id.head_input);
        // The keyword is typed, then the search button is clicked; results go into the list inside
        // layout_fragment.
        input.setText("卫视");
        click(search.findViewById(R.id.head_search));
        // firstResult needs exactly one row, so the wait also rules out a list holding extra
        // results.
        laidOut(() -> "东方卫视".equals(firstResult(search)));

        // a second keyword gets its own results
        input.setText("综合");
        click(search.findViewById(R.id.head_search));
        laidOut(() -> "综合频道".equals(firstResult(search)));
        // Opens the only result of the second search, which must carry station number 1.
        click(results(search).getChildAt(0).findViewById(R.id.layout));
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(ChannelPlayDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("channelStationNumber"));
    }

    @Test
    public void customLiveSourcePlaysATypedAddressAndRefusesAnEmptyOne() throws Exception {
        // With androidIsOpenMoviePlayWebControl set to 1, a third category holding two custom
        // source entries appears.
        startServer(data -> data.getAsJsonObject("config").addProperty("androidIsOpenMoviePlayWebControl", "1"));
        TVMainActivity main = Robolectric.buildActivity(TVMainActivity.class).setup().get();
        click(main.findViewById(R.id.layout_tv));
        RecyclerView categories = main.findViewById(R.id.rc_all_leve1);
        RecyclerView channels = main.findViewById(R.id.rc_all_leve2);
        laidOut(() -> categories.getChildCount() == 3);
        click(child(categories, 2));
        laidOut(() -> channels.getChildCount() == 2);
        click(child(channels, 0));
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomLiveSourceActivity.class.getName(), live.getComponent().getClassName());

        CustomLiveSourceActivity custom = Robolectric.buildActivity(CustomLiveSourceActivity.class, live).setup().get();
        custom.findViewById(R.id.playHttpUrl).performClick();
        // With an empty address field, clicking play starts nothing.
        assertNull(shadowOf(custom).getNextStartedActivity());
        ((EditText) custom.findViewById(R.id.editTextTextPersonName)).setText(" " + base + "media/c5/live.m3u8 ");
        // The typed address has spaces around it; the intent extra must equal the trimmed
        // base-plus-path URL.
        custom.findViewById(R.id.playHttpUrl).performClick();
        Intent play = shadowOf(custom).getNextStartedActivity();
        assertEquals(base + "media/c5/live.m3u8", play.getStringExtra("liveSourcePath"));

        // Launching the player with that same intent must play the typed stream.
        PlayLiveSourceActivity player = Robolectric.buildActivity(PlayLiveSourceActivity.class, play).setup().get();
        TvLineLandLayoutVideo video = player.findViewById(R.id.detail_player);
        waitFor(() -> TestBackend.playing(video, base + "media/c5/live.m3u8"));

        // The main screen's list is still there, and its second entry opens the on-demand source
        // screen.
        click(child(channels, 1));
        assertEquals(CustomOnDemandSourceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onDemandSourceShowsItsAddressAsQrAndPlaysWhatIsSentThere() throws Exception {
        startServer(data -> {
        });
        // selectedSpeed is read by the on-demand screen as its address. With it empty, the screen
        // shows the failure text and no QR image, and the old value is restored afterwards.
        String started = PlaybackSpeeds.selectedSpeed;
        PlaybackSpeeds.selectedSpeed = "";
        CustomOnDemandSourceActivity none = Robolectric.buildActivity(CustomOnDemandSourceActivity.class).setup().get();
        assertEquals("地址获取失败，重启APP试试", ((TextView) none.findViewById(R.id.tv_address)).getText().toString());
        assertNull(((ImageView) none.findViewById(R.id.addressImageView)).getDrawable());
        PlaybackSpeeds.selectedSpeed = started;

        // WebControlServer.start leaves an http address in selectedSpeed, which the screen then
        // shows as text and as a QR bitmap.
        WebControlServer.start(MyApplication.getAppContext());
        String address = PlaybackSpeeds.selectedSpeed;
        assertTrue(address.startsWith("http://"));
        CustomOnDemandSourceActivity screen = Robolectric.buildActivity(CustomOnDemandSourceActivity.class).setup().get();
        assertEquals(address, ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.addressImageView)).getDrawable()).getBitmap());

        String stream = base + "media/c5/live.m3u8";
        // sent over loopback: the page listens on every interface of this machine
        String loopback = "http://127.0.0.1:" + android.net.Uri.parse(address).getPort() + "/";
        // A request to the page with a URL-encoded url parameter must make the app start
        // PlayLiveSourceActivity with that stream; the response is closed straight away.
        new OkHttpClient().newCall(new Request.Builder().url(loopback + "?url=" + URLEncoder.encode(stream, "UTF-8")).build())
                .execute().close();
        Intent[] play = new Intent[1];
        // The start is recorded on the Application rather than on an activity, so the test polls
        // its shadow until an intent appears.
        waitFor(() -> (play[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(PlayLiveSourceActivity.class.getName(), play[0].getComponent().getClassName());
        assertEquals(stream, play[0].getStringExtra("liveSourcePath"));
    }

    // ---- helpers ----

    private void startServer(Consumer<JsonObject> change) throws Exception {
        // Reads the stock stub data from stubs/server/data.json relative to the working directory,
        // applies the edit and writes the result to a temp file.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data);
        File file = File.createTempFile("stubdata", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set before TestBackend.start, so the server that starts reads the edited
        // file.
        System.setProperty("stubserver.data", file.getPath());
        base = TestBackend.start();
        TestBackend.onWifi();
    }

    private static RecyclerView results(ChannelSearch2Activity search) {
        // The results list sits inside layout_fragment, so it is looked up through that container.
        return search.findViewById(R.id.layout_fragment).findViewById(R.id.recyclerView);
    }

    private static String firstResult(ChannelSearch2Activity search) {
        RecyclerView list = results(search);
        // Returns null until exactly one row is present, so waits keep polling through empty or
        // stale lists.
        if (list == null || list.getChildCount() != 1) {
            return null;
        }
        return ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString();
    }

    /** Waits while frames run, for what only shows once the lists are laid out. */
    private static void laidOut(BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll advances the main looper 20 ms, letting queued layout and binding run
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static android.view.View child(RecyclerView list, int position) {
        // The holder for a position is null until that row is laid out, so this waits for it
        // before returning the row's view.
        laidOut(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when the position has no bound row yet, so callers polling with laidOut simply
        // retry.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString();
    }

}
