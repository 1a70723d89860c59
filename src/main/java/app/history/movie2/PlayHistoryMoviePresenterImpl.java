/*
 * Keeps the paged play-history list for one category and drives the view through it. loadFirstPage
 * and loadNextPage go through requestPage into loadRemotePage, whose RxJava chain fetches on the
 * io scheduler, builds header and movie rows in parseHistoryPage, and gives the merged list and
 * its DiffUtil result to showItems on the main thread. The requesting flag allows one load at a
 * time; a first-page request arriving meanwhile is deferred and replayed by finishLoadRequest.
 * Selection state lives on the rows, changed by applyMultiSelect, onItemClick and toggleSelectAll
 * and reported by updateSelectionState; deleteSelectedRequest removes the selected ids and reloads
 * page one.
 */
package app.history.movie2;

import android.os.SystemClock;

import androidx.recyclerview.widget.DiffUtil;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseListResult;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.MovieHistoryViewItemType;
import com.android.tvremoteime.bean.enums.PlayHistoryType;
import com.android.tvremoteime.manager.PlayHistoryManager2;
import com.android.tvremoteime.manager.ServerClock;
import com.android.tvremoteime.mode.MovieHistoryItem;
import com.android.tvremoteime.mode.MovieHistoryItemCollectionTitle;
import com.android.tvremoteime.mode.MovieHistoryItemMovieItem;
import com.android.tvremoteime.mode.result.PlayHistoryResult;
import com.yiqikan.tv.mobile.R;

import app.ui2.MovieHistoryDiff;

import api.ApiService;

import api.error.ApiException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;

