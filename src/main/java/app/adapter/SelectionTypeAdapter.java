/*
 * Lists movie type names as chips and draws the selected chip with its own background and accent
 * color; taps and long presses are reported by position. setItems swaps the list and redraws it.
 * The selected state is read from each item at bind time, so a change in selection shows only
 * after the items are updated and the adapter is notified.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.mode.MovieSelectionTypeItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import app.util.StringUtils;

public class SelectionTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SelectionTypeListener listener;
    private List<MovieSelectionTypeItem> items;
    private Context context;

    public void setItems(List<MovieSelectionTypeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(SelectionTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for onBindViewHolder, which loads drawables and colors through it.
        this.context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.movie_operation_selection_type_adapter_item, parent, false);
        return new SelectionTypeViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MovieSelectionTypeItem item = items.get(position);
        SelectionTypeViewHolder itemHolder = (SelectionTypeViewHolder) holder;
        itemHolder.setItem(item);
        itemHolder.name.setText(StringUtils.emptyIfNull(item.getTypeName()));
        // Background and text color are both set from isSelect on every bind, so a reused chip
        // never keeps the last item's highlight.
        itemHolder.name.setBackground(ContextCompat.getDrawable(context, item.isSelect() ? R.drawable.rectangle_round_movie_select_type_full_screen : R.drawable.rectangle_round_movie_select_type_full_screen_unselect));
        // The unselected color is white from the AgentWeb library's R class; the selected color is
        // ornament_color.
        itemHolder.name.setTextColor(ContextCompat.getColor(context, item.isSelect() ? R.color.ornament_color : com.just.agentweb.R.color.white));
    }

    public class SelectionTypeViewHolder extends RecyclerView.ViewHolder {
        private SelectionTypeListener listener;
        private ConstraintLayout layout;
        private TextView name;
        private MovieSelectionTypeItem item;

        public SelectionTypeViewHolder(View itemView, SelectionTypeListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(View view) {
            layout = view.findViewById(R.id.layout);
            name = view.findViewById(R.id.name);
            layout.setOnClickListener(v -> onItemClick(v));
            layout.setOnLongClickListener(v -> onItemLongClick(v));
        }

        // Clicks go to the adapter's current listener, not the one handed to this holder.
        private void onItemClick(View v) {
            // The field is read at tap time, so calling setListener after rows are on screen still
            // reaches those rows.
            if (SelectionTypeAdapter.this.listener != null) {
                SelectionTypeAdapter.this.listener.onItemClick(v, getLayoutPosition());
            }
        }

        private boolean onItemLongClick(View v) {
            if (SelectionTypeAdapter.this.listener != null) {
                SelectionTypeAdapter.this.listener.onItemLongClick(v, getLayoutPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        public void setItem(MovieSelectionTypeItem item) {
            this.item = item;
        }

    }

    /**
     * Both callbacks get the touched view and the row's layout position.
     */
    public interface SelectionTypeListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
