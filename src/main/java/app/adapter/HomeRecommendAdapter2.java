/*
 * Builds a home recommendation feed in a RecyclerView, where each item picks its row kind through
 * getViewItemType: poster cards, a top banner, an in-list ad banner, a marquee, a section title,
 * up to three play-history entries, a horizontal strip of recommended events, a
 * see-all-and-refresh bar, and a no-more footer. onCreateViewHolder maps the view type value to a
 * layout and holder class. onBindViewHolder then dispatches on the holder class to fill the row
 * from the matching child data of the item. Taps go to one HomeRecommendListener as the row's
 * layout position plus, where a row has several targets, the index inside it. The caller sets
 * items and listeners and notifies the adapter; the context saved during holder creation is reused
 * when binding banner indicators.
 */
package app.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.bean.enums.HomeRecommendViewItemType;
import com.android.tvremoteime.mode.HomeRecommend2Item;
import com.android.tvremoteime.mode.HomeRecommend2ItemCollectionTitle;
import com.android.tvremoteime.mode.HomeRecommend2ItemMovieItem;
import com.android.tvremoteime.mode.HomeRecommend2ItemRecommendEvent;
import com.android.tvremoteime.mode.db.PlaybackRecord;
import com.android.tvremoteime.ui.view.widget.HorizontalRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sunfusheng.marqueeview.MarqueeView;
import com.yiqikan.tv.mobile.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import app.dialog.DebouncedClickListener;
import ad.playback.MovieInfoBinder;
import ad.playback.PosterLoader;
import app.util.StringUtils;
import viewholders.CategoryViewHolder;

