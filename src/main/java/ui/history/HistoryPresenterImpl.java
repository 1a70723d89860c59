/*
 * Loads the collection list page by page from ApiService for one CollectionType and keyword,
 * merges the pages into one list, and drives a HistoryView with the list and a DiffUtil diff.
 * loadFirstPage and loadNextPage set paging flags and go through requestPage, which decides
 * whether to fetch. fetchPage parses each response on the io thread in parseListResult and
 * delivers it on the main thread, where items is replaced. Multi-select state is stored on the
 * items themselves and summed up by updateSelectionState into the delete count and select-all box.
 * Deleting sends the selected movie ids, then leaves multi-select and reloads page 1.
 */
package ui.history;

import android.os.SystemClock;

import androidx.recyclerview.widget.DiffUtil;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseListResult;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.CollectionType;
import com.android.tvremoteime.bean.enums.MyCollectionAllViewItemType;
import com.android.tvremoteime.manager.ServerClock;
import com.android.tvremoteime.mode.MyCollectionAllItem;
import com.android.tvremoteime.mode.MyCollectionAllItemMovieItem;
import com.android.tvremoteime.mode.request.RemoveCollectionRequest;
import com.android.tvremoteime.mode.result.MyCollectionResult;

import app.ui2.MyCollectionAllDiff;
import app.util.Logger;
import app.util.StringUtils;

import api.error.ApiException;

import api.ApiService;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的收藏列表 Presenter 默认实现。
 * <p>托管多选态、删除确认和 RV adapter 数据装配。
 * 单页通过 {@link CollectionType} 区分影视 / 频道 / 体育三种体裁。</p>
 */
public class HistoryPresenterImpl implements HistoryPresenter {

    private final ApiService service;
    private HistoryView view;

    private CollectionType collectionType;
    private String keyword;

    /**
     * Page and delete subscriptions are added to destroyDisposables through addDisposable, so they
     * keep running across onPause and are disposed in onDestroy.
     */
    private CompositeDisposable pauseDisposables = new CompositeDisposable();
    private CompositeDisposable destroyDisposables = new CompositeDisposable();

    private boolean firstResume = true;
    private boolean initialized = true;

    /**
     * Replaced as a whole by each delivered page, already merged with earlier pages. Selection
     * flags are stored on these items.
     */
    private List<MyCollectionAllItem> items = new ArrayList<>();
    private DiffUtil.DiffResult diffResult;
    private MyCollectionAllItem pendingItem = null;
    private MyCollectionAllItem previousItem = null;

    /**
     * pageIndex is 1-based and names the page last requested; it goes back by one when a later
     * page fails. totalCount is overwritten from each response.
     */
    private int pageIndex = 1;
    private int pageSize = 21;
    private int totalCount = 500;
    /**
     * loading is true from requestPage until onComplete or onError. pageDisposable is the latest
     * page subscription, kept so a page-1 reload can cancel it.
     */
    private boolean loading = false;
    private Disposable pageDisposable;
    private boolean hasMore = true;
    /**
     * When set, the next requestPage advances pageIndex; loadFirstPage clears it.
     */
    private boolean nextRequested = true;

    private boolean multiSelectMode = false;
    private boolean allSelected = false;
    /**
     * -1 means no click has been recorded yet.
     */
    private long lastClickTime = -1L;

    /**
     * Filled by buildRemoveRequest and sent as the request's target ids; cleared at the start of
     * each delete.
     */
    private List<String> removedMovieIds = new ArrayList<>();

    public HistoryPresenterImpl(HistoryView view, ApiService service) {
        this.view = view;
        this.service = service;
        view.setPresenter(this);
    }

