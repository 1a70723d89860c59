/*
 * Displays sport choices in a RecyclerView from the sport_popup_selection_adapter_item layout,
 * marking selected items with the accent text color and the selected background drawable. Row taps
 * and long presses report the row's layout position to the adapter's current
 * OnSportItemClickListener, looked up at event time, so it can be set before or after rows exist.
 * setSports swaps the list and rebinds everything; onBindViewHolder depends on the Context saved
 * by onCreateViewHolder.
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

import com.android.tvremoteime.mode.SportSelectionItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

public class SportSelectionAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private List<SportSelectionItem> sports;

    /**
     * 列表行选择监听接口
     */
    public interface OnSportItemClickListener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public class SportSelectionViewHolder extends RecyclerView.ViewHolder{

        private ConstraintLayout layout;
        private TextView nameView;
        private SportSelectionItem item;
        //监听器
        private OnSportItemClickListener listener;

        public SportSelectionViewHolder(View itemView, OnSportItemClickListener listener)
        {
            super(itemView);

            bindViews(itemView);

            this.listener = listener;
        }


        private void bindViews(View itemView)
        {
            layout = itemView.findViewById(R.id.layout);
            nameView = itemView.findViewById(R.id.name);

            // Handlers are installed once per holder; the position is read when the event fires,
            // so a recycled holder reports its current row.
            layout.setOnClickListener(v -> onItemClick(v));
            layout.setOnLongClickListener(v -> onItemLongClick(v));
        }


        // Clicks go to the adapter's current listener
        private void onItemClick(View v) {
            if (SportSelectionAdapter3.this.listener != null) {
                SportSelectionAdapter3.this.listener.onItemClick(v, getLayoutPosition());
            }
        }


        /**
         * Always returns true, consuming the long press so no click follows it, whether or not a
         * listener is set.
         */
        private boolean onItemLongClick(View v) {
            if (SportSelectionAdapter3.this.listener != null) {
                SportSelectionAdapter3.this.listener.onItemLongClick(v, getLayoutPosition());
            }
            return true;
        }

        public void setItem(SportSelectionItem item) {
            this.item = item;
        }

    }

    private OnSportItemClickListener listener;

    public SportSelectionAdapter3() {
    }

    /**
     * Keeps the given list reference and calls notifyDataSetChanged so every visible row rebinds.
     */
    public void setSports(List<SportSelectionItem> sports) {
        this.sports = sports;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnSportItemClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (sports != null && sports.size() > 0) {
            return sports.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The local is named movieSelectionItem but holds the SportSelectionItem at this position.
        SportSelectionItem movieSelectionItem = sports.get(position);
        SportSelectionViewHolder holder = (SportSelectionViewHolder) viewHolder;
        holder.setItem(movieSelectionItem);
        holder.nameView.setText(StringUtils.emptyIfNull(movieSelectionItem.getName()));

        // Color and background are chosen from the item's select flag on each bind; a selected
        // item gets ornament_color text, others main_content_text_color.
        int colorId = movieSelectionItem.isSelect() ? R.color.ornament_color : R.color.main_content_text_color;
        holder.nameView.setTextColor(ContextCompat.getColor(context, colorId));

        int backgroundId;
        if(movieSelectionItem.isSelect()){
            backgroundId = R.drawable.rectangle_movie_selection_background_selected;
        }else{
            backgroundId = R.drawable.rectangle_movie_selection_background_unselect;
        }
        // Setting the background in both branches resets recycled holders that previously showed a
        // selected row.
        holder.layout.setBackground(ContextCompat.getDrawable(context,backgroundId));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sport_popup_selection_adapter_item, parent, false);
        SportSelectionViewHolder holder = new SportSelectionViewHolder(itemView, listener);

        return holder;
    }

}
