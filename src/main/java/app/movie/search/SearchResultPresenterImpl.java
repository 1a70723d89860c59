/*
 * Builds a filter row from a bundled JSON asset, then pages search results from ApiService into
 * one list: the filter row first when it exists, then movie rows or a single empty row. refresh
 * and loadMore both go through requestPage, which uses page, loading, hasMore and loadMorePending
 * to keep one request running at a time and to pick the page. Before every request, filter choices
 * held in selectedOptions and selectedIndexes are copied into the query fields. Each new list is
 * diffed against the current one off the main thread and handed to the view with that diff.
 */
package app.movie.search;

import android.graphics.Rect;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseListResult;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.CollectionType;
import com.android.tvremoteime.bean.enums.MovieSearchResultViewItemType;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.MovieFilterItemOptionItem;
import com.android.tvremoteime.mode.MovieFilterItemOptionItemChild;
import com.android.tvremoteime.mode.MovieSearchResultItem;
import com.android.tvremoteime.mode.MovieSearchResultItemMovieItem;
import com.android.tvremoteime.mode.request.AddCollectionRequest;
import com.android.tvremoteime.mode.request.RemoveCollectionRequest;
import com.android.tvremoteime.mode.result.Option;
import com.android.tvremoteime.mode.result.SearchMovieInfoByKey;
import com.android.tvremoteime.mode.result.SearchOption;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.yiqikan.tv.mobile.R;

import androidx.recyclerview.widget.DiffUtil;

import app.ui2.MovieSearchResultDiff;
import app.ui2.OptionPayloads;

import api.error.ApiException;

import app.prefs.AppPreferences;

import io.reactivex.Observable;
import io.reactivex.Observer;

import api.ApiService;

