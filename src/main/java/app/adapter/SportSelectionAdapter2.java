/*
 * Shows sport selection entries as named rows. Only the text color marks selection: the ornament
 * color when isSelect() is true and white otherwise, with no background change. setItems replaces
 * the list and redraws every row. Taps and long presses go to SportSelectionListener with the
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.mode.SportSelectionItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import app.util.StringUtils;

public class SportSelectionAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SportSelectionListener listener;
    private List<SportSelectionItem> items;
    /**
     * Set in onCreateViewHolder, which RecyclerView runs before any bind, then used in
     * onBindViewHolder to resolve colors.
     */
    private Context context;

    public void setItems(List<SportSelectionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(SportSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows show until setItems is called.
        return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SportSelectionItem item = this.items.get(position);
        SportSelectionViewHolder viewHolder = (SportSelectionViewHolder) holder;
        viewHolder.bind(item);

        viewHolder.nameView.setText(StringUtils.emptyIfNull(item.getName()));
        // Only the text color reflects isSelect(). The background keeps whatever the inflated
        // layout defines.
        viewHolder.nameView.setTextColor(item.isSelect() ? ContextCompat.getColor(this.context, R.color.ornament_color) : ContextCompat.getColor(this.context, com.just.agentweb.R.color.white));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_operation_episode_adapter_item, parent, false);
        // The holder keeps this listener, but its handlers read the adapter's current field, so a
        // later setListener reaches existing rows.
        SportSelectionViewHolder viewHolder = new SportSelectionViewHolder(view, this.listener);
        return viewHolder;
    }

    public class SportSelectionViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout layout;
        private TextView nameView;
        private SportSelectionItem item;
        private SportSelectionListener listener;

        public SportSelectionViewHolder(@NonNull View itemView, SportSelectionListener listener) {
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
            // Returning true consumes the long press, so no click fires for the same gesture.
            layout.setOnLongClickListener((child) -> {
                return this.onItemLongClick(child);
            });

        }

        private void onItemClick(View view) {
            if (SportSelectionAdapter2.this.listener != null) {
                // The row's position from the latest layout pass is what the listener receives.
                SportSelectionAdapter2.this.listener.onItemClick(view, this.getLayoutPosition());
            }
        }

        private boolean onItemLongClick(View view) {
            if (SportSelectionAdapter2.this.listener != null) {
                SportSelectionAdapter2.this.listener.onItemLongClick(view, this.getLayoutPosition());
            }
            return true;
        }

        public void bind(SportSelectionItem item) {
            this.item = item;
        }
    }

    /**
     * Row callbacks keyed by layout position in the current list.
     */
    public interface SportSelectionListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
