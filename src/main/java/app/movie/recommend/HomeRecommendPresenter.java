/*
 * Builds and maintains the flat list of home-screen rows that a RecommendView shows for one movie
 * category, and turns row and child clicks into navigation calls. loadMovies sets the category and
 * creates a MovieListLoader. onStart then shows rows built from a locally saved JSON response,
 * fetches the remote response, saves it and rebuilds the rows from it. After that, play history
 * (Recommend category) or recommended events (Sports category) are fetched and spliced into the
 * shown list. Long-pressing a see-all row reloads that section through the loader and swaps it in
 * with a DiffUtil result.
 */
package app.movie.recommend;

import android.graphics.Rect;
import android.os.SystemClock;

import androidx.recyclerview.widget.DiffUtil;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;
import com.android.tvremoteime.bean.enums.HomeRecommendViewItemType;
import com.android.tvremoteime.bean.enums.MovieAdClickType;
import com.android.tvremoteime.manager.AdClickLogManager;
import com.android.tvremoteime.manager.HomeRecommendManager;
import com.android.tvremoteime.manager.PlayHistoryManager2;
import com.android.tvremoteime.mode.HomeRecommend2Item;
import com.android.tvremoteime.mode.HomeRecommend2ItemAdInList;
import com.android.tvremoteime.mode.HomeRecommend2ItemAdMarquee;
import com.android.tvremoteime.mode.HomeRecommend2ItemCollectionTitle;
import com.android.tvremoteime.mode.HomeRecommend2ItemMovieItem;
import com.android.tvremoteime.mode.HomeRecommend2ItemRecommendEvent;
import com.android.tvremoteime.mode.HomeRecommend2ItemSeeAllAndRefresh;
import com.android.tvremoteime.mode.HomeRecommend2ItemTopBanner;
import com.android.tvremoteime.mode.RecommendMoreItem;
import com.android.tvremoteime.mode.db.PlaybackRecord;
import com.android.tvremoteime.mode.result.HomeMovieResult;
import com.android.tvremoteime.mode.result.HomeMovieResultResourceItem;
import com.android.tvremoteime.mode.result.HomeMovieResultResources;
import com.android.tvremoteime.mode.result.HomeMovieResultTopBannersItem;
import com.android.tvremoteime.mode.result.MainMovieRecommendAdInListBannersResult;
import com.android.tvremoteime.mode.result.MainMovieRecommendAdResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import api.ApiService;
import app.ui2.HomeRecommend2Diff;
import ad.playback.MovieListLoader;
import app.prefs.AppPreferences;
import app.util.Logger;
import app.util.StringUtils;

import io.reactivex.Observer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the current row list and the cached positions of the injected history and events rows.
 * Later row changes mutate items in place and are reported to the view by index, so items must be
 * the same list last passed to showRecommendList.
 */
public class HomeRecommendPresenter implements RecommendPresenter {

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Collects every list-build and network subscription made here. release clears it, which
     * disposes those subscriptions so pending results are dropped.
     */
    private CompositeDisposable listDisposables = new CompositeDisposable();

    private RecommendView view;

    /**
     * Elapsed-realtime stamp of the last accepted click. The value -1 means none yet, so the first
     * click always passes isFastClick.
     */
    private long lastClickTime = -1;

    /**
     * True until the first onStart, which loads saved and then remote rows. Later onStart calls
     * only refresh play history.
     */
    private boolean firstLoad = true;

    /**
     * Diff from the last section swap, handed to the view together with the new list.
     */
    private DiffUtil.DiffResult diffResult;

    /**
     * Rows in display order, each carrying the child payload that matches its view item type.
     * Positions passed in from the view index into this list.
     */
    private List<HomeRecommend2Item> items = new ArrayList<>();

    /**
     * Position of the play-history row in items, or -1. It is checked against the row type before
     * reuse because other insertions can shift it.
     */
    private int playHistoryIndex = -1;

    /**
     * Latest records from PlayHistoryManager2, kept so a rebuild can add the history row again.
     */
    private List<PlaybackRecord> playbackRecords = new ArrayList<>();

    private final ApiService movieApi;

    /**
     * Stores the raw home JSON per user id and category.
     */
    private AppPreferences movieCache;


    /**
     * Created by loadMovies; reloads the movies of one long-pressed section.
     */
    private MovieListLoader loader;

    /**
     * Category value sent to the API and used as the cache key. It is empty until loadMovies runs,
     * and loads return early while it is empty.
     */
    private String categoryCode;

    /**
     * Selects the two-column sport layout with see-all rows; otherwise three columns are used and
     * no see-all rows are added.
     */
    private boolean isSport;

    /**
     * Item width per span size as reported by the view; it is filled once and never cleared.
     */
    private HashMap<Integer, Integer> itemWidthCache = new HashMap<>();

    /**
     * Item height per span size; like the width, it is computed on first use and then reused.
     */
    private HashMap<Integer, Integer> itemHeightCache = new HashMap<>();

    /**
     * Position of the recommended-events row in items, or -1; it is rechecked against the row type
     * before reuse.
     */
    private int recommendEventIndex = -1;

