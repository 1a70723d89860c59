/*
 * Shows a list of CollectionInfo entries in a RecyclerView. Each row is either an image card with
 * title, category and an optional checkbox, or an empty-data placeholder. setItems and setListener
 * feed the adapter, and getItemViewType reads each entry's show type. onCreateViewHolder picks the
 * layout from that type, and onBindViewHolder fills card rows from the entry. Holders keep the
 * listener that was current when they were created and report clicks to it by layout position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import com.android.tvremoteime.bean.enums.CollectionItemShowType;
import com.android.tvremoteime.mode.result.CollectionInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import ad.playback.PosterLoader;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private boolean multiSelect = false;
    private List<CollectionInfo> items;
    private OnCollectionClickListener listener;

    /**
     * Stores the list reference only; nothing here notifies the RecyclerView, so the caller
     * triggers the refresh after swapping data.
     */
    public void setItems(List<CollectionInfo> items) {
        this.items = items;
    }

    /**
     * Read only when a holder is created, so holders built before a later call keep the earlier
     * listener.
     */
    public void setListener(OnCollectionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Missing data or an out-of-range position falls back to the Normal type, which
        // onCreateViewHolder turns into a regular card.
        if (items == null || position < 0 || position >= items.size()) {
            return CollectionItemShowType.Normal.getValue();
        }
        return items.get(position).getShowType().getValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The entry is fetched before the holder check, so even placeholder rows need a valid
        // index into items.
        CollectionInfo item = items.get(position);
        if (holder instanceof CollectionViewHolder) {
            CollectionViewHolder mholder = (CollectionViewHolder) holder;
            mholder.setItem(item);
            mholder.titleView.setText(StringUtils.emptyIfNull(item.getName()));
            mholder.categoryView.setText(StringUtils.emptyIfNull(item.getTvCategory()));
            PosterLoader.loadFailedImage(mholder.image, item.getImage());
            // Visibility and checked state are set on every bind because recycled holders would
            // otherwise keep the checkbox of the previous entry.
            mholder.checkBox.setVisibility(item.isMultiSelect() ? View.VISIBLE : View.GONE);
            mholder.checkBox.setChecked(item.isSelect());
        } else if (holder instanceof EmptyViewHolder) {
            
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only the Empty type gets the placeholder layout; every other view type value falls
        // through to the card layout.
        if (viewType == CollectionItemShowType.Empty.getValue()) {
            View layout = inflater.inflate(R.layout.collection_not_data, parent, false);
            return new EmptyViewHolder(layout, listener);
        }
        View layout = inflater.inflate(R.layout.channel_collection_list_item, parent, false);
        return new CollectionViewHolder(layout, listener);
    }

    public class CollectionViewHolder extends RecyclerView.ViewHolder {

        private OnCollectionClickListener listener;
        private CollectionInfo item;
        private ConstraintLayout layout;
        private CheckBox checkBox;
        private CardView imageCard;
        private SimpleDraweeView image;
        private TextView titleView;
        private TextView categoryView;

        public CollectionViewHolder(View itemView, OnCollectionClickListener listener) {
            super(itemView);
            this.bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View view) {
            layout = view.findViewById(R.id.layout);
            checkBox = view.findViewById(R.id.checkBox);
            imageCard = view.findViewById(R.id.layout_image);
            image = view.findViewById(R.id.image_view);
            titleView = view.findViewById(com.youth.banner.R.id.title);
            categoryView = view.findViewById(R.id.category);
            //事件注册
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // getLayoutPosition gives the row's position in the current layout, which
                        // can differ from the adapter data while updates are pending.
                        listener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(CollectionInfo item) {
            this.item = item;
        }
    }

    //空数据条目
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        private OnCollectionClickListener listener;

        public EmptyViewHolder(View itemView, OnCollectionClickListener listener) {
            super(itemView);
            this.bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View view) {

        }
    }

    //频道选取监听器
    public interface OnCollectionClickListener {
        public void onItemClick(View view, int position);
    }
}
