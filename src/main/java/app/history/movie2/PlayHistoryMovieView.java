/*
 * Calls the presenter makes on its screen: showing rows with an optional DiffUtil result, ending
 * loading indicators, redrawing single rows, opening detail pages, asking for delete confirmation
 * and reflecting multi-select state in the bottom bar.
 */
package app.history.movie2;

import androidx.recyclerview.widget.DiffUtil;

import com.android.tvremoteime.mode.MovieHistoryItem;

import java.util.List;

import base.BaseView;

public interface PlayHistoryMovieView extends BaseView<PlayHistoryMoviePresenter> {
    /**
     * hasMore false tells the screen to stop offering load-more.
     */
    void finishLoading(boolean hasMore);

    void notifyItemChanged(int pos);

    void openMovieDetail(String movieId, boolean isSport);

    void showDeleteConfirm(boolean fromBottomBar);

    /** 通知页面：底部栏是否可见（多选模式时为 true，非多选模式为 false）。 */
    void setBottomBarVisible(boolean visible);

    /** 通知宿主页面列表是否为空：true=列表为空 */
    void setMultiSelectMode(boolean empty);

    void setSelectAllChecked(boolean checked);

    void updateDeleteCount(int selectedCount);

    /** 设置刷新功能是否开启 */
    void setRefreshEnabled(boolean enabled);

    void openIpTvDetail(String tvId);

    void showItems(List<MovieHistoryItem> items, DiffUtil.DiffResult diffRet);

    void openSportDetail(String sportId);
}
