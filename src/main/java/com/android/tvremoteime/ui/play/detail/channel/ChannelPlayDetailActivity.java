/*
 * Shows one TV channel: a video player on top and a detail fragment below, with the channel logic
 * kept in a presenter. The activity implements the presenter's view interface, so the presenter
 * calls back into it to start or release playback, switch player engines and decoders, show ads
 * and push data to the fragment. onCreate must build the presenter before the views, because the
 * player setup and the channel load both reach it. Many calls depend on whether the player is
 * fullscreen. Ad views, countdowns and releases then go to the fullscreen player instead of the
 * inline player or the activity's own views.
 */
package com.android.tvremoteime.ui.play.detail.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.AspectRatioType;
import com.android.tvremoteime.bean.enums.MoviePlayerPlayErrorType;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.bean.enums.SourceType;
import com.android.tvremoteime.gsyplay.PlayerState;
import com.android.tvremoteime.gsyplay.TvLineLandLayoutVideo;
import com.android.tvremoteime.manager.ChannelSelectSelectionPopupView;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.AirplayAddressItem;
import com.android.tvremoteime.mode.BatteryItem;
import com.android.tvremoteime.mode.ChannelSelectionItem;
import com.android.tvremoteime.mode.ChannelSelectionTypeItem;
import com.android.tvremoteime.mode.db.MoviePlaybackProgress;
import com.android.tvremoteime.mode.request.FeedbackRequest;
import com.android.tvremoteime.mode.result.ChannelDetail;
import com.android.tvremoteime.mode.result.MovieStartPlayAdChildItem;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.feedbackcategory.FeedbackCategoryActivity;
import com.android.tvremoteime.ui.feedbackinput.FeedbackInputActivity;
import com.android.tvremoteime.ui.invitecodeshare.InviteCodeShareActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.projectiontv.ProjectionTVActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lxj.xpopup.core.BasePopupView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.bindall.aliplayer.AliPlayerManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.yiqikan.tv.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.playback.BatteryMonitor;
import ad.playback.LoadingOverlay;
import ad.playback.PosterLoader;

import app.channel.detail.ChannelDetailFragment.ChannelDetailHost;
import app.channeldetail.ChannelDetailFragment;
import app.channeldetail.ChannelDetailFragment.ShareListener;
import app.dialog.DebouncedClickListener;
import app.listener.ChannelSelectionProvider;
import app.listener.PlayerLifecycleListener;
import app.playback.PlayerConfig;
import app.prefs.AppPreferences;
import app.util.FileExtensionUtils;
import util.ScreenUtils;
import app.util.StringUtils;

import api.ApiService;
import app.network.ApiClient;

import player.channel.ChannelPlayContract;
import player.channel.ChannelPlayPresenter;
import player.channel.ChannelPlayView;

import tv.danmaku.ijk.media.me.Exo2PlayerManager2;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import com.gyf.immersionbar.ImmersionBar;

public class ChannelPlayDetailActivity extends BaseLoginLoadingActivity implements ChannelPlayView, ChannelDetailHost, ShareListener {

    private ConstraintLayout layoutRoot;
    private TextView statusBarView;
    private ConstraintLayout layoutPlayerAll;
    private ConstraintLayout layoutPlayerLocal;
    private TvLineLandLayoutVideo playerView;
    private ConstraintLayout layoutAd;
    private SimpleDraweeView adImage;
    private TextView adCountdown;
    private TextView adContent;

    private FrameLayout layoutContent;

    private LoadingOverlay loadingOverlay;

    private OrientationUtils orientationUtils;

    /**
     * Becomes true in the player's onPrepared callback and is never reset here. It gates rotation
     * handling in onConfigurationChanged and whether onDestroy releases the player.
     */
    private boolean playerPrepared;
    /**
     * True between onPause and onResume, so configuration changes that arrive while the activity
     * is in the background are not forwarded to the player.
     */
    private boolean paused2;

    private ChannelPlayContract presenter;

    private ChannelSelectSelectionPopupView channelSelectPopup;

