/*
 * Decides whether a movie resource may be offered, through one shared instance. isAvailable
 * checks, in order: the inputs, the resume setting in PlayerConfig, the two guest flags from
 * MovieCacheManager2, and the login state. It reaches isCached only when at least one guest flag
 * is set and the user is logged in. isCached allows a key already recorded for the movie, or
 * otherwise any remaining daily cache allowance.
 */
package com.android.tvremoteime.manager;

import app.playback.PlayerConfig;
import app.util.StringUtils;

import com.android.tvremoteime.mode.StickerCustomChild;
import com.android.tvremoteime.mode.result.MovieDetail;

import java.util.HashMap;
import java.util.HashSet;
import io.reactivex.disposables.CompositeDisposable;

public class MovieCacheGuard {

    private static MovieCacheGuard instance;
    private CompositeDisposable viewTasks = new CompositeDisposable();
    private CompositeDisposable dataTasks = new CompositeDisposable();

    /**
     * Maps a movie id to the set of keys that buildKey made for that movie.
     */
    private HashMap<String, HashSet<String>> cachedKeys = new HashMap<>();

    private MovieCacheGuard() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized MovieCacheGuard getInstance() {
        if (instance == null) {
            instance = new MovieCacheGuard();
        }
        return instance;
    }

    private String buildKey(String resourceType, String name) {
        // Joins the two parts with a comma after passing each through StringUtils.emptyIfNull, so
        // type A and name B give the key A,B.
        return StringUtils.emptyIfNull(resourceType) + "," + StringUtils.emptyIfNull(name);
    }

    private boolean hasDailySurplus() {
        // A remaining count above zero allows the item; zero or below does not.
        return UserManager.getInstance().getUser().getEverydayCacheSurplus() > 0;
    }

    private boolean isKeyCached(String movieId, String resourceType, String name) {
        HashSet<String> movieCachedKeys = cachedKeys.get(movieId);
        return movieCachedKeys != null && movieCachedKeys.contains(buildKey(resourceType, name));
    }

    public boolean isAvailable(MovieDetail movieDetail, StickerCustomChild child) {
        if (movieDetail == null || child == null) {
            return false;
        }
        // With resume turned off in PlayerConfig, every non-null pair is allowed without further
        // checks.
        if (!PlayerConfig.enableResume) {
            return true;
        }
        // Either flag is enough to move on to the login check; with both clear, every non-null
        // pair is allowed.
        boolean isGuestViewDisabled = MovieCacheManager2.getInstance().isGuestViewDisabled() || MovieCacheManager2.getInstance().isGuestCacheDisabled();
        if (!isGuestViewDisabled) {
            return true;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            return false;
        }
        return isCached(movieDetail.getMovieId(), child.getResourcesType(), child.getName());
    }

    public boolean isCached(String movieId, String resourceType, String name) {
        if (isKeyCached(movieId, resourceType, name)) {
            return true;
        }
        // A key not recorded for the movie is still allowed while daily allowance remains.
        return hasDailySurplus();
    }

    /**
     * Clears both disposable groups but leaves the recorded keys in place.
     */
    public void clearAll() {
        clearDataTasks();
        clearViewTasks();
    }

    public void clearDataTasks() {
        dataTasks.clear();
    }

    public void clearViewTasks() {
        viewTasks.clear();
    }
}
