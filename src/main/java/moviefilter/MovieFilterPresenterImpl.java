/*
 * Drives a filterable, paged movie grid. setCategory resets the filter strings and loads the
 * option groups, from the network or, when offline, from a per-category cache; when that load
 * ends, reload requests page one. Each page request first copies the selected option chips into
 * the filter strings, then fetches results on the IO thread. It turns them into grid items with
 * span, size and edge spacing, and merges them after the existing list on the main thread. The
 * items list is shared by click handling, decoration and span queries, and the loading, hasMore
 * and refreshing flags keep page requests from overlapping.
 */
package moviefilter;

import android.graphics.Rect;

import androidx.recyclerview.widget.DiffUtil;

import api.ApiService;

import com.android.tvremoteime.bean.base.BaseListResult;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;
import com.android.tvremoteime.bean.enums.MovieFilterViewItemType;
import com.android.tvremoteime.mode.MovieFilterItem;
import com.android.tvremoteime.mode.MovieFilterItemMovieItem;
import com.android.tvremoteime.mode.MovieFilterItemOptionItem;
import com.android.tvremoteime.mode.MovieFilterItemOptionItemChild;
import com.android.tvremoteime.mode.result.Option;
import com.android.tvremoteime.mode.result.SearchMovieInfoByKey;
import com.android.tvremoteime.mode.result.SearchOption;
import com.android.tvremoteime.utils.NetworkUtils;
import com.google.gson.Gson;

import app.ui2.MovieFilterDiff;
import app.ui2.OptionPayloads;

import api.error.ApiException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;

import app.prefs.AppPreferences;

import app.util.StringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Page parsing and option parsing run on the IO thread, where they read or write items, page,
 * headerItem and selectedOptions; every observer callback runs on the main thread.
 */
public class MovieFilterPresenterImpl implements MovieFilterPresenter {

    private AppPreferences cache;
    private final ApiService repository;
    private MovieFilterView view;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds every request subscription; unsubscribe clears it, and reload removes the current page
     * request from it.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Most recent page request, kept so that reload can remove it from subscriptions before
     * starting over.
     */
    private Disposable pageDisposable;
    /**
     * Adapter contents in display order, with the optional options header first; each page result
     * replaces the whole list, and the click, decoration and span methods index into it.
     */
    private List<MovieFilterItem> items = new ArrayList<>();

    /**
     * One-based page to request next; it goes up only when a load-more request goes through and
     * goes back down when a later page fails.
     */
    private int page = 1;
    /**
     * 21 suits the three-column grid and 20 the two-column sport grid; setCategory picks one.
     */
    private int pageSize = 21;
    private int totalCount = 500;

    /**
     * Set while a page request is in flight so that requestNextPage drops overlapping calls.
     */
    private boolean loading = false;
    /**
     * Turns false once a page returns no items or the loaded count reaches the server's total.
     */
    private boolean hasMore = true;
    /**
     * When true, the next requestNextPage moves on to the following page; loadMore sets it and
     * reload clears it.
     */
    private boolean refreshing = true;
    //搜索页选择的条件
    private HashMap<String, MovieFilterItemOptionItemChild> selectedOptions = new HashMap<>();
    /**
     * Selected child index for each option-group position, used to find the chip that must be
     * deselected.
     */
    private HashMap<Integer, Integer> selectedIndexes = new HashMap<>();
    /**
     * Column width for each span size, asked of the view only once.
     */
    private HashMap<Integer, Integer> spanWidthCache = new HashMap<>();
    /**
     * Item height for each span size; the first width seen for a span fixes the height.
     */
    private HashMap<Integer, Integer> itemHeightCache = new HashMap<>();
    // 下面是后台返回的搜索条件
    private String typeFilter;
    private String areaFilter;
    private String yearFilter;
    private String sortFilter;
    /**
     * Category key sent with both the options request and the search request, and also used as the
     * cache key.
     */
    private String categoryValue;
    private String playTypeFilter;
    /**
     * Options row built by loadFilter; page one puts it back at the top of the rebuilt list.
     */
    private MovieFilterItem headerItem;
    /**
     * Sport categories use two wide columns instead of three.
     */
    private boolean sportType;
    /**
     * Diff from the previous list to the merged one for later pages; it is null on page one so
     * that the view replaces the whole list.
     */
    private DiffUtil.DiffResult gridSpanLookup;

