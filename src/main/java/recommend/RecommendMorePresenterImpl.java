/*
 * setItem picks the card layout from the parent category and starts paging. refresh resets to page
 * one and loadMore advances a page, and both go through loadPage. loadPage requests a page on io,
 * parseItems merges it with the current list and computes the diff, and the result is applied on
 * the main thread. page, loading, hasMore, items and diffResult are shared between these steps,
 * and loading lets only one request run at a time. Card sizes come from the view and are cached
 * per span size.
 */
package recommend;

import android.graphics.Rect;

import androidx.recyclerview.widget.DiffUtil;

import api.ApiService;
import api.error.ApiException;

import app.prefs.AppPreferences;
import app.ui2.HomeRecommendMoreDiff;
import app.util.StringUtils;

import com.android.tvremoteime.bean.base.BaseListResult;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;
import com.android.tvremoteime.bean.enums.HomeRecommendViewItemType;
import com.android.tvremoteime.mode.HomeRecommendMoreItem;
import com.android.tvremoteime.mode.HomeRecommendMoreItemMovieItem;
import com.android.tvremoteime.mode.RecommendMoreItem;
import com.android.tvremoteime.mode.result.MovieRecommendMoreResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages the movies of one home collection into a six-span grid: sport cards span 3 (two
 * columns), other cards span 2 (three columns).
 */
public class RecommendMorePresenterImpl implements RecommendMorePresenter {

    private RecommendMoreView view;
    private final ApiService repository;
    private AppPreferences cache;
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private List<HomeRecommendMoreItem> items = new ArrayList<>();
    private RecommendMoreItem item;
    /**
     * Chosen in setItem; it decides the column count, page size, card type and card height.
     */
    private boolean sportType;

    /**
     * One-based page of the latest request. It is advanced before loading and rolled back when the
     * call is dropped or fails.
     */
    private int page = 1;
    /**
     * 21 fills seven rows of three; sport categories use 20, ten rows of two.
     */
    private int pageSize = 21;
    private boolean loading = false;
    /**
     * Cleared once a page comes back empty or the total count is reached; refresh sets it again.
     */
    private boolean hasMore = true;
    /**
     * Written by parseItems on the io thread and read in onNext on the main thread; it is null for
     * page one.
     */
    private DiffUtil.DiffResult diffResult;
    /**
     * Keyed by span size and filled on first use. Neither cache is ever cleared, so sizes stay as
     * the view first measured them.
     */
    private HashMap<Integer, Integer> itemWidthCache = new HashMap<>();
    private HashMap<Integer, Integer> itemHeightCache = new HashMap<>();

    public RecommendMorePresenterImpl(RecommendMoreView view, ApiService repository, AppPreferences cache) {
        this.view = view;
        this.repository = repository;
        this.cache = cache;
        view.setPresenter(this);
    }

    @Override
    public void setItem(RecommendMoreItem item) {
        this.item = item;
        // The parent category is matched by value or description, and the result fixes the layout
        // for every page of this item.
        this.sportType = HomeMovieCategoryType.isSportType(HomeMovieCategoryType.valueOfValueOrDescription(item.getParentCategory()));
        this.pageSize = sportType ? 20 : 21;
        // Setting an item always restarts from page one.
        refresh();
    }

    @Override
    public void refresh() {
        // Clearing disposes any in-flight request, so its late result cannot overwrite the reset
        // list. loading is reset because that request's onComplete will no longer run.
        subscriptions.clear();
        loading = false;
        page = 1;
        hasMore = true;
        loadPage();
    }

    @Override
    public void loadMore() {
        if (!hasMore) {
            // With nothing left to load, the view only hears false so it can stop its load
            // indicator.
            view.finishRefresh(false);
            return;
        }
        // Advanced before the call; loadPage and onError undo it if this page is not fetched.
        page++;
        loadPage();
    }

    @Override
    public void openItem(int position) {
        // Quick repeated taps are ignored, as are an index outside the list and a card without a
        // movie.
        if (view.isFastClick()) {
            return;
        }
        if (!StringUtils.isValidIndex(position, items)) {
            return;
        }
        HomeRecommendMoreItemMovieItem movieItem = items.get(position).getChildMovieItem();
        if (movieItem == null) {
            return;
        }
        view.openDetail(movieItem.getMovieId());
    }

    @Override
    public Rect getOffsetRect(int position) {
        if (StringUtils.isValidIndex(position, items)) {
            return items.get(position).getItemDecorationOutRect();
        }
        return null;
    }

    @Override
    public int getSpanSize(int position) {
        if (StringUtils.isValidIndex(position, items)) {
            return items.get(position).getSpanSize();
        }
        // Span 1 for an index outside the list, while cards normally take 2 or 3 of the 6 spans.
        return 1;
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }

    private void addDisposable(Disposable d) {
        subscriptions.add(d);
    }