    /**
     * 解析分页返回的 {@link BaseResult}，并根据页码构造最终要展示的列表：
     * 第一页直接替换，后续页追加到现有列表并计算 diff。
     */
    private List<MyCollectionAllItem> parseListResult(BaseResult result) {
        // A failed result throws ApiException inside map, which reaches onError in fetchPage and
        // rolls pageIndex back.
        if (!StringUtils.isSuccessResult(result)) {
            throw new ApiException(result);
        }

        List merged = new ArrayList();
        BaseListResult data = (BaseListResult) result.getData();
        if (data == null) {
            data = new BaseListResult<>();
        }

        List pageItems = (List) data.getItems();
        if (pageItems == null) {
            pageItems = new ArrayList();
        }
        if (pageIndex == 1) {
            pendingItem = null;
            previousItem = null;
        }

        // Runs on the io thread and reads items as it was before this delivery. Later pages copy
        // the old list and append the new entries, and the diff is computed from old to merged
        // with move detection. Page 1 replaces the list and leaves diffResult null, so the view
        // does a full refresh.
        List currentItems = toItems(pageItems);
        if (pageIndex == 1) {
            diffResult = null;
            merged = currentItems;
        } else {
            merged.addAll(items);
            merged.addAll(currentItems);
            diffResult = DiffUtil.calculateDiff(new MyCollectionAllDiff(items, merged), true);
        }

        totalCount = data.getTotalCount();
        // Example with pageSize 21 and totalCount 50: page 1 gives 21 and page 2 merges to 42.
        // Page 3 adds 8, and 50 >= 50 clears hasMore; an empty page also clears it. Only the
        // page-1 paths set it back to true.
        if (StringUtils.isListEmpty(pageItems) || merged.size() >= data.getTotalCount()) {
            hasMore = false;
        }

        return merged;
    }

    /**
     * Clearing loading here lets the next requestPage through. hasMore decides whether the view
     * keeps load-more on.
     */
    private void notifyLoadFinished() {
        loading = false;
        view.showLoadComplete(hasMore);
    }

    /** 设置关键字，非空时重新加载第一页。 */
    @Override
    public void setCategory(String category) {
        keyword = category;
        // An empty or null category still replaces the keyword but does not load; the first
        // onResume loads instead.
        if (!StringUtils.isEmptyText(category)) {
            loadFirstPage();
        }
    }

    @Override
    public void onPause() {
        pauseDisposables.clear();
    }

    @Override
    public void onDestroy() {
        destroyDisposables.clear();
    }

    @Override
    public void onResume() {
        if (firstResume) {
            loadFirstPage();
        } else {
            HistoryView localView = view;
            if (localView != null) {
                // On later resumes only the host's edit state is refreshed, from whether items is
                // empty.
                localView.setEditMode(StringUtils.isListEmpty(items));
            }
        }
        firstResume = false;
    }

    @Override
    public void loadFirstPage() {
        logEvent("PlayHistoryMovieAdapter getFirstPage");
        // Resets paging. A request in flight is cancelled and replaced by this page-1 request.
        pageIndex = 1;
        hasMore = true;
        nextRequested = false;
        requestPage();
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside items, and entries without a child movie item, are ignored.
        if (position < 0 || position >= items.size()) return;
        MyCollectionAllItem item = items.get(position);
        if (item.getChildMovieItem() == null) return;

        // For an item in multi-select, a click toggles its selection, redraws that row and
        // recounts the selection instead of opening a detail page.
        if (item.isMultiSelect() || isFastClick()) {
            item.setSelect(!item.isSelect());
            view.refreshItem(position);
            updateSelectionState();
            return;
        }

        // Movie and IpTv open their detail pages by movie id and tv id. Sports opens the sport
        // detail only for world-cup items, and otherwise the movie detail with the sport flag set.
        // Other types do nothing.
        if (collectionType == CollectionType.Movie) {
            view.openMovieDetail(item.getChildMovieItem().getMovieId(), false);
        } else if (collectionType == CollectionType.IpTv) {
            view.openChannelDetail(item.getChildMovieItem().getTvId());
        } else if (collectionType == CollectionType.Sports) {
            if (item.getChildMovieItem().isWorldCupType()) {
                view.openSportDetail(item.getChildMovieItem().getSportId());
            } else {
                view.openMovieDetail(item.getChildMovieItem().getMovieId(), true);
            }
        }
    }

    @Override
    public void loadNextPage() {
        logEvent("PlayHistoryMovieAdapter getNextPage");
        // Only sets the flag. requestPage advances pageIndex, so a call turned away while loading
        // does not skip a page.
        nextRequested = true;
        requestPage();
    }

    @Override
    public void setKeywordCategory(String category) {
        // Fixes the type used by every page and delete request. The fragment calls this in
        // onCreate, before any load.
        collectionType = CollectionType.valueOfValue(category);
        keyword = "";
    }

    @Override
    public void searchAndReload(String keyword) {
        this.keyword = keyword;
        loadFirstPage();
    }

