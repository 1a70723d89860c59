/*
 * Shows channel search results as a mixed list, where each item's view item type picks the row: a
 * channel card with a name and an image, a row holding a nested list of filter options, a no-more
 * footer, or an empty placeholder. Taps on a card report the row position. Taps inside the nested
 * options report the outer row position with the filter group and option index, both through
 * SearchResultListener. setItems only stores the list, so the caller must notify the adapter
 * itself. Partial refreshes of one option arrive as Bundle payloads and go to that row's inner
 * option adapter.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.bean.enums.ChannelSearchResultViewItemType;
import com.android.tvremoteime.mode.ChannelSearchResultItem;
import com.android.tvremoteime.mode.ChannelSearchResultItemMovieItem;
import com.android.tvremoteime.mode.MovieFilterItemOptionItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import ad.playback.PosterLoader;
import app.util.StringUtils;
import viewholders.CategoryViewHolder;
import viewholders.ChannelViewHolder;

public class ChannelSearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reassigned from the parent view each time onCreateViewHolder runs.
     */
    private Context context;
    private SearchResultListener listener;
    private List<ChannelSearchResultItem> items;

    /**
     * Unlike the selection adapters, this makes no notify call, so rows change only after the
     * caller notifies the adapter.
     */
    public void setItems(List<ChannelSearchResultItem> items) {
        this.items = items;
    }

    public void setListener(SearchResultListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a position outside it falls back to the oneImage value.
        // onCreateViewHolder handles that like any unmatched type and builds a result card.
        if (this.items != null && position >= 0 && position < this.items.size()) {
            return items.get(position).getViewItemType().getValue();
        }

        return ChannelSearchResultViewItemType.oneImage.getValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChannelSearchResultItem item = this.items.get(position);

        // noMore and empty rows match neither branch, so they get no binding and show only their
        // inflated layout.
        if (holder instanceof ResultViewHolder) {
            ResultViewHolder viewHolder = (ResultViewHolder) holder;
            viewHolder.bind(item);

            ChannelSearchResultItemMovieItem movieItem = item.getChildMovieItem();
            // When the item has no child movie item, the card's name and image are not set in this
            // pass.
            if (movieItem != null) {
                viewHolder.nameView.setText(StringUtils.emptyIfNull(movieItem.getChannelName()));
                PosterLoader.loadChannelImage(viewHolder.imageView, movieItem.getImageUrl());
            }
        } else if (holder instanceof OptionViewHolder) {
            OptionViewHolder viewHolder = (OptionViewHolder) holder;
            viewHolder.bind(item);
            viewHolder.setOptions(item.getChildOptionList());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        // Types are compared with the enum's getValue() numbers, the same ones getItemViewType
        // returns. For example, an item of type options yields that value and gets an
        // OptionViewHolder.
        if (viewType == ChannelSearchResultViewItemType.noMore.getValue()) {
            View view = inflater.inflate(R.layout.no_more_adapter_item,
                    parent, false);
            viewHolder = new CategoryViewHolder(view);
        } else if (viewType == ChannelSearchResultViewItemType.empty.getValue()) {
            View view = inflater.inflate(R.layout.empty_data_adapter_item,
                    parent, false);
            viewHolder = new ChannelViewHolder(view);
        } else if (viewType == ChannelSearchResultViewItemType.options.getValue()) {
            View view = inflater.inflate(R.layout.move_filter_option_all_adapter_item,
                    parent, false);
            viewHolder = new OptionViewHolder(view, this.listener);
        } else {
            View view = inflater.inflate(R.layout.channel_search_by_key_result_item,
                    parent, false);
            viewHolder = new ResultViewHolder(view, this.listener);
        }

        return viewHolder;
    }

    // Partial update: payload bundles name the option row to refresh.
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, which RecyclerView requests when no partial
        // update applies.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
            return;
        }

        for (Object obj : payloads) {
            // Each payload is cast to a Bundle. Several notifications can arrive together in one
            // list, and they are applied in order.
            Bundle bundle = (Bundle) obj;
            ChannelSearchResultItem item = this.items.get(position);

            // Keys other than the one handled below are ignored.
            for (String key : bundle.keySet()) {
                switch (key) {
                    case "key_update_option_position":
                        // A default of -1 is returned when the key holds no int, and the check
                        // below skips it. Example: a bundle with key_update_option_position = 2
                        // sent for row 4 makes row 4's option adapter refresh its item 2, and the
                        // same bundle is passed on as that item's payload.
                        int optionPosition = bundle.getInt("key_update_option_position", -1);
                        if (optionPosition >= 0 && holder instanceof OptionViewHolder) {
                            OptionViewHolder viewHolder = (OptionViewHolder) holder;
                            // The item is rebound before the partial update so the holder refers
                            // to the current list entry.
                            viewHolder.bind(item);
                            viewHolder.updateOption(optionPosition, bundle);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Channel result card. Its listener is fixed when the holder is created, so a setListener call
     * made afterwards does not reach cards that already exist.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout layout;
        private SimpleDraweeView imageView;
        private TextView nameView;

        private ChannelSearchResultItem item;
        private SearchResultListener listener;

        public ResultViewHolder(View itemView, SearchResultListener listener) {
            super(itemView);

            this.bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View view) {
            this.layout = view.findViewById(R.id.layout);
            this.imageView = view.findViewById(R.id.image);
            this.nameView = view.findViewById(R.id.name);

            layout.setOnClickListener((child) -> {
                this.onItemClick(child);
            });
        }

        private void onItemClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, this.getLayoutPosition());
            }
        }

        public void bind(ChannelSearchResultItem item) {
            this.item = item;
        }
    }

    /**
     * Row holding its own RecyclerView of filter option groups. Each holder creates one
     * MovieFilterOptionAdapter and reuses it on every bind.
     */
    public class OptionViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout layout;
        private RecyclerView optionRecycler;

        private ChannelSearchResultItem item;
        private SearchResultListener listener;
        private MovieFilterOptionAdapter optionAdapter;

        public OptionViewHolder(View itemView, SearchResultListener listener) {
            super(itemView);

            this.initViews(itemView);
            this.listener = listener;
        }

        private void initViews(View view) {
            this.layout = view.findViewById(R.id.layout);
            this.optionRecycler = view.findViewById(R.id.recyclerView);
            this.setupOptionList(view);
        }

        private void setupOptionList(View view) {
            this.optionAdapter = new MovieFilterOptionAdapter();
            // LinearLayoutManager built this way lays the options out as a vertical list.
            this.optionRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
            this.optionRecycler.setAdapter(optionAdapter);

            // Clicks inside the inner list are reported again with this row's layout position
            // added. They read the adapter's current listener, not the holder's copy.
            this.optionAdapter.setListener(new MovieFilterOptionAdapter.OptionClickListener() {
                @Override
                public void onOptionChildClick(View view, int filterGroupIndex, int selectIndex) {
                    if (ChannelSearchResultAdapter.this.listener != null) {
                        ChannelSearchResultAdapter.this.listener.onOptionClick(view, getLayoutPosition(), filterGroupIndex, selectIndex);
                    }
                }
            });
        }

        /**
         * Each full bind hands the item's option list to the inner adapter.
         */
        public void setOptions(List<MovieFilterItemOptionItem> options) {
            if (this.optionAdapter != null) {
                this.optionAdapter.setOptions(options);
            }
        }

        public void updateOption(int position, Object object) {
            // position is an index in the inner option list, not in the outer search results, and
            // object becomes the inner item's payload.
            this.optionAdapter.notifyItemChanged(position, object);
        }

        public void bind(ChannelSearchResultItem item) {
            this.item = item;
        }
    }

    /**
     * position is the outer result row; optionIndex is the selectIndex reported by the inner
     * option adapter.
     */
    public interface SearchResultListener {
        void onItemClick(View view, int position);

        void onOptionClick(View view, int position, int filterGroupIndex, int optionIndex);
    }
}
