/*
 * Single callback that receives the item for a movie once it is cached.
 */
package app.listener;

import com.android.tvremoteime.mode.MovieCacheCallBackItem;

public interface MovieCacheListener {
    void onMovieCached(MovieCacheCallBackItem item);
}