    /**
     * Latest events from HomeRecommendManager, kept so a rebuild can add the events row again.
     */
    private List<HomeRecommend2ItemRecommendEvent> recommendEvents = new ArrayList<>();

    /**
     * Receives the results of loader.load. index is the see-all row that started the load and is
     * used only to stop its animation.
     */
    private MovieListLoader.MovieListCallback loadCallback = new MovieListLoader.MovieListCallback() {

        @Override
        public void onLoadFailed(int index, String title) {
            // A failed load only stops the animation; the section keeps its old movies.
            updateRefreshState(false, index);
        }

        @Override
        public void onLoadSucceeded(int index, String title, String matchTitle, List<HomeMovieResultResourceItem> movies) {

            // The animation is stopped before the empty check, so an empty result ends it without
            // changing any rows.
            updateRefreshState(false, index);
            if (StringUtils.isListEmpty(movies)) return;

            // Wraps the movies as a single resource group so buildResourceItems lays them out with
            // the same columns, margins and sizes as the first build.
            List<HomeMovieResultResources> resources = new ArrayList<>();
            HomeMovieResultResources res = new HomeMovieResultResources();
            res.setDataList(movies);
            resources.add(res);

            List<HomeRecommend2Item> subItems = buildResourceItems(title, resources);

            // The scan finds the title row whose title equals matchTitle, then the rows holding
            // its first and last movie ids. The replaced range is startIndex to endIndex
            // inclusive.
            HomeRecommend2ItemCollectionTitle parentCollectionTitle = null;
            int startIndex = -1;
            int endIndex = -1;
            for (int i = 0; i < items.size(); i++) {

                HomeRecommend2Item it = items.get(i);
                if (it.getViewItemType() == HomeRecommendViewItemType.collectionTitle) {

                    if (it.getChildCollectionTitle() != null
                            && StringUtils.equalsString(it.getChildCollectionTitle().getTitle(), matchTitle)) {

                        parentCollectionTitle = it.getChildCollectionTitle();
                    }
                }

                // Movie ids are compared only after the title has been found, so an equal id in an
                // earlier section is not picked up.
                if (parentCollectionTitle != null) {

                    if (it.getChildMovieItem() != null) {

                        if (StringUtils.equalsString(it.getChildMovieItem().getMovieId(), parentCollectionTitle.getStartChildMovieId())) {
                            startIndex = i;
                        } else if(StringUtils.equalsString(it.getChildMovieItem().getMovieId(), parentCollectionTitle.getEndChildMovieId())) {
                            endIndex = i;
                        }
                    }

                    // Stops as soon as both ends are known, so later sections are not searched.
                    if (startIndex >= 0 && endIndex >= 0) {
                        break;
                    }
                }

            }

            // Example: title at 4, movies at 5 to 10, and 20 rows in total. The new list is rows 0
            // to 4, then the new movie rows, then rows 11 to 19, so the title and any see-all row
            // after the section survive.
            if (startIndex >= 0 && endIndex >= 0 && endIndex >= startIndex) {

                log("recommendChangeIt loadSuccess 1", startIndex, endIndex);

                List<HomeRecommend2Item> newItems = new ArrayList<>();
                newItems.addAll(items.subList(0, startIndex));
                newItems.addAll(subItems);
                newItems.addAll(items.subList(endIndex + 1, items.size()));

                log("recommendChangeIt loadSuccess 2", newItems.size(), items.size());

                // The diff is computed against the old list before items is replaced; move
                // detection is on.
                diffResult = DiffUtil.calculateDiff(new HomeRecommend2Diff(HomeRecommendPresenter.this.items, newItems), true);

                log("recommendChangeIt loadSuccess 3", newItems.size(), items.size());

                items = newItems;

                view.showRecommendList(items, diffResult);

                // The title keeps the new first and last ids so a later reload of the same section
                // finds the new range.
                if (parentCollectionTitle != null) {
                    parentCollectionTitle.updateStartAndEndChildMovieId(movies);
                }
            }
        }
    };

    /**
     * Registers itself with the view and hands the API to the shared history and recommend
     * managers before any fetch uses them.
     */
    public HomeRecommendPresenter(RecommendView view, ApiService movieApi, AppPreferences movieCache) {
        this.view = view;
        this.movieApi = movieApi;
        view.setPresenter(this);
        this.movieCache = movieCache;
        PlayHistoryManager2.getInstance().setApiService(movieApi);
        HomeRecommendManager.getInstance().setApiService(movieApi);
    }

    /**
     * Applies a fresh history list to the rows already shown. It inserts, updates or removes the
     * history row and reports that single position to the view. The row exists only with at least
     * three records.
     */
    private void updatePlayHistory(List<PlaybackRecord> playbackRecords) {

        HomeRecommend2Item old = null;
        // The stored index is trusted only if it still points at a history row.
        if (StringUtils.isValidIndex(playHistoryIndex, items)) {

            old = items.get(playHistoryIndex);
            if (old.getViewItemType() != HomeRecommendViewItemType.playHistory) {
                old = null;
            }
        }

        if (old == null) {

            if (StringUtils.isListEmpty(playbackRecords) || playbackRecords.size() < 3) return;

            // Example: rows topBanner, marquee, title give index 2, so history sits just above the
            // first section. With no title at all, the max turns -1 into 0.
            playHistoryIndex = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getViewItemType() == HomeRecommendViewItemType.collectionTitle) {
                    playHistoryIndex = i;
                    break;
                }

            }
            playHistoryIndex = Math.max(0, playHistoryIndex);

