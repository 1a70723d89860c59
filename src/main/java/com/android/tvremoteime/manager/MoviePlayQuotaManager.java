/*
 * Tracks which VIP items a logged-in user has already started and takes one play off the daily
 * allowance the first time each item is played. Played items are held in memory as a map from
 * movie id to a set of keys built by buildPlayKey. loadPlayedRecords fills the map from a movie
 * detail and syncs the allowance, consumePlayQuota adds to it, and canPlayItem reads it, so
 * replays of a counted item stay allowed even at zero plays left. clearAll empties the map.
 */
package com.android.tvremoteime.manager;

import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;
import com.android.tvremoteime.mode.MovieSelectionItem;
import com.android.tvremoteime.mode.result.EverydayPlayListResult;
import com.android.tvremoteime.mode.result.MovieDetail;

import java.util.HashMap;
import java.util.HashSet;

import app.playback.PlaybackCache;
import app.playback.PlayerConfig;
import io.reactivex.disposables.CompositeDisposable;
import app.util.Logger;
import app.util.StringUtils;

public class MoviePlayQuotaManager {

    private static MoviePlayQuotaManager instance = null;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CompositeDisposable retryDisposable = new CompositeDisposable();
    /**
     * Maps a movie id to the play keys counted for it; when a movie is recorded, a null id is
     * stored as an empty string.
     */
    private HashMap<String, HashSet<String>> playedItems = new HashMap<>();

    private MoviePlayQuotaManager() {
    }

    public synchronized static MoviePlayQuotaManager getInstance() {
        if (instance == null) {
            instance = new MoviePlayQuotaManager();
        }
        return instance;
    }

    /**
     * For films every source and episode collapses to the single key ",", so the whole film counts
     * as one play. Other categories join resources type and name with a comma, with nulls as empty
     * strings; for example, type "T" and name "2" give "T,2".
     */
    private String buildPlayKey(String category, String resourcesType, String name) {
        return !StringUtils.equalsString(HomeMovieCategoryType.Film.getValue(), category)
                ? StringUtils.emptyIfNull(resourcesType) + "," + StringUtils.emptyIfNull(name)
                : ",";
    }

    /**
     * True only if this exact item was recorded for the movie, either by consumePlayQuota or by
     * loadPlayedRecords.
     */
    private boolean hasPlayedItem(String category, String movieId, String resourcesType, String name) {
        HashSet<String> playedItemSet = playedItems.get(movieId);
        return playedItemSet != null && playedItemSet.contains(buildPlayKey(category, resourcesType, name));
    }

    /**
     * Copies the server's remaining and total daily plays from the detail onto the current user; a
     * null detail is ignored.
     */
    private void syncEverydayPlayQuota(MovieDetail movie) {
        if (movie == null) {
            return;
        }
        UserManager.getInstance().getUser().setEverydayPlaySurplus(movie.getEverydayPlaySurplus());
        UserManager.getInstance().getUser().setEverydayPlayLimit(movie.getEverydayPlayLimit());
        log("同步剩余观看数", movie.getEverydayPlaySurplus(), movie.getEverydayPlayLimit());
    }

    public void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    /**
     * When guest viewing is not disabled, the allowance does not apply; otherwise at least one
     * remaining play is needed.
     */
    public boolean hasPlayQuota() {
        return !MovieCacheManager2.getInstance().isGuestViewDisabled()
                || UserManager.getInstance().getUser().getEverydayPlaySurplus() > 0;
    }

    /**
     * Checks in this order: null inputs deny. Play is allowed without any count check if resume is
     * disabled, the item is not VIP, or guest viewing is not disabled. A logged-out user is then
     * denied. Otherwise an already counted item, or a positive allowance, allows play.
     */
    public boolean canPlayItem(MovieDetail movie, MovieSelectionItem selectionItem) {
        if (movie == null || selectionItem== null) {
            return false;
        }
        if (!PlayerConfig.enableResume) {
            return true;
        }
        if (!selectionItem.isVipResourcesType()) {
            return true;
        }
        if (!MovieCacheManager2.getInstance().isGuestViewDisabled()) {
            return true;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            return false;
        }
        return canPlayResource(movie.getCategory(), movie.getMovieId(), selectionItem.getResourcesType(), selectionItem.getName());
    }

    /**
     * A counted item is allowed even when no plays remain.
     */
    public boolean canPlayResource(String category, String movieId, String resourcesType, String name) {
        if (hasPlayedItem(category, movieId, resourcesType, name)) {
            return true;
        } else {
            return hasPlayQuota();
        }
    }

    /**
     * Passes the same gates as canPlayItem, so only plays that canPlayItem limits are counted,
     * each item at most once until clearAll. The remaining count is floored at 0; for example, 1
     * becomes 0 and 0 stays 0.
     */
    public void consumePlayQuota(MovieDetail movie, MovieSelectionItem selectionItem) {
        if (movie == null || selectionItem == null) {
            return;
        }
        if (!selectionItem.isVipResourcesType()) {
            return;
        }
        if (!PlayerConfig.enableResume) {
            return;
        }
        if (!MovieCacheManager2.getInstance().isGuestViewDisabled()) {
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        if (hasPlayedItem(movie.getCategory(), movie.getMovieId(), selectionItem.getResourcesType(), selectionItem.getName())) {
            return;
        }
        HashSet<String> playedItemSet = playedItems.get(StringUtils.emptyIfNull(movie.getMovieId()));
        if (playedItemSet == null) {
            playedItemSet = new HashSet<>();
            playedItems.put(StringUtils.emptyIfNull(movie.getMovieId()), playedItemSet);
        }
        // Recording the key before decrementing means a later canPlayResource for the same item
        // passes through hasPlayedItem even after the count reaches 0.
        playedItemSet.add(buildPlayKey(movie.getCategory(), selectionItem.getResourcesType(), selectionItem.getName()));
        int everydayPlaySurplus = UserManager.getInstance().getUser().getEverydayPlaySurplus();
        everydayPlaySurplus = Math.max(0, everydayPlaySurplus - 1);
        UserManager.getInstance().getUser().setEverydayPlaySurplus(everydayPlaySurplus);
        PlaybackCache.scrubbing = true;
        log("开始-1", everydayPlaySurplus);
    }

    /**
     * Forgets every counted item, so until loadPlayedRecords refills the map, canPlayItem depends
     * only on the remaining allowance.
     */
    public void clearAll() {
        playedItems.clear();
        clearPendingSubscriptions();
        clearSubscriptions();
    }

    /**
     * Every list entry is keyed with the detail's category. A null or empty list returns early,
     * after the quota of a non-null detail is synced.
     */
    public void loadPlayedRecords(MovieDetail detail) {
        if (detail == null || StringUtils.isListEmpty(detail.getEverydayPlayList())) {
            syncEverydayPlayQuota(detail);
            return;
        }
        for (EverydayPlayListResult item : detail.getEverydayPlayList()) {
            // Entries are grouped by their target id, not the detail's own movie id, so one detail
            // can fill sets for several movies.
            HashSet<String> playedItemSet = playedItems.get(StringUtils.emptyIfNull(item.getTargetId()));
            if (playedItemSet == null) {
                playedItemSet = new HashSet<>();
                playedItems.put(StringUtils.emptyIfNull(item.getTargetId()), playedItemSet);
            }
            playedItemSet.add(buildPlayKey(detail.getCategory(), item.getMoviePlayType(), item.getPlayItem()));
        }
        syncEverydayPlayQuota(detail);
    }

    public void clearPendingSubscriptions() {
        retryDisposable.clear();
    }

    public void clearSubscriptions() {
        compositeDisposable.clear();
    }
}
