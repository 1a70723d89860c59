/*
 * Controller contract for the mine page: setup, grid clicks, visibility changes and login status
 * queries.
 */
package app.mine;

import base.BasePresenter;

public interface MinePresenter extends BasePresenter {
    public void init();

    public void onFunctionClick(int position);

    public void onVisibilityChanged(boolean hidden);


    /**
     * 获取登陆状态
     * @return 是否已登录
     */
    public boolean isLoggedIn();
}
