package app.listener;

import com.android.tvremoteime.mode.MovieCacheCallBackItem;

public interface MovieCacheCallback {
    /**
     * Saves also carry a source string; removals report only the item.
     */
    void onMovieCacheSaved(MovieCacheCallBackItem item, String source);

    void onMovieCacheRemoved(MovieCacheCallBackItem item);
}
