/*
 * Mine page fragment that shows either a logged-in or a logged-out user panel, the daily play and
 * cache allowances, and a three-column grid of function shortcuts. onViewCreated builds
 * MinePresenterImpl, binds the views and calls init, which fills the grid and may refresh user
 * info; lifecycle callbacks are forwarded to that controller. The controller calls back through
 * MineView to redraw user data held by UserManager and to open other screens. Screens that need an
 * account check isLoggedIn first and otherwise open the login page with an empty phone and area
 * code 86, mostly with a toast.
 */
package app.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MyFunctionAdapter;
import app.dialog.DebouncedClickListener;
import app.prefs.AppPreferences;
import ad.playback.PosterLoader;
import app.util.StringUtils;
import app.util.WebPageLauncher;
import com.hjq.toast.ToastUtils;

import base.BaseFragment;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.MyFunctionItem;
import com.android.tvremoteime.mode.request.FeedbackRequest;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.ui.activity.BasicInfoEditActivity;
import com.android.tvremoteime.ui.cachemanager.CacheManagerActivity;
import com.android.tvremoteime.ui.colloction.MyCollectionActivity;
import com.android.tvremoteime.ui.feedbackcategory.FeedbackCategoryActivity;
import com.android.tvremoteime.ui.invitecenter.InviteCenterActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.login.bypassword.Login2ByPasswordActivity;
import com.android.tvremoteime.ui.playhistory.PlayHistoryActivity;
import com.android.tvremoteime.ui.setting.SettingActivity;
import com.yiqikan.tv.mobile.R;

import api.ApiService;

import app.network.ApiClient;

import java.util.List;

public class MineFragment extends BaseFragment implements MineView {
    /**
     * Null until onViewCreated runs initPresenter; the forwarding lifecycle methods below rely on
     * Android calling onViewCreated before onResume, onPause, onHiddenChanged and onDestroyView.
     */
    private MinePresenter presenter;
    private String argument1;
    private String argument2;

    private ConstraintLayout logoutAllLayout;
    private ConstraintLayout logoutInfoLayout;
    private ImageView logoutHeadImage;
    private TextView logoutNameText;

    private ConstraintLayout watchCountLogoutParentLayout;
    private ConstraintLayout watchCountLogoutLayout;
    private TextView watchCountLogoutUpdateTagText;
    private ConstraintLayout cacheCountLogoutLayout;
    private TextView cacheCountLogoutValueText;
    private TextView cacheCountLogoutNameText;
    private ConstraintLayout playCountLogoutLayout;
    private TextView playCountLogoutValueText;
    private TextView playCountLogoutNameText;

    private ConstraintLayout loginAllLayout;
    private ConstraintLayout loginBackgroundLayout;
    private ImageView loginBackgroundImage;
    private ConstraintLayout loginInfoLayout;
    private ImageView loginHeadImage;
    private TextView loginNameText;
    private ImageView loginLevelImage;
    private TextView loginAccountText;
    private TextView loginInviteCodeText;
    private ConstraintLayout beansLayout;
    private ImageView beansImage;
    private TextView beansValueText;
    private TextView levelUpTipsText;
    private TextView beansInviteNowText;
    private ConstraintLayout watchCountLoginLayout;
    private ConstraintLayout cacheCountLoginLayout;
    private ImageView cacheCountLoginImage;
    private TextView cacheCountLoginValueText;
    private TextView cacheCountLoginNameText;
    private ConstraintLayout playCountLoginLayout;
    private ImageView playCountLoginImage;
    private TextView playCountLoginValueText;
    private TextView playCountLoginNameText;
    private ConstraintLayout shareImageLayout;

    private TextView functionTitleText;
    private RecyclerView functionRecyclerView;
    /**
     * Created in setupFunctionList; it receives the controller's function items through
     * showFunctionItems, and its positions are passed back to onFunctionClick.
     */
    private MyFunctionAdapter functionAdapter;

    /**
     * Implemented by a host activity that can open a drawer; the share button uses it for
     * logged-in users, and hosts without it make that button do nothing.
     */
    public interface DrawerHost {
        void openDrawer();
    }