import app.util.FileExtensionUtils;
import app.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchResultPresenterImpl implements SearchResultPresenter {

    private SearchResultView view;
    private final ApiService repository;
    private AppPreferences contextHelper;

    private CompositeDisposable pauseDisposables = new CompositeDisposable();
    /**
     * Holds every subscription this presenter makes: the filter load, searches and favourite
     * calls. onDestroy clears it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Diff from the current items to the next list, computed in parseSearchResult on the io thread
     * or in refreshList, and handed to the view together with that list.
     */
    private DiffUtil.DiffResult diffResult;

    /**
     * Query fields sent with each search. resetParams sets defaults, and applySelectedOptions
     * overwrites them from the chosen filters before each request.
     */
    private String keyword;
    private String category;
    private String type;
    private String area;
    private String year;
    private String sort;
    private String playType;

    /**
     * The list the view shows. When a filter row exists it sits at index 0, so positions from the
     * view index straight into this list.
     */
    private List<MovieSearchResultItem> items = new ArrayList<>();
    private int page = 1;
    /**
     * Twenty-one results fill seven rows of three columns, so each page starts in the first
     * column.
     */
    private int pageSize = 21;
    private int totalCount = 500;
    /**
     * loading blocks a second request while one runs. loadMorePending marks that the next
     * requestPage should advance to the following page.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    private boolean loadMorePending = true;
    /**
     * The options row built from the asset; it stays null when the asset yields no option groups.
     */
    private MovieSearchResultItem filterItem;
    /**
     * The running search, kept so that refresh can cancel it.
     */
    private Disposable searchDisposable;
    /**
     * selectedOptions maps each option group's type to its chosen child, and selectedIndexes maps
     * the group's index to that child's index. buildFilterItem fills both with each group's first
     * child, and the selection code keeps them in step.
     */
    private HashMap<String, MovieFilterItemOptionItemChild> selectedOptions = new HashMap<>();
    private HashMap<Integer, Integer> selectedIndexes = new HashMap<>();

    /**
     * Widths and heights per span size, computed once and reused for the presenter's lifetime.
     */
    private HashMap<Integer, Integer> itemWidthCache = new HashMap<>();
    private HashMap<Integer, Integer> itemHeightCache = new HashMap<>();

    public SearchResultPresenterImpl(SearchResultView view, ApiService repository, AppPreferences contextHelper) {
        this.view = view;
        this.repository = repository;
        view.attachPresenter(this);
        this.contextHelper = contextHelper;
    }

    /**
     * Only stores the keyword; unlike search, it starts no request.
     */
    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Ignores rapid repeat taps, out-of-range positions and rows without a movie item; otherwise
     * opens the detail screen for that movie's id.
     */
    @Override
    public void onItemClick(int position) {
        if (view.isRapidClick()) {
            return;
        }
        if (!StringUtils.isValidIndex(position, items)) {
            return;
        }
        MovieSearchResultItem movieItem = items.get(position);
        if (movieItem.getChildMovieItem() == null) {
            return;
        }
        view.openMovieDetail(movieItem.getChildMovieItem().getMovieId());
    }


    @Override
    public void onOptionSelected(int position, int optionPosition, int optionChildPosition) {
        if (view.isRapidClick()) {
            return;
        }
        if (!StringUtils.isValidIndex(position, items)) {
            return;
        }

        MovieSearchResultItem movieItem = items.get(position);
        selectOption(movieItem, position, optionPosition, optionChildPosition);
    }

    /**
     * The login check comes before the row is read, so a signed-out user is sent to log in from
     * any valid row. The movie's current favourite flag decides whether the call removes it or
     * adds it.
     */
    @Override
    public void onCollectionClick(int position) {
        if (!StringUtils.isValidIndex(position, items)) {
            return;
        }

        if (!UserManager.getInstance().isLoggedIn()) {
            view.showLoginRequired();
            return;
        }
        MovieSearchResultItem item = items.get(position);
        if (item.getChildMovieItem() == null) {
            return;
        }
        if (item.getChildMovieItem().isCollection()) {
            removeCollection(position, item);
        } else {
            addCollection(position, item);
        }

    }

    /**
     * Restarts at page 1. A request that is already running is cancelled first.
     */
    @Override
    public void refresh() {
        if (searchDisposable != null) {
            // remove also disposes the subscription, so its callbacks never run. loading is
            // therefore cleared by hand below, because the cancelled request can no longer call
            // finishLoading.
            disposables.remove(searchDisposable);
            searchDisposable = null;
        }
        loading = false;
        page = 1;
        hasMore = true;
        // Clearing the pending flag keeps requestPage from moving past page 1.
        loadMorePending = false;
        requestPage();
    }

    @Override
    public void loadMore() {
        // If a request is running, requestPage returns early and the flag stays set, so a later
        // loadMore still advances by one page.
        loadMorePending = true;
        requestPage();
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        refresh();
    }

    /**
     * The page counter still names the last loaded page when the hasMore check runs, so the check
     * applies only past page 1. Example: after page 3 came back with hasMore false, loadMore
     * clears the flag and stops. With more pages, page becomes 4 before loadMovies runs.
     */
    private void requestPage() {
        if (loading) {
            return;
        }

        if (page > 1 && !hasMore) {
            loadMorePending = false;
            return;
        }

        loading = true;
        if (loadMorePending) {
            page++;
            loadMorePending = false;
        }

        // A first page is assumed to have more pages after it until parseSearchResult finds
        // otherwise.
        if (page == 1) {
            hasMore = true;
        }
        loadMovies();
    }

    /**
     * Only pauseDisposables is cleared here. Searches and favourite calls held in disposables keep
     * running while paused.
     */
    @Override
    public void onPause() {
        pauseDisposables.clear();
    }

    /**
     * clear disposes the subscriptions but keeps the container usable, so a second call, as the
     * fragment makes from onDestroyView and then onDestroy, finds it empty.
     */
    @Override
    public void onDestroy() {
        disposables.clear();
    }

    @Override
    public void onResume() {
    }


    /**
     * resetParams comes first. The filter load then finishes on the main thread and starts the
     * first search only if a keyword has been set by then.
     */
    @Override
    public void start() {
        resetParams();
        loadFilterOptions();
    }

    /**
     * These defaults reach the server only for fields that no selected option overrides, since
     * applySelectedOptions runs before every search.
     */
    private void resetParams() {
        keyword = "";
        category = "";
        type = "-1";
        area = "-1";
        year = "-1";
        sort = "-1";
        playType = "-1";
    }

    /**
     * Returns each group whose recorded choice is still in range to its first child and updates
     * both maps. When the list has rows, the filter row at position 0 gets payloads to unmark the
     * old child, mark child 0 and scroll to it. No search starts; the reset values go out with the
     * next request.
     */
    @Override
    public void resetOptions() {
        if (filterItem == null || filterItem.getChildOptionList() == null) {
            return;
        }
        List<MovieFilterItemOptionItem> childOptions = filterItem.getChildOptionList();
        for (HashMap.Entry<Integer, Integer> entry : selectedIndexes.entrySet()) {
            Integer parentIndex = entry.getKey();
            Integer childIndex = entry.getValue();
            if (parentIndex == null || childIndex == null || !StringUtils.isValidIndex(parentIndex, childOptions)) {
                continue;
            }
            List<MovieFilterItemOptionItemChild> optionItemChildList = childOptions.get(parentIndex).getChildren();
            if (!StringUtils.isValidIndex(childIndex, optionItemChildList)) {
                continue;
            }
            optionItemChildList.get(childIndex).setSelect(false);
            MovieFilterItemOptionItemChild currentItem = optionItemChildList.get(0);
            currentItem.setSelect(true);

            selectedIndexes.put(parentIndex, 0);
            selectedOptions.put(currentItem.getParentType(), currentItem);

            if (!StringUtils.isListEmpty(items)) {
                notifyOptionItem(0, parentIndex, childIndex);
                notifyOptionItem(0, parentIndex, 0);
                notifyOptionFilter(0, parentIndex, 0);
            }
        }
    }

    /**
     * Matches each option type to a query field without regard to case, so a type of MoviePlayType
     * sets playType. Null choices and unknown types are skipped.
     */
    private void applySelectedOptions(HashMap<String, MovieFilterItemOptionItemChild> options) {
        if (StringUtils.isMapEmpty(options)) {
            return;
        }
        for (HashMap.Entry<String, MovieFilterItemOptionItemChild> entry : options.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            String parentType = StringUtils.emptyIfNull(entry.getKey());
            switch (parentType.toLowerCase()) {
                case "category":
                    category = entry.getValue().getValue();
                    break;
                case "type":
                    type = entry.getValue().getValue();
                    break;
                case "area":
                    area = entry.getValue().getValue();
                    break;
                case "year":
                    year = entry.getValue().getValue();
                    break;
                case "sort":
                    sort = entry.getValue().getValue();
                    break;
                case "movieplaytype":
                    playType = entry.getValue().getValue();
                    break;
            }
        }
    }

    /**
     * The asset is read on an io thread and the row arrives on the main thread, where it joins
     * items only if it has option groups. Completion and error both start the first search when a
     * keyword is already set, so a failed asset read still lets the search run.
     */
    private void loadFilterOptions() {
        Observable.just(StringUtils.emptyIfNull(category))
                .subscribeOn(Schedulers.io())
                .map(data -> readOptionsFromAssets(data))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MovieSearchResultItem>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(MovieSearchResultItem data) {
                        if (!StringUtils.isListEmpty(data.getChildOptionList())) {
                            filterItem = data;
                            items.add(filterItem);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (!StringUtils.isEmptyText(keyword)) {
                            refresh();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!StringUtils.isEmptyText(keyword)) {
                            refresh();
                        }
                    }
                });

    }

    /**
     * Empty asset text gives an empty list, so buildFilterItem returns null and a blank item comes
     * back, which loadFilterOptions then drops. buildFilterItem also fills the selection maps
     * here, on the io thread.
     */
    private MovieSearchResultItem readOptionsFromAssets(String category) {
        List<SearchOption> searchOptionList = new ArrayList<>();
        String jsonList = FileExtensionUtils.readAssetText(MyApplication.getAppContext(), "search_option_list.json");

        if (!StringUtils.isEmptyText(jsonList)) {
            Type type = new TypeToken<List<SearchOption>>() {}.getType();
            searchOptionList = new Gson().fromJson(jsonList, type);
        }

        MovieSearchResultItem item = buildFilterItem(searchOptionList);
        if (item == null) {
            item = new MovieSearchResultItem();
        }
        return item;
    }

    /**
     * A first page shrinks the shown list to the filter row and shows the loading overlay. The
     * chosen filters are then copied into the query fields. The response is parsed and diffed on
     * the io thread, and the new list replaces items on the main thread.
     */
    private void loadMovies() {
        if (page == 1) {
            refreshList();
        }
        applySelectedOptions(selectedOptions);
        repository.searchMovies(keyword, category, type, area, year, sort, playType, page, pageSize)
                .subscribeOn(Schedulers.io())
                .map(this::parseSearchResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MovieSearchResultItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        searchDisposable = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<MovieSearchResultItem> list) {
                        items = list;
                        view.showResults(items, diffResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Undoes the increment made by requestPage so that a retry asks for the
                        // same page. Example: loading page 3 fails, page goes back to 2, and the
                        // next loadMore requests 3 again.
                        if (page > 1) {
                            page--;
                        }
                        view.showError(e);
                        finishLoading();
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        finishLoading();
                    }
                });

    }

    /**
     * A result that is not a success throws ApiException, which reaches onError. Page 1 holds the
     * filter row plus the movies, or plus one empty row when there are none. Later pages append
     * the new movies to the current items. hasMore turns false when a page brings no movies.
     */
    private List<MovieSearchResultItem> parseSearchResult(BaseResult<BaseListResult<SearchMovieInfoByKey>> result) {
        if (!StringUtils.isSuccessResult(result)) {
            throw new ApiException(result);
        }
        List<MovieSearchResultItem> allResults = new ArrayList<>();
        BaseListResult<SearchMovieInfoByKey> data = result.getData();
        if (data == null) {
            data = new BaseListResult<>();
        }
        List<MovieSearchResultItem> movieSearchResultItems = buildItems(data.getItems());
        if (page == 1) {
            if (filterItem != null) {
                allResults.add(filterItem);
            }
            if (StringUtils.isListEmpty(movieSearchResultItems)) {
                allResults.add(createEmptyItem());
            } else {
                allResults.addAll(movieSearchResultItems);
            }
        } else {
            allResults.addAll(items);
            allResults.addAll(movieSearchResultItems);
        }
        // detectMoves is on, so reordered rows are reported as moves.
        diffResult = DiffUtil.calculateDiff(new MovieSearchResultDiff(items, allResults), true);
        totalCount = data.getTotalCount();
        // The filter row is not counted. Example: with a total of 50 and a page size of 21,
        // movies grow to 21, then 42, then 50, so loading stops after page 3.
        if (StringUtils.isListEmpty(data.getItems())
                || allResults.size() - (filterItem != null ? 1 : 0) >= data.getTotalCount()) {
            hasMore = false;
        }
        return allResults;
    }

    /**
     * Tells the view to stop its indicators and whether load more stays enabled.
     */
    private void finishLoading() {
        loading = false;
        view.onLoadFinished(hasMore);
    }

    /**
     * Spans all three columns, so it fills one full row.
     */
    private MovieSearchResultItem createEmptyItem() {
        MovieSearchResultItem item = new MovieSearchResultItem();
        item.setViewItemType(MovieSearchResultViewItemType.empty);
        item.setSpanSize(3);
        return item;
    }

    /**
     * Each movie takes one span. Its width is the view's width for three columns, and its height
     * is 1.38 times that width; for example, a 342-pixel width gives 471. Index i counts within
     * the page, which still matches the screen columns because a full page holds a multiple of
     * three items.
     */
    private List<MovieSearchResultItem> buildItems(List<SearchMovieInfoByKey> movieInfos) {
        if (movieInfos == null) {
            movieInfos = new ArrayList<>();
        }
        List<MovieSearchResultItem> items = new ArrayList<>();
        // borderRadius holds the view's horizontal margin, used as the outer padding of the edge
        // columns.
        int margin = (int) view.getItemMargin();
        int borderRadius = (int) view.getItemMarginHorizontal();
        int itemMarginTop = view.getItemMarginTop();
        for (int i = 0; i < movieInfos.size(); i++) {
            SearchMovieInfoByKey info = movieInfos.get(i);
            MovieSearchResultItem item = new MovieSearchResultItem();
            MovieSearchResultItemMovieItem movieItem = new MovieSearchResultItemMovieItem(info);
            item.setChildMovieItem(movieItem);
            int spanSize = 1;
            // Example: index 4 is the middle column and keeps half the item margin on each side;
            // index 5 is the right column and gets the horizontal margin on its right.
            int left = margin / 2;
            int right = margin / 2;
            MovieSearchResultViewItemType viewItemType = MovieSearchResultViewItemType.oneImage;

            // outer columns of the three-column grid use the horizontal margin on their outer side
            if (i % 3 == 0) {
                left = borderRadius;
            } else if (i % 3 == 2) {
                right = borderRadius;
            }

            item.setSpanSize(spanSize);
            item.setItemWidth(calcItemWidth(spanSize));
            item.setItemHeight(calcItemHeight(item.getItemWidth(), spanSize));
            item.setViewItemType(viewItemType);
            item.setItemDecorationOutRect(new Rect(left, 0, right, 0));

            items.add(item);
        }
        return items;
    }

    /**
     * Makes one group per search option and one child per option value, and gives each child its
     * group's value as its type. The first child of each group is marked selected and recorded in
     * both maps; a group without options gets no children and no entry. Returns null for an empty
     * list.
     */
    private MovieSearchResultItem buildFilterItem(List<SearchOption> searchOptionList) {
        if (StringUtils.isListEmpty(searchOptionList)) {
            return null;
        }
        int spanSize = 3;
        List<MovieFilterItemOptionItem> filters = new ArrayList<>();
        for (int i = 0; i < searchOptionList.size(); i++) {
            SearchOption searchOption = searchOptionList.get(i);
            MovieFilterItemOptionItem item = new MovieFilterItemOptionItem(searchOption);
            List<MovieFilterItemOptionItemChild> children = new ArrayList<>();
            if (searchOption.getOptions() != null) {
                for (int j = 0; j < searchOption.getOptions().size(); j++) {
                    Option option = searchOption.getOptions().get(j);
                    MovieFilterItemOptionItemChild optionItem = new MovieFilterItemOptionItemChild(option);
                    optionItem.setParentType(item.getValue());
                    if (j == 0) {
                        optionItem.setSelect(true);
                        selectedOptions.put(optionItem.getParentType(), optionItem);
                        selectedIndexes.put(i, j);
                    }
                    children.add(optionItem);
                }
            }
            item.setChildren(children);
            filters.add(item);
        }
        MovieSearchResultItem item = new MovieSearchResultItem();
        item.setViewItemType(MovieSearchResultViewItemType.options);
        item.setSpanSize(spanSize);
        item.setChildOptionList(filters);
        return item;
    }


    /**
     * Indexes are checked against the row's option lists, and choosing the child that is already
     * selected does nothing. Otherwise the old child is unmarked and the new one marked and
     * recorded. The row then gets payloads for both changes and a scroll, and refresh restarts the
     * search at page 1.
     */
    private void selectOption(MovieSearchResultItem item, int position, int parentIndex, int childIndex) {
        List<MovieFilterItemOptionItem> childOptionList = item.getChildOptionList();
        if (!StringUtils.isValidIndex(parentIndex, childOptionList)) {
            return;
        }
        MovieFilterItemOptionItem parent = childOptionList.get(parentIndex);
        List<MovieFilterItemOptionItemChild> optionItemChildList = parent.getChildren();
        if (!StringUtils.isValidIndex(childIndex, optionItemChildList)) {
            return;
        }

        MovieFilterItemOptionItemChild currentItem = optionItemChildList.get(childIndex);
        Integer selectedIndex = selectedIndexes.get(parentIndex);
        // -1 stands for no recorded choice. It matches no child index and fails the check before
        // unmarking.
        int selectedChildIndex = selectedIndex != null ? selectedIndex : -1;
        if (childIndex == selectedChildIndex) {
            return;
        }

        if (StringUtils.isValidIndex(selectedChildIndex, optionItemChildList)) {
            optionItemChildList.get(selectedChildIndex).setSelect(false);
            notifyOptionItem(position, parentIndex, selectedChildIndex);
        }

        currentItem.setSelect(true);

        selectedOptions.put(currentItem.getParentType(), currentItem);
        selectedIndexes.put(parentIndex, childIndex);

        notifyOptionItem(position, parentIndex, childIndex);

        notifyOptionFilter(position, parentIndex, childIndex);
        refresh();
    }

    /**
     * The request carries the id in a one-element list. On success, the row's movie is marked as
     * not a favourite and the row is rebound by position; other results go to showResult. The
     * dialog closes on error or completion.
     */
    private void removeCollection(final int position, final MovieSearchResultItem item) {
        view.showLoadingDialog();

        RemoveCollectionRequest request = new RemoveCollectionRequest();
        request.setType(CollectionType.Movie.getValue());
        List<String> targetIds = new ArrayList<>();
        targetIds.add(item.getChildMovieItem().getMovieId());
        request.setTargetId(targetIds);

        repository.removeCollection(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        if (StringUtils.isSuccessResult(result)) {
                            view.showToastResource(R.string.cancel_collection_succ);

                            item.getChildMovieItem().setCollection(false);

                            view.refreshItem(position);
                        } else {
                            view.showResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showError(e);
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Both notify helpers send a payload so the adapter can rebind just the changed part of the
     * option row. This one updates a child's selected state, and notifyOptionFilter scrolls to a
     * child.
     */
    private void notifyOptionItem(int position, int parentIndex, int childIndex) {
        Object payload = OptionPayloads.createUpdateOptionPayload(parentIndex, childIndex);
        view.updateItem(position, payload);
    }

    private void notifyOptionFilter(int position, int parentIndex, int childIndex) {
        Object payload = OptionPayloads.createScrollOptionPayload(parentIndex, childIndex);
        view.updateItem(position, payload);
    }

    /**
     * Sends a single id rather than a list. On success, the movie is marked as a favourite and its
     * row is rebound.
     */
    private void addCollection(final int position, final MovieSearchResultItem item) {
        view.showLoadingDialog();

        AddCollectionRequest request = new AddCollectionRequest();
        request.setTargetId(item.getChildMovieItem().getMovieId());
        request.setType(CollectionType.Movie.getValue());

        repository.addCollection(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        if (StringUtils.isSuccessResult(result)) {
                            view.showSuccessToast(R.string.add_collection_succ);

                            item.getChildMovieItem().setCollection(true);

                            view.refreshItem(position);
                        } else {
                            view.showResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Before page 1 loads, the shown list shrinks to the filter row alone, or to nothing, and the
     * view gets the diff. When items is already empty, only the loading overlay appears.
     */
    private void refreshList() {
        view.showLoading();
        if (items.size() > 0) {
            List<MovieSearchResultItem> results = new ArrayList<>();
            if (filterItem != null) {
                results.add(filterItem);
            }
            diffResult = DiffUtil.calculateDiff(new MovieSearchResultDiff(items, results), true);
            items = results;
            view.showResults(results, diffResult);
        }
    }

    /**
     * The first width seen for a span size fixes that span size's height from then on, at 1.38
     * times the width, truncated.
     */
    private int calcItemHeight(int itemWidth, int spanSize) {
        Integer itemHeight = itemHeightCache.get(spanSize);
        if (itemHeight == null) {
            itemHeight = (int) (itemWidth * 1.38F);
            itemHeightCache.put(spanSize, itemHeight);
        }
        return itemHeight;
    }

    private int calcItemWidth(int spanSize) {
        Integer size = itemWidthCache.get(spanSize);
        if (size == null) {
            // Turns a span size into a column count for the view: span 1 gives 3 columns, and span
            // 3 gives 1.
            int childSpanSize = 3 / spanSize;
            size = view.calcItemWidth(childSpanSize);
            itemWidthCache.put(spanSize, size);
        }
        return size;
    }

    private void addDisposable(Disposable d) {
        disposables.add(d);
    }
}
