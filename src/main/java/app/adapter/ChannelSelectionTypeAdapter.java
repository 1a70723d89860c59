/*
 * Shows a list of channel type entries as selectable rows, marking the selected entry with an
 * accent text color and a selected background. Callers supply data through setItems and a click
 * receiver through setListener. onCreateViewHolder inflates each row and captures the parent's
 * context, which onBindViewHolder later uses to resolve colors and drawables. Taps and long
 * presses on a row go to the listener with the row's current layout position.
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

import com.android.tvremoteime.mode.ChannelSelectionTypeItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

public class ChannelSelectionTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // context in order to access resources and etc.
    private Context context;

    // listener for event
    private ChannelSelectionListener listener;

    // items
    private List<ChannelSelectionTypeItem> items;


    /**
     * Keeps the caller's list itself, not a copy, so later edits to it appear only after another
     * notify call; notifyDataSetChanged rebinds every visible row.
     */
    public void setItems(List<ChannelSelectionTypeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * May be called after rows exist, because the click handlers read this adapter field at the
     * moment of the tap.
     */
    public void setListener(ChannelSelectionListener l) {
        listener = l;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0, so RecyclerView never binds a row and
        // items.get is never reached without data.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ChannelSelectionTypeItem item = items.get(position);
        // view holder
        ChannelSelectionViewHolder vh = (ChannelSelectionViewHolder) holder;
        vh.setItem(item);

        vh.nameText.setText(StringUtils.emptyIfNull(item.getTypeName()));
        // Uses the context stored by onCreateViewHolder, which RecyclerView always runs for a
        // holder before its first bind. Selected rows get ornament_color text; all others get the
        // normal content color.
        vh.nameText.setTextColor(ContextCompat.getColor(context, item.isSelect() ? R.color.ornament_color : R.color.main_content_text_color));
        vh.layout.setBackground(ContextCompat.getDrawable(context, item.isSelect() ? R.drawable.rectangle_movie_selection_background_selected : R.drawable.rectangle_movie_selection_background_unselect));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved for resource lookups in onBindViewHolder; each new holder overwrites it with the
        // same parent's context.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_selection_type_adapter_item, parent, false);
        return new ChannelSelectionViewHolder(itemView, this.listener);
    }


    // view holder
    public class ChannelSelectionViewHolder extends RecyclerView.ViewHolder {

        // event listener
        private ChannelSelectionListener listener;

        private ChannelSelectionTypeItem item;

        private ConstraintLayout layout;

        private TextView nameText;

        public ChannelSelectionViewHolder(@NonNull View itemView, ChannelSelectionListener listener) {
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
            if (ChannelSelectionTypeAdapter.this.listener != null) {
                // getLayoutPosition is read when the tap happens, so the index matches the row as
                // currently laid out, even if items have moved since the bind.
                ChannelSelectionTypeAdapter.this.listener.onItemClick(v, this.getLayoutPosition());
            }
        }

        private boolean onLongClick(View v) {
            if (ChannelSelectionTypeAdapter.this.listener != null) {
                ChannelSelectionTypeAdapter.this.listener.onItemLongClick(v, this.getLayoutPosition());
            }
            // Returning true marks the long press as handled, so Android does not also deliver a
            // click for the same press.
            return true;
        }

        public void setItem(ChannelSelectionTypeItem item) {
            this.item = item;
        }
    }


    public interface ChannelSelectionListener {
        public void onItemClick(View itemView, int position);

        public void onItemLongClick(View itemView, int position);
    }
}
