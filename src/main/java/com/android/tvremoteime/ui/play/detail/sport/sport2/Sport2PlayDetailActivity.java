/*
 * Runs a sport match detail screen: a video area sized to 16:9 of the screen width sits above a
 * detail fragment, and the video is shown either by the embedded GSY player or by an AgentWeb
 * page. onCreate builds a SportPlayerPresenter with this activity as its MoviePlayerView, so the
 * presenter drives the screen through the show and hide callbacks. User actions flow back through
 * playerClickListener and the speed, selection and sticker provider objects, and these mostly
 * delegate to the presenter. showPlayRecord switches to the local player layout, and showMessage
 * switches to the web layout. The lifecycle methods forward pause, resume and destroy to the
 * visible player, the web view and the presenter, while the playerPrepared and paused flags decide
 * whether a rotation may trigger fullscreen.
 */
package com.android.tvremoteime.ui.play.detail.sport.sport2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.MovieOperationSpeedItem;
import com.android.tvremoteime.bean.enums.AspectRatioType;
import com.android.tvremoteime.bean.enums.MovieOperationSpeedType;
import com.android.tvremoteime.bean.enums.MoviePlayerPlayErrorType;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.bean.enums.SourceType;
import com.android.tvremoteime.gsyplay.PlayerState;
import com.android.tvremoteime.gsyplay.SportLandLayoutVideo;
import com.android.tvremoteime.manager.MovieCacheViewIndex;
import com.android.tvremoteime.manager.SportSelectSelectionPopupView;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.AirplayAddressItem;
import com.android.tvremoteime.mode.BatteryItem;
import com.android.tvremoteime.mode.SportDetail;
import com.android.tvremoteime.mode.SportSelectionItem;
import com.android.tvremoteime.mode.SportSelectionTypeItem;
import com.android.tvremoteime.mode.StickerCustom;
import com.android.tvremoteime.mode.StickerCustomChild;
import com.android.tvremoteime.mode.StickerCustomUpdateItem;
import com.android.tvremoteime.mode.db.MovieCacheDetail;
import com.android.tvremoteime.mode.db.MoviePlaybackProgress;
import com.android.tvremoteime.mode.request.FeedbackRequest;
import com.android.tvremoteime.mode.result.MovieBaseAdItem;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.cachemanager.CacheManagerActivity;
import com.android.tvremoteime.ui.feedbackcategory.FeedbackCategoryActivity;
import com.android.tvremoteime.ui.feedbackinput.FeedbackInputActivity;
import com.android.tvremoteime.ui.invitecodeshare.InviteCodeShareActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.projectiontv.ProjectionTVActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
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

import app.playback.PlayerConfig;

import com.gyf.immersionbar.ImmersionBar;

import ad.playback.BatteryMonitor;
import ad.playback.LoadingOverlay;
import ad.playback.PosterLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.listener.MovieSpeedProvider;
import app.listener.PlayerStateListener;
import app.listener.SportSelectionProvider;
import app.listener.StickerProvider;

import app.network.ApiClient;

import app.prefs.AppPreferences;

import api.ApiService;

import app.sportdetail.SportDetailFragment;

import app.sport.intro.SportDetailIntroductionFragment;

import app.movie.MoviePlayerPresenter;
import app.movie.MoviePlayerView;
import app.movie.SportPlayerPresenter;

import tv.danmaku.ijk.media.me.Exo2PlayerManager2;

import app.util.FileExtensionUtils;
import util.ScreenUtils;
import app.util.StringUtils;

import app.dialog.DebouncedClickListener;
import app.dialog.WorldCupReturnDialog;
import com.lxj.xpopup.XPopup;

/**
 * Besides the presenter's view callbacks, this activity takes the introduction fragment's clicks
 * and the detail fragment's share request, so presenter calls can come from the player, the
 * fragments and the popups.
 */
public class Sport2PlayDetailActivity extends BaseLoginLoadingActivity implements MoviePlayerView, SportDetailIntroductionFragment.SportIntroListener, SportDetailFragment.ShareListener {


    /**
     * Spacer whose height setStatusBarHeight sets to the status bar height in portrait and to zero
     * in fullscreen or landscape.
     */
    private TextView statusBarText;

    /**
     * Container for both the local and the web player; initViews sets its height to 9/16 of the
     * screen width.
     */
    private ConstraintLayout playerAllLayout;

    private ConstraintLayout localPlayerLayout;

    /**
     * Embedded player. While fullscreen, the library shows a separate full-window player, so
     * lifecycle calls go through currentPlayer() instead.
     */
    private SportLandLayoutVideo player;

    private ConstraintLayout adLayout;

    private SimpleDraweeView adImage;

    private TextView adCountdownText;

