/*
 * Shows channel selection entries as tappable rows. The entry whose isSelect() is true gets the
 * ornament text color and the selected background drawable, and every other entry gets the main
 * content color and the unselected background. setItems replaces the whole list and redraws every
 * row. Each tap or long press is passed to ItemActionListener with the row's layout position.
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

public class ChannelPopupSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set from the parent in onCreateViewHolder and read in onBindViewHolder for colors and
     * drawables. This works because RecyclerView creates a holder before it binds one.
     */
    private Context context;
    private ItemActionListener listener;
    private List<ChannelSelectionItem> items;

    public void setItems(List<ChannelSelectionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows show before setItems is first called.
        return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView only binds positions from 0 to getItemCount()-1, so items is non-null
        // whenever this runs.
        ChannelSelectionItem item = this.items.get(position);
        ChannelPopupViewHolder viewHolder = (ChannelPopupViewHolder) holder;
        viewHolder.bind(item);

        viewHolder.nameView.setText(StringUtils.emptyIfNull(item.getName()));
        // Text color and background both follow isSelect(), so a selection change shows only after
        // the row is bound again, for example through setItems.
        viewHolder.nameView.setTextColor(item.isSelect() ? ContextCompat.getColor(this.context, R.color.ornament_color) : ContextCompat.getColor(this.context, R.color.main_content_text_color));
        viewHolder.layout.setBackground(item.isSelect()
                ? ContextCompat.getDrawable(this.context, R.drawable.rectangle_movie_selection_background_selected)
                : ContextCompat.getDrawable(this.context, R.drawable.rectangle_movie_selection_background_unselect));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_popup_selection_adapter_item, parent, false);
        // The holder keeps the listener set at this moment, but its click handlers read the
        // adapter's field. A later setListener therefore still reaches rows that already exist.
        RecyclerView.ViewHolder viewHolder = new ChannelPopupViewHolder(view, this.listener);
        return viewHolder;
    }

    public class ChannelPopupViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout layout;
        private TextView nameView;
        private ChannelSelectionItem item;
        private ItemActionListener listener;

        public ChannelPopupViewHolder(@NonNull View itemView, ItemActionListener listener) {
            super(itemView);
            this.bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View view) {
            this.layout = view.findViewById(R.id.layout);
            this.nameView = view.findViewById(R.id.name);

            layout.setOnClickListener((child) -> {
                this.onItemClick(child);
            });
            // Returning true marks the long press as consumed, so Android does not also fire the
            // click handler for the same gesture.
            layout.setOnLongClickListener((child) -> {
                return this.onItemLongClick(child);
            });

        }

        private void onItemClick(View view) {
            if (ChannelPopupSelectionAdapter.this.listener != null) {
                // getLayoutPosition gives the row's position as of the latest layout pass, and
                // that number is what the listener receives.
                ChannelPopupSelectionAdapter.this.listener.onItemClick(view, this.getLayoutPosition());
            }
        }

        private boolean onItemLongClick(View view) {
            if (ChannelPopupSelectionAdapter.this.listener != null) {
                ChannelPopupSelectionAdapter.this.listener.onItemLongClick(view, this.getLayoutPosition());
            }
            return true;
        }

        public void bind(ChannelSelectionItem item) {
            this.item = item;
        }
    }

    /**
     * Row callbacks; position is the row's layout position in the adapter's list, not an id of the
     * entry.
     */
    public interface ItemActionListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
