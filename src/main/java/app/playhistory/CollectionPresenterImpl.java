/*
 * Loads one category's collection list page by page from ApiService on the io scheduler, merges
 * pages and computes a DiffUtil result for the view, and runs edit mode, selection and deletion.
 * requestPage is the single entry for loads: it reads loading, pageIndex, hasMore and needLoadMore
 * to decide whether and which page to fetch, while loadFirstPage and loadNextPage set those flags.
 * Results come back on the main thread through CollectionView. A delete sends the selected server
 * ids, removes the matching local history on success and reloads page 1. List and delete
 * subscriptions go into destroyDisposables, which onDestroy clears.
 */
package app.playhistory;

import android.os.SystemClock;

import androidx.recyclerview.widget.DiffUtil;

import app.ui2.CollectionInfoDiff;
import app.util.Logger;
import app.util.StringUtils;

import api.error.ApiException;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseListResult;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.CollectionType;
import com.android.tvremoteime.manager.PlayHistoryManager2;
import com.android.tvremoteime.mode.result.CollectionInfo;

import api.ApiService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 实现 {@link CollectionPresenter}，负责加载分页数据、处理删除逻辑并同步视图。
 */
public class CollectionPresenterImpl implements CollectionPresenter {
    private final ApiService repository;
    private CompositeDisposable pauseDisposables = new CompositeDisposable();
    private CompositeDisposable destroyDisposables = new CompositeDisposable();
    /**
     * Makes onResume load only once for each presenter.
     */
    private boolean firstResumeLoad = true;
    private boolean loadPending = true;

    /**
     * Replaced by each merged result; its items carry the select and multi-select flags used in
     * edit mode.
     */
    private List<CollectionInfo> collections = new ArrayList<>();
    private int pageIndex = 1;
    private int pageSize = 21;
    private int totalCount = 500;
    private boolean loading = false;
    private boolean hasMore = true;
    /**
     * Set by loadNextPage so requestPage advances pageIndex; consumed when the increment happens
     * or when no more pages remain.
     */
    private boolean needLoadMore = true;
    /**
     * Subscription of the list request currently in flight, if any.
     */
    private Disposable loadDisposable;
    private final CollectionView view;

    //--- 选择、点击控制、结果 ---
    private boolean inEditMode = false;
    private boolean allSelected = false;
    private long lastClickTime = -1L;
    /**
     * Written by parseListResult on the io thread and read in onNext on the main thread; null for
     * page 1.
     */
    private DiffUtil.DiffResult diffResult;


    private CollectionType collectionType;
    private String keyword;
    /**
     * Target ids of the items being deleted, filled by collectSelectedIds and used for the local
     * cleanup after a successful delete.
     */
    private List<String> deleteIds = new ArrayList<>();

