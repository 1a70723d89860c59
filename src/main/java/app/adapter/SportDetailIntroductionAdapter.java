/*
 * Shows a sport detail page as one vertical list of mixed rows: a movie card, a movie title, a
 * collection/feedback function bar, selection-type and selection headers, horizontal selection
 * strips, and collection and no-more rows. setItems supplies SportDetailIntroductionItem rows, and
 * getItemViewType turns each row's view item type into the int that onCreateViewHolder uses to
 * pick a layout and holder. The full onBindViewHolder then fills each holder by its class. The
 * payload overload handles Bundle payloads that only scroll or refresh one cell inside a
 * horizontal strip. Every holder reports clicks to one shared OnItemClickListener, passing its own
 * adapter position and, for strip cells, the inner position.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.bean.enums.SportDetailIntroductionViewItemType;
import com.android.tvremoteime.mode.SportDetailIntroductionItem;
import com.android.tvremoteime.mode.SportDetailIntroductionItemFunctionInfo;
import com.android.tvremoteime.mode.SportDetailIntroductionItemMovieItem;
import com.android.tvremoteime.mode.SportSelectionItem;
import com.android.tvremoteime.mode.SportSelectionTypeItem;
import com.android.tvremoteime.ui.view.widget.HorizontalRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import java.util.ArrayList;
import java.util.List;

import ad.playback.MovieInfoBinder;
import ad.playback.PosterLoader;
import app.dialog.DebouncedClickListener;
import app.util.Logger;
import app.util.StringUtils;
import viewholders.CategoryViewHolder;

public class SportDetailIntroductionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder and read when binding the function row; this works
     * because RecyclerView always creates a holder before it binds one.
     */
    private Context mContext;
    /**
     * Stays null until setItems is called, and getItemCount reports 0 while it is null, so no bind
     * runs before data arrives.
     */
    private List<SportDetailIntroductionItem> items;
    private OnItemClickListener listener;
    private AdapterCallback adapterCallback;

    /**
     * Leaves the view untouched when the item is null or its width is not positive; otherwise it
     * replaces only the layout height with the item's height, keeping the width the XML gave it.
     */
    private void applyItemHeight(ViewGroup layout, SportDetailIntroductionItem item) {
        if (item == null || item.getItemWidth() <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height = item.getItemHeight();
        layout.setLayoutParams(layoutParams);
    }

    /**
     * A null list is stored as an empty list. This method does not notify the adapter, so the
     * caller must call a notify method before the change shows on screen.
     */
    public void setItems(List<SportDetailIntroductionItem> items) {
        this.items = items != null ? items : new ArrayList<>();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setCallback(AdapterCallback callback) {
        this.adapterCallback = callback;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null and an empty list, and the list size otherwise.
        return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.items != null && position >= 0 && position < this.items.size()) {
            return this.items.get(position).getViewItemType().getValue();
        }
        return SportDetailIntroductionViewItemType.threeImage.getValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Logger.logArgs("xxxx onBindViewHolder ", position);
        // position comes from RecyclerView and is below getItemCount, so the list is non-empty
        // here.
        SportDetailIntroductionItem item = this.items.get(position);
        if (holder instanceof MovieViewHolder) {
            MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
            movieViewHolder.setItem(item);
            // The height is applied to the image card rather than the whole row, so the poster
            // area follows the item's computed size.
            applyItemHeight(movieViewHolder.imageCard, item);
            SportDetailIntroductionItemMovieItem movie = item.getChildMovieItem();
            if (movie != null) {
                PosterLoader.loadErrorIcon(movieViewHolder.imageView, movie.getImageUrl());
                movieViewHolder.nameView.setText(StringUtils.emptyIfNull(movie.getMovieName()));
                // Sport entries align their name to the start edge; all other movies are centred.
                movieViewHolder.nameView.setGravity(movie.isSportType() ? Gravity.START : Gravity.CENTER);
                // Fills the score text, the episode block and the update tag from the same movie,
                // so these three views always show one entry's data.
                MovieInfoBinder.bindSportDetail(
                        movieViewHolder.scoreView,
                        movieViewHolder.episodeLayout,
                        movieViewHolder.episodeView,
                        movieViewHolder.updateTagLayout,
                        movie);
            }
        }else if (holder instanceof MovieTitleViewHolder) {
            MovieTitleViewHolder movieTitleViewHolder = (MovieTitleViewHolder) holder;
            movieTitleViewHolder.setItem(item);
            if (item.getChildMovieTitle() != null) {
                movieTitleViewHolder.titleView.setText(StringUtils.emptyIfNull(item.getChildMovieTitle().getName()));
            }
        }else if (holder instanceof MovieFunctionViewHolder) {
            MovieFunctionViewHolder movieFunctionViewHolder = (MovieFunctionViewHolder) holder;
            movieFunctionViewHolder.setItem(item);
            SportDetailIntroductionItemFunctionInfo function = item.getChildFunction();
            if (function != null) {
                // The function row is made visible only when the item carries function info;
                // without it the layout keeps whatever visibility it had.
                movieFunctionViewHolder.layout.setVisibility(View.VISIBLE);
                // The text colour and the icon switch together on isCollection, so the label and
                // the icon always agree on the collected state.
                movieFunctionViewHolder.collectionNameView.setTextColor(
                        mContext.getResources().getColor(
                                function.isCollection() ? R.color.ornament_color : R.color.movie_info_function_text_color));
                movieFunctionViewHolder.collectionImage.setImageDrawable(
                        ResourcesCompat.getDrawable(
                                mContext.getResources(),
                                function.isCollection() ? R.drawable.ic_movie_collection_press : R.drawable.ic_movie_collection,
                                mContext.getTheme()));
            }
        }else if (holder instanceof SelectionTypeTitleViewHolder) {
            SelectionTypeTitleViewHolder selectionTypeTitleViewHolder = (SelectionTypeTitleViewHolder) holder;
            selectionTypeTitleViewHolder.setItem(item);
        }else if (holder instanceof SelectionTypeViewHolder) {
            SelectionTypeViewHolder selectionTypeViewHolder = (SelectionTypeViewHolder) holder;
            selectionTypeViewHolder.setItem(item);
            // Passes the item's saved scroll position along with the list, so a recycled strip
            // scrolls back to where this row last was instead of where the previous row left it.
            selectionTypeViewHolder.bindData(
                    item.getChildSportSelectionTypeList(),
                    item.getChildSportSelectionTypeScrollPosition());
        }else if (holder instanceof SelectionTitleViewHolder) {
            SelectionTitleViewHolder selectionTitleViewHolder = (SelectionTitleViewHolder) holder;
            selectionTitleViewHolder.setItem(item);
        }else if (holder instanceof SelectionViewHolder) {
            SelectionViewHolder selectionViewHolder = (SelectionViewHolder) holder;
            selectionViewHolder.setItem(item);
            selectionViewHolder.bindData(
                    item.getChildSportSelectionList(),
                    item.getChildSportSelectionScrollPosition());
        }else if (holder instanceof CollectionTitleViewHolder) {
            CollectionTitleViewHolder collectionTitleViewHolder = (CollectionTitleViewHolder) holder;
            collectionTitleViewHolder.setItem(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The noMore row reuses the shared CategoryViewHolder and therefore takes no listener.
        if (viewType == SportDetailIntroductionViewItemType.noMore.getValue()) {
            View itemView = inflater.inflate(R.layout.no_more_adapter_item, parent, false);
            return new CategoryViewHolder(itemView);
        }else if (viewType == SportDetailIntroductionViewItemType.movieTitle.getValue()) {
            View itemView = inflater.inflate(R.layout.sport_detail_introduction_adapter_movie_title_item, parent, false);
            return new MovieTitleViewHolder(itemView, listener);
        }else if (viewType == SportDetailIntroductionViewItemType.movieFunction.getValue()) {
            View itemView = inflater.inflate(R.layout.sport_detail_introduction_adapter_movie_function_item, parent, false);
            return new MovieFunctionViewHolder(itemView, listener);
        }else if (viewType == SportDetailIntroductionViewItemType.selectionTypeTitle.getValue()) {
            View itemView = inflater.inflate(R.layout.sport_detail_introduction_adapter_selection_type_title_item, parent, false);
            return new SelectionTypeTitleViewHolder(itemView, listener);
        }else if (viewType == SportDetailIntroductionViewItemType.selectionType.getValue()) {
            View itemView = inflater.inflate(R.layout.sport_detail_introduction_adapter_selection_type_item, parent, false);
            return new SelectionTypeViewHolder(itemView, listener);
        }else if (viewType == SportDetailIntroductionViewItemType.selectionTitle.getValue()) {
            View itemView = inflater.inflate(R.layout.sport_detail_introduction_adapter_selection_title_item, parent, false);
            return new SelectionTitleViewHolder(itemView, listener);
        }else if (viewType == SportDetailIntroductionViewItemType.selection.getValue()) {
            View itemView = inflater.inflate(R.layout.sport_detail_introduction_adapter_selection_item, parent, false);
            return new SelectionViewHolder(itemView, listener);
        }else if (viewType == SportDetailIntroductionViewItemType.collectionTitle.getValue()) {
            View itemView = inflater.inflate(R.layout.sport_detail_introduction_adapter_collection_title_item, parent, false);
            return new CollectionTitleViewHolder(itemView, listener);
        }
        // Any type not matched above, including the threeImage fallback, becomes a movie card.
        View itemView = inflater.inflate(R.layout.sport_detail_introduction_adapter_movie_item, parent, false);
        return new MovieViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Logger.logArgs("xxxx onBindViewHolder payloads ", position, payloads.size());
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else {
            for (Object payload : payloads) {
                // The cast assumes every payload posted to this adapter is a Bundle; any other
                // type would throw ClassCastException here.
                Bundle bundle = (Bundle) payload;
                SportDetailIntroductionItem item = this.items.get(position);
                for (String key: bundle.keySet()) {
                    // key_scroll_item only moves the strip. For example, a value of 4 calls
                    // scrollToPosition(4) on either strip holder, while a missing or negative
                    // value (the -1 default) is skipped.
                    if (key.equals("key_scroll_item")) {
                        int updateItem = bundle.getInt("key_scroll_item", -1);
                        if (updateItem >= 0) {
                            if (holder instanceof SelectionTypeViewHolder) {
                                SelectionTypeViewHolder typeViewHolder = (SelectionTypeViewHolder) holder;
                                typeViewHolder.setItem(item);
                                typeViewHolder.scrollToPosition(updateItem);
                            }else if (holder instanceof SelectionViewHolder) {
                                SelectionViewHolder selectionViewHolder = (SelectionViewHolder) holder;
                                selectionViewHolder.setItem(item);
                                selectionViewHolder.scrollToPosition(updateItem);
                            }
                        }
                    }else if (key.equals("key_update_item")) {
                        // key_update_item redraws one inner cell. A value of 3 calls
                        // updateItem(3): the selection-type strip also scrolls to cell 3, while
                        // the selection strip only redraws it.
                        int updateItem = bundle.getInt("key_update_item", -1);
                        if (updateItem >= 0) {
                            if (holder instanceof SelectionTypeViewHolder) {
                                SelectionTypeViewHolder typeViewHolder = (SelectionTypeViewHolder) holder;
                                typeViewHolder.setItem(item);
                                typeViewHolder.updateItem(updateItem);
                            }else if (holder instanceof SelectionViewHolder) {
                                SelectionViewHolder selectionViewHolder = (SelectionViewHolder) holder;
                                selectionViewHolder.setItem(item);
                                selectionViewHolder.updateItem(updateItem);
                            }
                        }
                    }
                }
            }
        }
    }

    public interface AdapterCallback{}

    /**
     * terrainPosition is the outer row's layout position at click time. itemPosition is the index
     * of the cell clicked inside that row's horizontal strip.
     */
    public static interface OnItemClickListener{
        public void onMovieClick(View v, int terrainPosition);
        public void onTitleClick(View v, int terrainPosition);
        public void onFeedbackClick(View v, int terrainPosition);
        public void onCollectionClick(View v, int terrainPosition);
        public void onSelectionTypeClick(View v, int terrainPosition, int itemPosition);
        public void onSelectionClick(View v, int terrainPosition, int itemPosition);
        public void onSelectionTitleClick(View v, int terrainPosition);
    }

    /**
     * Binds a movie card. The whole card layout reports clicks as onMovieClick with the row's
     * current layout position.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {

        private SportDetailIntroductionItem item;
        private ConstraintLayout layout;
        private CardView imageCard;
        private ConstraintLayout imageContentLayout;
        private SimpleDraweeView imageView;
        private ConstraintLayout updateTagLayout;
        private TextView updateTagView;
        private ConstraintLayout episodeLayout;
        private TextView episodeView;
        private TextView scoreView;
        private TextView nameView;
        private OnItemClickListener listener;

        public MovieViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            // bindViews attaches click handlers before listener is assigned. This is safe because
            // the handlers read the field only when a click happens.
            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View v) {
            layout = (ConstraintLayout) v.findViewById(R.id.layout);
            imageCard = (CardView) v.findViewById(R.id.layout_image);
            imageContentLayout = (ConstraintLayout) v.findViewById(R.id.layout_image_content);
            imageView = (SimpleDraweeView) v.findViewById(R.id.image);
            updateTagLayout = (ConstraintLayout) v.findViewById(R.id.layout_update_tag);
            updateTagView = (TextView) v.findViewById(R.id.update_tag_value);
            episodeLayout = (ConstraintLayout) v.findViewById(R.id.layout_episode_all);
            episodeView = (TextView) v.findViewById(R.id.layout_episode_text);
            scoreView = (TextView) v.findViewById(R.id.score);
            nameView = (TextView) v.findViewById(R.id.name);

            this.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getLayoutPosition is read at click time, so the reported position stays
                        // right after rows move.
                        listener.onMovieClick(v, getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(SportDetailIntroductionItem item) {
            this.item = item;
        }
    }

    public class MovieTitleViewHolder extends RecyclerView.ViewHolder {

        private SportDetailIntroductionItem item;
        private ConstraintLayout layout;
        private TextView titleView;

        private OnItemClickListener listener;

        public MovieTitleViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View v) {
            layout = (ConstraintLayout) v.findViewById(R.id.layout);
            titleView = (TextView) v.findViewById(R.id.name);

            this.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTitleClick(v, getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(SportDetailIntroductionItem item) {
            this.item = item;
        }
    }

    public class MovieFunctionViewHolder extends RecyclerView.ViewHolder {

        private SportDetailIntroductionItem item;
        private ConstraintLayout layout;
        private ConstraintLayout collectionLayout;
        private ImageView collectionImage;
        private TextView collectionNameView;
        private ConstraintLayout feedbackLayout;
        private ImageView feedbackImage;
        private TextView feedbackNameView;

        private OnItemClickListener listener;

        public MovieFunctionViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View v) {
            layout = (ConstraintLayout) v.findViewById(R.id.layout);
            collectionLayout = (ConstraintLayout) v.findViewById(R.id.info_layout_collection);
            collectionImage = (ImageView) v.findViewById(R.id.info_layout_collection_image);
            collectionNameView = (TextView) v.findViewById(R.id.info_layout_collection_name);
            feedbackLayout = (ConstraintLayout) v.findViewById(R.id.info_layout_feedback);
            feedbackImage = (ImageView) v.findViewById(R.id.info_layout_feedback_image);
            feedbackNameView = (TextView) v.findViewById(R.id.info_layout_feedback_name);

            // Both buttons go through DebouncedClickListener before reaching the notify methods,
            // which then report the row position.
            this.collectionLayout.setOnClickListener(new DebouncedClickListener(v1 -> notifyCollectionClicked(v1)));
            this.feedbackLayout.setOnClickListener(new DebouncedClickListener(v1 -> notifyFeedbackClicked(v1)));
        }

        private void notifyCollectionClicked(View v) {
            if (listener != null) {
                listener.onCollectionClick(v, getLayoutPosition());
            }
        }

        private void notifyFeedbackClicked(View v) {
            if (listener != null) {
                listener.onFeedbackClick(v, getLayoutPosition());
            }
        }

        public void setItem(SportDetailIntroductionItem item) {
            this.item = item;
        }
    }

    public class SelectionTypeTitleViewHolder extends RecyclerView.ViewHolder {

        private SportDetailIntroductionItem item;
        private ConstraintLayout layout;
        private TextView titleView;

        private OnItemClickListener listener;

        public SelectionTypeTitleViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View v) {
            layout = (ConstraintLayout) v.findViewById(R.id.layout);
            titleView = (TextView) v.findViewById(R.id.name);
        }

        public void setItem(SportDetailIntroductionItem item) {
            this.item = item;
        }
    }

    /**
     * Holds a horizontal strip of selection types backed by its own MovieSelectionTypeAdapter2.
     * Reusing the holder reuses that inner adapter and only swaps its items.
     */
    public class SelectionTypeViewHolder extends RecyclerView.ViewHolder {

        private SportDetailIntroductionItem item;
        private ConstraintLayout layout;
        private HorizontalRecyclerView recyclerView;
        private MovieSelectionTypeAdapter2 adapter;

        private OnItemClickListener listener;

        public SelectionTypeViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View v) {
            layout = (ConstraintLayout) v.findViewById(R.id.layout);
            recyclerView = (HorizontalRecyclerView) v.findViewById(R.id.recyclerView);

            setupRecyclerView(v);
        }

        /**
         * The layout manager and adapter are set once per holder here, so binds only change data
         * and never rebuild the strip.
         */
        private void setupRecyclerView(View v) {
            // 页面内容
            adapter = new MovieSelectionTypeAdapter2();
            recyclerView.setLayoutManager(new LinearLayoutManager(v.getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            adapter.setListener(new MovieSelectionTypeAdapter2.OnItemActionListener() {
                @Override
                public void onItemClick(View v, int terrainPosition) {
                    if (listener != null) {
                        // Reports both the outer row position and the inner cell index, so the
                        // receiver can find the exact type that was tapped.
                        listener.onSelectionTypeClick(v, getLayoutPosition(), terrainPosition);
                    }
                }

                @Override
                public void onItemLongClick(View v, int terrainPosition) {

                }
            });
        }

        private void scrollToPositionInternal(int position){
            if (null != recyclerView) {
                recyclerView.scrollToPosition(position);
            }
        }

        /**
         * Returns without scrolling when no inner adapter exists. The scroll is posted so it runs
         * on a later main-thread pass, after the new items have been handed to the inner adapter.
         */
        public void bindData(List<SportSelectionTypeItem> items, int position) {
            if (adapter == null) {
                return;
            }
            adapter.setItems(items);
            // 在布局完成回调里再滚动
            if (null != recyclerView) {
                recyclerView.post(()->scrollToPositionInternal(position));
            }
        }

        /**
         * Redraws one cell and scrolls straight to it, so an updated type is brought into view.
         */
        public void updateItem(int position) {
            if (adapter == null) {
                return;
            }
            adapter.notifyItemChanged(position);
            if (null != recyclerView) {
                recyclerView.scrollToPosition(position);
            }
        }

        /**
         * Scrolls at once, without posting, so it suits strips that already have their items.
         */
        public void scrollToPosition(int position){
            if (null != recyclerView) {
                recyclerView.scrollToPosition(position);
            }
        }

        public void setItem(SportDetailIntroductionItem item) {
            this.item = item;
        }
    }

    public class SelectionTitleViewHolder extends RecyclerView.ViewHolder {

        private SportDetailIntroductionItem item;
        private ConstraintLayout layout;
        private TextView titleView;

        private OnItemClickListener listener;

        public SelectionTitleViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View v) {
            layout = (ConstraintLayout) v.findViewById(R.id.layout);
            titleView = (TextView) v.findViewById(R.id.name);

            this.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelectionTitleClick(v, getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(SportDetailIntroductionItem item) {
            this.item = item;
        }
    }

    /**
     * Holds a horizontal strip of selections backed by its own SportSelectionAdapter, built once
     * per holder and refilled on each bind.
     */
    public class SelectionViewHolder extends RecyclerView.ViewHolder {

        private SportDetailIntroductionItem item;
        private ConstraintLayout layout;
        private HorizontalRecyclerView recyclerView;
        private SportSelectionAdapter adapter;

        private OnItemClickListener listener;

        public SelectionViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View v) {
            layout = (ConstraintLayout) v.findViewById(R.id.layout);
            recyclerView = (HorizontalRecyclerView) v.findViewById(R.id.recyclerView);

            setupRecyclerView(v);
        }

        private void setupRecyclerView(View v) {
            // 页面内容
            adapter = new SportSelectionAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(v.getContext(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            adapter.setListener(new SportSelectionAdapter.SportSelectionListener() {
                @Override
                public void onItemClick(View v, int terrainPosition) {
                    if (listener != null) {
                        // Reports the outer row position together with the tapped cell's index in
                        // the strip.
                        listener.onSelectionClick(v, getLayoutPosition(), terrainPosition);
                    }
                }

                @Override
                public void onItemLongClick(View v, int terrainPosition) {

                }
            });
        }

        private void scrollToPositionInternal(int position){
            if (null != recyclerView) {
                recyclerView.scrollToPosition(position);
            }
        }

        /**
         * Unlike the selection-type version, the posted scroll is still scheduled when the inner
         * adapter is null.
         */
        public void bindData(List<SportSelectionItem> items, int position) {
            if (adapter != null) {
                adapter.setItems(items);
            }
            // 在布局完成回调里再滚动
            if (null != recyclerView) {
                recyclerView.post(()->scrollToPositionInternal(position));
            }
        }

        /**
         * Only redraws the cell; unlike the selection-type strip it does not scroll to it.
         */
        public void updateItem(int position) {
            if (adapter == null) {
                return;
            }
            adapter.notifyItemChanged(position);
        }

        public void scrollToPosition(int position){
            if (null != recyclerView) {
                recyclerView.scrollToPosition(position);
            }
        }

        public void setItem(SportDetailIntroductionItem item) {
            this.item = item;
        }
    }

    public class CollectionTitleViewHolder extends RecyclerView.ViewHolder {

        private SportDetailIntroductionItem item;
        private ConstraintLayout layout;
        private TextView titleView;

        private OnItemClickListener listener;

        public CollectionTitleViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View v) {
            layout = (ConstraintLayout) v.findViewById(R.id.layout);
            titleView = (TextView) v.findViewById(R.id.name);
        }

        public void setItem(SportDetailIntroductionItem item) {
            this.item = item;
        }
    }
}