    private TextView adContentText;

    private ConstraintLayout webPlayerLayout;

    private RelativeLayout webPlayContainer;

    private ProgressBar webProgressBar;

    private LinearLayout webErrorLayout;

    private ImageView webBackButton;

    private FrameLayout contentLayout;
    /**
     * Created in initViews with loading already shown. showControls hides it and
     * hideRecommendation switches it to its white view.
     */
    private LoadingOverlay layoutHelper;
    private ConstraintLayout rootLayout;

    /**
     * Created in initPresenter before any view work; setPresenter can replace it.
     */
    private MoviePlayerPresenter presenter;
    private MovieCacheViewIndex cacheViewIndex;
    /**
     * Created lazily by onSelectionTitleClick and set back to null by dismissPopups, so the next
     * title click builds a fresh one.
     */
    private SportSelectSelectionPopupView selectionPopup;
    private BasePopupView bottomPopup;
    private OrientationUtils orientationUtils;

    /**
     * Set once onPrepared fires; until then onConfigurationChanged does not hand rotations to the
     * player.
     */
    private boolean playerPrepared;
    /**
     * True between onPause and onResume, so a rotation while the activity is in the background
     * does not enter fullscreen.
     */
    private boolean paused;

    /**
     * Rebuilt on each showMessage call; the lifecycle methods forward pause, resume and destroy to
     * it when it exists.
     */
    private AgentWeb agentWeb;
    /**
     * Holds the XPopup wrapper around selectionPopup. Later title clicks reshow it until
     * dismissPopups clears it.
     */
    private BasePopupView webPopup;
    private BasePopupView loadingPopup;
    private BatteryMonitor batteryHelper;
    /**
     * Projection target. showSportProgress creates it without a URL, showPlayRecord and
     * showMessage fill in the URL, and openProjection reads it.
     */
    private AirplayAddressItem airplayAddress;

