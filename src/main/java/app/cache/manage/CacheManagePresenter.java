/*
 * Drives the cache management list for the current user. loadMovies builds the rows on an io
 * thread and hands them to the view on the main thread. Finished movies come first in source
 * order, and a single summary row for unfinished downloads is placed ahead of them when any exist.
 * The cache listener refreshes that summary row and reloads the list once a download finishes.
 * Multi-select, select-all and deletion all work on the shared movies list, whose indexes are the
 * view's row positions. start must run first to register the listener, and destroy removes it.
 */
package app.cache.manage;

import android.os.SystemClock;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.CacheStatusType;
import com.android.tvremoteime.bean.enums.MovieCacheManagerType;
import com.android.tvremoteime.manager.MovieCacheManager;
import com.android.tvremoteime.manager.StorageDirManager;
import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.mode.MovieCacheCallBackItem;
import com.android.tvremoteime.mode.db.Movie;
import com.android.tvremoteime.mode.db.MovieCacheDetail;

import api.ApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.listener.MovieCacheListener;

import app.util.StringUtils;
import app.util.DirUtils;
import app.util.StorageUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CacheManagePresenter implements CachePresenter {
    /**
     * -1 means no click has been accepted yet, so the first click is never treated as a repeat.
     */
    private long lastClickTime = -1;
    private CacheView view;
    private final ApiService cacheState;
    private CompositeDisposable lifecycleDisposables = new CompositeDisposable();
    /**
     * Holds the subscriptions from loadMovies and deleteSelectedMovies; stop clears them, which
     * cancels pending work before its results reach the view.
     */
    private CompositeDisposable loadDisposables = new CompositeDisposable();

    /**
     * Replaced wholesale by each load; row 0 is the caching summary when any download is
     * unfinished.
     */
    private List<Movie> movies = new ArrayList<>();

    /**
     * cacheSize, freeSpace and hasCachedMovies are written on the io thread in buildMovieList and
     * read on the main thread in the load's onComplete.
     */
    private long cacheSize;
    private long freeSpace;
    private boolean hasCachedMovies = false;

    private boolean multiSelectMode = false;
    private boolean allSelected = false;

    private HashMap<String, Movie> moviesById = new HashMap<>();

    private MovieCacheListener cacheCallback = new MovieCacheListener() {
        @Override
        public void onMovieCached(MovieCacheCallBackItem item) {
            // Updates missing the detail, the movie or a download id are ignored.
            if (item == null || item.getMovieCacheDetail() == null || item.getMovie() == null) {
                return;
            }
            if (StringUtils.isEmptyText(item.getDownloadId())) {
                return;
            }
            onCacheItemChanged(item);
        }
    };

    public CacheManagePresenter(CacheView view, ApiService cacheState) {
        this.view = view;
        this.cacheState = cacheState;
        // The view receives its presenter here, so it can forward events as soon as the presenter
        // is built.
        view.setPresenter(this);
    }

    private void updateSelectionState() {
        if (multiSelectMode == false) {
            view.setSelectedCount(0);
            return;
        }

        int selectedCount = 0;
        boolean hasCaching = false;
        for (Movie movie : movies) {
            if (movie.getCacheManagerType() == MovieCacheManagerType.caching) {
                hasCaching = true;
            }
            if (movie.isSelect()) {
                selectedCount++;
            }
        }

        // The caching row can never be selected, so it is left out of the target: four rows
        // including a caching row need three selections to count as all selected.
        if (hasCaching) {
            allSelected = selectedCount == movies.size() - 1;
        } else {
            allSelected = selectedCount == movies.size();
        }
        view.setSelectedCount(selectedCount);
        view.setAllSelected(allSelected);
    }

    /**
     * Only the caching summary row is refreshed in place; when the update reports Cached the whole
     * list is reloaded, so the movie moves into the finished section and the counts are rebuilt.
     */
    private void onCacheItemChanged(MovieCacheCallBackItem item) {
        if (StringUtils.isListEmpty(movies)) {
            return;
        }

        //第一行为正在缓存的节目
        //非缓存状态为已缓存完成，需要重新加载全部列表
        if (movies.get(0).getCacheManagerType() == MovieCacheManagerType.caching) {
            item.getMovieCacheDetail().setCacheStatus(item.getStatusType().getValue());

            movies.get(0).setName(item.getMovie().getName());
            movies.get(0).setPic(item.getMovie().getPic());
            movies.get(0).setDetail(item.getMovieCacheDetail());

            view.notifyItemChanged(0);

            if (item.getStatusType() == CacheStatusType.Cached) {
                loadMovies();
            }
        }
    }

    @Override
    public void start() {
        // The listener is added before the first load, so updates that arrive during loading are
        // not missed.
        MovieCacheManager.getInstance().addListener(cacheCallback);
        loadMovies();
    }

    private void addDisposable(Disposable disposable) {
        loadDisposables.add(disposable);
    }

    @Override
    public void stop() {
        loadDisposables.clear();
    }

    @Override
    public void destroy() {
        lifecycleDisposables.clear();

        MovieCacheManager.getInstance().removeListener(cacheCallback);
    }

    @Override
    public void onItemClick(int position) {
        // Taps within 500 ms of the last accepted tap are dropped.
        if (isDoubleClick()) {
            return;
        }
        if (position >= 0 && position < movies.size()) {
            Movie movie = movies.get(position);
            // In multi-select mode a tap toggles selection, except on the caching row; outside it,
            // the caching row shows a tip and a finished row opens playback.
            if (movie.isMultiSelect()) {
                if (movie.getCacheManagerType() == MovieCacheManagerType.caching) {
                    return;
                }
                movie.setSelect(!movie.isSelect());
                view.notifyItemChanged(position);
                updateSelectionState();
            } else {
                if (movie.getCacheManagerType() == MovieCacheManagerType.caching) {
                    view.showCachingTip();
                } else if (movie.getCacheManagerType() == MovieCacheManagerType.cached) {
                    view.openCachedMovie(movie);
                }
            }
        }
    }

    @Override
    public void onItemDetail(int position) {
        if (isDoubleClick()) {
            return;
        }
        if (position >= 0 && position < movies.size()) {
            Movie movie = movies.get(position);
            if (movie.isMultiSelect()) {
                return;
            }
            view.goToMovieDetail(movie.getMovieId());
        }
    }

    @Override
    public void updateDeleteButton() {
        // Delete is enabled only when some selected finished row holds at least one cached item.
        boolean canDelete = false;
        for (Movie movie : movies) {
            if (movie.getCacheManagerType() == MovieCacheManagerType.caching) {
                continue;
            }

            if (movie.isSelect() && (movie.getCacheCount() > 0)) {
                canDelete = true;
                break;
            }
        }
        view.setDeleteEnabled(canDelete);
    }

    @Override
    public void toggleSelectAll() {
        // The target is the opposite of the current allSelected, and only rows whose state
        // actually changes are refreshed.
        boolean allSelect = !allSelected;
        for (int i = 0; i < movies.size(); i++) {
            Movie movie = movies.get(i);
            if (movie.getCacheManagerType() == MovieCacheManagerType.caching) {
                continue;
            }
            if (movie.isSelect() == allSelect) {
                continue;
            }
            movie.setSelect(allSelect);
            view.notifyItemChanged(i);
        }
        updateSelectionState();
    }

    @Override
    public void deleteSelected() {
        deleteSelectedMovies();
    }

    private void deleteSelectedMovies() {
        // deleteCachedMovies runs on the io thread; both success and error leave multi-select,
        // reload the list and hide the loading indicator, so the screen always leaves the loading
        // state.
        view.showLoading();
        Observable.just(MyApplication.getUser().getUserId())
                .subscribeOn(Schedulers.io())
                .doOnNext(userId -> deleteCachedMovies(userId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String userId) {

                    }
                    @Override
                    public void onComplete() {
                        exitMultiSelectIfNeeded();
                        loadMovies();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        exitMultiSelectIfNeeded();
                        loadMovies();
                        view.hideLoading();
                    }
                });
    }


    private void loadMovies() {
        // The map step runs buildMovieList on the io thread; the list arrives in onNext and the
        // storage figures are shown in onComplete, after the map has filled them.
        Observable.just(MyApplication.getUser().getUserId())
                .subscribeOn(Schedulers.io())
                .map(userId -> buildMovieList(userId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Movie>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<Movie> movieList) {
                        movies = movieList;
                        view.showMovieList(movies);
                        view.setEmptyViewVisible(StringUtils.isListEmpty(movies));
                    }

                    @Override
                    public void onComplete() {
                        view.showCacheSize(cacheSize, freeSpace);
                        view.setCacheTitleVisible(hasCachedMovies);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });

    }


    private List<Movie> buildMovieList(String userId) {
        // Reset on each build because the field outlives a single load.
        hasCachedMovies = false;
        cacheSize = DirUtils.getDirSize(StorageDirManager.getInstance().getVideoRootDir());
        freeSpace = StorageUtils.getAvailableStorage();

        List<Movie> finishedMovies = new ArrayList<>();
        List<Movie> loaded = MovieCacheManager2.getInstance().loadCachedMovies(userId);
        if (StringUtils.isListEmpty(loaded)) {
            return finishedMovies;
        }

        List<MovieCacheDetail> details = MovieCacheManager.getInstance().getDetailsByUser(userId);
        HashMap<String, List<MovieCacheDetail>> detailsById = new HashMap();

        int cachingCount = 0;

        // Every detail that is not yet Cached adds to the caching count, and cached ones are
        // grouped by movie id: two cached details for A and one downloading for B give {A: 2
        // details} and a count of 1.
        for (MovieCacheDetail detail : details) {
            if (detail.getCacheStatus() != CacheStatusType.Cached.getValue()) {
                cachingCount++;
                continue;
            }

            List movieDetails = detailsById.get(detail.getMovieId());
            if (movieDetails == null) {
                movieDetails = new ArrayList();
                detailsById.put(detail.getMovieId(), movieDetails);
            }
            movieDetails.add(detail);
        }

        for (Movie m : loaded) {
            moviesById.put(m.getMovieId(), m);

            List movieDetails = detailsById.get(m.getMovieId());
            // Movies with no cached detail are left out, since their downloads appear only in the
            // summary row.
            if (StringUtils.isListEmpty(movieDetails)) {
                continue;
            }

            m.setCacheManagerType(MovieCacheManagerType.cached);
            m.setCacheCount(movieDetails.size());

            // Only the first finished movie carries the section title flag.
            if (StringUtils.isListEmpty(finishedMovies)) {
                m.setShowCacheManagerTitle(true);
            }
            m.setCacheSize(DirUtils.getDirSize(StorageDirManager.getInstance().getVideoDir(m.getMovieId())));
            m.setMultiSelect(multiSelectMode);

            finishedMovies.add(m);
            hasCachedMovies = true;
        }

        if (cachingCount > 0) {
            // Name and picture come from the first active item, or else from the first item; the
            // summary row still shows its count if neither exists.
            MovieCacheCallBackItem activeItem = MovieCacheManager.getInstance().getFirstActiveItem();
            if (activeItem == null) {
                activeItem = MovieCacheManager.getInstance().getFirstItem();
            }
            Movie itemManager = new Movie();
            itemManager.setShowCacheManagerTitle(true);
            itemManager.setCacheManagerType(MovieCacheManagerType.caching);
            itemManager.setCacheCount(cachingCount);

            if (activeItem != null) {
                if (activeItem.getMovie() != null) {
                    itemManager.setName(activeItem.getMovie().getName());
                    itemManager.setPic(activeItem.getMovie().getPic());
                }
                itemManager.setDetail(activeItem.getMovieCacheDetail());
            }
            itemManager.setMultiSelect(multiSelectMode);

            // Inserted at index 0, which onCacheItemChanged depends on to find it.
            finishedMovies.add(0, itemManager);
        }

        return finishedMovies;
    }

    private void setMultiSelect(boolean multiSelect) {
        multiSelectMode = multiSelect;
        for (int i = 0; i < movies.size(); i++) {
            Movie movie = movies.get(i);
            // Rows already in the target mode and not selected are skipped; every other row is
            // switched, deselected and refreshed.
            if (!movie.isSelect() && movie.isMultiSelect() == multiSelect) {
                continue;
            }
            movie.setMultiSelect(multiSelectMode);
            movie.setSelect(false);
            view.notifyItemChanged(i);
        }
        updateSelectionState();
        view.setMultiSelectMode(multiSelect);
    }

    @Override
    public void exitMultiSelect() {
        setMultiSelect(false);
    }

    @Override
    public void enterMultiSelect() {
        setMultiSelect(true);
    }

    @Override
    public void onBack() {
        exitMultiSelectIfNeeded();
    }

    @Override
    public boolean exitMultiSelectIfNeeded() {
        if (multiSelectMode) {
            setMultiSelect(false);
            return true;
        }
        return false;
    }

    @Override
    public void onItemLongPress(int position) {
        // Long press only enters multi-select from normal mode on a finished row, then reuses
        // onItemClick to select that row.
        if (position >= 0 && position < movies.size()) {
            Movie movie = movies.get(position);
            if (movie.isMultiSelect()) {
                return;
            }
            if (movie.getCacheManagerType() == MovieCacheManagerType.caching) {
                return;
            }
        } else {
            return;
        }
        setMultiSelect(true);
        onItemClick(position);
    }

    //手动删除全选的电影
    private void deleteCachedMovies(String userId) {
        //需要先检测是否存缓存中的电影
        for (int i = 0; i < movies.size(); i++) {
            Movie movie = movies.get(i);
            if (movie.getCacheManagerType() == MovieCacheManagerType.caching) {
                continue;
            }
            if (!movie.isSelect()) {
                continue;
            }
            if (!MovieCacheManager.getInstance().hasUnfinishedCache(userId, movie.getMovieId())) {
                MovieCacheManager2.getInstance().updateCachedState(userId, movie.getMovieId(), false);
            }
        }
    }

    /**
     * Rejected taps do not move the timestamp: taps at 1000, 1300 and 1600 ms are accepted,
     * dropped (300 ms later) and accepted (600 ms after 1000).
     */
    private boolean isDoubleClick() {
        if (lastClickTime > 0) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return true;
            }
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }
}