    private void loadPage() {
        // One request at a time; a call while loading is dropped and its page advance undone.
        if (loading || item == null) {
            // Example: loadMore moves page from 2 to 3 while page 2 is still loading, and this
            // takes it back to 2. Page 1 is never lowered.
            if (page > 1) {
                page--;
            }
            return;
        }
        loading = true;
        // A null category or type is sent as an empty string; page and pageSize are the current
        // field values.
        repository.getMovieMoreList(StringUtils.emptyIfNull(item.getCategory()), StringUtils.emptyIfNull(item.getType()), page, pageSize)
                .subscribeOn(Schedulers.io())
                .map(this::parseItems)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<HomeRecommendMoreItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<HomeRecommendMoreItem> list) {
                        // From page two on, the returned list already holds the earlier pages, so
                        // it replaces items outright.
                        items = list;
                        view.showItems(items, diffResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The page was advanced before the request; roll back so a retry fetches
                        // the same page.
                        if (page > 1) {
                            page--;
                        }
                        view.showError(e);
                        loading = false;
                        // parseItems throws before it touches hasMore, so hasMore keeps its value
                        // from the last good page.
                        view.finishRefresh(hasMore);
                    }

                    @Override
                    public void onComplete() {
                        // Cleared so the next refresh or loadMore can start a request.
                        loading = false;
                        // Runs after onNext, so hasMore already reflects the page just merged.
                        view.finishRefresh(hasMore);
                    }
                });
    }

    /**
     * A failed result is thrown as ApiException and reaches onError. Page one replaces the list,
     * later pages append to it.
     */
    private List<HomeRecommendMoreItem> parseItems(BaseResult<BaseListResult<MovieRecommendMoreResult>> result) {
        if (!StringUtils.isSuccessResult(result)) {
            throw new ApiException(result);
        }
        BaseListResult<MovieRecommendMoreResult> data = result.getData();
        if (data == null) {
            // A missing data block is replaced by an empty result, so the steps below run without
            // a null check.
            data = new BaseListResult<>();
        }
        List<HomeRecommendMoreItem> newItems = buildItems(data.getItems());
        List<HomeRecommendMoreItem> allItems = new ArrayList<>();
        // page is read here on the io thread, and items is still the list from the previous
        // onNext.
        if (page == 1) {
            allItems.addAll(newItems);
            diffResult = null;
        } else {
            allItems.addAll(items);
            allItems.addAll(newItems);
            // Compares the list on screen with the merged one, for the view to apply; true enables
            // move detection.
            diffResult = DiffUtil.calculateDiff(new HomeRecommendMoreDiff(items, allItems), true);
        }
        // Example with a total of 45 and a page size of 21: the merged list grows to 21, 42 and
        // then 45, so hasMore turns false after page three. An empty page also ends paging.
        if (StringUtils.isListEmpty(data.getItems()) || allItems.size() >= data.getTotalCount()) {
            hasMore = false;
        }
        return allItems;
    }

    private List<HomeRecommendMoreItem> buildItems(List<MovieRecommendMoreResult> results) {
        List<HomeRecommendMoreItem> list = new ArrayList<>();
        if (results == null) {
            return list;
        }
        // Example: a non-sport item has 3 columns, so spanSize is 6 / 3 = 2; a sport item has 2
        // columns and spanSize 3.
        int cols = sportType ? 2 : 3;
        int spanSize = 6 / cols;
        // The outer columns get the full edge spacing on their outer side, and every inner side
        // gets half the item margin, so two neighbours together make one full margin.
        int edge = (int) view.getSpacing();
        int half = (int) view.getItemMargin() / 2;
        int top = view.getTopMargin();
        for (int i = 0; i < results.size(); i++) {
            HomeRecommendMoreItemMovieItem movieItem = new HomeRecommendMoreItemMovieItem(results.get(i));
            movieItem.setSportType(sportType);
            HomeRecommendMoreItem moreItem = new HomeRecommendMoreItem();
            moreItem.setChildMovieItem(movieItem);
            moreItem.setViewItemType(sportType ? HomeRecommendViewItemType.twoImage : HomeRecommendViewItemType.threeImage);
            // Full pages hold a multiple of the column count, so i % cols is the column.
            int column = i % cols;
            // Example with three columns: i = 4 is column 1, with half on both sides; i = 5 is
            // column 2, with half on the left and edge on the right.
            int left = column == 0 ? edge : half;
            int right = column == cols - 1 ? edge : half;
            moreItem.setSpanSize(spanSize);
            moreItem.setItemWidth(getItemWidth(spanSize));
            moreItem.setItemHeight(getItemHeight(moreItem.getItemWidth(), spanSize));
            // The bottom is 0, so vertical gaps come from each card's top margin alone.
            moreItem.setItemDecorationOutRect(new Rect(left, top, right, 0));
            list.add(moreItem);
        }
        return list;
    }

    private int getItemWidth(int spanSize) {
        Integer width = itemWidthCache.get(spanSize);
        if (width == null) {
            // Example: span 2 asks the view for the width of 6 / 2 = 3 columns.
            width = view.getItemWidth(6 / spanSize);
            itemWidthCache.put(spanSize, width);
        }
        return width;
    }

    /**
     * Two columns give a wide card (0.57 of the width), three a tall one (1.38).
     */
    private int getItemHeight(int itemWidth, int spanSize) {
        Integer height = itemHeightCache.get(spanSize);
        if (height == null) {
            // Example: a width of 300 gives (int)(300 × 1.38) = 414 in three columns and (int)(300
            // × 0.57) = 171 in two. The height is cached by span, so a later width does not change
            // it.
            height = (int) (itemWidth * (6 / spanSize == 2 ? 0.57F : 1.38F));
            itemHeightCache.put(spanSize, height);
        }
        return height;
    }
}
