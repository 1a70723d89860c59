/*
 * Builds the rows of a movie detail page from a list of MovieDetailIntroductionItem, picking a
 * layout and view holder from each item's view-type value. The row kinds are a no-more footer, a
 * movie title, a row of function buttons, headers, two horizontal strips (selection types and
 * selections) and movie poster cards. onCreateViewHolder inflates the holder and onBindViewHolder
 * fills it from the item at that position. A payload overload touches only the two strips, to
 * scroll them or redraw one inner cell. Each holder reports clicks to the shared ItemClickListener
 * with its layout position, and the Context taken in onCreateViewHolder is reused while binding.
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

import com.android.tvremoteime.bean.enums.HomeDetailIntroductionViewItemType;
import com.android.tvremoteime.mode.MovieDetailIntroductionItem;
import com.android.tvremoteime.mode.MovieDetailIntroductionItemFunctionInfo;
import com.android.tvremoteime.mode.MovieDetailIntroductionItemMovieItem;
import com.android.tvremoteime.mode.MovieSelectionItem;
import com.android.tvremoteime.mode.MovieSelectionTypeItem;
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

public class MovieDetailIntroductionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows to show, held by reference. It is null until setItems is first called, and setItems
     * turns a null argument into an empty list.
     */
    private List<MovieDetailIntroductionItem> items;
    /**
     * Taken from the parent in onCreateViewHolder and read in onBindViewHolder for colors and
     * drawables. A holder is always created before it is bound, so the field is set by the time
     * any bind reads it.
     */
    private Context context;
    /**
     * Handed to each view holder when it is created, and the holder keeps its own copy of the
     * reference. A listener set later therefore reaches only holders created after that call.
     */
    private ItemClickListener listener;

    /**
     * Sets the target's height to the item's height, but only when the item is non-null and
     * reports a positive width. For example, width 300 and height 420 make the card 420 px tall. A
     * width of 0 or less leaves the inflated height untouched.
     */
    private void applyItemHeight(ViewGroup target, MovieDetailIntroductionItem item) {
        if (item == null || item.getItemWidth() <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        layoutParams.height = item.getItemHeight();
        target.setLayoutParams(layoutParams);
    }

    /**
     * Stores the given list without copying it and sends no change notification. The RecyclerView
     * only shows the new rows after the caller notifies it.
     */
    public void setItems(List<MovieDetailIntroductionItem> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns zero for both a null list and an empty list, so no bind can run before setItems
        // has supplied rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position falls back to the threeImage value.
        // onCreateViewHolder has no branch for that value, so such a row is inflated as a movie
        // poster card.
        if (items == null || position < 0 || position >= items.size()) {
            return HomeDetailIntroductionViewItemType.threeImage.getValue();
        }
        // Otherwise the row kind comes from the item and is matched against the enum values
        // checked in onCreateViewHolder.
        return items.get(position).getViewItemType().getValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Logger.logArgs("xxxx onBindViewHolder ", position);
        MovieDetailIntroductionItem item = items.get(position);
        if (holder instanceof MovieTitleViewHolder) {
            MovieTitleViewHolder titleViewHolder = (MovieTitleViewHolder) holder;
            titleViewHolder.setItem(item);

            // The title text is replaced only when a title child exists. Without one, a recycled
            // view keeps the text from its previous row.
            if (item.getChildMovieTitle() != null) {
                titleViewHolder.nameText.setText(StringUtils.emptyIfNull(item.getChildMovieTitle().getName()));
            }
        } else if (holder instanceof MovieFunctionViewHolder) {
            MovieFunctionViewHolder functionViewHolder = (MovieFunctionViewHolder) holder;
            functionViewHolder.setItem(item);

            MovieDetailIntroductionItemFunctionInfo info = item.getChildFunction();
            // With no function info the row is left exactly as it was, including its visibility
            // and the collection colors from any earlier binding.
            if (info != null) {
                functionViewHolder.layout.setVisibility(View.VISIBLE);
                // The collected flag drives both the text color and the icon. Collected uses the
                // ornament color and the pressed icon, and not collected uses the plain text color
                // and the normal icon.
                functionViewHolder.collectionName.setTextColor(context.getResources().getColor(info.isCollection() ? R.color.ornament_color : R.color.movie_info_function_text_color));
                functionViewHolder.collectionImage.setImageDrawable(ResourcesCompat.getDrawable(
                        context.getResources(),
                        info.isCollection() ? R.drawable.ic_movie_collection_press : R.drawable.ic_movie_collection,
                        context.getTheme()
                ));
                // GONE rather than INVISIBLE, so a hidden update-episode button takes up no space
                // in the row.
                functionViewHolder.updateEpisodeLayout.setVisibility(info.isShowUpdateEpisode() ? View.VISIBLE : View.GONE);
            }
        } else if (holder instanceof SelectionTypeTitleViewHolder) {
            SelectionTypeTitleViewHolder selectionViewHolder = (SelectionTypeTitleViewHolder) holder;
            selectionViewHolder.setItem(item);
        } else if (holder instanceof SelectionTypeViewHolder) {
            SelectionTypeViewHolder selectionViewHolder = (SelectionTypeViewHolder) holder;
            selectionViewHolder.setItem(item);

            // Passes the strip's list together with the scroll position stored on the item. The
            // holder applies that scroll in a posted task.
            selectionViewHolder.setTypes(item.getChildMovieSelectionTypeList(), item.getChildMovieSelectionTypeScrollPosition());
        } else if (holder instanceof SelectionTitleViewHolder) {
            SelectionTitleViewHolder selectionViewHolder = (SelectionTitleViewHolder) holder;
            selectionViewHolder.setItem(item);
        } else if (holder instanceof SelectionViewHolder) {
            SelectionViewHolder selectionViewHolder = (SelectionViewHolder) holder;
            selectionViewHolder.setItem(item);

            // Same as for the type strip: the list and the stored scroll position go to the
            // holder, which scrolls later in a posted task.
            selectionViewHolder.setSelections(item.getChildMovieSelectionList(), item.getChildMovieSelectionScrollPosition());
        } else if (holder instanceof CollectionTitleViewHolder) {
            CollectionTitleViewHolder collectionViewHolder = (CollectionTitleViewHolder) holder;
            collectionViewHolder.setItem(item);
        } else if (holder instanceof MovieItemViewHolder) {
            MovieItemViewHolder movieViewHolder = (MovieItemViewHolder) holder;
            movieViewHolder.setItem(item);
            // The card height comes from the item via applyItemHeight. It is skipped when the item
            // has no positive width.
            applyItemHeight(movieViewHolder.imageLayout, item);
            MovieDetailIntroductionItemMovieItem movieItem = item.getChildMovieItem();
            if (movieItem != null) {
                PosterLoader.loadErrorIcon(movieViewHolder.image, movieItem.getImageUrl());
                movieViewHolder.nameText.setText(StringUtils.emptyIfNull(movieItem.getMovieName()));
                // Sport items are left-aligned and all others centered. The gravity is set on
                // every bind, so recycled cards never keep the wrong alignment.
                movieViewHolder.nameText.setGravity(movieItem.isSportType() ? Gravity.START : Gravity.CENTER);
                // 绑定角标与剧集集数数据
                MovieInfoBinder.bindMovieDetail(
                        movieViewHolder.score,
                        movieViewHolder.episodeAllLayout,
                        movieViewHolder.episodeText,
                        movieViewHolder.updateTagLayout,
                        movieItem
                );
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each branch compares against one enum value. Any unmatched type, including the
        // threeImage fallback from getItemViewType, reaches the final poster-card branch.
        if (viewType == HomeDetailIntroductionViewItemType.noMore.getValue()) {
            View view = inflater.inflate(R.layout.no_more_adapter_item, parent, false);
            // The footer uses the shared CategoryViewHolder, receives no listener and has no
            // binding step.
            return new CategoryViewHolder(view);
        } else if (viewType == HomeDetailIntroductionViewItemType.movieTitle.getValue()) {
            View view = inflater.inflate(R.layout.movie_detail_introduction_adapter_movie_title_item, parent, false);
            return new MovieTitleViewHolder(view, listener);
        } else if (viewType == HomeDetailIntroductionViewItemType.movieFunction.getValue()) {
            View view = inflater.inflate(R.layout.movie_detail_introduction_adapter_movie_function_item, parent, false);
            return new MovieFunctionViewHolder(view, listener);
        } else if (viewType == HomeDetailIntroductionViewItemType.selectionTypeTitle.getValue()) {
            View view = inflater.inflate(R.layout.movie_detail_introduction_adapter_selection_type_title_item, parent, false);
            return new SelectionTypeTitleViewHolder(view, listener);
        } else if (viewType == HomeDetailIntroductionViewItemType.selectionType.getValue()) {
            View view = inflater.inflate(R.layout.movie_detail_introduction_adapter_selection_type_item, parent, false);
            return new SelectionTypeViewHolder(view, listener);
        } else if (viewType == HomeDetailIntroductionViewItemType.selectionTitle.getValue()) {
            View view = inflater.inflate(R.layout.movie_detail_introduction_adapter_selection_title_item, parent, false);
            return new SelectionTitleViewHolder(view, listener);
        } else if (viewType == HomeDetailIntroductionViewItemType.selection.getValue()) {
            View view = inflater.inflate(R.layout.movie_detail_introduction_adapter_selection_item, parent, false);
            return new SelectionViewHolder(view, listener);
        } else if (viewType == HomeDetailIntroductionViewItemType.collectionTitle.getValue()) {
            View view = inflater.inflate(R.layout.movie_detail_introduction_adapter_collection_title_item, parent, false);
            return new CollectionTitleViewHolder(view, listener);
        } else {
            View view = inflater.inflate(R.layout.movie_detail_introduction_adapter_movie_item, parent, false);
            return new MovieItemViewHolder(view, listener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Logger.logArgs("xxxx onBindViewHolder payloads ", position, payloads.size());
        if (payloads.isEmpty()) {
            // 走常规流程
            onBindViewHolder(holder, position);
        } else {
            // 处理payloads
            for (Object payload : payloads) {
                // Every payload must be a Bundle; any other object makes this cast throw
                // ClassCastException.
                Bundle bundle = (Bundle) payload;
                MovieDetailIntroductionItem item = items.get(position);
                // Keys are handled one by one, so a single Bundle can carry both a scroll and an
                // update. Keys other than the two below are ignored.
                for (String key : bundle.keySet()) {
                    switch (key) {
                        case "key_scroll_item": {
                            // A missing or negative value reads as -1 and is skipped.
                            int scrollPosition = bundle.getInt("key_scroll_item", -1);
                            if (scrollPosition >= 0) {
                                // Only the two strip holders act on this key. The holder's item
                                // reference is refreshed from the list before the jump.
                                if (holder instanceof SelectionTypeViewHolder) {
                                    SelectionTypeViewHolder selectionViewHolder = (SelectionTypeViewHolder) holder;
                                    selectionViewHolder.setItem(item);

                                    selectionViewHolder.scrollTo(scrollPosition);
                                } else if (holder instanceof SelectionViewHolder) {
                                    SelectionViewHolder selectionViewHolder = (SelectionViewHolder) holder;
                                    selectionViewHolder.setItem(item);

                                    selectionViewHolder.scrollTo(scrollPosition);
                                }
                            }
                            break;
                        }
                        case "key_update_item": {
                            int updatePosition = bundle.getInt("key_update_item", -1);
                            if (updatePosition >= 0) {
                                // Example: {key_update_item: 3} on the type strip redraws inner
                                // cell 3 and scrolls to it. On the selection strip it only redraws
                                // cell 3, because notifySelectionChanged does not scroll.
                                if (holder instanceof SelectionTypeViewHolder) {
                                    SelectionTypeViewHolder selectionViewHolder = (SelectionTypeViewHolder) holder;
                                    selectionViewHolder.setItem(item);

                                    selectionViewHolder.notifyTypeChanged(updatePosition);
                                } else if (holder instanceof SelectionViewHolder) {
                                    SelectionViewHolder selectionViewHolder = (SelectionViewHolder) holder;
                                    selectionViewHolder.setItem(item);

                                    selectionViewHolder.notifySelectionChanged(updatePosition);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Every callback gets the clicked view and the row's layout position as itemIndex. The two
     * strip callbacks also carry the position of the tapped cell inside the strip.
     */
    public interface ItemClickListener {
        void onMovieClick(View view, int itemIndex);

        void onTitleClick(View view, int itemIndex);

        void onFeedbackClick(View view, int itemIndex);

        void onCollectionClick(View view, int itemIndex);

        void onDownloadClick(View view, int itemIndex);

        void onUpdateEpisodeClick(View view, int itemIndex);

        void onSelectionTitleClick(View view, int itemIndex);

        void onSelectionTypeClick(View view, int itemIndex, int position);

        void onSelectionClick(View view, int itemIndex, int position);
    }

    /**
     * Poster card. Tapping anywhere on the root layout reports onMovieClick. The image, name,
     * score, episode and update-tag views are filled in onBindViewHolder.
     */
    public class MovieItemViewHolder extends RecyclerView.ViewHolder {
        private ItemClickListener listener;
        private MovieDetailIntroductionItem item;
        private ConstraintLayout layout;
        private CardView imageLayout;
        private ConstraintLayout imageContent;
        private SimpleDraweeView image;
        private ConstraintLayout updateTagLayout;
        private TextView updateTagValue;
        private ConstraintLayout episodeAllLayout;
        private TextView episodeText;
        private TextView score;
        private TextView nameText;

        /**
         * bindViews runs before the listener field is assigned. This still works because the click
         * handler reads the field only when a tap happens.
         */
        public MovieItemViewHolder(View view, ItemClickListener listener) {
            super(view);
            bindViews(view);
            this.listener = listener;
        }

        private void bindViews(View view) {
            layout = view.findViewById(R.id.layout);
            imageLayout = view.findViewById(R.id.layout_image);
            imageContent = view.findViewById(R.id.layout_image_content);
            image = view.findViewById(R.id.image);
            updateTagLayout = view.findViewById(R.id.layout_update_tag);
            updateTagValue = view.findViewById(R.id.update_tag_value);
            episodeAllLayout = view.findViewById(R.id.layout_episode_all);
            episodeText = view.findViewById(R.id.layout_episode_text);
            score = view.findViewById(R.id.score);
            nameText = view.findViewById(R.id.name);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getLayoutPosition is the row's position in the most recent layout, and
                        // it is passed on as itemIndex.
                        listener.onMovieClick(v, getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(MovieDetailIntroductionItem item) {
            this.item = item;
        }

    }

    /**
     * Title row. Tapping its root layout reports onTitleClick with the row position.
     */
    public class MovieTitleViewHolder extends RecyclerView.ViewHolder {
        private ItemClickListener listener;
        private MovieDetailIntroductionItem item;
        private ConstraintLayout layout;
        private TextView nameText;
        private ImageView image;

        public MovieTitleViewHolder(View view, ItemClickListener listener) {
            super(view);
            bindViews(view);
            this.listener = listener;
        }

        private void bindViews(View view) {
            layout = view.findViewById(R.id.layout);
            nameText = view.findViewById(R.id.name);
            image = view.findViewById(R.id.image);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTitleClick(v, getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(MovieDetailIntroductionItem item) {
            this.item = item;
        }
    }

    /**
     * Function row with four buttons: collection, download, feedback and update episode. Each
     * button is wrapped in DebouncedClickListener and routed through its own private method to the
     * matching callback.
     */
    public class MovieFunctionViewHolder extends RecyclerView.ViewHolder {
        private ItemClickListener listener;
        private MovieDetailIntroductionItem item;
        private ConstraintLayout layout;
        private ConstraintLayout collectionLayout;
        private ImageView collectionImage;
        private TextView collectionName;
        private ConstraintLayout downloadLayout;
        private ImageView downloadImage;
        private TextView downloadName;
        private ConstraintLayout feedbackLayout;
        private ImageView feedbackImage;
        private TextView feedbackName;
        private ConstraintLayout updateEpisodeLayout;
        private ImageView updateEpisodeImage;
        private TextView updateEpisodeName;

        public MovieFunctionViewHolder(View view, ItemClickListener listener) {
            super(view);
            bindViews(view);
            this.listener = listener;
        }

        private void bindViews(View view) {
            layout = view.findViewById(R.id.layout);
            collectionLayout = view.findViewById(R.id.info_layout_collection);
            collectionImage = view.findViewById(R.id.info_layout_collection_image);
            collectionName = view.findViewById(R.id.info_layout_collection_name);
            downloadLayout = view.findViewById(R.id.info_layout_download);
            downloadImage = view.findViewById(R.id.info_layout_download_image);
            downloadName = view.findViewById(R.id.info_layout_download_name);
            feedbackLayout = view.findViewById(R.id.info_layout_feedback);
            feedbackImage = view.findViewById(R.id.info_layout_feedback_image);
            feedbackName = view.findViewById(R.id.info_layout_feedback_name);
            updateEpisodeLayout = view.findViewById(R.id.info_layout_update_episode);
            updateEpisodeImage = view.findViewById(R.id.info_layout_update_episode_image);
            updateEpisodeName = view.findViewById(R.id.info_layout_update_episode_name);

            // 绑定点击事件 防抖
            collectionLayout.setOnClickListener(new DebouncedClickListener(this::onCollectionClick));
            downloadLayout.setOnClickListener(new DebouncedClickListener(this::onDownloadClick));
            feedbackLayout.setOnClickListener(new DebouncedClickListener(this::onFeedbackClick));
            updateEpisodeLayout.setOnClickListener(new DebouncedClickListener(this::onUpdateEpisodeClick));
        }

        /**
         * All four handlers follow one pattern: do nothing when the listener is null, otherwise
         * pass the view and this row's layout position.
         */
        private void onCollectionClick(View view) {
            if (listener != null) {
                listener.onCollectionClick(view, getLayoutPosition());
            }
        }

        private void onDownloadClick(View view) {
            if (listener != null) {
                listener.onDownloadClick(view, getLayoutPosition());
            }
        }

        private void onFeedbackClick(View view) {
            if (listener != null) {
                listener.onFeedbackClick(view, getLayoutPosition());
            }
        }

        private void onUpdateEpisodeClick(View view) {
            if (listener != null) {
                listener.onUpdateEpisodeClick(view, getLayoutPosition());
            }
        }

        public void setItem(MovieDetailIntroductionItem item) {
            this.item = item;
        }
    }

    /**
     * Header above the selection strip. Tapping its root layout reports onSelectionTitleClick.
     */
    public class SelectionTitleViewHolder extends RecyclerView.ViewHolder {
        private ItemClickListener listener;
        private MovieDetailIntroductionItem item;
        private ConstraintLayout layout;
        private TextView nameText;

        public SelectionTitleViewHolder(View view, ItemClickListener listener) {
            super(view);
            bindViews(view);
            this.listener = listener;
        }

        private void bindViews(View view) {
            layout = view.findViewById(R.id.layout);
            nameText = view.findViewById(R.id.name);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSelectionTitleClick(v, getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(MovieDetailIntroductionItem item) {
            this.item = item;
        }
    }

    /**
     * Header for the selection-type strip. It has no click handler, so taps on it reach no
     * callback.
     */
    public class SelectionTypeTitleViewHolder extends RecyclerView.ViewHolder {
        private ItemClickListener listener;
        private MovieDetailIntroductionItem item;
        private ConstraintLayout layout;
        private TextView nameText;

        public SelectionTypeTitleViewHolder(View view, ItemClickListener listener) {
            super(view);
            bindViews(view);
            this.listener = listener;
        }

        private void bindViews(View view) {
            layout = view.findViewById(R.id.layout);
            nameText = view.findViewById(R.id.name);
        }

        public void setItem(MovieDetailIntroductionItem item) {
            this.item = item;
        }
    }

    /**
     * Row holding a horizontal strip of selection types, backed by its own
     * MovieSelectionTypeAdapter. A tap on an inner cell becomes onSelectionTypeClick with this
     * row's position and the cell position.
     */
    public class SelectionTypeViewHolder extends RecyclerView.ViewHolder {
        private ItemClickListener listener;
        private MovieDetailIntroductionItem item;
        private ConstraintLayout layout;
        private HorizontalRecyclerView recyclerView;
        private MovieSelectionTypeAdapter adapter;

        public SelectionTypeViewHolder(View view, ItemClickListener listener) {
            super(view);
            bindViews(view);
            this.listener = listener;
        }

        private void bindViews(View view) {
            layout = view.findViewById(R.id.layout);
            recyclerView = view.findViewById(R.id.recyclerView);

            setupAdapter(view);
        }

        /**
         * The inner adapter and horizontal layout manager are built once per holder, when its
         * views are bound. A rebind only swaps the data.
         */
        private void setupAdapter(View view) {
            adapter = new MovieSelectionTypeAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setListener(new MovieSelectionTypeAdapter.MovieSelectionListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (listener != null) {
                        listener.onSelectionTypeClick(view, getLayoutPosition(), position);
                    }
                }

                // Long presses in the strip reach this method but trigger nothing.
                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
        }

        private void scrollPendingTo(int position) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(position);
            }
        }

        /**
         * Returns early when there is no adapter. The scroll is posted, so it runs after the
         * current main-thread work that hands the new list to the strip.
         */
        public void setTypes(List<MovieSelectionTypeItem> types, int position) {
            if (adapter == null) {
                return;
            }
            adapter.setItems(types);
            if (recyclerView != null) {
                recyclerView.post(() -> scrollPendingTo(position));
            }
        }

        /**
         * Redraws one inner cell and then jumps the strip to that cell.
         */
        public void notifyTypeChanged(int updatePosition) {
            if (adapter == null) {
                return;
            }
            adapter.notifyItemChanged(updatePosition);
            if (recyclerView != null) {
                recyclerView.scrollToPosition(updatePosition);
            }
        }

        /**
         * Jumps straight to the index with scrollToPosition, without a smooth animation.
         */
        public void scrollTo(int index) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(index);
            }
        }

        public void setItem(MovieDetailIntroductionItem item) {
            this.item = item;
        }
    }

    /**
     * Same structure as the type strip, but backed by MovieSelectionAdapter2 and reporting
     * onSelectionClick with the row and cell positions.
     */
    public class SelectionViewHolder extends RecyclerView.ViewHolder {
        private ItemClickListener listener;
        private MovieDetailIntroductionItem item;
        private ConstraintLayout layout;
        private HorizontalRecyclerView recyclerView;
        private MovieSelectionAdapter2 adapter;

        public SelectionViewHolder(View view, ItemClickListener listener) {
            super(view);
            bindViews(view);
            this.listener = listener;
        }

        private void bindViews(View view) {
            layout = view.findViewById(R.id.layout);
            recyclerView = view.findViewById(R.id.recyclerView);

            setupAdapter(view);
        }

        private void setupAdapter(View view) {
            adapter = new MovieSelectionAdapter2();
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new MovieSelectionAdapter2.OnMovieItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (listener != null) {
                        listener.onSelectionClick(view, getLayoutPosition(), position);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
        }

        private void scrollPendingTo(int position) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(position);
            }
        }

        /**
         * Unlike setTypes, the posted scroll is still scheduled when there is no adapter.
         */
        public void setSelections(List<MovieSelectionItem> selections, int position) {
            if (adapter != null) {
                adapter.setMovies(selections);
            }
            if (recyclerView != null) {
                recyclerView.post(() -> scrollPendingTo(position));
            }
        }

        /**
         * Only redraws the cell. Unlike notifyTypeChanged, it does not scroll the strip to that
         * cell.
         */
        public void notifySelectionChanged(int updatePosition) {
            if (adapter == null) {
                return;
            }
            adapter.notifyItemChanged(updatePosition);
        }

        public void scrollTo(int index) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(index);
            }
        }

        public void setItem(MovieDetailIntroductionItem item) {
            this.item = item;
        }
    }

    /**
     * Header for the collection section. It has no click handler.
     */
    public class CollectionTitleViewHolder extends RecyclerView.ViewHolder {
        private ItemClickListener listener;
        private MovieDetailIntroductionItem item;
        private ConstraintLayout layout;
        private TextView nameText;


        public CollectionTitleViewHolder(View view, ItemClickListener listener) {
            super(view);
            bindViews(view);
            this.listener = listener;
        }

        private void bindViews(View view) {
            layout = view.findViewById(R.id.layout);
            nameText = view.findViewById(R.id.name);
        }

        public void setItem(MovieDetailIntroductionItem item) {
            this.item = item;
        }
    }


}
