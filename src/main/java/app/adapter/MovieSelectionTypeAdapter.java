/*
 * Shows selectable movie type entries in a RecyclerView. setItems stores the list and redraws
 * every row, and each bind colours the entry's text and background by the item's selected flag.
 * Clicks and long clicks are forwarded to the adapter's listener with the entry's layout position.
 * The selection state lives in the items themselves, so a caller changes an item's flag and then
 * calls setItems or a notify method to repaint.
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

import com.android.tvremoteime.mode.MovieSelectionTypeItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import app.util.StringUtils;

public class MovieSelectionTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MovieSelectionTypeItem> items;
    private Context context;
    private MovieSelectionListener listener;

    /**
     * notifyDataSetChanged rebinds every row, so swapping the whole list needs no extra call from
     * the caller.
     */
    public void setItems(List<MovieSelectionTypeItem> items){
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void setListener(MovieSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MovieSelectionTypeItem item = items.get(position);
        MovieSelectionViewHolder realHolder = (MovieSelectionViewHolder) holder;
        realHolder.setItem(item);
        realHolder.name.setText(StringUtils.emptyIfNull(item.getTypeName()));
        // Selected items get the ornament colour and the selected background, and the others get
        // the normal text colour and the unselected background. Both are set on every bind because
        // a recycled row would otherwise keep the previous item's look.
        realHolder.name.setTextColor(ContextCompat.getColor(this.context, item.isSelect() ? R.color.ornament_color : R.color.main_content_text_color));
        realHolder.container.setBackground(ContextCompat.getDrawable(this.context, item.isSelect() ? R.drawable.rectangle_movie_selection_background_selected : R.drawable.rectangle_movie_selection_background_unselect));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored for onBindViewHolder, which runs only after a holder has been created.
        this.context = parent.getContext();

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.movie_selection_type_adapter_item, parent, false);

        return new MovieSelectionViewHolder(itemView, this.listener);
    }

    public interface MovieSelectionListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public class MovieSelectionViewHolder extends RecyclerView.ViewHolder {

        private MovieSelectionTypeItem item;
        private MovieSelectionListener listener;
        private ConstraintLayout container;
        private TextView name;

        public MovieSelectionViewHolder(View itemView, MovieSelectionListener listener) {
            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View itemView) {
            container = itemView.findViewById(R.id.layout);
            name = itemView.findViewById(R.id.name);

            container.setOnClickListener(view -> MovieSelectionViewHolder.this.onClick(view));
            container.setOnLongClickListener(view -> MovieSelectionViewHolder.this.onLongClick(view));
        }

        private void onClick(View view) {
            // The adapter's current listener is read at click time rather than the one passed to
            // the constructor, so setListener takes effect on existing rows too.
            if (MovieSelectionTypeAdapter.this.listener != null) {
                MovieSelectionTypeAdapter.this.listener.onItemClick(view, getLayoutPosition());
            }
        }

        private boolean onLongClick(View view) {
            if (MovieSelectionTypeAdapter.this.listener != null) {
                MovieSelectionTypeAdapter.this.listener.onItemLongClick(view, getLayoutPosition());
            }
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        }

        public void setItem(MovieSelectionTypeItem item) {
            this.item = item;
        }
    }
}
