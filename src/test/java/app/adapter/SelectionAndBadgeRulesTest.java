/*
 * Checks two view-binding rules under Robolectric with a plain Application.
 * ChannelSelectionAdapter rows are created and bound by hand, and the name and status text colors
 * are compared with the main content and ornament colors. A listener set only after binding must
 * still get both click and long click from the row layout. MovieInfoBinder.bindScoreAndEpisode is
 * called twice on the same four views to show that its flags drive text and visibility, and that
 * the second bind overrides what the first set.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.mode.ChannelSelectionItem;
import com.yiqikan.tv.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.playback.MovieInfoBinder;

/**
 * Selection rows follow the item's select flag, and clicks reach a listener set after the rows
 * exist; the score/episode badges follow their own flags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectionAndBadgeRulesTest {

    /**
     * Builds a channel item with only its name and select flag set.
     */
    private static ChannelSelectionItem channel(String name, boolean select) {
        ChannelSelectionItem item = new ChannelSelectionItem();
        item.setName(name);
        item.setSelect(select);
        return item;
    }

    @Test
    public void selectedRowIsHighlightedAndClicksReachALaterListener() {
        Application app = RuntimeEnvironment.getApplication();
        ChannelSelectionAdapter adapter = new ChannelSelectionAdapter();
        // The first item is unselected and the second selected, so positions 0 and 1 cover both
        // color cases.
        adapter.setItems(Arrays.asList(channel("CCTV-1", false), channel("CCTV-5", true)));
        FrameLayout parent = new FrameLayout(app);

        // Holders are created with viewType 0 and bound directly, without a RecyclerView, so no
        // layout pass is needed to read their views.
        RecyclerView.ViewHolder plain = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(plain, 0);
        RecyclerView.ViewHolder selected = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(selected, 1);

        TextView plainName = plain.itemView.findViewById(R.id.name);
        TextView selectedName = selected.itemView.findViewById(R.id.name);
        assertEquals("CCTV-1", plainName.getText().toString());
        // The unselected name keeps the main content color, while both the name and the status of
        // the selected row take the ornament color.
        assertEquals(ContextCompat.getColor(app, R.color.main_content_text_color), plainName.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(app, R.color.ornament_color), selectedName.getCurrentTextColor());
        TextView selectedStatus = selected.itemView.findViewById(R.id.status);
        assertEquals(ContextCompat.getColor(app, R.color.ornament_color), selectedStatus.getCurrentTextColor());

        List<String> clicks = new ArrayList<>();
        // The listener is attached after both rows are bound, so the adapter has to reach it at
        // click time rather than only at bind time.
        adapter.setListener(new ChannelSelectionAdapter.ChannelSelectionListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicks.add("click");
            }

            @Override
            public void onItemLongClick(View view, int position) {
                clicks.add("long");
            }
        });
        View row = selected.itemView.findViewById(R.id.layout);
        row.performClick();
        // performLongClick returns true only when a long-click handler reports the event as
        // handled.
        assertTrue(row.performLongClick());
        assertEquals(Arrays.asList("click", "long"), clicks);
    }

    @Test
    public void scoreAndEpisodeBadgesFollowTheirFlags() {
        Application app = RuntimeEnvironment.getApplication();
        TextView score = new TextView(app);
        TextView episode = new TextView(app);
        ConstraintLayout scoreLayout = new ConstraintLayout(app);
        ConstraintLayout episodeLayout = new ConstraintLayout(app);

        // After the four views come score text 8.5, three flags true, episode count 24 and a final
        // flag false. The result is that score and its layout show, episode shows the all-episodes
        // string with 24, and the episode layout is gone.
        MovieInfoBinder.bindScoreAndEpisode(score, scoreLayout, episode, episodeLayout, "8.5", true, true, true, 24, false);
        assertEquals(app.getString(R.string.movie_layout_score_text, "8.5"), score.getText().toString());
        assertEquals(View.VISIBLE, score.getVisibility());
        assertEquals(View.VISIBLE, scoreLayout.getVisibility());
        assertEquals(app.getString(R.string.movie_episode_all, 24), episode.getText().toString());
        assertEquals(View.VISIBLE, episode.getVisibility());
        assertEquals(View.GONE, episodeLayout.getVisibility());

        // the same views rebound for an unfinished series without a score
        MovieInfoBinder.bindScoreAndEpisode(score, scoreLayout, episode, episodeLayout, null, false, false, false, 7, true);
        // With a null score and the first three flags false, both score views are hidden. The
        // final flag true switches the episode text to the waiting string with 7, hides the
        // episode text and shows the episode layout.
        assertEquals(View.GONE, score.getVisibility());
        assertEquals(View.GONE, scoreLayout.getVisibility());
        assertEquals(app.getString(R.string.movie_episode_wait, 7), episode.getText().toString());
        assertEquals(View.GONE, episode.getVisibility());
        assertEquals(View.VISIBLE, episodeLayout.getVisibility());
    }
}