    /**
     * Routes the player's on-screen controls to the presenter or to activity actions. Error retry
     * and continuing on a non-Wi-Fi network become presenter.onNetworkChanged and
     * presenter.onSettingChanged.
     */
    private PlayerLifecycleListener playerListener = new PlayerLifecycleListener() {
        @Override
        public void onPlayErrorClick() {
            presenter.onNetworkChanged();
        }

        @Override
        public void onContinuePlayClick() {
            logDebug("onClickContinuePlayInNotWifi ------ ");
            presenter.onSettingChanged();
        }

        @Override
        public void onEpisodeSelected(int curItemIndex) {
            presenter.selectItem(curItemIndex, true);
        }

        @Override
        public void onProjectionClick() {
            openProjection();
        }

        @Override
        public void onBackClick() {
            onBackPressed();
        }

        @Override
        public void onAspectRatioClick() {
            presenter.toggleAspectRatio();
        }

        @Override
        public void onFeedbackClick() {
            presenter.reportError();
        }

        @Override
        public void onAdClick() {
            presenter.openAd();
        }

        @Override
        public void onManagerChanged(PlayerManagerType playerManagerType) {
            presenter.setPlayerManager(playerManagerType);
        }

        @Override
        public void onDecodeTypeChanged(PlayerDecodeType playerDecodeType) {
            presenter.setDecodeType(playerDecodeType);
        }
    };
    private BatteryMonitor batteryMonitor;

    private void initBatteryMonitor() {
        // The lambda forwards each battery update to onBatteryChanged, which hands the item to the
        // inline player view for display.
        batteryMonitor = new BatteryMonitor(this, item -> onBatteryChanged(item));
        batteryMonitor.register();
    }

    private void releaseHelper() {
        // A null check covers onDestroy running before loadChannelFromIntent created the monitor.
        if (batteryMonitor != null) {
            batteryMonitor.unregister();
        }
    }

    private void loadChannelFromIntent() {
        // The station number is the extra written by start(). If the activity was launched another
        // way it may be null, and it is passed to the presenter unchanged.
        String stationNumber = getIntent().getStringExtra("channelStationNumber");
        presenter.init(stationNumber);
        // The monitor is registered only after the presenter has been given the channel, and
        // releaseHelper unregisters it in onDestroy.
        initBatteryMonitor();
    }

