package app.listener;

import com.android.tvremoteime.mode.MovieCacheCallBackItem;

public interface MovieCacheCallback {
    /**
     * Failures carry the error message; onMovieCacheRemoved reports the prepared item.
     */
    void onMovieCacheSaved(MovieCacheCallBackItem item, String source);

    void onMovieCacheRemoved(MovieCacheCallBackItem item);
}
