/*
 * Runs a movie's playback page: a native video player kept at a 16:9 strip at the top of the
 * screen, a web player used in its place for some sources, an ad strip, and a detail fragment with
 * popups below. The activity is the presenter's view. The presenter calls back into it to start a
 * URL, show ads, fill episode lists or open dialogs. Taps on player controls, popups and the
 * fragment are forwarded to the presenter. onCreate must build the presenter before the views and
 * before the intent is read, and onResume and onPause subscribe and unsubscribe the presenter.
 * State shared across these paths includes the lazily built popups, the airplay address that each
 * new URL updates, and the embedded-or-fullscreen player chosen by getCurrentPlayer.
 */
package com.android.tvremoteime.ui.play.detail.movie;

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
import androidx.fragment.app.FragmentTransaction;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.MovieOperationSpeedItem;
import com.android.tvremoteime.bean.enums.AspectRatioType;
import com.android.tvremoteime.bean.enums.MovieOperationSpeedType;
import com.android.tvremoteime.bean.enums.MoviePlayerPlayErrorType;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.bean.enums.SourceType;
import com.android.tvremoteime.gsyplay.MovieLandLayoutVideo;
import com.android.tvremoteime.gsyplay.PlayerState;
import com.android.tvremoteime.manager.MovieCacheViewIndex;
import com.android.tvremoteime.manager.MovieSelectSelectionPopupView;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.AirplayAddressItem;
import com.android.tvremoteime.mode.BatteryItem;
import com.android.tvremoteime.mode.MovieSelectionItem;
import com.android.tvremoteime.mode.MovieSelectionTypeItem;
import com.android.tvremoteime.mode.StickerCustom;
import com.android.tvremoteime.mode.StickerCustomChild;
import com.android.tvremoteime.mode.StickerCustomUpdateItem;
import com.android.tvremoteime.mode.db.MovieCacheDetail;
import com.android.tvremoteime.mode.db.MoviePlaybackProgress;
import com.android.tvremoteime.mode.request.FeedbackRequest;
import com.android.tvremoteime.mode.result.MovieBaseAdItem;
import com.android.tvremoteime.mode.result.MovieDetail;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.cachemanager.CacheManagerActivity;
import com.android.tvremoteime.ui.feedbackcategory.FeedbackCategoryActivity;
import com.android.tvremoteime.ui.feedbackinput.FeedbackInputActivity;
import com.android.tvremoteime.ui.invitecenter.InviteCenterActivity;
import com.android.tvremoteime.ui.invitecodeshare.InviteCodeShareActivity;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.play.detail.movie.otherview.MovieIntroductionMoreDetailView;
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

import app.dialog.DebouncedClickListener;
import app.dialog.IosStyleAlertDialog;
import app.dialog.MovieWatchLimitDialogFragment;
import app.movie.player.MoviePlayPresenterImpl;
import app.movie.player.MoviePlayerPresenter;
import app.movie.player.MoviePlayerView;
import app.moviedetail.MovieDetailIntroductionFragment;
import app.prefs.AppPreferences;
import app.playback.PlayerConfig;
import app.util.FileExtensionUtils;
import util.ScreenUtils;
import app.util.StringUtils;
import app.listener.MovieSelectionProvider;
import app.listener.MovieSpeedProvider;
import app.listener.PlayerEventListener;
import app.listener.StickerProvider;
import ad.playback.BatteryMonitor;
import ad.playback.LoadingOverlay;
import ad.playback.PosterLoader;
import moviedetail.MovieDetailFragment;
import api.ApiService;
import app.network.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.me.Exo2PlayerManager2;
import androidx.fragment.app.DialogFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;

/**
 * Serves as the MoviePlayerView driven by the presenter, as the introduction fragment's listener
 * and as the detail fragment's share host, so calls arrive from all three and from the player's
 * own control listener.
 */
public class MoviePlayDetailActivity extends BaseLoginLoadingActivity implements MoviePlayerView, MovieDetailIntroductionFragment.Listener, MovieDetailFragment.ShareHost {
    /**
     * Built in initPresenter and replaceable through setPresenter; each listener reads this field
     * when it fires, so events always reach the current presenter.
     */
    private MoviePlayerPresenter presenter;

    private MovieLandLayoutVideo playerView;
    private OrientationUtils orientationUtils;

    private BatteryMonitor batteryMonitor;

    /**
     * Set to true in onPrepared and not cleared afterwards in this class; onConfigurationChanged
     * forwards rotation to the player only once this is true.
     */
    private boolean isVideoPrepared;
    /**
     * True from onPause until the next onResume, so a configuration change that arrives while the
     * activity is in the background is not passed to the player.
     */
    private boolean isPaused;

    /**
     * These popups are built on first request and shown again on later requests; dismissPopups
     * dismisses them and nulls them, so the next request builds fresh ones.
     */
    private BasePopupView detailPopup;
    private BasePopupView selectionPopup;
    private BasePopupView cachePopupView;

    /**
     * Content view of the download selection popup; setBrightness refreshes it only while it
     * exists.
     */
    private MovieSelectSelectionPopupView selectionPopupView;

    /**
     * Shows loading in initViews, is hidden by onExit and switches to a white view in
     * hideSettings.
     */
    private LoadingOverlay layoutHelper;
    /**
     * Null until showError first loads a web URL; each later showError destroys the previous
     * instance before it builds a new one.
     */
    private AgentWeb agentWeb;

    private TextView statusBarView;
    private ConstraintLayout rootLayout;
    private ConstraintLayout playerAllLayout;
    private ConstraintLayout localPlayerLayout;

    private ConstraintLayout adLayout;
    private SimpleDraweeView adImage;
    private TextView adCountdownText;
    private TextView adContentText;