public class HomeRecommendAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from the parent in each onCreateViewHolder call and read while binding banner
     * indicators, which works because RecyclerView creates a holder before binding it.
     */
    private Context context;
    private List<HomeRecommend2Item> items;
    private ItemChangeListener changeListener;
    /**
     * Most holders copy this at creation, so a later setListener reaches only holders created
     * afterwards; the two banner holders read this field at click time instead.
     */
    private HomeRecommendListener listener;

    /**
     * Replaces the reference only; callers notify the adapter so rows are rebuilt.
     */
    public void setItems(List<HomeRecommend2Item> items) {
        this.items = items;
    }

    public void setListener(HomeRecommendListener listener) {
        this.listener = listener;
    }

    public void setChangeListener(ItemChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0, which keeps getItemViewType and onBindViewHolder from
        // reading a null list.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A missing list or a position outside it falls back to the threeImage type's value
        // instead of throwing.
        if (items == null || position < 0 || position >= items.size()) {
            return HomeRecommendViewItemType.threeImage.getValue();
        }
        HomeRecommend2Item item = items.get(position);
        // The item's own enum decides the row kind, and onCreateViewHolder receives this same
        // integer to choose a layout.
        return item.getViewItemType().getValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not by view type, so the holder built in onCreateViewHolder
        // decides which branch fills it; the footer holder matches no branch and is left as
        // inflated.
        HomeRecommend2Item item = items.get(position);
        if (holder instanceof MovieItemViewHolder) {
            MovieItemViewHolder tempHolder = (MovieItemViewHolder) holder;
            tempHolder.setItem(item);
            // Runs before the null check on the movie data, so the card can take the item's height
            // even when no movie data is present.
            applyItemHeight(tempHolder.cardView, item);
            HomeRecommend2ItemMovieItem movie = item.getChildMovieItem();
            // Without movie data the card keeps whatever image, name and tags its views already
            // showed.
            if (movie != null) {
                PosterLoader.loadErrorIcon(tempHolder.image, movie.getImageUrl());

                tempHolder.nameText.setText(StringUtils.emptyIfNull(movie.getMovieName()));
                // Sport entries are start-aligned; all others are centred.
                tempHolder.nameText.setGravity(movie.isSportType() ? Gravity.START : Gravity.CENTER);

                // Score, episode count and update tag are filled from the movie in one call.
                MovieInfoBinder.bindHomeRecommend2(
                        tempHolder.scoreText,
                        tempHolder.episodeLayout,
                        tempHolder.episodeText,
                        tempHolder.updateTagLayout,
                        movie
                );
            }
        } else if (holder instanceof TopBannerViewHolder) {
            TopBannerViewHolder tempHolder = (TopBannerViewHolder) holder;
            tempHolder.setItem(item);
            // A new TopBannerAdapter is built on every bind from the item's top banner list;
            // setAdapter returns the banner, so the circle indicator is set in the same chain
            // using the context saved in onCreateViewHolder.
            tempHolder.banner.setAdapter(new TopBannerAdapter(item.getChildTopBannerList()))
                    .setIndicator(new CircleIndicator(context));
            // Called on each bind, replacing the previous click listener.
            tempHolder.setBannerListener();
        } else if (holder instanceof MarqueeViewHolder) {
            MarqueeViewHolder tempHolder = (MarqueeViewHolder) holder;
            tempHolder.setItem(item);
            // The marquee starts again from the item's ad marquee list on each bind.
            tempHolder.marqueeView.startWithList(item.getChildAdMarqueeList());
        } else if (holder instanceof CollectionTitleViewHolder) {
            CollectionTitleViewHolder tempHolder = (CollectionTitleViewHolder) holder;
            tempHolder.setItem(item);
            HomeRecommend2ItemCollectionTitle collectionTitle = item.getChildCollectionTitle();
            // A null title leaves the header views as they were.
            if (collectionTitle != null) {
                tempHolder.titleText.setText(StringUtils.emptyIfNull(collectionTitle.getTitle()));
                // The more text and the arrow follow the same isShowMore flag, so they appear or
                // hide together, while the leading icon is hidden for every such row.
                tempHolder.moreText.setVisibility(StringUtils.booleanToVisibility(collectionTitle.isShowMore()));
                tempHolder.rightIcon.setVisibility(StringUtils.booleanToVisibility(collectionTitle.isShowMore()));
                tempHolder.icon.setVisibility(View.GONE);
            }
        } else if (holder instanceof InListBannerViewHolder) {
            InListBannerViewHolder tempHolder = (InListBannerViewHolder) holder;
            tempHolder.setItem(item);
            // Same pattern as the top banner, fed by the item's in-list ad list through
            // AdBannerAdapter.
            tempHolder.banner.setAdapter(new AdBannerAdapter(item.getChildAdInList()))
                    .setIndicator(new CircleIndicator(context));
            tempHolder.setBannerListener();
        } else if (holder instanceof PlayHistoryViewHolder) {
            PlayHistoryViewHolder tempHolder = (PlayHistoryViewHolder) holder;
            tempHolder.setItem(item);

            // A null or empty history hides the whole row.
            if (StringUtils.isListEmpty(item.getChildHistoryList())) {
                tempHolder.layout.setVisibility(View.GONE);
            } else {
                tempHolder.layout.setVisibility(View.VISIBLE);
                // At most three history entries are shown, one per fixed slot. Every element must
                // be a PlaybackRecord, or the cast throws. When the list has fewer than three
                // entries, the unused slots are hidden. For example, a list of 2 hides slot 3.
                tempHolder.movie1Layout.setVisibility(StringUtils.booleanToVisibility(item.getChildHistoryList().size() > 0));
                tempHolder.movie2Layout.setVisibility(StringUtils.booleanToVisibility(item.getChildHistoryList().size() > 1));
                tempHolder.movie3Layout.setVisibility(StringUtils.booleanToVisibility(item.getChildHistoryList().size() > 2));
                // Each slot is filled only if that index exists; a hidden slot keeps its earlier
                // image and name but is not visible.
                if (item.getChildHistoryList().size() > 0) {
                    PosterLoader.loadErrorIcon(tempHolder.movie1Image, ((PlaybackRecord) item.getChildHistoryList().get(0)).getIcon());
                    tempHolder.movie1Name.setText(StringUtils.emptyIfNull(((PlaybackRecord) item.getChildHistoryList().get(0)).getName()));
                }
                if (item.getChildHistoryList().size() > 1) {
                    PosterLoader.loadErrorIcon(tempHolder.movie2Image, ((PlaybackRecord) item.getChildHistoryList().get(1)).getIcon());
                    tempHolder.movie2Name.setText(StringUtils.emptyIfNull(((PlaybackRecord) item.getChildHistoryList().get(1)).getName()));
                }
                if (item.getChildHistoryList().size() > 2) {
                    PosterLoader.loadErrorIcon(tempHolder.movie3Image, ((PlaybackRecord) item.getChildHistoryList().get(2)).getIcon());
                    tempHolder.movie3Name.setText(StringUtils.emptyIfNull(((PlaybackRecord) item.getChildHistoryList().get(2)).getName()));
                }
            }
        } else if (holder instanceof RecommendedEventsViewHolder) {
            RecommendedEventsViewHolder tempHolder = (RecommendedEventsViewHolder) holder;
            tempHolder.setItem(item);
            // The event list goes to the nested horizontal adapter owned by this holder.
            tempHolder.setEvents(item.getChildSportRecommendEventList());
        } else if (holder instanceof SeeAllRefreshViewHolder) {
            SeeAllRefreshViewHolder tempHolder = (SeeAllRefreshViewHolder) holder;
            tempHolder.setItem(item);

            // With no see-all data the refresh icon keeps whatever rotation state this holder
            // already had.
            if (item.getChildSeeAllAndRefresh() != null) {
                // True starts the spin of the refresh icon, false ends it.
                tempHolder.setRotating(item.getChildSeeAllAndRefresh().isStartAnimation());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each branch inflates the layout for one view type value and passes the adapter's current
        // listener; the first match wins, so these checks must stay in step with the values
        // getItemViewType returns.
        if (viewType == HomeRecommendViewItemType.noMore.getValue()) {
            View view = inflater.inflate(R.layout.no_more_adapter_item, parent, false);
            // The footer holder gets no listener and has no branch in onBindViewHolder.
            CategoryViewHolder holder = new CategoryViewHolder(view);
            return holder;
        } else if (viewType == HomeRecommendViewItemType.topBanner.getValue()) {
            View view = inflater.inflate(R.layout.home_recommend_top_banner_adapter_item, parent, false);
            return new TopBannerViewHolder(view, listener);
        } else if (viewType == HomeRecommendViewItemType.collectionTitle.getValue()) {
            View view = inflater.inflate(R.layout.main_movie_recommend_collection_title, parent, false);
            return new CollectionTitleViewHolder(view, listener);
        } else if (viewType == HomeRecommendViewItemType.marquee.getValue()) {
            View view = inflater.inflate(R.layout.main_movie_recommend_marquee, parent, false);
            return new MarqueeViewHolder(view, listener);
        } else if (viewType == HomeRecommendViewItemType.inListBanner.getValue()) {
            View view = inflater.inflate(R.layout.home_recommend_ad_in_list_banner_2_adapter_item, parent, false);
            return new InListBannerViewHolder(view, listener);
        } else if (viewType == HomeRecommendViewItemType.playHistory.getValue()) {
            View view = inflater.inflate(R.layout.home_recommend_play_history_adapter_item, parent, false);
            return new PlayHistoryViewHolder(view, listener);
        } else if (viewType == HomeRecommendViewItemType.recommendedEvents.getValue()) {
            View view = inflater.inflate(R.layout.main_movie_recommend_recommended_events, parent, false);
            return new RecommendedEventsViewHolder(view, listener);
        } else if (viewType == HomeRecommendViewItemType.seeAllAndRefresh.getValue()) {
            View view = inflater.inflate(R.layout.main_movie_recommend_see_all_and_refresh, parent, false);
            return new SeeAllRefreshViewHolder(view, listener);
        } else {
            // Every value not matched above gets the poster card layout and holder.
            View view = inflater.inflate(R.layout.move_home_recommend_list_adapter_item, parent, false);
            return new MovieItemViewHolder(view, listener);
        }
    }

    // Applies the item's height only when the item carries a width.
    private void applyItemHeight(ViewGroup layout, HomeRecommend2Item item) {
        // A null item or a width of 0 or less returns early, keeping the height from the layout
        // file; for example, width 300 and height 420 set the card to 420 pixels tall while its
        // width stays as laid out.
        if (item == null || item.getItemWidth() <= 0) {
            return;
        }

        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.height = item.getItemHeight();
        layout.setLayoutParams(params);
    }

    /**
     * Has no methods; the adapter only stores an instance of it.
     */
    public interface ItemChangeListener {

    }

    /**
     * Callbacks for each tappable target; position is the row's layout position in this adapter
     * and index is the entry inside that row, such as a banner page, a history slot or an event.
     */
    public interface HomeRecommendListener {

        void onTopBannerClick(int position, int index);

        void onInListBannerClick(int position, int index);

        void onMoreClick(View view, int position);

        void onMovieClick(View view, int position);

        void onHistoryMoreClick(int position);

        void onHistoryClick(int position, int index);

        void onMarqueeClick(int position, int index);

        /**
         * Carries no position, so which events row was tapped is not passed on.
         */
        void onEventsSeeAllClick();

        void onEventClick(int position, int index);

        void onSeeAllClick(View view, int position);

        void onRefreshClick(View view, int position);
    }

    /**
     * Poster card row; the whole layout is the tap target and reports onMovieClick.
     */
    public class MovieItemViewHolder extends RecyclerView.ViewHolder {
        private HomeRecommendListener listener;
        private HomeRecommend2Item item;
        private ConstraintLayout layout;

        /**
         * Its height may be overridden per item by applyItemHeight.
         */
        private CardView cardView;
        private ConstraintLayout imageContentLayout;
        private SimpleDraweeView image;
        private ConstraintLayout updateTagLayout;
        private TextView updateTagText;
        private ConstraintLayout episodeLayout;
        private TextView episodeText;
        private TextView scoreText;
        private TextView nameText;

        public MovieItemViewHolder(@NonNull View itemView, HomeRecommendListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);

            cardView = itemView.findViewById(R.id.layout_image);
            imageContentLayout = itemView.findViewById(R.id.layout_image_content);
            image = itemView.findViewById(R.id.image);

            updateTagLayout = itemView.findViewById(R.id.layout_update_tag);
            updateTagText = itemView.findViewById(R.id.update_tag_value);

            episodeLayout = itemView.findViewById(R.id.layout_episode_all);
            episodeText = itemView.findViewById(R.id.layout_episode_text);

            scoreText = itemView.findViewById(R.id.score);
            nameText = itemView.findViewById(R.id.name);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getLayoutPosition gives the row's place after the latest layout pass, so
                        // a tap reports the position currently on screen.
                        listener.onMovieClick(v, getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(HomeRecommend2Item item) {
            this.item = item;
        }
    }

    /**
     * Banner carousel row; its click path reads the adapter's listener field when tapped, so a
     * listener set after the holder was created is still reached.
     */
    public class TopBannerViewHolder extends RecyclerView.ViewHolder {

        private HomeRecommendListener listener;
        private HomeRecommend2Item item;

        private ConstraintLayout layout;
        private Banner banner;

        public TopBannerViewHolder(@NonNull View itemView, HomeRecommendListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);
            banner = itemView.findViewById(R.id.banner);
        }

        public void setItem(HomeRecommend2Item item) {
            this.item = item;
        }

        // Banner clicks go to the adapter's current listener.
        public void setBannerListener() {
            // A layout without the banner id leaves clicks unset instead of failing.
            if (banner == null) {
                return;
            }
            banner.setOnBannerListener(new OnBannerListener<Object>() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    if (HomeRecommendAdapter2.this.listener != null) {
                        // Reports this row's position together with the banner page index the
                        // library passes in.
                        HomeRecommendAdapter2.this.listener.onTopBannerClick(getLayoutPosition(), position);
                    }
                }
            });
        }
    }

    /**
     * Same structure as TopBannerViewHolder, reporting onInListBannerClick instead.
     */
    public class InListBannerViewHolder extends RecyclerView.ViewHolder {

        private HomeRecommendListener listener;
        private HomeRecommend2Item item;

        private ConstraintLayout layout;
        private Banner banner;

        public InListBannerViewHolder(@NonNull View itemView, HomeRecommendListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);
            banner = itemView.findViewById(R.id.banner);
        }

        public void setItem(HomeRecommend2Item item) {
            this.item = item;
        }

        // Banner clicks go to the adapter's current listener.
        public void setBannerListener() {
            if (banner == null) {
                return;
            }
            this.banner.setOnBannerListener(new OnBannerListener<Object>() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    if (HomeRecommendAdapter2.this.listener != null) {
                        HomeRecommendAdapter2.this.listener.onInListBannerClick(getLayoutPosition(), position);
                    }
                }
            });
        }
    }

    /**
     * Section header; only the more text is tappable and reports onMoreClick.
     */
    public class CollectionTitleViewHolder extends RecyclerView.ViewHolder {

        private HomeRecommendListener listener;
        private HomeRecommend2Item item;

        private ConstraintLayout layout;
        private ImageView icon;
        private TextView titleText;
        private TextView moreText;
        private ImageView rightIcon;

        public CollectionTitleViewHolder(@NonNull View itemView, HomeRecommendListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);
            icon = itemView.findViewById(R.id.imageView_icon);
            titleText = itemView.findViewById(R.id.tv_name);
            moreText = itemView.findViewById(R.id.textView_more);
            rightIcon = itemView.findViewById(R.id.imageView_right);

            moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick(v, getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(HomeRecommend2Item item) {
            this.item = item;
        }
    }

    /**
     * Marquee row; the library's item click gives the index of the tapped entry, which is reported
     * with the row position.
     */
    public class MarqueeViewHolder extends RecyclerView.ViewHolder {

        private HomeRecommendListener listener;
        private HomeRecommend2Item item;

        private ConstraintLayout layout;
        private MarqueeView marqueeView;

        public MarqueeViewHolder(@NonNull View itemView, HomeRecommendListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);

            marqueeView = itemView.findViewById(R.id.marqueeView);
            marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    if (listener != null) {
                        listener.onMarqueeClick(getLayoutPosition(), position);
                    }
                }
            });
        }

        public void setItem(HomeRecommend2Item item) {
            this.item = item;
        }
    }

    /**
     * Three fixed history slots plus a more target, each reporting to the listener copied at
     * creation.
     */
    public class PlayHistoryViewHolder extends RecyclerView.ViewHolder {

        private HomeRecommendListener listener;
        private HomeRecommend2Item item;

        private ConstraintLayout layout;
        private ImageView icon;
        private TextView titleText;

        private ConstraintLayout movie1Layout;
        private SimpleDraweeView movie1Image;
        private TextView movie1Name;

        private ConstraintLayout movie2Layout;
        private SimpleDraweeView movie2Image;
        private TextView movie2Name;

        private ConstraintLayout movie3Layout;
        private SimpleDraweeView movie3Image;
        private TextView movie3Name;

        private ConstraintLayout moreLayout;
        private TextView moreText;
        private ImageView moreImage;

        public PlayHistoryViewHolder(@NonNull View itemView, HomeRecommendListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);
            icon = itemView.findViewById(R.id.imageView_icon);
            titleText = itemView.findViewById(R.id.layout_title);

            movie1Layout = itemView.findViewById(R.id.layout_history_movie_1);
            movie1Image = itemView.findViewById(R.id.layout_history_movie_1_image);
            movie1Name = itemView.findViewById(R.id.layout_history_movie_1_name);

            movie2Layout = itemView.findViewById(R.id.layout_history_movie_2);
            movie2Image = itemView.findViewById(R.id.layout_history_movie_2_image);
            movie2Name = itemView.findViewById(R.id.layout_history_movie_2_name);

            movie3Layout = itemView.findViewById(R.id.layout_history_movie_3);
            movie3Image = itemView.findViewById(R.id.layout_history_movie_3_image);
            movie3Name = itemView.findViewById(R.id.layout_history_movie_3_name);

            moreLayout = itemView.findViewById(R.id.layout_history_movie_more);
            moreText = itemView.findViewById(R.id.layout_history_movie_more_image);
            moreImage = itemView.findViewById(R.id.layout_history_movie_more_name);

            // Each slot reports its fixed index 0, 1 or 2, matching the list index bound into that
            // slot in onBindViewHolder.
            movie1Layout.setOnClickListener(this::onMovie1Click);
            movie2Layout.setOnClickListener(this::onMovie2Click);
            movie3Layout.setOnClickListener(this::onMovie3Click);
            // Only the more target is wrapped in DebouncedClickListener; the slot taps call
            // straight through.
            moreLayout.setOnClickListener(new DebouncedClickListener(this::onMoreClick));
        }

        private void onMovie1Click(View view) {
            if (listener != null) {
                listener.onHistoryClick(getLayoutPosition(), 0);
            }
        }

        private void onMovie2Click(View view) {
            if (listener != null) {
                listener.onHistoryClick(getLayoutPosition(), 1);
            }
        }

        private void onMovie3Click(View view) {
            if (listener != null) {
                listener.onHistoryClick(getLayoutPosition(), 2);
            }
        }

        private void onMoreClick(View view) {
            if (listener != null) {
                listener.onHistoryMoreClick(getLayoutPosition());
            }
        }

        public void setItem(HomeRecommend2Item item) {
            this.item = item;
        }
    }

    /**
     * Row with a title, a see-all target and a nested horizontal list of events.
     */
    public class RecommendedEventsViewHolder extends RecyclerView.ViewHolder {

        private HomeRecommendListener listener;
        private HomeRecommend2Item item;

        private ConstraintLayout layout;

        private ConstraintLayout titleLayout;
        private TextView titleName;
        private ConstraintLayout seeAllLayout;
        private TextView seeAllText;
        private ImageView seeAllIcon;

        private HorizontalRecyclerView recyclerView;
        /**
         * Created once per holder and reused for every item later bound to it.
         */
        private SportRecommendAdapter eventAdapter;

        public RecommendedEventsViewHolder(@NonNull View itemView, HomeRecommendListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);

            titleLayout = itemView.findViewById(R.id.layout_title);
            titleName = itemView.findViewById(R.id.title_name);

            seeAllLayout = itemView.findViewById(R.id.layout_see_all_events);
            seeAllText = itemView.findViewById(R.id.textView_more);
            seeAllIcon = itemView.findViewById(R.id.imageView_right);

            recyclerView = itemView.findViewById(R.id.recycler_view);

            seeAllLayout.setOnClickListener(this::onSeeAllClick);

            this.initRecyclerView(itemView.getContext());
        }

        private void initRecyclerView(Context context) {
            this.eventAdapter = new SportRecommendAdapter();
            // Horizontal and not reversed, so the first event is at the start edge.
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(this.eventAdapter);

            // Inner taps become onEventClick with this row's position and the tapped event's index
            // in the inner list.
            eventAdapter.setListener((view, position) -> RecommendedEventsViewHolder.this.onEventClick(view, position));
        }

        private void onSeeAllClick(View view) {
            if (listener != null) {
                // onEventsSeeAllClick takes no arguments, so only the fact of the tap is passed
                // on.
                listener.onEventsSeeAllClick();
            }
        }

        private void onEventClick(View view, int position) {
            if (listener != null) {
                listener.onEventClick(getLayoutPosition(), position);
            }
        }

        public void setItem(HomeRecommend2Item item) {
            this.item = item;
        }

        public void setEvents(List<HomeRecommend2ItemRecommendEvent> events) {
            // Replaces the inner list and redraws every inner row, since the new list may differ
            // at any position.
            eventAdapter.setItems(events);
            eventAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Bottom bar with see-all and refresh targets and a refresh icon that can spin.
     */
    public class SeeAllRefreshViewHolder extends RecyclerView.ViewHolder {

        private HomeRecommendListener listener;
        private HomeRecommend2Item item;

        private ConstraintLayout layout;

        private ConstraintLayout seeAllLayout;
        private ImageView seeAllIcon;
        private TextView seeAllName;

        private ConstraintLayout refreshLayout;
        private ImageView refreshIcon;
        private TextView refreshName;

        /**
         * Created on the first start and kept for the holder's life, so later starts reuse it.
         */
        private ObjectAnimator rotationAnimator;

        public SeeAllRefreshViewHolder(@NonNull View itemView, HomeRecommendListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);

            seeAllLayout = itemView.findViewById(R.id.layout_see_all);
            seeAllIcon = itemView.findViewById(R.id.see_all_image);
            seeAllName = itemView.findViewById(R.id.see_all_name);

            refreshLayout = itemView.findViewById(R.id.layout_refresh);
            refreshIcon = itemView.findViewById(R.id.refresh_image);
            refreshName = itemView.findViewById(R.id.refresh_name);

            seeAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSeeAllClick(v, getLayoutPosition());
                    }
                }
            });
            refreshLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRefreshClick(v, getLayoutPosition());
                    }
                }
            });
        }

        private void startRotation() {
            // Nothing to spin if the layout lacks the refresh image.
            if (refreshIcon == null) {
                return;
            }
            if (rotationAnimator == null) {
                // One full turn per 1000 ms at constant speed, repeated until ended; for example,
                // after 2.5 s the icon has turned 900 degrees and shows at 180.
                rotationAnimator = ObjectAnimator.ofFloat(refreshIcon, "rotation", 0, 360);
                rotationAnimator.setInterpolator(new LinearInterpolator());
                rotationAnimator.setDuration(1000);
                rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            }
            rotationAnimator.start();
        }

        private void stopRotation() {
            // If the animator was never created, nothing has spun and there is nothing to stop.
            if (rotationAnimator == null) {
                return;
            }
            // end() stops the repeats and sets the final value of 360 degrees, which looks the
            // same as the starting angle.
            rotationAnimator.end();
        }

        public void setItem(HomeRecommend2Item item) {
            this.item = item;
        }

        /**
         * Each bind passes the item's flag here, so the icon state follows the data every time the
         * row is bound.
         */
        public void setRotating(boolean rotating) {
            if (rotating) {
                startRotation();
            } else {
                stopRotation();
            }
        }
    }
}
