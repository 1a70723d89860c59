/*
 * Runs the main screen: a bottom bar of five tabs, each backed by a fragment in main_content that
 * is created once and then hidden rather than removed when another tab is chosen. Every tab change
 * goes through selectTab, which repaints the bar and then calls switchTabFragment to hide all
 * tagged fragments and show or add the chosen one. onCreate wires the singleton update, notice and
 * ad managers, builds a MainPresenter, and registers a receiver that uploads due error logs when
 * the network returns and closes the activity on a FINISH_MAIN broadcast. User and login state are
 * read at start and refreshed on user-change events.
 */
package com.android.tvremoteime.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.MainBottomTabType;
import com.android.tvremoteime.manager.AppUpdateManager;
import com.android.tvremoteime.manager.ErrorLogManager;
import com.android.tvremoteime.manager.InterstitialAdManager;
import com.android.tvremoteime.manager.MovieCacheManager;
import com.android.tvremoteime.manager.PlayHistoryManager;
import com.android.tvremoteime.manager.PublishNoticeManager;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.LsatPlayItem;
import com.android.tvremoteime.mode.db.User;
import com.android.tvremoteime.mode.request.SendPhoneCode;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.login.bypassword.Login2ByPasswordActivity;
import com.android.tvremoteime.ui.play.detail.channel.ChannelPlayDetailActivity;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.android.tvremoteime.ui.play.detail.sport.sport2.Sport2PlayDetailActivity;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.yiqikan.tv.mobile.R;

import api.ApiService;
import channels.ChannelFragment;
import app.common.EventCenter;
import app.playback.PlayerConfig;
import app.dialog.DebouncedClickListener;
import app.dialog.IosStyleAlertDialog;
import movie.home.MovieHomeFragment;
import app.listener.ControlOverlay;
import app.listener.InfoOverlay;
import app.listener.PlayerOverlay;
import app.mine.MineFragment;
import mvp.MainPresenter;
import mvp.MainPresenterContract;
import mvp.MainView;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.movie.recommend.RecommendFragment;
import router.AppRouter;
import share.ShareFragment;
import dialog.ShareBottomSheet;
import app.home.sport.SportFragment;
import com.hjq.toast.ToastUtils;
import app.util.StringUtils;

import shield.core.boot.SecurityInitializer;
import androidx.fragment.app.DialogFragment;

public class TVMainActivity extends BaseLoginLoadingActivity
        implements EventCenter.Listener, MainView
        , ChannelFragment.FragmentHost
        , MovieHomeFragment.MovieHomeHost
        , ShareFragment.ShareListener
        , MineFragment.DrawerHost
        , SportFragment.Host
        , RecommendFragment.RecommendFragmentHost

