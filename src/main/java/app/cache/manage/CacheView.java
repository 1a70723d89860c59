/*
 * Calls the presenter uses to drive the cache list screen: the row list and single-row refreshes,
 * opening detail or playback, the delete button and multi-select state, selection counts, storage
 * figures, and whether the empty view and the title are shown.
 */
package app.cache.manage;

import base.BaseView;

import com.android.tvremoteime.mode.db.Movie;

import java.util.List;

public interface CacheView extends BaseView<CachePresenter> {
    void showMovieList(List<Movie> movies);

    void notifyItemChanged(int position);

    void showCachingTip();

    void goToMovieDetail(String movieId);

    void openCachedMovie(Movie movie);

    void setDeleteEnabled(boolean enabled);

    void setMultiSelectMode(boolean multiSelect);

    void showCacheSize(long cacheSize, long freeSpace);

    void setAllSelected(boolean allSelect);

    void setSelectedCount(int selectedCount);

    void setEmptyViewVisible(boolean isListEmpty);

    void setCacheTitleVisible(boolean hasCachedMovies);

}