    /**
     * Answers speed queries from the presenter. It is installed on the player from onSpeedClick.
     */
    private MovieSpeedProvider speedListener = new MovieSpeedProvider() {
        @Override
        public List<MovieOperationSpeedItem> getSpeedItems() {
            return presenter.getSpeedItems();
        }
    };
    /**
     * Forwards panel selection calls from the player to the presenter. It is installed on the
     * player from onEpisodeClick.
     */
    private SportSelectionProvider episodeListener = new SportSelectionProvider() {
        @Override
        public void selectSportType(int index) {
            // Re-selects the type as live or not according to the presenter, and passes no saved
            // playback progress.
            presenter.selectType(index, presenter.isLiveSource(), true, null);
        }

        @Override
        public int getSpanCount() {
            return presenter.getSpanCount();
        }

        @Override
        public boolean isTypeListHidden() {
            // The player hides its type list while a line address is playing.
            return presenter.isPlayingLineAddress();
        }

        @Override
        public List<SportSelectionItem> getSportItems() {
            return presenter.getSportSelectionItems();
        }

        @Override
        public List<SportSelectionTypeItem> getSportTypeItems() {
            return presenter.getSportSelectionTypes();
        }

        @Override
        public void selectSportItem(int index) {
            presenter.selectLine(index, true, true);
        }
    };
    /**
     * Installed on the player in initPlayer. It sends each control event to the presenter or to an
     * activity helper such as openProjection or enterFullscreen.
     */
    private PlayerStateListener playerClickListener = new PlayerStateListener() {
        @Override
        public void onSpeedSelected(int speed) {
            presenter.selectSpeed(speed);
        }

        @Override
        public void onNextClick() {
            presenter.playNextLine();
        }

        @Override
        public void onManagerChanged(PlayerManagerType type) {
            presenter.setPlayerManager(type);
        }

        @Override
        public void onDecodeTypeChanged(PlayerDecodeType type) {
            presenter.setDecodeType(type);
        }

        @Override
        public void onEpisodeSelected(int index) {
            presenter.selectLine(index, true, true);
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
        public void onPlayErrorClick() {
            presenter.showMenu();
            logDebug("onClickPlayError ------ ");
        }

        @Override
        public void onContinuePlayClick() {
            logDebug("onClickContinuePlayInNotWifi ------ ");
            presenter.resumePlayback();
        }

        @Override
        public void onFullscreenClick() {
            enterFullscreen();
        }

        @Override
        public void onAdClick() {
            presenter.openAd();
        }

        @Override
        public void onFeedbackClick() {
            presenter.pausePlayback();
        }

        @Override
        public void onEpisodeClick() {
            // The episode provider is attached only when the panel is opened, and only to the
            // player visible at that moment, which may be the fullscreen copy.
            player.getCurrentPlayer().setPlayerOperationEpisodeListener(episodeListener);
        }

        @Override
        public void onMatchStatusClick() {

        }

        @Override
        public void onSpeedClick() {
            // Like the episode provider, this is attached to whichever player is visible when the
            // speed panel opens.
            player.getCurrentPlayer().setPlayerOperationSpeedListener(speedListener);
        }

        @Override
        public void onProgressUpdate(long currentPosition, long bufferedPosition, long duration, long l1, long l2, long l3, long l4) {
            // The seven progress values are passed through to the presenter unchanged and in the
            // same order.
            presenter.reportPlaybackStats(currentPosition, bufferedPosition, duration, l1, l2, l3, l4);
        }
    };

    /**
     * Because initStatusBar makes the status bar transparent, portrait needs this spacer to keep
     * content below it. Fullscreen collapses it so the video fills the screen.
     */
    private void setStatusBarHeight(boolean isFullscreen) {
        ConstraintLayout.LayoutParams statusLayoutParams = (ConstraintLayout.LayoutParams) statusBarText.getLayoutParams();
        statusLayoutParams.height = isFullscreen ? 0 : ScreenUtils.getStatusBarHeight(this);
        statusBarText.setLayoutParams(statusLayoutParams);
    }

    /**
     * The dialog cannot be cancelled and its negative button is hidden, so its positive button,
     * which finishes the activity, is the way out. onCreate shows it after loading starts.
     */
    private void showCannotPlayDialog() {
        new WorldCupReturnDialog.Builder().hideNegative(true).setCancelable(false).setMessage(getString(R.string.world_cup_cannot_play_message)).setPositive(getString(R.string.world_cup_cannot_play_positive), dialog -> onCannotPlayConfirm(dialog)).show(this);
    }

    /**
     * Only movieId is set here, so loadMovie reads a null cache detail and false for
     * is_enforced_sport_type when the screen is opened this way.
     */
    public static void start(Context context, String movieId) {
        Intent intent = new Intent(context, Sport2PlayDetailActivity.class);
        intent.putExtra("movieId", movieId);
        context.startActivity(intent);
    }

    private void openProjection() {
        // Projection needs a known URL, so nothing happens before showPlayRecord or showMessage
        // has filled one in. The current position is taken from the visible player so the TV
        // resumes from the same point.
        if (airplayAddress != null && !StringUtils.isEmptyText(airplayAddress.getUrl())) {
            airplayAddress.setProgress(currentPlayer().getCurrentPositionWhenPlaying());
            ProjectionTVActivity.start(this, airplayAddress);
        }
    }

    /**
     * Popups are dismissed first so none stays over the full window. resolveByClick rotates the
     * screen before the library opens its fullscreen player, and the center layouts are then shown
     * only while a line address is playing.
     */
    private void enterFullscreen() {
        dismissPopups();
        refreshDetailFragment();
        orientationUtils.resolveByClick();
        player.startWindowFullscreen(this, true, true);
        player.setCenterLayoutsVisible(presenter.isPlayingLineAddress());
    }

    private void openCacheManager() {
        Intent intent = new Intent(MyApplication.getAppContext(), CacheManagerActivity.class);
        startActivity(intent);
    }

    private void releaseBatteryHelper() {
        if (batteryHelper != null) {
            batteryHelper.unregister();
        }
    }

    /**
     * Returns the full-window player when one exists, otherwise the embedded one, so pause,
     * resume, release and position reads act on the player the user actually sees.
     */
    private GSYVideoPlayer currentPlayer() {
        if (player.getFullWindowPlayer() != null) {
            return player.getFullWindowPlayer();
        }
        return player;
    }

    /**
     * Each popup reference is set back to null after dismissal, so onSelectionTitleClick builds
     * new instances the next time instead of reshowing dismissed ones.
     */
    private void dismissPopups() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }

        if (webPopup != null) {
            webPopup.dismiss();
            webPopup = null;
        }

        if (selectionPopup != null) {
            selectionPopup.dismiss();
            selectionPopup = null;
        }

