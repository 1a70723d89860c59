/*
 * Shows movie selection entries as named rows. The entry whose isSelect() is true gets the
 * ornament text color and the selected background, and the rest get the main content color and the
 * unselected background. setItems replaces the list and redraws every row. Taps and long presses
 * go to MovieSelectionListener with the row's layout position.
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

import com.android.tvremoteime.mode.MovieSelectionItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import app.util.StringUtils;

public class MovieSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Captured from the parent in onCreateViewHolder, which RecyclerView runs before binding, and
     * read in onBindViewHolder.
     */
    private Context context;
    private MovieSelectionListener listener;
    private List<MovieSelectionItem> items;

    public void setItems(List<MovieSelectionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(MovieSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows before setItems is called.
        return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MovieSelectionItem item = this.items.get(position);
        MovieSelectionViewHolder viewHolder = (MovieSelectionViewHolder) holder;
        viewHolder.bind(item);

        viewHolder.nameView.setText(StringUtils.emptyIfNull(item.getName()));
        // Color and background both follow isSelect(), so a selection change appears only after
        // the row is bound again.
        viewHolder.nameView.setTextColor(item.isSelect() ? ContextCompat.getColor(this.context, R.color.ornament_color) : ContextCompat.getColor(this.context, R.color.main_content_text_color));
        viewHolder.layout.setBackground(item.isSelect()
                ? ContextCompat.getDrawable(this.context, R.drawable.rectangle_movie_selection_background_selected)
                : ContextCompat.getDrawable(this.context, R.drawable.rectangle_movie_selection_background_unselect));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_popup_selection_adapter_item, parent, false);
        // The holder stores this listener, but its click handlers read the adapter's current
        // field, so setListener also affects existing rows.
        MovieSelectionViewHolder viewHolder = new MovieSelectionViewHolder(view, this.listener);
        return viewHolder;
    }

    public class MovieSelectionViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout layout;
        private TextView nameView;
        private MovieSelectionItem item;
        private MovieSelectionListener listener;

        public MovieSelectionViewHolder(@NonNull View itemView, MovieSelectionListener listener) {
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
            // Returning true consumes the long press, so the click handler is not also fired.
            layout.setOnLongClickListener((child) -> {
                return this.onItemLongClick(child);
            });

        }

        private void onItemClick(View view) {
            if (MovieSelectionAdapter.this.listener != null) {
                // The position passed is the row's layout position from the latest layout pass.
                MovieSelectionAdapter.this.listener.onItemClick(view, this.getLayoutPosition());
            }
        }

        private boolean onItemLongClick(View view) {
            if (MovieSelectionAdapter.this.listener != null) {
                MovieSelectionAdapter.this.listener.onItemLongClick(view, this.getLayoutPosition());
            }
            return true;
        }

        public void bind(MovieSelectionItem item) {
            this.item = item;
        }
    }

    /**
     * Row callbacks keyed by layout position in the current list.
     */
    public interface MovieSelectionListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
