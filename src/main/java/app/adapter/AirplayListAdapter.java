/*
 * Shows a list of AirPlay device items in a RecyclerView, where each item's own view type picks
 * either a device row or a no-more footer. The list and listener come from setters, and the
 * parent's context is remembered when holders are created. Each device name is bound into an
 * AirplayViewHolder. A tap on a row's container reaches the listener with the row's layout
 * position, so the caller looks the item up in its own list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.bean.enums.BaseRecyclerViewItemType;
import com.android.tvremoteime.mode.AirplayDeviceItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import app.util.StringUtils;
import viewholders.CategoryViewHolder;

public class AirplayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AirplayDeviceItem> items;
    private Context context;
    private AirplayItemListener listener;

    /**
     * Only swaps the list reference; nothing here tells the RecyclerView to redraw, so the shown
     * rows change on the next notify call or layout pass.
     */
    public void setItems(List<AirplayDeviceItem> items){
        this.items = items;
    }

    /**
     * Each holder copies the listener when it is created, so a listener set after rows exist
     * reaches only holders made later.
     */
    public void setListener(AirplayItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a position outside it falls back to the base type, which
        // onCreateViewHolder renders as a device row.
        if (items == null || position < 0 || position >= items.size()) {
            return BaseRecyclerViewItemType.base.getValue();
        }
        return items.get(position).getViewItemType().getValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The footer holder gets no binding; only device rows receive the item and its name.
        AirplayDeviceItem item = items.get(position);
        if (holder instanceof AirplayViewHolder) {
            AirplayViewHolder realHolder = (AirplayViewHolder) holder;
            realHolder.setItem(item);
            realHolder.name.setText(StringUtils.emptyIfNull(item.getName()));

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == BaseRecyclerViewItemType.noMore.getValue()) {
            View itemView = inflater.inflate(R.layout.no_more_adapter_item, parent, false);
            return new CategoryViewHolder(itemView);

        } else {

            View itemView = inflater.inflate(R.layout.air_play_list_adapter_item, parent, false);
            return new AirplayViewHolder(itemView, this.listener);
        }
    }

    public class AirplayViewHolder extends RecyclerView.ViewHolder {

        private AirplayDeviceItem item;
        private AirplayItemListener listener;
        private ConstraintLayout container;
        private ImageView image;
        private TextView name;

        public AirplayViewHolder(View itemView, AirplayItemListener listener) {
            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View itemView) {
            container = itemView.findViewById(R.id.layout);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getLayoutPosition can return NO_POSITION (-1) while a layout is pending,
                        // so the listener may receive -1.
                        listener.onItemClick(view, getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(AirplayDeviceItem item) {
            this.item = item;
        }

    }
    public interface AirplayItemListener {
        void onItemClick(View view, int position);
    }
}
