/*
 * Shows channel selection entries as rows. Only the name text is filled in, but the name, time and
 * status texts are all recolored, and the background is switched to mark the entry whose
 * isSelect() is true. setItems replaces the list and redraws every row. Taps and long presses go
 * to ChannelSelectionListener with the row's layout position.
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

public class ChannelSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set in onCreateViewHolder before any bind, then read in onBindViewHolder to resolve colors
     * and drawables.
     */
    private Context context;
    private ChannelSelectionListener listener;
    private List<ChannelSelectionItem> items;
    private int selectedPosition = -1;

    public void setItems(List<ChannelSelectionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(ChannelSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is shown until setItems supplies entries.
        return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChannelSelectionItem item = this.items.get(position);
        ChannelSelectionViewHolder viewHolder = (ChannelSelectionViewHolder) holder;
        viewHolder.bind(item);

        viewHolder.nameView.setText(StringUtils.emptyIfNull(item.getName()));
        // Name, time, status and background all switch together on isSelect(). Time and status get
        // only a color here, so their text stays as the inflated layout holds it.
        viewHolder.nameView.setTextColor(item.isSelect() ? ContextCompat.getColor(this.context, R.color.ornament_color) : ContextCompat.getColor(this.context, R.color.main_content_text_color));
        viewHolder.timeView.setTextColor(item.isSelect() ? ContextCompat.getColor(this.context, R.color.ornament_color) : ContextCompat.getColor(this.context, R.color.main_content_text_color));
        viewHolder.statusView.setTextColor(item.isSelect() ? ContextCompat.getColor(this.context, R.color.ornament_color) : ContextCompat.getColor(this.context, R.color.main_content_text_color));
        viewHolder.layout.setBackground(item.isSelect()
                ? ContextCompat.getDrawable(this.context, R.drawable.rectangle_movie_selection_background_selected)
                : ContextCompat.getDrawable(this.context, R.drawable.rectangle_movie_selection_background_unselect));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView creates a holder before binding it, so context is set by the time
        // onBindViewHolder needs it.
        this.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_selection_adapter_item, parent, false);
        // The holder stores this listener, but its click handlers read the adapter's field at
        // click time, so setListener takes effect for existing rows too.
        ChannelSelectionViewHolder viewHolder = new ChannelSelectionViewHolder(view, this.listener);
        return viewHolder;
    }

    public class ChannelSelectionViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout layout;
        private TextView nameView;
        private TextView timeView;
        private TextView statusView;
        private ChannelSelectionItem item;
        private ChannelSelectionListener listener;

        public ChannelSelectionViewHolder(@NonNull View itemView, ChannelSelectionListener listener) {
            super(itemView);
            this.bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View view) {
            this.layout = view.findViewById(R.id.layout);
            this.nameView = view.findViewById(R.id.name);
            this.timeView = view.findViewById(com.youth.banner.R.id.time);
            this.statusView = view.findViewById(R.id.status);

            layout.setOnClickListener((child) -> {
                this.onItemClick(child);
            });
            // Returning true consumes the long press, so the click handler does not also run for
            // that gesture.
            layout.setOnLongClickListener((child) -> {
                return this.onItemLongClick(child);
            });

        }

        private void onItemClick(View view) {
            if (ChannelSelectionAdapter.this.listener != null) {
                // The listener receives the position from the latest layout pass, which matches
                // the index in items.
                ChannelSelectionAdapter.this.listener.onItemClick(view, this.getLayoutPosition());
            }
        }

        private boolean onItemLongClick(View view) {
            if (ChannelSelectionAdapter.this.listener != null) {
                ChannelSelectionAdapter.this.listener.onItemLongClick(view, this.getLayoutPosition());
            }
            return true;
        }

        public void bind(ChannelSelectionItem item) {
            this.item = item;
        }
    }

    /**
     * Row callbacks keyed by layout position in the current list.
     */
    public interface ChannelSelectionListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
