/*
 * Screen operations the presenter drives: list updates with an optional diff, single-row refresh,
 * paging completion, selection and delete-button state, edit-mode and bottom-bar visibility, and
 * opening detail screens by id.
 */
package playhistory;

import androidx.recyclerview.widget.DiffUtil;

import base.BaseView;

import com.android.tvremoteime.mode.MyCollectionAllItem;

import java.util.List;

public interface PlayHistoryView extends BaseView<PlayHistoryPresenter> {

    void onLoadFinished(boolean hasMore);

    void refreshItem(int position);

    void openMovieDetail(String movieId, boolean isSports);

    void showDeleteDialog(boolean isMultiSelectedMode);

    void setBottomBarVisible(boolean visible);

    void onEditModeChanged(boolean isEditMode);

    void setSelectAllChecked(boolean checked);

    void updateDeleteButton(int selectedCount);

    void setRefreshEnabled(boolean enabled);

    void openChannelDetail(String itemId);

    void showItems(List<MyCollectionAllItem> items, DiffUtil.DiffResult diffResult);

    void openSportDetail(String itemId);
}
