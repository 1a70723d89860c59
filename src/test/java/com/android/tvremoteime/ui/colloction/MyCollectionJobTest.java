/*
 * Drives the collection screen end to end against the test backend. Setup signs in and adds two
 * movie collections through the API. The tests then check the list, the search page within a tab,
 * selecting and deleting after the confirm dialog, and opening a title. They also check that
 * select-all deletes only the items of the current tab. After each UI action, the same API client
 * is used to confirm what the server now holds.
 */
package com.android.tvremoteime.ui.colloction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.request.AddCollectionRequest;
import com.android.tvremoteime.ui.collectionsearch.all.MyCollectionSearchAllActivity;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.yiqikan.tv.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ApiService;
import app.dialog.CollectionDeleteDialog;
import app.network.ApiClient;
import testsupport.TestBackend;

/**
 * J13 from the Me tab's collection screen: collections by tab, search within them, select and
 * delete after the confirm, open one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionJobTest {

    private ApiService api;

    @Before
    public void start() {
        TestBackend.start();
        TestBackend.signIn("13800000000");
        // A direct client on apiUrl2 lets the test seed and check server state without going
        // through the screens.
        api = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
        // Two movie collections, so the Movie tab starts with two rows.
        collect("Movie", "m1");
        collect("Movie", "m2");
    }

    @After
    public void stop() {
        TestBackend.stop();
    }

    @Test
    public void manageCollectionsFromTheCollectionScreen() {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView movies = waitForRows(activity, 2);
        assertEquals("星际迷途", name(movies, 0));

        // search within the tab
        TestBackend.click(activity.rightImageButton2);
        // Built from the captured intent, which carries the tab's type "Movie".
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCollectionSearchAllActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Movie", search.getStringExtra("collection_type"));
        MyCollectionSearchAllActivity searchPage = Robolectric.buildActivity(MyCollectionSearchAllActivity.class, search).setup().get();
        ((EditText) searchPage.findViewById(R.id.head_input)).setText("长河");
        TestBackend.click(searchPage.findViewById(R.id.head_search));
        RecyclerView found = waitForRows(searchPage, 1);
        assertEquals("长河落日", name(found, 0));
        ((EditText) searchPage.findViewById(R.id.head_input)).setText("星际");
        TestBackend.click(searchPage.findViewById(R.id.head_search));
        // The second search refills the same list, so it is polled until it shows 星际迷途.
        TestBackend.waitFor(() -> rowCount(found) == 1 && "星际迷途".equals(name(found, 0)));

        // select one and delete it after the confirm
        TestBackend.click(activity.rightImageButton);
        // rightImageButton has just turned on selection mode, so this click selects the first row
        // instead of opening it.
        TestBackend.click(row(movies, 0));
        TestBackend.click(activity.findViewById(R.id.bottom_delete));
        // The delete dialog is looked up by its fragment tag.
        CollectionDeleteDialog dialog = (CollectionDeleteDialog) activity.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment2");
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.positive).performClick();
        // After the confirm the list shrinks to the remaining title, and the server agrees that
        // only one Movie collection is left.
        TestBackend.waitFor(() -> rowCount(movies) == 1);
        assertEquals("长河落日", name(movies, 0));
        assertEquals(1, api.getCollectionList("Movie", "", 1, 20).blockingFirst().getData().getItems().size());

        // open the one left
        TestBackend.click(row(movies, 0));
        // Out of selection mode, a row click opens the title's detail page with its movieId; the
        // title left is m1.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoviePlayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("movieId"));
    }

    @Test
    public void selectAllDeletesOnlyTheCollectionsOfTheTab() {
        // A collection in the IpTv tab, which select-all on the Movie tab must leave untouched.
        collect("IpTv", "1");
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView movies = waitForRows(activity, 2);

        TestBackend.click(activity.rightImageButton);
        TestBackend.click(activity.findViewById(R.id.bottom_layout_select_all));
        // The delete label carries the number of selected rows, here 2.
        assertEquals(activity.getString(R.string.delete_with_count, 2), ((TextView) activity.findViewById(R.id.bottom_delete)).getText().toString());
        TestBackend.click(activity.findViewById(R.id.bottom_delete));
        ((CollectionDeleteDialog) activity.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment2"))
                .getView().findViewById(R.id.positive).performClick();

        TestBackend.waitFor(() -> rowCount(movies) == 0);
        // The IpTv collection survives the delete.
        assertEquals(1, api.getCollectionList("IpTv", "", 1, 20).blockingFirst().getData().getItems().size());
    }

    // ---- helpers ----

    private void collect(String type, String targetId) {
        AddCollectionRequest request = new AddCollectionRequest();
        request.setType(type);
        request.setTargetId(targetId);
        // Setup fails unless the server answers with result code 200.
        assertEquals(200, api.addCollection(request).blockingFirst().getResultCode());
    }

    /** The list of the visible page once it shows the given number of rows. */
    static RecyclerView waitForRows(FragmentActivity activity, int rows) {
        // A one-element array lets the lambda hand out the list it found.
        RecyclerView[] list = new RecyclerView[1];
        TestBackend.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only resumed fragments with a view are searched, so the list of a tab that is
                // not showing is skipped.
                if (f.getView() != null && f.isResumed() && f.getView().findViewById(R.id.recycler_view) != null) {
                    list[0] = f.getView().findViewById(R.id.recycler_view);
                    if (rowCount(list[0]) == rows) {
                        return true;
                    }
                }
            }
            return false;
        });
        // The list from the last poll, which had the wanted row count.
        return list[0];
    }

    static int rowCount(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        // Measuring at 1080×1920, laying out and idling binds the view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout);
    }

    static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.name)).getText().toString();
    }
}