    @Override
    public void onItemLongClick(int position) {
        if (position < 0 || position >= items.size()) return;
        MyCollectionAllItem item = items.get(position);
        // A long press on an item already in multi-select does nothing. Otherwise, entering
        // multi-select first makes the following onItemClick take the toggle branch, so the
        // pressed item becomes the first selection.
        if (item.isMultiSelect()) return;
        // 切到多选模式
        setMultiSelectMode(true);
        // 等同于一次普通点击,勾选当前项
        onItemClick(position);
    }

    @Override
    public void confirmDelete() {
        view.showDeleteConfirm(false);
    }

    @Override
    public void deleteSelected() {
        removeSelected();
    }

    /**
     * 切换全选：把所有 {@code viewItemType==item} 的项设为与当前全选状态相反的选中态，
     * 只刷新受影响的单项。
     */
    @Override
    public void selectAll() {
        // Example: with 4 items all selected, allSelected is true, so target is false and all four
        // are cleared. Rows already at the target are not redrawn, and non-item entries are
        // skipped.
        boolean target = !allSelected;
        for (int i = 0; i < items.size(); i++) {
            MyCollectionAllItem item = items.get(i);
            if (item.getViewItemType() != MyCollectionAllViewItemType.item) continue;
            if (item.isSelect() != target) {
                item.setSelect(target);
                view.refreshItem(i);
            }
        }
        updateSelectionState();
    }

