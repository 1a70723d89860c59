/*
 * Shows a user's submitted feedback entries in a RecyclerView, each row with its type, creation
 * time, the user's text and the reply, plus a "no more" footer row. Each item's own view type
 * value picks the layout: the noMore value builds a CategoryViewHolder, and every other value
 * builds a feedback row. The Context is captured in onCreateViewHolder and reused in
 * onBindViewHolder to format the reply string, so binding relies on a holder having been created
 * first.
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

import app.util.DateFormatter;
import app.util.StringUtils;

import viewholders.CategoryViewHolder;

import com.android.tvremoteime.bean.enums.BaseRecyclerViewItemType;
import com.android.tvremoteime.mode.result.FeedbackItemResult;
import com.yiqikan.tv.mobile.R;

import java.util.List;

public class FeedbackResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<FeedbackItemResult> feedbackResults;
    private FeedbackResultListener listener;

    public interface FeedbackResultListener {

    }

    public class FeedbackResultViewHolder extends RecyclerView.ViewHolder{

        private ConstraintLayout layout;

        private TextView typeView;
        private TextView timeView;
        private TextView contentView;
        private TextView replyView;

        private FeedbackItemResult item;
        //监听器
        private FeedbackResultListener listener;

        public FeedbackResultViewHolder(View itemView, FeedbackResultListener listener)
        {
            super(itemView);

            bindViews(itemView);

            this.listener = listener;
        }


        private void bindViews(View itemView)
        {
            layout = itemView.findViewById(R.id.layout);
            typeView = itemView.findViewById(R.id.type_name);
            timeView = itemView.findViewById(R.id.create_time);
            contentView = itemView.findViewById(R.id.user_content);
            replyView = itemView.findViewById(R.id.replyContent);
        }

        /**
         * Keeps the bound item on the holder; the row's text views are filled by the adapter, not
         * here.
         */
        public void setItem(FeedbackItemResult item) {
            this.item = item;
        }

    }

    public FeedbackResultAdapter() {
    }

    /**
     * Only swaps the list reference; no change notification is sent, so the caller must notify the
     * adapter for the rows to refresh.
     */
    public void setFeedbackResults(List<FeedbackItemResult> feedbackResults) {
        this.feedbackResults = feedbackResults;
    }


    @Override
    public int getItemCount() {
        // A null or empty list both yield zero rows, so RecyclerView never asks to bind against a
        // null list.
        if (feedbackResults != null && feedbackResults.size() > 0) {
            return feedbackResults.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions or a null list fall back to the base type, which
        // onCreateViewHolder treats as a normal feedback row.
        if (feedbackResults != null && position >=0 && position < feedbackResults.size()){
            return feedbackResults.get(position).getViewItemType().getValue();
        } else {
            return BaseRecyclerViewItemType.base.getValue();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The item is fetched before the holder type check, so footer rows still need a matching
        // entry in the list at this position.
        FeedbackItemResult feedbackResultItem = feedbackResults.get(position);
        // CategoryViewHolder (noMore) rows get no binding here.
        if(viewHolder instanceof FeedbackResultViewHolder) {
            FeedbackResultViewHolder holder = (FeedbackResultViewHolder) viewHolder;
            holder.setItem(feedbackResultItem);
            holder.typeView.setText(StringUtils.emptyIfNull(feedbackResultItem.getFeedbackType()));
            holder.timeView.setText(DateFormatter.formatDate(feedbackResultItem.getCreateTime()));
            holder.contentView.setText(StringUtils.emptyIfNull(feedbackResultItem.getUserContent()));
            // Fills the reply format string with the reply content, using an empty string when the
            // content is null.
            holder.replyView.setText(context.getString(R.string.feedback_reply_text, StringUtils.emptyIfNull(feedbackResultItem.getContent())));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        View itemView;

        //从资源中定义的布局xml获取view组件容器
        if(viewType == BaseRecyclerViewItemType.noMore.getValue()) {
            itemView = inflater.inflate(R.layout.no_more_adapter_item, parent, false);
            holder = new CategoryViewHolder(itemView);
        } else {
            itemView = inflater.inflate(R.layout.feedback_result_list_adapter_item, parent, false);
            holder = new FeedbackResultViewHolder(itemView, listener);
        }

        return holder;
    }

}
