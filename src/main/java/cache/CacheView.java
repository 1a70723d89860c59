/*
 * Callbacks the presenter uses to update the cache screen: the detail list and storage figures,
 * single-row change and removal, edit-mode bar and select-all state, delete button, selected
 * count, empty state and movie detail navigation.
 */
package cache;

import android.os.Bundle;

import base.BaseView;

import com.android.tvremoteime.mode.db.MovieCacheDetail;

import java.util.List;

public interface CacheView extends BaseView<CachePresenter> {


    void showCacheStats(long cached, long total);


    void showCacheList(List<MovieCacheDetail> cacheDetails);

    void notifyItemRemoved(int position);

    void setSortOrderIcon(boolean isAscending);


    void showMovieDetail(String movieId);


    void setBottomBarVisible(boolean visible);


    void setSelectAllChecked(boolean checked);


    void setDeleteEnabled(boolean enabled);


    void setEmptyState(boolean isEmpty);


    void setSelectedCount(int count);

    void notifyItemChanged(int position, Bundle payload);
}
