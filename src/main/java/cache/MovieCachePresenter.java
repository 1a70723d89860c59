/*
 * Drives the cache screen: on an IO thread it reads the current user's unfinished cache items,
 * adds movie names and covers from the user's cached Movie records, measures storage, and hands
 * both to the view on the main thread. While resumed it receives MovieCacheManager callbacks and
 * updates or removes single rows in place. Outside edit mode a tap pauses or resumes that item's
 * download; in edit mode taps toggle selection, and startDownload deletes the selected items and
 * reloads. A loading flag set during deletion blocks another delete and progress updates until it
 * ends.
 */
package cache;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.CacheStatusType;
import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.manager.MovieCacheManager;
import com.android.tvremoteime.manager.StorageDirManager;
import com.android.tvremoteime.mode.MovieCacheCallBackItem;
import com.android.tvremoteime.mode.db.Movie;
import com.android.tvremoteime.mode.db.MovieCacheDetail;

import app.ui2.ProgressPayloads;

import app.listener.MovieCacheListener;

import api.ApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.util.DirUtils;
import app.util.Logger;
import app.util.StorageUtils;
import app.util.StringUtils;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MovieCachePresenter implements CachePresenter {
    private CacheView view;
    private final ApiService downloadRepository;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds the reload and delete subscriptions; onStop clears it, which disposes any query or
     * delete still running.
     */
    private final CompositeDisposable loadDisposables = new CompositeDisposable();
    /**
     * Rows shown by the view; reloadCacheList replaces the reference with the freshly queried list
     * and passes that same list to showCacheList.
     */
    private List<MovieCacheDetail> cacheDetails = new ArrayList<>();
    /**
     * Movie id to Movie, filled during each query and never cleared, so entries from earlier
     * reloads stay; onItemClick ignores rows whose movie is absent.
     */
    private HashMap<String, Movie> movieMap = new HashMap<>();
    private boolean selectMode = false;
    private boolean allSelected = false;
    private boolean loading = false;
    /**
     * Both sizes are written on the IO thread by queryCacheDetails and read on the main thread
     * when the reload completes.
     */
    private long cachedSize;
    private long availableSize;

    private MovieCacheListener downloadCallback = new MovieCacheListener() {
        @Override
        public void onMovieCached(MovieCacheCallBackItem callBackItem) {
            // Callbacks missing the detail, the movie or a download id are dropped before any row
            // lookup.
            if (callBackItem == null || callBackItem.getMovieCacheDetail() == null || callBackItem.getMovie() == null) {
                return;
            }
            if (StringUtils.isEmptyText(callBackItem.getDownloadId())) {
                return;
            }
            updateDownloadItem(callBackItem);
        }
    };
    /**
     * Download id to the row index where it was last found; only a hint, checked against the row's
     * id before use because removals shift rows.
     */
    private HashMap<String, Integer> downloadIndexMap = new HashMap<>();
    /**
     * Starts true: the first toggle resumes all downloads and sets it false, the next pauses all
     * and sets it true again; the view icon follows it, and edit mode blocks the toggle.
     */
    private boolean ascending = true;

    public MovieCachePresenter(CacheView view, ApiService downloadRepository) {
        this.view = view;
        this.downloadRepository = downloadRepository;
        view.setPresenter(this);
    }

    @Override
    public void onStart() {
        disposables.clear();
        MovieCacheManager.getInstance().removeListener(downloadCallback);
    }

    @Override
    public void onStop() {
        MovieCacheManager.getInstance().removeListener(downloadCallback);
        loadDisposables.clear();
        // Clearing loadDisposables disposes a running delete before onComplete or onError can
        // reset the flag, so the flag and loading indicator are reset here.
        if (loading) {
            loading = false;
            view.hideLoading();
        }
    }

    @Override
    public void deselectAll() {
        setAllSelectMode(false);
    }

    @Override
    public void onResume() {
        MovieCacheManager.getInstance().addListener(downloadCallback);
        reloadCacheList();
    }

    /**
     * Clears every row's selection and sets its multiSelect flag to the mode, notifying only rows
     * that actually change. Example: entering edit mode with three unselected rows marks all three
     * multiSelect, notifies each, then reports a selected count of 0 with delete disabled.
     */
    private void setAllSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        for (int i = 0; i < cacheDetails.size(); i++) {
            MovieCacheDetail cacheDetail = cacheDetails.get(i);
            if (cacheDetail.isSelect() || cacheDetail.isMultiSelect() != selectMode) {
                cacheDetail.setMultiSelect(this.selectMode);
                cacheDetail.setSelect(false);
                view.notifyItemChanged(i, ProgressPayloads.createProgressPayload());
            }
        }
        updateSelectionState();
        view.setSelectAllChecked(selectMode);
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside the list, such as a stale index from a removed row, are ignored.
        if (position < 0 || position >= cacheDetails.size()) return;

        MovieCacheDetail cacheDetail = cacheDetails.get(position);
        if (!cacheDetail.isMultiSelect()) {
            Movie movie = movieMap.get(cacheDetail.getMovieId());
            if(movie == null) {
                return;
            }
            //获取缓存原缓存状态，如果已经等待中，点击后直接暂停
            CacheStatusType nowStatus = CacheStatusType.valueOfValue(cacheDetail.getCacheStatus());
            // Active statuses pause the item, WaitingPause is left alone, and every other status
            // resumes it.
            switch (nowStatus){
                case WaitingPause:
                    break;
                case Caching:
                case Waiting:
                case Pre:
                case Start:
                    MovieCacheManager.getInstance().pauseItem(cacheDetail.getIdString());
                    break;
                default:
                    MovieCacheManager.getInstance().resumeItem(cacheDetail.getIdString());
                    break;
            }

            return;
        }
        // In edit mode a tap toggles the row's selection, redraws that row with the progress
        // payload and recounts.
        cacheDetail.setSelect(!cacheDetail.isSelect());
        view.notifyItemChanged(position, ProgressPayloads.createProgressPayload());
        updateSelectionState();
    }

    @Override
    public void onItemOpen(int position) {
        if (position < 0 || position >= cacheDetails.size()) {
            return;
        }
        MovieCacheDetail cacheDetail = cacheDetails.get(position);
        if (cacheDetail.isMultiSelect()) {
            return;
        }
        view.showMovieDetail(cacheDetail.getMovieId());
    }

    @Override
    public void exitEditMode() {
        // Only hides the bottom bar; selectMode and row flags stay as they are, unlike
        // dismissEditMode.
        view.setBottomBarVisible(false);
    }

    @Override
    public void toggleSelectAll() {
        // Example: with three rows and one selected, allSelected is false, so all three become
        // selected and the recount sets allSelected true; the next call clears them all.
        boolean select = !allSelected;
        for (int i = 0; i < cacheDetails.size(); i++) {
            MovieCacheDetail record = cacheDetails.get(i);
            if (record.isSelect() != select) {
                record.setSelect(select);
                view.notifyItemChanged(i, ProgressPayloads.createProgressPayload());
            }
        }
        updateSelectionState();
    }

    @Override
    public void startDownload() {
        deleteSelectedItems();
    }

    @Override
    public void toggleSortOrder() {
        if (selectMode) return;
        if(ascending){
            MovieCacheManager.getInstance().resumeAll();
        }else{
            MovieCacheManager.getInstance().pauseAll();
        }
        ascending = !ascending;
        view.setSortOrderIcon(ascending);
    }

    @Override
    public void enterEditMode() {
        setAllSelectMode(true);
    }

    @Override
    public void onBackPressed() {
        dismissEditMode();
    }

    @Override
    public boolean dismissEditMode() {
        // Returns false when not in edit mode so a caller can let the back press go through;
        // onBackPressed discards the result.
        if (!selectMode) return false;
        setAllSelectMode(false);
        return true;
    }

    @Override
    public void onItemLongClick(int position) {
        if (position < 0 || position >= cacheDetails.size()) {
            return;
        }
        // A long press in edit mode does nothing; otherwise edit mode starts and the following
        // onItemClick, now seeing the row as multiSelect, selects it, giving a count of 1.
        if (cacheDetails.get(position).isMultiSelect()) {
            return;
        }
        setAllSelectMode(true);
        onItemClick(position);

    }

    private void updateSelectionState() {
        // Outside edit mode only a zero count is reported; allSelected and the delete state are
        // left untouched.
        if (!selectMode) {
            view.setSelectedCount(0);
            return;
        }
        int selectedCount = 0;
        for (MovieCacheDetail record : cacheDetails) {
            if (record.isSelect()) {
                selectedCount++;
            }
        }
        allSelected = selectedCount == cacheDetails.size();
        view.setSelectedCount(selectedCount);
        // Delete is enabled only when every row is selected: three rows with two selected keep it
        // disabled. An empty list counts 0 of 0, so allSelected is true.
        view.setDeleteEnabled(allSelected);
    }

    // Finds the item by its remembered position first, then by scanning the list
    private void updateDownloadItem(MovieCacheCallBackItem recordCallback) {
        // While a delete is running the list is about to be replaced, so progress updates are
        // dropped.
        if (loading) {
            return;
        }
        if (StringUtils.isListEmpty(cacheDetails)){
            return;
        }
        int index = -1;
        Integer cacheIndex = downloadIndexMap.get(recordCallback.getDownloadId());
        if (cacheIndex != null && cacheIndex >= 0 && cacheIndex < cacheDetails.size()
                && StringUtils.equalsString(cacheDetails.get(cacheIndex).getIdString(), recordCallback.getDownloadId())) {
            index = cacheIndex;
            logDebug("updateShowListDownloading 先判断缓存 ");
        }
        // Fallback scan, remembering where the id was found. Example: ids A, B, C hinted at 0, 1,
        // 2; after A finishes and is removed, C's hint 2 is out of range for two rows, so the scan
        // finds C at 1 and stores 1.
        if (index < 0) {
            for (int i = 0; i < cacheDetails.size(); i++) {
                MovieCacheDetail item = cacheDetails.get(i);
                if (StringUtils.equalsString(item.getIdString(), recordCallback.getDownloadId())) {
                    index = i;
                    downloadIndexMap.put(item.getIdString(), i);
                    logDebug("updateShowListDownloading 否则去列表里面找 ");
                    break;
                }
            }
        }
        if (index >= 0 && index < cacheDetails.size()) {
            // A finished download leaves the unfinished list, so its row is removed; other
            // statuses copy status, aria download id, speed and percent onto the row.
            if(recordCallback.getStatusType() == CacheStatusType.Cached) {
                cacheDetails.remove(index);
                view.notifyItemRemoved(index);
            } else {
                cacheDetails.get(index).setCacheStatus(recordCallback.getStatusType().getValue());
                cacheDetails.get(index).setAriaDownloadId(recordCallback.getMovieCacheDetail().getAriaDownloadId());
                cacheDetails.get(index).setCacheSpeed(recordCallback.getMovieCacheDetail().getCacheSpeed());
                cacheDetails.get(index).setCachePercent(recordCallback.getMovieCacheDetail().getCachePercent());
                view.notifyItemChanged(index, ProgressPayloads.createProgressPayload());
            }
            logDebug("updateShowListDownloading 更新列表 --- ", recordCallback.getMovieCacheDetail().toString());
        }
    }

    private void addDisposable(Disposable disposable) {
        loadDisposables.add(disposable);
    }

    private void logDebug(Object... obj) {
        Logger.logArgs(this.getClass().getSimpleName(), obj);
    }

    private void deleteSelectedItems() {
        if (loading) {
            return;
        }
        // loading is set before the async work starts; both completion paths and onStop clear it.
        // While it is set, further deletes and progress updates are refused.
        loading = true;
        view.showLoading();
        String userId = MyApplication.getUser().getUserId();
        // The deletion runs in doOnNext on the IO thread; the emitted user id is not otherwise
        // used, so onNext is empty.
        Observable
                .just(userId)
                .subscribeOn(Schedulers.io())
                .doOnNext(id->removeSelectedFromDb(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>(){

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String movieID) {

                    }

                    @Override
                    public void onComplete() {
                        // Both completion paths leave edit mode, reload the list and clear the
                        // loading state in the same order.
                        dismissEditMode();
                        reloadCacheList();
                        view.hideLoading();
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        dismissEditMode();
                        reloadCacheList();
                        view.hideLoading();
                        loading = false;
                    }

                });


    }

    /**
     * The query runs on the IO thread; its subscription joins loadDisposables so onStop can cancel
     * it. Errors are only printed, leaving the previous list on screen.
     */
    private void reloadCacheList() {
        String userId = MyApplication.getUser().getUserId();
        Observable
                .just(userId)
                .subscribeOn(Schedulers.io())
                .map(id->queryCacheDetails(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MovieCacheDetail>>(){

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<MovieCacheDetail> cacheDetails) {
                        MovieCachePresenter.this.cacheDetails = cacheDetails;
                        view.showCacheList(MovieCachePresenter.this.cacheDetails);
                        view.setEmptyState(StringUtils.isListEmpty(MovieCachePresenter.this.cacheDetails));
                    }

                    @Override
                    public void onComplete() {
                        view.showCacheStats(cachedSize, availableSize);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                });


    }

    private void removeSelectedFromDb(String userId){
        // A set keeps each movie id once, so a movie with several selected items gets one
        // cached-state update after all its items are deleted.
        Set<String> _movieIds = new HashSet<>();
        for (int i = 0; i < cacheDetails.size(); i++) {
            MovieCacheDetail record = cacheDetails.get(i);
            if (record.isSelect()) {
                MovieCacheManager.getInstance().deleteCache(record);
                _movieIds.add(record.getMovieId());
            }
        }
        for (String _movieId : _movieIds){
            MovieCacheManager2.getInstance().updateMovieCachedState(userId, _movieId);
        }
    }

    private List<MovieCacheDetail> queryCacheDetails(String userId) {
        List<MovieCacheDetail> cacheDetails = new ArrayList<>();

        String videoDir = StorageDirManager.getInstance().getVideoRootDir();

        // Storage figures are measured before the early return, so they are refreshed even when
        // nothing is unfinished.
        cachedSize = DirUtils.getDirSize(videoDir);
        availableSize = StorageUtils.getAvailableStorage();

        List<MovieCacheDetail> myDetail = MovieCacheManager.getInstance().getUnfinishedDetails(userId);
        if (StringUtils.isListEmpty(myDetail)) {
            return cacheDetails;
        }
        List<Movie> movieList = MovieCacheManager2.getInstance().loadCachedMovies(userId);
        if (!StringUtils.isListEmpty(movieList)) {
            for (Movie movie : movieList) {
                movieMap.put(movie.getMovieId(), movie);
            }
        }
        for (MovieCacheDetail item : myDetail) {
            Movie movie = movieMap.get(item.getMovieId());
            if(movie != null){
                item.setMovieName(movie.getName());
                item.setMovieCover(movie.getPic());
            }

            // Each row's status is replaced with the one MovieCacheManager reports for its id.
            item.setCacheStatus(MovieCacheManager.getInstance().getItemStatus(item.getIdString()).getValue());
        }
        return myDetail;
    }

}
