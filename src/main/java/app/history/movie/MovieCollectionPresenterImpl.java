/*
 * Pages a user's collection list from the server, keeps the merged list and its selection state,
 * and deletes the selected entries, driving CollectionView for each visible change. refresh and
 * loadNextPage both go through loadPage, which blocks overlapping requests and picks the page
 * number. requestPage then fetches on the io scheduler, and parsePage turns the response into the
 * full list: page 1 replaces it, and later pages append to it with a DiffUtil result. The
 * main-thread observer hands that list to the view. Deletion collects the selected record ids,
 * calls the delete API, drops matching local play history on success and refreshes. Page and
 * delete requests are tracked in a CompositeDisposable that is cleared in onDestroy.
 */
package app.history.movie;

import android.os.SystemClock;

import androidx.recyclerview.widget.DiffUtil;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseListResult;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.CollectionType;
import com.android.tvremoteime.manager.PlayHistoryManager2;
import com.android.tvremoteime.mode.result.CollectionInfo;

import api.error.ApiException;
import app.ui2.CollectionInfoDiff;
import app.util.Logger;
import app.util.StringUtils;

import api.ApiService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class MovieCollectionPresenterImpl implements CollectionPresenter {



    private CompositeDisposable pauseDisposables = new CompositeDisposable();
    /**
     * Holds each page and delete subscription so onDestroy can dispose them. refresh removes the
     * in-flight page request from here, which also disposes it.
     */
    private CompositeDisposable destroyDisposables = new CompositeDisposable();
    /**
     * True until the first onResume, which triggers the initial refresh.
     */
    private boolean firstLoad = true;
    private boolean autoLoad = true;


   private List<CollectionInfo> items = new ArrayList<>();
    /**
     * 1-based page number of the latest request. refresh resets it to 1, and it is rolled back by
     * one when a later page fails.
     */
    private int page = 1;
    /**
     * Requested page size. With a server total of 50, pages hold 21, then 42, then 50 items, and
     * the third page clears hasMore.
     */
    private int pageSize = 21;
    /**
     * Overwritten by the total count reported with each parsed page.
     */
    private int totalCount = 500;
    /**
     * Set while a page request runs so overlapping loadPage calls are ignored; onLoadComplete
     * clears it.
     */
    private boolean loading = false;
    /**
     * Handle of the current page request, kept so refresh can cancel it.
     */
    private Disposable pageDisposable;
    private boolean hasMore = true;

    /**
     * Marks that the next loadPage should advance to the following page; loadPage consumes the
     * mark.
     */
    private boolean loadingMore = true;
    private CollectionView view;
    private final ApiService model;
    private CollectionType collectionType;
    private boolean multiSelectMode = false;
    private String keyword;
    private boolean allSelected = false;
    /**
     * Diff from the previous list to the merged one for appended pages. It is null after page 1,
     * so the view redraws fully.
     */
    private DiffUtil.DiffResult diffResult;
    /**
     * Elapsed-realtime of the last accepted click; -1 means none yet.
     */
    private long lastClickTime = -1;

    /**
     * Target ids of the items being deleted. collectSelectedIds fills it, and updateHistoryCache
     * reads it after the server answers.
     */
    private List<String> targetIds = new ArrayList<>();



    public MovieCollectionPresenterImpl(CollectionView view, ApiService model){
        this.view=view;
        this.model=model;
        // Registers itself with the view, so the view's presenter field points here.
        view.setPresenter(this);
    }




 /**
  * Issues the delete request for the given record ids. The emitted result feeds updateHistoryCache
  * and then the main-thread observer.
  */
 private  ObservableSource<BaseResult<String>> toDisplayItems(List<String> ids) {
        return this.model.deleteCollections(ids);
    }



    private void updateHistoryCache(BaseResult<String> result) {
        // Local play-history entries are removed only on a successful result, keyed by the target
        // ids collected for this delete.
        if(StringUtils.isSuccessResult(result)){
            PlayHistoryManager2.getInstance().deleteHistoryByStationNumbers(targetIds);
        }
    }

    /**
     * Runs on the io thread inside requestPage's map. It reads items and page, and writes
     * diffResult, totalCount and hasMore.
     */
    private  List<CollectionInfo> parsePage(BaseResult result) {
        if(!StringUtils.isSuccessResult(result)){
            // A failed result becomes an ApiException, which routes the stream to the observer's
            // onError.
            throw  new ApiException(result);
        }
        List<CollectionInfo> newItems=new ArrayList<>();
        BaseListResult<CollectionInfo> tmp1=(BaseListResult<CollectionInfo> )result.getData();
        // Missing data or a missing item list is treated as an empty page.
        if(tmp1==null){
            tmp1=new BaseListResult<>();
        }
        List<CollectionInfo> pageItems=tmp1.getItems();
        if(pageItems == null){
            pageItems = new ArrayList<>();
        }
        // Page 1 replaces the list outright: a refresh that returns 21 items yields exactly those
        // 21, with no diff.
        if(page==1){
            diffResult=null;
            newItems=pageItems;
        } else{
            // later pages are appended to the current list and dispatched as a diff
            newItems.addAll(items);
            newItems.addAll(pageItems);
            // Compares the old list against the merged list. With 21 current items and 21 new
            // ones, the diff reports insertions at positions 21 to 41.
            diffResult = DiffUtil.calculateDiff(new CollectionInfoDiff(items, newItems), true);
        }
        totalCount=tmp1.getTotalCount();
        // Stops paging when the page came back empty or the merged list has reached the server
        // total, for example 50 items against a total of 50.
        if(StringUtils.isListEmpty(pageItems)||newItems.size()>=tmp1.getTotalCount()){
            hasMore=false;
        }
        return newItems;
    }

    private void onLoadComplete() {
        // Clears the guard before telling the view. The view then stops both indicators and keeps
        // load-more enabled only while hasMore holds.
        loading = false;
        view.finishLoading(hasMore);
    }

    private void setMultiSelect(boolean multiSelect) {
        multiSelectMode = multiSelect;
        // Pull-to-refresh stays off for as long as multi-select is on.
        view.setRefreshEnabled(!multiSelectMode);
        for (int i = 0; i < items.size(); i++) {
            CollectionInfo item = items.get(i);
            // Each row gets the new mode and loses its selection; only rows whose flags actually
            // change are redrawn.
            if (item.isSelect() || item.isMultiSelect() !=  multiSelectMode) {
                item.setMultiSelect(multiSelectMode);
                item.setSelect(false);
                view.refreshItem(i);
            }
        }
        updateSelectionState();
        view.setBottomVisible(multiSelect);
    }


    private void updateSelectionState() {
        // Outside multi-select the delete button shows no count, and allSelected is left as it
        // was.
        if (!multiSelectMode) {
            view.updateDeleteCount(0);
            return;
        }
        int count = 0;
        for (CollectionInfo history : items) {
            if (history.isSelect()) {
                count++;
            }
        }
        // An empty list counts as all selected, since 0 equals 0. With 3 of 5 rows selected this
        // gives false and a count of 3.
        allSelected = count == items.size();
        view.updateDeleteCount(count);
        view.setSelectAllChecked(allSelected);
    }

    /**
     * 添加连接
     */
    private void addDisposable(Disposable disposable) {
        destroyDisposables.add(disposable);
    }











    /**
     * 加载数据
     */
    private void loadPage() {

        // A request that is already running wins, and this call is dropped.
        if (loading) {
            return;
        }

        // Past the first page with nothing left to fetch, the pending advance is discarded and
        // nothing is requested.
        if (page > 1 && !hasMore) {
            loadingMore = false;
            return;
        }
        loading = true;

        // Consumes the advance set by loadNextPage, so page 2 becomes page 3 once per call that
        // reaches this point.
        if (loadingMore) {
            page += 1;
            loadingMore = false;
        }
        // A first-page load always assumes more pages until parsePage says otherwise.
        if (page == 1) {
            hasMore = true;
        }

        requestPage();
    }


    private void logCall(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }




    private void doDelete() {
        // Hidden in onComplete or onError. A failed BaseResult still completes, so the dialog is
        // hidden then too.
        view.showLoadingDialog();
        // Cleared before collecting, so the local cache purge covers only this delete's selection.
        targetIds.clear();
        // The user id only starts the chain: collectSelectedIds ignores it and reads the selection
        // from items on the io thread.
        Observable.just(MyApplication.getUser().getUserId())
                .subscribeOn(Schedulers.io())
                .map(result -> collectSelectedIds(result))
                    .flatMap(result -> toDisplayItems(result))
                    .doOnNext(result -> updateHistoryCache(result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseResult<String> result) {
                        // Success leaves multi-select and reloads from page 1. A failed result is
                        // shown, and the mode is kept.
                        if (StringUtils.isSuccessResult(result)) {
                            exitMultiSelect();
                            refresh();
                        }else{
                            view.showResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error also leaves multi-select and reloads the list from page
                        // 1.
                        e.printStackTrace();
                        exitMultiSelect();
                        refresh();
                        view.hideLoadingDialog();
                    }
                    @Override
                    public void onComplete() {
                        view.hideLoadingDialog();
                    }
                });
    }

    private void requestPage() {
        Logger.logArgs("GroupChatInfoPresenter", "getRemoteListDate", page, pageSize);
        // Fetches the current page for the current type and keyword, so collectionType must be set
        // before the first load.
        model.getCollectionList(this.collectionType.getValue(), this.keyword, this.page, this.pageSize)
                .subscribeOn(Schedulers.io())
                .map(result -> parsePage(result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CollectionInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so refresh can cancel this request.
                        pageDisposable = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<CollectionInfo> newItems) {
                        // The parsed list is already the full list, so it replaces items rather
                        // than extending it.
                        items = newItems;
                        view.showItems(newItems,diffResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Rolls back the page that loadPage advanced, so the next load-more asks
                        // for the same page again. A failed page 3, for example, leaves page at 2.
                        if (page > 1) {
                            page -= 1;
                        }
                        view.showError(e);
                        view.hideLoadingDialog();
                        onLoadComplete();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoadingDialog();
                        onLoadComplete();
                    }
                });
    }



    // true when called again within 500 ms of the last recorded click
    private boolean isFastClick() {
        // With clicks at 1000 ms and 1300 ms, the second is fast and does not move the mark. A
        // click at 1600 ms is 600 ms after 1000, so it is accepted and becomes the new mark.
        if (lastClickTime > 0
                && (SystemClock.elapsedRealtime() - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }


    /**
     * 收集选中的历史记录ID
     */
    private List<String> collectSelectedIds(String userId) {
        // Gathers record ids for the server call and, alongside them, target ids for the local
        // cache into targetIds.
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            CollectionInfo history = items.get(i);
            if (history.isSelect()) {
                selected.add(history.getId());
                targetIds.add(history.getTargetId());

            }
        }
        return selected;
    }

 /**
  * Returns whether multi-select was on and has now been turned off.
  */
 public    boolean exitMultiSelect() {
        if (multiSelectMode) {
            setMultiSelect(false);
            return true;
        }
        return false;
    }




    @Override
    public void onPause() {
        // Only pauseDisposables is cleared here. Page and delete requests live in
        // destroyDisposables and survive a pause.
        pauseDisposables.clear();
    }

    @Override
    public void setKeyword(String search) {
        this.keyword=search;
        // An empty keyword is stored without triggering a load; a non-empty one reloads
        // immediately.
        if(!StringUtils.isEmptyText(search)){
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Disposes each tracked request so no callback reaches the view after destruction.
        destroyDisposables.clear();
    }

    /**
     * onResume中数据处理
     */
    @Override
    public void onResume() {
        // Only the first resume loads; later resumes keep the current list.
        if (firstLoad) {
            refresh();
        }
        firstLoad = false;
    }






    /**
     * 刷新数据
     **/
    public void refresh() {
        logCall( "PlayHistoryMovieAdapter getFirstPage");
        // An in-flight page request is cancelled, because CompositeDisposable.remove disposes it.
        // The guard is released so the new page-1 load is not dropped.
        if (loading && pageDisposable != null) {
            destroyDisposables.remove(pageDisposable);
            pageDisposable = null;
            loading = false;
        }
        page = 1;
        hasMore = true;
        // Keeps loadPage from advancing past page 1.
        loadingMore = false;
        loadPage();
    }

    @Override
    public void onItemClick(int index) {
        // Out-of-range positions are ignored.
        if (index < 0 || index >= items.size()) {
            return;
        }
        CollectionInfo item = items.get(index);
        // In multi-select a tap toggles the row. Outside it, a tap within 500 ms of the last
        // accepted one also toggles selection instead of opening details. Multi-select rows skip
        // isFastClick, so their taps leave its timestamp unchanged.
        if (item.isMultiSelect() || isFastClick()) {
            item.setSelect(!item.isSelect());
            view.refreshItem(index);
            updateSelectionState();
            return;
        }



        // Movie collections open the movie detail page; any other type opens the channel detail
        // page.
        if (collectionType == CollectionType.Movie) {
            view.openMovieDetail(item.getTargetId());
        } else {
            view.openChannelDetail(item.getTargetId());
        }

    }

    /**
     * 加载数据
     **/
    @Override
    public void loadNextPage() {

        logCall("PlayHistoryMovieAdapter getNextPage");
        // Set before loadPage. If a request is already running, the flag stays set for the next
        // call.
        loadingMore = true;
        loadPage();
    }

    @Override
    public void setCollectionType(String search) {
        // Converts the string value back into the enum, the form in which newInstance passes the
        // category.
        this.collectionType = CollectionType.valueOfValue(search);
    }

    @Override
    public void refreshWithKeyword(String search) {
        // Unlike setKeyword, this reloads even when the keyword is empty.
        this.keyword = search;
        refresh();
    }



    @Override
    public void requestDelete() {
        // Always asks with the single-item message, however many rows are selected.
        view.showDeleteConfirm(false);
    }


    @Override
    public void toggleSelectAll() {
        // Inverts the last computed allSelected value; updateSelectionState then recomputes it
        // from the rows.
        boolean newSelected = !allSelected;
        for (int i = 0; i < items.size(); i++) {
            CollectionInfo item = items.get(i);
            // Only rows whose state changes are redrawn.
            if (item.isSelect() != newSelected) {
                item.setSelect(newSelected);
                view.refreshItem(i);
            }
        }
        updateSelectionState();
    }


    @Override
    public void deleteSelected() {
        // Reached from the confirm dialog's positive button.
        doDelete();
    }
}
