/*
 * Runs a paged channel search and turns each response into sized grid item models. refresh and
 * loadMore set the paging flags, and requestPage drops overlapping or exhausted requests.
 * fetchPage then calls ApiService.searchChannels on an IO thread, where parseResult merges the
 * page into the accumulated list and computes a DiffUtil result. The observer stores that list and
 * hands it, with the diff, to the view on the main thread. page, hasMore, loading,
 * pageIncrementPending, items and diffResult are shared across these steps, and the subscription
 * is added to destroyDisposables so refresh or onDestroy can cancel it.
 */
package channel.search;

import android.graphics.Rect;

import androidx.recyclerview.widget.DiffUtil;

import app.prefs.AppPreferences;
import app.ui2.ChannelSearchResultDiff;
import app.util.StringUtils;

import com.android.tvremoteime.bean.base.BaseListResult;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.ChannelSearchResultViewItemType;
import com.android.tvremoteime.mode.ChannelSearchResultItem;
import com.android.tvremoteime.mode.ChannelSearchResultItemMovieItem;
import com.android.tvremoteime.mode.result.ChannelListLevel2Result;

import api.error.ApiException;

import api.ApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChannelSearchPresenterImpl implements ChannelSearchPresenter {
    private ChannelSearchView view;
    private final ApiService repository;
    private AppPreferences resourceHelper;
    private CompositeDisposable pauseDisposables = new CompositeDisposable();
    private CompositeDisposable destroyDisposables = new CompositeDisposable();
    private DiffUtil.DiffResult diffResult;

    private String keyword;
    private List<ChannelSearchResultItem> items = new ArrayList<>();
    /**
     * page counts from 1; pageSize 21 is a multiple of the three columns mapToItems lays out, so
     * each page starts again at the left column.
     */
    private int page = 1, pageSize = 21, totalCount = 500;
    /**
     * pageIncrementPending is raised by loadMore and consumed by requestPage, so each loadMore
     * call advances page by at most one.
     */
    private boolean loading = false, hasMore = true, pageIncrementPending = true;
    /**
     * Size caches keyed by span size and by version; entries are never removed, so the first
     * computed size is reused for the presenter's lifetime.
     */
    private HashMap<Integer, Integer> widthCache = new HashMap<>();
    private HashMap<Integer, Integer> heightCache = new HashMap<>();


    public ChannelSearchPresenterImpl(ChannelSearchView view, ApiService repository, AppPreferences resourceHelper) {
        this.view = view;
        this.repository = repository;
        this.view.setPresenter(this);
        this.resourceHelper = resourceHelper;
    }

    private void addDisposable(Disposable d) {
        this.destroyDisposables.add(d);
    }

    private void requestPage() {
        // A request already in flight wins; refresh clears loading first so it is not blocked
        // here.
        if (loading) {
            return;
        }
        // Past the first page, an exhausted result set drops the load-more request without
        // fetching.
        if (page > 1 && !hasMore) {
            pageIncrementPending = false;
            return;
        }
        loading = true;
        // a load-more request advances the page once
        if (pageIncrementPending) {
            page++;
            pageIncrementPending = false;
        }
        if (page == 1) {
            hasMore = true;
        }
        fetchPage();
    }

    private int getItemHeight(int itemWidth, int version) {
        Integer height = heightCache.get(version);
        if (height == null) {
            // Height is width × 1.38, truncated: a 326-pixel width gives 449.
            height = (int) (itemWidth * 1.38F);
            heightCache.put(version, height);
        }
        return height;
    }

    private int getItemWidth(int spanSize) {
        Integer width = widthCache.get(spanSize);
        if (width == null) {
            // Integer division turns a span size into the column count handed to the view: span 1
            // gives 3 columns, span 2 and span 3 give 1. A span of 0 would throw
            // ArithmeticException; mapToItems only passes 1.
            int grid = 3 / spanSize;
            width = view.calculateItemWidth(grid);
            widthCache.put(spanSize, width);
        }
        return width;
    }

    private void fetchPage() {
        // map sits before observeOn, so parseResult, including the DiffUtil computation, runs on
        // the IO thread.
        repository.searchChannels(keyword, page, pageSize)
                .subscribeOn(Schedulers.io())
                .map(result -> parseResult(result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ChannelSearchResultItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<ChannelSearchResultItem> items) {
                        ChannelSearchPresenterImpl.this.items = items;
                        view.showResults(items, diffResult);
                    }

                    @Override
                    public void onComplete() {
                        onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Rolling page back makes the next loadMore retry the page that failed; a
                        // failed page 3 leaves page at 2.
                        if (page > 1) {
                            page--;
                        }
                        view.showError(e);
                        onRequestFinished();
                        view.hideLoading();
                    }
                });
    }

    private List<ChannelSearchResultItem> parseResult(BaseResult result) {
        // A non-success response becomes an ApiException, which the stream delivers to onError.
        if (!StringUtils.isSuccessResult(result)) {
            throw new ApiException(result);
        }
        List<ChannelSearchResultItem> newItems = new ArrayList<>();
        BaseListResult<ChannelListLevel2Result> listResult = (BaseListResult<ChannelListLevel2Result>) result.getData();
        if (listResult == null) {
            listResult = new BaseListResult<>();
        }
        List<ChannelSearchResultItem> items = mapToItems(listResult.getItems());
        // The first page replaces the list and uses a single full-width empty placeholder when
        // nothing matched. It also clears diffResult so the view rebinds everything. Later pages
        // append to the current list and diff old against new with move detection on.
        if (page == 1) {
            if (StringUtils.isListEmpty(items)) {
                newItems.add(createEmptyItem());
            } else {
                newItems.addAll(items);
            }
            diffResult = null;
        } else {
            newItems.addAll(this.items);
            newItems.addAll(items);
            diffResult = DiffUtil.calculateDiff(new ChannelSearchResultDiff(this.items, newItems), true);
        }
        totalCount = listResult.getTotalCount();
        // Paging stops when a response has no items or the accumulated count reaches the server
        // total. Example: a total of 50 with 21 per page gives 21, 42, then 50 items, so hasMore
        // turns false after the third page.
        if (StringUtils.isListEmpty(listResult.getItems())
                || newItems.size() >= listResult.getTotalCount()) {
            hasMore = false;
        }
        return newItems;
    }

    private void onRequestFinished() {
        loading = false;
        view.onLoadFinished(hasMore);
    }

    private ChannelSearchResultItem createEmptyItem() {
        ChannelSearchResultItem emptyItem = new ChannelSearchResultItem();
        emptyItem.setViewItemType(ChannelSearchResultViewItemType.empty);
        emptyItem.setSpanSize(3);
        return emptyItem;
    }

    private List<ChannelSearchResultItem> mapToItems(List<ChannelListLevel2Result> rawItems) {
        if (rawItems == null) {
            rawItems = new ArrayList<>();
        }
        List<ChannelSearchResultItem> viewModels = new ArrayList<>();
        int spacing = (int) this.view.getItemSpacing();
        int sideMargin = (int) this.view.getSideMargin();
        this.view.getItemTopMargin();
        for (int index = 0; index < rawItems.size(); index++) {
            ChannelListLevel2Result rawItem = rawItems.get(index);
            ChannelSearchResultItem viewModel = new ChannelSearchResultItem();
            viewModel.setChildMovieItem(new ChannelSearchResultItemMovieItem(rawItem));
            // outer columns take the side margin, inner edges half the spacing
            int left = spacing / 2, right = spacing / 2;
            int top = 0, bottom = 0;
            ChannelSearchResultViewItemType viewType = ChannelSearchResultViewItemType.oneImage;
            // index counts within this response only. Example with spacing 20 and side margin 30:
            // column 0 gets insets (30, 0, 10, 0), column 1 (10, 0, 10, 0), column 2 (10, 0, 30,
            // 0).
            switch (index % 3) {
                case 0:
                    left = sideMargin;
                    break;
                case 2:
                    right = sideMargin;
                    break;
            }
            viewModel.setSpanSize(1);
            viewModel.setItemWidth(getItemWidth(1));
            viewModel.setItemHeight(getItemHeight(viewModel.getItemWidth(), 1));
            viewModel.setViewItemType(viewType);
            viewModel.setItemDecorationOutRect(new Rect(left, top, right, bottom));
            viewModels.add(viewModel);
        }
        return viewModels;
    }

    @Override
    public void onPause() {
        this.pauseDisposables.clear();
    }

    @Override
    public void setKeyword(String keyword) {
        // Empty text only stores the keyword; any other text starts a fresh search from page 1.
        this.keyword = keyword;
        if (!StringUtils.isEmptyText(this.keyword)) {
            this.refresh();
        }
    }

    @Override
    public void onDestroy() {
        this.destroyDisposables.clear();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void resetKeyword() {
        this.keyword = "";
    }

    @Override
    public void onItemClicked(int position) {
        // Clicks are dropped while the view blocks them, when the position is outside the current
        // list, or when the item has no movie item.
        if (this.view.isClickBlocked()) {
            return;
        }
        if (!StringUtils.isValidIndex(position, items)) {
            return;
        }
        ChannelSearchResultItem item = items.get(position);
        if (item.getChildMovieItem() == null) {
            return;
        }
        this.view.openPlayDetail(item.getChildMovieItem().getChannelId());
    }

    @Override
    public void refresh() {
        // Clearing the disposables cancels any in-flight page. Resetting loading and
        // pageIncrementPending then lets requestPage fetch page 1 at once.
        this.destroyDisposables.clear();
        this.loading = false;
        this.page = 1;
        this.hasMore = true;
        this.pageIncrementPending = false;
        this.requestPage();
    }

    @Override
    public void loadMore() {
        this.pageIncrementPending = true;
        this.requestPage();
    }

    @Override
    public void searchKeyword(String keyword) {
        // Unlike setKeyword, this refreshes even when the keyword is empty.
        this.keyword = keyword;
        this.refresh();
    }
}