    private ConstraintLayout webPlayerLayout;
    private RelativeLayout webPlayerContainer;
    private ProgressBar webProgressBar;
    private LinearLayout webErrorLayout;
    private ImageView webBackButton;

    private FrameLayout contentLayout;
    /**
     * Content of the cache popup; its movie id is fixed when it is created, and it is cleared
     * together with cachePopupView.
     */
    private MovieCacheViewIndex cacheView;

    /**
     * Created by prepareAirplayAddress; reportEvent and showError store the playing URL in it only
     * when it already exists, so it must be prepared before a source starts for projection to
     * work.
     */
    private AirplayAddressItem airplayAddress;
    
    /**
     * initStatusBar makes the status bar transparent, so this spacer pushes the content below it
     * in portrait and collapses to 0 in landscape, where the player fills the screen.
     */
    private void updateStatusBarHeight(boolean isLandscape) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) statusBarView.getLayoutParams();
        layoutParams.height = isLandscape ? 0 : ScreenUtils.getStatusBarHeight(this);
        statusBarView.setLayoutParams(layoutParams);
    }

    /**
     * Logged-in variant of the cache limit dialog: the negative button is hidden, and the single
     * positive button opens the invite center.
     */
    private void showCacheLimitLoginDialog() {
        new MovieWatchLimitDialogFragment.MovieWatchLimitBuilder()
                .setImageRes(R.drawable.ic_movie_watch_limit)
                .setMessage(getString(R.string.movie_cache_limit_dialog_message_login))
                .setHideNegativeButton(true)
                .setPositiveButton(getString(R.string.movie_cache_limit_dialog_message_login_positive), new MovieWatchLimitDialogFragment.PositiveListener() {
                    @Override
                    public void onPositive(DialogFragment tag) {
                        InviteCenterActivity.start(MoviePlayDetailActivity.this);
                    }
                }).show(this);
    }
    
    /**
     * Logged-out variant: the negative button only closes the dialog (null listener), and the
     * positive button goes through showLogin.
     */
    private void showCacheLimitUnloginDialog() {
        new MovieWatchLimitDialogFragment.MovieWatchLimitBuilder()
                .setImageRes(R.drawable.ic_movie_watch_limit)
                .setMessage(getString(R.string.movie_cache_limit_dialog_message_unlogin))
                .setNegativeButton(getString(R.string.movie_cache_limit_dialog_message_unlogin_negative), null)
                .setPositiveButton(getString(R.string.movie_cache_limit_dialog_message_unlogin_positive), new MovieWatchLimitDialogFragment.PositiveListener() {
                    @Override
                    public void onPositive(DialogFragment tag) {
                        showLogin();
                    }
                }).show(this);
    }
    
    /**
     * Watch-limit dialog for logged-in users, chosen by hideAdPanel; its only button opens the
     * invite center.
     */
    private void showWatchLimitLoginDialog() {
        new MovieWatchLimitDialogFragment.MovieWatchLimitBuilder()
                .setImageRes(R.drawable.ic_movie_watch_limit)
                .setMessage(getString(R.string.movie_watch_limit_dialog_message_login))
                .setHideNegativeButton(true)
                .setPositiveButton(getString(R.string.movie_watch_limit_dialog_message_login_positive), new MovieWatchLimitDialogFragment.PositiveListener() {
                    @Override
                    public void onPositive(DialogFragment tag) {
                        InviteCenterActivity.start(MoviePlayDetailActivity.this);
                    }
                }).show(this);
    }

    /**
     * Watch-limit dialog for logged-out users; its positive button shows the login prompt and
     * opens the login screen.
     */
    private void showWatchLimitUnloginDialog() {
        new MovieWatchLimitDialogFragment.MovieWatchLimitBuilder()
                .setImageRes(R.drawable.ic_movie_watch_limit)
                .setMessage(getString(R.string.movie_watch_limit_dialog_message_unlogin))
                .setNegativeButton(getString(R.string.movie_watch_limit_dialog_message_unlogin_negative), null)
                .setPositiveButton(getString(R.string.movie_watch_limit_dialog_message_unlogin_positive), new MovieWatchLimitDialogFragment.PositiveListener() {
                    @Override
                    public void onPositive(DialogFragment tag) {
                        showLogin();
                    }
                }).show(this);
    }

    /**
     * Only movieId is passed. If it is missing or empty, readIntentAndLoad closes the activity
     * through getSpeedItems, which calls finish.
     */
    public static void start(Context context, String movieId) {
        Intent intent = new Intent(context, MoviePlayDetailActivity.class);
        intent.putExtra("movieId", movieId);
        context.startActivity(intent);
    }

    /**
     * The cache detail travels as a Parcelable under the key that readIntentAndLoad reads back and
     * passes to presenter.cacheMovie.
     */
    public static void startWithCache(Context context, String movieId, MovieCacheDetail cacheDetail) {
        Intent intent = new Intent(context, MoviePlayDetailActivity.class);
        intent.putExtra("movieId", movieId);
        intent.putExtra("movie_cache_detail", cacheDetail);
        context.startActivity(intent);
    }

    /**
     * The flag defaults to false in readIntentAndLoad when this entry point is not used.
     */
    public static void startWithEnforcedSport(Context context, String movieId, boolean isEnforced) {
        Intent intent = new Intent(context, MoviePlayDetailActivity.class);
        intent.putExtra("movieId", movieId);
        intent.putExtra("is_enforced_sport_type", isEnforced);
        context.startActivity(intent);
    }

    /**
     * Does nothing until a source URL has been stored. The position is read from whichever player
     * is on screen, so the TV can continue from the same point.
     */
    private void projectToTv() {
        if (airplayAddress == null || StringUtils.isEmptyText(airplayAddress.getUrl())) {
            return;
        }
        airplayAddress.setProgress(getCurrentPlayer().getCurrentPositionWhenPlaying());
        ProjectionTVActivity.start(MoviePlayDetailActivity.this, airplayAddress);
    }

    /**
     * Popups are dismissed first so none stays over the fullscreen window. resolveByClick turns
     * the screen to landscape before startWindowFullscreen opens the full-window player, which
     * getCurrentPlayer returns from then on.
     */
    private void startVideoFullScreen() {
        logDebug("jdoe startVideoFullScreen 1");

        dismissPopups();

        refreshPageFragment();

        orientationUtils.resolveByClick();

        logDebug("jdoe startVideoFullScreen 2");

        playerView.startWindowFullscreen(this, true, true);

        logDebug("jdoe startVideoFullScreen 3");
        logDebug("jdoe startVideoFullScreen 4");
    }

    /**
     * startActivity is called on this activity, so the application context only names the target
     * component and no new-task flag is needed.
     */
    private void openCacheManager() {
        Intent intent = new Intent(MyApplication.getAppContext(), CacheManagerActivity.class);
        startActivity(intent);
    }
    
    /**
     * The monitor is null when readIntentAndLoad returned early for a missing movie id, hence the
     * check before unregistering.
     */
    private void releaseBatteryMonitor() {
        if (batteryMonitor != null) {
            batteryMonitor.unregister();
        }
    }

    /**
     * While a full-window player exists it is the one on screen, so pause, resume, release and
     * position reads must go to it rather than to the embedded view.
     */
    private GSYVideoPlayer getCurrentPlayer() {
        if (playerView.getFullWindowPlayer() != null) {
            return playerView.getFullWindowPlayer();
        }
        return playerView;
    }

    /**
     * Each reference is nulled after dismiss so the next show call rebuilds its popup. cacheView
     * goes with its popup, so showEpisodes later creates one for the current movie id, and
     * setStickers and setSize drop updates until then.
     */
    private void dismissPopups() {
        if (detailPopup != null) {
            detailPopup.dismiss();
            detailPopup = null;
        }

        if (selectionPopup != null) {
            selectionPopup.dismiss();
            selectionPopup = null;
        }

        if (selectionPopupView != null) {
            selectionPopupView.dismiss();
            selectionPopupView = null;
        }

        if (cachePopupView != null) {
            cachePopupView.dismiss();
            cachePopupView = null;
            cacheView = null;
        }
    }
    
    /**
     * Used by the web player's HTML5 fullscreen callbacks. IMMERSIVE_STICKY keeps the status and
     * navigation bars hidden again after a swipe reveals them.
     */
    private void setSystemUiVisible(boolean isVisible) {
        if (isVisible) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Registered only after a movie id is found; each battery reading goes to the player's
     * on-screen indicator through onBatteryChanged.
     */
    private void initBatteryMonitor() {
        batteryMonitor = new BatteryMonitor(MoviePlayDetailActivity.this, (battery) -> {
            onBatteryChanged(battery);
        });
        batteryMonitor.register();
    }

    /**
     * A missing id ends the activity before the presenter or battery monitor is touched. Otherwise
     * the optional cache detail and the enforced flag (default false) go to presenter.cacheMovie,
     * which starts loading.
     */
    private void readIntentAndLoad() {
        String movieId = getIntent().getStringExtra("movieId");

        if (StringUtils.isEmptyText(movieId)) {
            getSpeedItems();
            return;
        }

        MovieCacheDetail cacheDetail = getIntent().getParcelableExtra("movie_cache_detail");
        boolean isEnforcedSportType = getIntent().getBooleanExtra("is_enforced_sport_type", false);

        presenter.cacheMovie(movieId, cacheDetail, isEnforcedSportType);

        initBatteryMonitor();
    }

    /**
     * Configures the embedded player once from initViews. Rotation starts disabled and is enabled
     * in onPrepared, so turning the device before a video is ready does not rotate the player.
     * Completion plays the next episode, and leaving fullscreen returns to portrait and rechecks
     * the error overlay.
     */
    private void initPlayer() {
        playerView.setPlayerOnClickListener(playerListener);

        orientationUtils = new OrientationUtils(this, playerView);
        orientationUtils.setEnable(false);

        // The engine is chosen before the options are built, because PlayerFactory holds it
        // statically for players created afterwards.
        setPlayerManagerType(PlayerConfig.defaultManagerType);

        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);

        GSYVideoOptionBuilder option = new GSYVideoOptionBuilder();

        option.setIsTouchWiget(true)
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
                    // Auto-completion advances to the next episode through the presenter, which
                    // decides whether one exists.
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        presenter.playNextEpisode();
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        logDebug("***** onEnterFullscreen **** " + objects[0]);
                        logDebug("***** onEnterFullscreen **** " + objects[1]);
                        dismissPopups();
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        Debuger.printfError("***** onPrepared **** " + objects[0]);
                        Debuger.printfError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);

                        // Auto-rotation is enabled only now, and only if the player follows the
                        // system rotation setting.
                        orientationUtils.setEnable(playerView.isRotateWithSystem());

                        isVideoPrepared = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);

                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }

                        playerView.checkPlayError();
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    // Locking the screen disables orientation changes, and unlocking enables them
                    // again.
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(playerView);

        // The fullscreen button is routed through startVideoFullScreen so popups close and the
        // fragment refreshes before the window changes.
        playerView.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideoFullScreen();
            }
        });

        playerView.showTopContainer();
    }

    /**
     * Builds the presenter with an API service on the configured apiUrl2 and app preferences;
     * onCreate runs it before readIntentAndLoad, which calls presenter.cacheMovie.
     */
    private void initPresenter() {
        presenter = new MoviePlayPresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)), new AppPreferences(getActivity2()));
    }

    private void initViews() {
        statusBarView = findViewById(R.id.new_status_bar);
        playerAllLayout = findViewById(R.id.layout_player_all);

        localPlayerLayout = findViewById(R.id.layout_player_local);
        playerView = findViewById(R.id.detail_player);

        adLayout = findViewById(R.id.layout_ad);
        adImage = findViewById(R.id.ad_image);
        adCountdownText = findViewById(R.id.ad_countdown);
        adContentText = findViewById(R.id.ad_content);

        webPlayerLayout = findViewById(R.id.layout_player_web);
        webPlayerContainer = findViewById(R.id.player_web_rl_web_play);
        webProgressBar = findViewById(R.id.player_web_pb_web_play);
        webErrorLayout = findViewById(R.id.player_web_layout_play_error);
        webBackButton = findViewById(R.id.player_web_iv_back);

        contentLayout = findViewById(R.id.layout_content);

        rootLayout = findViewById(R.id.layout_root);
        // Loading is shown straight away and stays until the presenter calls onExit or
        // hideSettings.
        layoutHelper = new LoadingOverlay(rootLayout, R.id.layout_player_all, R.id.layout_root);
        layoutHelper.showLoading();

        // player area height is 9/16 of the screen width
        float itemHeightFloat = ScreenUtils.getScreenWidth(this) * 0.5625F;
        ViewGroup.LayoutParams plp = playerAllLayout.getLayoutParams();
        // The cast truncates: a screen 1080 pixels wide gives 607.5, so the player area is 607
        // pixels tall.
        plp.height = (int) itemHeightFloat;
        playerAllLayout.setLayoutParams(plp);

        // The page always starts laid out for portrait; onConfigurationChanged adjusts the spacer
        // later.
        updateStatusBarHeight(false);

        initPlayer();

        // Debounced so a quick double tap on the ad strip triggers presenter.fastForward once.
        adLayout.setOnClickListener(new DebouncedClickListener(view -> onAdClick(view)));

        // The web player's back button closes the whole activity, not just the web view.
        webBackButton.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));

        showPageFragment();
    }

    /**
     * Looked up by fragmentTag so a fragment the FragmentManager restored after recreation is
     * reused instead of a second one being added.
     */
    private MovieDetailFragment pageFragment;
    private final String fragmentTag = "movieDetailViewPageFragmentTag";

    /**
     * Adds the fragment only when neither the field nor the tag lookup finds one, then shows it.
     * commit is asynchronous, so the fragment's views may not exist yet when the presenter first
     * calls back.
     */
    private void showPageFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (pageFragment == null) {
            pageFragment = (MovieDetailFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        }

        if (pageFragment == null) {
            pageFragment = MovieDetailFragment.newInstance();
            transaction.add(R.id.layout_content, pageFragment, fragmentTag);
        }
        transaction.show(pageFragment);
        transaction.commit();
    }

    private void onBatteryChanged(BatteryItem batteryItem) {
        logDebug("batteryExtension onChange", batteryItem);
        playerView.setBatteryItem(batteryItem);
    }

    private void onAdClick(View view) {
        presenter.fastForward();
    }

    /**
     * Like the other fragment updates, this is dropped while pageFragment is null.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (pageFragment == null) {
            return;
        }

        pageFragment.setLoading(isLoading);
    }

    /**
     * IJK gets an empty option list and log level 8 before it is selected. Any other value,
     * including null, falls through to the Exo manager, and the choice applies to players created
     * after this call.
     */
    @Override
    public void setPlayerManagerType(PlayerManagerType type) {
        if (type == PlayerManagerType.IJK) {
            List<VideoOptionModel> videoOptionModels = new ArrayList<>();
            GSYVideoManager.instance().setOptionModelList(videoOptionModels);

            IjkPlayerManager.setLogLevel(8);

            PlayerFactory.setPlayManager(IjkPlayerManager.class);// ijk模式

        } else if (type == PlayerManagerType.ALI) {
            PlayerFactory.setPlayManager(AliPlayerManager.class);// ali模式

        } else {
            PlayerFactory.setPlayManager(Exo2PlayerManager2.class);// exo模式
        }
    }

    /**
     * In fullscreen the ad goes to the player's own overlay and the strip is left alone. Otherwise
     * a missing or empty title hides the text view, and the image is loaded from the item's play
     * URL.
     */
    @Override
    public void showAd(MovieBaseAdItem adItem) {
        if (adItem == null) {
            return;
        }

        if (playerView.isIfCurrentIsFullscreen()) {
            playerView.setAdViewData(adItem);
            return;
        }

        adContentText.setText(StringUtils.emptyIfNull(adItem.getTitle()));
        adContentText.setVisibility(StringUtils.isEmptyText(adItem.getTitle()) ? View.GONE : View.VISIBLE);
        PosterLoader.loadCover(adImage, adItem.getPlayUrl());
    }

    @Override
    public void hideAdPanel() {
        // The watch-limit dialog depends on login state, and the player is paused if it is
        // playing.
        if (UserManager.getInstance().isLoggedIn()) {
            showWatchLimitLoginDialog();
        } else {
            showWatchLimitUnloginDialog();
        }

        playerView.pauseIfPlaying();
    }

    /**
     * Hard turns on MediaCodec decoding and its texture path; every other value, null included,
     * turns both off.
     */
    @Override
    public void setDecodeType(PlayerDecodeType type) {
        if (type == PlayerDecodeType.Hard) {
            GSYVideoType.enableMediaCodec();
            GSYVideoType.enableMediaCodecTexture();
        } else {
            GSYVideoType.disableMediaCodec();
            GSYVideoType.disableMediaCodecTexture();
        }
    }

    @Override
    public void onIntroductionClick() {
        presenter.release();
    }

    /**
     * Bridges the player's control events to the presenter. The speed and episode clicks install
     * providers on the current player, so each panel asks the presenter for its list when it
     * opens.
     */
    private PlayerEventListener playerListener = new PlayerEventListener() {
        @Override
        public void onSpeedSelected(int value) {
            presenter.selectSpeed(value);
        }

        @Override
        public void onNextClick() {
            presenter.playNextEpisode();
        }

        @Override
        public void onManagerChanged(PlayerManagerType managerType) {
            presenter.setPlayerManagerType(managerType);
        }

        @Override
        public void onDecodeTypeChanged(PlayerDecodeType decodeType) {
            presenter.setDecodeType(decodeType);
        }

        @Override
        public void onEpisodeSelected(int position) {
            presenter.playEpisode(position, true, true);
        }

        @Override
        public void onProjectionClick() {
            projectToTv();
        }

        @Override
        public void onBackClick() {
            onBackPressed();
        }
        
        @Override
        public void onAspectRatioClick() {
            presenter.toggleAspectRatio();
        }

        // All seven progress values are forwarded unchanged for the presenter to report.
        @Override
        public void onProgressUpdate(long duration, long currentPosition, long position, long total, long totalBuffer, long currentBufferLoss, long currentBufferPosition) {
            presenter.reportPlayback(duration, currentPosition, position, total, totalBuffer, currentBufferLoss, currentBufferPosition);
        }

        @Override
        public void onSpeedClick() {
            playerView.getCurrentPlayer().setPlayerOperationSpeedListener(speedListener);
        }

        @Override
        public void onEpisodeClick() {
            playerView.getCurrentPlayer().setPlayerOperationEpisodeListener(episodeListener);
        }

        @Override
        public void onFeedbackClick() {
            presenter.reload();
        }

        @Override
        public void onAdClick() {
            presenter.fastForward();
        }

        @Override
        public void onContinuePlayClick() {
            logDebug("onClickContinuePlayInNotWifi ------ ");
            presenter.dismissPanels();
        }

        @Override
        public void onPlayErrorClick() {
            presenter.toggleControls();

            logDebug("onClickPlayError ------ ");
        }
    };

    /**
     * The selection view is built once with its max height taken from the content area at the time
     * of the first tap, so the popup never covers the player strip.
     */
    @Override
    public void onDownloadClick() {
        if (selectionPopupView == null) {
            selectionPopupView = new MovieSelectSelectionPopupView(this);
            selectionPopupView.setListener(selectionListener);
            selectionPopupView.setMaxHeight(contentLayout.getHeight());
        }

        if (selectionPopup == null) {
            // Drag and outside taps are disabled, so the popup closes only through its own
            // controls or dismissPopups.
            selectionPopup = new XPopup.Builder(this)
                    .isViewMode(true)
                    .hasShadowBg(true)
                    .isRequestFocus(true)
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(selectionPopupView)
                    .show();
        } else {
            selectionPopup.show();
        }
    }

    /**
     * Opens the given URL in any app that handles ACTION_VIEW. An empty URL is ignored, and a
     * failed start, such as no app handling the link, is caught and only logged.
     */
    @Override
    public void showToast(String url) {
        if (StringUtils.isEmptyText(url)) {
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSpeedType(MovieOperationSpeedType speed) {
        playerView.setPlaySpeed(speed);
    }

    /**
     * Resumes the player only if it is paused; a playing player is left as it is.
     */
    @Override
    public void hideSpeedPanel() {
        playerView.resumeIfPaused();
    }

    /**
     * Removes the loading overlay once the presenter reports the page is ready.
     */
    @Override
    public void onExit() {
        layoutHelper.hide();
    }

    @Override
    public void showEpisodePanel() {
        playerView.showNotWifiTips();
    }

    /**
     * Returns the presenter's list on each call, so the speed panel reflects the current state.
     */
    private MovieSpeedProvider speedListener = new MovieSpeedProvider() {
        @Override
        public List<MovieOperationSpeedItem> getSpeedItems() {
            return presenter.getSpeedItems();
        }
    };

    /**
     * Episode panel data for the full-window player; selecting an episode uses the same presenter
     * call as the embedded control listener.
     */
    private MovieSelectionProvider episodeListener = new MovieSelectionProvider() {
        @Override
        public List<MovieSelectionItem> getSelectionItems() {
            return presenter.getSelections();
        }

        @Override
        public void selectType(int position) {
            presenter.selectType(position, false, true, null);
        }

        @Override
        public int getSpanCount() {
            return presenter.getSpanCount();
        }

        @Override
        public List<MovieSelectionTypeItem> getSelectionTypeItems() {
            return presenter.getSourceTypes();
        }

        @Override
        public void selectEpisode(int position) {
            presenter.playEpisode(position, true, true);
        }
    };

    /**
     * The stored playback progress item is passed so the presenter can resume that source from
     * where it stopped.
     */
    @Override
    public void onPlayClick(int index, MoviePlaybackProgress item) {
        presenter.selectType(index, true, true, item);
    }

    @Override
    public void setSelectionTypes(List<MovieSelectionTypeItem> items) {
        if (pageFragment == null) {
            return;
        }

        pageFragment.showSelectionTypes(items);
    }

    @Override
    public void updateProgress(int index) {
        if (pageFragment == null) {
            return;
        }

        pageFragment.showSelectionType(index);
    }

    @Override
    public void showLogin() {
        showToastResource(R.string.please_login_first);
        Login2Activity.start(this);
    }
    
    /**
     * The same value updates the fragment's selection item and the player's episode total, so both
     * stay in step.
     */
    @Override
    public void setVolume(int level) {
        if (pageFragment == null) {
            return;
        }

        pageFragment.showSelectionItem(level);

        if (playerView != null) {
            playerView.updateEpisodeTotal(level);
        }
    }

    /**
     * The same list fills the fragment's selection area and the player's episode panel.
     */
    @Override
    public void setSelections(List<MovieSelectionItem> items) {
        if (pageFragment == null) {
            return;
        }

        pageFragment.showSelectionItems(items);

        if (playerView != null) {
            playerView.setEpisodes(items);
        }
    }

    /**
     * Switches to the web player: the native layout is hidden and the web container and progress
     * bar are shown. The airplay URL is replaced with this page URL.
     */
    @Override
    public void showError(String url) {
        localPlayerLayout.setVisibility(View.GONE);
        webPlayerLayout.setVisibility(View.VISIBLE);
        webPlayerContainer.setVisibility(View.VISIBLE);
        webProgressBar.setVisibility(View.VISIBLE);

        if (airplayAddress != null) {
            airplayAddress.setUrl(url);
        }

        // The previous AgentWeb is destroyed and its views removed first; otherwise a second web
        // view would be stacked in the same container.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
            webPlayerContainer.removeAllViews();
        }

        // The library's own progress indicator is turned off; webProgressBar, hidden in
        // onPageFinished, plays that role instead.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webPlayerContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        webProgressBar.setVisibility(View.GONE);

                        // A finish on about:blank means no real page loaded, so the error layout
                        // is shown.
                        if (StringUtils.equalsString(url, "about:blank")) {
                            webErrorLayout.setVisibility(View.VISIBLE);
                        }

                        webBackButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);

                        // Painting the web view black while loading keeps the player area dark
                        // instead of flashing white.
                        view.setBackgroundColor(Color.BLACK);

                        webBackButton.setVisibility(View.VISIBLE);
                    }
                })
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onHideCustomView() {
                        super.onHideCustomView();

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

                        setSystemUiVisible(false);

                        logDebug("55555555555555555555555555", "onShowCustomView");
                    }
                }).createAgentWeb().ready().go(url);
        
    }

    /**
     * The fullscreen flag from the popup is passed through unchanged, so the presenter can serve
     * and play the list for either player mode.
     */
    private MovieSelectSelectionPopupView.MovieSelectionListener selectionListener = new MovieSelectSelectionPopupView.MovieSelectionListener() {
        @Override
        public int getSpanCount() {
            return presenter.getSpanCount();
        }

        @Override
        public void onItemClick(int position, boolean isFullscreen) {
            presenter.playSelection(position, true, isFullscreen);
        }

        @Override
        public List<MovieSelectionItem> getItems(boolean isFullscreen) {
            return presenter.getEpisodeList(isFullscreen);
        }
    };

    /**
     * Highlights the same position in the fragment, the download popup and the player's episode
     * panel, so all three lists agree.
     */
    @Override
    public void setBrightness(int position) {
        if (pageFragment == null) {
            return;
        }

        pageFragment.highlightItem(position);

        if (selectionPopupView != null) {
            selectionPopupView.refreshItem(position);
        }

        if (playerView != null) {
            playerView.onProgressUpdateEpisode(position);
        }
    }

    @Override
    public void setPageIndex(int index) {
        if (pageFragment == null) {
            return;
        }

        pageFragment.onSelectionChanged(index);
    }
    
    /**
     * Switches back to the native player and sets the URL with its headers and file type, with
     * caching off. The extension parsed from the URL and the start position together tell the
     * player how and where to begin.
     */
    @Override
    public void reportEvent(String url, long position, Map<String, String> httpHeaders, String fileType) {
        localPlayerLayout.setVisibility(View.VISIBLE);
        webPlayerLayout.setVisibility(View.GONE);

        if (airplayAddress != null) {
            airplayAddress.setUrl(url);
        }

        playerView.setUpPlayer(url, false, null, httpHeaders, fileType);

        String extension = FileExtensionUtils.getUrlExtension(url);

        logDebug(url, extension, position);

        playerView.startPlayAt(extension, position);
    }

    /**
     * Releases whichever player is on screen and, if a web player exists, destroys it as well.
     */
    @Override
    public void releasePlayer() {
        getCurrentPlayer().release();

        if (agentWeb != null) {
            agentWeb.destroy();
        }
    }

    /**
     * Starts a new instance for the given movie id and finishes this one, so the new page opens
     * with only movieId and none of the cache or enforced extras.
     */
    @Override
    public void setTitle(String movieId) {
        start(this, movieId);
        finish();
    }

    @Override
    public void onShareClick() {
        presenter.refreshPlayer();
    }

    @Override
    public void setFeedbackRequest(FeedbackRequest request) {
        FeedbackInputActivity.start(MoviePlayDetailActivity.this, request);
    }

    /**
     * Sets the library-wide display type and then lets the player re-layout. A type with no case
     * keeps the previous display type but still calls changeAspectRatio.
     */
    @Override
    public void setAspectRatio(AspectRatioType type) {
        switch (type) {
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

            default:
                break;
        }

        playerView.changeAspectRatio(type);
    }

    /**
     * Confirming the dialog calls updateNextVersion, which asks the presenter to initialize the
     * player.
     */
    @Override
    public void onCommentClick() {
        new IosStyleAlertDialog.Builder()
                .setTitle(getString(R.string.please_update_next_now_title))
                .setMessage(getString(R.string.please_update_next_now_content))
                .setPositive(getString(R.string.alert_dialog_positive), new IosStyleAlertDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick(DialogFragment dialog) {
                        updateNextVersion();
                    }
                }).show(MoviePlayDetailActivity.this);
    }

    @Override
    public void setMovieDetail(MovieDetail detail) {
        if (pageFragment == null) {
            return;
        }

        pageFragment.showDetail(detail);
    }

    /**
     * Replaces any earlier address with the movie's name and id. The URL stays empty until
     * reportEvent or showError sets it, so projectToTv does nothing before a source starts.
     */
    @Override
    public void prepareAirplayAddress(MovieDetail detail, MoviePlaybackProgress progress) {
        airplayAddress = new AirplayAddressItem();
        airplayAddress.setPlayType(SourceType.Movie);
        airplayAddress.setTitle(detail.getName());
        airplayAddress.setId(detail.getMovieId());
    }

    @Override
    public void submitFeedback(FeedbackRequest request) {
        FeedbackCategoryActivity.start(this, request);
    }

    /**
     * Shows the web error layout and back button, so the user can leave the page.
     */
    @Override
    public void hideControls() {
        webErrorLayout.setVisibility(View.VISIBLE);
        webBackButton.setVisibility(View.VISIBLE);
    }

    /**
     * The countdown follows the ad: the fullscreen overlay shows it while the player is
     * fullscreen, and the strip text shows it otherwise.
     */
    @Override
    public void setAdCountdown(int progress) {
        if (playerView.isIfCurrentIsFullscreen()) {
            playerView.setAdCountdown(progress);
            return;
        }

        adCountdownText.setText(getString(R.string.ad_count_down_tips, progress));
    }

    /**
     * Reports true while the player is in an error or completed state.
     */
    @Override
    public boolean isLocked() {
        return playerView.isErrorOrComplete();
    }

    /**
     * A repeated tap within the guard time counts as busy, so the forced episode change it asks
     * for is dropped.
     */
    @Override
    public boolean isPlaying() {
        return isRepeatedClick();
    }

    /**
     * The playing ad pauses the video; pauseIfPlaying pauses a player that is playing.
     */
    @Override
    public void pauseForAd() {
        playerView.pauseIfPlaying();
    }

    /**
     * The cache view gets its movie id only when first created, and later calls reuse it until
     * dismissPopups clears it. Unlike the other popups, this one also closes on back.
     */
    @Override
    public void showEpisodes(MovieDetail detail) {
        if (cacheView == null) {
            cacheView = new MovieCacheViewIndex(this);
            cacheView.setListener(cacheListener);
            cacheView.setMaxHeight(contentLayout.getHeight());
            cacheView.setMovieId(detail.getMovieId());
        }

        if (cachePopupView == null) {
            cachePopupView = new XPopup.Builder(this)
                    .isViewMode(true)
                    .hasShadowBg(true)
                    .isRequestFocus(true)
                    .enableDrag(false)
                    .dismissOnBackPressed(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(cacheView)
                    .show();
        } else {
            cachePopupView.show();
        }
    }

    @Override
    public void showPlayError(MoviePlayerPlayErrorType type) {
        playerView.setPlayError(type);
    }

    /**
     * Cache success dialog; its positive button opens the cache manager.
     */
    @Override
    public void onPlayComplete() {
        new IosStyleAlertDialog.Builder()
                .setTitle(getString(R.string.cache_dialog_title))
                .setMessage(getString(R.string.cache_success))
                .setPositive(getString(R.string.cache_check_task), new IosStyleAlertDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick(DialogFragment dialog) {
                        openCacheManager();
                    }
                }).show(MoviePlayDetailActivity.this);
    }

    /**
     * The flag only controls ad visibility, on the player overlay in fullscreen and on the strip
     * otherwise.
     */
    @Override
    public void setFullscreen(boolean isFullscreen) {
        if (playerView.isIfCurrentIsFullscreen()) {
            playerView.setAdVisible(isFullscreen);
            return;
        }

        adLayout.setVisibility(isFullscreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMovieInfo(MovieDetail detail) {
        playerView.setDetailToPlayer(detail);
    }

    /**
     * Finishes the activity; readIntentAndLoad also uses it to close the page when no movie id was
     * given.
     */
    @Override
    public void getSpeedItems() {
        finish();
    }

    @Override
    public void showLoading() {
        playerView.showAddressLoading();
    }

    /**
     * Informational cache dialog with the negative button hidden and no action attached.
     */
    @Override
    public void onDestroyed() {
        new IosStyleAlertDialog.Builder()
                .setTitle(getString(R.string.cache_dialog_title))
                .setMessage(getString(R.string.cannot_cache_dialog_tips))
                .hideNegative(true)
                .show(MoviePlayDetailActivity.this);
    }

    /**
     * Dialog for a movie already in the cache list; its positive button opens the cache manager.
     */
    @Override
    public void showSpeedPanel() {
        new IosStyleAlertDialog.Builder()
                .setTitle(getString(R.string.cache_dialog_title))
                .setMessage(getString(R.string.cache_in_cache_list))
                .setPositive(getString(R.string.cache_check_task), new IosStyleAlertDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick(DialogFragment dialog) {
                        openCacheManager();
                    }
                }).show(MoviePlayDetailActivity.this);
    }

    /**
     * Sharing needs a login; logged-out users get the login prompt instead.
     */
    @Override
    public void onShareRequested() {
        if (UserManager.getInstance().isLoggedIn()) {
            InviteCodeShareActivity.launch(getActivity2());
        } else {
            showLogin();
        }
    }

    /**
     * Picks the cache-limit dialog by login state at the moment of the call.
     */
    @Override
    public void showErrorPage() {
        if (UserManager.getInstance().isLoggedIn()) {
            showCacheLimitLoginDialog();
        } else {
            showCacheLimitUnloginDialog();
        }
    }

    /**
     * Transparent status bar with light icons; statusBarView supplies the matching top spacing in
     * portrait.
     */
    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).navigationBarDarkIcon(false).init();
    }

    @Override
    public void onFavoriteClick() {
        presenter.toggleFullscreen();
    }

    @Override
    public void onEpisodeSelected(int index) {
        presenter.playEpisode(index, true, true);
    }

    @Override
    public void skipAd() {
        playerView.showTopAndSideControls();
    }

    /**
     * Feeds the cache popup: its stickers come from the presenter, and its actions are forwarded
     * there or open the cache manager.
     */
    private StickerProvider cacheListener = new StickerProvider() {
        @Override
        public void onCacheAllClick(int pageIndex) {
            presenter.cacheAll(pageIndex);
        }

        @Override
        public void onStickerSelected(int outPosition, StickerCustom sticker, int inPosition, StickerCustomChild child) {
            presenter.applySticker(outPosition, sticker, inPosition, child);
        }

        @Override
        public List<StickerCustom> getStickers() {
            return presenter.getStickers();
        }

        @Override
        public void onCacheDetailClick() {
            openCacheManager();
        }
    };

    /**
     * Dropped when the cache view does not exist, because it was never opened or was cleared by
     * dismissPopups.
     */
    @Override
    public void setStickers(List<StickerCustomUpdateItem> items) {
        if (cacheView == null) {
            return;
        }

        cacheView.onStickerUpdates(items);
    }
    
    /**
     * The detail is set only when the popup is first built; later calls show the same view with
     * that detail until dismissPopups clears detailPopup.
     */
    @Override
    public void showMovieDetail(MovieDetail detail) {
        if (detailPopup == null) {
            MovieIntroductionMoreDetailView view = new MovieIntroductionMoreDetailView(this);
            view.setMovieDetail(detail);
            view.setMaxHeight(contentLayout.getHeight());

            detailPopup = new XPopup.Builder(this)
                    .isViewMode(true)
                    .hasShadowBg(true)
                    .isRequestFocus(true)
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(view)
                    .show();
        } else {
            detailPopup.show();
        }

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns to portrait first. If a full-window player was open, leaving it consumes the back
     * press; otherwise the activity handles it normally.
     */
    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * Rotation reaches the player only after preparation and while the activity is in the
     * foreground, but the status bar spacer is always updated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (isVideoPrepared && !isPaused) {
            playerView.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }

        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateStatusBarHeight(isLandscape);
    }

    /**
     * The presenter must exist before the views and before the intent is read, because
     * readIntentAndLoad calls it directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_play_detail);

        initPresenter();
        initViews();

        readIntentAndLoad();
    }

    /**
     * Teardown order: presenter.skipAd() runs before super.onDestroy(), and the presenter is
     * unsubscribed only after it. The player is released whether or not onPrepared fired.
     * PlayerState is a process-wide singleton, so its error state is reset here or the next player
     * screen would inherit it.
     */
    @Override
    protected void onDestroy() {
        presenter.skipAd();
        super.onDestroy();

        presenter.unSubscribeDestroy();

        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }

        getCurrentPlayer().release();

        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

        PlayerState.getInstance().resetErrorState();
        
        releaseBatteryMonitor();
    }

    /**
     * The on-screen player is paused before super.onPause, and the presenter unsubscribes so no
     * updates arrive while the activity is in the background.
     */
    @Override
    protected void onPause() {
        getCurrentPlayer().onVideoPause();
        super.onPause();

        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }

        isPaused = true;

        presenter.onUnsubscribe();
    }

    /**
     * The paused state is read before onVideoResume changes it. presenter.replayCurrent() below runs
     * only when the player was not paused at the moment the activity resumed.
     */
    @Override
    protected void onResume() {
        boolean isPlayerPaused = playerView.isPaused();
        if (isPlayerPaused) {
            getCurrentPlayer().onVideoResume(false);
        }

        super.onResume();

        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }

        isPaused = false;
        // Pairs with onUnsubscribe in onPause, so the presenter delivers updates only while the
        // activity is in the foreground.
        presenter.subscribe();

        if (!isPlayerPaused) {
            presenter.replayCurrent();
        }
    }

    /**
     * Only shows the feedback success toast.
     */
    @Override
    public void showSettings() {
        showToastResource(R.string.feedback_success);
    }

    @Override
    public void setVolumeLevel(int level) {
        if (pageFragment == null) {
            return;
        }
        pageFragment.showPage(level);
    }

    /**
     * Forwards the two values to the cache view's download update, if that view exists.
     */
    @Override
    public void setSize(int width, int height) {
        if (cacheView == null) {
            return;
        }
        cacheView.onChildDownloaded(width, height);
    }

    /**
     * Covers the page with the overlay's white view.
     */
    @Override
    public void hideSettings() {
        layoutHelper.showWhiteView();
    }

    @Override
    public void onMoreEpisodesClick() {
        presenter.rewind();
    }

    /**
     * Called on entering fullscreen; it does nothing before the fragment exists.
     */
    public void refreshPageFragment() {
        if (pageFragment == null) {
            return;
        }

        pageFragment.refreshDetail();
    }

    public void updateNextVersion() {
        presenter.initPlayer();
    }

    /**
     * Swaps the presenter the activity talks to; every listener reads this field at call time.
     */
    @Override
    public void setPresenter(MoviePlayerPresenter presenter) {
        this.presenter = presenter;
    }
}