            HomeRecommend2Item m = new HomeRecommend2Item();
            m.setSpanSize(6);
            m.setViewItemType(HomeRecommendViewItemType.playHistory);
            m.setChildHistoryList(playbackRecords);
            items.add(playHistoryIndex, m);

            view.onItemInserted(playHistoryIndex);

        } else {

            // Fewer than three records remove the existing row and forget its index.
            if (StringUtils.isListEmpty(playbackRecords) || playbackRecords.size() < 3) {

                items.remove(playHistoryIndex);
                view.onItemRemoved(playHistoryIndex);
                playHistoryIndex = -1;

            } else {

                old.setChildHistoryList(playbackRecords);
                view.onItemChanged(playHistoryIndex);
            }
        }
    }


    /**
     * Places the events row with the same rule as play history, but an empty list is ignored, so
     * this method never removes an events row.
     */
    private void updateRecommendEvents(List<HomeRecommend2ItemRecommendEvent> events) {

        if (StringUtils.isListEmpty(events)) return;

        HomeRecommend2Item old = null;
        if (StringUtils.isValidIndex(recommendEventIndex, items)) {

            old = items.get(recommendEventIndex);
            if (old.getViewItemType() != HomeRecommendViewItemType.recommendedEvents) {
                old = null;
            }
        }

        if (old == null) {

            recommendEventIndex = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getViewItemType() == HomeRecommendViewItemType.collectionTitle) {
                    recommendEventIndex = i;
                    break;
                }

            }
            recommendEventIndex = Math.max(0, recommendEventIndex);

            HomeRecommend2Item m = new HomeRecommend2Item();
            m.setSpanSize(6);
            m.setViewItemType(HomeRecommendViewItemType.recommendedEvents);
            m.setChildSportRecommendEventList(events);
            items.add(recommendEventIndex, m);

            view.onItemInserted(recommendEventIndex);

        } else {

            old.setChildSportRecommendEventList(events);
            view.onItemChanged(recommendEventIndex);
        }

    }

    private void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    /**
     * Height is derived from width by the column count 6/spanSize. Two columns (spanSize 3) use
     * 0.57 of the width; any other count uses 1.38. Example: width 400 with spanSize 3 gives 228,
     * and width 300 with spanSize 2 gives 414. The result is cached per span size, so the width
     * passed first for a span size decides all later heights.
     */
    private int calcItemHeight(int itemWidth, int spanSize) {

        Integer h = itemHeightCache.get(spanSize);
        if (h == null) {

            int index = 6 / spanSize;
            if (index == 2) {
                h = (int) (itemWidth * 0.57f);
            } else {
                h = (int) (itemWidth * 1.38f);
            }

            itemHeightCache.put(spanSize, h);
        }

        return h;
    }

    /**
     * Asks the view for the width of one item in a row of 6/spanSize columns and caches it per
     * span size. For example, spanSize 2 asks for 3 columns.
     */
    private int calcItemWidth(int spanSize) {

        Integer w = itemWidthCache.get(spanSize);
        if (w == null) {

            int index = 6 / spanSize;
            w = view.calculateItemWidth(index);
            itemWidthCache.put(spanSize, w);
        }

        return w;
    }

    /**
     * Builds rows on the io scheduler and delivers them on the main thread. With a null dataCache
     * the rows come from the saved JSON and completion starts the remote fetch. With a fresh
     * response the rows come from it and completion starts the history or events fetch.
     */
    private void loadRecommendData(BaseResult<HomeMovieResult> dataCache) {

        if (StringUtils.isEmptyText(categoryCode)) return;

        Observable.just(categoryCode)
                .subscribeOn(Schedulers.io())
                .map(categoryCode -> {

                    return buildRecommendItems(dataCache, categoryCode);

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<HomeRecommend2Item>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<HomeRecommend2Item> items) {

                        // An empty build from the saved copy leaves whatever is shown. A build
                        // from a response always replaces the list, and the view gets no diff for
                        // it.
                        if (dataCache == null && StringUtils.isListEmpty(items)) return;

                        HomeRecommendPresenter.this.items = items;
                        view.showRecommendList(HomeRecommendPresenter.this.items, null);
                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();
                        view.setLoadComplete(false);
                        // A failed build from the saved copy still moves on to the network.
                        if (dataCache == null) {
                            fetchRemoteData();
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.setLoadComplete(false);
                        if (dataCache == null) {
                            fetchRemoteData();
                        } else {
                            subscribePlayHistory();
                            subscribeRecommendEvents();
                        }
                    }
                });

    }


    /**
     * Reads the JSON saved for the current user and category and parses it with Gson; the
     * TypeToken keeps the generic type. Empty text or any exception yields null.
     */
    private BaseResult<HomeMovieResult> loadFromCache(String category) {

        BaseResult<HomeMovieResult> cache = null;
        try {
            String json = movieCache.getHomeMovieCache(MyApplication.getUser().getUserId(), category);
            if (!StringUtils.isEmptyText(json)) {
                Type type = new TypeToken<BaseResult<HomeMovieResult>>() {
                }.getType();
                cache = new Gson().fromJson(json, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cache;
    }

    /**
     * Returns true when a click comes within 500 ms of the last accepted click. Rejected clicks do
     * not move the stamp, so the window counts from the last accepted one. Example: accepted at
     * 1000, a tap at 1300 is rejected, and a tap at 1600 is accepted.
     */
    private boolean isFastClick() {

        if (lastClickTime > 0 && SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return true;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    /**
     * Runs on the io scheduler. A null dataCache means reading the saved copy, and a missing or
     * unreadable copy gives null data and so an empty list.
     */
    private List<HomeRecommend2Item> buildRecommendItems(BaseResult<HomeMovieResult> dataCache, String category) {

        HomeMovieResult rec = null;
        if (dataCache == null) {

            BaseResult<HomeMovieResult> cache = loadFromCache(category);
            if (cache != null) {
                rec = cache.getData();
            }
        } else {
            rec = dataCache.getData();
        }

        List<HomeRecommend2Item> it = buildHomeItems(category, rec);

        return it;
    }

    /**
     * Only responses that pass hasSuccessData are saved, so a failed fetch never overwrites the
     * last good copy.
     */
    private void saveToCache(BaseResult<HomeMovieResult> r) {

        if (StringUtils.hasSuccessData(r)) {
            movieCache.saveHomeMovieCache(MyApplication.getUser().getUserId(), categoryCode, new Gson().toJson(r));
        }
    }

    /**
     * Called by PlayHistoryManager2 with the fetched records; stores them for later rebuilds and
     * patches the shown list.
     */
    private void setPlaybackRecords(List<PlaybackRecord> playbackRecords) {
        this.playbackRecords = playbackRecords;
        updatePlayHistory(this.playbackRecords);
    }

    private void setRecommendEvents(List<HomeRecommend2ItemRecommendEvent> recommendEvents) {
        this.recommendEvents = recommendEvents;
        updateRecommendEvents(recommendEvents);
    }

    /**
     * History is fetched only for the Recommend category.
     */
    private void subscribePlayHistory() {

        if (!StringUtils.equalsString(categoryCode, HomeMovieCategoryType.Recommend.getValue())) return;

        PlayHistoryManager2.getInstance()
                .fetchHistory(this::setPlaybackRecords);
    }

    /**
     * Events are fetched only for the Sports category.
     */
    private void subscribeRecommendEvents() {

        if (!StringUtils.equalsString(categoryCode, HomeMovieCategoryType.Sports.getValue())) return;

        HomeRecommendManager.getInstance()
                .fetchRecommendEvents(this::setRecommendEvents);
    }

    /**
     * Build-time counterpart of updateRecommendEvents. It inserts into the list being built,
     * without notifying the view, using events fetched earlier.
     */
    private void addRecommendEventsItem(List<HomeRecommend2Item> homeItems) {

        if (!StringUtils.equalsString(categoryCode, HomeMovieCategoryType.Sports.getValue())) return;

        if (StringUtils.isListEmpty(recommendEvents)) return;

        recommendEventIndex = -1;
        for (int i = 0; i < homeItems.size(); i++) {
            if (homeItems.get(i).getViewItemType() == HomeRecommendViewItemType.collectionTitle) {
                recommendEventIndex = i;
                break;
            }

        }
        recommendEventIndex = Math.max(0, recommendEventIndex);

        HomeRecommend2Item m = new HomeRecommend2Item();
        m.setSpanSize(6);
        m.setViewItemType(HomeRecommendViewItemType.recommendedEvents);
        m.setChildSportRecommendEventList(recommendEvents);
        homeItems.add(recommendEventIndex, m);
    }

    /**
     * Build-time counterpart of updatePlayHistory with the same three-record minimum. It runs last
     * in buildHomeItems, so the recorded index matches the finished list.
     */
    private void addPlayHistoryItem(List<HomeRecommend2Item> homeItems) {

        if (!StringUtils.equalsString(categoryCode, HomeMovieCategoryType.Recommend.getValue())) return;

        if (StringUtils.isListEmpty(playbackRecords) || playbackRecords.size() < 3) return;

        playHistoryIndex = -1;
        for (int i = 0; i < homeItems.size(); i++) {
            if (homeItems.get(i).getViewItemType() == HomeRecommendViewItemType.collectionTitle) {
                playHistoryIndex = i;
                break;
            }

        }
        playHistoryIndex = Math.max(0, playHistoryIndex);

        HomeRecommend2Item m = new HomeRecommend2Item();
        m.setSpanSize(6);
        m.setViewItemType(HomeRecommendViewItemType.playHistory);
        m.setChildHistoryList(playbackRecords);
        homeItems.add(playHistoryIndex, m);
    }

    /**
     * Adds one in-list ad row at the end of each section whose title equals a banner group's type
     * name. A later group with the same type name replaces an earlier one in the map.
     */
    private void insertAdInListBanners(List<HomeRecommend2Item> homeItems, List<MainMovieRecommendAdInListBannersResult> adInListBanners) {

        if (StringUtils.isListEmpty(homeItems) || StringUtils.isListEmpty(adInListBanners)) return;

        HashMap<String, List<MainMovieRecommendAdResult>> adsMap = new HashMap<>();
        for (MainMovieRecommendAdInListBannersResult banners : adInListBanners) {
            adsMap.put(banners.getTypeName(), banners.getRecommendDtos());
        }

        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < homeItems.size(); i++) {

            HomeRecommend2Item item = homeItems.get(i);
            if (item.getViewItemType() == HomeRecommendViewItemType.collectionTitle) {
                indexes.add(i);
            }
        }

        // Titles are walked from last to first, so each insertion lands after every title still to
        // be handled and their stored positions stay valid. Example: with titles at 0 and 4 in 8
        // rows, the second section's ad is appended at 8. The first section's ad then goes to 4,
        // pushing that title to 5.
        for (int i = indexes.size() - 1; i >= 0; i--) {

            int index = indexes.get(i);
            HomeRecommend2Item item = homeItems.get(index);

            HomeRecommend2ItemCollectionTitle collectionTitle = item.getChildCollectionTitle();
            if (collectionTitle == null) return;

            List<MainMovieRecommendAdResult> adList = adsMap.get(collectionTitle.getTitle());
            if (StringUtils.isListEmpty(adList)) continue;

            List<HomeRecommend2ItemAdInList> banners = new ArrayList<>();
            for (MainMovieRecommendAdResult ad : adList) {
                HomeRecommend2ItemAdInList banner = new HomeRecommend2ItemAdInList(ad);
                banners.add(banner);
            }

            HomeRecommend2Item newItem = new HomeRecommend2Item();
            newItem.setSpanSize(6);
            newItem.setViewItemType(HomeRecommendViewItemType.inListBanner);
            newItem.setChildAdInList(banners);

            // The last section has no following title, so its ad row goes to the end of the list.
            if (i >= indexes.size() - 1) {
                homeItems.add(newItem);
            } else {
                homeItems.add(indexes.get(i + 1), newItem);
            }
        }

    }

    /**
     * Puts every marquee ad in one full-width row, or returns null when there are none so the
     * caller skips it.
     */
    private HomeRecommend2Item buildAdMarqueeItem(List<MainMovieRecommendAdResult> adMarquee) {

        if (StringUtils.isListEmpty(adMarquee)) return null;

        List<HomeRecommend2ItemAdMarquee> list = new ArrayList<>();
        for (MainMovieRecommendAdResult result : adMarquee) {
            HomeRecommend2ItemAdMarquee a = new HomeRecommend2ItemAdMarquee(result);
            list.add(a);
        }

        HomeRecommend2Item item = new HomeRecommend2Item();
        item.setViewItemType(HomeRecommendViewItemType.marquee);
        item.setSpanSize(6);
        item.setChildAdMarqueeList(list);

        return item;
    }

    /**
     * The order of steps fixes the layout. See-all rows are inserted before ad rows, so a section
     * reads title, movies, see-all, ad. Null data gives an empty list. matchTitle here is the
     * category value.
     */
    private List<HomeRecommend2Item> buildHomeItems(String matchTitle, HomeMovieResult data) {

        List<HomeRecommend2Item> homeItems = new ArrayList<>();
        if (data == null) return homeItems;

        HomeRecommend2Item topBanners = buildTopBannerItem(data.getTopBanners());
        if (topBanners != null) {
            homeItems.add(topBanners);
        }

        HomeRecommend2Item adMarquee = buildAdMarqueeItem(data.getAdMarquee());
        if (adMarquee != null) {
            homeItems.add(adMarquee);
        }

        List<HomeRecommend2Item> resourceItems = buildResourceItems(matchTitle, data.getResources());
        if (!StringUtils.isListEmpty(resourceItems)) {
            homeItems.addAll(resourceItems);
        }

        insertSeeAllAndRefresh(homeItems);

        insertAdInListBanners(homeItems, data.getAdInListBanners());

        addRecommendEventsItem(homeItems);

        addPlayHistoryItem(homeItems);

        return homeItems;
    }


    /**
     * Turns resource groups into rows of a 6-span grid. Each group gets an optional full-width
     * title row, then one poster row per movie at span 6/columnCount, with its column margins,
     * width and height set.
     */
    private List<HomeRecommend2Item> buildResourceItems(String matchTitle, List<HomeMovieResultResources> resources) {

        if (resources == null) {
            resources = new ArrayList<>();
        }

        List<HomeRecommend2Item> resourceItems = new ArrayList<>();
        int columnCount;
        if (isSport) {
            columnCount = 2;



        } else {
            columnCount = 3;



        }

        int spanSize = 6 / columnCount;

        // Spacing and margin are truncated to whole pixels.
        int spacing = (int) view.getItemSpacing();

        int leftOrRight = (int) view.getMarginHorizontal();

        view.getMarginTop();

        for (int i = 0; i < resources.size(); i++) {

            HomeMovieResultResources hr = resources.get(i);

            // A group with no movies adds nothing, not even its title.
            if (StringUtils.isListEmpty(hr.getDataList())) continue;

            // A title row is added only when the group has a type name.
            if (!StringUtils.isEmptyText(hr.getTypeName())) {

                HomeRecommend2Item c = new HomeRecommend2Item();
                c.setSpanSize(6);
                c.setViewItemType(HomeRecommendViewItemType.collectionTitle);

                HomeRecommend2ItemCollectionTitle collectionTitle = new HomeRecommend2ItemCollectionTitle(matchTitle, hr);
                c.setChildCollectionTitle(collectionTitle);

                resourceItems.add(c);
            }

            for (int j = 0; j < hr.getDataList().size(); j++) {

                hr.getDataList().size();

                HomeMovieResultResourceItem item = hr.getDataList().get(j);

                HomeRecommend2Item hrItem = new HomeRecommend2Item();
                HomeRecommend2ItemMovieItem posterItem = new HomeRecommend2ItemMovieItem(item);
                posterItem.setSportType(isSport);
                hrItem.setChildMovieItem(posterItem);

                int left, right;
                HomeRecommendViewItemType type = HomeRecommendViewItemType.threeImage;
                if (isSport) {
                    type = HomeRecommendViewItemType.twoImage;



                }

                // outer columns take the horizontal margin, inner sides half of the item spacing
                int itemIndex = j % columnCount;
                // The column index restarts with each group. Example with three columns, spacing
                // 20 and margin 40: column 0 gets 40 and 10, column 1 gets 10 and 10, and column 2
                // gets 10 and 40. With two columns index 1 is the last column, so the middle
                // branch is never taken.
                if (itemIndex == 0) {

                    left = leftOrRight;
                    right = spacing / 2;

                } else if (itemIndex == (columnCount - 1)) {

                    left = spacing / 2;
                    right = leftOrRight;

                } else {

                    left = spacing / 2;
                    right = spacing / 2;
                }

                hrItem.setSpanSize(spanSize);
                hrItem.setItemWidth(calcItemWidth(spanSize));
                hrItem.setItemHeight(calcItemHeight(hrItem.getItemWidth(), spanSize));
                hrItem.setViewItemType(type);

                // Only the left and right offsets are set, and the view reads them back through
                // getItemRect.
                Rect rect = new Rect(left, 0, right, 0);
                hrItem.setItemDecorationOutRect(rect);

                Logger.logArgs("getItemOffsets eeeee setItemWidth", hrItem.getItemWidth(), hrItem.getItemHeight());

                resourceItems.add(hrItem);
            }

        }

        return resourceItems;
    }

    /**
     * Sport layout only. Adds a see-all-and-refresh row after each section's movies, at the next
     * title's position or at the end. Titles are walked backwards for the same reason as the ad
     * rows.
     */
    private void insertSeeAllAndRefresh(List<HomeRecommend2Item> items) {

        if (!isSport) return;
        if (StringUtils.isListEmpty(items)) return;

        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {

            HomeRecommend2Item item = items.get(i);
            if (item.getViewItemType() == HomeRecommendViewItemType.collectionTitle) {
                indexes.add(i);
            }
        }

        for (int i = indexes.size() - 1; i >= 0; i--) {

            int index = indexes.get(i);

            HomeRecommend2Item item = items.get(index);
            HomeRecommend2ItemCollectionTitle collectionTitle = item.getChildCollectionTitle();
            if (collectionTitle == null) return;


            HomeRecommend2ItemSeeAllAndRefresh seeAllAndRefresh = new HomeRecommend2ItemSeeAllAndRefresh(collectionTitle);
            HomeRecommend2Item newItem = new HomeRecommend2Item();
            newItem.setSpanSize(6);
            newItem.setViewItemType(HomeRecommendViewItemType.seeAllAndRefresh);
            newItem.setChildSeeAllAndRefresh(seeAllAndRefresh);

            if (i >= indexes.size() - 1) {
                items.add(newItem);
            } else {
                items.add(indexes.get(i + 1), newItem);
            }
        }

    }

    /**
     * Wraps all top banners in one full-width row, or returns null when there are none.
     */
    private HomeRecommend2Item buildTopBannerItem(List<HomeMovieResultTopBannersItem> topBanners) {

        if (StringUtils.isListEmpty(topBanners)) return null;

        List<HomeRecommend2ItemTopBanner> posters = new ArrayList<>();
        for (HomeMovieResultTopBannersItem item : topBanners) {

            HomeRecommend2ItemTopBanner p = new HomeRecommend2ItemTopBanner(item);
            posters.add(p);
        }

        HomeRecommend2Item t = new HomeRecommend2Item();
        t.setViewItemType(HomeRecommendViewItemType.topBanner);
        t.setSpanSize(6);
        t.setChildTopBannerList(posters);

        return t;
    }

    /**
     * Starts or stops the refresh animation on the see-all row at index and asks the view to
     * rebind that row. Any other row or an out-of-range index is ignored.
     */
    private void updateRefreshState(boolean updateRefresh, int index) {

        if (!StringUtils.isValidIndex(index, items)) return;

        HomeRecommend2Item old = items.get(index);

        HomeRecommend2ItemSeeAllAndRefresh seeAllAndRefresh = old.getChildSeeAllAndRefresh();
        if (seeAllAndRefresh == null) return;
        seeAllAndRefresh.setStartAnimation(updateRefresh);

        view.onItemChanged(index);

    }


    /**
     * Adds the subscription to listDisposables, which release clears.
     */
    private void addDisposable(Disposable d) {
        listDisposables.add(d);
    }

    @Override
    public void clearRequests() {
        disposables.clear();
    }

    /**
     * Click on a child of the play-history row; opens the movie by the record's station number.
     */
    @Override
    public void onRangeInserted(int groupPosition, int childPosition) {

        if (isFastClick()) return;

        if (!StringUtils.isValidIndex(groupPosition, items)) return;

        HomeRecommend2Item n = items.get(groupPosition);
        if (!StringUtils.isValidIndex(childPosition, n.getChildHistoryList())) return;

        PlaybackRecord ph = n.getChildHistoryList().get(childPosition);

        view.openMovieDetail(ph.getStationNumber(), isSport);
    }

    /**
     * Click on a marquee ad opens a movie or a web page by its click type. Other click types open
     * nothing, yet every accepted click is still logged as a marquee ad click.
     */
    @Override
    public void onRangeRemoved(int groupPosition, int childPosition) {
        if (isFastClick()) return;

        if (!StringUtils.isValidIndex(groupPosition, items)) return;

        HomeRecommend2Item n = items.get(groupPosition);
        if (!StringUtils.isValidIndex(childPosition, n.getChildAdMarqueeList())) return;

        HomeRecommend2ItemAdMarquee m = n.getChildAdMarqueeList().get(childPosition);

        switch (m.getClickType()) {
            case movie:
                view.openMovieDetail(m.getClickMovieId(), isSport);
                break;
            case web:
                view.openUrl(m.getClickWebUrl());
                break;
        }

        AdClickLogManager.getInstance().saveAdClickLog(m.getClickAdId(), MovieAdClickType.Marquee);
    }


    /**
     * Refetches from the network before hiding the error view.
     */
    @Override
    public void onRetry() {
        onRefresh();
        view.hideError();
    }

    /**
     * Fetches the category's home data, and the response is saved on the io thread before it
     * reaches the main thread. On success the rows are rebuilt from the response and the loader's
     * page counts are reset.
     */
    public void fetchRemoteData() {

        if (StringUtils.isEmptyText(categoryCode)) return;

        movieApi
                .getHomeMovie(categoryCode)
                .subscribeOn(Schedulers.io())
                .doOnNext(r -> {
                    saveToCache(r);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<HomeMovieResult>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseResult<HomeMovieResult> r) {

                        if (StringUtils.hasSuccessData(r)) {

                            loadRecommendData(r);

                            if (HomeRecommendPresenter.this.loader != null) {
                                HomeRecommendPresenter.this.loader.clearPageCounts();
                            }

                        } else {

                            // The error view appears only when no rows are shown, so a failed
                            // refresh keeps the saved rows visible.
                            view.setLoadComplete(false);
                            if (StringUtils.isListEmpty(items)) {
                                view.showError();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        e.printStackTrace();
                        view.setLoadComplete(false);

                        if (StringUtils.isListEmpty(items)) {
                            view.showError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Click on a recommended event opens its sport detail by remote id.
     */
    @Override
    public void onRangeChanged(int groupPosition, int childPosition) {

        if (isFastClick()) return;

        if (!StringUtils.isValidIndex(groupPosition, items)) return;

        HomeRecommend2Item old = items.get(groupPosition);
        List<HomeRecommend2ItemRecommendEvent> list = old.getChildSportRecommendEventList();
        if (!StringUtils.isValidIndex(childPosition, list)) return;

        HomeRecommend2ItemRecommendEvent event = list.get(childPosition);
        view.openSportDetail(event.getRemoteId());
    }

    /**
     * Click on a see-all row opens the full list for that section. Category and parent category
     * both take the row's parent category.
     */
    @Override
    public void onItemClick(int index) {
        if (isFastClick()) return;

        if (!StringUtils.isValidIndex(index, items)) return;

        HomeRecommend2Item old = items.get(index);
        HomeRecommend2ItemSeeAllAndRefresh seeAllAndRefresh = old.getChildSeeAllAndRefresh();
        if (seeAllAndRefresh == null) return;
        RecommendMoreItem item = new RecommendMoreItem();
        item.setTitle(seeAllAndRefresh.getTitle());
        item.setCategory(seeAllAndRefresh.getParentCategory());
        item.setParentCategory(seeAllAndRefresh.getParentCategory());
        view.openRecommendMore(item);
    }

    /**
     * Drops pending list and network results and resets the loader.
     */
    @Override
    public void release() {

        listDisposables.clear();

        if (loader != null) {
            loader.reset();
        }

    }

    /**
     * loadMovies must run first. With no category the load returns at once, yet firstLoad is still
     * cleared, so later starts would never do the full load.
     */
    @Override
    public void onStart() {

        if (firstLoad) {
            loadRecommendData(null);
        } else {
            subscribePlayHistory();
        }

        firstLoad = false;
    }

    /**
     * Only poster rows react; each opens its movie detail.
     */
    @Override
    public void onItemChildClick(int index) {
        if (isFastClick()) return;

        if (!StringUtils.isValidIndex(index, items)) return;

        HomeRecommend2Item i = items.get(index);

        switch (i.getViewItemType()) {

            case twoImage:
            case threeImage:

                if (i.getChildMovieItem() != null) {
                    view.openMovieDetail(i.getChildMovieItem().getMovieId(), isSport);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        fetchRemoteData();
    }

    /**
     * Long press on a see-all row reloads that section. The animation starts here, and
     * loadCallback stops it and swaps the movies. The press is ignored until loadMovies has
     * created the loader.
     */
    @Override
    public void onItemLongClick(int index) {

        if (isFastClick()) return;

        if (!StringUtils.isValidIndex(index, items)) return;

        HomeRecommend2Item old = items.get(index);

        HomeRecommend2ItemSeeAllAndRefresh seeAllAndRefresh = old.getChildSeeAllAndRefresh();
        if (seeAllAndRefresh == null) return;

        if (loader == null) return;

        updateRefreshState(true, index);

        loader.load(index, seeAllAndRefresh.getTitle(), loadCallback);

    }

    /**
     * An empty category falls back to Recommend for requests, but isSport is derived from the raw
     * argument. Each call replaces the loader, dropping its page counts.
     */
    @Override
    public void loadMovies(String category) {

        this.categoryCode = !StringUtils.isEmptyText(category) ? category : HomeMovieCategoryType.Recommend.getValue();
        HomeMovieCategoryType type = HomeMovieCategoryType.valueOfValueOrDescription(category);
        this.isSport = HomeMovieCategoryType.isSportType(type);
        loader = new MovieListLoader();
        loader.init(movieApi, this.categoryCode);

    }

    /**
     * Click on a top banner opens a movie or a web page by its click type; unlike ad clicks,
     * nothing is logged.
     */
    @Override
    public void onItemMoved(int groupPosition, int childPosition) {
        if (isFastClick()) return;

        if (!StringUtils.isValidIndex(groupPosition, items)) return;

        HomeRecommend2Item n = items.get(groupPosition);
        if (!StringUtils.isValidIndex(childPosition, n.getChildTopBannerList())) return;

        HomeRecommend2ItemTopBanner b = n.getChildTopBannerList().get(childPosition);

        switch (b.getClickType()) {
            case movie:
                view.openMovieDetail(b.getClickMovieId(), isSport);
                break;
            case web:
                view.openUrl(b.getClickWebUrl());
                break;
        }
    }

    /**
     * Click on an in-list ad opens a movie or a web page, then logs the click as a Recommend ad
     * click.
     */
    @Override
    public void onItemSwapped(int groupPosition, int childPosition) {
        if (isFastClick()) return;

        if (!StringUtils.isValidIndex(groupPosition, items)) return;

        HomeRecommend2Item n = items.get(groupPosition);
        if (!StringUtils.isValidIndex(childPosition, n.getChildAdInList())) return;

        HomeRecommend2ItemAdInList b = n.getChildAdInList().get(childPosition);

        switch (b.getClickType()) {
            case movie:
                view.openMovieDetail(b.getClickMovieId(), isSport);
                break;
            case web:
                view.openUrl(b.getClickWebUrl());
                break;
        }

        AdClickLogManager.getInstance().saveAdClickLog(b.getClickAdId(), MovieAdClickType.Recommend);
    }

    /**
     * For a title row, opens the full list filtered by the option values stored on that section's
     * title.
     */
    @Override
    public void onItemFocus(int index) {

        if (isFastClick()) return;

        if (!StringUtils.isValidIndex(index, items)) return;

        HomeRecommend2Item old = items.get(index);

        HomeRecommend2ItemCollectionTitle c = old.getChildCollectionTitle();
        if (c == null) return;

        RecommendMoreItem item = new RecommendMoreItem();
        item.setTitle(c.getTitle());
        item.setCategory(c.getParentOptionCategory());
        item.setType(c.getParentOptionType());
        item.setArea(c.getParentOptionArea());
        item.setSort(c.getParentOptionSort());
        item.setYear(c.getParentOptionYear());
        item.setParentCategory(c.getParentCategory());

        view.openRecommendMore(item);
    }

    /**
     * Returns the column offsets stored on the row; an invalid index gives null.
     */
    @Override
    public Rect getItemRect(int index) {
        if (StringUtils.isValidIndex(index, items)) {
            return items.get(index).getItemDecorationOutRect();
        }
        return null;
    }

    /**
     * Returns the row's span out of 6, or 1 for an invalid index.
     */
    @Override
    public int getSpanSize3(int index) {
        if (StringUtils.isValidIndex(index, items)) {
            return items.get(index).getSpanSize();
        }
        return 1;
    }
}
