/*
 * Keeps the play-history list for one category, loads it page by page from the API and handles
 * multi-select deletion, pushing every change to a PlayHistoryView. requestPage guards the paging
 * state, fetchRemotePage runs the request off the main thread, and parseResult merges each page
 * into the current list and computes a diff. Selection lives on the items themselves, and
 * updateSelectionState recomputes the delete count and select-all state after each change.
 * Deletion posts the selected ids, then leaves multi-select mode and reloads page one. Page and
 * delete subscriptions share one CompositeDisposable that onDestroy clears.
 */
package playhistory;

import android.os.SystemClock;

import androidx.recyclerview.widget.DiffUtil;

import api.error.ApiException;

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

import api.ApiService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PlayHistoryPresenterImpl implements PlayHistoryPresenter {


    private PlayHistoryView view;
    private final ApiService repository;
    private CompositeDisposable pauseDisposables = new CompositeDisposable();

    private CollectionType category;

    /**
     * True until the first onResume, which triggers the initial page-one load.
     */
    private boolean firstResume = true;

    private boolean initialFlag = true;


    /**
     * loadFirstPage removes (and so disposes) a running page request from this composite;
     * onDestroy clears all of it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The list object is replaced on each successful page; selection changes only mutate flags on
     * its items.
     */
    private List<MyCollectionAllItem> items = new ArrayList<>();
    /**
     * Null for page one; for later pages, the diff from the previous list to the merged one,
     * handed to the view in onNext.
     */
    private DiffUtil.DiffResult diffResult;
    private MyCollectionAllItem headItem = null;
    private MyCollectionAllItem tailItem = null;


    /**
     * page is 1-based; totalCount is overwritten from each response.
     */
    private int page = 1;
    private int pageSize = 21;
    private int totalCount = 500;


    /**
     * loading is true from requestPage until onComplete or onError; pageDisposable is the running
     * page request, kept so loadFirstPage can cancel it.
     */
    private boolean loading = false;
    private Disposable pageDisposable;
    private boolean hasMore = true;
    /**
     * Set by loadNextPage and consumed by requestPage, which turns it into page + 1.
     */
    private boolean nextPageRequested = true;

    private boolean multiSelectMode = false;
    private boolean allSelected = false;

    /**
     * Elapsed realtime of the last click not treated as fast; -1 means none yet.
     */
    private long lastClickTime = -1;

    /**
     * Movie ids of rows sent for removal; cleared at the start of each delete and filled while the
     * request is built.
     */
    private List<String> removedTargetIds = new ArrayList<>();


    public PlayHistoryPresenterImpl(PlayHistoryView view, ApiService repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    /**
     * A click is fast when it comes within 500 ms of the last recorded one, and only non-fast
     * clicks are recorded. Example: clicks at 1000, 1300 and 1600 ms give false, true, false,
     * since 1300 is not recorded and 1600 is 600 ms after 1000.
     */
    private boolean isFastClick() {
        if (lastClickTime > 0 && (SystemClock.elapsedRealtime() - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    @Override
    public void loadFirstPage() {
        logInfo("PlayHistoryMovieAdapter getFirstPage");

        // Disposing the running request and clearing loading keeps requestPage from returning
        // early, so a refresh replaces a slow load-more.
        if (loading && pageDisposable != null) {
            disposables.remove(pageDisposable);
            loading = false;
        }
        page = 1;
        hasMore = true;
        // A pending load-more is dropped so requestPage asks for page one, not page two.
        nextPageRequested = false;

        requestPage();

    }

    @Override
    public void onItemClick(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        MyCollectionAllItem item = items.get(position);
        if (item.getChildMovieItem() == null) {
            return;
        }
        // In multi-select mode, or on a second click within 500 ms, the row toggles its selection
        // instead of opening a detail screen; the fast-click path toggles even outside
        // multi-select.
        if ((item.isMultiSelect()) || isFastClick()) {
            item.setSelect(!item.isSelect());
            view.refreshItem(position);
            updateSelectionState();


        } else {
            //跳详情
            if (this.category == CollectionType.Movie) {
                view.openMovieDetail(item.getChildMovieItem().getMovieId(), false);
            } else if (this.category == CollectionType.IpTv) {
                view.openChannelDetail(item.getChildMovieItem().getTvId());
            } else if (this.category == CollectionType.Sports) {
                // Sports rows go to the sport detail screen by sport id when they are World Cup
                // rows, otherwise to the movie screen with the sports flag set.
                if (item.getChildMovieItem().isWorldCupType()) {
                    //世界杯(新详情页Sport2PlayDetailActivity)
                    view.openSportDetail(item.getChildMovieItem().getSportId());
                } else {
                    //电影
                    view.openMovieDetail(item.getChildMovieItem().getMovieId(), true);
                }

            }

        }
    }

    @Override
    public void setCategory(String category) {
        // The resulting CollectionType is used by every request and to pick detail screens.
        this.category = CollectionType.valueOfValue(category);

    }

    @Override
    public void loadNextPage() {
        logInfo("PlayHistoryMovieAdapter getNextPage");

        nextPageRequested = true;

        requestPage();
    }

    @Override
    public void onDeleteClick() {
        this.view.showDeleteDialog(false);
    }

    /**
     * select is the opposite of the current all-selected state, so a second press clears
     * everything. Only item rows change, and only those whose flag differs are redrawn.
     */
    @Override
    public void onSelectAllClick() {
        boolean select = !allSelected;
        for (int i = 0; i < items.size(); i++) {
            MyCollectionAllItem item = items.get(i);
            if (item.getViewItemType() == MyCollectionAllViewItemType.item) {
                if (item.isSelect() != select) {
                    item.setSelect(select);
                    view.refreshItem(i);
                }
            }
        }
        updateSelectionState();
    }

    @Override
    public void onConfirmDelete() {
        removeSelected();
    }

    @Override
    public void enterEditMode() {
        setMultiSelectMode(true);
    }

    @Override
    public void dismissEditMode() {
        exitEditMode();
    }

    @Override
    public boolean exitEditMode() {
        // Returns whether the mode was actually left, so callers can tell if the call did
        // anything.
        if (multiSelectMode) {
            setMultiSelectMode(false);
            return true;
        }
        return false;
    }

    @Override
    public void onViewReleased() {

    }

    /**
     * Outside multi-select, a long press enters the mode, which flags every row, then reuses
     * onItemClick to select the pressed row; inside it, a long press does nothing.
     */
    @Override
    public void onItemLongClick(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        MyCollectionAllItem item = items.get(position);
        if (item.isMultiSelect()) {
            return;
        }
        setMultiSelectMode(true);
        onItemClick(position);
    }

    /**
     * Rows that are selected or whose multi-select flag differs are reset to the new mode with
     * selection cleared, so entering and leaving both start with nothing selected. Refresh is
     * disabled while selecting.
     */
    private void setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
        view.setRefreshEnabled(!multiSelectMode);
        for (int i = 0; i < items.size(); i++) {
            MyCollectionAllItem item = items.get(i);
            if (item.isSelect() || item.isMultiSelect() != multiSelectMode) {
                item.setMultiSelect(this.multiSelectMode);
                item.setSelect(false);
                view.refreshItem(i);
            }
        }
        updateSelectionState();
        view.setBottomBarVisible(multiSelectMode);
    }

    /**
     * Outside multi-select the delete button is reset to zero. Inside it, non-item rows are left
     * out of the total: 6 rows with 1 non-item row and 5 selected gives allSelected true; with no
     * rows, 0 equals 0, so select-all shows checked.
     */
    private void updateSelectionState() {
        if (!multiSelectMode) {
            view.updateDeleteButton(0);
            return;
        }
        int selectedCount = 0;
        int otherCount = 0;
        for (MyCollectionAllItem item : items) {
            if (item.getViewItemType() != MyCollectionAllViewItemType.item) {
                otherCount++;
                continue;
            }
            if (item.isSelect()) {
                selectedCount++;
            }
        }
        allSelected = selectedCount == (this.items.size() - otherCount);
        view.updateDeleteButton(selectedCount);
        view.setSelectAllChecked(allSelected);
    }

    @Override
    public void onPause() {
        this.pauseDisposables.clear();
    }

    @Override
    public void onResume() {
        // Later resumes only report to the view whether the list is empty.
        if (firstResume) {
            loadFirstPage();
        } else {
            if (this.view != null) {
                this.view.onEditModeChanged(StringUtils.isListEmpty(items));
            }
        }
        firstResume = false;
    }

    @Override
    public void onDestroy() {
        this.disposables.clear();
    }

    private void addDisposable(Disposable d) {
        this.disposables.add(d);
    }

    /**
     * At most one request runs at a time; calls made during a request return at once, except
     * loadFirstPage, which cancels it. Past page one with no more data, a load-more is discarded.
     * Example: page 2 with nextPageRequested set becomes a request for page 3.
     */
    private void requestPage() {
        if (loading) {
            return;
        }

        if (page > 1 && !hasMore) {
            nextPageRequested = false;
            return;
        }
        loading = true;

        if (nextPageRequested) {
            nextPageRequested = false;
            page = page + 1;
        }

        // Page one always starts with hasMore true; parseResult may then clear it.
        if (page == 1) {
            hasMore = true;
        }
        fetchRemotePage();


    }

    private void fetchRemotePage() {
        Logger.logArgs("GroupChatInfoPresenter","getRemoteListDate",page,pageSize);

        // The API call and parseResult run on the IO scheduler, so parseResult reads page and
        // items off the main thread; the observer callbacks run on the main thread.
        repository.getCollectionList(category.getValue(), "", page, pageSize).subscribeOn(Schedulers.io())
                .map(this::parseResult).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<MyCollectionAllItem>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        pageDisposable = disposable;
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<MyCollectionAllItem> data) {
                        // diffResult was set by parseResult for this same response.
                        items = data;
                        view.showItems(items, diffResult);
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoadingDialog();
                        finishLoading();
                    }


                    @Override
                    public void onError(Throwable e) {
                        //如果本次请求出错，则页数应该恢复为正确的页数
                        e.printStackTrace();
                        // Rolls back the increment from requestPage so the same page is asked for
                        // again; a failed page 3 leaves page at 2, and the next load-more requests
                        // 3.
                        if (page > 1) {
                            page = page - 1;
                        }

                        view.showError(e);
                        view.dismissLoadingDialog();
                        finishLoading();
                    }
                });

    }

    /**
     * An unsuccessful result becomes an ApiException, which reaches onError. Null data or null
     * items are treated as an empty page.
     */
    private List<MyCollectionAllItem> parseResult(BaseResult<BaseListResult<MyCollectionResult>> result) {
        if (!StringUtils.isSuccessResult(result)) {
            throw new ApiException(result);
        }
        List<MyCollectionAllItem> newItems = new ArrayList<MyCollectionAllItem>();
        BaseListResult<MyCollectionResult> data = result.getData();
        if (data == null) {
            data = new BaseListResult<>();
        }
        List<MyCollectionResult> resultItems = data.getItems();
        if (resultItems == null) {
            resultItems = new ArrayList<>();
        }

        if (page == 1) {
            this.headItem = null;
            this.tailItem = null;
        }

        List<MyCollectionAllItem> collectionItems = toCollectionItems(resultItems);

        // Page one replaces the list with no diff; later pages append to a copy of the current
        // list and diff old against new.
        if (page == 1) {
            newItems = collectionItems;
            this.diffResult = null;
        } else {
            newItems.addAll(this.items);
            newItems.addAll(collectionItems);
            this.diffResult = DiffUtil.calculateDiff(new MyCollectionAllDiff(this.items, newItems), true);
        }
        this.totalCount = data.getTotalCount();

        // Paging stops on an empty page or when the merged list reaches the server total: with
        // total 30, page one gives 21 rows (more), page two 30 (stop).
        if (StringUtils.isListEmpty(resultItems) || newItems.size() >= data.getTotalCount()) {
            this.hasMore = false;
        }

        return newItems;

    }

    /**
     * Clears the request guard and passes hasMore so the view enables or disables load-more.
     */
    private void finishLoading() {
        this.loading = false;

        view.onLoadFinished(hasMore);
    }


    private void logInfo(Object... objects) {

        Logger.logArgs(this.getClass().getSimpleName(), objects);

    }

    private List<MyCollectionAllItem> toCollectionItems(List<MyCollectionResult> items) {
        List<MyCollectionAllItem> result = new ArrayList<>();
        if (StringUtils.isListEmpty(items)) {
            return result;
        }
        ServerClock.getInstance().getServerTime();
        for (int i = 0; i < items.size(); i++) {
            MyCollectionAllItemMovieItem collectionItem = new MyCollectionAllItemMovieItem(items.get(i), category.getValue());
            MyCollectionAllItem mItem = new MyCollectionAllItem(collectionItem);

            // Rows of a page loaded during multi-select get the flag too, so appended rows are
            // selectable like the rest.
            if (multiSelectMode) {
                mItem.setMultiSelect(multiSelectMode);
            }
            result.add(mItem);
        }

        return result;
    }

    /**
     * On success the screen leaves multi-select and reloads page one; a failed result is shown and
     * the selection kept; an error also leaves multi-select and reloads. The loading dialog closes
     * in onComplete or onError.
     */
    private void removeSelected() {
        view.showLoadingDialog();
        removedTargetIds.clear();
        // The user id is read on the calling thread when just is called; the request is then built
        // on the IO scheduler from the current selection.
        Observable.just(MyApplication.getUser().getUserId())
                .subscribeOn(Schedulers.io())
                .map(userId -> buildRemoveRequest(userId))
                .flatMap(request -> sendRemoveRequest(request))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseResult<String> data) {
                        if (StringUtils.isSuccessResult(data)) {
                            exitEditMode();
                            loadFirstPage();
                        } else {
                            view.showResult(data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.dismissLoadingDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        exitEditMode();
                        loadFirstPage();
                        view.dismissLoadingDialog();
                    }
                });

    }

    /**
     * Sends the movie ids of selected rows that have a movie child as target ids, with the
     * category value as the type.
     */
    private RemoveCollectionRequest buildRemoveRequest(String userId) {
        RemoveCollectionRequest request = new RemoveCollectionRequest();
        request.setType(this.category.getValue());
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            MyCollectionAllItem item = items.get(i);
            if (item.isSelect() && item.getChildMovieItem() != null) {

                ids.add(item.getChildMovieItem().getHistoryId());

                removedTargetIds.add(item.getChildMovieItem().getMovieId());
            }
        }
        request.setTargetId(removedTargetIds);
        return request;
    }

    private ObservableSource sendRemoveRequest(RemoveCollectionRequest request) {
        return repository.removeCollection(request);
    }

}
