/*
 * Declares the callbacks a collection presenter uses to drive its screen: list updates with an
 * optional diff, single-row redraws, the end of a load, the delete bar and its count, the confirm
 * dialog, and detail navigation.
 */
package app.history.movie;

import androidx.recyclerview.widget.DiffUtil;

import com.android.tvremoteime.mode.result.CollectionInfo;

import java.util.List;

import base.BaseView;

public interface CollectionView extends BaseView<CollectionPresenter> {
    void finishLoading(boolean hasMore);

    void refreshItem(int position);

    void openMovieDetail(String targetId);

    void showDeleteConfirm(boolean isMultiSelect);

    void setBottomVisible(boolean visible);

    void setSelectAllChecked(boolean selectAll);

    void updateDeleteCount(int count);

    void setRefreshEnabled(boolean enable);

    void openChannelDetail(String targetId);

    void showItems(List<CollectionInfo> items, DiffUtil.DiffResult diffResult);
}
