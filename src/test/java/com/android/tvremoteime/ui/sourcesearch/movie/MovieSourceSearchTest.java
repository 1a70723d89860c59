/*
 * Exercises the movie search screen against the test backend. setUp builds the screen and waits
 * for the hot-search heading, so every test starts from the loaded hot-search page. Results are
 * read from the fragment tagged "movieSearchResultFragmentTag", whose view is null until a search
 * has shown it. Search history is checked directly in the local database for the current user and
 * the movie source type, rather than on screen. Text lookup and card clicks reuse helpers from the
 * home-browse test.
 */
package com.android.tvremoteime.ui.sourcesearch.movie;

import static movie.home.HomeBrowseTest.cardOf;
import static movie.home.HomeBrowseTest.texts;
import static movie.home.HomeBrowseTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.SourceType;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestBackend;

/**
 * J8: movie search against the stub server — by keyword, by a hot word, from the search history,
 * clearing that history, and the refused empty keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieSourceSearchTest {
    /**
     * Screen under test, built anew in setUp for each test.
     */
    private MovieSourceSearchActivity activity;

    @Before
    public void setUp() {
        TestBackend.start();
        activity = Robolectric.buildActivity(MovieSourceSearchActivity.class).setup().get();
        TestBackend.waitFor(() -> texts(root()).contains("热搜榜"));
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private View root() {
        return activity.findViewById(R.id.layout_root);
    }

    /**
     * Returns null while no search has added the result fragment. The empty-keyword test relies on
     * this.
     */
    private View results() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("movieSearchResultFragmentTag");
        return fragment == null ? null : fragment.getView();
    }

    /**
     * Follows the user's path: text typed into the head field, then a click on the search button.
     */
    private void searchFor(String keyword) {
        ((EditText) activity.findViewById(R.id.head_input)).setText(keyword);
        TestBackend.click(activity.findViewById(R.id.head_search));
    }

    /**
     * Counts the rows stored for the current user id and the movie type value, so one search
     * keyword gives one row.
     */
    private int historyRows() {
        return TVLookDatabase.getInstance().getSearchHistoryDAO()
                .loadSearchHistoryByUserIdAndType(MyApplication.getUser().getUserId(), SourceType.Movie.getValue()).size();
    }

    @Test
    public void searchesByKeywordAndOpensAResult() {
        // The keyword matches one stub title and not the other, and the negative check shows the
        // list was filtered. Clicking the matching card must open the movie detail screen.
        searchFor("星际");
        TestBackend.waitFor(() -> texts(results()).contains("星际迷途"));
        assertFalse(texts(results()).contains("长河落日"));

        TestBackend.click(cardOf(results(), "星际迷途", R.id.layout));
        assertEquals(MoviePlayDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchesByAHotWord() {
        // A hot-word card on the start page runs a search for its word and also writes the word
        // into the input field.
        TestBackend.click(cardOf(root(), "小城故事", R.id.layout));
        TestBackend.waitFor(() -> texts(results()).contains("小城故事"));
        assertEquals("小城故事", ((EditText) activity.findViewById(R.id.head_input)).getText().toString());
    }

    @Test
    public void searchesAgainFromTheHistoryAndClearsItAfterTheConfirm() {
        searchFor("长河");
        TestBackend.waitFor(() -> texts(results()).contains("长河落日"));
        // History is written in the background, so the test waits for exactly one row before
        // clearing the field.
        TestBackend.waitFor(() -> historyRows() == 1);

        // Emptying the field brings the hot-search page back, now with the keyword in its history.
        TestBackend.click(activity.findViewById(R.id.head_input_clear));
        TestBackend.waitFor(() -> texts(root()).contains("长河"));
        // Clicking the stored keyword inside the history view runs the search again.
        TestBackend.click(withText(activity.findViewById(R.id.sl_search_history), "长河"));
        TestBackend.waitFor(() -> texts(results()).contains("长河落日"));

        TestBackend.click(activity.findViewById(R.id.head_input_clear));
        // The clear icon only opens a confirm dialog. The row count stays at one until that
        // dialog's positive button is pressed.
        TestBackend.click(activity.findViewById(R.id.iv_history_clear));
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment2");
        assertEquals(1, historyRows());
        TestBackend.click(confirm.getDialog().findViewById(R.id.positive));
        TestBackend.waitFor(() -> historyRows() == 0);
        // the emptied list reaches the page after the database
        TestBackend.waitFor(() -> activity.findViewById(R.id.rl_search_history).getVisibility() == View.GONE);
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        // The search button starts disabled on an empty field. A whitespace-only keyword is
        // refused by submitSearch, which returns false and shows the prompt toast. No result
        // fragment is added.
        assertFalse(activity.findViewById(R.id.head_search).isEnabled());
        ((EditText) activity.findViewById(R.id.head_input)).setText("   ");

        assertFalse(activity.submitSearch());
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        assertNull(results());
    }
}
