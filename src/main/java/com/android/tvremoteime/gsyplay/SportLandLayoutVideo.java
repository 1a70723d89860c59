/*
 * A sports video player view built on the GSYVideoPlayer base classes, used both inline and as the
 * window-fullscreen copy that startWindowFullscreen creates and keeps in fullscreenPlayer.
 * getCurrentPlayer returns that fullscreen copy while it exists, and most public setters and click
 * handlers route their work to it. The two instances share playback state through the PlayerState
 * singleton: error type, live flag, last position, played time, saved speed, battery and selection
 * visibility. Taps on the views are mostly forwarded to a PlayerStateListener, and the changeUiTo*
 * overrides add error, completion, loading and centre overlays to each base UI state. Touches on
 * the video surface also drive a hold-for-2x-speed gesture, and progress callbacks add up the time
 * played and report it to the listener.
 */
package com.android.tvremoteime.gsyplay;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.android.tvremoteime.bean.enums.AspectRatioType;
import com.android.tvremoteime.bean.enums.MovieOperationSpeedType;
import com.android.tvremoteime.bean.enums.MoviePlayerPlayErrorType;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.bean.enums.WorldCupMatchStatusType;
import com.android.tvremoteime.gsyplay.gsyplayer.ExtendedTextureRenderView;
import com.android.tvremoteime.gsyplay.gsyplayer.PlayerCallbacks;
import com.android.tvremoteime.manager.LelinkCastManager;
import com.android.tvremoteime.manager.LottieAnimationManager;
import com.android.tvremoteime.manager.ServerClock;
import com.android.tvremoteime.mode.BatteryItem;
import com.android.tvremoteime.mode.SportDetail;
import com.android.tvremoteime.mode.SportSelectionItem;
import com.android.tvremoteime.mode.result.MovieBaseAdItem;
import com.android.tvremoteime.utils.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.yiqikan.tv.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import moe.codeest.enviews.ENDownloadView;

import ad.playback.PosterLoader;
import app.dialog.DebouncedClickListener;
import app.listener.DataOperationListener;
import app.listener.MovieSpeedProvider;
import app.listener.PlayerStateListener;
import app.listener.SportSelectionProvider;
import app.playback.PlaybackCache;
import app.speed.SpeedViewImpl;
import app.sport.SportSelectionPanel;
import app.util.DateFormatter;
import app.util.Logger;
import app.util.PlayerHeaders;
import app.util.StringUtils;
import player.PlayerSettingsView;

/**
 * Implements PlayerCallbacks.PlayerCallback so that addTextureView can pass this view to
 * ExtendedTextureRenderView as its callback target, alongside the other listener roles it fills
 * there.
 */
public class SportLandLayoutVideo extends BaseSpeedAndEpisodeView implements PlayerCallbacks.PlayerCallback {
    /**
     * Overlay shown by showNotWifiTips and hidden by hideAllWifiTips; its continue button resumes
     * playback through onContinuePlayClick.
     */
    private ConstraintLayout layoutAllWifiTips;
    private ImageView wifiTipsImage;
    private TextView wifiTips;
    private ConstraintLayout layoutWifiTipsContinue;
    private ImageView wifiTipsContinueImage;
    private TextView wifiTipsContinue;
    /**
     * Error overlay whose icon, message, switch-player and feedback rows are filled by
     * applyErrorViews from the shared error type; a tap on the overlay itself retries through
     * onErrorRetryClick.
     */
    private ConstraintLayout layoutPlayError;
    private ImageView layoutPlayErrorTitle;
    private TextView layoutPlayErrorMessage;
    private TextView layoutPlayErrorFeedback;
    private TextView layoutPlayErrorChangePlayer;
    private LottieAnimationView videoLoading;
    /**
     * Overlay that shows "current / total" time while the user drags the seek bar;
     * showTouchProgress and hideTouchProgress switch it and keep touchProgressShowing in step.
     */
    private ConstraintLayout layoutPlayerTouchProgress;
    private TextView playerTouchProgressTime;
    /**
     * layoutBottomNormal and layoutBottomLine are shown one at a time by setCenterLayoutsVisible,
     * the "line" variant being picked for live sources in setUpSource.
     */
    private ConstraintLayout layoutBottomNormal;
    private ConstraintLayout layoutBottomLine;
    private LottieAnimationView animationLoading;
    private ImageView bottomLineFullscreen;
    /**
     * Match information panel (teams, logos, score or versus text, status) filled by
     * bindMatchDetail and shown or hidden by setLayoutMatchDataVisibility.
     */
    private ConstraintLayout layoutMatchDataAll;
    private ImageView layoutMatchDataBackground;
    private TextView matchDataDateTimeAndName;
    private ConstraintLayout layoutMatchDataScoreAll;
    private ConstraintLayout layoutMatchDataScore;
    private TextView matchDataScoreHome;
    private TextView matchDataScoreColon;
    private TextView matchDataScoreAway;
    private ConstraintLayout layoutMatchDataVersus;
    private TextView matchDataVersusName;
    private ConstraintLayout layoutMatchDataStatus;
    private ImageView matchDataStatusImage;
    private TextView matchDataStatus;
    private SimpleDraweeView matchDataHomeLogo;
    private TextView matchDataHomeName;
    private SimpleDraweeView matchDataAwayLogo;
    private TextView matchDataAwayName;
    /**
     * Centre controls container; the state overrides show it when paused and otherwise follow
     * uiAutoHide or keep it hidden.
     */
    private ConstraintLayout layoutCenter;
    private ConstraintLayout layoutCenterNormal;
    private ConstraintLayout layoutCenterLine;
    /**
     * Indicator shown only while the hold-to-speed boost is active, toggled by
     * setTemporarySpeedBoost.
     */
    private LinearLayout layoutSpeedRunning;
    private LottieAnimationView speedRunningAnimation;
    private TextView speedRunningText;
    /**
     * Settings panel built for every instance in initViews, unlike speedPanel and episodePanel,
     * which exist only on a fullscreen instance.
     */
    private PlayerSettingsView dataPanel;
    private ImageView playButtonInSeekBar;
    private ImageView fastBack;
    private ImageView fastForward;
    private TextView loadingText;
    private ImageView moreSetting;
    private ImageView radioScreen;
    private ImageView projectionScreen;
    private LinearLayout layoutPlayComplete;

    /**
     * When true, and only while not fullscreen, onInterceptTouchEvent asks the parent not to
     * intercept touches.
     */
    private boolean linkScroll = false;
    /**
     * Receiver of nearly all user actions and progress reports; each use is null-checked, so with
     * no listener set those taps do nothing.
     */
    private PlayerStateListener playerListener;

    /**
     * Fullscreen copy returned by startWindowFullscreen; set on the instance that opened
     * fullscreen and used as the target of routed calls while it is non-null.
     */
    private SportLandLayoutVideo fullscreenPlayer;

    public SportLandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    // 播放列表集数
    protected int currentEpisodeIndex;
    /**
     * Shared with the fullscreen copy through cloneParams; changeUiToNormal and prepareVideo only
     * show the loading bar while currentEpisodeIndex is below its size.
     */
    protected List<GSYVideoModel> playList = new ArrayList<GSYVideoModel>();

    // 剧集选择面板
    private SportSelectionPanel episodePanel;
    /**
     * This field and the others up to bottomLineSelectEpisode come from the fullscreen layout and
     * are looked up only in initFullscreenViews, so they stay null on a non-fullscreen instance.
     */
    private ImageView nextButtonInSeekBar;
    private TextView selectSpeed;
    private TextView selectEpisode;
    /**
     * Ad container; setAdVisible, setAdCountdown and setAdViewData write to it only through
     * fullscreenPlayer.
     */
    private ConstraintLayout layoutAd;
    private SimpleDraweeView adImage;
    private TextView adCountdown;
    private TextView adContent;
    /**
     * Top system bar views; updateNetworkInfo and updateBattery fill them only when fullscreen and
     * the views exist.
     */
    private TextClock topSystemInfoTime;
    private TextView topSystemInfoNetwork;
    private TextView topSystemInfoBattery;
    private ImageView topSystemInfoBatteryImage;
    private TextView bottomLineSelectEpisode;

    // 倍数选择面板
    private SpeedViewImpl speedPanel;

    public SportLandLayoutVideo(Context context) {
        super(context);
    }

    public SportLandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Layout the base class inflates for the brightness dialog.
     */
    @Override
    protected int getBrightnessLayoutId() {
        return R.layout.video_brightness_two;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.ic_fullscreen_to_normal;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.ic_fullscreen_to_full;
    }

