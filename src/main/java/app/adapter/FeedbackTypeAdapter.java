/*
 * Lists selectable feedback types in a RecyclerView, one row per type showing its description. A
 * tap on a row's layout is forwarded to the OnFeedbackTypeClickListener with the row's layout
 * position. Every row uses the same layout and holder, so onBindViewHolder casts unconditionally.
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

import com.android.tvremoteime.mode.FeedbackTypeItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

public class FeedbackTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<FeedbackTypeItem> feedbackTypes;
    private OnFeedbackTypeClickListener listener;

    public interface OnFeedbackTypeClickListener {
        void onItemClick(View view, int position);
    }

    public class FeedbackTypeViewHolder extends RecyclerView.ViewHolder{

        private ConstraintLayout layout;
        private TextView nameView;
        private FeedbackTypeItem item;
        //监听器
        private OnFeedbackTypeClickListener listener;

        /**
         * The listener is copied into the holder at construction; a listener set on the adapter
         * after holders exist does not reach them.
         */
        public FeedbackTypeViewHolder(View itemView, OnFeedbackTypeClickListener listener)
        {
            super(itemView);

            bindViews(itemView);

            this.listener = listener;
        }


        private void bindViews(View itemView)
        {
            layout = itemView.findViewById(R.id.layout);
            nameView = itemView.findViewById(R.id.name);

            // The click handler reads the holder's listener field at click time, so assigning it
            // after bindViews in the constructor still takes effect, and a null listener makes the
            // tap a no-op.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }


        public void setItem(FeedbackTypeItem item) {
            this.item = item;
        }

    }

    public FeedbackTypeAdapter() {
    }

    /**
     * Replaces the list reference without notifying; the caller refreshes the adapter.
     */
    public void setFeedbackTypes(List<FeedbackTypeItem> feedbackTypes) {
        this.feedbackTypes = feedbackTypes;
    }

    /**
     * Must be called before the first rows are created, since only holders built afterwards
     * capture this listener.
     */
    public void setOnItemClickListener(OnFeedbackTypeClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report zero rows.
        if (feedbackTypes != null && feedbackTypes.size() > 0) {
            return feedbackTypes.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        FeedbackTypeItem feedbackTypeItem = feedbackTypes.get(position);
        FeedbackTypeViewHolder holder = (FeedbackTypeViewHolder) viewHolder;
        holder.setItem(feedbackTypeItem);
        // The label is the item type's description text.
        holder.nameView.setText(feedbackTypeItem.getType().getDescription());


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feedback_type_list_adapter_item, parent, false);
        FeedbackTypeViewHolder holder = new FeedbackTypeViewHolder(itemView, listener);

        return holder;
    }

}
