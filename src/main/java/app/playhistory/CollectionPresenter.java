/*
 * Presenter contract for a paged collection list: loading pages, filtering by category and
 * keyword, item clicks, select-all and deletion.
 */
package app.playhistory;

import base.BasePresenter;

/**
 * Play History 视频列表 Presenter 接口。
 */
public interface CollectionPresenter extends BasePresenter {
    /**
     * 加载首页数据。
     */
    void loadFirstPage();

    void setCategory(String category);

    /**
     * A non-empty keyword may start a load at once, so the category should be set first.
     */
    void setKeyword(String keyword);

    /**
     * 加载下一页数据。
     */
    void loadNextPage();

    /**
     * 处理列表项点击。
     */
    void onItemClick(int position);

    /**
     * 使用关键词重新加载数据。
     */
    void reloadWithKeyword(String text);

    /**
     * 切换全选状态。
     */
    void toggleSelectAll();

    /**
     * 请求删除已选中的项目。
     */
    void requestDelete();

    /**
     * 删除选中数据。
     */
    void deleteSelected();
}