import app.util.Logger;
import app.util.StringUtils;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PlayHistoryMoviePresenterImpl implements PlayHistoryMoviePresenter {

    private final ApiService repository;

    /**
     * trackRequest adds both load and delete subscriptions to deleteDisposables, so clearing that
     * set in onViewDestroy disposes whichever requests are still running.
     */
    private CompositeDisposable loadDisposables = new CompositeDisposable();
    /**
     * 保存请求的订阅，页面销毁时一并释放
     */
    private CompositeDisposable deleteDisposables = new CompositeDisposable();

    private PlayHistoryMovieView view;

    /**
     * Lets onViewResume load only on the first resume and, on later resumes, just report whether
     * the list is empty.
     */
    private boolean firstResume = true;

    private boolean initialized = true;

    /**
     * Rows last shown by the view, header rows included; positions from the adapter index into
     * this list.
     */
    private List<MovieHistoryItem> historyItems = new ArrayList<>();

    /**
     * Section headers are created at most once per reload and kept across pages, so a later page
     * does not repeat a header already shown.
     */
    private MovieHistoryItem beforeSevenDaysTitle = null;

    private MovieHistoryItem afterSevenDaysTitle = null;

    private int pageIndex = 1;
    /**
     * Page size and server total; totalCount is overwritten from each response.
     */
    private int pageSize = 500;
    private int totalCount = 500;

    /**
     * 请求正在执行
     */
    private boolean requesting = false;

    /**
     * 当前是否有下一页数据
     */
    private boolean hasMore = true;

    /**
     * 需要加载下一页的标记
     */
    private boolean needNextPage = true;

    /**
     * 请求进行中时收到的第一页加载，等当前请求结束后再执行
     */
    private boolean firstPagePending = false;

    /**
     * 多选状态
     */
    private boolean multiSelect = false;
    /**
     * 全选on/off
     */
    private boolean allSelected = false;

    /**
     * Written by parseHistoryPage and read by onNext when showing the rows; null after page one so
     * the view does a full refresh.
     */
    private DiffUtil.DiffResult diffResult;

    private PlayHistoryType category;

    private long lastClickTime = -1;

    /**
     * Movie ids gathered with the selected history ids, used after a successful delete to remove
     * the same entries from PlayHistoryManager2.
     */
    private List<String> deletedMovieIds = new ArrayList<>();

    public PlayHistoryMoviePresenterImpl(PlayHistoryMovieView view, ApiService repository) {
        this.view = view;
        this.repository = repository;

        // The view gets its presenter reference here, during construction.
        this.view.setPresenter(this);
    }

    private ObservableSource<BaseResult<String>> deleteHistoryRequest(List<String> historyIds) {
        return repository.deletePlayHistory(historyIds);
    }

    private void onDeleteSuccess(BaseResult<String> result) {
        if (StringUtils.isSuccessResult(result)) {
            // Runs on the io thread inside the delete chain, before the result reaches the main
            // thread.
            PlayHistoryManager2.getInstance().deleteHistoryByStationNumbers(deletedMovieIds);
        }
    }

    /**
     * Runs on the io scheduler; a failed result becomes an ApiException, which sends the chain to
     * onError and so triggers the page rollback there.
     */
    private List<MovieHistoryItem> parseHistoryPage(BaseResult<BaseListResult<PlayHistoryResult>> result) {
        if (!StringUtils.isSuccessResult(result)) {
            throw new ApiException(result);
        }
        List<MovieHistoryItem> newItems = new ArrayList<>();
        BaseListResult<PlayHistoryResult> historyList = result.getData();
        if (historyList == null) {
            historyList = new BaseListResult<>();
        }
        List<PlayHistoryResult> list = historyList.getItems();
        if (list == null) {
            list = new ArrayList<>();
        }

        // Page one starts a new list, so both headers are forgotten and may be created again for
        // the new rows.
        if (pageIndex == 1) {
            beforeSevenDaysTitle = null;
            afterSevenDaysTitle = null;
        }
        newItems = toHistoryItems(list);

        // Later pages are appended to the existing rows, and the diff between old and combined
        // lists lets the view animate only the insertions.
        if (pageIndex > 1) {
            List<MovieHistoryItem> allHistoryItems = new ArrayList<>();
            allHistoryItems.addAll(historyItems);
            allHistoryItems.addAll(newItems);
            diffResult = DiffUtil.calculateDiff(new MovieHistoryDiff(historyItems, allHistoryItems), true);

            newItems = allHistoryItems;
        } else {
            diffResult = null;
        }

        // For example, total 10 with 10 movie rows and 2 headers gives 12 - 2 = 10 >= 10, so
        // hasMore turns false.
        totalCount = historyList.getTotalCount();
        // 没有更多数据了
        if (StringUtils.isListEmpty(list)
                || newItems.size() - (beforeSevenDaysTitle != null ? 1 : 0) - (afterSevenDaysTitle != null ? 1 : 0) >= historyList.getTotalCount()
        ) {
            // No more pages once a page is empty or the combined size, header rows excluded,
            // reaches the server total: total 4 with 3 rows plus one header counts 3 < 4, so
            // paging goes on. Only a page 1 request sets it back to true.
            hasMore = false;
        }

        return newItems;
    }

    private void finishLoadRequest() {
        requesting = false;
        // Tells the view to stop its indicators and whether load-more stays enabled; a first-page
        // request deferred while this one ran is replayed right after.
        view.finishLoading(hasMore);
        if (firstPagePending) {
            loadFirstPage();
        }
    }

    private MovieHistoryItem createSectionTitle(String title) {
        MovieHistoryItem item = new MovieHistoryItem();
        item.setViewItemType(MovieHistoryViewItemType.collectionTitle);
        MovieHistoryItemCollectionTitle historyItemCollectionTitle = new MovieHistoryItemCollectionTitle();
        historyItemCollectionTitle.setTitle(title);
        item.setChildCollectionTitle(historyItemCollectionTitle);
        return item;
    }

    private List<MovieHistoryItem> toHistoryItems(List<PlayHistoryResult> list) {
        List<MovieHistoryItem> newItems = new ArrayList<>();
        if (StringUtils.isListEmpty(list)) {
            return newItems;
        }
        long currentTimeMillis = ServerClock.getInstance().getServerTime();
        // Seven days in milliseconds, 604,800,000, compared against server time rather than the
        // device clock.
        long SEVEN_DAY_MS = 7 * 24 * 3600L * 1000;

        for (int i = 0; i < list.size(); i++) {
            PlayHistoryResult source = list.get(i);
            MovieHistoryItemMovieItem model = new MovieHistoryItemMovieItem(source);
            // The first row of a page opens whichever section it belongs to; later rows can only
            // open the older section. With cutoff T-7d and rows at T-1d, T-2d, T-8d the result is:
            // recent header, row, row, older header, row.
            if (i == 0) {
                if (model.getRecordTime() > (currentTimeMillis - SEVEN_DAY_MS)) {
                    // A header already created on an earlier page is not added again.
                    if (beforeSevenDaysTitle == null) {
                        beforeSevenDaysTitle = createSectionTitle(MyApplication.getAppContext().getString(R.string.before_seven_days));
                        newItems.add(beforeSevenDaysTitle);
                    }
                } else {
                    if (afterSevenDaysTitle == null) {
                        afterSevenDaysTitle = createSectionTitle(MyApplication.getAppContext().getString(R.string.after_seven_days));
                        newItems.add(afterSevenDaysTitle);
                    }
                }
            } else {
                if (model.getRecordTime() <= (currentTimeMillis - SEVEN_DAY_MS)) {
                    if (afterSevenDaysTitle == null) {
                        afterSevenDaysTitle = createSectionTitle(MyApplication.getAppContext().getString(R.string.after_seven_days));
                        newItems.add(afterSevenDaysTitle);
                    }
                }
            }

            MovieHistoryItem item = new MovieHistoryItem(model);
            // Rows arriving while multi-select is active get the checkbox state immediately, so
            // appended pages match the rows already shown.
            if (multiSelect) {
                // 多选状态
                item.setMultiSelect(multiSelect);
            }
            newItems.add(item);
        }
        return newItems;
    }

    private void applyMultiSelect(boolean isMulti) {
        // Entering or leaving multi-select clears every selection, and only rows whose state
        // changes are redrawn.
        multiSelect = isMulti;
        // Pull-to-refresh is blocked during multi-select so a reload cannot replace the rows being
        // selected.
        view.setRefreshEnabled(!isMulti);

        for (int i = 0; i < historyItems.size(); i++) {
            MovieHistoryItem item = historyItems.get(i);
            if (item.isSelect() || item.isMultiSelect() != isMulti) {
                item.setMultiSelect(multiSelect);
                item.setSelect(false);
                view.notifyItemChanged(i);
            }
        }
        updateSelectionState();

        view.setBottomBarVisible(isMulti);
    }

    private void updateSelectionState() {
        // Outside multi-select the delete count is forced to zero and the select-all checkbox is
        // left unchanged.
        if (!multiSelect) {
            view.updateDeleteCount(0);
            return;
        }

        int selectedCount = 0;
        int sectionCount = 0;
        for (MovieHistoryItem item : historyItems) {
            if (item.getViewItemType() != MovieHistoryViewItemType.item) {
                sectionCount++;
            } else {
                if (item.isSelect()) {
                    selectedCount++;
                }
            }
        }
        // Headers are excluded from the total: 5 rows with 2 headers and 3 selected gives 3 == 3,
        // so select-all is checked. With no rows at all, 0 == 0 also sets it true.
        allSelected = selectedCount == (historyItems.size() - sectionCount);
        view.updateDeleteCount(selectedCount);
        view.setSelectAllChecked(allSelected);
    }

    private void trackRequest(Disposable disposable) {
        deleteDisposables.add(disposable);
    }

    private void requestPage() {
        // Only one page request runs at a time; loadFirstPage records a deferred reload itself
        // before getting here.
        if (requesting) {
            return;
        }
        // Once a later page has reported no more data, further next-page requests are dropped; the
        // view also disables load-more through finishLoading.
        if (pageIndex > 1 && !hasMore) {
            needNextPage = false;

            return;
        }
        requesting = true;

        // needNextPage is set only by loadNextPage, so page one requests keep pageIndex at 1.
        if (needNextPage) {
            pageIndex++;
            needNextPage = false;
        }
        if (pageIndex == 1) {
            // 如果是第一页数据，恢复一下hasMore
            hasMore = true;
        }

        loadRemotePage();
    }

    private void logDebug(Object... messages) {
        Logger.logArgs(getClass().getSimpleName(), messages);
    }

    private void deleteSelectedRequest() {
        view.showLoadingDialog();
        // Cleared first because collectSelectedIds appends to it while building the request.
        deletedMovieIds.clear();

        String userId = MyApplication.getUser().getUserId();
        // The selected ids are collected on the io thread, then deleted remotely and locally
        // before switching to the main thread for the view updates.
        Observable.just(userId)
                .subscribeOn(Schedulers.io())
                .map(this::collectSelectedIds)
                .flatMap(this::deleteHistoryRequest)
                .doOnNext(this::onDeleteSuccess)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        trackRequest(d);
                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        if (StringUtils.isSuccessResult(result)) {
                            // On success multi-select is closed and the list reloaded from page
                            // one, so the deleted rows disappear.
                            exitMultiSelect();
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
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the same cleanup runs, so the list is resynced with the
                        // server and the dialog is always dismissed.
                        exitMultiSelect();
                        loadFirstPage();
                        view.dismissLoadingDialog();
                    }
                });
    }

    private void loadRemotePage() {
        Logger.logArgs("GroupChatInfoPresenter", "getRemoteListDate", pageIndex, pageSize);

        repository.getPlayHistoryList(category.getValue(), pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .map(this::parseHistoryPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MovieHistoryItem>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        trackRequest(d);
                    }

                    @Override
                    public void onNext(List<MovieHistoryItem> newItems) {
                        // The new list replaces the old one entirely; for later pages it already
                        // contains the earlier rows.
                        historyItems = newItems;
                        view.showItems(newItems, diffResult);
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoadingDialog();
                        finishLoadRequest();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed next page rolls pageIndex back, so the next loadNextPage asks
                        // for the same page again; failing page 3 returns to 2, and the retry
                        // moves it to 3.
                        if (pageIndex > 1) {
                            // 加载出错，恢复请求页到之前那一页，页码回退
                            pageIndex--;
                        }
                        view.showError(e);
                        view.dismissLoadingDialog();
                        finishLoadRequest();
                    }
                });
    }

    private boolean isDoubleClick() {
        // lastClickTime 初始为 -1，首次点击不会被判为连击
        if (lastClickTime > 0 && SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return true;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    private List<String> collectSelectedIds(String userId) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < historyItems.size(); i++) {
            MovieHistoryItem item = historyItems.get(i);
            // Header rows have no movie item and are skipped even when marked selected.
            if (item.isSelect() && item.getChildMovieItem() != null) {
                ids.add(item.getChildMovieItem().getHistoryId());
                deletedMovieIds.add(item.getChildMovieItem().getMovieId());
            }
        }
        return ids;
    }

    @Override
    public void onViewPause() {
        loadDisposables.clear();
    }

    @Override
    public void onViewDestroy() {
        deleteDisposables.clear();
    }

    @Override
    public void onViewResume() {
        if (firstResume) {
            // Only the first resume loads data; later resumes just re-send emptiness because the
            // host may have changed while the page was hidden.
            loadFirstPage();
        } else {
            // 非首次恢复时只通知页面列表是否为空
            if (this.view != null) {
                view.setMultiSelectMode(StringUtils.isListEmpty(historyItems));
            }
        }

        firstResume = false;
    }

    @Override
    public void loadFirstPage() {
        logDebug("PlayHistoryMovieAdapter getFirstPage");

        // A request is running, so the reload is remembered and finishLoadRequest starts it when
        // the current one ends.
        if (requesting) {
            firstPagePending = true;
            return;
        }
        firstPagePending = false;

        pageIndex = 1;
        // Resetting these makes requestPage ask for page one and clears any stop caused by an
        // earlier last page.
        hasMore = true;
        needNextPage = false;

        requestPage();
    }

    @Override
    public void onItemClick(int position) {
        // Out-of-range positions and header rows, which have no movie item, are ignored.
        if (position < 0 || position >= historyItems.size()) {
            return;
        }
        MovieHistoryItem item = historyItems.get(position);
        if (item.getChildMovieItem() == null) {
            return;
        }
        // In multi-select, or on a quick second tap, the tap toggles the row's selection instead
        // of opening it.
        if (item.isMultiSelect() || isDoubleClick()) {
            item.setSelect(!item.isSelect());
            view.notifyItemChanged(position);
            updateSelectionState();
        } else {
            if (category == PlayHistoryType.Movie) {
                view.openMovieDetail(item.getChildMovieItem().getMovieId(), false);
            } else if (category == PlayHistoryType.IpTv) {
                view.openIpTvDetail(item.getChildMovieItem().getTvId());
            } else if (category == PlayHistoryType.Sports) {
                // Sports rows of the world-cup type open the sport page; other sports rows open
                // the movie page with the sport flag set.
                if (item.getChildMovieItem().isWorldCupType()) {
                    view.openSportDetail(item.getChildMovieItem().getSportId());
                } else {
                    view.openMovieDetail(item.getChildMovieItem().getMovieId(), true);
                }
            }
        }
    }

    @Override
    public void loadNextPage() {
        logDebug("PlayHistoryMovieAdapter getNextPage");

        // The flag is consumed by requestPage, which moves pageIndex forward once before loading.
        needNextPage = true;
        requestPage();
    }

    @Override
    public void setCategory(String categoryCode) {
        category = PlayHistoryType.valueOfValue(categoryCode);
    }

    @Override
    public void requestDelete() {
        view.showDeleteConfirm(false);
    }

    @Override
    public void toggleSelectAll() {
        // The target is the opposite of the current select-all state, and only movie rows whose
        // state differs are changed and redrawn.
        boolean selectAll = !allSelected;
        for (int i = 0; i < historyItems.size(); i++) {
            MovieHistoryItem item = historyItems.get(i);
            if (item.getViewItemType() == MovieHistoryViewItemType.item) {
                if (item.isSelect() != selectAll) {
                    item.setSelect(selectAll);
                    view.notifyItemChanged(i);
                }
            }
        }

        updateSelectionState();
    }

    @Override
    public void deleteSelected() {
        deleteSelectedRequest();
    }

    @Override
    public void enterMultiSelect() {
        applyMultiSelect(true);
    }

    @Override
    public void onCancelSelection() {
        exitMultiSelect();
    }

    @Override
    public boolean exitMultiSelect() {
        if (multiSelect) {
            applyMultiSelect(false);
            return true;
        }
        return false;
    }

    @Override
    public void onDetached() {

    }

    @Override
    public void onItemLongClick(int position) {
        if (position < 0 || position >= historyItems.size()) {
            return;
        }
        MovieHistoryItem item = historyItems.get(position);
        // A long press in multi-select does nothing; otherwise multi-select starts and the pressed
        // row, now in multi-select, is toggled to selected by onItemClick.
        if (item.isMultiSelect()) {
            return;
        }
        applyMultiSelect(true);
        onItemClick(position);
    }

}
