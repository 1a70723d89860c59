/*
 * Display side of the cache screen: the presenter calls these to render the cached list, empty
 * state, space usage, title and selection state, to redraw single rows and to navigate.
 */
package app.cache.ui;

import base.BaseView;

import com.android.tvremoteime.mode.db.MovieCacheDetail;

import java.util.List;

public interface CacheView extends BaseView<CachePresenter> {
    void showTitle(String title);

    void showCacheList( List<MovieCacheDetail> list);

    void showEmptyState(boolean isEmpty);

    void showSpaceUsage(long total, long free);

    void setAllSelected(boolean selected);

    void setControlsVisible(boolean visible);

    void showSelectedCount(int size);

    void setAllSelectedState(boolean selected);

    void notifyItemChanged(int position);

    void openPlayer(MovieCacheDetail detail);

    void openMovieDetail(String movieId);
}
