package ui.history;

import base.BasePresenter;

/**
 * 我的收藏列表 Presenter 对外行为契约。
 * <p>生命周期由 Fragment 驱动：</p>
 * <ul>
 *   <li>Fragment {@code onCreate}：{@link #setKeywordCategory(String)}</li>
 *   <li>Fragment {@code onPause}：{@link #onPause()}</li>
 *   <li>Fragment {@code onResume}：{@link #onResume()}</li>
 *   <li>Fragment {@code onDestroy}：{@link #onDestroy()}</li>
 * </ul>
 */
public interface HistoryPresenter extends BasePresenter {

    /** 从第一页重新加载（刷新）。 */
    void loadFirstPage();

    /** 加载下一页（加载更多）。 */
    void loadNextPage();

    /** 列表项点击（多选态下切换选中，否则跳转详情）。 */
    void onItemClick(int position);

    /** 列表项长按（进入多选态）。 */
    void onItemLongClick(int position);

    /** 切换多选下"全选"。 */
    void selectAll();

    /** 触发删除确认弹窗。 */
    void confirmDelete();

    /** 执行批量删除（弹窗确认后调用）。 */
    void deleteSelected();

    /** 根据分类值设置 CollectionType，并清空关键字。 */
    void setKeywordCategory(String category);

    /** 设置关键字，非空时重新加载第一页。 */
    void setCategory(String category);

    /**
     * 设置新关键字并重新加载第一页。
     *
     * @param keyword 新关键字
     */
    void searchAndReload(String keyword);
}