    /** 执行多项删除。 */
    private void removeSelected() {
        view.showLoading();
        removedMovieIds.clear();
        // The user id is read on the calling thread when just() is built. Building and sending the
        // request run on io, and results arrive on main.
        Observable
                .just(MyApplication.getUser().getUserId())
                .subscribeOn(Schedulers.io())
                .map(userId -> buildRemoveRequest(userId))
                .flatMap(this::sendRemove)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<String>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        // Success leaves multi-select and reloads page 1 so the deleted rows
                        // disappear. A non-success result keeps the selection and shows the
                        // failure.
                        if (StringUtils.isSuccessResult(result)) {
                            exitMultiSelect();
                            loadFirstPage();
                        } else {
                            view.showFailedResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // An error also leaves multi-select and reloads, and hides the loading
                        // view here because onComplete will not follow.
                        exitMultiSelect();
                        loadFirstPage();
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /** 处于多选态时退出多选态并返回 true。 */
    public boolean exitMultiSelect() {
        if (multiSelectMode) {
            setMultiSelectMode(false);
            return true;
        }
        return false;
    }

    /** 以类名为标签输出日志。 */
    private void logEvent(Object... objects) {
        Logger.logArgs(getClass().getSimpleName(), objects);
    }

    private void setMultiSelectMode(boolean multiSelect) {
        multiSelectMode = multiSelect;
        // Pull-to-refresh stays off while multi-select is on.
        view.setRefreshEnabled(!multiSelectMode);

        for (int i = 0; i < items.size(); i++) {
            MyCollectionAllItem item = items.get(i);
            // A row is reset when it is selected or when its multi-select flag differs from the
            // new mode. It takes the mode, loses its selection and is redrawn on its own; other
            // rows are left as they are.
            if (item.isSelect() || item.isMultiSelect() != multiSelect) {
                item.setMultiSelect(multiSelectMode);
                item.setSelect(false);
                view.refreshItem(i);
            }
        }

        // Leaving the mode reports a delete count of 0. Entering it recounts before the bottom bar
        // appears.
        updateSelectionState();
        view.setBottomBarVisible(multiSelect);
    }

    /**
     * 单次遍历同时统计 {@code selectedCount} 与 {@code nonItemCount}（非 item 项数），
     * 据此更新删除数量和全选状态。
     */
    private void updateSelectionState() {
        if (!multiSelectMode) {
            view.updateDeleteCount(0);
            return;
        }

        int selectedCount = 0;
        int nonItemCount = 0;
        for (MyCollectionAllItem item : items) {
            if (item.getViewItemType() != MyCollectionAllViewItemType.item) {
                nonItemCount++;
                continue;
            }
            if (item.isSelect()) selectedCount++;
        }

        // Example: with 6 entries, 1 non-item and 5 selected, 5 == 6 - 1, so select-all is
        // checked. With 4 selected it is unchecked.
        allSelected = selectedCount == items.size() - nonItemCount;
        view.updateDeleteCount(selectedCount);
        view.setSelectAllChecked(allSelected);
    }

    private void addDisposable(Disposable disposable) {
        destroyDisposables.add(disposable);
    }

    private void requestPage() {
        // One request at a time, except that a page-1 reload replaces the request in flight.
        // Beyond page 1, nothing is fetched once hasMore is false.
        if (loading) {
            // While loading, a next-page call or a load beyond page 1 returns here. A page-1
            // reload removes the old subscription from destroyDisposables, which disposes it, and
            // then starts again.
            if (nextRequested || pageIndex > 1 || pageDisposable == null) return;
            destroyDisposables.remove(pageDisposable);
            loading = false;
        }
        if (pageIndex > 1 && !hasMore) {
            nextRequested = false;
            return;
        }

        loading = true;
        // Example: after page 1 loads, loadNextPage sets the flag, so pageIndex goes from 1 to 2
        // here and the flag is used up.
        if (nextRequested) {
            pageIndex += 1;
            nextRequested = false;
        }
        if (pageIndex == 1) {
            hasMore = true;
        }
        fetchPage();
    }

    /**
     * 把接口返回的 {@link MyCollectionResult} 列表转换成 {@code List<MyCollectionAllItem>}。
     */
    private List<MyCollectionAllItem> toItems(List<MyCollectionResult> results) {
        List<MyCollectionAllItem> collectionItems = new ArrayList<>();
        if (StringUtils.isListEmpty(results)) {
            return collectionItems;
        }

        ServerClock.getInstance().getServerTime();
        for (int i = 0; i < results.size(); i++) {
            MyCollectionResult result = results.get(i);
            MyCollectionAllItemMovieItem movieItem = new MyCollectionAllItemMovieItem(result, collectionType.getValue());
            MyCollectionAllItem item = new MyCollectionAllItem(movieItem);

            // Entries on appended pages take on multi-select, so new rows match the rows already
            // shown.
            if (multiSelectMode) {
                item.setMultiSelect(multiSelectMode);
            }
            collectionItems.add(item);
        }
        return collectionItems;
    }

    /** 请求当前页数据；hasMore 由 parseListResult 在解析时设定。 */
    private void fetchPage() {
        Logger.logArgs("GroupChatInfoPresenter", "getRemoteListDate", pageIndex, pageSize);
        // collectionType must already be set by setKeywordCategory, because its value is read for
        // every request.
        service.getMyCollectionList(collectionType.getValue(), keyword, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .map(this::parseListResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MyCollectionAllItem>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Keeping this lets requestPage cancel the request when page 1 is
                        // reloaded.
                        pageDisposable = disposable;
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<MyCollectionAllItem> list) {
                        // items is only replaced here, on the main thread.
                        items = list;
                        view.showItems(items, diffResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Stepping back keeps pageIndex at the last page that loaded. Example: if
                        // page 3 fails it returns to 2, and the next loadNextPage asks for page 3
                        // again.
                        if (pageIndex > 1) pageIndex--;
                        view.showError(e);
                        view.hideLoading();
                        notifyLoadFinished();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        notifyLoadFinished();
                    }
                });
    }

    /** 500ms 内重复点击视为快速点击。 */
    private boolean isFastClick() {
        // lastClickTime is updated only when a click is not fast, so the 500 ms window counts from
        // the last click that was not fast.
        if (lastClickTime > 0 && SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return true;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    /** 收集当前选中项的 {@code HistoryId} / movieId 及 type 数值，供删除接口使用。 */
    private RemoveCollectionRequest buildRemoveRequest(String userId) {
        RemoveCollectionRequest request = new RemoveCollectionRequest();
        request.setType(collectionType.getValue());
        List list = new ArrayList();
        // Only selected entries that have a child movie item count. Their movie ids go into
        // removedMovieIds and are sent as the target ids together with the collection type.
        for (int i = 0; i < items.size(); i++) {
            MyCollectionAllItem item = items.get(i);
            if (!item.isSelect()) continue;
            if (item.getChildMovieItem() == null) continue;

            list.add(item.getChildMovieItem().getHistoryId());
            removedMovieIds.add(item.getChildMovieItem().getMovieId());
        }
        request.setTargetId(removedMovieIds);
        return request;
    }

    private ObservableSource sendRemove(RemoveCollectionRequest request) {
        return service.removeCollection(request);
    }
}
