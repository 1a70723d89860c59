/*
 * Builds a TV and landscape video player view on GSYVideoPlayer, laying its own loading text,
 * error panel, completion panel, non-Wi-Fi tip, ad panel and top system bar (clock, network,
 * battery) over the library's state-driven controls. The library drives state changes through the
 * changeUiTo* overrides. Each one calls super first, then shows or hides the custom panels, and
 * the error panel's contents come from the lastErrorType kept in the shared PlayerState. Public
 * entry points send work to the fullscreen copy held in fullscreenPlayer, or to
 * getCurrentPlayer(), so that the instance actually on screen is the one updated. Overlay clicks
 * are forwarded to a PlayerLifecycleListener, which is handed to the fullscreen copy when
 * fullscreen starts.
 */
package com.android.tvremoteime.gsyplay;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.android.tvremoteime.bean.enums.AspectRatioType;
import com.android.tvremoteime.bean.enums.MoviePlayerPlayErrorType;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.gsyplay.gsyplayer.ExtendedTextureRenderView;
import com.android.tvremoteime.gsyplay.gsyplayer.PlayerCallbacks;
import com.android.tvremoteime.manager.LelinkCastManager;
import com.android.tvremoteime.manager.LottieAnimationManager;
import com.android.tvremoteime.mode.BatteryItem;
import com.android.tvremoteime.mode.result.MovieStartPlayAdChildItem;
import com.android.tvremoteime.utils.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.yiqikan.tv.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import moe.codeest.enviews.ENDownloadView;

import app.dialog.DebouncedClickListener;
import app.episode.EpisodeViewImpl;
import ad.playback.PosterLoader;
import app.listener.ChannelSelectionProvider;
import app.listener.DataOperationListener;
import app.listener.PlayerLifecycleListener;
import app.playback.PlaybackCache;
import app.player.PlayerSettingsPanel;
import app.util.Logger;
import app.util.PlayerHeaders;
import app.util.StringUtils;

/**
 * Two instances normally exist together: the inline view and the fullscreen copy the library
 * creates. cloneParams carries the episode index and play list across, and the shared PlayerState
 * singleton carries the error type and battery data.
 */
public class TvLineLandLayoutVideo extends BaseSpeedAndEpisodeView implements PlayerCallbacks.PlayerCallback {


    /**
     * Compared with playList.size() in changeUiToNormal and prepareVideo to decide whether the
     * loading indicator is forced on, and copied to the fullscreen copy by cloneParams.
     */
    protected int currentEpisodeIndex;//当前

    /**
     * Target of almost every forwarded click. Each forward checks for null, so with no listener
     * those taps do nothing.
     */
    private PlayerLifecycleListener playerListener;
    //是否联动滚动
    private boolean linkScroll = false;
    /**
     * Set in startWindowFullscreen. Routing methods use it only when this instance is itself
     * flagged fullscreen and the field is non-null; otherwise they act on this instance.
     */
    private TvLineLandLayoutVideo fullscreenPlayer;
    /**
     * Created only in bindAdViews, so it stays null on non-fullscreen instances; closeEpisodeList
     * and setPlayerOperationEpisodeListener check for that.
     */
    private EpisodeViewImpl episodeHelper;
    /**
     * Created in bindViews, so every instance has one; switchToOtherPlayer shows it.
     */
    private PlayerSettingsPanel operationHelper;
    private TextView selectProgramText;
    private ConstraintLayout adLayout;
    private SimpleDraweeView adImage;
    private TextView adCountdownText;
    private TextView adContentText;
    private TextClock systemTimeView;
    private TextView networkText;
    private TextView batteryText;
    private ImageView batteryImage;
    private ImageView moreSettingView;
    private TextView loadingText;
    private ImageView radioScreenView;
    private ImageView projectionScreenView;
    private ConstraintLayout playErrorLayout;
    private ImageView playErrorTitleImage;
    private TextView playErrorMessageText;
    private TextView playErrorChangePlayerText;
    private TextView playErrorFeedbackText;
    private LinearLayout playCompleteLayout;
    private ConstraintLayout wifiTipsLayout;
    private ImageView wifiTipsImage;
    private TextView wifiTipsText;
    private ConstraintLayout wifiTipsContinueLayout;
    private ImageView wifiTipsContinueImage;
    private TextView wifiTipsContinueText;
    private LottieAnimationView animationLoadingView;
    private LottieAnimationView videoLoadingView;

    /**
     * The fullscreen copy receives this same list reference through cloneParams, so changes to the
     * list are seen by both instances.
     */
    protected List<GSYVideoModel> playList = new ArrayList<>(); //数据源