    public CollectionPresenterImpl(CollectionView view,
                                   ApiService repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    // ---------- 数据加载 ----------

    /**
     * 创建删除任务的 Observable。
     */
    private ObservableSource<BaseResult<String>> createDeleteObservable(List<String> ids) {
        return repository.deleteCollections(ids);
    }

    /**
     * 删除成功后同步删除本地记录。
     */
    private void onDeleteResult(BaseResult<String> result) {
        // Local records are only removed when the server reports success; this runs on the io
        // thread inside the delete chain.
        if (StringUtils.isSuccessResult(result)) {
            PlayHistoryManager2.getInstance().deleteHistoryByStationNumbers(deleteIds);
        }
    }

    /**
     * 解析远端返回的分页数据。
     */
    private List<CollectionInfo> parseListResult(BaseResult<BaseListResult<CollectionInfo>> result) throws ApiException {
        // A failed result becomes an ApiException, which the map operator delivers as onError.
        if (!StringUtils.isSuccessResult(result)) {
            throw new ApiException(result);
        }

        List<CollectionInfo> allList = new ArrayList<>();

        BaseListResult<CollectionInfo> baseListResult = result.getData();

        if (baseListResult == null) baseListResult = new BaseListResult<>();

        List<CollectionInfo> pageList = baseListResult.getItems();
        if (pageList == null) pageList = new ArrayList<>();

        // Page 1 replaces the list and clears the diff so the view redraws everything; later pages
        // are appended to a new list so old and new can be diffed.
        if (pageIndex == 1) {
            allList = pageList;
            diffResult = null;
        } else {
            allList.addAll(this.collections);
            allList.addAll(pageList);

            CollectionInfoDiff diff = new CollectionInfoDiff(this.collections, allList);
            // Runs on the io thread with move detection enabled.
            diffResult = DiffUtil.calculateDiff(diff, true);
        }

        this.totalCount = baseListResult.getTotalCount();

        // Example with 21 per page and totalCount 30: page 2 returns 9 items, the merged size 30
        // reaches 30, so hasMore becomes false; an empty page also ends paging.
        if (StringUtils.isListEmpty(pageList) || allList.size() >= baseListResult.getTotalCount()) {
            hasMore = false;
        }

        return allList;
    }

    /**
     * 数据加载完成后更新 UI 状态。
     */
    private void onLoadFinished() {
        loading = false;
        view.stopRefreshing(hasMore);
    }

    /**
     * 处于编辑模式时退出编辑模式，返回是否已退出。
     */
    public boolean cancelEditMode() {
        if (inEditMode) {
            setEditMode(false);
            return true;
        }
        return false;
    }

    /**
     * 切换编辑模式并刷新所有项选择状态。
     */
    private void setEditMode(boolean enabled) {
        inEditMode = enabled;
        view.setRefreshEnabled(!enabled);

        for (int i = 0; i < collections.size(); i++) {
            CollectionInfo item = collections.get(i);
            // Only rows whose state differs are reset and redrawn: any selected item, or any whose
            // multi-select flag does not match the new mode; switching mode clears every
            // selection.
            if (item.isSelect() || item.isMultiSelect() != enabled) {
                item.setMultiSelect(inEditMode);
                item.setSelect(false);
                view.notifyItemChanged(i);
            }
        }

        updateSelectionState();
        view.setBottomBarVisible(enabled);
    }

    /**
     * 计算选中数量并同步按钮、全选状态。
     */
    private void updateSelectionState() {
        // Outside edit mode the delete button resets to zero and the select-all box is left as is.
        if (!inEditMode) {
            view.updateDeleteButton(0);
            return;
        }
        int selectedCount = 0;
        for (CollectionInfo item : collections) {
            if (item.isSelect()) {
                selectedCount++;
            }
        }

        // With an empty list in edit mode, 0 equals 0, so allSelected and the checkbox become
        // true.
        allSelected = (selectedCount == collections.size());
        view.updateDeleteButton(selectedCount);
        view.setSelectAllChecked(allSelected);
    }

    /**
     * 加入在销毁阶段统一释放的订阅集合。
     */
    private void addDisposable(Disposable disposable) {
        destroyDisposables.add(disposable);
    }

    /**
     * 按需触发首页刷新或分页加载。
     */
    private void requestPage() {
        // 正在加载忽略请求
        if (loading) {
            return;
        }

        // 数据已经全部加载完成，忽略加载更多请求
        if (pageIndex > 1 && !hasMore) {
            // Clearing the flag stops a pending next-page request from raising pageIndex later;
            // this check applies only after page 1.
            needLoadMore = false;
            return;
        }

        // 开始请求数据时进入加载状态
        loading = true;

        // Example: after page 2 has loaded, loadNextPage sets the flag and pageIndex becomes 3
        // before the request; loadFirstPage clears it, so pageIndex stays 1.
        if (needLoadMore) {
            pageIndex += 1;
            needLoadMore = false;
        }

        if (pageIndex == 1) {
            hasMore = true;
        }

        loadRemoteData();
    }

    /**
     * 统一调试日志输出。
     */
    private void logDebug(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    // ---------- 删除逻辑 ----------

    /**
     * 执行待删除的项目。
     */
    private void performDelete() {
        // deleteIds is cleared here and refilled by collectSelectedIds on the io thread.
        view.showLoadingDialog();
        deleteIds.clear();

        // Reading the selection, the delete request and onDeleteResult all run on the io
        // scheduler; results then move to the main thread.
        Observable.just(MyApplication.getUser().getUserId())
                .subscribeOn(Schedulers.io())
                .map(id -> collectSelectedIds(id))
                .flatMap(ids -> createDeleteObservable(ids))
                .doOnNext(result -> {
                    onDeleteResult(result);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        // On success, edit mode ends and the list reloads from page 1; otherwise
                        // the server result is shown and the selection stays.
                        if (StringUtils.isSuccessResult(result)) {
                            cancelEditMode();
                            loadFirstPage();
                        } else {
                            view.showResult(result);
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // After an error onComplete is not called, so this path leaves edit mode,
                        // reloads and dismisses the dialog itself.
                        throwable.printStackTrace();
                        cancelEditMode();
                        loadFirstPage();
                        view.dismissLoadingDialog();
                    }
                });
    }

    /**
     * 请求远端列表数据。
     */
    private void loadRemoteData() {
        Logger.logArgs("GroupChatInfoPresenter", "getRemoteListDate", pageIndex, pageSize);
        // Uses collectionType, so setCategory must have been called first.
        repository.fetchCollections(collectionType.getValue(), keyword, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .map(result -> parseListResult(result)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CollectionInfo>>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so loadFirstPage can cancel this request if a new first-page load
                        // starts while it runs.
                        loadDisposable = disposable;
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<CollectionInfo> list) {
                        // Each result already holds every page loaded so far, so it replaces
                        // collections outright.
                        collections = list;
                        view.showCollections(collections, diffResult);
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoadingDialog();
                        onLoadFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Rolls back the increment so the next loadNextPage retries the same page,
                        // e.g. a failed page 3 leaves pageIndex at 2.
                        if (pageIndex > 1) {
                            pageIndex -= 1;
                        }
                        view.showError(e);
                        view.dismissLoadingDialog();
                        onLoadFinished();
                    }
                });
    }

    // ---------- 点击处理 ----------

    /**
     * 简单防抖，阻止连续触发。
     */
    private boolean isFastClick() {
        // A click within 500 ms of the last accepted one counts as fast; the time is only updated
        // for accepted clicks.
        if (lastClickTime > 0 && SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return true;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    /**
     * 收集当前选中项的唯一标识。
     */
    private List<String> collectSelectedIds(String userId) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < collections.size(); i++) {
            CollectionInfo item = collections.get(i);
            if (item.isSelect()) {
                // Server ids go into the request list, while target ids go to deleteIds for the
                // local history cleanup.
                ids.add(item.getId());

                deleteIds.add(item.getTargetId());
            }
        }
        return ids;
    }

    // ---------- Presenter 生命周期 ----------

    @Override
    public void onPause() {
        pauseDisposables.clear();
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;

        // Only a non-empty keyword starts a load; otherwise the first load waits for onResume.
        if (!StringUtils.isEmptyText(keyword)) {
            loadFirstPage();
        }
    }

    @Override
    public void onDestroy() {
        destroyDisposables.clear();
    }

    /**
     * 首次恢复页面时加载一次数据。
     */
    @Override
    public void onResume() {
        // Later resumes do not reload; a load started earlier by setKeyword is cancelled and
        // restarted by this call.
        if (firstResumeLoad) {
            loadFirstPage();
        }
        firstResumeLoad = false;
    }

    /**
     * 重置分页参数并加载首页数据。
     */
    @Override
    public void loadFirstPage() {
        logDebug("PlayHistoryMovieAdapter getFirstPage");

        if (loading && loadDisposable != null) {
            // CompositeDisposable.remove also disposes the subscription, so its results never
            // reach onNext; loading is reset so requestPage goes ahead.
            destroyDisposables.remove(loadDisposable);
            loadDisposable = null;
            loading = false;
        }

        pageIndex = 1;
        hasMore = true;
        // Any load still running is cancelled above, so the first-page request always goes out.
        needLoadMore = false;
        requestPage();
    }

    /**
     * 列表项点击事件。
     */
    @Override
    public void onItemClick(int position) {
        // Positions outside the current list are ignored.
        if (position < 0 || position >= collections.size()) {
            return;
        }

        CollectionInfo history = collections.get(position);

        // Outside edit mode, a click more than 500 ms after the last accepted one opens the movie
        // detail for the Movie type and the channel detail for any other type, by target id.
        if (!history.isMultiSelect() && !isFastClick()) {
            if (collectionType == CollectionType.Movie) {
                view.openMovieDetail(history.getTargetId());
            } else {
                view.openChannelDetail(history.getTargetId());
            }
            return;
        }

        // In edit mode the click toggles the item's selection and refreshes the count and
        // select-all state.
        history.setSelect(!history.isSelect());
        view.notifyItemChanged(position);
        updateSelectionState();
    }

    /**
     * 加载下一页。
     */
    @Override
    public void loadNextPage() {
        logDebug("PlayHistoryMovieAdapter getNextPage");

        needLoadMore = true;
        requestPage();
    }

    /**
     * 设置对应的媒体类型。
     */
    @Override
    public void setCategory(String type) {
        // Maps the string from the fragment's arguments back to the enum used by requests and
        // clicks.
        this.collectionType = CollectionType.valueOfValue(type);
    }

    /**
     * 使用新的关键词重新加载列表。
     */
    @Override
    public void reloadWithKeyword(String text) {
        keyword = text;

        loadFirstPage();
    }

    /**
     * 请求删除时提示确认。
     */
    @Override
    public void requestDelete() {
        boolean isMulti = false;
        view.confirmDelete(isMulti);
    }

    @Override
    public void toggleSelectAll() {
        // Selects every item unless all are already selected, in which case all are cleared; only
        // rows whose state changes are redrawn.
        boolean checked = !allSelected;

        for (int i = 0; i < collections.size(); i++) {
            CollectionInfo item = collections.get(i);
            if (item.isSelect() != checked) {
                item.setSelect(checked);
                view.notifyItemChanged(i);
            }
        }

        updateSelectionState();
    }

    @Override
    public void deleteSelected() {
        performDelete();
    }
}
