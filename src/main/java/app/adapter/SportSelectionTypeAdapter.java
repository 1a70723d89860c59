/*
 * Shows sport type entries as selectable rows whose label text view carries both the highlight
 * background and the highlight color. setItems supplies the data and setListener supplies the
 * click receiver. onCreateViewHolder inflates each row and records the parent's context for
 * resource lookups in onBindViewHolder. Taps and long presses on a row go to the listener with the
 * row's current layout position.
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

import com.android.tvremoteime.mode.SportSelectionTypeItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

public class SportSelectionTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // context in order to access resources and etc.
    private Context context;

    // listener for event
    private SportSelectionListener listener;

    // items
    private List<SportSelectionTypeItem> items;


    /**
     * Keeps the caller's list itself, not a copy; notifyDataSetChanged rebinds every visible row.
     */
    public void setItems(List<SportSelectionTypeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Click handlers read this adapter field when a tap occurs, so it may be set after rows
     * already exist.
     */
    public void setListener(SportSelectionListener l) {
        listener = l;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0, which keeps onBindViewHolder from ever
        // calling items.get without data.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SportSelectionTypeItem item = items.get(position);
        // view holder
        SportSelectionViewHolder vh = (SportSelectionViewHolder) holder;
        vh.setItem(item);

        vh.nameText.setText(StringUtils.emptyIfNull(item.getTypeName()));
        // Unlike the layout background used elsewhere, the selected or unselected rounded shape is
        // applied to the label text view itself.
        vh.nameText.setBackground(ContextCompat.getDrawable(context, item.isSelect() ? R.drawable.rectangle_round_movie_select_type_full_screen : R.drawable.rectangle_round_movie_select_type_full_screen_unselect));
        // Unselected labels use white from another package's R class; selected labels use
        // ornament_color. The context here was stored by onCreateViewHolder, which always runs
        // before a holder's first bind.
        vh.nameText.setTextColor(ContextCompat.getColor(context, item.isSelect() ? R.color.ornament_color : com.just.agentweb.R.color.white));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved for onBindViewHolder's color and drawable lookups; each new holder overwrites it
        // with the same parent's context.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_operation_selection_type_adapter_item, parent, false);
        return new SportSelectionViewHolder(itemView, this.listener);
    }


    // view holder
    public class SportSelectionViewHolder extends RecyclerView.ViewHolder {

        // event listener
        private SportSelectionListener listener;

        private SportSelectionTypeItem item;

        private ConstraintLayout layout;

        private TextView nameText;

        public SportSelectionViewHolder(@NonNull View itemView, SportSelectionListener listener) {
            super(itemView);
            this.bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View itemView) {
            layout = (ConstraintLayout) itemView.findViewById(R.id.layout);
            nameText = (TextView) itemView.findViewById(R.id.name);

            // set listener
            layout.setOnClickListener(v -> onClick(v));
            layout.setOnLongClickListener(v -> onLongClick(v));
        }

        private void onClick(View v) {
            if (SportSelectionTypeAdapter.this.listener != null) {
                // getLayoutPosition is read at tap time, so the index reflects the row's current
                // place in the layout.
                SportSelectionTypeAdapter.this.listener.onItemClick(v, this.getLayoutPosition());
            }
        }

        private boolean onLongClick(View v) {
            if (SportSelectionTypeAdapter.this.listener != null) {
                SportSelectionTypeAdapter.this.listener.onItemLongClick(v, this.getLayoutPosition());
            }
            // Returning true consumes the long press, so Android does not also deliver a click for
            // it.
            return true;
        }

        public void setItem(SportSelectionTypeItem item) {
            this.item = item;
        }
    }


    public interface SportSelectionListener {
        public void onItemClick(View itemView, int position);

        public void onItemLongClick(View itemView, int position);
    }
}
