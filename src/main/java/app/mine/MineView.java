/*
 * Screen contract driven by the mine controller: opens settings, history, collections, the cache
 * manager, feedback and web pages, refreshes the user panel, and shows the function grid items in
 * the controller's order.
 */
package app.mine;

import base.BaseView;

import com.android.tvremoteime.mode.MyFunctionItem;

import java.util.List;

public interface MineView extends BaseView<MinePresenter> {
    /**
     * 展示设置界面
     */
    public void openSettings();

    /**
     * 展示历史记录
     */
    public void openPlayHistory();

    /**
     * 展示 Web 界面
     */
    public void openWebPage(String url);

    /**
     * 刷新界面用户数据
     */
    public void refreshUserInfo();

    /**
     * 展示用户收藏
     */
    public void openMyCollection();

    /**
     * 展示缓存管理器
     */
    public void openCacheManager();

    /**
     * 展示反馈界面
     */
    public void openFeedback();

    /**
     * 展示功能展示条目
     *
     * @param items 条目
     */
    public void showFunctionItems(List<MyFunctionItem> items);
}