{
    /**
     * Opens the main screen from any Context; a non-activity context would need the new-task flag,
     * which is not set here.
     */
    public static void start(Context c) {
        c.startActivity(new Intent(c, TVMainActivity.class));
    }

    /**
     * Set in initPresenter and replaceable through setPresenter; onResume, onStop and onDestroy
     * call it without a null check, so initPresenter must have run first.
     */
    private MainPresenterContract presenter;
    private RelativeLayout playRecordLayout;
    private TextView playRecordText;
    private TextView continuePlayingText;
    private ImageView deleteIcon;
    /**
     * Both are read by the connectivity receiver. They are loaded in initData and refreshed in
     * onEvent when the user changes.
     */
    public User user;
    public boolean loggedIn = false;
    private BottomSheetLayout bottomSheetLayout;
    private ShareBottomSheet shareDialog;

    /**
     * Handles two actions from one filter. A connectivity change may trigger an error-log upload,
     * and the app-internal FINISH_MAIN closes this screen.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }

            String action = intent.getAction();
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    boolean isConnected = false;
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // If the service is unavailable, isConnected stays false and nothing is
                    // uploaded.
                    if(cm!=null) {
                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                    }

                    // Uploads only when the network is up and a restored, logged-in user exists;
                    // uploadIfDue decides whether an upload is actually due.
                    if (isConnected && user != null && loggedIn) {
                        ErrorLogManager.getInstance().uploadIfDue();
                    }
                    break;
                case "FINISH_MAIN":
                    // Sent by UserCheckedActivity when the session is over and login opens.
                    finish();
                    break;
            }
        }
    };

    private ConstraintLayout bottomLayout;
    //    底部tab
    private ConstraintLayout layoutHome;
    private ConstraintLayout layoutSport;
    private ImageView layoutHomeImage;
    private TextView layoutHomeText;
    private ImageView layoutSportImage;
    private TextView layoutSportText;
    private ConstraintLayout layoutTv;
    private ImageView layoutTvImage;
    private TextView layoutTvText;

    private ConstraintLayout layoutShare;
    private ImageView layoutShareImage;
    private TextView layoutShareText;

    private ConstraintLayout layoutMe;
    private ImageView layoutMyImage;
    private TextView layoutMyText;

    private MovieHomeFragment mainFragment;
    private ChannelFragment channelFragment;
    private ShareFragment shareFragment;
    private MineFragment myFragment;
    private SportFragment sportFragment;

    /**
     * Three separate guards. selectedTab skips repainting the same tab, lastTab skips a redundant
     * fragment switch, and fragmentTab stops switchTabFragment from hiding and re-showing the
     * fragment already on screen.
     */
    private MainBottomTabType selectedTab = null;
    private MainBottomTabType lastTab = null;
    private MainBottomTabType fragmentTab = null;

    /**
     * These three callbacks form a chain. The AppUpdateManager dialog hides, then notices reload;
     * the notice view hides, then the interstitial ad loads; the ad hides, then the presenter is
     * told.
     */
    private ControlOverlay adHideListener = new ControlOverlay() {
        @Override
        public void hide() {
            // loadding dialog被隐藏后收到回调
            PublishNoticeManager.getInstance().reload();
        }
    };
    /**
     * Second link of the chain; it is handed to PublishNoticeManager in registerListeners.
     */
    private InfoOverlay popupHideListener = new InfoOverlay() {
        @Override
        public void hide() {
            InterstitialAdManager.getInstance().loadInterstitialAd();
        }
    };
    /**
     * Last link; it is handed to InterstitialAdManager in registerListeners.
     */
    private PlayerOverlay interstitialAdListener = new PlayerOverlay() {
        @Override
        public void hide() {
            logDebug("interstitialAdDialogListener hide");
            if (presenter != null) {
                presenter.onAdDialogHidden();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SecurityInitializer.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvmain);
        // Order matters: initData registers the manager callbacks, initViews binds the fields that
        // selectTab and showPlayRecord use, and the presenter is built only once those views
        // exist.
        initData();
        initViews();
        initPresenter();
        registerNetworkReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the singletons attached in registerListeners so they drop this activity.
        AppUpdateManager.getInstance().release();
        PublishNoticeManager.getInstance().release();
        InterstitialAdManager.getInstance().release();
        EventCenter.getInstance().removeListener(this, EventCenter.EVENT_USER_CHANGED);
        // Pairs with registerNetworkReceiver in onCreate; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(connectivityReceiver);
        presenter.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void openDrawer() {
        // Goes straight to the Share tab without the login check that openShareTab applies.
        selectTab(MainBottomTabType.Share);
    }

    private void initData() {
        user = MyApplication.getUser();
        // The initial login state comes from restoring the saved session, while later updates in
        // onEvent use isLoggedIn.
        loggedIn = UserManager.getInstance().restoreSession();
        // 监听用戶變化事件
        EventCenter.getInstance().addListener(this, EventCenter.EVENT_USER_CHANGED);
        // 錯誤日誌上傳使用
        ErrorLogManager.getInstance().setLogApi(new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)));
        if (user != null && loggedIn) {
            ErrorLogManager.getInstance().uploadIfDue();
        }
        // Runs on every creation of this screen, before any tab fragment exists.
        MovieCacheManager.getInstance().reloadCache();

        // Attaches the hide callbacks before any manager can show a dialog, so the update → notice
        // → ad chain is complete.
        registerListeners();
    }

    private void initPresenter() {
        // The presenter gets its own ApiService and ApiClient, separate from the error-log one but
        // pointed at the same apiUrl2.
        presenter = new MainPresenter(this
                , new ApiService(
                new ApiClient(
                        MyApplication.getAppConfig().apiUrl2
                )
        )
                , new AppPreferences(getActivity2())
        );
        presenter.start();

        PlayHistoryManager.getInstance().initApiService();
    }

    private void initViews() {
        //播放记录
        playRecordLayout = findViewById(R.id.rl_play_record);
        playRecordText = findViewById(R.id.tv_play_record);
        continuePlayingText = findViewById(R.id.tv_continue_playing);
        deleteIcon = findViewById(R.id.iv_delete);

        bottomLayout = findViewById(R.id.layout_bottom_all);

        layoutHome = findViewById(R.id.layout_home);
        layoutHomeImage = findViewById(R.id.layout_home_image);
        layoutHomeText = findViewById(R.id.layout_home_text);

        layoutSport = findViewById(R.id.layout_sport);
        layoutSportImage = findViewById(R.id.layout_sport_image);
        layoutSportText = findViewById(R.id.layout_sport_text);

        layoutTv = findViewById(R.id.layout_tv);
        layoutTvImage = findViewById(R.id.layout_tv_image);
        layoutTvText = findViewById(R.id.layout_tv_text);

        layoutShare = findViewById(R.id.layout_share);
        layoutShareImage = findViewById(R.id.layout_share_image);
        layoutShareText = findViewById(R.id.layout_share_text);

        layoutMe = findViewById(R.id.layout_me);
        layoutMyImage = findViewById(R.id.layout_my_image);
        layoutMyText = findViewById(R.id.layout_my_text);
        bottomSheetLayout = findViewById(R.id.share_bottomSheet);
        // The sheet wraps share_bottomSheet; onShare later fills it with a URL coming from the
        // share fragment.
        shareDialog = new ShareBottomSheet(this, bottomSheetLayout);

        this.layoutHome.setOnClickListener((v) -> this.onRecommendClick(v));
        this.layoutTv.setOnClickListener((v) -> this.onCctvClick(v));
        // Only the Share tab is debounced; because it may open a login screen, a double tap would
        // otherwise start it twice.
        this.layoutShare.setOnClickListener(new DebouncedClickListener((v) -> this.onShareClick(v)));
        this.layoutMe.setOnClickListener((v) -> this.onMeClick(v));
        this.layoutSport.setOnClickListener((v) -> this.onSportClick(v));

        // First selection: selectedTab and lastTab are both null, so the Recommend highlight is
        // applied and switchTabFragment hides any restored fragments before adding or showing the
        // home fragment.
        selectTab(MainBottomTabType.Recommend);
    }


    // 启动登录界面
    private void startLogin(String mobile, String areaCode) {
        Intent intent = new Intent();
        // While Login2Activity's static loginInProgress flag is set, the password screen opens
        // instead of the code screen. Either screen receives the phone number and area code as a
        // SendPhoneCode extra.
        intent.setClass(this, Login2Activity.loginInProgress
                ? Login2ByPasswordActivity.class
                : Login2Activity.class
        );
        SendPhoneCode sendPhoneCode = new SendPhoneCode();
        sendPhoneCode.setAreaCode(areaCode);
        sendPhoneCode.setPhone(mobile);
        intent.putExtra("intent_SendPhoneCode", sendPhoneCode);
        startActivity(intent);
    }

    private void switchTabFragment(MainBottomTabType fragmentTab) {
        // A null tab never returns early here, so it falls through to showTabFragment.
        if (fragmentTab != null && fragmentTab == this.fragmentTab) {
            return;
        }

        // Hides every tagged fragment first, so only the one that showTabFragment shows stays
        // visible.
        clearFragments();
        showTabFragment(fragmentTab);
        this.fragmentTab = fragmentTab;
    }

    private void onRecommendClick(View v) {
        // 首页
        selectTab(MainBottomTabType.Recommend);
    }

    private void onCctvClick(View v) {
        // 频道列表
        selectTab(MainBottomTabType.CCTV);
    }

    private void onShareClick(View v) {
        openShareTab();
    }


    private void onMeClick(View v) {
        selectTab(MainBottomTabType.Me);
    }

    private void openShareTab() {
        // A logged-out user gets the login screen with an empty phone and the fixed area code,
        // plus a toast; the tab stays unchanged.
        if (UserManager.getInstance().isLoggedIn()) {
            selectTab(MainBottomTabType.Share);
        } else {
            startLogin("", "86");
            ToastUtils.show(R.string.please_login_first);
        }
    }

    private void onSportClick(View v) {
        selectTab(MainBottomTabType.Sport);
    }

    private void onPlayRecordClick(View v) {
        // Logs only; tapping the banner body does not open anything.
        logDebug("");
    }

    private void onCloseRecordClick(View v) {
        playRecordLayout.setVisibility(View.GONE);
    }

    private void onContinuePlayClick(LsatPlayItem item, View v) {
        // Priority is movie id, then sport id, and finally the channel station number when both
        // ids are empty.
        if (!StringUtils.isEmptyText(item.getMovieId())) {
            MoviePlayDetailActivity.start(TVMainActivity.this, item.getMovieId());
        } else if (!StringUtils.isEmptyText(item.getSportId())) {
            Sport2PlayDetailActivity.start(TVMainActivity.this, item.getSportId());
        } else {
            ChannelPlayDetailActivity.start(TVMainActivity.this
                    , item.getStationNumber());
        }
    }

    /**
     * Each tag here must match the one used in showTabFragment, or that fragment would stay
     * visible next to the new one.
     */
    private void removeAllFragments() {
        removeFragment("mainFragmentTag");
        removeFragment("channelFragmentTag");
        removeFragment("mainShareFragmentTag");
        removeFragment("myFragmentTag");
        removeFragment("sportFragmentTag");
    }

    private void removeFragment(String tag) {
        // An empty tag is ignored, and a tag with no fragment yet, such as a tab never opened, is
        // skipped.
        if (StringUtils.isEmptyText(tag)) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Hidden, not removed: showTabFragment shows the kept fragment again without adding it.
            transaction.hide(fragment);
            transaction.commit();
        }
    }

    /**
     * 注册广播
     */
    private void registerNetworkReceiver() {
        // RECEIVER_NOT_EXPORTED stops other apps from sending FINISH_MAIN, while system
        // connectivity broadcasts still arrive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("FINISH_MAIN");
        //注册广播: 注册监听网络连接的设置
        ContextCompat.registerReceiver(this, connectivityReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onShare(String url) {
        // Callback from ShareFragment; it opens the bottom sheet for the given URL.
        shareDialog.showShareSheet(url);
    }

    /**
     * For each tab the cached field is tried first, then the fragment manager by tag (which covers
     * fragments restored after recreation), and only then a new instance is added. Everything,
     * including show, goes into one commit.
     */
    public void showTabFragment(MainBottomTabType fragmentTab) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        switch (fragmentTab) {
            case Recommend:
                if (mainFragment == null) {
                    // After recreation the field is null but the manager may still hold the old
                    // fragment, so reusing it by tag avoids adding a duplicate.
                    mainFragment = (MovieHomeFragment) getSupportFragmentManager().findFragmentByTag("mainFragmentTag");
                }
                if (mainFragment == null) {
                    mainFragment = MovieHomeFragment.newInstance();
                    transaction.add(R.id.main_content, mainFragment, "mainFragmentTag");
                }
                transaction.show(mainFragment);
                break;
            case CCTV:
                if (channelFragment == null) {
                    channelFragment = (ChannelFragment) getSupportFragmentManager().findFragmentByTag("channelFragmentTag");
                }
                if (channelFragment == null) {
                    channelFragment = new ChannelFragment();
                    transaction.add(R.id.main_content, channelFragment, "channelFragmentTag");
                }
                transaction.show(channelFragment);
                break;
            case Share:
                if (shareFragment == null) {
                    shareFragment = (ShareFragment) getSupportFragmentManager().findFragmentByTag("mainShareFragmentTag");
                }
                if (shareFragment == null) {
                    shareFragment = ShareFragment.newInstance();
                    transaction.add(R.id.main_content, shareFragment, "mainShareFragmentTag");
                }
                transaction.show(shareFragment);
                break;
            case Me:
                if (myFragment == null) {
                    myFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("myFragmentTag");
                }
                if (myFragment == null) {
                    myFragment = new MineFragment();
                    transaction.add(R.id.main_content, myFragment, "myFragmentTag");
                }
                transaction.show(myFragment);
                break;
            case Sport:
                if (sportFragment == null) {
                    sportFragment = (SportFragment) getSupportFragmentManager().findFragmentByTag("sportFragmentTag");
                }
                if (sportFragment == null) {
                    sportFragment = SportFragment.newInstance();
                    transaction.add(R.id.main_content, sportFragment, "sportFragmentTag");
                }
                transaction.show(sportFragment);
                break;
        }
        // A plain commit, which throws if it runs after the activity state is saved.
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The default finish on back is replaced by a confirmation dialog.
        confirmExit();
    }

    public void confirmExit() {
        // On confirm, the activity finishes and then the application's exitApp runs; if the dialog
        // is dismissed, nothing happens.
        showConfirmDialog(
                getString(R.string.confirm_exit_from_app),
                new IosStyleAlertDialog.PositiveListener() {
                    @Override
                    public void
                    onPositiveClick(DialogFragment dialog) {
                        finish();
                        MyApplication.getInstance().exitApp();
                    }
                }
        );
    }

    /**
     * Sets only this tab's active look. It relies on selectTab first resetting all five tabs to
     * inactive.
     */
    public void setRecommendTabActive() {
        layoutHomeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_index_en));
        layoutHomeText.setTextColor(getResources().getColor(R.color.ornament_color_2));
    }

    public void setCctvTabActive() {
        layoutTvImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_movies_en));
        layoutTvText.setTextColor(getResources().getColor(R.color.ornament_color_2));
    }

    public void setMeTabActive() {
        layoutMyImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_my_en));
        layoutMyText.setTextColor(getResources().getColor(R.color.ornament_color_2));
    }

    public void setShareTabActive() {
        layoutShareImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_share_en));
        layoutShareText.setTextColor(getResources().getColor(R.color.ornament_color_2));
    }

    public void setSportTabActive() {
        layoutSportImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_main_sport_en));
        layoutSportText.setTextColor(getResources().getColor(R.color.ornament_color_2));
    }

    @Override
    public void onEvent(int eventCode, Object... event) {
        if(eventCode == EventCenter.EVENT_USER_CHANGED){
            user = MyApplication.getUser();
            // Uses isLoggedIn here, unlike initData, which restores the session.
            loggedIn = UserManager.getInstance().isLoggedIn();
        }
    }

    @Override
    public void onReload() {
        // Forwards to the sport fragment only once it has been created; otherwise the reload is
        // dropped.
        if (sportFragment != null) {
            sportFragment.reloadCurrent();
        }
    }

    public void selectTab(MainBottomTabType selectTab) {
        // A repeat tap on the current tab does nothing; the null check lets the very first call
        // through.
        if (selectedTab != null && selectTab == selectedTab) {
            return;
        }

        // Resets all five icons and labels to inactive so that exactly one tab looks active after
        // the switch below.
        layoutHomeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_index_no));
        layoutTvImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_movies_no));
        layoutShareImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_share_no));
        layoutMyImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_my_no));
        layoutSportImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_main_sport_not));

        layoutHomeText.setTextColor(getResources().getColor(R.color.text_content_level_1));
        layoutTvText.setTextColor(getResources().getColor(R.color.text_content_level_1));
        layoutShareText.setTextColor(getResources().getColor(R.color.text_content_level_1));
        layoutMyText.setTextColor(getResources().getColor(R.color.text_content_level_1));
        layoutSportText.setTextColor(getResources().getColor(R.color.text_content_level_1));

        switch (selectTab) {
            case Recommend:
                setRecommendTabActive();
                break;
            case CCTV:
                setCctvTabActive();
                break;
            case Share:
                setShareTabActive();
                break;
            case Me:
                setMeTabActive();
                break;
            case Sport:
                setSportTabActive();
                break;
        }

        //隐藏键盘
        hideKeyboard();
        // The fragment switch runs only when the tab differs from lastTab; with the selectedTab
        // guard above, this is normally true for any new tab.
        if (this.lastTab == null || this.lastTab != selectTab) {
            this.lastTab = selectTab;
            switchTabFragment(this.lastTab);
        }
        // Stored last, after the fragments are switched.
        selectedTab = selectTab;
    }

    @Override
    public void setupAppRouter() {
        // MainView callback that applies the app router bound to this activity.
        AppRouter.with(this).prepare().apply();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getWindow().getDecorView();
        IBinder binder = view.getWindowToken();
        // Skips when the input method is not active or the window has no token yet.
        // HIDE_NOT_ALWAYS leaves a keyboard that was force-shown on screen.
        if (imm != null && imm.isActive()
                && binder != null) {
            imm.hideSoftInputFromWindow(binder,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void clearFragments() {
        // Hides, not removes, every tab fragment, using the tags listed in removeAllFragments.
        removeAllFragments();
    }

    @Override
    public void onBackRequested() {
        // Back from a child screen lands on the Me tab.
        selectTab(MainBottomTabType.Me);
    }

    private void registerListeners() {
        // Each manager gets this activity and its hide callback, making up the update → notice →
        // ad chain.
        AppUpdateManager.getInstance().attach(this);
        AppUpdateManager.getInstance().setLoadingDialog(adHideListener);
        PublishNoticeManager.getInstance().init(this, null);
        PublishNoticeManager.getInstance().setLoadingView(popupHideListener);
        InterstitialAdManager.getInstance().attach(this);
        InterstitialAdManager.getInstance().setLoadingDialog(interstitialAdListener);
        // The update check runs only when PlayerConfig.enableAutoSkip is true; the managers above
        // are attached either way.
        if (!PlayerConfig.enableAutoSkip) {
            return;
        }
        AppUpdateManager.getInstance().checkUpdate(false);
    }

    /**
     * 显示播放记录信息
     * @param playItem
     */
    @Override
    public void showPlayRecord(final LsatPlayItem playItem) {
        // The banner is shown at once and hidden 5000 ms later by a Handler on the main thread.
        playRecordLayout.setVisibility(View.VISIBLE);
        String infoValue = "";
        // Movie records add the child name after a tab; sport and channel records show the name
        // only.
        if (!StringUtils.isEmptyText(playItem.getMovieId())) {
            infoValue = getString(R.string.last_play_record) + playItem.getName() + "\t" + playItem.getChildName();
        } else {
            infoValue = getString(R.string.last_play_record) + playItem.getName();
        }
        playRecordText.setText(infoValue);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playRecordLayout.setVisibility(View.GONE);
            }
        }, 5000);

        // The listeners are rebound on each call so that Continue opens the item from the latest
        // call.
        this.playRecordLayout.setOnClickListener(new DebouncedClickListener((v) -> this.onPlayRecordClick(v)));
        this.deleteIcon.setOnClickListener(new DebouncedClickListener((v) -> this.onCloseRecordClick(v)));
        this.continuePlayingText.setOnClickListener(new DebouncedClickListener((v) -> this.onContinuePlayClick(playItem, v)));
    }

    @Override
    public void setPresenter(MainPresenterContract presenter) {
        // Replaces the presenter made in initPresenter; later lifecycle calls go to the new one.
        this.presenter = presenter;
    }

}
