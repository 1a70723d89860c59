/*
 * Renders a channel detail screen as one vertical list of mixed rows: movie title, function
 * buttons for collection and feedback, selection-type and selection strips, section titles, movie
 * posters and a no-more marker. Each row's view type comes from its ChannelDetailIntroductionItem.
 * onCreateViewHolder maps that type to a layout and a holder, and onBindViewHolder fills the
 * holder from the same item. The two strip rows host their own horizontal RecyclerView, whose taps
 * reach the shared ItemClickListener with both the row position and the inner position. Partial
 * updates arrive as Bundle payloads that scroll or refresh one entry inside those inner lists
 * without rebinding the whole row.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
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

import com.android.tvremoteime.bean.enums.ChannelDetailIntroductionViewItemType;
import com.android.tvremoteime.mode.ChannelDetailIntroductionItem;
import com.android.tvremoteime.mode.ChannelDetailIntroductionItemFunctionInfo;
import com.android.tvremoteime.mode.ChannelDetailIntroductionItemMovieItem;
import com.android.tvremoteime.mode.ChannelSelectionItem;
import com.android.tvremoteime.mode.ChannelSelectionTypeItem;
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

public class ChannelDetailIntroductionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order. setItems keeps the caller's list object itself, so later changes the
     * caller makes to it are read on the next bind, but they are only laid out after a notify
     * call.
     */
    private List<ChannelDetailIntroductionItem> items;
    /**
     * Null becomes an empty list, so getItemCount and binding always have a list to read. No
     * notify call is made here, so the caller must notify the adapter after swapping the list.
     */
    public void setItems(List<ChannelDetailIntroductionItem> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }

    }
    /**
     * Handed to each holder when the holder is created. Replacing it later does not reach holders
     * already built, because they keep their own reference, so set it before the list is first
     * shown.
     */
    private ItemClickListener listener;
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private DataCallback callback;
    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }



    /**
     * Taken from the parent in onCreateViewHolder and read in onBindViewHolder for the function
     * row's colour and icon. That read depends on a holder having been created before any bind.
     */
    private Context context;

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if(items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position returns the threeImage type instead of reading
        // the list.
        if(items == null || position < 0 || position >= items.size()) {
            return ChannelDetailIntroductionViewItemType.threeImage.getValue();
        }
        ChannelDetailIntroductionItem item = items.get(position);
        // Otherwise the type is the integer value of the item's own view type enum, and
        // onCreateViewHolder compares against those same values.
        return item.getViewItemType().getValue();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stored for use in onBindViewHolder, as described on the field.
        context = parent.getContext();
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // Each branch pairs one type value with its layout and holder. The noMore row gets a
        // CategoryViewHolder, which none of the instanceof checks in onBindViewHolder name, so it
        // receives no item data there.
        if (viewType == ChannelDetailIntroductionViewItemType.noMore.getValue()) {
            View layout = mInflater.inflate(R.layout.no_more_adapter_item, parent, false);
            return new CategoryViewHolder(layout);
        } else if (viewType == ChannelDetailIntroductionViewItemType.movieTitle.getValue()) {
            View layout = mInflater.inflate(R.layout.channel_detail_introduction_adapter_movie_title_item, parent, false);
            return new MovieTitleViewHolder(layout, listener);
        }  else if (viewType == ChannelDetailIntroductionViewItemType.movieFunction.getValue()) {
            View layout = mInflater.inflate(R.layout.channel_detail_introduction_adapter_movie_function_item, parent, false);
            return new MovieFunctionViewHolder(layout, listener);
        } else if (viewType == ChannelDetailIntroductionViewItemType.selectionTypeTitle.getValue()) {
            View layout = mInflater.inflate(R.layout.channel_detail_introduction_adapter_selection_type_title_item, parent, false);
            return new SelectionTypeTitleViewHolder(layout, listener);
        } else if (viewType == ChannelDetailIntroductionViewItemType.selectionType.getValue()) {
            View layout = mInflater.inflate(R.layout.channel_detail_introduction_adapter_selection_type_item, parent, false);
            return new SelectionTypeViewHolder(layout, listener);
        } else if (viewType == ChannelDetailIntroductionViewItemType.selectionTitle.getValue()) {
            View layout = mInflater.inflate(R.layout.channel_detail_introduction_adapter_selection_title_item, parent, false);
            return new SelectionTitleViewHolder(layout, listener);
        }
        else if (viewType == ChannelDetailIntroductionViewItemType.selection.getValue()) {
            View layout = mInflater.inflate(R.layout.channel_detail_introduction_adapter_selection_item, parent, false);
            return new SelectionViewHolder(layout, listener);
        }
        else if (viewType == ChannelDetailIntroductionViewItemType.collectionTitle.getValue()) {
            View layout = mInflater.inflate(R.layout.channel_detail_introduction_adapter_collection_title_item, parent, false);
            return new CollectionTitleViewHolder(layout, listener);
        }  else {
            View layout = mInflater.inflate(R.layout.channel_detail_introduction_adapter_movie_item, parent, false);
            return new MovieItemViewHolder(layout, listener);
        }
    }
    
    
    
    // Applies the item's configured height when the item carries a width.
    private void applyItemHeight(@NonNull ViewGroup view, ChannelDetailIntroductionItem item) {
        // Width is only the trigger, and height is what gets applied. For example, width 300 and
        // height 420 set the card to 420 pixels high while its width stays as laid out, and width
        // 0 leaves the height unchanged.
        if (item == null || item.getItemWidth() <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = item.getItemHeight();
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Logger.logArgs("xxxx onBindViewHolder ", position);
        // The position comes from RecyclerView and lies within getItemCount, so this read stays in
        // range.
        ChannelDetailIntroductionItem item = items.get(position);

        if (holder instanceof MovieItemViewHolder) {
            MovieItemViewHolder movieItemViewHolder = (MovieItemViewHolder) holder;
            movieItemViewHolder.setItem(item);
            // The height goes to the image card only, not to the whole row.
            applyItemHeight(movieItemViewHolder.layoutImage, item);
            ChannelDetailIntroductionItemMovieItem movieItem =  item.getChildMovieItem();
            // With no child movie item, the poster, name and info views are left as they are.
            if (movieItem != null) {
                PosterLoader.loadErrorIcon(movieItemViewHolder.image, movieItem.getImageUrl());
                movieItemViewHolder.name.setText(StringUtils.emptyIfNull(movieItem.getMovieName()));
                // Score, episode text and update-tag views are filled by MovieInfoBinder from the
                // same movie item.
                MovieInfoBinder.bindChannelDetail(
                        movieItemViewHolder.score,
                        movieItemViewHolder.layoutEpisodeAll,
                        movieItemViewHolder.layoutEpisodeText,
                        movieItemViewHolder.layoutUpdateTag,
                        movieItem);
            }
        }  else if (holder instanceof MovieTitleViewHolder) {
            MovieTitleViewHolder movieTitleViewHolder = (MovieTitleViewHolder) holder;
            movieTitleViewHolder.setItem(item);
            // With no child title the name text is left as it is.
            if (item.getChildMovieTitle() != null) {
                movieTitleViewHolder.name.setText(StringUtils.emptyIfNull(item.getChildMovieTitle().getName()));
            }
        } else if (holder instanceof MovieFunctionViewHolder) {
            MovieFunctionViewHolder movieFunctionViewHolder = (MovieFunctionViewHolder) holder;
            movieFunctionViewHolder.setItem(item);
            ChannelDetailIntroductionItemFunctionInfo functionInfo = item.getChildFunction();
            // The row is made visible only when function info exists. A null info leaves its
            // visibility, colour and icon unchanged.
            if (functionInfo !=  null) {
                movieFunctionViewHolder.layout.setVisibility(View.VISIBLE);
                // The collected flag picks both the text colour and the icon. When collected, the
                // row uses ornament_color and ic_movie_collection_press; otherwise it uses
                // movie_info_function_text_color and ic_movie_collection.
                movieFunctionViewHolder.collectionName.setTextColor(context.getResources().getColor(functionInfo.isCollection() ? R.color.ornament_color : R.color.movie_info_function_text_color));
                movieFunctionViewHolder.collectionImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), functionInfo.isCollection() ? R.drawable.ic_movie_collection_press : R.drawable.ic_movie_collection, context.getTheme()));
            }
        } else if (holder instanceof SelectionTypeTitleViewHolder) {
            // The title rows only store the item, and this method sets no text on them.
            SelectionTypeTitleViewHolder selectionTypeTitleViewHolder = (SelectionTypeTitleViewHolder) holder;
            selectionTypeTitleViewHolder.setItem(item);
        } else if (holder instanceof SelectionTypeViewHolder) {
            SelectionTypeViewHolder selectionTypeViewHolder = (SelectionTypeViewHolder) holder;
            selectionTypeViewHolder.setItem(item);
            // Gives the inner strip its list and the position it should show. bindData posts that
            // scroll so it runs after the current pass.
            selectionTypeViewHolder.bindData(item.getChildMovieSelectionTypeList(), item.getChildMovieSelectionTypeScrollPosition());
        } else if (holder instanceof SelectionTitleViewHolder) {
            SelectionTitleViewHolder selectionTitleViewHolder = (SelectionTitleViewHolder) holder;
            selectionTitleViewHolder.setItem(item);
        } else if (holder instanceof SelectionViewHolder) {
            SelectionViewHolder selectionViewHolder = (SelectionViewHolder) holder;
            selectionViewHolder.setItem(item);
            selectionViewHolder.bindData(item.getChildMovieSelectionList(), item.getChildMovieSelectionScrollPosition());
        } else if (holder instanceof CollectionTitleViewHolder) {
            CollectionTitleViewHolder collectionTitleViewHolder = (CollectionTitleViewHolder) holder;
            collectionTitleViewHolder.setItem(item);
        }
    }

    // Partial updates: each payload bundle carries an index to scroll to or to refresh.
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        Logger.logArgs("xxxx onBindViewHolder payloads ", position, payloads.size());
        // An empty payload list means a full rebind, so the two-argument overload handles it.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder,position);
        } else {
            for (Object payload : payloads) {
                // Every payload must be a Bundle. Any other object fails this cast with a
                // ClassCastException.
                Bundle bundle = (Bundle) payload;
                ChannelDetailIntroductionItem item = items.get(position);
                // One bundle may hold both keys, and each is handled in turn. Keys other than the
                // two below are ignored.
                for (String key : bundle.keySet()) {
                    switch (key) {
                        case "key_scroll_item":
                            // The default of -1 stands for a missing value, so only indexes of
                            // zero or more act. For example, key_scroll_item 5 on a selection row
                            // scrolls its inner list to entry 5 without rebinding the row.
                            int index = bundle.getInt("key_scroll_item", -1);
                            if (index >= 0) {
                                // Only the two rows with inner lists react. For any other holder
                                // the payload does nothing.
                                if (holder instanceof SelectionTypeViewHolder) {
                                    SelectionTypeViewHolder selectionTypeViewHolder = (SelectionTypeViewHolder) holder;
                                    selectionTypeViewHolder.setItem(item);
                                    selectionTypeViewHolder.scrollTo(index);
                                }
                                else if (holder instanceof SelectionViewHolder) {
                                    SelectionViewHolder selectionViewHolder = (SelectionViewHolder) holder;
                                    selectionViewHolder.setItem(item);
                                    selectionViewHolder.scrollTo(index);
                                }
                            }
                            break;
                        case "key_update_item":
                            // Refreshes one entry of the inner list. For example, key_update_item
                            // 3 redraws inner entry 3; the selection-type row also scrolls to it,
                            // while the selection row does not.
                            int index_1 = bundle.getInt("key_update_item", -1);
                            if (index_1 >= 0) {
                                if (holder instanceof SelectionTypeViewHolder) {
                                    SelectionTypeViewHolder selectionTypeViewHolder = (SelectionTypeViewHolder) holder;
                                    selectionTypeViewHolder.setItem(item);
                                    selectionTypeViewHolder.notifyItemUpdated(index_1);
                                }
                                else if (holder instanceof SelectionViewHolder) {
                                    SelectionViewHolder selectionViewHolder = (SelectionViewHolder) holder;
                                    selectionViewHolder.setItem(item);
                                    selectionViewHolder.notifyItemUpdated(index_1);
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    public interface DataCallback {
    }




    /**
     * pos is the row's layout position in this adapter at the moment of the tap. typePos is the
     * entry's position inside that row's inner horizontal list, and callers map both back to items
     * themselves.
     */
    public interface ItemClickListener {
        void onMovieItemClick(View v, int pos);
        void onMovieTitleClick(View v, int pos);
        void onCollectionClick(View v, int pos);
        void onFeedbackClick(View v, int pos);
        void onSelectionTypeClick(View v, int pos, int typePos);
        void onSelectionClick(View v, int pos, int typePos);
    }


    /**
     * Poster row. The outer adapter writes to its views directly, and a tap anywhere on the row
     * reports onMovieItemClick.
     */
    public class MovieItemViewHolder extends RecyclerView.ViewHolder {
        private ChannelDetailIntroductionItem item;
        private ConstraintLayout layout;
        /**
         * The card whose height applyItemHeight overrides for items that carry a width.
         */
        private CardView layoutImage;
        private ConstraintLayout layoutImageContent;
        private SimpleDraweeView image;
        private ConstraintLayout layoutUpdateTag;
        private TextView updateTagValue;
        private ConstraintLayout layoutEpisodeAll;
        private TextView layoutEpisodeText;
        private TextView score;
        private TextView name;


        private ItemClickListener listener;

        public MovieItemViewHolder(@NonNull View itemView, ItemClickListener listener) {
            super(itemView);
            initViews(itemView);
            // The click handler reads this field at tap time, not when it is registered, so
            // assigning it after initViews still takes effect.
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);
            layoutImage = itemView.findViewById(R.id.layout_image);
            layoutImageContent = itemView.findViewById(R.id.layout_image_content);
            image = itemView.findViewById(R.id.image);
            layoutUpdateTag = itemView.findViewById(R.id.layout_update_tag);
            updateTagValue = itemView.findViewById(R.id.update_tag_value);
            layoutEpisodeAll = itemView.findViewById(R.id.layout_episode_all);
            layoutEpisodeText = itemView.findViewById(R.id.layout_episode_text);
            score = itemView.findViewById(R.id.score);
            name = itemView.findViewById(R.id.name);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getLayoutPosition reflects the last layout pass, so it can differ from
                        // the adapter position while updates are pending.
                        listener.onMovieItemClick(view,getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(ChannelDetailIntroductionItem item) {
            this.item = item;
        }
    }




    /**
     * Title row. A tap on it reports onMovieTitleClick with the row position.
     */
    public class MovieTitleViewHolder extends RecyclerView.ViewHolder {
        private ChannelDetailIntroductionItem item;
        private ConstraintLayout layout;
        private TextView name;

        private ItemClickListener listener;

        public MovieTitleViewHolder(@NonNull View itemView, ItemClickListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);
            name = itemView.findViewById(R.id.name);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMovieTitleClick(view,getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(ChannelDetailIntroductionItem item) {
            this.item = item;
        }
    }


    /**
     * Row with collection and feedback buttons. The outer adapter sets the collection colour and
     * icon from the item's function info.
     */
    public class MovieFunctionViewHolder extends RecyclerView.ViewHolder {
        private ChannelDetailIntroductionItem item;
        private ConstraintLayout layout;
        private ConstraintLayout layoutCollection;
        private ImageView collectionImage;
        private TextView collectionName;
        private ConstraintLayout layoutFeedback;
        private ImageView feedbackImage;
        private TextView feedbackName;

        private ItemClickListener listener;

        public MovieFunctionViewHolder(@NonNull View itemView, ItemClickListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);
            layoutCollection = itemView.findViewById(R.id.info_layout_collection);
            collectionImage = itemView.findViewById(R.id.info_layout_collection_image);
            collectionName = itemView.findViewById(R.id.info_layout_collection_name);
            layoutFeedback = itemView.findViewById(R.id.info_layout_feedback);
            feedbackImage = itemView.findViewById(R.id.info_layout_feedback_image);
            feedbackName = itemView.findViewById(R.id.info_layout_feedback_name);

            // Both buttons go through DebouncedClickListener before the call reaches the shared
            // listener with this row's layout position.
            layoutCollection.setOnClickListener(new DebouncedClickListener(v -> {
                onCollectionClick(v);
            }));
            layoutFeedback.setOnClickListener(new DebouncedClickListener(v -> {
                onFeedbackClick(v);
            }));
        }

        private void onCollectionClick(View v) {
            if (listener != null) {
                listener.onCollectionClick(v,getLayoutPosition());
            }
        }
        private void onFeedbackClick(View v) {
            if (listener != null) {
                listener.onFeedbackClick(v,getLayoutPosition());
            }
        }

        public void setItem(ChannelDetailIntroductionItem item) {
            this.item = item;
        }
    }






    /**
     * Header row for the selection-type strip. It stores the item and registers no click handling.
     */
    public class SelectionTypeTitleViewHolder extends RecyclerView.ViewHolder {
        private ChannelDetailIntroductionItem item;
        private ConstraintLayout layout;
        private TextView name;

        private ItemClickListener listener;

        public SelectionTypeTitleViewHolder(@NonNull View itemView, ItemClickListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);
            name = itemView.findViewById(R.id.name);
        }

        public void setItem(ChannelDetailIntroductionItem item) {
            this.item = item;
        }
    }


    /**
     * Row holding a horizontal list of ChannelSelectionTypeItem entries. Its inner adapter is
     * created once per holder and reused across binds.
     */
    public class SelectionTypeViewHolder extends RecyclerView.ViewHolder {
        private ChannelDetailIntroductionItem item;
        private ConstraintLayout layout;
        private HorizontalRecyclerView recyclerView;
        private ChannelSelectionTypeAdapter adapter;

        private ItemClickListener listener;

        public SelectionTypeViewHolder(@NonNull View itemView, ItemClickListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            initAdapter(itemView);

        }

        private void initAdapter(@NonNull View itemView) {

            adapter = new ChannelSelectionTypeAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),  LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            // Inner taps reach onSelectionTypeClick with this row's position and the inner
            // position. Long presses are received and ignored.
            adapter.setListener(new ChannelSelectionTypeAdapter.ChannelSelectionListener() {
                @Override
                public void onItemClick(View v, int moviePos) {
                     if (listener != null) {
                        listener.onSelectionTypeClick(v,getLayoutPosition(),moviePos);
                    }
                }

                @Override
                public void onItemLongClick(View v, int moviePos) {

                }
            });
        }

        private void scrollRecyclerTo(int position) {
            if(recyclerView != null) {
                recyclerView.scrollToPosition(position);
            }
        }
        /**
         * The scroll is posted to the list's message queue, so it runs after the current pass
         * rather than at once.
         */
        public void bindData(List<ChannelSelectionTypeItem> content_list, int position) {
            if (adapter == null) {
                return;
            }
            adapter.setItems(content_list);
            if (recyclerView != null) {
                recyclerView.post(() -> scrollRecyclerTo(position));
            }
        }

        /**
         * Redraws one inner entry and brings it into view. The key_update_item payload calls it.
         */
        public void notifyItemUpdated(int position) {
            if (adapter == null) {
                return;
            }
            adapter.notifyItemChanged(position);
            if (recyclerView != null) {
                recyclerView.scrollToPosition(position);
            }
        }
        /**
         * Scrolls at once, unlike bindData, which posts its scroll.
         */
        public void scrollTo(int position) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(position);
            }
        }

        public void setItem(ChannelDetailIntroductionItem item) {
            this.item = item;
        }
    }



    /**
     * Header row for the selection strip. It stores the item and registers no click handling.
     */
    public class SelectionTitleViewHolder extends RecyclerView.ViewHolder {
        private ChannelDetailIntroductionItem item;
        private ConstraintLayout layout;
        private TextView name;

        private ItemClickListener listener;

        public SelectionTitleViewHolder(@NonNull View itemView, ItemClickListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);
            name = itemView.findViewById(R.id.name);
        }

        public void setItem(ChannelDetailIntroductionItem item) {
            this.item = item;
        }
    }


    /**
     * Same shape as the selection-type row, but it holds ChannelSelectionItem entries and reports
     * onSelectionClick.
     */
    public class SelectionViewHolder extends RecyclerView.ViewHolder {
        private ChannelDetailIntroductionItem item;
        private ConstraintLayout layout;
        private HorizontalRecyclerView recyclerView;
        private ChannelSelectionAdapter adapter;

        private ItemClickListener listener;

        public SelectionViewHolder(@NonNull View itemView, ItemClickListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            initAdapter(itemView);

        }

        private void initAdapter(@NonNull View itemView) {

            adapter = new ChannelSelectionAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),  LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            // Inner taps reach onSelectionClick with this row's position and the inner position.
            // Long presses are received and ignored.
            adapter.setListener(new ChannelSelectionAdapter.ChannelSelectionListener() {
                @Override
                public void onItemClick(View v, int moviePos) {
                     if (listener != null) {
                        listener.onSelectionClick(v,getLayoutPosition(),moviePos);
                    }
                }

                @Override
                public void onItemLongClick(View v, int moviePos) {

                }
            });
        }

        private void scrollRecyclerTo(int position) {
            if(recyclerView != null) {
                recyclerView.scrollToPosition(position);
            }
        }
        /**
         * Unlike the selection-type row, a missing adapter skips only the list swap here; the
         * scroll is still posted.
         */
        public void bindData(List<ChannelSelectionItem> content_list, int position) {

            if (adapter != null) {
                adapter.setItems(content_list);
            }
            if (recyclerView != null) {
                recyclerView.post(() -> scrollRecyclerTo(position));
            }
        }

        /**
         * Redraws one inner entry without scrolling to it.
         */
        public void notifyItemUpdated(int position) {
            if (adapter == null) {
                return;
            }
            adapter.notifyItemChanged(position);
        }
        public void scrollTo(int position) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(position);
            }
        }

        public void setItem(ChannelDetailIntroductionItem item) {
            this.item = item;
        }
    }


    /**
     * Collection title row. It stores the item and registers no click handling.
     */
    public class CollectionTitleViewHolder extends RecyclerView.ViewHolder {
        private ChannelDetailIntroductionItem item;
        private ConstraintLayout layout;
        private TextView name;

        private ItemClickListener listener;

        public CollectionTitleViewHolder(@NonNull View itemView, ItemClickListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);
            name = itemView.findViewById(R.id.name);
        }

        public void setItem(ChannelDetailIntroductionItem item) {
            this.item = item;
        }
    }


}
