/*
 * Shows a list of episode selections as text rows, highlights the selected one, and forwards taps
 * and long presses to an EpisodeItemListener. setItems replaces the list and refreshes all rows.
 * Holders look up the adapter's current listener when an event happens, so setListener works even
 * after rows exist. The context is captured when holders are created and reused when binding.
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

import app.util.StringUtils;

import com.android.tvremoteime.mode.MovieSelectionItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MovieSelectionItem> items;
    private EpisodeItemListener listener;

    public void setItems(List<MovieSelectionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(EpisodeItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setItems is
        // called.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MovieSelectionItem item = items.get(position);
        EpisodeViewHolder viewHolder = (EpisodeViewHolder) holder;
        viewHolder.setItem(item);

        viewHolder.nameView.setText(StringUtils.emptyIfNull(item.getName()));
        // Selected episodes take the ornament color and others white; both branches set a color so
        // a recycled row does not keep the highlight.
        viewHolder.nameView.setTextColor(ContextCompat.getColor(context,
                item.isSelect() ? R.color.ornament_color : com.just.agentweb.R.color.white));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // RecyclerView creates a holder before binding it, so this context is always set by the
        // time onBindViewHolder reads it.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.movie_operation_episode_adapter_item, parent, false);
        return new EpisodeViewHolder(view, listener);
    }

    public interface EpisodeItemListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public class EpisodeViewHolder extends RecyclerView.ViewHolder {

        private EpisodeItemListener listener;

        private MovieSelectionItem item;

        private ConstraintLayout layout;
        private TextView nameView;

        public EpisodeViewHolder(@NonNull View itemView, EpisodeItemListener listener) {

            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(@NonNull View rootView) {

            View view = rootView;

            layout = view.findViewById(R.id.layout);
            nameView = view.findViewById(R.id.name);

            layout.setOnClickListener((v) -> handleClick(v));
            layout.setOnLongClickListener((v) -> handleLongClick(v));
        }

        private void handleClick(View v) {

            if (EpisodeAdapter.this.listener != null) {
                // Passes the holder's layout position, the row's index in the current layout,
                // which can briefly differ from the adapter position after a data change.
                EpisodeAdapter.this.listener.onItemClick(v, getLayoutPosition());
            }
        }

        private boolean handleLongClick(View v) {

            if (EpisodeAdapter.this.listener != null) {
                EpisodeAdapter.this.listener.onItemLongClick(v, getLayoutPosition());
            }
            // Returning true consumes the long press, so a click is not also delivered after it.
            return true;
        }

        public void setItem(MovieSelectionItem item) {
            this.item = item;
        }
    }
}
