/*
 * Shows channel episode entries as a RecyclerView list of names, colouring the selected entry with
 * the ornament colour and every other entry white. Callers push a new list with setItems, which
 * redraws every row. They register one listener, which gets the layout position on click and on
 * long click. The Context used for colour lookup is captured when a row view is inflated, so
 * binding depends on a holder having been created first.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.mode.ChannelSelectionItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import app.util.StringUtils;

public class ChannelEpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ChannelSelectionItem> items;

    /**
     * Stores the caller's list itself and refreshes all rows. Later changes to that same list
     * appear only after another notify call.
     */
    public void setItems(List<ChannelSelectionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private Context context;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is ever
        // called.
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChannelSelectionItem channelSelectionItem = items.get(position);
        EpisodeViewHolder viewHolder = (EpisodeViewHolder) holder;
        viewHolder.setItem(channelSelectionItem);
        viewHolder.name.setText(StringUtils.emptyIfNull(channelSelectionItem.getName()));

        // Both branches set a colour because recycled views keep the colour of the row they showed
        // before. For example, a view reused from a selected item would otherwise stay
        // highlighted.
        if (channelSelectionItem.isSelect()) {
            viewHolder.name.setTextColor(ContextCompat.getColor(context, R.color.ornament_color));
        } else {
            viewHolder.name.setTextColor(ContextCompat.getColor(context, com.just.agentweb.R.color.white));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which RecyclerView calls only after it has created a holder,
        // so context is set by the time it is read.
        context = parent.getContext();
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_operation_episode_adapter_item, parent, false);
        return new EpisodeViewHolder(contentView, listener);
    }


    public class EpisodeViewHolder extends RecyclerView.ViewHolder {
        private ChannelSelectionItem item;
        private ConstraintLayout layout;
        private TextView name;

        private OnItemClickListener listener;

        public EpisodeViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        public void setItem(final ChannelSelectionItem item) {
            this.item = item;
        }

        private void bindViews(View rootView) {
            layout = rootView.findViewById(R.id.layout);
            name = rootView.findViewById(R.id.name);

            layout.setOnClickListener(v -> handleClick(v));
            layout.setOnLongClickListener(v -> handleLongClick(v));
        }

        // Clicks go to the adapter's current listener, not the one passed at creation.
        private void handleClick(View view) {
            if (ChannelEpisodeAdapter.this.listener != null) {
                ChannelEpisodeAdapter.this.listener.onItemClick(view, getLayoutPosition());
            }
        }

        /**
         * Returning true consumes the long press, so no ordinary click is delivered after it.
         */
        private boolean handleLongClick(View v) {
            if (ChannelEpisodeAdapter.this.listener != null) {
                ChannelEpisodeAdapter.this.listener.onItemLongClick(v, getLayoutPosition());
            }
            return true;
        }
    }


    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


}