    /**
     * Fragment 创建
     * @param savedInstanceState If the fragment is being re-created from
     * a previous saved state, this is the state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argument1 = getArguments().getString("param1");
            argument2 = getArguments().getString("param2");

        }
    }

    /**
     * 绑定布局
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return 页面布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    /**
     * Fragment 失效
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the controller's destroy-scoped requests, so a pending user info response no
        // longer reaches refreshUserInfo once this layout is gone.
        presenter.onDestroy();
    }

    /**
     * Hidden 变化
     * @param hidden True if the fragment is now hidden, false if
     * it is not visible
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is passed as is; the controller acts only when hidden is false, either
        // refetching or redrawing the user panel.
        presenter.onVisibilityChanged(hidden);
    }

    /**
     * Fragment 暂停时调用
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    /**
     * Fragment 在前台时调用
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each resume makes the controller redraw the user panel from the cached user, without a
        // network call.
        presenter.onResume();
    }
    
    /**
     * This is called immediately after onCreateView() has returned, and
     * before any saved state has been restored.
     *
     * @param view               The View returned by onCreateView().
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initPresenter comes first so presenter is non-null for everything after it; bindViews
        // must finish before init, because init pushes items into functionAdapter and may call
        // refreshUserInfo, which touches the bound views.
        initPresenter();
        bindViews(view);

        presenter.init();
    }

    /**
     * 初始化公共方法
     */
    private void initPresenter() {
        // The controller's constructor calls setPresenter on this fragment, so the field ends up
        // assigned twice with the same object; a fresh ApiService and AppPreferences are built
        // each time the view is created.
        presenter = new MinePresenterImpl(
                this,
                new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)),
                new AppPreferences(getContext())
        );
    }

    /**
     * 初始化 View
     */
    private void bindViews(View view) {
        logoutAllLayout = view.findViewById(R.id.layout_user_info_unlogin_all);
        logoutInfoLayout = view.findViewById(R.id.layout_user_info_unlogin);
        logoutHeadImage = view.findViewById(R.id.iv_head);
        logoutNameText = view.findViewById(R.id.tv_name);

        // Logged-out allowance views; refreshUserInfo writes zeros or the limited-time-free text
        // into them and picks the background of watchCountLogoutLayout.
        watchCountLogoutParentLayout = view.findViewById(R.id.layout_watch_count_unlogin_parent);
        watchCountLogoutLayout = view.findViewById(R.id.layout_watch_count_unlogin);
        watchCountLogoutUpdateTagText = view.findViewById(R.id.watch_count_unlogin_update_tag);
        cacheCountLogoutLayout = view.findViewById(R.id.layout_watch_count_unlogin_cache);
        cacheCountLogoutValueText = view.findViewById(R.id.watch_count_unlogin_cache_value);
        cacheCountLogoutNameText = view.findViewById(R.id.watch_count_unlogin_cache_name);
        playCountLogoutLayout = view.findViewById(R.id.layout_watch_count_unlogin_watch);
        playCountLogoutValueText = view.findViewById(R.id.watch_count_unlogin_watch_value);
        playCountLogoutNameText = view.findViewById(R.id.watch_count_unlogin_watch_name);

        loginAllLayout = view.findViewById(R.id.layout_user_info_login_all);
        loginBackgroundLayout = view.findViewById(R.id.layout_user_info_login_all_background);
        loginBackgroundImage = view.findViewById(R.id.user_info_login_all_background);
        loginInfoLayout = view.findViewById(R.id.layout_user_info_login);
        loginHeadImage = view.findViewById(R.id.user_info_login_head);
        loginNameText = view.findViewById(R.id.user_info_login_name);
        loginLevelImage = view.findViewById(R.id.user_info_login_level);
        loginAccountText = view.findViewById(R.id.user_info_login_account);
        loginInviteCodeText = view.findViewById(R.id.user_info_login_invite_code);

        beansLayout = view.findViewById(R.id.layout_user_info_beans);
        beansImage = view.findViewById(R.id.user_info_beans_image);
        beansValueText = view.findViewById(R.id.user_info_beans_value);
        levelUpTipsText = view.findViewById(R.id.user_login_up_level_tips);
        beansInviteNowText = view.findViewById(R.id.user_info_beans_invite_now);

        watchCountLoginLayout = view.findViewById(R.id.layout_watch_count_login);

        cacheCountLoginLayout = view.findViewById(R.id.layout_watch_count_login_cache);
        cacheCountLoginImage = view.findViewById(R.id.watch_count_login_cache_image);
        cacheCountLoginValueText = view.findViewById(R.id.watch_count_login_cache_value);
        cacheCountLoginNameText = view.findViewById(R.id.watch_count_login_cache_name);

        playCountLoginLayout = view.findViewById(R.id.layout_watch_count_login_watch);
        playCountLoginImage = view.findViewById(R.id.watch_count_login_watch_image);
        playCountLoginValueText = view.findViewById(R.id.watch_count_login_watch_value);
        playCountLoginNameText = view.findViewById(R.id.watch_count_login_watch_name);
        shareImageLayout = view.findViewById(R.id.layout_share_image);

        functionTitleText = view.findViewById(R.id.function_title);
        functionRecyclerView = view.findViewById(R.id.function_RecyclerView);

        // Must run after functionRecyclerView is found, since it attaches the layout manager and
        // adapter to that view.
        setupFunctionList();

        beansInviteNowText.setOnClickListener(new DebouncedClickListener(this::onInviteNowClicked));
        shareImageLayout.setOnClickListener(new DebouncedClickListener(this::onShareImageClicked));
        // Both info panels lead to openUserInfo, which decides by login state whether to edit the
        // profile or open login.
        logoutInfoLayout.setOnClickListener(new DebouncedClickListener(this::onLogoutInfoClicked));
        loginInfoLayout.setOnClickListener(new DebouncedClickListener(this::onLoginInfoClicked));
    }

    private void setupFunctionList() {
        functionAdapter = new MyFunctionAdapter();
        // Three columns: adapter position n lands in row n / 3, column n % 3; for example, item 4
        // sits in row 1, column 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        functionRecyclerView.setLayoutManager(layoutManager);
        functionRecyclerView.setAdapter(functionAdapter);

        functionAdapter.setListener(new MyFunctionAdapter.OnFunctionClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter position indexes the controller's functionItems directly, because
                // the adapter was given that same ordered list.
                presenter.onFunctionClick(position);
            }
        });
    }

    private void onInviteNowClicked(View view) {
        openInviteCenter();
    }

    private void openInviteCenter() {
        // Only logged-in users reach the invite center; guests are sent to login and shown a
        // toast.
        if (presenter.isLoggedIn()) {
            InviteCenterActivity.start(getContext());
            return;
        }

        openLoginPage("", "86");
        ToastUtils.show(R.string.please_login_first);
    }

    /**
     * Reached only through openUserInfo after the login check.
     */
    private void openBasicInfoEdit() {
        startActivity(new Intent(getContext(), BasicInfoEditActivity.class));
    }

    private void onShareImageClicked(View view) {
        shareIfLoggedIn();
    }

    private void onLogoutInfoClicked(View view) {
        openUserInfo();
    }

    private void onLoginInfoClicked(View view) {
        openUserInfo();
    }

    /**
     * 设置等级 图标
     *
     * @param level 等级
     */
    private void setLevelIcon(int level) {
        // getContext is null once the fragment is detached; returning early avoids resolving a
        // drawable without a theme.
        Context context = getContext();
        if (context == null) {
            return;
        }

        int defaultIconRes = R.drawable.ic_user_info_login_level;
        // Levels 0 to 5 map to their own icons; any other value, for example -1 or 6, keeps the
        // generic level icon.
        switch (level) {
            case 0:
                defaultIconRes = R.drawable.ic_user_info_login_level_0;
                break;
            case 1:
                defaultIconRes = R.drawable.ic_user_info_login_level_1;
                break;
            case 2:
                defaultIconRes = R.drawable.ic_user_info_login_level_2;
                break;
            case 3:
                defaultIconRes = R.drawable.ic_user_info_login_level_3;
                break;
            case 4:
                defaultIconRes = R.drawable.ic_user_info_login_level_4;
                break;
            case 5:
                defaultIconRes = R.drawable.ic_user_info_login_level_5;
                break;
            default:
                break;
        }

        View resolvedView = loginLevelImage;
        // The icon is applied as the view's background, not as its image source.
        resolvedView.setBackground(
                ResourcesCompat.getDrawable(getResources(),
                        defaultIconRes,
                        context.getTheme())
        );
    }

    /**
     * Tapping either info panel: logged-in users edit their profile, while guests go to login
     * without the toast that the other gated actions show.
     */
    private void openUserInfo() {
        if (presenter.isLoggedIn()) {
            openBasicInfoEdit();
        } else {
            openLoginPage("", "86");
        }
    }

    /**
     * Does nothing when detached or when the host activity does not implement DrawerHost.
     */
    private void openDrawer() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof DrawerHost) {
            ((DrawerHost) (requireActivity())).openDrawer();
        }
    }

    /**
     * Logged-in users get the host's drawer; guests go to login with a toast.
     */
    private void shareIfLoggedIn() {
        if (presenter.isLoggedIn()) {
            openDrawer();
            return;
        }

        openLoginPage("", "86");
        ToastUtils.show(R.string.please_login_first);
    }

    /**
     * 展示设置
     */
    @Override
    public void openSettings() {
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    /**
     * 展示历史
     */
    @Override
    public void openPlayHistory() {
        // Same login gate as openMyCollection: guests get the login page plus a toast.
        if (presenter.isLoggedIn()) {
            PlayHistoryActivity.start(getActivity());
        } else {
            openLoginPage("", "86");
            ToastUtils.show(R.string.please_login_first);
        }
    }

    /**
     * 展示 Web 页面
     */
    @Override
    public void openWebPage(String url)
    {
        WebPageLauncher.open(getContext(), url);
    }

    /**
     * 刷新用户的显示
     */
    @Override
    public void refreshUserInfo() {
        // Shows exactly one of the two panels; the logged-in panel is filled from UserManager's
        // cached user, which loadUserInfo updates before calling here.
        boolean isLogin = presenter.isLoggedIn();

        if (isLogin) {
            loginAllLayout.setVisibility(View.VISIBLE);
            logoutAllLayout.setVisibility(View.GONE);
            PosterLoader.loadAvatar(loginHeadImage, StringUtils.trimToString(UserManager.getInstance().getUser().getHeadRemotePath()));
            loginNameText.setText(StringUtils.trimToString(UserManager.getInstance().getUser().getNickName()));
            loginAccountText.setText(getString(R.string.account_tg, StringUtils.trimToString(UserManager.getInstance().getUser().getUserId())));
            setLevelIcon(UserManager.getInstance().getUser().getLevel());
            loginInviteCodeText.setText(getString(R.string.user_login_invite_code, StringUtils.emptyIfNull(UserManager.getInstance().getUser().getInviteCode())));
            beansValueText.setText(getString(R.string.user_login_golden_beans_text, UserManager.getInstance().getUser().getPoints()));
            levelUpTipsText.setText(getString(R.string.user_login_up_level_tips, (UserManager.getInstance().getUser().getInviteLevelCount())));

            // Allowance text is formatted as remaining then limit; for example, a cache surplus of
            // 3 and a limit of 10 are passed as (3, 10) to watch_remaining_count.
            cacheCountLoginValueText.setText(getString(R.string.watch_remaining_count, UserManager.getInstance().getUser().getEverydayCacheSurplus(),((UserManager.getInstance().getUser().getEverydayCacheLimit()))));
            playCountLoginValueText.setText(getString(R.string.watch_remaining_count, UserManager.getInstance().getUser().getEverydayPlaySurplus(),(UserManager.getInstance().getUser().getEverydayPlayLimit())));
        } else {
            loginAllLayout.setVisibility(View.GONE);
            logoutAllLayout.setVisibility(View.VISIBLE);
            // Guests see zero for both allowances unless the limited-time-free override below
            // replaces them.
            cacheCountLogoutValueText.setText(getString(R.string.watch_remaining_count, 0, 0));
            playCountLogoutValueText.setText(getString(R.string.watch_remaining_count,0, 0));
            // The free background variant is chosen when guest viewing is not disabled, the same
            // condition that triggers the override below.
            watchCountLogoutLayout.setBackground(ResourcesCompat.getDrawable(getResources(), !MovieCacheManager2.getInstance().isGuestViewDisabled() ? R.drawable.ic_layout_watch_count_unlogin_background_free : R.drawable.ic_layout_watch_count_unlogin_background, getContext().getTheme()));
        }

        // Runs after either branch, so the free text overrides the counts in both panels; cache
        // text is overridden only when guest caching is also enabled. For example, with viewing
        // enabled and caching disabled, play shows the free text and cache keeps its count.
        if (!MovieCacheManager2.getInstance().isGuestViewDisabled()) {
            playCountLogoutValueText.setText(R.string.free_for_a_limited_time);
            playCountLoginValueText.setText(R.string.free_for_a_limited_time);
            if (!MovieCacheManager2.getInstance().isGuestCacheDisabled()) {
                cacheCountLogoutValueText.setText(R.string.free_for_a_limited_time);
                cacheCountLoginValueText.setText(R.string.free_for_a_limited_time);
            }
        }
    }

    /**
     * 设置 Presenter 到 视图上
     */
    @Override
    public void setPresenter(MinePresenter presenter) {
        // Called from MinePresenterImpl's constructor during initPresenter.
        this.presenter = presenter;
    }

    /**
     * 展示我的收藏
     */
    @Override
    public void openMyCollection() {
        if (presenter.isLoggedIn()) {
            MyCollectionActivity.start(getActivity());
        } else {
            openLoginPage("", "86");
            ToastUtils.show(R.string.please_login_first);
        }
    }

    /**
     * 展示缓存管理
     */
    @Override
    public void openCacheManager() {
        // With guest viewing enabled the cache manager opens for anyone; otherwise it requires
        // login.
        if (!MovieCacheManager2.getInstance().isGuestViewDisabled()) {
            CacheManagerActivity.launch(getContext());
            return;
        }
        boolean isLogin = presenter.isLoggedIn();
        if (isLogin) {
            CacheManagerActivity.launch(getContext());
        } else {
            openLoginPage("", "86");
            ToastUtils.show(R.string.please_login_first);
        }
    }

    private void openLoginPage(String phone, String areaCode) {
        Intent intent = new Intent();
        // When Login2Activity.loginInProgress is set, the password login screen opens instead of
        // the standard one.
        intent.setClass(getContext(), Login2Activity.loginInProgress ? Login2ByPasswordActivity.class : Login2Activity.class);
        // Phone and area code travel as a SendPhoneCode extra under intent_SendPhoneCode; every
        // caller in this class passes an empty phone and area code 86.
        SendPhoneCode sendPhoneCodeRequest = new SendPhoneCode();
        sendPhoneCodeRequest.setAreaCode(areaCode);
        sendPhoneCodeRequest.setPhone(phone);
        intent.putExtra("intent_SendPhoneCode", sendPhoneCodeRequest);
        startActivity(intent);
    }

    /**
     * 展示反馈界面
     */
    @Override
    public void openFeedback() {
        // Opens feedback with a new, empty FeedbackRequest.
        FeedbackCategoryActivity.start(getActivity(), new FeedbackRequest());
    }

    /**
     * 展示功能展示条目
     *
     * @param items 条目
     */
    @Override
    public void showFunctionItems(List<MyFunctionItem> items) {
        functionAdapter.setItems(items);
        // Redraws every grid cell after the new list is set.
        functionAdapter.notifyDataSetChanged();
    }
}