    private void initPlayer() {
        playerView.setPlayerOnClickListener(playerListener);

        orientationUtils = new OrientationUtils(this, playerView);
        // Rotation stays off until onPrepared enables it, so turning the device before the stream
        // is ready does not switch to fullscreen.
        orientationUtils.setEnable(false);

        // GSYVideoType.setShowType is static, so this resets the display type shared by players
        // before any aspect ratio is applied. setAspectRatio changes it later.
        GSYVideoType.setShowType(0);

        // Installs a default engine at startup. The presenter can switch it later through
        // applyPlayerManager.
        applyPlayerManager(PlayerConfig.fallbackManagerType);

        new GSYVideoOptionBuilder()
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setOnlyRotateLand(false)
                .setRotateWithSystem(true)
                .setLockLand(true)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        // objects[0] and objects[1] are read without a bounds check, so this
                        // relies on the library passing at least two arguments.
                        super.onEnterFullscreen(url, objects);
                        logDebug("***** onEnterFullscreen **** " + objects[0]);//title
                        logDebug("***** onEnterFullscreen **** " + objects[1]);//当前全屏player
                        dismissPopup();
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        Debuger.printfError("***** onPrepared **** " + objects[0]);//title
                        Debuger.printfError("***** onPrepared **** " + objects[1]);//当前非全屏player
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(playerView.isRotateWithSystem());
                        playerPrepared = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前全屏player
                        if (orientationUtils != null) {
                            // Puts the orientation back to portrait after fullscreen ends.
                            // showErrorIfAny then shows any error again on the inline player.
                            orientationUtils.backToProtVideo();
                        }
                        playerView.showErrorIfAny();
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(playerView);

        playerView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The built-in fullscreen button goes through enterFullscreen, so popups close and
                // episode callbacks are attached before the fullscreen player appears.
                enterFullscreen();
            }
        });
        playerView.showTopContainer();
    }

    private void initPresenter() {
        // Called before initViews, because initViews sets up player listeners and a fragment that
        // call into the presenter. The API base URL comes from the application config.
        presenter = new ChannelPlayPresenter(this,
                new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)),
                new AppPreferences(this));
    }

    private void initViews() {
        layoutRoot = findViewById(R.id.layout_root);
        statusBarView = findViewById(R.id.new_status_bar);
        layoutPlayerAll = findViewById(R.id.layout_player_all);
        layoutPlayerLocal = findViewById(R.id.layout_player_local);
        playerView = findViewById(R.id.detail_player);
        layoutAd = findViewById(R.id.layout_ad);
        adImage = findViewById(R.id.ad_image);
        adCountdown = findViewById(R.id.ad_countdown);
        adContent = findViewById(R.id.ad_content);
        layoutContent = findViewById(R.id.layout_content);

        // The overlay covers the player area inside the root layout and is shown at once. It stays
        // up until the presenter calls hideLoading.
        loadingOverlay = new LoadingOverlay(layoutRoot, R.id.layout_player_all, R.id.layout_root);
        loadingOverlay.showLoading();

        // Fixes the player area to a 16:9 box across the screen width. For example, a width of
        // 1080 px gives 607.5, which the int cast truncates to 607 px.
        float videoHeight = ScreenUtils.getScreenWidth(this) * (9f / 16f);
        ViewGroup.LayoutParams params = layoutPlayerAll.getLayoutParams();
        params.height = (int) videoHeight;
        layoutPlayerAll.setLayoutParams(params);
        // Starts in portrait, so the status-bar spacer gets the real status bar height.
        adjustStatusBarHeight(false);

        initPlayer();

        // The debounced listener turns rapid taps on the inline ad into a single presenter.openAd
        // call.
        layoutAd.setOnClickListener(new DebouncedClickListener(this::onAdClick));

        initFragment();
    }

    private ChannelDetailFragment detailFragment = null;
    /**
     * Fragment tag used to find an existing detail fragment again after the activity is recreated.
     */
    private final String fragmentTag = "movieDetailViewPageFragmentTag";

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (detailFragment == null) {
            // Looks for a fragment the framework restored from saved state before creating one.
            // Without this, recreation would stack a second detail fragment into layout_content.
            detailFragment = (ChannelDetailFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        }
        if (detailFragment == null) {
            detailFragment = ChannelDetailFragment.newInstance();
            transaction.add(R.id.layout_content, detailFragment, fragmentTag);
        }
        // show is applied to a new or a restored fragment, which makes the fragment visible if it
        // had been hidden.
        transaction.show(detailFragment);
        transaction.commit();
    }

    private void onBatteryChanged(BatteryItem item) {
        logDebug("batteryExtension onChange", item);
        playerView.setBatteryItem(item);
    }

    private void onAdClick(View v) {
        presenter.openAd();
    }

    private void adjustStatusBarHeight(boolean currentIsFullscreen) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) statusBarView.getLayoutParams();
        // In fullscreen or landscape the spacer shrinks to 0 height, so the video can reach the
        // top edge. Otherwise it matches the status bar.
        params.height = currentIsFullscreen ? 0 : ScreenUtils.getStatusBarHeight(this);
        statusBarView.setLayoutParams(params);
    }

    /**
     * Entry point for other screens. The station number becomes the "channelStationNumber" extra
     * that loadChannelFromIntent reads.
     */
    public static void start(Context context, String channelStationNumber) {
        Intent intent = new Intent(context, ChannelPlayDetailActivity.class);
        intent.putExtra("channelStationNumber", channelStationNumber);
        context.startActivity(intent);
    }

    private void openProjection() {
        // Projection needs both prepareCastItem, for the channel's title and id, and playFromUrl,
        // for a non-empty URL. Before both have run, tapping projection does nothing.
        if (castItem != null && !StringUtils.isEmptyText(castItem.getUrl())) {
            ProjectionTVActivity.start(this, castItem);
        }
    }

    private void enterFullscreen() {
        // Closes any loading popup and refreshes the detail fragment before switching to
        // fullscreen.
        dismissPopup();
        refreshDetailFragment();

        orientationUtils.resolveByClick();

        // startWindowFullscreen creates a separate fullscreen player. The episode callback is
        // therefore set on the inline view and, when the cast is possible, on that new player as
        // well.
        playerView.startWindowFullscreen(ChannelPlayDetailActivity.this, true, true);

        playerView.setPlayerOperationEpisodeListener(episodeCallback);
        GSYVideoPlayer fullPlayer = playerView.getFullWindowPlayer();
        if (fullPlayer instanceof TvLineLandLayoutVideo) {
            ((TvLineLandLayoutVideo) fullPlayer).setPlayerOperationEpisodeListener(episodeCallback);
        }
    }

    private BasePopupView loadingPopup;

    /**
     * Returns the fullscreen player while one exists, otherwise the inline view. Pause, resume and
     * release go to whichever player is actually on screen.
     */
    private GSYVideoPlayer getCurrentPlayer() {
        if (playerView.getFullWindowPlayer() != null) {
            return playerView.getFullWindowPlayer();
        }
        return playerView;
    }

    private void dismissPopup() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }
    }

    @Override
    public void setContentEnabled(boolean enabled) {
        // Each fragment-forwarding method below checks detailFragment for null, so presenter calls
        // that arrive before initFragment are dropped silently.
        if (detailFragment == null) return;
        detailFragment.setContentEnabled(enabled);
    }

    @Override
    public void applyPlayerManager(PlayerManagerType playerManagerType) {
        // The engine is chosen with a global static factory, so it affects players set up after
        // this call. With IJK, the option list is cleared and native logging is silenced first.
        // Any other value, including null, selects Exo2PlayerManager2.
        if (playerManagerType == PlayerManagerType.IJK) {
            List<VideoOptionModel> optionModalList = new ArrayList<>();
            GSYVideoManager.instance().setOptionModelList(optionModalList);
            IjkPlayerManager.setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);

            PlayerFactory.setPlayManager(IjkPlayerManager.class);
        } else if (playerManagerType == PlayerManagerType.ALI) {
            PlayerFactory.setPlayManager(AliPlayerManager.class);
        } else {
            PlayerFactory.setPlayManager(Exo2PlayerManager2.class);
        }
    }

    @Override
    public void applyDecodeType(PlayerDecodeType decodeType) {
        // Hard switches both MediaCodec decoding and its texture mode on, and every other value
        // switches both off. Both calls are static, so the choice is global.
        if (decodeType == PlayerDecodeType.Hard) {
            GSYVideoType.enableMediaCodec();
            GSYVideoType.enableMediaCodecTexture();
        } else {
            GSYVideoType.disableMediaCodec();
            GSYVideoType.disableMediaCodecTexture();
        }
    }

    /**
     * Gives the channel-selection popup its grid column count and item list from the presenter.
     * Clicks come back as presenter.selectItemAt, and menuOpened is passed through unchanged.
     */
    private ChannelSelectSelectionPopupView.ChannelSelectionListener popupCallback = new ChannelSelectSelectionPopupView.ChannelSelectionListener() {
        @Override
        public int getSpanCount() {
            return presenter.getSpanCount();
        }

        @Override
        public void onItemClick(int position, boolean menuOpened) {
            presenter.selectItemAt(position, true, menuOpened);
        }

        @Override
        public List<ChannelSelectionItem> getItems(boolean menuOpened) {
            return presenter.getItemList(menuOpened);
        }
    };

    @Override
    public void onMoreClick() {
        presenter.sendFeedback();
    }

    @Override
    public void showAdContent(MovieStartPlayAdChildItem adChild) {
        // A null ad is ignored. In fullscreen the whole ad item goes to the player. Inline, the
        // title label is hidden when the title is empty, and the cover is loaded from the ad's
        // play URL.
        if (adChild == null) return;
        if (playerView.isIfCurrentIsFullscreen()) {
            playerView.setAdViewData(adChild);
        } else {
            adContent.setText(StringUtils.emptyIfNull(adChild.getTitle()));
            adContent.setVisibility(!StringUtils.isEmptyText(adChild.getTitle())
                    ? View.VISIBLE : View.GONE);
            PosterLoader.loadCover(adImage, adChild.getPlayUrl());
        }
    }

    @Override
    public void setSelectionTypes(List<ChannelSelectionTypeItem> items) {
        if (detailFragment == null) return;
        detailFragment.setSelectionTypes(items);
    }

    private AirplayAddressItem castItem;

    @Override
    public void openExternalUrl(String playUrl) {
        // Empty URLs are ignored. The try block catches failures when opening the view intent, for
        // example when no app can handle the URL, and only prints them.
        if (StringUtils.isEmptyText(playUrl)) return;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(playUrl);
            intent.setData(uri);

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        loadingOverlay.hide();
    }

    @Override
    public void onPlayMovie(int playIndex, MoviePlaybackProgress playback) {
        // The detail fragment's play request, with its index and saved progress, is passed to
        // presenter.selectType.
        presenter.selectType(playIndex, true, playback);
    }

    @Override
    public void setCurrentTab(int tabIndex) {
        if (detailFragment == null) return;
        detailFragment.setCurrentTab(tabIndex);
    }

    @Override
    public void requireLogin() {
        showToastResource(R.string.please_login_first);
        Login2Activity.start(this);
    }

    @Override
    public void prepareCastItem(ChannelDetail item) {
        // Builds the projection item from the channel's name and station number. The id is the
        // station number turned into a string by concatenation, for example 101 becomes "101". The
        // URL is filled in later by playFromUrl.
        castItem = new AirplayAddressItem();
        castItem.setPlayType(SourceType.Channel);
        castItem.setTitle(item.getName());
        castItem.setId("" + item.getStationNumber());
    }

    @Override
    public void setPlayIndex(int playType) {
        if (detailFragment == null) return;
        detailFragment.setPlayIndex(playType);
    }

    @Override
    public void setSelectionItems(List<ChannelSelectionItem> items) {
        if (detailFragment == null) return;
        detailFragment.setSelectionItems(items);
    }

    @Override
    public void setSelectedEpisode(int index) {
        if (detailFragment == null) return;
        detailFragment.setSelectedEpisode(index);
        // The selection popup, when one exists, is refreshed at the same index so it stays in step
        // with the fragment.
        if (channelSelectPopup != null) {
            channelSelectPopup.refreshItem(index);
        }
    }

    @Override
    public void setFocusedIndex(int index) {
        if (detailFragment == null) return;
        detailFragment.setSelectedIndex(index);
    }

    @Override
    public void playFromUrl(String playUrl, long lastProgress, Map<String, String> headMap, String videoTitle) {
        // The cast item's URL is updated on every play, so projection always uses the stream now
        // playing. The URL's extension is worked out and passed with the resume position to
        // startPlayAt.
        playerView.setVisibility(View.VISIBLE);
        if (castItem != null)
            castItem.setUrl(playUrl);
        playerView.setUpPlayer(playUrl, false, null, headMap, videoTitle);
        String fileType = FileExtensionUtils.getUrlExtension(playUrl);
        playerView.startPlayAt(fileType, lastProgress);
    }

    @Override
    public void releasePlayer() {
        getCurrentPlayer().release();
    }

    @Override
    public void openFeedbackInput(FeedbackRequest item) {
        FeedbackInputActivity.start(this, item);
    }

    @Override
    public void setAspectRatio(AspectRatioType ratioType) {
        // Each ratio type maps to a global GSYVideoType show type. A value without a case leaves
        // the current show type as it is, but changeAspectRatio still runs, so the player's own
        // state is updated either way.
        switch (ratioType) {
            case Original:
                GSYVideoType.setShowType(0);
                break;
            case AdaptScreen:
                GSYVideoType.setShowType(-4);
                break;
            case FullScreenCut:
                GSYVideoType.setShowType(4);
                break;
            case Ratio_4x3:
                GSYVideoType.setShowType(2);
                break;
            case Ratio_16x9:
                GSYVideoType.setShowType(1);
                break;
        }
        playerView.changeAspectRatio(ratioType);
    }

    @Override
    public void showDetail(ChannelDetail item) {
        if (detailFragment == null) return;
        detailFragment.showDetail(item);
    }

    @Override
    public void openFeedbackCategory(FeedbackRequest item) {
        FeedbackCategoryActivity.start(this, item);
    }

    @Override
    public void showAdCountdown(int adRemainSeconds) {
        // Like showAdContent and setAdVisible, the countdown goes to the fullscreen player when
        // there is one. Otherwise it is formatted into the inline ad label from a string resource.
        if (playerView.isIfCurrentIsFullscreen()) {
            playerView.setAdCountdown(adRemainSeconds);
        } else {
            adCountdown.setText(getString(R.string.ad_count_down_tips, adRemainSeconds));
        }
    }

    @Override
    public boolean isErrorOrComplete() {
        return playerView.isErrorOrComplete();
    }

    @Override
    public void setPlayError(MoviePlayerPlayErrorType errorType) {
        playerView.setPlayError(errorType);
    }

    @Override
    public void setAdVisible(boolean visible) {
        if (playerView.isIfCurrentIsFullscreen()) {
            playerView.setAdVisible(visible);
        } else {
            layoutAd.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void showNotWifiTips() {
        playerView.showNotWifiTips();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_play_detail);

        initPresenter();

        initViews();

        loadChannelFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released first. The player is released only if it ever reached
        // onPrepared, and then it is whichever player is on screen.
        presenter.release();
        if (playerPrepared) {
            getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();

        // PlayerState is a shared singleton. Clearing its last error means the next player screen
        // does not start with this channel's error.
        PlayerState.getInstance().lastErrorType = MoviePlayerPlayErrorType.none;

        releaseHelper();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (playerPrepared && !paused2) {
            playerView.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }

        adjustStatusBarHeight(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            // Returns to portrait first. backFromWindowFull returns true when it has left
            // fullscreen, which uses up the back press. Otherwise the activity closes normally.
            orientationUtils.backToProtVideo();
        }

        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // The player is paused before super.onPause. paused2 is then set so that later
        // configuration changes are ignored until onResume.
        getCurrentPlayer().onVideoPause();
        super.onPause();
        paused2 = true;
    }

    @Override
    protected void onResume() {
        // The paused state is read before resuming. A player paused by onPause is resumed, while
        // one that was not paused is replaced by presenter.refreshPlayer after presenter.onStart.
        boolean isPaused = playerView.isPaused();
        if (isPaused) {
            getCurrentPlayer().onVideoResume(false);
        }
        super.onResume();
        paused2 = false;

        presenter.onStart();
        if (!isPaused) {
            presenter.refreshPlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The presenter's onPause hook is called from onStop rather than onPause.
        presenter.onPause();
    }

    public void refreshDetailFragment() {
        if (detailFragment == null) return;
        detailFragment.refreshContent();
    }

    @Override
    public void setPresenter(ChannelPlayContract presenter) {
        // Replaces the presenter built in initPresenter. Every later listener and lifecycle call
        // uses this reference.
        this.presenter = presenter;
    }

    @Override
    public void setDisplayMode(int mode) {
        if (detailFragment == null) return;
        detailFragment.setDisplayMode(mode);
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onShareRequested() {
        // Logged-in users go to the invite-code share screen. Others get the same login prompt as
        // requireLogin.
        if (UserManager.getInstance().isLoggedIn()) {
            InviteCodeShareActivity.launch(getActivity2());
        } else {
            requireLogin();
        }
    }

    @Override
    public void initStatusBar() {
        // Makes the status bar transparent and keeps its icons and text light, so they stay
        // readable over the dark player area.
        ImmersionBar.with(this)
                .transparentStatusBar().statusBarDarkFont(false).navigationBarDarkIcon(false).init();
    }

    @Override
    public void onBackClick() {
        // The host's onBackClick callback is forwarded to presenter.onCollectionToggle.
        presenter.onCollectionToggle();
    }

    @Override
    public void onEpisodeSelected(int position) {
        presenter.selectItem(position, true);
    }

    @Override
    public void showAddressLoading() {
        playerView.showAddressLoading();
    }

    /**
     * Set on both the inline and the fullscreen player in enterFullscreen. It lets the players'
     * channel picker read the presenter's current item list and column count on demand.
     */
    private ChannelSelectionProvider episodeCallback = new ChannelSelectionProvider() {

        @Override
        public List<ChannelSelectionItem> getChannelItems() {
            return presenter.getCurrentItemList();
        }

        @Override
        public int getSpanCount() {
            return presenter.getSpanCount();
        }
    };
}
