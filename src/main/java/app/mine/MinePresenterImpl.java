/*
 * Controller for the mine page: builds the function grid items, fetches fresh user info from the
 * API, and maps grid clicks to the view's navigation methods. init must run after the view is
 * bound, because it pushes items to the view and may start a request whose result refreshes the
 * view on the main thread. User data lives in UserManager: the network result is written there on
 * the IO thread before the view reads it back. Requests are tracked in destroyDisposables and
 * cancelled by onDestroy.
 */
package app.mine;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.MyFunctionType;
import com.android.tvremoteime.manager.DownloadInfoStore;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.MyFunctionItem;
import com.android.tvremoteime.mode.result.UserInfoResult;

import app.playback.PlaybackCache;
import app.prefs.AppPreferences;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.util.Logger;
import app.util.StringUtils;

import io.reactivex.schedulers.Schedulers;

import api.ApiService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MinePresenterImpl implements MinePresenter {
    private MineView view;
    private final ApiService apiClient;
    private AppPreferences localStore;
    private CompositeDisposable pauseDisposables = new CompositeDisposable();
    private CompositeDisposable destroyDisposables = new CompositeDisposable();
    /**
     * This list is what the grid shows and also what onFunctionClick indexes by position, so both
     * depend on the same order.
     */
    private List<MyFunctionItem> functionItems = new ArrayList<>();

    // 初始化 View 和 Api 客户端
    public MinePresenterImpl(MineView view, ApiService apiService, AppPreferences localStore) {
        this.view = view;
        this.apiClient = apiService;
        view.setPresenter(this);
        this.localStore = localStore;
    }

    /**
     * 增加 RX 废弃操作符
     *
     * @param d 废弃操作符
     */
    private void addDisposable(Disposable d) {
        // Every loadUserInfo subscription lands here, so onDestroy cancels an in-flight request
        // while onPause does not.
        destroyDisposables.add(d);
    }

    /**
     * 打印日志
     */
    private void logDebug(Object... messages) {
        Logger.logArgs(getClass().getSimpleName(), messages);
    }


    /**
     * 加载用户数据
     */
    private void loadUserInfo() {
        // Guests skip the request, and the view keeps its logged-out display.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }

        // doOnNext saves the result to UserManager on the IO thread before observeOn moves
        // delivery to the main thread, so refreshUserInfo already reads the updated user.
        apiClient.getUserInfo()
                .subscribeOn(Schedulers.io())
                .doOnNext(MinePresenterImpl::saveUserInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<UserInfoResult>>() {
                    /**
                     * 设置响应监听处理器
                     */
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    /**
                     * 处理成功任务：刷新页面用户数据
                     */
                    @Override
                    public void onNext(BaseResult<UserInfoResult> result) {
                        // The view refreshes only when hasSuccessData accepts the result; errors
                        // just print a stack trace and leave the current display.
                        if (StringUtils.hasSuccessData(result)) {
                            view.refreshUserInfo();
                        }
                    }

                    /**
                     * 抛出异常
                     */
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载功能条目
     */
    private void loadFunctionItems() {
        // Items follow MyFunctionType declaration order, which becomes both the grid order and the
        // click positions.
        MyFunctionType[] types = MyFunctionType.values();
        for (MyFunctionType type : types) {
            switch (type) {
                case CustomerService:
                    // 在线客服地址为空时不显示该条目
                    String customerServiceSystem = MyApplication.getAppConfig().customerServiceSystem;
                    boolean isEmpty = StringUtils.isEmptyText(customerServiceSystem);

                    if (!isEmpty) {
                        functionItems.add(new MyFunctionItem(type));
                    }
                    break;
                default:
                    functionItems.add(new MyFunctionItem(type));
            }
        }

        // The list is appended to, not cleared, before it is handed to the view.
        view.showFunctionItems(functionItems);
    }

    /**
     * 响应功能条目点击事件
     *
     * @param position 位置
     */
    @Override
    public void onFunctionClick(int position) {
        // Taps are dropped while the view reports click throttling, and positions outside
        // functionItems are ignored.
        if (view.isClickThrottled()) {
            return;
        }
        if (!StringUtils.isValidIndex(position, functionItems)) {
            return;
        }

        MyFunctionItem item = functionItems.get(position);
        switch (item.getType()) {
            case Cache:
                view.openCacheManager();
                break;
            case Feedback:
                view.openFeedback();
                break;
            case Setting:
                view.openSettings();
                break;
            case Collection:
                view.openMyCollection();
                break;
            case History:
                view.openPlayHistory();
                break;
            case CustomerService:
                openCustomerService();
                break;
        }
    }

    /**
     * 打开 在线客服网页
     */
    private void openCustomerService() {
        String userNumber = "";

        if (UserManager.getInstance().isLoggedIn()) {
            userNumber = UserManager.getInstance().getUser().getUserId();
        } else {
            // Guests get a fixed visitor label followed by the stored download info in place of a
            // user id.
            userNumber = "游客" + DownloadInfoStore.getInstance().getDownloadInfo();
        }

        logDebug("intentToCustomerServiceView 1", MyApplication.getAppConfig().customerServiceSystem);
        // Every %s in the configured address is replaced with the user number; for example,
        // "chat?uid=%s" with user id 123 gives "chat?uid=123". A null configuration becomes an
        // empty string.
        String customerServiceSystem = StringUtils.emptyIfNull(MyApplication.getAppConfig().customerServiceSystem).replace("%s", userNumber);
        logDebug("intentToCustomerServiceView 2", customerServiceSystem);
        view.openWebPage(customerServiceSystem);
    }

    /**
     * 保存用户信息
     *
     * @param result 用户信息响应结果
     */
    private static void saveUserInfo(BaseResult result) {
        // Runs on the IO thread through doOnNext; the data is stored only for an accepted result
        // and is cast from the raw BaseResult to UserInfoResult.
        if (StringUtils.hasSuccessData(result)) {
            UserManager.getInstance().updateUserInfo((UserInfoResult) result.getData());
        }
    }


    /**
     * 页面暂停
     */
    @Override
    public void onPause() {
        pauseDisposables.clear();
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        destroyDisposables.clear();

    }

    /**
     * 在 onResume() 事件，重新载入用户信息显示
     */
    @Override
    public void onResume() {
        // Only redraws from the cached UserManager data; it does not refetch from the server.
        notifyUserInfoChanged();
    }

    @Override
    public boolean isLoggedIn() {
        return UserManager.getInstance().isLoggedIn();
    }

    @Override
    public void init() {
        // Grid items are pushed synchronously, before the user info request starts.
        loadFunctionItems();
        loadUserInfo();
    }

    /**
     * 刷新用户信息显示
     */
    public void notifyUserInfoChanged() {
        view.refreshUserInfo();
    }

    @Override
    public void onVisibilityChanged(boolean hidden) {
        if (hidden) {
            return;
        }

        // When the page becomes visible with PlaybackCache.scrubbing set elsewhere, the flag is
        // reset and user info is refetched; otherwise the cached data is simply redrawn.
        if (PlaybackCache.scrubbing) {
            PlaybackCache.scrubbing = false;
            loadUserInfo();

        } else {
            view.refreshUserInfo();
        }
    }


}