    /**
     * Each constructor only defers to the superclass; view binding happens in the init override
     * below, which the GSYVideoPlayer constructors invoke.
     */
    public TvLineLandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public TvLineLandLayoutVideo(Context context) {
        super(context);
    }

    public TvLineLandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides the tip on both instances, because showNotWifiTips shows it on whichever instance
     * getCurrentPlayer() returns at that moment.
     */
    private void hideWifiTips() {
        setViewShowState(wifiTipsLayout, INVISIBLE);
        if (fullscreenPlayer != null) {
            fullscreenPlayer.setViewShowState(fullscreenPlayer.wifiTipsLayout, INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        // The fullscreen layout must also contain the ad and system-info views looked up in
        // bindAdViews. Both layouts need every id used in bindViews, since those results are
        // dereferenced without null checks.
        if (mIfCurrentIsFullscreen) {
            return R.layout.gsy_tv_line_video_land;
        } else {
            return R.layout.gsy_tv_line_video_normal;
        }
    }


    /**
     * 查找各种控件
     */
    private void bindViews() {
        operationHelper = new PlayerSettingsPanel(this);
        loadingText = findViewById(R.id.loading_text);
        radioScreenView = findViewById(R.id.radio_screen);
        projectionScreenView = findViewById(R.id.projection_screen);
        playErrorLayout = findViewById(R.id.layout_play_error);
        playErrorTitleImage = findViewById(R.id.layout_play_error_title);
        playErrorMessageText = findViewById(R.id.layout_play_error_message);
        playErrorFeedbackText = findViewById(R.id.layout_play_error_feedback);
        playErrorChangePlayerText = findViewById(R.id.layout_play_error_change_player);
        playCompleteLayout = findViewById(R.id.layout_play_complete);
        moreSettingView = findViewById(R.id.more_setting);
        wifiTipsLayout = findViewById(R.id.layout_all_wifi_tips);
        wifiTipsImage = findViewById(R.id.wifi_tips_image);
        wifiTipsText = findViewById(R.id.wifi_tips);
        wifiTipsContinueLayout = findViewById(R.id.layout_wifi_tips_continue);
        wifiTipsContinueImage = findViewById(R.id.wifi_tips_continue_image);
        wifiTipsContinueText = findViewById(R.id.wifi_tips_continue);
        animationLoadingView = findViewById(R.id.animation_loading);
        // The two Lottie animations are started once, when the views are bound, rather than on
        // each state change.
        LottieAnimationManager.getInstance().playOnliveAnimation(animationLoadingView);
        videoLoadingView = findViewById(R.id.video_loading);
        LottieAnimationManager.getInstance().playLoadingAnimation(videoLoadingView);


        // The cast button is shown only when the Lelinkcast SDK reports it is configured, and
        // removed from layout otherwise.
        if (LelinkCastManager.getInstance().isSdkConfigured()) {
            projectionScreenView.setVisibility(View.VISIBLE);
        } else {
            projectionScreenView.setVisibility(View.GONE);
        }

        // Every handler below either performs a local panel action or forwards to playerListener.
        moreSettingView.setOnClickListener(this::onMoreSettingClick);
        mBackButton.setOnClickListener(this::onBackClick);
        radioScreenView.setOnClickListener(this::onRadioScreenClick);
        projectionScreenView.setOnClickListener(this::onProjectionClick);
        playErrorFeedbackText.setOnClickListener(this::onFeedbackClick);
        playErrorChangePlayerText.setOnClickListener(this::onChangePlayerClick);
        playErrorLayout.setOnClickListener(this::onErrorRetryClick);
        playCompleteLayout.setOnClickListener(this::onPlayCompleteClick);
        wifiTipsLayout.setOnClickListener(this::onWifiTipsClick);
        wifiTipsContinueLayout.setOnClickListener(this::onContinuePlayClick);
    }

    /**
     * Having a click listener makes the tip layout clickable, so taps on it are consumed here
     * instead of reaching the player surface beneath; the handler only logs.
     */
    private void onWifiTipsClick(View view) {
        logEvent("");
    }

    private void onContinuePlayClick(View view) {
        PlaybackCache.muted = true;
        hideWifiTips();
        logEvent("onClickContinuePlayInNotWifi", mUrl);
        // A pause from showNotWifiTips is undone by toggling start. In any other state, the
        // listener's onContinuePlayClick is called instead.
        if (mCurrentState == GSYVideoPlayer.CURRENT_STATE_PAUSE) {
            getCurrentPlayer().clickStartIcon();
        } else {
            if (playerListener != null) {
                playerListener.onContinuePlayClick();
            }
        }
    }

    /**
     * The settings button opens the operation panel; in fullscreen, switchToOtherPlayer hides the
     * other widgets first.
     */
    private void onMoreSettingClick(View view) {
        switchToOtherPlayer();
    }

    private void onBackClick(View view) {
        if (playerListener != null) {
            playerListener.onBackClick();
        }
    }

    private void onRadioScreenClick(View view) {
        if (playerListener != null) {
            playerListener.onAspectRatioClick();
        }
    }

    private void onProjectionClick(View view) {
        if (playerListener != null) {
            playerListener.onProjectionClick();
        }
    }

    private void onFeedbackClick(View view) {
        if (playerListener != null) {
            playerListener.onFeedbackClick();
        }
    }

    private void onChangePlayerClick(View view) {
        // With the switch-type error, this button opens the settings panel. In the error state it
        // retries preparation. Otherwise it calls the listener's onPlayErrorClick.
        if (PlayerState.getInstance().lastErrorType == MoviePlayerPlayErrorType.playErrorSwitch) {
            // onError always records playErrorSwitch, so after a library playback error this
            // button opens the settings panel rather than retrying.
            switchToOtherPlayer();
        } else if (mCurrentState == GSYVideoPlayer.CURRENT_STATE_ERROR) {
            if (mVideoAllCallBack != null) {
                Debuger.printfLog("onClickStartError");
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, TvLineLandLayoutVideo.this);
            }
            // The prepareVideo override below also restarts the loading indicator when an episode
            // has already been played.
            prepareVideo();
        } else {
            if (playerListener != null) {
                playerListener.onPlayErrorClick();
            }
        }
    }

    private void onErrorRetryClick(View view) {
        // A tap on the error layout retries only in the error state. Otherwise it calls the
        // listener's onPlayErrorClick.
        if (mCurrentState == GSYVideoPlayer.CURRENT_STATE_ERROR) {
            if (mVideoAllCallBack != null) {
                Debuger.printfLog("onClickStartError");
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, TvLineLandLayoutVideo.this);
            }
            prepareVideo();
        } else {
            if (playerListener != null) {
                playerListener.onPlayErrorClick();
            }
        }
    }


