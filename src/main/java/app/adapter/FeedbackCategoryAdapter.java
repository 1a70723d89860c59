/*
 * Shows feedback categories as a RecyclerView list, one row per item labelled with its type's
 * description, and reports row taps to a listener. The caller sets the items and the listener.
 * Each holder keeps the listener it was given when created and passes back the tapped view and the
 * row's layout position.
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

import com.android.tvremoteime.mode.FeedbackCategoryItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

public class FeedbackCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FeedbackCategoryItem> items;
    private FeedbackCategoryListener listener;

    /**
     * Only swaps the reference; the caller must notify the adapter afterwards for rows to redraw.
     */
    public void setItems(List<FeedbackCategoryItem> items) {
        this.items = items;
    }

    public void setListener(FeedbackCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so onBindViewHolder never reads from a null list.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeedbackCategoryItem item = items.get(position);
        FeedbackCategoryViewHolder tempHolder = (FeedbackCategoryViewHolder) holder;
        tempHolder.setItem(item);
        // Each item needs a non-null type, since its description is read without a check.
        tempHolder.nameText.setText(item.getType().getDescription());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.feedback_category_list_adapter_item, parent, false);
        // The listener is copied into the holder here, so setListener must run before rows are
        // created for their taps to be reported.
        return new FeedbackCategoryViewHolder(view, listener);
    }

    public interface FeedbackCategoryListener {
        void onItemClick(View view, int position);
    }

    public class FeedbackCategoryViewHolder extends RecyclerView.ViewHolder {
        private FeedbackCategoryListener listener;
        private FeedbackCategoryItem item;

        private ConstraintLayout layout;
        private TextView nameText;

        public FeedbackCategoryViewHolder(@NonNull View itemView, FeedbackCategoryListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);
            nameText = itemView.findViewById(R.id.name);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getLayoutPosition is the row's place after the latest layout pass, which
                        // is the index the listener receives.
                        listener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(FeedbackCategoryItem item) {
            this.item = item;
        }
    }
}
