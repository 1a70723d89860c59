package ui.history;

import androidx.recyclerview.widget.DiffUtil;

import com.android.tvremoteime.mode.MyCollectionAllItem;

import base.BaseView;

import java.util.List;

/**
 * 我的收藏列表 UI 契约。
 * <p>由 {@link HistoryFragment} 实现。
 * {@link HistoryPresenterImpl} 通过这些方法驱动 UI。</p>
 */
public interface HistoryView extends BaseView<HistoryPresenter> {

    /** 把分页结果一次性回填到列表；{@code diffResult} 为 null 表示整表刷新。 */
    void showItems(List<MyCollectionAllItem> items, DiffUtil.DiffResult diffResult);

    /** 局部刷新某一项。 */
    void refreshItem(int position);

    /** 结束刷新与加载更多，并按 {@code hasMore} 设置加载更多状态。 */
    void showLoadComplete(boolean hasMore);

    /** 置灰/启用下拉刷新（普通模式 true，多选模式 false）。 */
    void setRefreshEnabled(boolean enabled);

    /** 弹出删除确认，{@code multi=true} 用多删文案，反之用单删文案。 */
    void showDeleteConfirm(boolean multi);

    /** 切换底部"全选 + 删除"栏的可见性，并派发宿主 Activity {@code onBottomBarChanged}。 */
    void setBottomBarVisible(boolean visible);

    /** 派发宿主 Activity {@code onEditModeChanged}。*/
    void setEditMode(boolean editMode);

    /** 全选 CheckBox 的勾选状态。 */
    void setSelectAllChecked(boolean checked);

    /** 更新删除按钮文案 + 颜色 + 可点击状态（{@code count > 0} 才可点）。 */
    void updateDeleteCount(int count);

    /** 跳转电影详情。 */
    void openMovieDetail(String movieId, boolean isSport);

    /** 跳转频道详情。 */
    void openChannelDetail(String tvId);

    /** 跳转体育详情（世界杯类型）。 */
    void openSportDetail(String videoId);

}