    private void onPlayCompleteClick(View view) {
        startPlayback();
    }

    /**
     * Replays from the completion panel. The fullscreen copy is used when present, because its
     * state and views are the ones on screen.
     */
    public void startPlayback() {
        if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
            fullscreenPlayer.startPlayLogic();
        } else {
            startPlayLogic();
        }
    }

    /**
     * Called only for fullscreen instances, so every field bound here is null on the inline view.
     */
    private void bindAdViews() {
        episodeHelper = new EpisodeViewImpl(this);
        selectProgramText = findViewById(R.id.select_program);
        adLayout = findViewById(R.id.layout_ad);
        adImage = findViewById(R.id.ad_image);
        adCountdownText = findViewById(R.id.ad_countdown);
        adContentText = findViewById(R.id.ad_content);
        systemTimeView = findViewById(R.id.top_system_info_time);
        networkText = findViewById(R.id.top_system_info_netword);
        batteryText = findViewById(R.id.top_system_info_battery);
        batteryImage = findViewById(R.id.top_system_info_battery_image);

        // Debounced so that repeated taps on the ad send fewer onAdClick calls.
        adLayout.setOnClickListener(new DebouncedClickListener(this::onAdClick));
        selectProgramText.setOnClickListener(this::onSelectProgramClick);
    }

    public boolean setUpPlayer(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        // Clearing the stored error first stops a new source from reopening the previous error
        // panel, since changeUiToNormal and showErrorIfAny both check this value.
        PlayerState.getInstance().lastErrorType = MoviePlayerPlayErrorType.none;
        //设置播放器参数
        PlayerHeaders.applyUserAgent(mapHeadData);
        if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
            return fullscreenPlayer.setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
        } else {
            return setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
        }
    }

    private void onAdClick(View view) {
        if (playerListener != null) {
            playerListener.onAdClick();
        }
    }

    private void onSelectProgramClick(View view) {
        closeEpisodeList();
    }

    /**
     * -1 is the sentinel updateErrorView uses for "no resource". It maps to an empty string so
     * that setText clears any text left by an earlier error type.
     */
    private CharSequence getTextOrEmpty(int resId) {
        if (resId == -1) {
            return "";
        }
        return getResources().getText(resId);
    }

    private void showLoadingText() {
        loadingText.setText(R.string.video_loading_tips);
    }


    /**
     * Shows the episode panel of the current player after hiding the other widgets. It returns
     * false outside fullscreen, where episodeHelper is never created.
     */
    private boolean closeEpisodeList() {
        if (mIfCurrentIsFullscreen && getCurrentPlayer().episodeHelper != null) {
            hideAllWidget();
            getCurrentPlayer().episodeHelper.show();
            return true;
        }
        return false;
    }

    /**
     * Returns false only when the current player has no operation panel; otherwise it shows the
     * panel and returns true.
     */
    private boolean switchToOtherPlayer() {
        if (getCurrentPlayer().operationHelper == null) {
            return false;
        }
        if (mIfCurrentIsFullscreen) {
            hideAllWidget();
        }
        getCurrentPlayer().operationHelper.show();
        return true;
    }


    /**
     * errorType must not be null, because a switch on a null enum throws. Types with no case,
     * including none, leave all four values at -1 and hide every part of the panel.
     */
    private void updateErrorView(MoviePlayerPlayErrorType errorType) {

        int icon = -1;
        int message = -1;
        int feedback = -1;
        int changePlayer = -1;

        // Only playErrorSwitch sets changePlayer, so the change-player button is visible for that
        // type alone. Example: notNetwork gives the refresh icon, the network message and
        // feedback, while the change-player button is hidden and its text cleared to "".
        switch (errorType) {
            case playErrorSwitch:
                icon = R.drawable.ic_play_error_error;
                message = R.string.layout_play_error_message_switch_player;
                feedback = R.string.layout_play_error_feedback;
                changePlayer = R.string.layout_play_error_switch_player;
                break;
            case notNetwork:
                icon = R.drawable.ic_play_error_refresh;
                message = R.string.layout_play_error_message_network;
                feedback = R.string.layout_play_error_feedback;
                break;
            case serverError:
                icon = R.drawable.ic_play_error_refresh;
                message = R.string.layout_play_error_message_server_error;
                feedback = R.string.layout_play_error_feedback;
                break;
            case networkError:
                icon = R.drawable.ic_play_error_refresh;
                message = R.string.layout_play_error_message_connect_error;
                feedback = R.string.layout_play_error_feedback;
                break;
            case getAddressError:
                icon = R.drawable.ic_play_error_refresh;
                message = R.string.layout_play_error_message_get_address_error;
                feedback = R.string.layout_play_error_feedback;
                break;
            case playError:
                icon = R.drawable.ic_play_error_refresh;
                message = R.string.layout_play_error_message;
                feedback = R.string.layout_play_error_feedback;
                break;
        }

        playErrorTitleImage.setVisibility(icon == -1 ? GONE : VISIBLE);
        playErrorMessageText.setVisibility(message == -1 ? GONE : VISIBLE);
        playErrorChangePlayerText.setVisibility(changePlayer == -1 ? GONE : VISIBLE);
        playErrorFeedbackText.setVisibility(feedback == -1 ? GONE : VISIBLE);
        // The icon is replaced only when one was chosen, but all three texts are always reset so
        // that no stale wording remains.
        if (icon != -1) {
            playErrorTitleImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), icon, getContext().getTheme()));
        }
        playErrorMessageText.setText(getTextOrEmpty(message));
        playErrorChangePlayerText.setText(getTextOrEmpty(changePlayer));
        playErrorFeedbackText.setText(getTextOrEmpty(feedback));

    }


    /**
     * Does nothing for null data, on non-fullscreen instances, or before bindAdViews has run
     * (batteryText null). A percentage of 0 or below clears the text and removes the icon.
     */
    private void updateBatteryInfo(BatteryItem info) {
        if (info == null) {
            return;
        }

        if (isIfCurrentIsFullscreen() && batteryText != null) {

            int pct = info.getBatteryPct();
            boolean chargeing = info.isCharging();

            if (pct > 0) {
                batteryText.setText(getContext().getString(R.string.battery_info, pct));
                batteryImage.setVisibility(VISIBLE);

                // Text defaults to the white color resource from the agentweb library's R class;
                // only the lowest band without charging switches it to red.
                int textColor = com.just.agentweb.R.color.white;
                int img = R.drawable.ic_battery_100;
                // Bands: above 90 uses the 100 icon, 61 to 90 the 80 icon, 21 to 60 the 50 icon,
                // and 20 or below the 20 icon, each with a charging variant. Example: 75 while
                // charging gives ic_battery_80_c in white; 15 not charging gives ic_battery_20 in
                // red.
                if (pct > 90) {
                    img = chargeing ? R.drawable.ic_battery_100_c : R.drawable.ic_battery_100;
                } else if (pct > 60) {
                    img = chargeing ? R.drawable.ic_battery_80_c : R.drawable.ic_battery_80;
                } else if (pct > 20) {
                    img = chargeing ? R.drawable.ic_battery_50_c : R.drawable.ic_battery_50;
                } else {
                    if (chargeing) {
                        img = R.drawable.ic_battery_20_c;
                    } else {
                        img = R.drawable.ic_battery_20;
                        textColor = R.color.red;
                    }
                }
                batteryText.setTextColor(getContext().getResources().getColor(textColor));
                batteryImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), img, getContext().getTheme()));

            } else {
                batteryText.setText("");
                batteryImage.setVisibility(GONE);
            }
        }
    }

    /**
     * Runs only in fullscreen once networkText is bound. Network types with no case leave the
     * label empty.
     */
    private void updateNetworkInfo() {
        if (isIfCurrentIsFullscreen() && networkText != null) {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            String net = "";
            switch (networkType) {
                case NETWORK_2G:
                    net = "2G";
                    break;
                case NETWORK_3G:
                    net = "3G";
                    break;
                case NETWORK_4G:
                    net = "4G";
                    break;
                case NETWORK_5G:
                    net = "5G";
                    break;
                case NETWORK_WIFI:
                    net = "WIFI";
                    break;
            }
            networkText.setText(net);
            // Battery is refreshed together with the network label from the stored PlayerState
            // item, so both update whenever the top bar is shown.
            updateBatteryInfo(PlayerState.getInstance().batteryItem);

        }
    }


    public void setPlayerOnClickListener(PlayerLifecycleListener playerLifecycleListener) {
        // startWindowFullscreen copies this listener to the fullscreen instance. Setting it only
        // after fullscreen has started leaves the existing fullscreen copy without it.
        this.playerListener = playerLifecycleListener;
    }

    public void setPlayerOperationDataListener(DataOperationListener listener) {
        // Ignored unless this instance is fullscreen and its current player has an operation
        // panel.
        if (mIfCurrentIsFullscreen && getCurrentPlayer().operationHelper != null) {
           getCurrentPlayer().operationHelper.onPlayerChanged(listener);
        }
    }

    public void setPlayerOperationEpisodeListener(ChannelSelectionProvider dataSource) {
        // Ignored unless this instance is fullscreen and the current player has an episode helper,
        // which only fullscreen instances create.
        if (mIfCurrentIsFullscreen && getCurrentPlayer().episodeHelper != null) {
            getCurrentPlayer().episodeHelper.setDataSource(dataSource);
        }
    }


    @Override
    public void setEpisodeIndex(int index) {
        // Only notifies the listener; currentEpisodeIndex is not changed here.
        if (playerListener != null) {
            playerListener.onEpisodeSelected(index);
        }
    }

    public boolean showErrorIfAny() {
        //存在播放错误时切换到错误界面
        if (PlayerState.getInstance().lastErrorType != MoviePlayerPlayErrorType.none) {
            // The error UI is applied to the current player, which may be the fullscreen copy
            // rather than this instance.
            getCurrentPlayer().changeUiToError();
            return true;
        } else {
            return false;
        }
    }

    public void setPlayError(MoviePlayerPlayErrorType type) {
        // The type must be stored before changeUiToError runs, because updateErrorView reads it
        // from PlayerState.
        PlayerState.getInstance().lastErrorType = type;
        getCurrentPlayer().changeUiToError();
    }

    /**
     * Acts on this instance's views, not getCurrentPlayer(). It shows the address-loading text and
     * hides both end-state panels.
     */
    public void showAddressLoading() {
        loadingText.setText(R.string.video_loading_address_tips);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
    }

    @Override
    public void setPlayerManagerType(PlayerManagerType type) {
        if (playerListener != null) {
            playerListener.onManagerChanged(type);
        }
    }

    @Override
    public void setDecodeType(PlayerDecodeType type) {
        if (playerListener != null) {
            playerListener.onDecodeTypeChanged(type);
        }
    }

    @Override
    protected void addTextureView() {
        // Swaps in ExtendedTextureRenderView with the arguments the library would pass.
        // mTextureView keeps it so that changeAspectRatio can request a new layout.
        ExtendedTextureRenderView renderView = new ExtendedTextureRenderView();
        renderView.addView(getContext(), mTextureViewContainer, mRotate, this, this, this, mEffectFilter, mMatrixGL, mRenderer, mMode);
        mTextureView = renderView;
    }

    /**
     * The extension override and seek position are assigned on the target instance before
     * startPlayLogic, so preparation uses them.
     */
    public void startPlayAt(String overrideExtension, long seekOnStart) {
        if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
            fullscreenPlayer.setOverrideExtension(overrideExtension);
            fullscreenPlayer.mSeekOnStart = seekOnStart;
            fullscreenPlayer.startPlayLogic();
        } else {
            mOverrideExtension = overrideExtension;
            mSeekOnStart = seekOnStart;
            startPlayLogic();
        }
    }

    /**
     * 初始化
     */
    @Override
    protected void init(Context context) {
        // super.init inflates the layout from getLayoutId, so the findViewById calls in bindViews
        // work only after it.
        super.init(context);
        bindViews();
        if (mIfCurrentIsFullscreen) {
            bindAdViews();
        }
        //替换内置手势
        post(new Runnable() {
            // Runs after construction has finished, so this detector replaces the one the
            // superclass set up.
            @Override
            public void run() {
                gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // touchDoubleUp is overridden as empty below, so a double tap never
                        // pauses.
                        touchDoubleUp(e);
                        return super.onDoubleTap(e);
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        logEvent("onSingleTapConfirmed ===== ");
                        // A tap sets widgetsHidden to false, so the changeUiTo* methods show the
                        // top and bottom bars from now on.
                        widgetsHidden = false;
                        // The UI is toggled only when no drag gesture for volume, brightness or
                        // position is in progress.
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            onClickUiToggle(e);
                        }
                        return super.onSingleTapConfirmed(e);
                    }
                });

            }
        });
    }

    /**
     * Only the fullscreen copy has an ad layout, so calls on a non-fullscreen instance do nothing.
     */
    public void setAdVisible(boolean isVisible) {
        if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
            fullscreenPlayer.adLayout.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public void setAdCountdown(int countdown) {
        if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
            // The countdown number is formatted into the ad_count_down_tips string; no range check
            // is applied.
            fullscreenPlayer.adCountdownText.setText(getResources().getString(R.string.ad_count_down_tips, countdown));
        }
    }

    public void setAdViewData(MovieStartPlayAdChildItem ad) {
        // A null ad is ignored. An empty title hides the text view, and the cover is loaded from
        // the ad's play URL.
        if (ad == null) {
            return;
        }
        if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
            fullscreenPlayer.adContentText.setText(StringUtils.emptyIfNull(ad.getTitle()));
            fullscreenPlayer.adContentText.setVisibility(StringUtils.isEmptyText(ad.getTitle()) ? GONE : VISIBLE);
            PosterLoader.loadCover(fullscreenPlayer.adImage, ad.getPlayUrl());

        }
    }

    /**
     * 显示顶部栏
     */
    public void showTopContainer() {
        setViewShowState(mTopContainer, VISIBLE);
    }

    /**
     * 非wifi环境提示
     */
    public void showNotWifiTips() {
        // A playing video is paused by toggling the start icon. onContinuePlayClick toggles it
        // again, but only if the state is still paused.
        logEvent("showHideNotWifiTips", getCurrentPlayer().wifiTipsLayout == null);
        if (getCurrentPlayer().mCurrentState == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
            getCurrentPlayer().clickStartIcon();
        }
        getCurrentPlayer().setViewShowState(getCurrentPlayer().wifiTipsLayout, VISIBLE);
    }

    /**
     * 是否滚动
     */
    public void setLinkScroll(boolean linkScroll) {
        this.linkScroll = linkScroll;
    }

    /**
     * 显示顶部栏时刷新网络与电量信息
     */
    @Override
    protected void setViewShowState(View view, int visibility) {
        super.setViewShowState(view, visibility);
        if (isIfCurrentIsFullscreen() && visibility == VISIBLE) {
            if (view != null && view == mTopContainer) {
                updateNetworkInfo();
            }
        }
    }

    /************************************界面变化**************************************/

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        logEvent("------ changeUiToNormal -------");
        // Resetting widgetsHidden to true means the bottom bar on the next line is always hidden,
        // and bars stay hidden until the next single tap.
        widgetsHidden = true;
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, widgetsHidden ? INVISIBLE : VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
        // After a first play with the episode index inside the list, the view is forced into a
        // loading look: thumbnail and controls hidden, loading spinner shown.
        if (mHadPlay && currentEpisodeIndex < playList.size()) {
            setViewShowState(mThumbImageViewLayout, GONE);
            setViewShowState(mTopContainer, INVISIBLE);
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, GONE);
            setViewShowState(mLoadingProgressBar, VISIBLE);
            setViewShowState(mBottomProgressBar, INVISIBLE);
            setViewShowState(mLockScreen, GONE);
            //请到loading时，重置
            if (mLoadingProgressBar instanceof ENDownloadView) {
                ((ENDownloadView) mLoadingProgressBar).start();
            }
        }
        // Runs last so that a recorded error replaces the normal UI rather than being hidden by
        // the reset above.
        if (PlayerState.getInstance().lastErrorType != MoviePlayerPlayErrorType.none) {
            getCurrentPlayer().changeUiToError();
        }
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        logEvent("9999999 changeUiToPreparingShow");
        setViewShowState(mTopContainer, widgetsHidden ? INVISIBLE : VISIBLE);
        setViewShowState(mBottomContainer, widgetsHidden ? INVISIBLE : VISIBLE);
        showLoadingText();
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        logEvent("9999999 changeUiToPrepareingClear");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        // Debounces buffering UI. Example: handled at t=10000 ms; a call at 11000 is skipped and
        // moves the start time to 10500; a call at 12400 (1900 ms later) is skipped again and
        // moves it to 11900; a call at 14000 is handled.
        if (bufferingStartTime != -1 && SystemClock.elapsedRealtime() - bufferingStartTime < 2 * 1000) {
            logEvent("9999999 changeUiToPlayingBufferingShow 不处理", SystemClock.elapsedRealtime() - bufferingStartTime);
            bufferingStartTime = SystemClock.elapsedRealtime() - 500;
        } else {
            bufferingStartTime = SystemClock.elapsedRealtime();
            super.changeUiToPlayingBufferingShow();
            logEvent("9999999 changeUiToPlayingBufferingShow 处理 ", bufferingStartTime);
            setViewShowState(mTopContainer, widgetsHidden ? INVISIBLE : VISIBLE);
            setViewShowState(mBottomContainer, widgetsHidden ? INVISIBLE : VISIBLE);
            showLoadingText();
            setViewShowState(playErrorLayout, INVISIBLE);
            setViewShowState(playCompleteLayout, INVISIBLE);
        }

    }

    /**
     * Elapsed-realtime milliseconds of the last buffering UI change; -1 means none yet, so the
     * first call is always handled.
     */
    private long bufferingStartTime = -1;

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        logEvent("9999999 changeUiToPlayingBufferingClear");
        showLoadingText();
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        logEvent("9999999 changeUiToPreparingShow");
        setViewShowState(mStartButton, widgetsHidden ? INVISIBLE : VISIBLE);
        setViewShowState(mTopContainer, widgetsHidden ? INVISIBLE : VISIBLE);
        setViewShowState(mBottomContainer, widgetsHidden ? INVISIBLE : VISIBLE);
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
    }

    /**
     * true hides the top and bottom bars in the state changes that consult it. It becomes false on
     * a single tap and returns to true in changeUiToNormal.
     */
    private boolean widgetsHidden = true;

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        logEvent("9999999 changeUiToPauseShow");
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        logEvent("9999999 changeUiToClear");
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        logEvent("9999999 changeUiToError");
        setViewShowState(mStartButton, INVISIBLE);
        // The top bar stays visible with the error panel so the back button remains reachable. The
        // panel's contents follow the stored error type.
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(playErrorLayout, VISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
        updateErrorView(PlayerState.getInstance().lastErrorType);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        logEvent("9999999 changeUiToCompleteShow");
        // Resets the progress and time display to the start before the completion panel is shown.
        setTextAndProgress(0, true);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, VISIBLE);
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        logEvent("9999999 changeUiToCompleteClear");
        setTextAndProgress(0, true);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, VISIBLE);
    }

    @Override
    protected void hideAllWidget() {
        // The custom panels are hidden as well, so that panels such as the episode or settings
        // panel open on a bare screen.
        super.hideAllWidget();
        logEvent("9999999 hideAllWidget");
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
    }

    @Override
    public void onError(int what, int extra) {
        // Recorded before super.onError, because the library's switch to the error state calls
        // changeUiToError, which reads this value.
        PlayerState.getInstance().lastErrorType = MoviePlayerPlayErrorType.playErrorSwitch;
        super.onError(what, extra);
        logEvent("onError", what, extra);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();

    }

    @Override
    public TvLineLandLayoutVideo getCurrentPlayer() {
        // Any method that goes through getCurrentPlayer() acts on the fullscreen copy while it
        // exists. The cast works because the library builds that copy from this same class.
        if (getFullWindowPlayer() != null) {
            logEvent("getCurrentPlayer getFullWindowPlayer");
            return (TvLineLandLayoutVideo) getFullWindowPlayer();
        }
        logEvent("getCurrentPlayer normal");
        return this;
    }


    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        TvLineLandLayoutVideo lineGs = (TvLineLandLayoutVideo) from;
        TvLineLandLayoutVideo lineVideo = (TvLineLandLayoutVideo) to;
        lineVideo.currentEpisodeIndex = lineGs.currentEpisodeIndex;
        // The list is shared by reference, not copied.
        lineVideo.playList = lineGs.playList;
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp,
                                          GSYVideoPlayer gsyVideoPlayer) {
        // Dialogs on the fullscreen copy are dismissed before the library returns to the inline
        // view.
        if (gsyVideoPlayer != null) {
            TvLineLandLayoutVideo lineGsy = (TvLineLandLayoutVideo) gsyVideoPlayer;
            lineGsy.dismissProgressDialog();
            lineGsy.dismissVolumeDialog();
            lineGsy.dismissBrightnessDialog();
        }
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);

        // The new fullscreen copy receives the listener, and the copy is stored so that routing
        // methods can reach it.
        if (gsyBaseVideoPlayer != null) {
            TvLineLandLayoutVideo lineVideo = (TvLineLandLayoutVideo) gsyBaseVideoPlayer;
            lineVideo.setPlayerOnClickListener(playerListener);
            fullscreenPlayer = lineVideo;
        }
        return gsyBaseVideoPlayer;
    }

    @Override
    protected void prepareVideo() {
        super.prepareVideo();
        // Same loading-indicator condition as changeUiToNormal, applied after the library starts
        // preparation.
        if (mHadPlay && currentEpisodeIndex < playList.size()) {
            setViewShowState(mLoadingProgressBar, VISIBLE);
            //请到loading时，重置
            if (mLoadingProgressBar instanceof ENDownloadView) {
                ((ENDownloadView) mLoadingProgressBar).start();
            }
        }
    }

    @Override
    protected void touchDoubleUp(MotionEvent e) {
        //不支持双击暂停
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (linkScroll && !isIfCurrentIsFullscreen()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The position flag is cleared after super has decided the gesture, so horizontal drags
        // never seek, while the volume and brightness choices made by super still apply.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //禁用滑动调节进度
        mChangePosition = false;
    }

    @Override
    protected void updateStartImage() {
        // When the start button is an ImageView it keeps its own drawable; the library's image
        // update is used only for other kinds of button.
        if (mStartButton != null && mStartButton instanceof ImageView) {
        } else {
            super.updateStartImage();
        }
    }

    @Override
    public int getEnlargeImageRes() {
        // Icon shown on the button that enters fullscreen.
        return R.drawable.ic_fullscreen_to_full;
    }

    @Override
    public int getShrinkImageRes() {
        // Icon shown on the button that leaves fullscreen.
        return R.drawable.ic_fullscreen_to_normal;
    }


    @Override
    public void setSpeed2(int index) {
    }

    public void changeAspectRatio(AspectRatioType type) {
        if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
            // The fullscreen copy re-applies its display type, requests a new layout so that the
            // texture is resized, and updates its icon. The return keeps the inline view
            // untouched.
            fullscreenPlayer.changeTextureViewShowType();
            GSYRenderView fullTextureView = fullscreenPlayer.mTextureView;
            if (fullTextureView != null) {
                fullTextureView.requestLayout();
            }
            fullscreenPlayer.updateEnlargeIcon(type);
            return;
        }
        changeTextureViewShowType();
        GSYRenderView textureView = mTextureView;
        if (textureView != null) {
            textureView.requestLayout();
        }
        updateEnlargeIcon(type);
    }

    /**
     * Original gets icon_enlarge2 and every other type gets icon_enlarge; placing default first
     * does not stop the Original case from matching. A null type throws.
     */
    private void updateEnlargeIcon(AspectRatioType type) {
        int resId;
        switch (type) {
            default:
                resId = R.drawable.icon_enlarge;
                break;
            case Original:
                resId = R.drawable.icon_enlarge2;
                break;
        }
        if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
            fullscreenPlayer.radioScreenView.setImageResource(resId);
        } else {
            radioScreenView.setImageResource(resId);
        }
    }

    /**
     * Reads the state of the on-screen instance, which may be the fullscreen copy.
     */
    public boolean isPaused() {
        return getCurrentPlayer().mCurrentState == GSYVideoPlayer.CURRENT_STATE_PAUSE;
    }

    public boolean isErrorOrComplete() {
        logEvent("mCurrentState == ", getCurrentPlayer().mCurrentState);
        // True only for the error state and the auto-complete state.
        return getCurrentPlayer().mCurrentState == GSYVideoPlayer.CURRENT_STATE_ERROR || getCurrentPlayer().mCurrentState == GSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE;
    }

    private void logEvent(Object... arg) {
        // Log entries are tagged with the runtime class's simple name.
        Logger.logArgs(getClass().getSimpleName(), arg);
    }


    public void setBatteryItem(BatteryItem item) {
        // Stored in the shared PlayerState so that later top-bar refreshes reuse it; only this
        // instance's view is redrawn now, and only if it is fullscreen.
        PlayerState.getInstance().batteryItem = item;
        updateBatteryInfo(PlayerState.getInstance().batteryItem);
    }

}
