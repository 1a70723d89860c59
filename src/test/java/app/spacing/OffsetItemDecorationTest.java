/*
 * Builds a three-row vertical RecyclerView whose OffsetItemDecoration takes a position-to-Rect
 * provider, then measures and lays it out at 500 by 500. It reads each row's decoration insets
 * back from the LinearLayoutManager and checks where row 2 is placed.
 */
package app.spacing;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * OffsetItemDecoration: each row gets the rect its provider returns for the row's position; a null
 * rect gives no offsets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OffsetItemDecorationTest {

    @Test
    public void rowsTakeTheProviderRectOfTheirPositionAndNullMeansNone() {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView recyclerView = new RecyclerView(app);
        LinearLayoutManager layoutManager = new LinearLayoutManager(app);
        recyclerView.setLayoutManager(layoutManager);
        // Position 1 yields null; the others give left position + 1, top 10 * position, right 3
        // and bottom 4, so row 0 gets (1, 0, 3, 4) and row 2 gets (3, 20, 3, 4).
        recyclerView.addItemDecoration(new OffsetItemDecoration(position ->
                position == 1 ? null : new Rect(position + 1, 10 * position, 3, 4)));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                // Every row is 100 by 20, which is the 20 per row in the stacking sum below.
                view.setLayoutParams(new RecyclerView.LayoutParams(100, 20));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Three rows of at most 44 pixels each fit in 500, so all of them are laid out and
                // have views.
                return 3;
            }
        });
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        // Measure and layout create and place the rows; the decoration offsets are only applied
        // during this pass.
        recyclerView.layout(0, 0, 500, 500);

        assertEquals(3, recyclerView.getChildCount());
        View row0 = layoutManager.findViewByPosition(0);
        View row1 = layoutManager.findViewByPosition(1);
        View row2 = layoutManager.findViewByPosition(2);
        assertEquals(1, layoutManager.getLeftDecorationWidth(row0));
        assertEquals(0, layoutManager.getTopDecorationHeight(row0));
        assertEquals(3, layoutManager.getRightDecorationWidth(row0));
        assertEquals(4, layoutManager.getBottomDecorationHeight(row0));
        // The null rect for row 1 leaves all four sides at 0.
        assertEquals(0, layoutManager.getLeftDecorationWidth(row1));
        assertEquals(0, layoutManager.getTopDecorationHeight(row1));
        assertEquals(0, layoutManager.getRightDecorationWidth(row1));
        assertEquals(0, layoutManager.getBottomDecorationHeight(row1));
        assertEquals(3, layoutManager.getLeftDecorationWidth(row2));
        assertEquals(20, layoutManager.getTopDecorationHeight(row2));
        // rows are stacked with their offsets: row 0 (0 + 20 + 4), row 1 (20), then row 2's top 20
        assertEquals(24 + 20 + 20, row2.getTop());
    }
}