    /**
     * Builds on the base init: the common views are bound first, then the fullscreen-only views
     * when this instance is fullscreen, then the gesture detector is created.
     */
    @Override
    protected void init(Context context) {
        super.init(context);

        initViews();

        // Only the fullscreen layout holds these views, so looking them up on an inline instance
        // would leave the listeners with nothing to attach to.
        if (mIfCurrentIsFullscreen) {
            initFullscreenViews();
        }

        // The gesture detector is created in a posted runnable, so it is built after init returns,
        // when the message queue reaches it.
        post(new Runnable() {
            @Override
            public void run() {
                gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                    public boolean onDoubleTap(MotionEvent e) {
                        touchDoubleUp(e);
                        return super.onDoubleTap(e);
                    }

                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                    }

                    // A confirmed single tap toggles the controls, but only when no seek, volume
                    // or brightness drag is in progress, so ending such a drag does not also flip
                    // the UI.
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        logDebug("onSingleTapConfirmed ===== ");
                        // After the first tap, uiAutoHide stays false, so the later *Show states
                        // display the top bar, bottom bar and centre controls instead of keeping
                        // them hidden.
                        uiAutoHide = false;

                        //隐藏、显示处理
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            onClickUiToggle(e);
                        }
                        return super.onSingleTapConfirmed(e);
                    }
                });
            }
        });

        // 滑动进度条时，拖动窗显示进度百分比
        setShowDragProgressTextOnSeekBar(true);
    }

    /**
     * Writes the given values to Logger under this class's simple name.
     */
    private void logDebug(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    /**
     * Binds the views shared by both layouts, starts their Lottie animations and wires every click
     * to a handler method; it relies on the base init having inflated the layout, since all
     * lookups use findViewById.
     */
    private void initViews() {
        dataPanel = new PlayerSettingsView(this);

        playButtonInSeekBar = findViewById(R.id.play_button_in_seek_bar);
        fastBack = findViewById(R.id.fast_back);
        fastForward = findViewById(R.id.fast_forward);
        loadingText = findViewById(R.id.loading_text);
        radioScreen = findViewById(R.id.radio_screen);
        projectionScreen = findViewById(R.id.projection_screen);
        moreSetting = findViewById(R.id.more_setting);
        layoutPlayError = findViewById(R.id.layout_play_error);
        layoutPlayErrorTitle = findViewById(R.id.layout_play_error_title);
        layoutPlayErrorMessage = findViewById(R.id.layout_play_error_message);
        layoutPlayErrorFeedback = findViewById(R.id.layout_play_error_feedback);
        layoutPlayErrorChangePlayer = findViewById(R.id.layout_play_error_change_player);
        layoutPlayComplete = findViewById(R.id.layout_play_complete);
        layoutAllWifiTips = findViewById(R.id.layout_all_wifi_tips);
        wifiTipsImage = findViewById(R.id.wifi_tips_image);
        wifiTips = findViewById(R.id.wifi_tips);
        layoutWifiTipsContinue = findViewById(R.id.layout_wifi_tips_continue);
        wifiTipsContinueImage = findViewById(R.id.wifi_tips_continue_image);
        wifiTipsContinue = findViewById(R.id.wifi_tips_continue);
        videoLoading = findViewById(R.id.video_loading);
        layoutPlayerTouchProgress = findViewById(R.id.layout_player_touch_progress);
        playerTouchProgressTime = findViewById(R.id.player_touch_progress_time);
        layoutBottomNormal = findViewById(R.id.layout_bottom_normal);
        layoutBottomLine = findViewById(R.id.layout_bottom_line);
        animationLoading = findViewById(R.id.animation_loading);
        bottomLineFullscreen = findViewById(R.id.bottom_line_fullscreen);
        layoutSpeedRunning = findViewById(R.id.layout_speed_running);
        speedRunningAnimation = findViewById(R.id.speed_running_animation);
        speedRunningText = findViewById(R.id.speed_running_text);

        // The three animations are started once at bind time; the views that hold them are shown
        // and hidden later without restarting.
        LottieAnimationManager.getInstance().playLoadingAnimation(videoLoading);
        LottieAnimationManager.getInstance().playOnliveAnimation(animationLoading);
        LottieAnimationManager.getInstance().playSpeedAnimation(speedRunningAnimation);

        layoutMatchDataAll = findViewById(R.id.layout_match_data_all);
        layoutMatchDataBackground = findViewById(R.id.layout_match_data_background);
        matchDataDateTimeAndName = findViewById(R.id.match_data_date_time_and_name);
        layoutMatchDataScoreAll = findViewById(R.id.match_data_layout_score_all);
        layoutMatchDataScore = findViewById(R.id.match_data_layout_score);
        matchDataScoreHome = findViewById(R.id.match_data_score_home);
        matchDataScoreColon = findViewById(R.id.match_data_score_colon);
        matchDataScoreAway = findViewById(R.id.match_data_score_away);
        layoutMatchDataVersus = findViewById(R.id.match_data_layout_versus);
        matchDataVersusName = findViewById(R.id.match_data_versus_name);
        layoutMatchDataStatus = findViewById(R.id.layout_match_data_status);
        matchDataStatusImage = findViewById(R.id.match_data_status_image);
        matchDataStatus = findViewById(R.id.match_data_status);
        matchDataHomeLogo = findViewById(R.id.match_data_home_logo);
        matchDataHomeName = findViewById(R.id.match_data_home_name);
        matchDataAwayLogo = findViewById(R.id.match_data_away_logo);
        matchDataAwayName = findViewById(R.id.match_data_away_name);
        layoutCenter = findViewById(R.id.layout_center);
        layoutCenterNormal = findViewById(R.id.layout_center_normal);
        layoutCenterLine = findViewById(R.id.layout_center_line);

        // The projection (cast) button is only offered when the Lelink cast SDK reports it is
        // configured.
        projectionScreen.setVisibility(LelinkCastManager.getInstance().isSdkConfigured() ? VISIBLE : GONE);
        
        // The small play button in the seek bar acts exactly like the main start icon.
        playButtonInSeekBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickStartIcon();
            }
        });
        
        moreSetting.setOnClickListener(this::onMoreSettingClick);
        fastBack.setOnClickListener(this::onFastBackClick);
        fastForward.setOnClickListener(this::onFastForwardClick);
        // mBackButton and mFullscreenButton are base-class views; their clicks are sent to the
        // listener instead of the base behaviour.
        mBackButton.setOnClickListener(this::onBackClick);
        radioScreen.setOnClickListener(this::onRadioScreenClick);
        projectionScreen.setOnClickListener(this::onProjectionClick);
        layoutPlayErrorFeedback.setOnClickListener(this::onErrorFeedbackClick);
        mFullscreenButton.setOnClickListener(this::onFullscreenClick);
        bottomLineFullscreen.setOnClickListener(this::onBottomFullscreenClick);
        layoutPlayErrorChangePlayer.setOnClickListener(this::onErrorChangePlayerClick);
        // A tap anywhere on the error overlay retries from the last position, while the
        // switch-player row inside it has its own handler.
        layoutPlayError.setOnClickListener(this::onErrorRetryClick);
        layoutPlayComplete.setOnClickListener(this::onPlayCompleteClick);
        layoutAllWifiTips.setOnClickListener(this::onAllWifiTipsClick);
        layoutWifiTipsContinue.setOnClickListener(this::onContinuePlayClick);
        matchDataStatus.setOnClickListener(this::onMatchDataClick);
    }

    /**
     * Creates the speed and episode panels and binds the fullscreen-only controls; called from
     * init only for a fullscreen instance.
     */
    private void initFullscreenViews() {
        speedPanel = new SpeedViewImpl(this);
        episodePanel = new SportSelectionPanel(this);

        nextButtonInSeekBar = findViewById(R.id.next_button_in_seek_bar);
        selectSpeed = findViewById(R.id.select_speed);
        selectEpisode = findViewById(R.id.select_episode);
        layoutAd = findViewById(R.id.layout_ad);
        adImage = findViewById(R.id.ad_image);
        adCountdown = findViewById(R.id.ad_countdown);
        adContent = findViewById(R.id.ad_content);
        topSystemInfoTime = findViewById(R.id.top_system_info_time);
        topSystemInfoNetwork = findViewById(R.id.top_system_info_netword);
        topSystemInfoBattery = findViewById(R.id.top_system_info_battery);
        topSystemInfoBatteryImage = findViewById(R.id.top_system_info_battery_image);
        bottomLineSelectEpisode = findViewById(R.id.bottom_line_select_episode);

        // hideSelectionView is read only here, when the fullscreen views are built, so
        // bindMatchDetail must set it before fullscreen is entered to affect these two buttons.
        selectEpisode.setVisibility(PlayerState.getInstance().hideSelectionView ? GONE : VISIBLE);
        bottomLineSelectEpisode.setVisibility(PlayerState.getInstance().hideSelectionView ? GONE : VISIBLE);
        
        nextButtonInSeekBar.setOnClickListener(this::onNextClick);
        selectEpisode.setOnClickListener(this::onSelectEpisodeClick);
        bottomLineSelectEpisode.setOnClickListener(this::onBottomSelectEpisodeClick);
        selectSpeed.setOnClickListener(this::onSelectSpeedClick);
        // The ad click is wrapped in DebouncedClickListener so that repeated quick taps reach
        // onAdClick fewer times.
        layoutAd.setOnClickListener(new DebouncedClickListener(this::onAdClick));
    }

    private void onProjectionClick(View view) {
        if (playerListener != null){
            playerListener.onProjectionClick();
        }
    }

    private void onErrorFeedbackClick(View view) {
        if (playerListener != null){
            playerListener.onFeedbackClick();
        }
    }

    /**
     * The top fullscreen button and the live-layout bottom fullscreen button both end in the same
     * listener call.
     */
    private void onFullscreenClick(View view) {
        if (playerListener != null){
            playerListener.onFullscreenClick();
        }
    }

    private void onBottomFullscreenClick(View view) {
        if (playerListener != null){
            playerListener.onFullscreenClick();
        }
    }

    /**
     * Handles the switch-player row in three ways: for a playErrorSwitch error it opens the data
     * panel; if the base player is in its error state it reports the error click and prepares
     * again from the start; otherwise the listener decides.
     */
    private void onErrorChangePlayerClick(View view) {
        if (PlayerState.getInstance().playErrorType == MoviePlayerPlayErrorType.playErrorSwitch){
            toggleDataPanel();
            return;
        }

        if (mCurrentState == CURRENT_STATE_ERROR) {
            if (mVideoAllCallBack != null) {
                Debuger.printfLog("onClickStartError");
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            }

            // Unlike onErrorRetryClick, this path does not set mSeekOnStart first, so playback
            // restarts without restoring the last position.
            prepareVideo();
        } else {
            if (playerListener != null){
                playerListener.onPlayErrorClick();
            }
        }
    }

    /**
     * Retries in place when the player is in its error state, restoring the last known position
     * through replayAfterError; in any other state the tap is handed to the listener.
     */
    private void onErrorRetryClick(View view) {
        logDebug("mLayoutPlayError setOnClickListener");
        if (mCurrentState == CURRENT_STATE_ERROR) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            }

            replayAfterError();
        } else {
            if (playerListener != null){
                playerListener.onPlayErrorClick();
            }
        }
    }

    /**
     * Tapping the completion overlay starts playback again on whichever instance is current.
     */
    private void onPlayCompleteClick(View view) {
        startPlayback();
    }

    /**
     * Registering a listener makes the overlay clickable, so taps on it are consumed here and only
     * logged instead of reaching the player views beneath.
     */
    private void onAllWifiTipsClick(View view) {
        logDebug("");
    }

    /**
     * Continue-on-mobile-data: sets PlaybackCache.muted, hides the tips on both instances, then
     * resumes the current player if showNotWifiTips paused it, or lets the listener start playback
     * otherwise.
     */
    private void onContinuePlayClick(View view) {
        PlaybackCache.muted = true;

        hideAllWifiTips();
        logDebug("onClickContinuePlayInNotWifi", mUrl);

        // showNotWifiTips pauses a playing video before showing the tips, so the paused state
        // means there is a stream to resume.
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            getCurrentPlayer().clickStartIcon();
        } else {
            if (playerListener != null){
                playerListener.onContinuePlayClick();
            }
        }
    }

    private void onMatchDataClick(View view) {
        if (playerListener != null){
            playerListener.onMatchStatusClick();
        }
    }

    /**
     * Opens the data panel on the current player, hiding the other widgets first when fullscreen.
     */
    private void onMoreSettingClick(View view) {
        toggleDataPanel();
    }

    /**
     * Jumps back 10 s, clamped at 0: at 4000 ms the target would be -6000, so it seeks to 0.
     */
    private void onFastBackClick(View view) {
        seekTo(Math.max(0, getCurrentPositionWhenPlaying() - 10 * 1000));
    }

    /**
     * Jumps forward 15 s, clamped at the duration: at 50000 ms of a 60000 ms stream the target
     * 65000 becomes 60000.
     */
    private void onFastForwardClick(View view) {
        seekTo(Math.min(getDuration(), getCurrentPositionWhenPlaying() + 15 * 1000));
    }

    private void onBackClick(View view) {
        if (playerListener != null){
            playerListener.onBackClick();
        }
    }

    private void onRadioScreenClick(View view) {
        if (playerListener != null){
            playerListener.onAspectRatioClick();
        }
    }

    private void onNextClick(View view) {
        if (playerListener != null){
            playerListener.onNextClick();
        }
    }

    /**
     * Reports the tap to the listener, then shows the episode panel; the panel only opens on a
     * fullscreen instance that has one.
     */
    private void onSelectEpisodeClick(View view) {
        if (playerListener != null){
            playerListener.onEpisodeClick();
        }
        closeEpisodePanel();
    }

    /**
     * Same behaviour as onSelectEpisodeClick, for the button in the live bottom bar.
     */
    private void onBottomSelectEpisodeClick(View view) {
        if (playerListener != null){
            playerListener.onEpisodeClick();
        }
        closeEpisodePanel();
    }

    /**
     * Reports the tap to the listener, then shows the speed panel when fullscreen.
     */
    private void onSelectSpeedClick(View view) {
        if (playerListener != null){
            playerListener.onSpeedClick();
        }
        closeSpeedPanel();
    }

    private void onAdClick(View view) {
        if (playerListener != null){
            playerListener.onAdClick();
        }
    }

    /**
     * Restores the position last recorded by setProgressAndTime as the seek-on-start of the
     * current player before preparing again, so a retry resumes where the stream stopped.
     */
    private void replayAfterError() {
        logDebug("replayOnPlayError movieCurrentProgress", PlayerState.getInstance().currentPosition);
        getCurrentPlayer().mSeekOnStart = PlayerState.getInstance().currentPosition;
        prepareVideo();
    }

    /**
     * Resets the loading text and restarts the once-a-second refresh that adds the current network
     * speed to it.
     */
    private void showLoadingText() {
        loadingText.setText(R.string.video_loading_tips);
        startProgressUpdate();
    }

    /**
     * Despite its name, this shows the current player's episode panel after hiding the other
     * widgets; it returns true only when that happened, which needs fullscreen and an existing
     * panel.
     */
    private boolean closeEpisodePanel() {
        if (mIfCurrentIsFullscreen) {
            if (getCurrentPlayer().episodePanel != null) {
                hideAllWidget();
                getCurrentPlayer().episodePanel.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the current player's data panel, hiding the other widgets first only when fullscreen;
     * it returns false when the panel does not exist.
     */
    private boolean toggleDataPanel() {
        if (getCurrentPlayer().dataPanel == null) {
            return false;
        }
        if (mIfCurrentIsFullscreen){
            hideAllWidget();
        }
        getCurrentPlayer().dataPanel.show();
        return true;
    }

    /**
     * Shows the current player's speed panel after hiding the other widgets; it returns true only
     * when fullscreen and the panel exists.
     */
    private boolean closeSpeedPanel() {
        if (mIfCurrentIsFullscreen) {
            if (getCurrentPlayer().speedPanel != null) {
                hideAllWidget();
                getCurrentPlayer().speedPanel.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Starts true so the controls stay hidden in the preparing, playing and buffering "show"
     * states until the first single tap sets it false.
     */
    private boolean uiAutoHide = true;

    /**
     * Refreshes the loading speed text and posts itself again one second later while the base flag
     * mPostProgress stays set; clearing the flag ends the chain after the current run.
     */
    Runnable progressUpdateTask = new Runnable() {
        @Override
        public void run() {
            updateLoadingSpeedText();
            if (mPostProgress) {
                postDelayed(this, 1000);
            }
        }
    };

    /**
     * Clears the flag and removes any queued run, so no refresh happens after this returns.
     */
    private void stopProgressUpdate() {
        mPostProgress = false;
        removeCallbacks(progressUpdateTask);
    }
    /**
     * Stopping first means repeated calls from several UI states leave a single chain of posts,
     * not one extra chain per call.
     */
    private void startProgressUpdate() {
        stopProgressUpdate();
        mPostProgress = true;
        postDelayed(progressUpdateTask, 0);
    }
    /**
     * Clears the flag read by the state overrides, so they stop forcing the bottom container
     * visible, and hides the time overlay.
     */
    private void hideTouchProgress() {
        touchProgressShowing = false;
        if (layoutPlayerTouchProgress != null) {
            layoutPlayerTouchProgress.setVisibility(GONE);
        }
    }

    /**
     * Maps the error type to an icon, message, switch-player text and feedback text, with -1
     * meaning "not used". Each row is shown only when its resource is set, so none leaves every
     * row hidden and empty, and only playErrorSwitch shows the switch-player row.
     */
    private void applyErrorViews(MoviePlayerPlayErrorType error) {
        int iErrorDrawable = -1;
        int iErrorText = -1;
        int iChangePlayerText = -1;
        int iFeedbackText = -1;

        switch (error) {
            case playError:
                iErrorText = R.string.layout_sport_play_error_message;
                iFeedbackText = R.string.layout_play_error_feedback;
                iErrorDrawable = R.drawable.ic_play_error_refresh;
                break;
            case notNetwork:
                iErrorText = R.string.layout_play_error_message_network;
                iFeedbackText = R.string.layout_play_error_feedback;
                iErrorDrawable = R.drawable.ic_play_error_refresh;
                break;
            case serverError:
                iErrorText = R.string.layout_play_error_message_server_error;
                iFeedbackText = R.string.layout_play_error_feedback;
                iErrorDrawable = R.drawable.ic_play_error_refresh;
                break;
            case networkError:
                iErrorText = R.string.layout_play_error_message_connect_error;
                iFeedbackText = R.string.layout_play_error_feedback;
                iErrorDrawable = R.drawable.ic_play_error_refresh;
                break;
            case getAddressError:
                iErrorText = R.string.layout_play_error_message_get_address_error;
                iFeedbackText = R.string.layout_play_error_feedback;
                iErrorDrawable = R.drawable.ic_play_error_refresh;
                break;
            case playErrorSwitch:
                iErrorText = R.string.layout_sport_play_error_message_switch_player;
                iFeedbackText = R.string.layout_play_error_feedback;
                iErrorDrawable = R.drawable.ic_play_error_error;
                iChangePlayerText = R.string.layout_play_error_switch_player;
                break;
            case none:
            default:
                break;
        }

        // Visibility follows the same -1 checks as the resources, so a hidden row is also given
        // empty text by getTextOrEmpty below.
        layoutPlayErrorTitle.setVisibility(iErrorDrawable != -1 ? View.VISIBLE : View.GONE);
        layoutPlayErrorMessage.setVisibility(iErrorText != -1 ? View.VISIBLE : View.GONE);
        layoutPlayErrorChangePlayer.setVisibility(iChangePlayerText != -1 ? View.VISIBLE : View.GONE);
        layoutPlayErrorFeedback.setVisibility(iFeedbackText != -1 ? View.VISIBLE : View.GONE);

        if (iErrorDrawable != -1) {
            layoutPlayErrorTitle.setImageDrawable(ResourcesCompat.getDrawable(getResources(), iErrorDrawable, getContext().getTheme()));
        }

        layoutPlayErrorMessage.setText(getTextOrEmpty(iErrorText));
        layoutPlayErrorChangePlayer.setText(getTextOrEmpty(iChangePlayerText));
        layoutPlayErrorFeedback.setText(getTextOrEmpty(iFeedbackText));
    }

    /**
     * Delay in milliseconds between touching the video and the 2x boost starting, used by
     * scheduleHideWidgets.
     */
    private long hideDelayMillis = 600;
    /**
     * True while the 2x boost is running; it blocks move gestures in onTouch and tells
     * cancelSpeedBoost whether there is a speed to restore.
     */
    private boolean speedBoostActive = false;

    // 按住画面一段时间后隐藏控件并以2倍速播放
    Runnable hideWidgetsTask = new Runnable() {
        @Override
        public void run() {
            // The task runs hideDelayMillis after the touch, so the state is checked again; a
            // pause or error in the meantime cancels the boost.
            if (mCurrentState != CURRENT_STATE_PLAYING) {
                return;
            }
            hideAllWidget();
            setTemporarySpeedBoost(true);
        }
    };

    /**
     * Shows or hides the speed indicator and switches speed. Turning on saves the current player's
     * speed into PlayerState.savedSpeed and sets 2.0; turning off restores the saved value.
     */
    private void setTemporarySpeedBoost(boolean active) {
        setViewShowState(layoutSpeedRunning, active ? VISIBLE : GONE);
        this.speedBoostActive = active;
        if (active) {
            // The saved value must be read before setSpeed(2.0f), or ending the boost would
            // restore 2.0 instead of the user's speed.
            PlayerState.getInstance().savedSpeed = getCurrentPlayer().getSpeed();
            setSpeed(2.0f);
        } else {
            setSpeed(PlayerState.getInstance().savedSpeed);
        }
    }

    /**
     * Always removes a pending boost task, but only restores the speed when a boost actually
     * started, so a short tap does not reset a speed chosen elsewhere.
     */
    private void cancelSpeedBoost() {
        cancelHideWidgets();
        if (!speedBoostActive) {
            return;
        }
        setTemporarySpeedBoost(false);
    }

    /**
     * -1 is the "no resource" marker from applyErrorViews and becomes an empty string; any other
     * id is read as a string resource.
     */
    private CharSequence getTextOrEmpty(int text) {
        return text == -1 ? "" : getResources().getText(text);
    }

    /**
     * Shows the battery percentage and level icon in the fullscreen top bar; it does nothing for a
     * null item or on an instance without that bar.
     */
    private void updateBattery(BatteryItem batteryItem) {
        if (batteryItem == null) {
            return;
        }
        if (!isIfCurrentIsFullscreen() || topSystemInfoBattery == null) {
            return;
        }

        int batteryPct = batteryItem.getBatteryPct();
        boolean charging = batteryItem.isCharging();

        // A percentage of 0 or below clears the text and hides the icon instead of showing an
        // empty battery.
        if (batteryPct > 0) {
            topSystemInfoBattery.setText(getContext().getString(R.string.battery_info, batteryPct));

            topSystemInfoBatteryImage.setVisibility(VISIBLE);
            int color = com.just.agentweb.R.color.white;
            int image = R.drawable.ic_battery_20;
            // Bands: above 90 uses the full icon, 61–90 the 80 icon, 21–60 the 50 icon, 1–20 the
            // 20 icon. For example 15% while not charging gives ic_battery_20 with red text, and
            // 15% while charging gives ic_battery_20_c in white.
            if (batteryPct > 90) {
                color = com.just.agentweb.R.color.white;
                image = charging ? R.drawable.ic_battery_100_c : R.drawable.ic_battery_100;
            } else if (batteryPct > 60) {
                color = com.just.agentweb.R.color.white;
                image = charging ?  R.drawable.ic_battery_80_c : R.drawable.ic_battery_80;
            } else if (batteryPct > 20) {
                color = com.just.agentweb.R.color.white;
                image = charging ?  R.drawable.ic_battery_50_c : R.drawable.ic_battery_50;
            } else {
                // Only the lowest band changes text colour, and only when not charging.
                color = charging ?  com.just.agentweb.R.color.white : R.color.red;
                image = charging ?  R.drawable.ic_battery_20_c : R.drawable.ic_battery_20;
            }

            topSystemInfoBattery.setTextColor(getContext().getResources().getColor(color));
            topSystemInfoBatteryImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), image, getContext().getTheme()));
        } else {
            topSystemInfoBattery.setText("");
            topSystemInfoBatteryImage.setVisibility(GONE);
        }
    }

    /**
     * Hides the wifi tips on this instance and also on the fullscreen copy, since the tips may
     * have been shown on either one.
     */
    private void hideAllWifiTips() {
        setViewShowState(layoutAllWifiTips, INVISIBLE);
        if (fullscreenPlayer != null) {
            fullscreenPlayer.setViewShowState(fullscreenPlayer.layoutAllWifiTips, INVISIBLE);
        }
    }

    /**
     * Writes the network type to the fullscreen top bar and refreshes the battery from the shared
     * item; setViewShowState calls it whenever the top container is shown in fullscreen.
     */
    private void updateNetworkInfo() {
        if (!isIfCurrentIsFullscreen() || topSystemInfoNetwork == null) {
            return;
        }

        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        String netType = "";
        // Types not listed here leave the label as an empty string.
        switch (type) {
            case NETWORK_2G: {
                netType = "2G";
                break;
            }
            case NETWORK_3G: {
                netType = "3G";
                break;
            }
            case NETWORK_4G: {
                netType = "4G";
                break;
            }
            case NETWORK_5G: {
                netType = "5G";
                break;
            }
            case NETWORK_WIFI: {
                netType = "WIFI";
                break;
            }
        }

        topSystemInfoNetwork.setText(netType);
        updateBattery(PlayerState.getInstance().batteryItem);
    }

    /**
     * Picks the aspect-ratio icon: Original uses icon_enlarge2 and every other type uses
     * icon_enlarge. The icon is set on the fullscreen copy when one is active.
     */
    private void updateEnlargeIcon(AspectRatioType aspectRatioType) {
        int iconId = R.drawable.icon_enlarge;
        switch (aspectRatioType) {
            case Original: {
                iconId = R.drawable.icon_enlarge2;
                break;
            }
        }
        if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
            fullscreenPlayer.radioScreen.setImageResource(iconId);
        } else {
            radioScreen.setImageResource(iconId);
        }
    }

    /**
     * Updates the text only while it is on screen; getNetSpeedText returns an empty string when
     * there is no positive speed reading.
     */
    private void updateLoadingSpeedText() {
        if (loadingText.isShown()){
            loadingText.setText(loadingText.getContext().getString(R.string.video_loading_tips_with_speed, getNetSpeedText()));
        }
    }

    /******************************* 操作逻辑准备 *******************************/

    public void startIfPaused() {
        // Resumes only a paused current player; clickStartIcon toggles, so calling it in any other
        // state could pause or start unexpectedly.
        if (getCurrentPlayer().mCurrentState == CURRENT_STATE_PAUSE) {
            getCurrentPlayer().clickStartIcon();
        }
    }

    /**
     * Prepares a new source: it resets the played-time counters and error type, stores the live
     * flag, hides match data and picks the live or normal layouts. It then adds the user agent to
     * the headers and calls setUp on the fullscreen copy when active, returning setUp's result.
     */
    public boolean setUpSource(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
                               String title, boolean live) {
        // lastProgressTime 0 makes the first progress callback after setup only record a timestamp
        // without adding played time.
        PlayerState.getInstance().lastProgressTime = 0;
        PlayerState.getInstance().playingDuration = 0;
        PlayerState.getInstance().playErrorType = MoviePlayerPlayErrorType.none;
        PlayerState.getInstance().live = live;
        // Match data is hidden here and shown again only when bindMatchDetail is called for the
        // new source.
        getCurrentPlayer().setLayoutMatchDataVisibility(false);
        getCurrentPlayer().setCenterLayoutsVisible(live);

        // Called before setUp so the headers passed to the base player already carry the user
        // agent.
        PlayerHeaders.applyUserAgent(mapHeadData);

        if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
            return fullscreenPlayer.setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
        } else {
            return setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
        }
    }

    /**
     * Ads show only on a fullscreen copy; on an inline player this call does nothing.
     */
    public void setAdVisible(boolean adVisible) {
        if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
            fullscreenPlayer.layoutAd.setVisibility(adVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void showTopContainer() {
        setViewShowState(mTopContainer, VISIBLE);
    }

    /**
     * Pauses a playing current player before showing the tips, so playback waits until the user
     * chooses to continue.
     */
    public void showNotWifiTips() {
        logDebug("showHideNotWifiTips", getCurrentPlayer().layoutAllWifiTips == null);

        if (getCurrentPlayer().mCurrentState == CURRENT_STATE_PLAYING) {
            getCurrentPlayer().clickStartIcon();
        }

        getCurrentPlayer().setViewShowState(getCurrentPlayer().layoutAllWifiTips, VISIBLE);
    }

    /**
     * Stores the error type first because changeUiToError reads it from PlayerState to build the
     * error overlay.
     */
    public void showPlayError(MoviePlayerPlayErrorType error) {
        PlayerState.getInstance().playErrorType = error;
        getCurrentPlayer().changeUiToError();
    }

    /**
     * While true, the state overrides keep the bottom container visible so the seek bar stays
     * usable during a drag.
     */
    private boolean touchProgressShowing = false;
    /**
     * Shows the dragged time against the total. With a 200000 ms duration and progress 25, the
     * current time is 200000 * 25 / 100 = 50000 ms, which stringForTime formats before the two
     * strings go into the template.
     */
    protected void showTouchProgress(int progress) {
        if (layoutPlayerTouchProgress != null && playerTouchProgressTime != null) {
            touchProgressShowing = true;
            layoutPlayerTouchProgress.setVisibility(VISIBLE);
            // 计算当前进度的秒数
            long duration = getDuration();
            String currentTime = CommonUtil.stringForTime(duration * progress / 100);
            String totalTime = CommonUtil.stringForTime(duration);
            playerTouchProgressTime.setText(playerTouchProgressTime.getContext().getString(R.string.player_touch_progress_time, currentTime, totalTime));
        }
    }

    /**
     * Removes a pending hold-to-speed task; it does not restore speed, which cancelSpeedBoost
     * handles.
     */
    protected void cancelHideWidgets() {
        removeCallbacks(hideWidgetsTask);
    }

    /**
     * Shows the "loading address" text with the loading bar and hides the error and completion
     * overlays while a source URL is being fetched.
     */
    public void showLoadingAddress() {
        loadingText.setText(R.string.video_loading_address_tips);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(layoutPlayError, INVISIBLE);
        setViewShowState(layoutPlayComplete, INVISIBLE);
    }

    /**
     * Starts the hold timer on touch down; nothing is scheduled for live streams or when the
     * current player is not playing, so holding a paused or live video never speeds it up.
     */
    protected void scheduleHideWidgets() {
        if (PlayerState.getInstance().live) {
            return;
        }

        if (getCurrentPlayer().mCurrentState != CURRENT_STATE_PLAYING) {
            return;
        }

        // Cancelling first keeps at most one boost task pending when touches arrive quickly.
        cancelHideWidgets();
        postDelayed(hideWidgetsTask, hideDelayMillis);
    }

    /**
     * Reapplies the texture view's show type on the active instance, requests a new layout so the
     * change takes effect, and updates the aspect-ratio icon.
     */
    public void applyAspectRatio(AspectRatioType type) {
        if (mIfCurrentIsFullscreen && fullscreenPlayer != null){
            fullscreenPlayer.changeTextureViewShowType();
            if (fullscreenPlayer.mTextureView != null) {
                fullscreenPlayer.mTextureView.requestLayout();
            }
            fullscreenPlayer.updateEnlargeIcon(type);
        } else {
            changeTextureViewShowType();
            if (mTextureView != null) {
                mTextureView.requestLayout();
            }
            updateEnlargeIcon(type);
        }
    }

    /**
     * Records the server time and seek position for progress reports, then starts playback with
     * the given extension override on the fullscreen copy if active, otherwise here.
     */
    public void startPlayWithExtension(String extension, long seekOnStart) {
        PlayerState.getInstance().playStartServerTime = ServerClock.getInstance().getServerTime();
        PlayerState.getInstance().seekOnStart = seekOnStart;

        if (mIfCurrentIsFullscreen && fullscreenPlayer != null){
            fullscreenPlayer.setOverrideExtension(extension);
            fullscreenPlayer.mSeekOnStart = seekOnStart;
            fullscreenPlayer.startPlayLogic();
        } else {
            mOverrideExtension = extension;
            mSeekOnStart = seekOnStart;
            startPlayLogic();
        }
    }

    /**
     * true shows the live ("line") bottom and centre layouts and hides the normal ones; false does
     * the opposite, so exactly one of each pair is visible.
     */
    public void setCenterLayoutsVisible(boolean line) {
        getCurrentPlayer().layoutBottomLine.setVisibility(line ? View.VISIBLE : View.GONE);
        getCurrentPlayer().layoutBottomNormal.setVisibility(line ? View.GONE : View.VISIBLE);
        getCurrentPlayer().layoutCenterLine.setVisibility(line ? View.VISIBLE : View.GONE);
        getCurrentPlayer().layoutCenterNormal.setVisibility(line ? View.GONE : View.VISIBLE);
    }

    /**
     * Reports the decoder choice to the listener; nothing is applied in this class.
     */
    @Override
    public void setDecodeType(PlayerDecodeType playerDecodeType) {
        if (playerListener != null){
            playerListener.onDecodeTypeChanged(playerDecodeType);
        }
    }

    /**
     * Reports the player manager choice to the listener; nothing is applied in this class.
     */
    @Override
    public void setPlayerManagerType(PlayerManagerType playerManagerType) {
        if (playerListener != null){
            playerListener.onManagerChanged(playerManagerType);
        }
    }

    /**
     * Keeps the latest battery reading in shared state so updateNetworkInfo can show it again
     * later, then shows it now.
     */
    public void setBatteryItem(BatteryItem batteryItem) {
        PlayerState.getInstance().batteryItem = batteryItem;
        updateBattery(PlayerState.getInstance().batteryItem);
    }

    /**
     * Fills the match panel of the current player from the event detail; it does nothing for a
     * null detail or when the current layout has no match panel.
     */
    public void bindMatchDetail(SportDetail eventDetail) {
        if (eventDetail == null) {
            return;
        }

        if (getCurrentPlayer().layoutMatchDataAll == null) {
            return;
        }

        // Stored for initFullscreenViews, which reads it when a fullscreen copy is built;
        // selection buttons that already exist are not updated here.
        PlayerState.getInstance().hideSelectionView = eventDetail.isHideSelectionViewInFullScreenPlayer();
        setLayoutMatchDataVisibility(true);

        // Shows the start time from DateFormatter and the match number joined by one space, with a
        // null match number printed as empty.
        getCurrentPlayer().matchDataDateTimeAndName.setText(String.format("%s %s", DateFormatter.formatMonthDayTime(eventDetail.getEventStartTime()), StringUtils.emptyIfNull(eventDetail.getNumberOfMatches())));
        // isPlaying only colours the status text with the ongoing colour; showScore decides
        // between the score row and the versus row.
        boolean isPlaying = WorldCupMatchStatusType.isOngoing(eventDetail.getStatusString());
        boolean showScore = WorldCupMatchStatusType.isHasScore(eventDetail.getStatusType());

        getCurrentPlayer().matchDataStatus.setText(StringUtils.emptyIfNull(eventDetail.getStatusString()));
        getCurrentPlayer().matchDataStatus.setTextColor(getResources().getColor(isPlaying ? R.color.match_ongoing_color : com.just.agentweb.R.color.white));

        // The small status image shows only for Playback events.
        getCurrentPlayer().matchDataStatusImage.setVisibility(eventDetail.getStatusType() == WorldCupMatchStatusType.Playback ? View.VISIBLE : View.GONE);

        // Score and versus rows are shown one at a time.
        getCurrentPlayer().layoutMatchDataScore.setVisibility(showScore ? View.VISIBLE : View.GONE);
        getCurrentPlayer().layoutMatchDataVersus.setVisibility(showScore ? View.GONE : View.VISIBLE);

        getCurrentPlayer().matchDataScoreHome.setText(StringUtils.integerToString(eventDetail.getHomeScore()));
        getCurrentPlayer().matchDataScoreAway.setText(StringUtils.integerToString(eventDetail.getAwayScore()));

        getCurrentPlayer().matchDataHomeName.setText(StringUtils.emptyIfNull(eventDetail.getHomeName()));
        PosterLoader.loadWorldCupTeam(getCurrentPlayer().matchDataHomeLogo, eventDetail.getHomeLogo());

        getCurrentPlayer().matchDataAwayName.setText(StringUtils.emptyIfNull(eventDetail.getAwayName()));
        PosterLoader.loadWorldCupTeam(getCurrentPlayer().matchDataAwayLogo, eventDetail.getAwayLogo());
    }

    /**
     * Applies the speed to the fullscreen copy when active and labels its speed button: s_1 shows
     * the generic "select speed" text, other speeds show their description. An inline player only
     * changes speed.
     */
    public void setPlaySpeed(MovieOperationSpeedType speed) {
        if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
            fullscreenPlayer.setSpeed(speed.getValue());
            fullscreenPlayer.selectSpeed.setText(speed == MovieOperationSpeedType.s_1 ? getContext().getString(R.string.select_speed) : speed.getDescription());
        } else {
            setSpeed(speed.getValue());
        }
    }

    /**
     * Read by onInterceptTouchEvent on every intercepted touch, so it takes effect from the next
     * touch.
     */
    public void setLinkScroll(boolean linkScroll) {
        this.linkScroll = linkScroll;
    }

    /**
     * The three provider setters below only bind when this instance is fullscreen and the current
     * player has the matching panel; on an inline player they do nothing.
     */
    public void setPlayerOperationSpeedListener(MovieSpeedProvider speedProvider){
        if (mIfCurrentIsFullscreen) {
            if (getCurrentPlayer().speedPanel != null){
                getCurrentPlayer().speedPanel.setModel(speedProvider);
            }
        }
    }

    public void setPlayerOperationEpisodeListener(SportSelectionProvider episodeProvider){
        if (mIfCurrentIsFullscreen) {
            if (getCurrentPlayer().episodePanel != null){
                getCurrentPlayer().episodePanel.setDataSource(episodeProvider);
            }
        }
    }

    public void setPlayerOperationDataListener(DataOperationListener dataListener){
        if (mIfCurrentIsFullscreen) {
            if (getCurrentPlayer().dataPanel != null){
                getCurrentPlayer().dataPanel.bindInfo(dataListener);
            }
        }
    }

    /**
     * Replaces the listener on this instance only; startWindowFullscreen copies it to a fullscreen
     * copy created afterwards.
     */
    public void setPlayerOnClickListener(PlayerStateListener clickListener){
        this.playerListener = clickListener;
    }

    /**
     * Passes the list to the episode panel of a fullscreen current player; otherwise the list is
     * not kept.
     */
    public void setSelectionList(List<SportSelectionItem> episodeList) {
        if (mIfCurrentIsFullscreen) {
            if (getCurrentPlayer().episodePanel != null) {
                getCurrentPlayer().episodePanel.setEpisodes(episodeList);
            }
        }
    }

    /**
     * Checks the current player, so it reports the fullscreen copy's state while that copy is
     * active.
     */
    public boolean isPaused() {
        return getCurrentPlayer().mCurrentState == CURRENT_STATE_PAUSE;
    }

    /**
     * True for either the error state or automatic completion of the current player.
     */
    public boolean isErrorOrComplete() {
        logDebug("mCurrentState == ", getCurrentPlayer().mCurrentState);
        return getCurrentPlayer().mCurrentState == CURRENT_STATE_ERROR
                || getCurrentPlayer().mCurrentState == CURRENT_STATE_AUTO_COMPLETE;
    }

    /**
     * Panel callback: the chosen episode index goes to the listener, which decides what to play.
     */
    @Override
    public void setEpisodeIndex(int episodeIndex) {
        if (playerListener != null){
            playerListener.onEpisodeSelected(episodeIndex);
        }
    }

    /**
     * Panel callback: the chosen speed index goes to the listener instead of being applied here.
     */
    @Override
    public void setSpeed2(int speedIndex) {
        if (playerListener != null){
            playerListener.onSpeedSelected(speedIndex);
        }
    }

    /**
     * Uses ExtendedTextureRenderView instead of the default render view and keeps it as
     * mTextureView, passing this view in three listener roles.
     */
    @Override
    protected void addTextureView() {
        ExtendedTextureRenderView renderView = new ExtendedTextureRenderView();
        renderView.addView(getContext(),
                mTextureViewContainer,
                mRotate,
                SportLandLayoutVideo.this,
                SportLandLayoutVideo.this,
                SportLandLayoutVideo.this,
                mEffectFilter, mMatrixGL, mRenderer, mMode);
        mTextureView = renderView;
    }

    /**
     * Stops the loading-speed refresh so no posted task keeps running after the view leaves the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopProgressUpdate();
    }

    /**
     * Adds the episode index and playlist to the fields the base class copies between players; the
     * playlist reference itself is assigned, so both players use the same list object.
     */
    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        ((SportLandLayoutVideo) to).currentEpisodeIndex = ((SportLandLayoutVideo) from).currentEpisodeIndex;
        ((SportLandLayoutVideo) to).playList = ((SportLandLayoutVideo) from).playList;
    }

    /**
     * Fullscreen copies inflate the landscape layout that holds the ad, top bar and panel views;
     * inline players use the normal layout.
     */
    @Override
    public int getLayoutId() {
        if (mIfCurrentIsFullscreen) {
            return R.layout.gsy_sport_video_land;
        }
        return R.layout.gsy_sport_video_normal;
    }

    /**
     * Marks the error as playErrorSwitch before the base handling, so an error UI built from the
     * shared type offers switching player.
     */
    @Override
    public void onError(int what, int extra) {
        PlayerState.getInstance().playErrorType = MoviePlayerPlayErrorType.playErrorSwitch;
        super.onError(what, extra);
        logDebug("onError", what, extra);
    }

    /**
     * Only drags by the user show the time overlay; progress set by playback does not.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        logDebug("ffffffff onProgressChanged", progress, fromUser);
        if (fromUser) {
            showTouchProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        logDebug("ffffffff onStartTrackingTouch");
    }

    /**
     * Hiding the overlay clears touchProgressShowing, so the next state change may hide the bottom
     * container again.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        logDebug("ffffffff onStopTrackingTouch");
        hideTouchProgress();
    }

    /**
     * Adds this class's overlays to the base normal state. As in the other state overrides, the
     * later setViewShowState calls win: the touch-progress rule for the bottom container and the
     * live rule for the bottom progress bar are applied last.
     */
    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        logDebug("------ changeUiToNormal -------");
        setViewShowState(mTopContainer, uiAutoHide ? INVISIBLE : VISIBLE);
        setViewShowState(mBottomContainer, uiAutoHide ? INVISIBLE : VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(layoutCenter, INVISIBLE);
        setViewShowState(layoutPlayError, INVISIBLE);
        setViewShowState(layoutPlayComplete, INVISIBLE);

        // After a first play, with an episode in range, the normal state is shown as loading:
        // controls and thumbnail are hidden and the loading bar is shown and started.
        if (mHadPlay) {
            if (currentEpisodeIndex < playList.size()) {
                setViewShowState(mThumbImageViewLayout, GONE);
                setViewShowState(mTopContainer, INVISIBLE);
                setViewShowState(mBottomContainer, INVISIBLE);
                setViewShowState(mStartButton, GONE);
                setViewShowState(mLoadingProgressBar, VISIBLE);
                setViewShowState(mBottomProgressBar, INVISIBLE);
                setViewShowState(mLockScreen, GONE);

                if (mLoadingProgressBar instanceof ENDownloadView) {
                    ((ENDownloadView) mLoadingProgressBar).start();
                }
            }
        }
        // A stored error survives a reset to the normal state by switching straight to the error
        // UI.
        if (PlayerState.getInstance().playErrorType != MoviePlayerPlayErrorType.none) {
            getCurrentPlayer().changeUiToError();
        }
        // Overrides the uiAutoHide choice above so the bottom bar stays up while the seek bar is
        // being dragged.
        setViewShowState(mBottomContainer, touchProgressShowing ? VISIBLE : INVISIBLE);
        // Live playback keeps the thin bottom progress bar hidden.
        if (PlayerState.getInstance().live) {
            setViewShowState(mBottomProgressBar, INVISIBLE);
        }
    }

    /**
     * The clear state hides the centre, error and completion overlays, keeping the bottom bar only
     * during a seek drag.
     */
    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        logDebug("9999999 changeUiToClear");
        setViewShowState(layoutCenter, INVISIBLE);
        setViewShowState(layoutPlayError, INVISIBLE);
        setViewShowState(layoutPlayComplete, INVISIBLE);
        setViewShowState(mBottomContainer, touchProgressShowing ? VISIBLE : INVISIBLE);

        if (PlayerState.getInstance().live) {
            setViewShowState(mBottomProgressBar, INVISIBLE);
        }
    }

    /**
     * In preparing, the controls follow uiAutoHide and the loading text starts its speed refresh.
     */
    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        logDebug("9999999 changeUiToPreparingShow");
        setViewShowState(mTopContainer, uiAutoHide ? INVISIBLE : VISIBLE);
        setViewShowState(mBottomContainer, uiAutoHide ? INVISIBLE : VISIBLE);
        setViewShowState(layoutCenter, INVISIBLE);
        setViewShowState(layoutPlayError, INVISIBLE);
        setViewShowState(layoutPlayComplete, INVISIBLE);
        // Restarts the once-a-second loading text refresh for this state.
        showLoadingText();
        if (PlayerState.getInstance().live) {
            setViewShowState(mBottomProgressBar, INVISIBLE);
        }
    }

    /**
     * The top container stays visible in the cleared preparing state, together with the loading
     * bar.
     */
    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        logDebug("9999999 changeUiToPrepareingClear");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(layoutCenter, INVISIBLE);
        setViewShowState(layoutPlayError, INVISIBLE);
        setViewShowState(layoutPlayComplete, INVISIBLE);
        setViewShowState(mBottomContainer, touchProgressShowing ? VISIBLE : INVISIBLE);

        if (PlayerState.getInstance().live) {
            setViewShowState(mBottomProgressBar, INVISIBLE);
        }
    }

    /**
     * While playing, the centre controls, start button and both bars all follow uiAutoHide.
     */
    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        logDebug("9999999 changeUiToPlayingShow", uiAutoHide);
        setViewShowState(layoutCenter, uiAutoHide ? INVISIBLE : VISIBLE);
        setViewShowState(mStartButton, uiAutoHide ? INVISIBLE : VISIBLE);
        setViewShowState(mTopContainer, uiAutoHide ? INVISIBLE : VISIBLE);
        setViewShowState(mBottomContainer, uiAutoHide ? INVISIBLE : VISIBLE);
        setViewShowState(layoutPlayError, INVISIBLE);
        setViewShowState(layoutPlayComplete, INVISIBLE);

        if (PlayerState.getInstance().live) {
            setViewShowState(mBottomProgressBar, INVISIBLE);
        }
    }

    /**
     * Buffering keeps the centre hidden and starts the loading text refresh, with the bars
     * following uiAutoHide.
     */
    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        logDebug("9999999 changeUiToPlayingBufferingShow");
        setViewShowState(mTopContainer, uiAutoHide ? INVISIBLE : VISIBLE);
        setViewShowState(mBottomContainer, uiAutoHide ? INVISIBLE : VISIBLE);
        setViewShowState(layoutCenter, INVISIBLE);
        showLoadingText();
        setViewShowState(layoutPlayError, INVISIBLE);
        setViewShowState(layoutPlayComplete, INVISIBLE);

        if (PlayerState.getInstance().live) {
            setViewShowState(mBottomProgressBar, INVISIBLE);
        }
    }

    /**
     * The cleared buffering state also refreshes the loading text, keeping the bottom bar only
     * during a seek drag.
     */
    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        logDebug("9999999 changeUiToPlayingBufferingClear");
        setViewShowState(layoutCenter, INVISIBLE);
        showLoadingText();
        setViewShowState(layoutPlayError, INVISIBLE);
        setViewShowState(layoutPlayComplete, INVISIBLE);
        setViewShowState(mBottomContainer, touchProgressShowing ? VISIBLE : INVISIBLE);

        if (PlayerState.getInstance().live) {
            setViewShowState(mBottomProgressBar, INVISIBLE);
        }
    }

    /**
     * Paused always shows the centre controls, whatever uiAutoHide holds.
     */
    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        logDebug("9999999 changeUiToPauseShow");
        setViewShowState(layoutCenter, VISIBLE);
        setViewShowState(layoutPlayError, INVISIBLE);
        setViewShowState(layoutPlayComplete, INVISIBLE);

        if (PlayerState.getInstance().live) {
            setViewShowState(mBottomProgressBar, INVISIBLE);
        }
    }

    /**
     * Shows the error overlay with the top bar so the user can go back, and fills the overlay from
     * the error type stored in PlayerState.
     */
    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        logDebug("9999999 changeUiToError");
        setViewShowState(layoutCenter, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(layoutPlayError, VISIBLE);
        setViewShowState(layoutPlayComplete, INVISIBLE);
        // Called after the overlay is made visible, so its rows match the current error type each
        // time this state is entered.
        applyErrorViews(PlayerState.getInstance().playErrorType);
        
        setViewShowState(mBottomContainer, touchProgressShowing ? VISIBLE : INVISIBLE);
        if (PlayerState.getInstance().live) {
            setViewShowState(mBottomProgressBar, INVISIBLE);
        }
    }

    /**
     * Completion resets the shown progress to 0 and shows the completion overlay, whose tap starts
     * playback again.
     */
    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        logDebug("9999999 changeUiToCompleteShow");
        // Passing 0 with true asks the base to set the time and progress display to zero.
        setTextAndProgress(0, true);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(layoutCenter, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(layoutPlayError, INVISIBLE);
        setViewShowState(layoutPlayComplete, VISIBLE);

        if (PlayerState.getInstance().live) {
            setViewShowState(mBottomProgressBar, INVISIBLE);
        }
    }

    /**
     * Same as the completion show state, plus the touch-progress rule for the bottom container.
     */
    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        logDebug("9999999 changeUiToCompleteClear");
        setTextAndProgress(0, true);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(layoutCenter, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(layoutPlayError, INVISIBLE);
        setViewShowState(layoutPlayComplete, VISIBLE);

        setViewShowState(mBottomContainer, touchProgressShowing ? VISIBLE : INVISIBLE);

        if (PlayerState.getInstance().live) {
            setViewShowState(mBottomProgressBar, INVISIBLE);
        }
    }

    /**
     * Extends the base hide with this class's overlays; the panel openers and the hold-to-speed
     * task call it before showing their own UI.
     */
    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        logDebug("9999999 hideAllWidget");
        setViewShowState(layoutCenter, INVISIBLE);
        setViewShowState(layoutPlayError, INVISIBLE);
        setViewShowState(layoutPlayComplete, INVISIBLE);
        setViewShowState(mBottomContainer, touchProgressShowing ? VISIBLE : INVISIBLE);

        if (PlayerState.getInstance().live) {
            setViewShowState(mBottomProgressBar, INVISIBLE);
        }
    }

    /**
     * When leaving fullscreen, the progress, volume and brightness dialogs of the fullscreen copy
     * are dismissed before the base restores the inline view.
     */
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (gsyVideoPlayer != null) {
            SportLandLayoutVideo sportVideo = (SportLandLayoutVideo) gsyVideoPlayer;
            sportVideo.dismissProgressDialog();
            sportVideo.dismissVolumeDialog();
            sportVideo.dismissBrightnessDialog();
        }
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
    }

    @Override
    public void onBufferingUpdate(int percent) {
        super.onBufferingUpdate(percent);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
    }

    /**
     * With linkScroll on an inline player, the parent is asked not to intercept this gesture, so a
     * scrolling container does not take touches meant for the player.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (linkScroll && !isIfCurrentIsFullscreen()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * After the base prepares, the loading bar is shown and started again when a previous play
     * happened and the episode index is within the playlist.
     */
    @Override
    protected void prepareVideo() {
        super.prepareVideo();
        if (mHadPlay) {
            if (currentEpisodeIndex < playList.size()) {
                setViewShowState(mLoadingProgressBar, VISIBLE);

                if (mLoadingProgressBar instanceof ENDownloadView) {

                    ((ENDownloadView) mLoadingProgressBar).start();

                }
            }
        }
    }

    /**
     * Custom touch handling. When locked in fullscreen, any touch only toggles the UI; touches on
     * the fullscreen button are left to its click listener; the video surface drives
     * hold-to-speed, swipe gestures and the gesture detector; and the seek bar blocks parent
     * interception while dragged. Returning false lets the views' own handling continue.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int viewId = view.getId();
        float x = motionEvent.getX();
        float y = motionEvent.getY();

        logDebug("onTouch", viewId, x, y);

        // In locked fullscreen, every touch only toggles the controls and restarts the dismiss
        // timer, and the event is consumed.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle(motionEvent);
            startDismissControlViewTimer();
            return true;
        }

        if (viewId == R.id.fullscreen) {
            return false;
        }

        // Events on the video surface.
        if (viewId == R.id.surface_container) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    logDebug("onTouch ACTION_DOWN ", viewId, x, y);
                    // touchSurfaceDown stores the down point that ACTION_MOVE measures from, and
                    // the boost timer starts on the same touch.
                    touchSurfaceDown(x, y);
                    scheduleHideWidgets();
                    break;
                case MotionEvent.ACTION_UP:
                    logDebug("onTouch ACTION_UP ", viewId, x, y);
                    // Lifting the finger ends a running boost or cancels a pending one before the
                    // dismiss timer and progress timer restart.
                    cancelSpeedBoost();

                    startDismissControlViewTimer();
                    touchSurfaceUp();

                    logDebug("------------------------------ surface_container ACTION_UP");

                    startProgressTimer();

                    // When both base flags are set, the up event is consumed here and does not
                    // reach the gesture detector.
                    if (mHideKey && mShowVKey) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture also ends double speed and any pending hold.
                    cancelSpeedBoost();
                    break;
                // Moves are measured from the down point stored by touchSurfaceDown.
                case MotionEvent.ACTION_MOVE: {
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    // Once the 2x boost is running, moves are ignored, so seek, volume and
                    // brightness drags cannot start mid-boost.
                    if (!speedBoostActive) {
                        // 移动超过阈值时取消按住倍速
                        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
                            cancelSpeedBoost();
                        }
                        // The full gesture decision runs only when swipe gestures are enabled for
                        // the current mode (mIsTouchWigetFull in fullscreen, mIsTouchWiget inline)
                        // and no gesture has been chosen yet.
                        if ((mIfCurrentIsFullscreen && mIsTouchWigetFull || mIsTouchWiget && !mIfCurrentIsFullscreen)
                                && !mChangePosition && !mChangeVolume && !mBrightness) {
                            touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                        }
                        touchSurfaceMove(deltaX, deltaY, y);
                    }
                    break;
                }
            }
            // Every surface event, including ones handled above, also goes to the gesture detector
            // so taps and double taps are recognised.
            gestureDetector.onTouchEvent(motionEvent);
        } else if (viewId == R.id.progress) {
            switch (motionEvent.getAction()) {
                // ACTION_DOWN falls through to ACTION_MOVE, so a touch down both cancels the
                // dismiss timer and does the move work below.
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                case MotionEvent.ACTION_MOVE:
                    cancelProgressTimer();
                    ViewParent vpdown = getParent();
                    // Walks up every ancestor so no enclosing scroll container takes the drag
                    // while the seek bar is held.
                    while (vpdown != null) {
                        vpdown.requestDisallowInterceptTouchEvent(true);
                        vpdown = vpdown.getParent();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    logDebug("------------------------------ progress ACTION_UP");

                    startProgressTimer();
                    // On release the ancestors may intercept again.
                    ViewParent vpup = getParent();
                    while (vpup != null) {
                        vpup.requestDisallowInterceptTouchEvent(false);
                        vpup = vpup.getParent();
                    }
                    // mBrightnessData is reset to -1f when the seek bar touch ends.
                    mBrightnessData = -1f;

                    break;
            }
        }
        return false;
    }

    /**
     * Starts playback on the fullscreen copy when active, otherwise on this instance.
     */
    public void startPlayback() {
        if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
            fullscreenPlayer.startPlayLogic();
        } else {
            startPlayLogic();
        }
    }

    /**
     * Writes the countdown into the ad tip text of the fullscreen copy; inline players show no ad.
     */
    public void setAdCountdown(int countDown) {
        if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
            fullscreenPlayer.adCountdown.setText(getResources().getString(R.string.ad_count_down_tips, countDown));
        }
    }

    /**
     * Shows the ad title and image on the fullscreen copy; the title row is hidden when the title
     * is empty and the image is loaded from the item's play URL.
     */
    public void setAdViewData(MovieBaseAdItem baseAdItem) {
        if (baseAdItem == null) {
            return;
        }
        if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
            fullscreenPlayer.adContent.setText(StringUtils.emptyIfNull(baseAdItem.getTitle()));
            fullscreenPlayer.adContent.setVisibility(StringUtils.isEmptyText(baseAdItem.getTitle()) ? View.GONE : View.VISIBLE);
            PosterLoader.loadCover(fullscreenPlayer.adImage, baseAdItem.getPlayUrl());
        }
    }

    /**
     * Clears the stored error once playback starts, so changeUiToNormal and hasPlayError stop
     * showing the error UI.
     */
    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        PlayerState.getInstance().playErrorType = MoviePlayerPlayErrorType.none;
    }

    /**
     * Extends each progress tick: it saves the position for error retries, adds the time played
     * since the previous tick, and reports both to the listener while playing.
     */
    @Override
    protected void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);
        // This saved position is what replayAfterError restores.
        PlayerState.getInstance().currentPosition = currentTime;
        // Played time grows by the real time between two ticks, counted only while playing and
        // after the first tick: ticks at 1000 and 2000 ms of elapsedRealtime add 1000 ms.
        if (mCurrentState == CURRENT_STATE_PLAYING && PlayerState.getInstance().lastProgressTime > 0) {
            PlayerState.getInstance().playingDuration += SystemClock.elapsedRealtime() - PlayerState.getInstance().lastProgressTime;
        }
        // The timestamp is updated on every tick, including paused ones, so a paused gap is not
        // counted when playback resumes.
        PlayerState.getInstance().lastProgressTime = SystemClock.elapsedRealtime();
        logDebug("setProgressAndTime ",
                PlayerState.getInstance().playingDuration,
                PlayerState.getInstance().lastProgressTime,
                PlayerState.getInstance().seekOnStart,
                PlayerState.getInstance().playStartServerTime,
                progress, secProgress, currentTime, totalTime, forceChange);
        // Reports the base values together with the played time, start seek and start server time,
        // and only while playing.
        if (playerListener != null && mCurrentState == CURRENT_STATE_PLAYING){
            playerListener.onProgressUpdate(progress, secProgress, currentTime, totalTime,
                    PlayerState.getInstance().playingDuration,
                    PlayerState.getInstance().seekOnStart,
                    PlayerState.getInstance().playStartServerTime);
        }
    }

    /**
     * Keeps the main start button and the small seek-bar button showing the same icon: pause while
     * playing, play in any other state. A start button that is not an ImageView falls back to the
     * base.
     */
    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.ic_av_pause);
                playButtonInSeekBar.setImageResource(R.drawable.ic_av_pause_small);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.ic_av_play);
                playButtonInSeekBar.setImageResource(R.drawable.ic_av_play_small);
            } else {
                imageView.setImageResource(R.drawable.ic_av_play);
                playButtonInSeekBar.setImageResource(R.drawable.ic_av_play_small);
            }
        } else {
            super.updateStartImage();
        }
    }

    /**
     * In fullscreen, each time the top container is made visible the network and battery info is
     * refreshed, so the top bar shows current values.
     */
    @Override
    protected void setViewShowState(View view, int visibility) {
        super.setViewShowState(view, visibility);
        if (isIfCurrentIsFullscreen() && visibility == VISIBLE) {
            if (view != null) {
                if (view == mTopContainer) {
                    updateNetworkInfo();
                }
            }
        }
    }

    /**
     * Double tap is ignored for live streams; otherwise the base double-tap handling runs.
     */
    @Override
    protected void touchDoubleUp(MotionEvent e) {
        if (PlayerState.getInstance().live) {
            return;
        }
        super.touchDoubleUp(e);
    }

    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        super.touchSurfaceMove(deltaX, deltaY, y);
        logDebug("touchSurfaceMove", deltaX, deltaY, y);
    }

    /**
     * For live streams the position-drag mode is cleared after the base has chosen the gesture, so
     * a horizontal swipe cannot seek.
     */
    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        if (PlayerState.getInstance().live) {
            mChangePosition = false;
        }
    }

    /**
     * Returns an empty string for a speed of 0 or below, otherwise the library's formatted speed
     * text.
     */
    @Override
    public String getNetSpeedText() {
        String speedText = "";
        long netSpeed = getNetSpeed();
        if (netSpeed <= 0) {
            return speedText;
        }
        return CommonUtil.getTextSpeed(netSpeed);
    }

    /**
     * Checks the stored error and, when there is one, also switches the current player to the
     * error UI before returning true.
     */
    public boolean hasPlayError() {
        if (PlayerState.getInstance().playErrorType != MoviePlayerPlayErrorType.none) {
            getCurrentPlayer().changeUiToError();
            return true;
        }
        return false;
    }

    /**
     * Pauses only a playing current player; clickStartIcon toggles, so it is not called in other
     * states.
     */
    public void pauseIfPlaying() {
        if (getCurrentPlayer().mCurrentState == CURRENT_STATE_PLAYING) {
            getCurrentPlayer().clickStartIcon();
        }
    }

    /**
     * Refreshes the highlighted episode in the fullscreen episode panel; inline players have no
     * panel.
     */
    public void setEpisodeIndexFromPanel(int episodeIndex) {
        if (mIfCurrentIsFullscreen) {
            if (getCurrentPlayer().episodePanel != null) {
                getCurrentPlayer().episodePanel.refreshEpisode(episodeIndex);
            }
        }
    }

    /**
     * Passes the index to the episode panel's refreshType on a fullscreen current player; inline
     * players have no panel.
     */
    public void setSpeedFromPanel(int speedIndex) {
        if (mIfCurrentIsFullscreen) {
            if (getCurrentPlayer().episodePanel != null) {
                getCurrentPlayer().episodePanel.refreshType(speedIndex);
            }
        }
    }

    /**
     * Returns the fullscreen player while one exists, otherwise this view; most methods read and
     * write views through it so that they act on whatever is on screen.
     */
    @Override
    public SportLandLayoutVideo getCurrentPlayer() {
        if (getFullWindowPlayer() != null) {
            logDebug("getCurrentPlayer getFullWindowPlayer");
            return (SportLandLayoutVideo) getFullWindowPlayer();
        }
        logDebug("getCurrentPlayer normal");
        return this;
    }

    /**
     * After the base creates the fullscreen copy, the listener is copied to it and the copy is
     * remembered in fullscreenPlayer so routed calls reach it.
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context,
                                                    boolean actionBar,
                                                    boolean statusBar) {
        GSYBaseVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        if (player != null) {
            SportLandLayoutVideo sportLandLayoutVideo = (SportLandLayoutVideo) player;
            sportLandLayoutVideo.setPlayerOnClickListener(playerListener);
            fullscreenPlayer = sportLandLayoutVideo;
        }

        return player;
    }

    /**
     * Shows or hides the match panel on the current player; it does nothing when that layout has
     * no panel.
     */
    public void setLayoutMatchDataVisibility(boolean visibility){
        if (getCurrentPlayer().layoutMatchDataAll == null){
            return;
        }

        getCurrentPlayer().layoutMatchDataAll.setVisibility(visibility ? VISIBLE : GONE);

        // Showing match data hides this instance's aspect-ratio, projection and settings buttons;
        // hiding it shows all three, including the projection button that initViews may have
        // hidden when no cast SDK is configured.
        setViewShowState(radioScreen, visibility ? GONE : VISIBLE);
        setViewShowState(projectionScreen, visibility ? GONE : VISIBLE);
        setViewShowState(moreSetting, visibility ? GONE : VISIBLE);
    }
}
