/*
 * Renders a row of type chips, highlighting those whose item is marked as selected and reporting
 * taps and long presses to a listener by position. setItems swaps the list and redraws every row,
 * which is how a change of selection reaches the screen through this class.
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

public class MovieSelectionTypeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SportSelectionTypeItem> items;
    /**
     * Taken from the parent in onCreateViewHolder and used in binding to resolve the selected or
     * unselected color and background.
     */
    private Context context;
    private OnItemActionListener listener;


    public MovieSelectionTypeAdapter2() {
    }


    /**
     * notifyDataSetChanged redraws every row, so passing the same list after changing its flags
     * also refreshes the highlights.
     */
    public void setItems(List<SportSelectionTypeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SportSelectionTypeItem item = this.items.get(position);

        MovieSelectionTypeViewHolder viewHolder = (MovieSelectionTypeViewHolder) holder;
        viewHolder.bind(item);


        viewHolder.nameView.setText(StringUtils.emptyIfNull(item.getTypeName()));
        // A selected item gets the ornament text color and the selected background; any other gets
        // the main text color and the unselected background.
        viewHolder.nameView.setTextColor(ContextCompat.getColor(context, item.isSelect() ? R.color.ornament_color : R.color.main_content_text_color));
        viewHolder.layout.setBackground(ContextCompat.getDrawable(context, item.isSelect() ? R.drawable.rectangle_movie_selection_background_selected
                : R.drawable.rectangle_movie_selection_background_unselect));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        context = parent.getContext();

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.movie_selection_type_adapter_item, parent, false);

        return new MovieSelectionTypeViewHolder(itemView, listener);
    }


    public class MovieSelectionTypeViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout layout;

        private TextView nameView;

        private SportSelectionTypeItem item;

        private OnItemActionListener listener;


        public MovieSelectionTypeViewHolder(View view, OnItemActionListener listener) {
            super(view);
            initViews(view);

            this.listener = listener;
        }

        private void initViews(View view) {
            layout = view.findViewById(R.id.layout);
            nameView = view.findViewById(R.id.name);

            // Both handlers are attached once per holder and read its position at touch time, so
            // recycled rows report their current position.
            layout.setOnClickListener(v -> onItemClick(v));
            layout.setOnLongClickListener(v -> onItemLongClick(v));
        }

        // Clicks go to the adapter's current listener, not the one captured at creation
        private void onItemClick(View v) {
            if (MovieSelectionTypeAdapter2.this.listener != null) {
                // getLayoutPosition gives the position as currently laid out, which can differ
                // briefly from the adapter position while updates are pending.
                MovieSelectionTypeAdapter2.this.listener.onItemClick(v, getLayoutPosition());
            }
        }

        private boolean onItemLongClick(View v) {
            if (MovieSelectionTypeAdapter2.this.listener != null) {
                MovieSelectionTypeAdapter2.this.listener.onItemLongClick(v, getLayoutPosition());
            }
            // Returning true consumes the long press even when no listener is set, so no click
            // follows it.
            return true;
        }

        public void bind(SportSelectionTypeItem item) {
            this.item = item;
        }
    }





    public interface OnItemActionListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


}