        if (bottomPopup != null) {
            bottomPopup.dismiss();
            bottomPopup = null;
        }
    }

    /**
     * Hiding uses fullscreen, hide-navigation and immersive-sticky flags together, so swiping
     * brings the bars back only briefly. The web chrome client uses this for HTML5 fullscreen
     * video.
     */
    private void setSystemUiVisible(boolean visible) {
        if (visible) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Battery readings go to the player's overlay. The monitor is registered only when loadMovie
     * has a non-empty id, and onDestroy unregisters it.
     */
    private void initBatteryHelper() {
        batteryHelper = new BatteryMonitor(this, item -> onBatteryChanged(item));
        batteryHelper.register();
    }

    private void loadMovie() {
        String movieId = getIntent().getStringExtra("movieId");
        // An empty or missing id leads to showPlaceholder, which finishes the activity. The
        // battery monitor is then never registered.
        if (StringUtils.isEmptyText(movieId)) {
            showPlaceholder();
        } else {
            MovieCacheDetail detail = getIntent().getParcelableExtra("movie_cache_detail");
            boolean link = getIntent().getBooleanExtra("is_enforced_sport_type", false);
            presenter.playCachedMovie(movieId, detail, link);
            initBatteryHelper();
        }
    }

    /**
     * Rotation stays disabled until onPrepared enables it, and the player kernel starts as the
     * PlayerConfig default. The builder's options and callbacks take effect on the embedded player
     * through build(player).
     */
    private void initPlayer() {
        player.setPlayerOnClickListener(playerClickListener);
        orientationUtils = new OrientationUtils(this, player);
        orientationUtils.setEnable(false);
        showPlayerManager(PlayerConfig.defaultManagerType);
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        new GSYVideoOptionBuilder().setIsTouchWiget(true).setRotateViewAuto(false).setOnlyRotateLand(false).setRotateWithSystem(true).setLockLand(true).setAutoFullWithSize(true).setShowFullAnimation(false).setNeedLockFull(true).setCacheWithPlay(false).setVideoTitle("").setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // When playback reaches the end, the presenter moves on to the next line instead
                // of stopping.
                presenter.playNextLine();
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                // Both logs index objects[0] and objects[1], so this callback relies on the
                // library passing at least two extra arguments.
                logDebug("***** onEnterFullscreen **** " + objects[0]);
                logDebug("***** onEnterFullscreen **** " + objects[1]);
                // Fullscreen can also start from a rotation, so popups are dismissed here as well
                // as in enterFullscreen.
                dismissPopups();
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                Debuger.printfError("***** onPrepared **** " + objects[0]);
                Debuger.printfError("***** onPrepared **** " + objects[1]);
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(player.isRotateWithSystem());
                // Gates rotation handling in onConfigurationChanged.
                playerPrepared = true;
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);
                Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);
                if (orientationUtils != null) {
                    // Leaving fullscreen resets the orientation helper to portrait before the
                    // player's error check runs.
                    orientationUtils.backToProtVideo();
                }
                player.hasPlayError();
            }
        }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking the screen disables automatic rotation and unlocking enables it again,
                // which onConfigurationChanged relies on.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(player);
        player.showTopContainer();

    }

    private void initPresenter() {
        // The API client uses apiUrl2 from the app config. The presenter receives this activity as
        // its view, so its callbacks land in the methods below.
        presenter = new SportPlayerPresenter(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)), new AppPreferences(getActivity2()));
    }

    private void initViews() {
        statusBarText = findViewById(R.id.new_status_bar);
        playerAllLayout = findViewById(R.id.layout_player_all);
        localPlayerLayout = findViewById(R.id.layout_player_local);
        player = findViewById(R.id.detail_player);
        adLayout = findViewById(R.id.layout_ad);
        adImage = findViewById(R.id.ad_image);
        adCountdownText = findViewById(R.id.ad_countdown);
        adContentText = findViewById(R.id.ad_content);
        webPlayerLayout = findViewById(R.id.layout_player_web);
        webPlayContainer = findViewById(R.id.player_web_rl_web_play);
        webProgressBar = findViewById(R.id.player_web_pb_web_play);
        webErrorLayout = findViewById(R.id.player_web_layout_play_error);
        webBackButton = findViewById(R.id.player_web_iv_back);
        contentLayout = findViewById(R.id.layout_content);
        rootLayout = findViewById(R.id.layout_root);
        // The overlay covers the player area inside the root layout and starts in its loading
        // state until the presenter calls showControls.
        layoutHelper = new LoadingOverlay(this.rootLayout, R.id.layout_player_all, R.id.layout_root);
        layoutHelper.showLoading();

        // 0.5625 is 9/16. On a 1080-pixel-wide screen the height is 607.5, which the int cast
        // truncates to 607.
        float ratio = 0.5625f;
        float width = ScreenUtils.getScreenWidth(this);
        float height = width * ratio;
        ViewGroup.LayoutParams params = playerAllLayout.getLayoutParams();
        params.height = (int) height;
        playerAllLayout.setLayoutParams(params);

        // The activity starts in portrait, so the spacer reserves the status bar height.
        setStatusBarHeight(false);
        initPlayer();
        adLayout.setOnClickListener(new DebouncedClickListener(view -> onAdClick(view)));
        // In the web layout the back button finishes the whole activity rather than leaving the
        // page.
        webBackButton.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));
        initDetailFragment();
    }

    /**
     * The fragment is first looked up by tag, so after the activity is recreated the fragment the
     * FragmentManager restored is reused instead of a duplicate being added. A new one is added
     * only when none is found.
     */
    private void initDetailFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (this.detailFragment == null) {
            detailFragment = (SportDetailFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        }

        if (this.detailFragment == null) {
            detailFragment = SportDetailFragment.newInstance();
            transaction.add(R.id.layout_content, detailFragment, fragmentTag);
        }
        transaction.show(this.detailFragment);
        transaction.commit();
    }

    private void onBatteryChanged(BatteryItem item) {
        logDebug("batteryExtension onChange", item);
        player.setBatteryItem(item);
    }

    private void onAdClick(View view) {
        presenter.openAd();
    }

    private void onCannotPlayConfirm(DialogFragment dialog) {
        finish();
    }

    @Override
    public void setPresenter(MoviePlayerPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * PlayerFactory and GSYVideoManager are static library settings, so the chosen kernel applies
     * to players created after this call. IJK clears the option list and sets log level 8, ALI
     * uses the Ali kernel, and every other type falls back to Exo.
     */
    @Override
    public void showPlayerManager(PlayerManagerType type) {
        if (type == PlayerManagerType.IJK) {
            ArrayList<VideoOptionModel> list = new ArrayList<>();
            GSYVideoManager.instance().setOptionModelList(list);
            IjkPlayerManager.setLogLevel(8);
            PlayerFactory.setPlayManager(IjkPlayerManager.class);
        } else if (type == PlayerManagerType.ALI) {
            //换成阿里播放内核
            PlayerFactory.setPlayManager(AliPlayerManager.class);
        } else {
            //exo
            PlayerFactory.setPlayManager(Exo2PlayerManager2.class);
        }
    }

    @Override
    public void showAd(MovieBaseAdItem ad) {
        // A null ad is ignored. In fullscreen, the ad goes to the player's own overlay because the
        // embedded ad views are hidden behind the full window.
        if (ad == null) {
            return;
        }

        if (player.isIfCurrentIsFullscreen())
        {
            player.setAdViewData(ad);
        }
        else
        {
            adContentText.setText(StringUtils.emptyIfNull(ad.getTitle()));
            // An empty title hides the text view, and the cover image is loaded from the ad's play
            // URL.
            adContentText.setVisibility(StringUtils.isEmptyText(ad.getTitle()) ? View.GONE : View.VISIBLE);
            PosterLoader.loadCover(adImage, ad.getPlayUrl());
        }
    }

    @Override
    public void showDecodeType(PlayerDecodeType type) {
        // Hard enables MediaCodec decoding and its texture path together; any other type disables
        // both. These are global GSYVideoType switches.
        if (type == PlayerDecodeType.Hard) {
            GSYVideoType.enableMediaCodec();
            GSYVideoType.enableMediaCodecTexture();
        } else {
            GSYVideoType.disableMediaCodec();
            GSYVideoType.disableMediaCodecTexture();
        }
    }

    @Override
    public void onFeedbackClick() {
        presenter.reloadPlayer();
    }

    @Override
    public void showStickerUpdates(List<StickerCustomUpdateItem> updates) {
        // Returns without effect while cacheViewIndex is null.
        if (cacheViewIndex == null) {
            return;
        }
        cacheViewIndex.onStickerUpdates(updates);
    }

    @Override
    public void showEpisodeIndex(int speed) {
        // This and the other fragment-bound callbacks do nothing until initDetailFragment has set
        // detailFragment.
        if (detailFragment == null) {
            return;
        }
        detailFragment.scrollToItem(speed);
    }

    @Override
    public void showSportProgress(SportDetail detail, MoviePlaybackProgress progress) {
        // A new projection target replaces any earlier one. Its URL stays empty until the next
        // showPlayRecord or showMessage, so openProjection does nothing in between.
        airplayAddress = new AirplayAddressItem();
        airplayAddress.setPlayType(SourceType.Movie);
        airplayAddress.setTitle(detail.getName());
        airplayAddress.setId(detail.getMovieId());
    }

    @Override
    public void showSportHeader(SportDetail detail) {
        player.bindMatchDetail(detail);
    }

    @Override
    public void showSportTypes(List<SportSelectionTypeItem> types) {
        if (detailFragment == null) {
            return;
        }
        detailFragment.setSelectionTypes(types);
    }

    @Override
    public void onShareRequested() {
        // A logged-in user goes to the invite share screen. Otherwise showNetworkError shows a
        // login prompt and opens the login screen.
        if (UserManager.getInstance().isLoggedIn()) {
            InviteCodeShareActivity.launch(getActivity2());
        } else {
            showNetworkError();
        }
    }

    /**
     * Listener for the selection popup. Item clicks go to selectLineAt with the popup's flag, and
     * the item list is filtered by the presenter.
     */
    private SportSelectSelectionPopupView.SportSelectionListener selectionListener = new SportSelectSelectionPopupView.SportSelectionListener() {
        @Override
        public int getSpanCount() {
            return presenter.getSpanCount();
        }

        @Override
        public void onItemClick(int index, boolean on) {
            presenter.selectLineAt(index, true, on);
        }

        @Override
        public List<SportSelectionItem> getItems(boolean filter) {
            return presenter.getFilteredSportItems(filter);
        }
    };

    @Override
    public void onSelectionTitleClick() {
        // The popup's maximum height is the content area's height at first creation, so the layout
        // must already be measured. Later calls reuse both objects until dismissPopups clears
        // them.
        if (selectionPopup == null) {
            selectionPopup = new SportSelectSelectionPopupView(this);
            selectionPopup.setListener(selectionListener);
            selectionPopup.setMaxHeight(contentLayout.getHeight());
        }

        if (webPopup == null) {
            // The popup can't be dragged or dismissed by an outside touch and requests focus, so
            // the user closes it from inside.
            webPopup = new XPopup.Builder(this).isViewMode(true).hasShadowBg(true).isRequestFocus(true).enableDrag(false).dismissOnTouchOutside(false).asCustom(selectionPopup).show();
        } else {
            webPopup.show();
        }
    }

    @Override
    public void initStatusBar() {
        // The transparent status bar is why setStatusBarHeight reserves space in portrait. Dark
        // fonts and icons are turned off.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).navigationBarDarkIcon(false).init();
    }

    @Override
    public void showTitle(String validUrl) {
        // The URL is handed to any app that can view it. An empty value is ignored, and a failure
        // such as no matching activity is caught and printed rather than crashing.
        if (StringUtils.isEmptyText(validUrl)) {
            return;
        }

        try {
            Intent action = new Intent();
            action.setAction(Intent.ACTION_VIEW);
            Uri contentUrl = Uri.parse(validUrl);
            action.setData(contentUrl);
            startActivity(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSpeedType(MovieOperationSpeedType type) {
        player.setPlaySpeed(type);
    }

    @Override
    public void showSportInfo(SportDetail detail) {
        if (detailFragment == null) {
            return;
        }
        detailFragment.setSportDetail(detail);
    }

    @Override
    public void showBuffering() {
        // Resumes playback only if the player is paused; a playing player is left alone.
        player.startIfPaused();
    }

    @Override
    public void showControls() {
        layoutHelper.hide();
    }

    @Override
    public void hideControls() {
        // Pauses only if the player is currently playing.
        player.pauseIfPlaying();
    }

    @Override
    public void onSelectionTypeClick(int position, MoviePlaybackProgress progress) {
        // Unlike the player's panel path, this passes the fragment's playback progress to the
        // presenter.
        presenter.selectType(position, presenter.isLiveSource(), true, progress);
    }


    @Override
    public void showSportSelection(List<SportSelectionItem> list) {
        // The null check also skips the player update, so the player's list is refreshed only once
        // the fragment exists.
        if (detailFragment == null) {
            return;
        }
        detailFragment.setSelectionItems(list);

        if (player != null) {
            player.setSelectionList(list);
        }
    }

    @Override
    public void showNetworkError() {
        showToastResource(R.string.please_login_first);
        Login2Activity.start(this);
    }


    @Override
    public void showSpeedIndex(int index) {
        if (detailFragment == null) {
            return;
        }
        detailFragment.setSelectedItem(index);
    }

    @Override
    public void showMessage(String message) {
        // The local player layout is hidden and the web layout is shown, with the progress bar
        // visible until a page finishes.
        localPlayerLayout.setVisibility(View.GONE);
        webPlayerLayout.setVisibility(View.VISIBLE);
        webPlayContainer.setVisibility(View.VISIBLE);
        webProgressBar.setVisibility(View.VISIBLE);

        if (airplayAddress != null)
        {
            // The page URL becomes the projection URL, so projection also works for web playback.
            airplayAddress.setUrl(message);
        }

        // Each call builds a new AgentWeb into the same container, after the previous one is
        // destroyed and removed.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
            webPlayContainer.removeAllViews();
        }
        agentWeb = AgentWeb.with(this).setAgentWebParent(webPlayContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)).closeIndicator().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webProgressBar.setVisibility(View.GONE);
                // The error layout appears when the loaded URL is about:blank. The back button is
                // shown on both start and finish so the user can always leave.
                if (StringUtils.equalsString(url,"about:blank"))
                {
                    webErrorLayout.setVisibility(View.VISIBLE);
                }
                webBackButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The page background turns black as soon as loading starts, so the web area
                // matches the video area.
                view.setBackgroundColor(Color.BLACK);
                webBackButton.setVisibility(View.VISIBLE);
            }

        }).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // When the page leaves HTML5 fullscreen video, the system bars come back.
                setSystemUiVisible(true);
                logDebug("55555555555555555555555555", "onHideCustomView 4444 ");
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // When the page enters HTML5 fullscreen video, the system bars are hidden in
                // immersive-sticky mode.
                setSystemUiVisible(false);
                logDebug("55555555555555555555555555", "onShowCustomView");
            }
        }).createAgentWeb().ready().go(message);

    }

    @Override
    public void showProgress(int type) {
        // Returns before the player is updated if the fragment is missing, which keeps the
        // fragment and the player's speed panel in step.
        if (detailFragment == null) {
            return;
        }
        detailFragment.setSelectedType(type);

        if (player != null)
        {
            player.setSpeedFromPanel(type);
        }
    }

    @Override
    public void showEmpty() {
        // Releases the visible player, which may be the fullscreen copy, and destroys the web view
        // if one was built.
        currentPlayer().release();
        if (agentWeb != null) {
            agentWeb.destroy();
        }
    }

    @Override
    public void showSubtitle(String id) {
        // Reopens this activity for the new id and finishes the current one, so the back stack
        // does not gain an extra detail screen.
        start(this, id);
        finish();
    }

    @Override
    public void onTitleClick() {
        presenter.startPlayback();
    }


    /**
     * Tag under which initDetailFragment adds the fragment and later finds it again after
     * recreation.
     */
    private final String fragmentTag = "movieDetailViewPageFragmentTag";
    private SportDetailFragment detailFragment = null;

    @Override
    public void showSportDetail(SportDetail detail) {

    }

    @Override
    public void setLoading(boolean busy) {
        // Toggles the introduction section's visibility in the fragment.
        if (detailFragment == null) {
            return;
        }
        detailFragment.setIntroductionVisible(busy);
    }

    @Override
    public void hideDialogs() {
        // Asks the fragment to load its schedule, if the fragment exists.
        if (detailFragment != null) {
            detailFragment.loadSchedule();
        }
    }

    @Override
    public void submitFeedback(FeedbackRequest request) {
        FeedbackInputActivity.start(this, request);
    }

    @Override
    public void onCollectionClick() {
        presenter.toggleCollection();
    }

    @Override
    public void onSelectionClick(int index) {
        presenter.selectLine(index, true, true);
    }

    @Override
    public void showReplay() {
        player.showLoadingAddress();
    }

    @Override
    public void showAspectRatio(AspectRatioType type) {
        // Sets the global GSY display type for the chosen ratio. A value without a case leaves the
        // display type unchanged but is still passed to the player.
        switch (type) {
            case Original:
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
                break;

            case AdaptScreen:
                GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL);
                break;

            case FullScreenCut:
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
                break;

            case Ratio_4x3:
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_4_3);
                break;

            case Ratio_16x9:
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_16_9);
                break;

            default:
                break;
        }

        player.applyAspectRatio(type);
    }

    @Override
    public void showFeedbackResult(FeedbackRequest result) {
        FeedbackCategoryActivity.start(this, result);
    }

    @Override
    public void showCompleted() {
        // Used for the web player: it shows the error layout and back button without waiting for a
        // page load.
        webErrorLayout.setVisibility(View.VISIBLE);
        webBackButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRetryCount(int count) {
        // As with showAd, fullscreen sends the countdown to the player's overlay and portrait
        // formats it into the embedded ad text, for example a count of 5 shows the ad countdown
        // tip with 5.
        if (player.isIfCurrentIsFullscreen())
        {
            player.setAdCountdown(count);
        }
        else
        {
            adCountdownText.setText(getString(R.string.ad_count_down_tips, count));
        }
    }

    @Override
    public boolean isFullscreen() {
        // Returns whether the player is in its error or complete state.
        return player.isErrorOrComplete();
    }

    @Override
    public void showPlayRecord(String url, long progress, Map<String, String> headers, String title, boolean flag) {
        // Switches back to the local layout. The URL is stored for projection, and the source is
        // set with the given headers and title.
        localPlayerLayout.setVisibility(View.VISIBLE);
        webPlayerLayout.setVisibility(View.GONE);

        if (airplayAddress != null) {
            airplayAddress.setUrl(url);
        }

        player.setUpSource(url, false, null, headers, title, flag);

        // The extension taken from the URL goes to the player with the resume position, so
        // playback starts at progress instead of at zero.
        String extension = FileExtensionUtils.getUrlExtension(url);
        logDebug(url, extension, progress);
        player.startPlayWithExtension(extension, progress);
    }


    @Override
    public void showPlayError(MoviePlayerPlayErrorType type) {
        player.showPlayError(type);
    }

    @Override
    public void setControlsEnabled(boolean active) {
        // Shows or hides the ad in the player's overlay while fullscreen, otherwise in the
        // embedded ad layout.
        if (player.isIfCurrentIsFullscreen())
        {
            player.setAdVisible(active);
        }
        else
        {
            adLayout.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showPlaceholder() {
        // Finishes the activity. loadMovie reaches this when no movie id was passed.
        finish();
    }

    @Override
    public void hidePlaceholder() {
        // Shows the player's non-Wi-Fi tip. The player's continue button then calls resumePlayback
        // through playerClickListener.
        player.showNotWifiTips();
    }

    @Override
    public void showEpisodeCount(int speed) {
        // Keeps the fragment, the open selection popup and the player's panel on the same index.
        // Nothing is updated until the fragment exists.
        if (detailFragment == null) {
            return;
        }
        detailFragment.setItemIndex(speed);

        if (selectionPopup != null) {
            selectionPopup.refreshItem(speed);
        }

        if (player != null) {
            player.setEpisodeIndexFromPanel(speed);
        }
    }

    @Override
    public void showVolumeLevel(int type) {
        if (detailFragment == null) {
            return;
        }
        detailFragment.setHighlight(type);
    }

    @Override
    public void showSeekPreview(int total, int startAt) {
        // Returns without effect while cacheViewIndex is null.
        if (cacheViewIndex == null) {
            return;
        }
        cacheViewIndex.onChildDownloaded(total, startAt);
    }

    @Override
    public void hideRecommendation() {
        // Switches the loading overlay to its white view.
        layoutHelper.showWhiteView();
    }

    /**
     * Passes sticker events to the presenter. The cache detail click opens the cache manager.
     */
    private StickerProvider stickerListener = new StickerProvider() {
        @Override
        public void onCacheAllClick(int tag) {
            presenter.cacheAll(tag);
        }

        @Override
        public void onStickerSelected(int position, StickerCustom itemx, int gridPosition, StickerCustomChild item) {
            presenter.updateSticker(position, itemx, gridPosition, item);
        }

        @Override
        public List<StickerCustom> getStickers() {
            return presenter.getStickerList();
        }

        @Override
        public void onCacheDetailClick() {
            openCacheManager();
        }
    };

    @Override
    public void showStickers(List<StickerCustom> stickers) {
        if (cacheViewIndex == null) {
            return;
        }
        cacheViewIndex.setAllStickerList(stickers);
    }

    /**
     * Refreshes the fragment's introduction; enterFullscreen calls this before rotating.
     */
    public void refreshDetailFragment() {
        if (detailFragment == null) {
            return;
        }

        detailFragment.refreshIntroduction();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            // The orientation helper returns to portrait first. If backFromWindowFull reports that
            // a fullscreen window was closed, the activity stays open; otherwise normal back
            // handling finishes it.
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is handed to the player only after onPrepared and while not paused. The spacer
        // below is adjusted in every case.
        if (playerPrepared && !paused) {
            //如果旋转了就全屏
            player.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }

        setStatusBarHeight(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before the views and before loadMovie, which calls it at once.
        // The dialog comes last, so it shows even while loading runs, or after loadMovie has
        // already finished the activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_2_play_detail);
        initPresenter();
        initViews();
        loadMovie();
        showCannotPlayDialog();
    }

    @Override
    protected void onDestroy() {
        // The presenter gets its back callback before super.onDestroy and its destroyed callback
        // after. The web view, the visible player, the orientation listener, the shared
        // PlayerState error flag and the battery monitor are then released.
        presenter.onBackPressed();
        super.onDestroy();
        presenter.onViewDestroyed();

        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }

        // The visible player is released whether or not onPrepared has fired.
        currentPlayer().release();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        PlayerState.getInstance().resetErrorState();
        releaseBatteryHelper();
    }

    @Override
    protected void onPause() {
        // The visible player is paused before super.onPause, and paused is set so a rotation
        // meanwhile does not enter fullscreen.
        currentPlayer().onVideoPause();
        super.onPause();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        paused = true;

        presenter.onViewPaused();
    }

    @Override
    protected void onResume() {
        // The paused check reads the embedded player, while the resume call goes to whichever
        // player is visible. When nothing needs resuming, the presenter's showSpeedPanel runs
        // after onViewResumed.
        boolean needResume = player.isPaused();
        if (needResume) {
            currentPlayer().onVideoResume(false);
        }
        super.onResume();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }

        paused = false;

        presenter.onViewResumed();

        if (!needResume) {
            presenter.showSpeedPanel();
        }
    }
}
