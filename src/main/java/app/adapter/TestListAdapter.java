/*
 * Shows a list of Test2Item rows in a single layout, each sized from the item's own height. Each
 * row first shows the type title. A posted update then appends the TextView's measured width and
 * the item's computed width, so the two can be compared on screen.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.mode.Test2Item;
import com.yiqikan.tv.mobile.R;

import java.util.List;

public class TestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Test2Item> items;
    private TestClickListener listener;

    /**
     * getWidth is only meaningful after layout, which is why this runs from a posted runnable. For
     * example, title "A", a 320 px view and an item width of 300 produce "A\nview= 320\ncalc=
     * 300".
     */
    private static void updateTitleText(Test2Item item, TestViewHolder testViewHolder) {
        int size = testViewHolder.textView.getWidth();
        String value = item.getTypeTitle();

        value += "\nview= " + size;
        value += "\ncalc= " + item.getItemWidth();
        testViewHolder.textView.setText(value);
    }

    /**
     * Makes no change for a null item or a non-positive width; otherwise sets only the height to
     * the item's height.
     */
    private void applyItemHeight(ViewGroup layout, Test2Item item) {
        if (item == null || item.getItemWidth() <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height = item.getItemHeight();
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Notifies the whole data set, so every visible row rebinds. A null list shows as empty.
     */
    public void setItems(List<Test2Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(TestClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The plain title is set first so the row has text before the posted update appends the
        // two widths.
        Test2Item item = this.items.get(position);
        TestViewHolder testViewHolder = ((TestViewHolder)holder);

        testViewHolder.setItem(item);
        applyItemHeight(testViewHolder.layout, item);

        testViewHolder.textView.setText(item.getTypeTitle());
        // Posting delays the width read until after the pending layout pass, when the TextView has
        // its real size.
        testViewHolder.textView.post(() -> updateTitleText(item, testViewHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // There is only one view type, so every row uses this layout and viewType is ignored.
        View itemView = inflater.inflate(R.layout.test_3_list_adapter_item, parent, false);
        return new TestViewHolder(itemView, listener);
    }

    public static interface TestClickListener{}

    public class TestViewHolder extends RecyclerView.ViewHolder {

        private Test2Item item;
        private ConstraintLayout layout;
        private TextView textView;

        private TestClickListener listener;

        public TestViewHolder(@NonNull View itemView, TestClickListener listener) {
            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View v) {
            layout = (ConstraintLayout) v.findViewById(R.id.layout);
            textView = (TextView) v.findViewById(R.id.textView);
        }

        public void setItem(Test2Item item) {
            this.item = item;
        }
    }
}
