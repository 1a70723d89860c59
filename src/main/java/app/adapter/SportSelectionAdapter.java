/*
 * Shows selectable sport entries in a RecyclerView with the same flow as the movie type list.
 * setItems stores the list and refreshes all rows, and each bind styles the name by the item's
 * selected flag. Clicks and long clicks reach the adapter's listener with the row's layout
 * position. The items carry the selection, so repainting after a change means updating an item's
 * flag and calling setItems or a notify method.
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

import com.android.tvremoteime.mode.SportSelectionItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import app.util.StringUtils;

public class SportSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SportSelectionItem> items;
    private Context context;
    private SportSelectionListener listener;

    /**
     * notifyDataSetChanged redraws every row after the list is swapped; a null list gives zero
     * rows through getItemCount.
     */
    public void setItems(List<SportSelectionItem> items){
        this.items = items;
        this.notifyDataSetChanged();
    }
    private int selectedIndex = -1;
    public void setListener(SportSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever builds SportSelectionViewHolder.
        SportSelectionItem item = items.get(position);
        SportSelectionViewHolder realHolder = (SportSelectionViewHolder) holder;
        realHolder.setItem(item);
        realHolder.name.setText(StringUtils.emptyIfNull(item.getName()));
        // The colour and background are chosen from isSelect and rewritten on each bind, because a
        // reused row would otherwise keep the prior item's styling.
        realHolder.name.setTextColor(ContextCompat.getColor(this.context, item.isSelect() ? R.color.ornament_color : R.color.main_content_text_color));
        realHolder.container.setBackground(ContextCompat.getDrawable(this.context, item.isSelect() ? R.drawable.rectangle_movie_selection_background_selected : R.drawable.rectangle_movie_selection_background_unselect));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder; RecyclerView creates a holder before binding it, so the field
        // is set by then.
        this.context = parent.getContext();

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.movie_selection_adapter_item, parent, false);

        return new SportSelectionViewHolder(itemView, this.listener);
    }

    public interface SportSelectionListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public class SportSelectionViewHolder extends RecyclerView.ViewHolder {

        private SportSelectionItem item;
        private SportSelectionListener listener;
        private ConstraintLayout container;
        private TextView name;

        public SportSelectionViewHolder(View itemView, SportSelectionListener listener) {
            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View itemView) {
            container = itemView.findViewById(R.id.layout);
            name = itemView.findViewById(R.id.name);

            container.setOnClickListener(view -> SportSelectionViewHolder.this.onClick(view));
            container.setOnLongClickListener(view -> SportSelectionViewHolder.this.onLongClick(view));
        }

        private void onClick(View view) {
            // Reads the adapter's listener at tap time, so a listener set after rows exist still
            // receives clicks. The position may be -1 while a layout is pending.
            if (SportSelectionAdapter.this.listener != null) {
                SportSelectionAdapter.this.listener.onItemClick(view, getLayoutPosition());
            }
        }

        private boolean onLongClick(View view) {
            if (SportSelectionAdapter.this.listener != null) {
                SportSelectionAdapter.this.listener.onItemLongClick(view, getLayoutPosition());
            }
            // Returning true marks the long press as handled, so the click listener does not fire
            // for it.
            return true;
        }

        public void setItem(SportSelectionItem item) {
            this.item = item;
        }
    }
}
