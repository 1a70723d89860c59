/*
 * Drives the cached-episode screen for one movie. onStart loads the movie's cached entries on an
 * IO thread, adds movie names, covers and playback progress to them, and hands the list to the
 * view on the main thread. Clicks either open the player or, in multi-select mode, toggle
 * selection flags stored on each MovieCacheDetail, and each flag change is followed by a recount
 * pushed to the view. Deleting works on the selected rows on an IO thread, then leaves
 * multi-select and reloads. setMovieId must be called before onStart, and onStop disposes any
 * running load or delete.
 */
package app.cache.ui;

import android.os.SystemClock;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.CacheStatusType;
import com.android.tvremoteime.manager.MovieCacheManager;
import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.manager.StorageDirManager;
import com.android.tvremoteime.mode.db.Movie;
import com.android.tvremoteime.mode.db.MovieCacheDetail;
import com.android.tvremoteime.mode.db.MoviePlaybackProgress;
import com.android.tvremoteime.mode.db.TVLookDatabase;

import api.ApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observer;
import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.util.DirUtils;
import app.util.StorageUtils;
import app.util.StringUtils;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CachePresenterImpl implements CachePresenter {
    private CacheView view;
    private final ApiService helper;

    public CachePresenterImpl(CacheView v, ApiService apiService) {
        view = v;
        this.helper = apiService;
        // Registers this presenter with the view, so the view's user actions reach the methods
        // below.
        view.setPresenter(this);
    }

    private CompositeDisposable loadSubscriptions = new CompositeDisposable();
    /**
     * Holds the running load and delete streams; onStop clears it, which disposes them so their
     * main-thread callbacks no longer reach the view.
     */
    private CompositeDisposable actionSubscriptions = new CompositeDisposable();

    private void addSubscription(Disposable subscription) {
        actionSubscriptions.add(subscription);
    }

    @Override
    public void onStop() {
        actionSubscriptions.clear();
    }

    @Override
    public void onDestroy() {
        loadSubscriptions.clear();
    }

    @Override
    public void onStart() {
        // Reloads every time the screen starts, and does nothing until setMovieId has supplied a
        // non-empty id.
        loadCacheDetails();
    }

    private String movieId;
    /**
     * Size of the video root directory and available storage; queryCacheDetails writes them on the
     * IO thread and the load's onComplete shows them.
     */
    private long totalSpace;
    private long freeSpace;
    /**
     * Rows shown by the view. Each row carries its own multiSelect and select flags, and positions
     * passed in from the view index straight into this list.
     */
    private List<MovieCacheDetail> details = new ArrayList<>();
    /**
     * Lookup tables filled during loading: movies by id, and playback progress by resource type
     * name joined with episode name.
     */
    private HashMap<String, Movie> moviesById = new HashMap<>();
    private HashMap<String, MoviePlaybackProgress> progressByKey = new HashMap<>();
    private boolean multiSelect = false;
    /**
     * Last value computed in updateSelectionState; toggleSelectAll aims for its opposite.
     */
    private boolean allSelected = false;

    @Override
    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    @Override
    public void onItemClick(int position) {
        if (isDoubleClick()) {
            return;
        }
        // A position outside the current list is ignored, which covers clicks that arrive after
        // the list was replaced.
        if (position < 0 || position >= details.size()) {
            return;
        }
        MovieCacheDetail detail = details.get(position);
        // Outside multi-select a click plays the cached file; inside it, the click only flips this
        // row's selection and refreshes the count.
        if (!detail.isMultiSelect()) {
            view.openPlayer(detail);
            return;
        }
        detail.setSelect(!detail.isSelect());
        view.notifyItemChanged(position);
        updateSelectionState();
    }

    @Override
    public void onItemOpen(int position) {
        if (isDoubleClick()) {
            return;
        }
        if (position < 0 || position >= details.size()) {
            return;
        }
        MovieCacheDetail detail = details.get(position);
        // Opening details is disabled for rows in multi-select, so there only selection changes.
        if (detail.isMultiSelect()) {
            return;
        }
        view.openMovieDetail(detail.getMovieId());
    }

    @Override
    public void hideControls() {
        view.setControlsVisible(false);
    }

    @Override
    public void toggleSelectAll() {
        // Selects every row unless all were already selected, in which case it clears every row;
        // only rows whose flag actually changes are redrawn.
        boolean target = !allSelected;
        int i = 0;
        while (i < details.size()) {
            MovieCacheDetail detail = details.get(i);
            if (detail.isSelect() != target) {
                detail.setSelect(target);
                view.notifyItemChanged(i);
            }
            i++;
        }
        updateSelectionState();
    }

    @Override
    public void deleteSelected() {
        runDeleteSelected();
    }

    @Override
    public void enterMultiSelect() {
        setMultiSelectMode(true);
    }

    @Override
    public void onBackKey() {
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the press only left multi-select mode, so the caller can skip its own
        // back handling; onBackKey ignores this result.
        if (multiSelect) {
            setMultiSelectMode(false);
            return true;
        }
        return false;
    }

    @Override
    public void exitMultiSelect() {
        setMultiSelectMode(false);
    }

    @Override
    public void onItemLongClick(int position) {
        if (position < 0 || position >= details.size()) {
            return;
        }
        // A long press on a row already in multi-select is ignored. Otherwise the mode turns on
        // and the row is toggled through onItemClick, which also applies the 500 ms repeat-click
        // check, so a long press right after an accepted click leaves the mode on with nothing
        // selected.
        if (details.get(position).isMultiSelect()) {
            return;
        }
        setMultiSelectMode(true);
        onItemClick(position);
    }

    private boolean initialLoad = true;
    private HashMap<String, Integer> movieCounts = new HashMap<>();
    private void setMultiSelectMode(boolean enabled) {
        multiSelect = enabled;
        int i = 0;
        while (i < details.size()) {
            MovieCacheDetail detail = details.get(i);
            // A row is touched only if it is selected or its mode flag differs. Every row ends
            // with the new mode and no selection, so entering or leaving multi-select always
            // starts from zero selected.
            if (detail.isSelect() || detail.isMultiSelect() != enabled) {
                detail.setMultiSelect(multiSelect);
                detail.setSelect(false);
                view.notifyItemChanged(i);
            }
            i++;
        }
        // With nothing selected the count becomes 0; on an empty list 0 equals the size, so
        // allSelected turns true.
        updateSelectionState();
        view.setAllSelected(enabled);
    }

    private void updateSelectionState() {
        // Outside multi-select only the shown count is reset, and allSelected keeps its old value.
        if (!multiSelect) {
            view.showSelectedCount(0);
            return;
        }
        int selected = 0;
        for (MovieCacheDetail detail : details) {
            if (detail.isSelect()) {
                selected++;
            }
        }
        // For example 3 of 3 rows selected sets allSelected true, while 2 of 3 sets it false.
        allSelected = selected == details.size();
        view.showSelectedCount(selected);
        view.setAllSelectedState(allSelected);
    }
    private void loadCacheDetails() {
        // With no id there is nothing to query, so the current list stays as it is.
        if (StringUtils.isEmptyText(movieId)) {
            return;
        }
        // queryCacheDetails runs on an IO scheduler; the list it returns and the fields it wrote
        // are read back on the main thread.
        Observable.just(MyApplication.getUser().getUserId())
                .subscribeOn(Schedulers.io())
                .map(this::queryCacheDetails)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<MovieCacheDetail>>() {

                    @Override
                    public void onNext(List<MovieCacheDetail> movieCacheDetails) {
                        // Replaces the list reference, so from here on positions from the view
                        // refer to the new rows.
                        details = movieCacheDetails;
                        view.showCacheList(details);
                        view.showEmptyState(StringUtils.isListEmpty(details));
                    }

                    @Override
                    public void onComplete() {
                        // The space figures and the movie come from fields that queryCacheDetails
                        // wrote before this callback; the title is shown only if the movie was
                        // found.
                        view.showSpaceUsage(totalSpace, freeSpace);
                        Movie movie = moviesById.get(movieId);
                        if (movie != null) {
                            view.showTitle(movie.getName());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable subscription) {
                        addSubscription(subscription);
                    }
                });
    }

    private long lastClickTime = -1;

    // Treats a click within 500 ms of the previous one as a repeat and ignores it
    private boolean isDoubleClick() {
        // The first click only records its time and is accepted.
        if (lastClickTime <= 0) {
            lastClickTime = SystemClock.elapsedRealtime();
            return false;
        }
        // The window counts from the last accepted click, because a rejected click leaves
        // lastClickTime alone: accepted at 1000 ms, a click at 1300 is ignored and one at 1600 is
        // accepted.
        long elapse = SystemClock.elapsedRealtime() - lastClickTime;
        if (elapse < 500) {
            return true;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }


    private List<MovieCacheDetail> queryCacheDetails(String userId) {
        // Runs on the IO thread and writes shared fields, the space figures and both lookup maps,
        // which main-thread callbacks read after it returns.
        totalSpace = DirUtils.getDirSize(StorageDirManager.getInstance().getVideoRootDir());
        freeSpace = StorageUtils.getAvailableStorage();
        List<MoviePlaybackProgress> progressList = TVLookDatabase.getInstance().getMoviePlaybackProgressDAO().loadAllMoviePlaybackProgress(MyApplication.getUser().getUserId(), movieId);
        if (!StringUtils.isListEmpty(progressList)) {
            for (MoviePlaybackProgress progress : progressList) {
                // The key is the type name followed by the child name with no separator, so "HD"
                // and "E01" give "HDE01", matching the resourcesType plus name key built for each
                // cached row below.
                String key = progress.getResourceTypeName() + progress.getResourceChildName();
                progressByKey.put(key, progress);
            }
        }
        List<MovieCacheDetail> result = new ArrayList<>();
        List<MovieCacheDetail> cacheDetails = MovieCacheManager.getInstance().getDetailsByStatus(userId, movieId, CacheStatusType.Cached);
        // With no cached rows it returns a fresh empty list and skips the movie and size work.
        if (StringUtils.isListEmpty(cacheDetails)) {
            return result;
        }
        List<Movie> movies = MovieCacheManager2.getInstance().loadMovies(userId, movieId);
        if (!StringUtils.isListEmpty(movies)) {
            for (Movie movie : movies) {
                moviesById.put(movie.getMovieId(), movie);
            }
        }
        for (MovieCacheDetail detail : cacheDetails) {
            // A missing size is filled from the downloaded length, and then saveDetailTime is
            // called with the updated detail.
            if (detail.getFileSize() <= 0) {
                detail.setFileSize(MovieCacheManager.getInstance().getDownloadedLength(detail));
                MovieCacheManager.getInstance().saveDetailTime(detail);
            }
            Movie movie = moviesById.get(detail.getMovieId());
            if (movie != null) {
                detail.setMovieName(movie.getName());
                detail.setMovieCover(movie.getPic());
            }
            MoviePlaybackProgress progress = progressByKey.get(detail.getResourcesType() + detail.getName());
            if (progress != null) {
                detail.setProgress(progress.getProgress());
                detail.setCurrentPosition(progress.getCurrentPosition());
                detail.setDuration(progress.getDuration());
            }
        }
        // Returns the manager's own list, now filled in, rather than the empty result list.
        return cacheDetails;
    }

    private void runDeleteSelected() {
        // The loading indicator stays up until the stream completes or fails. Both paths leave
        // multi-select, reload and hide it, so the view is refreshed even after a failed delete.
        view.showLoading();
        Observable.just(MyApplication.getUser().getUserId())
                .subscribeOn(Schedulers.io())
                .doOnNext(this::deleteSelectedFromDb)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String movieId) {
                    }

                    @Override
                    public void onComplete() {
                        // Leaving multi-select first clears the flags on the old rows, and then
                        // the reload replaces the list.
                        onBackPressed();
                        loadCacheDetails();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        onBackPressed();
                        loadCacheDetails();
                        view.hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable subscription) {
                        addSubscription(subscription);
                    }
                });
    }

    private void deleteSelectedFromDb(String userId) {
        // Reads details and their select flags on the IO thread. Movie ids go into a set so each
        // affected movie is updated once: three selected episodes of one movie give a single
        // updateMovieCachedState call.
        Set<String> movieIds = new HashSet<>();
        for (int i = 0; i < details.size(); i++) {
            MovieCacheDetail detail = details.get(i);
            if (detail.isSelect()) {
                MovieCacheManager.getInstance().deleteCache(detail);
                movieIds.add(detail.getMovieId());
            }
        }
        for (String movieId : movieIds) {
            MovieCacheManager2.getInstance().updateMovieCachedState(userId, movieId);
        }
    }

}