    /**
     * Registers itself with the view; setCategory starts the first load.
     */
    public MovieFilterPresenterImpl(MovieFilterView view, ApiService repository, AppPreferences cache) {
        this.view = view;
        this.repository = repository;
        this.cache = cache;
        view.setPresenter(this);
    }

    @Override
    public void setCategory(HomeMovieCategoryType movieCategoryType) {
        this.categoryValue = movieCategoryType.getValue();
        this.sportType = HomeMovieCategoryType.isSportType(HomeMovieCategoryType.valueOfValueOrDescription(categoryValue));
        this.pageSize = sportType ? 20 : 21;
        this.typeFilter = "-1";
        this.areaFilter = "-1";
        this.yearFilter = "-1";
        this.sortFilter = "-1";
        this.playTypeFilter = "-1";
        loadFilter();
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    @Override
    public void onItemClick(int position) {
        if (view.isFastClick()) {
            return;
        }
        if (!StringUtils.isValidIndex(position, items)) {
            return;
        }
        MovieFilterItem movieFilterItem = items.get(position);
        if (movieFilterItem.getChildMovieItem() == null) {
            return;
        }
        view.openMovie(movieFilterItem.getChildMovieItem().getMovieId());
    }

    /**
     * Starts again from page one, keeping any header already in the list. A page request in
     * flight is cancelled.
     */
    @Override
    public void reload() {
        if (pageDisposable != null) {
            subscriptions.remove(pageDisposable);
        }
        // loading is cleared here because a cancelled request never reaches finishLoading;
        // refreshing false keeps requestNextPage on page one.
        loading = false;
        page = 1;
        hasMore = true;
        refreshing = false;
        requestNextPage();
    }

    @Override
    public void loadMore() {
        // If a page is already loading, the call is dropped but the flag stays set for the next
        // request.
        refreshing = true;
        requestNextPage();
    }

    @Override
    public void onOptionSelected(int position, int parentPos, int childPos) {
        if (view.isFastClick()) {
            return;
        }
        if (!StringUtils.isValidIndex(position, items)) {
            return;
        }
        MovieFilterItem item = items.get(position);
        selectOption(item, position, parentPos, childPos);
    }

    @Override
    public Rect getItemDecoration(int position) {
        if (StringUtils.isValidIndex(position, items)) {
            return items.get(position).getItemDecorationOutRect();
        }
        return null;
    }

    @Override
    public int getSpanSize2(int position) {
        if (StringUtils.isValidIndex(position, items)) {
            return items.get(position).getSpanSize();
        }
        return 1;
    }

    private void addDisposable(Disposable d) {
        subscriptions.add(d);
    }

    /**
     * Example: after page 2 has loaded, loadMore sets refreshing, page becomes 3 and fetchMovies
     * runs; if hasMore was already false, the call only clears refreshing and returns.
     */
    private void requestNextPage() {
        if (loading) {
            return;
        }
        if (page > 1 && !hasMore) {
            refreshing = false;
            return;
        }
        loading = true;
        if (refreshing) {
            page = page + 1;
            refreshing = false;
        }
        // Page one starts out assuming more results; parseMovies decides otherwise once the
        // response arrives.
        if (page == 1) {
            hasMore = true;
        }
        fetchMovies();
    }

    /**
     * cols is 2 for span 3 and 3 for span 2. A width of 300 at span 3 gives 300 × 0.57 = 171, and
     * at span 2 gives 300 × 1.38 = 414. The cache ignores any later width passed for the same
     * span.
     */
    private int getItemHeight(int movieFilterItemWidth, int spanSize) {
        Integer cachedHeight = itemHeightCache.get(spanSize);
        if (cachedHeight == null) {
            int cols = 6 / spanSize;
            cachedHeight = (int) (movieFilterItemWidth * (cols == 2 ? 0.57F : 1.38F));
            itemHeightCache.put(spanSize, cachedHeight);
        }
        return cachedHeight;
    }

    /**
     * Turns the span size into a column count for the view (6 / 3 = 2, 6 / 2 = 3) and caches the
     * answer per span, so a later change in the view's width is not picked up.
     */
    private int getSpanWidth(int spanSize) {
        Integer cachedWidth = spanWidthCache.get(spanSize);
        if (cachedWidth == null) {
            int cols = 6 / spanSize;
            cachedWidth = view.getSpanWidth(cols);
            spanWidthCache.put(spanSize, cachedWidth);
        }
        return cachedWidth;
    }

    private void fetchMovies() {
        // 搜索结果的过滤
        applyFilters(selectedOptions);
        repository.searchMovies("", categoryValue, typeFilter, areaFilter, yearFilter, sortFilter, playTypeFilter, page, pageSize)
                .subscribeOn(Schedulers.io())
                .map(this::parseMovies)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MovieFilterItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that reload can cancel this request.
                        pageDisposable = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<MovieFilterItem> movies) {
                        // The merged list replaces items, so from page two onward it also contains
                        // the earlier pages.
                        items = movies;
                        view.showMovies(movies, gridSpanLookup);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Steps back the page that loadMore advanced, so the next attempt asks for
                        // the same page again.
                        if (page > 1) {
                            page--;
                        }
                        view.handleError(e);
                        // Clears loading so that paging can be retried.
                        finishLoading();
                        view.showError();
                    }

                    @Override
                    public void onComplete() {
                        finishLoading();
                    }
                });
    }

    /**
     * Runs on the IO thread inside map, and a failed result throws ApiException, which reaches
     * onError. Page one rebuilds the list from the header plus either the results or an empty
     * placeholder. Later pages append the results to the current items and compute a diff with
     * move detection.
     */
    private List<MovieFilterItem> parseMovies(BaseResult result) {
        if (!StringUtils.isSuccessResult(result)) {
            throw new ApiException(result);
        }
        List<MovieFilterItem> movieItems = new ArrayList<>();
        // Unchecked cast: the search response's data is expected to hold the paged movie list.
        BaseListResult<SearchMovieInfoByKey> listResult = (BaseListResult<SearchMovieInfoByKey>) result.getData();

        // A missing data block is treated as an empty page.
        listResult = listResult == null ? new BaseListResult<SearchMovieInfoByKey>() : listResult;

        List<MovieFilterItem> newMovieItems = buildMovieItems(listResult.getItems());
        if (page == 1) {
            if (headerItem != null) {
                movieItems.add(headerItem);
            }
            if (StringUtils.isListEmpty(newMovieItems)) {
                MovieFilterItem emptyItem = createEmptyItem();
                movieItems.add(emptyItem);
            } else {
                movieItems.addAll(newMovieItems);
            }
            gridSpanLookup = null;
        } else {
            movieItems.addAll(items);
            movieItems.addAll(newMovieItems);
            DiffUtil.Callback diffCallback = new MovieFilterDiff(items, movieItems);
            gridSpanLookup = DiffUtil.calculateDiff(diffCallback, true);
        }

        totalCount = listResult.getTotalCount();
        // The merged count includes the header, so it is left out. With totalCount 42, pageSize 21
        // and a header: page one gives 21, page two 42 >= 42, so loading stops.
        int loadedCount = headerItem != null ? movieItems.size() - 1 : movieItems.size();
        // An empty page also ends paging, even when the total says more results exist.
        if (StringUtils.isListEmpty(listResult.getItems()) || loadedCount >= listResult.getTotalCount()) {
            hasMore = false;
        }
        return movieItems;
    }

    /**
     * Stores the successful options response as JSON under the category, then passes it on
     * unchanged so that the chain continues.
     */
    private BaseResult cacheResult(BaseResult data) {
        if (StringUtils.hasSuccessData(data)) {
            cache.saveMovieFilter(categoryValue, new Gson().toJson(data));
        }
        return data;
    }

    /**
     * Offline path: the argument is ignored and the category field is the cache key. With no
     * cached JSON it returns a new BaseResult with nothing set.
     */
    private BaseResult readCache(String value) {
        BaseResult data = new BaseResult();
        String cacheJson = cache.getMovieFilter(categoryValue);
        if (!StringUtils.isEmptyText(cacheJson)) {
            // The token gives Gson the full generic type, so the data comes back as a list of
            // SearchOption objects rather than generic maps.
            Type type = new SearchOptionListToken().getType();
            data = new Gson().fromJson(cacheJson, type);
        }
        return data;
    }

    /**
     * Never returns null, because RxJava's map does not accept a null result; a missing or empty
     * options list yields a blank item, which onNext then skips.
     */
    private MovieFilterItem parseOptions(BaseResult result) {
        MovieFilterItem titleItemItem = null;
        if (StringUtils.hasSuccessData(result)) {
            List<SearchOption> options = (List) result.getData();
            titleItemItem = buildOptionItem(options);
        }
        if (titleItemItem == null) {
            titleItemItem = new MovieFilterItem();
        }
        return titleItemItem;
    }

    /**
     * Online, the fetched options are cached per category; offline, the last cached copy is read
     * instead. Both error and completion call reload, so page one is requested whether or not any
     * options arrived.
     */
    private void loadFilter() {
        Observable<BaseResult> ob;
        if (NetworkUtils.isConnected()) {
            ob = repository.getSearchOptions(StringUtils.emptyIfNull(categoryValue))
                    .subscribeOn(Schedulers.io())
                    .map(this::cacheResult);
        } else {
            ob = Observable.just(StringUtils.emptyIfNull(categoryValue))
                    .subscribeOn(Schedulers.io())
                    .map(this::readCache);
        }
        ob.map(this::parseOptions)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MovieFilterItem>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(MovieFilterItem result) {
                        // Keeps only a header that has option groups; it goes into the current
                        // items now, and parseMovies carries it into page one.
                        if (!StringUtils.isListEmpty(result.getChildOptionList())) {
                            headerItem = result;
                            items.add(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        reload();
                    }

                    @Override
                    public void onComplete() {
                        reload();
                    }
                });
    }

    /**
     * Called on both completion and error of a page request, so that paging can resume and the
     * view learns whether more pages exist.
     */
    private void finishLoading() {
        loading = false;
        view.setHasMore(hasMore);
    }

    /**
     * Sends a payload naming the option group and chip so that the view can rebind just that chip.
     */
    private void notifyOptionChanged(int position, int parentPosition, int childPosition) {
        view.updateOption(position, OptionPayloads.createUpdateOptionPayload(parentPosition, childPosition));
    }

    /**
     * Example: group 1 had chip 0 selected and chip 2 is clicked. Chip 0 is cleared and refreshed,
     * chip 2 is set and refreshed, selectedIndexes maps 1 to 2, and reload fetches page one with
     * the new filter. Clicking the chip that is already selected does nothing.
     */
    private void selectOption(MovieFilterItem item, int position, int parentPosition, int childPosition) {
        List<MovieFilterItemOptionItem> optionList = item.getChildOptionList();
        if (!StringUtils.isValidIndex(parentPosition, optionList)) {
            return;
        }

        MovieFilterItemOptionItem parent = optionList.get(parentPosition);
        List<MovieFilterItemOptionItemChild> children = parent.getChildren();
        if (!StringUtils.isValidIndex(childPosition, children)) {
            return;
        }

        MovieFilterItemOptionItemChild selectedChild = children.get(childPosition);
        Integer lastSelectedIndex = selectedIndexes.get(parentPosition);
        int lastSelectedPosition = lastSelectedIndex == null ? -1 : lastSelectedIndex;

        if (childPosition == lastSelectedPosition) {
            return;
        }

        if (StringUtils.isValidIndex(lastSelectedPosition, children)) {
            children.get(lastSelectedPosition).setSelect(false);
            notifyOptionChanged(position, parentPosition, lastSelectedPosition);
        }

        selectedChild.setSelect(true);
        // Keyed by the group's type, which applyFilters maps onto one of the filter strings.
        selectedOptions.put(selectedChild.getParentType(), selectedChild);
        selectedIndexes.put(parentPosition, childPosition);
        notifyOptionChanged(position, parentPosition, childPosition);
        onOptionChanged(position, parentPosition, childPosition);

        reload();
    }

    private void onOptionChanged(int position, int parentPosition, int childPosition) {
    }

    /**
     * Full-width placeholder shown when page one has no results; six spans fill one row, since
     * movie spans are computed as 6 / cols.
     */
    private MovieFilterItem createEmptyItem() {
        MovieFilterItem emptyItem = new MovieFilterItem();
        emptyItem.setViewItemType(MovieFilterViewItemType.empty);
        emptyItem.setSpanSize(6);
        return emptyItem;
    }

    /**
     * The column index comes from the position within this page. Because 21 is a multiple of 3 and
     * 20 a multiple of 2, it matches the grid column after full pages. Outer columns get the
     * view's spacing on the screen edge and half the item margin on the inner side, and middle
     * columns get half the margin on both sides; with 3 columns, item 4 gives 4 % 3 = 1, a middle
     * column.
     */
    private List<MovieFilterItem> buildMovieItems(List<SearchMovieInfoByKey> listResult) {
        if (listResult == null) {
            listResult = new ArrayList<>();
        }
        List<MovieFilterItem> newMovieItems = new ArrayList<>();
        int cols = sportType ? 2 : 3;
        int spanSize = 6 / cols;
        int margin = (int) view.getItemMargin();
        int left = (int) view.getSpacing();
        int right = margin / 2;

        int itemMarginTop = view.getItemMarginTop();
        for (int i = 0; i < listResult.size(); i++) {
            SearchMovieInfoByKey movieInfo = listResult.get(i);
            MovieFilterItem item = new MovieFilterItem();
            MovieFilterItemMovieItem movieItem = new MovieFilterItemMovieItem(movieInfo);
            movieItem.setSportType(sportType);
            item.setChildMovieItem(movieItem);
            MovieFilterViewItemType viewItemType = sportType ? MovieFilterViewItemType.twoImage : MovieFilterViewItemType.threeImage;
            Rect itemDecorationOutRect;
            if (i % cols == 0) { // 第一列
                itemDecorationOutRect = new Rect(left , 0, right, 0);
            } else if (i % cols == cols - 1) { // 最后一列
                itemDecorationOutRect = new Rect(right, 0, left, 0);
            } else { // 中间列
                itemDecorationOutRect = new Rect(right, 0, right, 0);
            }
            item.setSpanSize(spanSize);
            item.setItemWidth(getSpanWidth(spanSize));
            item.setItemHeight(getItemHeight(item.getItemWidth(), spanSize));
            item.setViewItemType(viewItemType);
            item.setItemDecorationOutRect(itemDecorationOutRect);
            newMovieItems.add(item);
        }
        return newMovieItems;
    }

    /**
     * Each option group becomes a row of chips whose parent type is the group's value. The group's
     * first chip starts selected and is recorded in selectedOptions and selectedIndexes, so the
     * first search uses those values. Returns null for a missing or empty list, and parseOptions
     * replaces that with a blank item.
     */
    private MovieFilterItem buildOptionItem(List<SearchOption> listResult) {
        if (StringUtils.isListEmpty(listResult)) {
            return null;
        }
        List<MovieFilterItemOptionItem> titleItems = new ArrayList<>();
        for (int i = 0; i < listResult.size(); i++) {
            SearchOption searchOption = listResult.get(i);
            MovieFilterItemOptionItem titleItem = new MovieFilterItemOptionItem(searchOption);
            List<MovieFilterItemOptionItemChild> optionItemList = new ArrayList<>();
            if (searchOption.getOptions() != null) {
                for (int j = 0; j < searchOption.getOptions().size(); j++) {
                    Option option = (Option) searchOption.getOptions().get(j);
                    MovieFilterItemOptionItemChild optionItem = new MovieFilterItemOptionItemChild(option);
                    optionItem.setParentType(titleItem.getValue());
                    if (j == 0) {
                        optionItem.setSelect(true);
                        selectedOptions.put(optionItem.getParentType(), optionItem);
                        selectedIndexes.put(i, j);
                    }
                    optionItemList.add(optionItem);
                }
            }
            titleItem.setChildren(optionItemList);
            titleItems.add(titleItem);
        }

        MovieFilterItem filterItem = new MovieFilterItem();
        filterItem.setViewItemType(MovieFilterViewItemType.options);
        filterItem.setSpanSize(6);
        filterItem.setChildOptionList(titleItems);
        return filterItem;
    }

    /**
     * Copies each selected chip's value into the filter string named by its lower-cased group key,
     * so a key of "Area" sets areaFilter. Unknown keys and null chips are skipped, and with no
     * selections the "-1" values from setCategory stay in place.
     */
    private void applyFilters(HashMap<String, MovieFilterItemOptionItemChild> mapFilters) {
        if (StringUtils.isMapEmpty(mapFilters)) {
            return;
        }
        for (Map.Entry<String, MovieFilterItemOptionItemChild> entry : mapFilters.entrySet()) {
            MovieFilterItemOptionItemChild value = entry.getValue();
            if (value == null) {
                continue;
            }
            switch (StringUtils.emptyIfNull(entry.getKey()).toLowerCase()) {
                case "area":
                    areaFilter = value.getValue();
                    break;
                case "type":
                    typeFilter = value.getValue();
                    break;
                case "sort":
                    sortFilter = value.getValue();
                    break;
                case "year":
                    yearFilter = value.getValue();
                    break;
                case "movieplaytype":
                    playTypeFilter = value.getValue();
                    break;
            }
        }
    }
}
