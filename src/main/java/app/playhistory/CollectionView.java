/*
 * Callbacks the presenter uses to bind lists, redraw rows, open details and drive the edit-mode
 * bottom bar.
 */
package app.playhistory;

import androidx.recyclerview.widget.DiffUtil;

import com.android.tvremoteime.mode.result.CollectionInfo;

import base.BaseView;

import java.util.List;

public interface CollectionView extends BaseView<CollectionPresenter> {
    /**
     * A null diffResult asks for a full redraw; otherwise the diff is dispatched.
     */
    void showCollections(List<CollectionInfo> list, DiffUtil.DiffResult diffResult);

    void notifyItemChanged(int position);

    void openMovieDetail(String id);

    void stopRefreshing(boolean hasMore);

    void openChannelDetail(String id);

    void confirmDelete(boolean isMulti);

    void setBottomBarVisible(boolean visible);

    void setSelectAllChecked(boolean checked);

    void updateDeleteButton(int count);

    void setRefreshEnabled(boolean enabled);
}
