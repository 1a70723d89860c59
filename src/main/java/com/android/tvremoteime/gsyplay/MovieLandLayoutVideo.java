/*
 * Builds a video player view on the GSYVideoPlayer base classes and lays its own overlays over the
 * base controls. These overlays are fast-seek buttons, an error panel, a completion panel, a
 * mobile-data prompt, a loading text with live network speed, a seek-drag time readout and a
 * hold-for-double-speed indicator; the fullscreen layout adds an ad panel, speed and episode
 * selectors, and a clock, network and battery bar. User actions are routed to a
 * PlayerEventListener, and playback facts such as error type, last play time, accumulated playing
 * time, battery and saved speed live in the shared PlayerState singleton. The base class creates a
 * second instance for the fullscreen window, so public methods act through getCurrentPlayer() or
 * fullscreenPlayer. Every changeUiTo* override calls the base method first and then adjusts this
 * class's own overlays.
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
import com.android.tvremoteime.gsyplay.gsyplayer.ExtendedTextureRenderView;
import com.android.tvremoteime.gsyplay.gsyplayer.PlayerCallbacks;
import com.android.tvremoteime.manager.LelinkCastManager;
import com.android.tvremoteime.manager.LottieAnimationManager;
import com.android.tvremoteime.manager.ServerClock;
import com.android.tvremoteime.mode.BatteryItem;
import com.android.tvremoteime.mode.MovieSelectionItem;
import com.android.tvremoteime.mode.result.MovieBaseAdItem;
import com.android.tvremoteime.mode.result.MovieDetail;
import com.android.tvremoteime.utils.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.yiqikan.tv.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.playback.PosterLoader;
import app.listener.DataOperationListener;
import app.listener.MovieSelectionProvider;
import app.listener.MovieSpeedProvider;
import app.listener.PlayerEventListener;
import moe.codeest.enviews.ENDownloadView;
import app.playback.PlaybackCache;
import app.selection.SelectionViewImpl;
import player.PlayerSettingsView;
import app.speed.SpeedViewImpl;
import app.dialog.DebouncedClickListener;
import app.util.Logger;
import app.util.PlayerHeaders;
import app.util.StringUtils;

/**
 * Up to two instances can be alive together, the inline player and the one the base class builds
 * for the fullscreen window; each holds views from the layout that getLayoutId picked for it, so
 * fullscreen-only fields stay null on the inline instance.
 */
public class MovieLandLayoutVideo extends BaseSpeedAndEpisodeView implements PlayerCallbacks.PlayerCallback {
        private ImageView playButtonInSeekBar;
        private TextView loadingText;
        private ImageView fastForwardButton;
        private ImageView fastBackButton;
        private ImageView radioScreenButton;
        private ImageView projectionScreenButton;
        private ImageView moreSettingButton;
        private ConstraintLayout playErrorLayout;
        private ImageView playErrorImage;
        private TextView playErrorMessage;
        private TextView playErrorFeedback;
        private TextView playErrorChangePlayer;
        private LinearLayout playCompleteLayout;
        private ConstraintLayout wifiTipsLayout;
        private ImageView wifiTipsImage;
        private TextView wifiTipsText;
        private ConstraintLayout wifiTipsContinueLayout;
        private ImageView wifiTipsContinueImage;
        private TextView wifiTipsContinueText;
        private LottieAnimationView loadingAnimation;
        private ConstraintLayout touchProgressLayout;
        private TextView touchProgressTime;
        private LinearLayout speedRunningLayout;
        private LottieAnimationView speedRunningAnimation;
        private TextView speedRunningText;

        /**
         * Set by startWindowFullscreen to the instance shown in the fullscreen window; methods
         * that touch fullscreen-only views such as the ad panel or speed label go through it when
         * mIfCurrentIsFullscreen is true.
         */
        private MovieLandLayoutVideo fullscreenPlayer;
        /**
         * Built for every instance in initViews, unlike the speed and episode controllers, which
         * exist only on a fullscreen instance; that is why callers null-check the controllers on
         * getCurrentPlayer().
         */
        private PlayerSettingsView dataPanelController;
        private SpeedViewImpl speedPanelController;
        private SelectionViewImpl episodePanelController;
        private ImageView nextButton;
        private TextView selectSpeedText;
        private TextView selectEpisodeText;
        private ConstraintLayout adLayout;
        private SimpleDraweeView adImage;
        private TextView adCountdownText;
        private TextView adContentText;
        private TextClock systemTimeText;
        private TextView networkTypeText;
        private TextView batteryText;
        private ImageView batteryImage;

        /**
         * Receives the user actions this view does not handle itself; every use is null-checked,
         * and startWindowFullscreen copies it onto the fullscreen instance so both windows report
         * to the same listener.
         */
        private PlayerEventListener playerActionListener;
        /**
         * When true, onInterceptTouchEvent asks the parent not to intercept touches while inline,
         * so a scrolling container does not take over gestures meant for the player.
         */
        private boolean linkScroll = false;

        /**
         * Copied to the fullscreen instance by cloneParams; changeUiToNormal and prepareVideo use
         * episodeIndex < episodeList.size() to decide whether to show the loading spinner after a
         * completed play.
         */
        protected int episodeIndex;
        /**
         * Starts empty, so with a non-negative index the size check in changeUiToNormal and
         * prepareVideo is false until entries are added; cloneParams shares this same list object
         * with the fullscreen instance.
         */
        protected List<GSYVideoModel> episodeList = new ArrayList<>();

        /**
         * Starts true and is set to false only by a confirmed single tap; until then the
         * changeUiTo* overrides keep the top and bottom bars invisible instead of showing them.
         */
        private boolean controlsHidden = true;

        /**
         * Refreshes the loading text with the current network speed once per second; the loop
         * reposts itself only while mPostProgress is true, which startProgressUpdate and
         * stopProgressUpdate switch.
         */
        Runnable progressRunnable = new Runnable() {
                @Override
                public void run() {
                        updateLoadingSpeedText();
                        if (mPostProgress) {
                                postDelayed(this, 1000);
                        }
                }
        };

        /**
         * True while the user drags the seek bar; the changeUiTo* overrides and hideAllWidget read
         * it last so the bottom bar holding the seek bar stays visible under the finger.
         */
        private boolean touchProgressShowing = false;

        // Holding on the surface while playing hides the controls and plays at double speed.
        Runnable hideControlsRunnable = new Runnable() {
                @Override
                public void run() {
                        // The runnable fires HIDE_CONTROLS_DELAY after a press, so playback may
                        // have paused or stopped meanwhile; in that case the hold does nothing.
                        if (mCurrentState != CURRENT_STATE_PLAYING) {
                                return;
                        }

                        hideAllWidget();
                        setSpeedRunning(true);
                }
        };

        /**
         * Milliseconds a finger must stay down on the surface, without moving past mThreshold,
         * before double speed starts.
         */
        private static final long HIDE_CONTROLS_DELAY = 600;

        /**
         * True while the hold has raised the speed to 2; onTouch ignores moves while it is set and
         * stopSpeedRunning restores the saved speed only when it is set.
         */
        private boolean speedRunning = false;

        /**
         * fullFlag is passed to the base constructor; the base uses it when building the
         * fullscreen instance, which makes mIfCurrentIsFullscreen true for that instance.
         */
        public MovieLandLayoutVideo(Context context, Boolean fullFlag) {
                super(context, fullFlag);
        }

        public MovieLandLayoutVideo(Context context) {
                super(context);
        }

        public MovieLandLayoutVideo(Context context, AttributeSet attrs) {
                super(context, attrs);
        }

        @Override
        protected int getBrightnessLayoutId() {
                // Layout used by the base class for its brightness dialog.
                return R.layout.video_brightness_two;
        }

        /**
         * These callback overrides only defer to the base class and add nothing here.
         */
        @Override
        public void onAutoCompletion() {
                super.onAutoCompletion();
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
        public void onError(int what, int extra) {
                // The error type is stored before the base call so that, if the base switches the
                // UI to its error state, updatePlayErrorView draws the switch-player variant with
                // its extra button.
                PlayerState.getInstance().errorType = MoviePlayerPlayErrorType.playErrorSwitch;
                super.onError(what, extra);
                logDebug("onError", what, extra);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
                // Only inline players disallow interception; in fullscreen the parent is not
                // asked.
                if (linkScroll) {
                        if (!isIfCurrentIsFullscreen()) {
                                this.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                }
                return super.onInterceptTouchEvent(ev);
        }

        @Override
        public void onPrepared() {
                super.onPrepared();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                // progress here is the seek bar value in percent, which showTouchProgress turns
                // into a time.
                logDebug("ffffffff onProgressChanged", progress, fromUser);
                // Only drags by the user show the time readout; progress changes set by playback
                // updates pass through silently.
                if (fromUser) {
                        showTouchProgress(progress);
                }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
                super.onStartTrackingTouch(seekBar);
                logDebug("ffffffff onStartTrackingTouch");
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                logDebug("ffffffff onStopTrackingTouch");

                // Releasing the thumb hides the readout and clears touchProgressShowing, so the
                // next UI state change may hide the bottom bar again.
                hideTouchProgress();
        }
        /**
         * Routes touches on three views: the fullscreen button, the video surface and the seek
         * bar; returning false lets the view's own click and touch handling run after this
         * listener.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
                int id = v.getId();
                float x = event.getX();
                float y = event.getY();
                logDebug("onTouch", id, x, y);
                // In a locked fullscreen player every touch only toggles the controls and restarts
                // the dismiss timer; returning true consumes it, so no seek, volume or brightness
                // gesture can start.
                if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
                        onClickUiToggle(event);
                        startDismissControlViewTimer();
                        return true;
                }
                // Returning false leaves the fullscreen button to its own click listener.
                if (id == R.id.fullscreen) {
                        return false;
                } else if (id == R.id.surface_container) {
                        switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                        logDebug("onTouch ACTION_DOWN ", id, x, y);
                                        // touchSurfaceDown records mDownX and mDownY for the move
                                        // deltas below; the hold timer is armed right after, so a
                                        // still finger turns on double speed after 600 ms of
                                        // playing.
                                        touchSurfaceDown(x, y);
                                        scheduleHideControls();
                                        break;
                                case MotionEvent.ACTION_MOVE:
                                        // Deltas are measured from the press point, not from the
                                        // previous move event, so small jitters accumulate toward
                                        // mThreshold.
                                        float deltaX = x - mDownX;
                                        float deltaY = y - mDownY;
                                        float absDeltaX = Math.abs(deltaX);
                                        float absDeltaY = Math.abs(deltaY);
                                        // During double speed every move is ignored, so a finger
                                        // that drifts while holding does not start seeking or
                                        // change volume or brightness.
                                        if (!speedRunning) {
                                                // Moving farther than mThreshold on either axis
                                                // before the hold fires cancels it; stopSpeedRunning
                                                // removes the pending runnable and leaves the speed
                                                // alone because double speed has not started yet.
                                                if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
                                                        stopSpeedRunning();
                                                }

                                                // The base gesture chooser runs only if touch
                                                // gestures are enabled for the current mode, and
                                                // only until one of seek, volume or brightness has
                                                // been picked for this drag.
                                                if ((mIfCurrentIsFullscreen && mIsTouchWigetFull)
                                                        || (mIsTouchWiget && !mIfCurrentIsFullscreen)) {
                                                        if(!mChangePosition && !mChangeVolume && !mBrightness) {
                                                                touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                                                        }
                                                }
                                                // The base class applies whichever gesture has been
                                                // chosen, using the raw signed deltas and the
                                                // current y.
                                                touchSurfaceMove(deltaX, deltaY, y);
                                        }
                                        break;
                                case MotionEvent.ACTION_CANCEL:
                                        // A cancelled gesture also ends double speed and any
                                        // pending hold.
                                        stopSpeedRunning();
                                        break;
                                case MotionEvent.ACTION_UP:
                                        logDebug("onTouch ACTION_UP ", id, x, y);
                                        // Lifting the finger cancels a pending hold and, if double
                                        // speed was on, restores the speed saved when it started.
                                        stopSpeedRunning();
                                        startDismissControlViewTimer();
                                        touchSurfaceUp();
                                        logDebug("------------------------------ surface_container ACTION_UP");
                                        startProgressTimer();
                                        // This early return skips the gesture detector below, so
                                        // it does not receive this ACTION_UP.
                                        if (mHideKey && mShowVKey) {
                                                return true;
                                        }
                                        break;
                        }

                        // Every other surface event reaches the detector built in init, which
                        // drives double-tap and confirmed single-tap handling.
                        gestureDetector.onTouchEvent(event);
                } else if (id == R.id.progress) {
                        // On the seek bar a press stops the auto-hide timer so the controls stay
                        // up while the thumb is held.
                        switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                        cancelDismissControlViewTimer();
                                        // fall through: a press is handled like a move
                                case MotionEvent.ACTION_MOVE:
                                        // Stopping the progress timer keeps playback updates from
                                        // moving the thumb under the finger, and walking all
                                        // ancestors stops any scrolling parent from stealing the
                                        // drag.
                                        cancelProgressTimer();
                                        ViewParent vpdown = getParent();
                                        while (vpdown != null) {
                                                vpdown.requestDisallowInterceptTouchEvent(true);
                                                vpdown = vpdown.getParent();
                                        }
                                        break;
                                case MotionEvent.ACTION_UP:
                                        startDismissControlViewTimer();
                                        logDebug("------------------------------ progress ACTION_UP");
                                        startProgressTimer();
                                        // Release restarts both timers and gives every ancestor
                                        // its touch interception back.
                                        ViewParent vpup = getParent();
                                        while (vpup != null) {
                                                vpup.requestDisallowInterceptTouchEvent(false);
                                                vpup = vpup.getParent();
                                        }
                                        mBrightnessData = -1f;
                                        break;
                        }
                }
                // Surface and seek bar events that did not return early are not consumed here.
                return false;
        }
        /**
         * Writes only while the loading text is on screen; when getNetSpeedText returns an empty
         * string the formatted tip simply carries no speed.
         */
        private void updateLoadingSpeedText() {
                if (loadingText.isShown()) {
                        loadingText.setText(loadingText.getContext().getString(R.string.video_loading_tips_with_speed, getNetSpeedText()));
                }
        }

        /**
         * super.init inflates the layout chosen by getLayoutId, so the lookups in initViews and
         * initFullscreenViews must run after it; fullscreen-only views are looked up only on a
         * fullscreen instance.
         */
        @Override
        protected void init(Context context) {
                super.init(context);
                initViews();
                if (mIfCurrentIsFullscreen) {
                        logDebug("janedoe initViewInFullScreen");
                        initFullscreenViews();
                }

                // The gesture detector is created in a posted runnable, after init returns, and is
                // built on the application context.
                post(new Runnable() {
                        @Override
                        public void run() {
                                gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                                        @Override
                                        public boolean onDoubleTap(MotionEvent e) {
                                                // A double tap is handed to the base touchDoubleUp
                                                // handling.
                                                touchDoubleUp(e);
                                                return super.onDoubleTap(e);
                                        }

                                        @Override
                                        public void onLongPress(MotionEvent e) {
                                                // Long presses are left to the base; the
                                                // hold-for-double-speed behaviour comes from
                                                // hideControlsRunnable, not from this callback.
                                                super.onLongPress(e);
                                        }

                                        @Override
                                        public boolean onSingleTapConfirmed(MotionEvent e) {
                                                logDebug("onSingleTapConfirmed ===== ");
                                                // The first confirmed tap marks the controls as no
                                                // longer hidden, so later UI states may show the
                                                // bars; the toggle is skipped while a drag gesture
                                                // is active.
                                                controlsHidden = false;
                                                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                                                        onClickUiToggle(e);
                                                }
                                                return super.onSingleTapConfirmed(e);
                                        }
                                });
                        }
                });

                // Tells the base class to show the drag progress text on the seek bar while it is
                // dragged.
                setShowDragProgressTextOnSeekBar(true);
        }

        private void initViews() {
                // The settings panel controller is given this view; showDataPanel later opens it
                // on the current player.
                dataPanelController = new PlayerSettingsView(this);

                playButtonInSeekBar = (ImageView)findViewById(R.id.play_button_in_seek_bar);
                fastBackButton = (ImageView)findViewById(R.id.fast_back);
                fastForwardButton = (ImageView)findViewById(R.id.fast_forward);
                loadingText = (TextView)findViewById(R.id.loading_text);
                radioScreenButton = (ImageView)findViewById(R.id.radio_screen);
                projectionScreenButton = (ImageView)findViewById(R.id.projection_screen);
                moreSettingButton = (ImageView)findViewById(R.id.more_setting);

                playErrorLayout = (ConstraintLayout)findViewById(R.id.layout_play_error);
                playErrorImage = (ImageView)findViewById(R.id.layout_play_error_title);
                playErrorMessage = (TextView)findViewById(R.id.layout_play_error_message);
                playErrorFeedback = (TextView)findViewById(R.id.layout_play_error_feedback);
                playErrorChangePlayer = (TextView)findViewById(R.id.layout_play_error_change_player);
                playCompleteLayout = (LinearLayout)findViewById(R.id.layout_play_complete);
                wifiTipsLayout = (ConstraintLayout)findViewById(R.id.layout_all_wifi_tips);
                wifiTipsImage = (ImageView)findViewById(R.id.wifi_tips_image);
                wifiTipsText = (TextView)findViewById(R.id.wifi_tips);
                wifiTipsContinueLayout = (ConstraintLayout)findViewById(R.id.layout_wifi_tips_continue);
                wifiTipsContinueImage = (ImageView)findViewById(R.id.wifi_tips_continue_image);
                wifiTipsContinueText = (TextView)findViewById(R.id.wifi_tips_continue);
                loadingAnimation = (LottieAnimationView)findViewById(R.id.video_loading);
                touchProgressLayout = (ConstraintLayout)findViewById(R.id.layout_player_touch_progress);
                touchProgressTime = (TextView)findViewById(R.id.player_touch_progress_time);
                speedRunningLayout = (LinearLayout)findViewById(R.id.layout_speed_running);
                speedRunningAnimation = (LottieAnimationView)findViewById(R.id.speed_running_animation);
                speedRunningText = (TextView)findViewById(R.id.speed_running_text);

                // Both animation views are handed to the shared animation manager when the views
                // are created.
                LottieAnimationManager.getInstance().playLoadingAnimation(loadingAnimation);
                LottieAnimationManager.getInstance().playSpeedAnimation(speedRunningAnimation);
                // The cast button is shown only when the casting manager reports its SDK as
                // configured; otherwise it is removed from layout.
                projectionScreenButton.setVisibility(LelinkCastManager.getInstance().isSdkConfigured() ? View.VISIBLE : View.GONE);

                // The small play button next to the seek bar does the same as the main start icon.
                playButtonInSeekBar.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                clickStartIcon();
                        }
                });

                // Each listener forwards to a private handler below; most handlers only pass the
                // action on to playerActionListener.
                moreSettingButton.setOnClickListener(this::onMoreSettingClick);
                fastBackButton.setOnClickListener(this::onFastBackClick);
                fastForwardButton.setOnClickListener(this::onFastForwardClick);
                mBackButton.setOnClickListener(this::onBackClick);
                radioScreenButton.setOnClickListener(this::onRadioScreenClick);
                projectionScreenButton.setOnClickListener(this::onProjectionClick);
                playErrorFeedback.setOnClickListener(this::onFeedbackClick);
                playErrorChangePlayer.setOnClickListener(this::onChangePlayerClick);
                playErrorLayout.setOnClickListener(this::onPlayErrorClick);
                playCompleteLayout.setOnClickListener(this::onCompleteClick);
                wifiTipsLayout.setOnClickListener(this::onWifiTipsClick);
                wifiTipsContinueLayout.setOnClickListener(this::onContinuePlayClick);
        }
        /**
         * Runs only for a fullscreen instance, because these ids are looked up in the landscape
         * layout that getLayoutId returns when mIfCurrentIsFullscreen is true.
         */
        private void initFullscreenViews() {
                speedPanelController = new SpeedViewImpl(this);
                episodePanelController = new SelectionViewImpl(this);

                nextButton = (ImageView)findViewById(R.id.next_button_in_seek_bar);
                selectSpeedText = (TextView)findViewById(R.id.select_speed);
                selectEpisodeText = (TextView)findViewById(R.id.select_episode);

                adLayout = (ConstraintLayout)findViewById(R.id.layout_ad);
                adImage = (SimpleDraweeView)findViewById(R.id.ad_image);
                adCountdownText = (TextView)findViewById(R.id.ad_countdown);
                adContentText = (TextView)findViewById(R.id.ad_content);

                systemTimeText = (TextClock)findViewById(R.id.top_system_info_time);
                networkTypeText = (TextView)findViewById(R.id.top_system_info_netword);
                batteryText = (TextView)findViewById(R.id.top_system_info_battery);
                batteryImage = (ImageView)findViewById(R.id.top_system_info_battery_image);

                // The episode selector is hidden when PlayerState.isPaused is true;
                // setDetailToPlayer sets that flag, so it must run before entering fullscreen for
                // the choice to show here.
                selectEpisodeText.setVisibility(PlayerState.getInstance().isPaused ? View.GONE : View.VISIBLE);

                nextButton.setOnClickListener(this::onNextClick);
                selectEpisodeText.setOnClickListener(this::onEpisodeClick);
                selectSpeedText.setOnClickListener(this::onSpeedClick);
                // Unlike the other click listeners, the ad tap is wrapped in
                // DebouncedClickListener before reaching onAdClick.
                adLayout.setOnClickListener(new DebouncedClickListener(this::onAdClick));
        }

        private void onFeedbackClick(View view) {
                if (playerActionListener != null) {
                        playerActionListener.onFeedbackClick();
                }
        }
        /**
         * Three outcomes: with the switch-player error the settings panel opens; otherwise a
         * player in error state reports onClickStartError and prepares the video again from the
         * start; in any other state the listener decides.
         */
        private void onChangePlayerClick(View view) {

                if (PlayerState.getInstance().errorType == MoviePlayerPlayErrorType.playErrorSwitch) {
                        showDataPanel();
                } else if (mCurrentState == GSYVideoView.CURRENT_STATE_ERROR) {
                        if (mVideoAllCallBack != null) {
                                Debuger.printfLog("onClickStartError");
                                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, MovieLandLayoutVideo.this);
                        }
                        // No mSeekOnStart is set here, unlike replayOnError, so playback does not
                        // resume at the saved play time.
                        prepareVideo();
                } else if (playerActionListener != null) {
                        playerActionListener.onPlayErrorClick();
                }
        }

        /**
         * Tapping the error panel in error state retries from the last recorded play time through
         * replayOnError; in other states the tap goes to the listener.
         */
        private void onPlayErrorClick(View view) {
                logDebug("mLayoutPlayError setOnClickListener");
                if (mCurrentState == GSYVideoView.CURRENT_STATE_ERROR) {
                        if (mVideoAllCallBack != null) {
                                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, MovieLandLayoutVideo.this);
                        }
                        replayOnError();
                } else if (playerActionListener != null) {
                        playerActionListener.onPlayErrorClick();
                }
        }
        /**
         * Tapping the completion panel starts the same source again on whichever instance is
         * active.
         */
        private void onCompleteClick(View view) {
                restartPlayback();
        }

        /**
         * The tips panel has a click listener that only logs, which makes it clickable so taps on
         * it do not reach the views behind it.
         */
        private void onWifiTipsClick(View view) {
                logDebug("");
        }
        /**
         * Sets PlaybackCache.muted, hides the mobile-data prompt on both instances, then resumes a
         * paused current player; if the player is not paused the listener decides how to start.
         */
        private void onContinuePlayClick(View view) {
                PlaybackCache.muted = true;

                hideWifiTips();

                logDebug("onClickContinuePlayInNotWifi", mUrl);
                // clickStartIcon toggles play and pause, so it is only used when the current
                // player is known to be paused.
                if (mCurrentState == CURRENT_STATE_PAUSE) {
                        getCurrentPlayer().clickStartIcon();
                } else if (playerActionListener != null) {
                        playerActionListener.onContinuePlayClick();
                }
        }

        private void onMoreSettingClick(View view) {
                showDataPanel();
        }

        /**
         * Jumps back 10 seconds, clamped at the start: at 6000 ms it seeks to 0, at 40000 ms to
         * 30000.
         */
        private void onFastBackClick(View view) {
                seekTo(Math.max(0, getCurrentPositionWhenPlaying() - 10000));
        }

        /**
         * Jumps ahead 15 seconds, clamped at the end: with a 600000 ms duration, 590000 ms seeks
         * to 600000 rather than 605000.
         */
        private void onFastForwardClick(View view) {
                seekTo(Math.min(getDuration(), getCurrentPositionWhenPlaying() + 15000));
        }

        private void onBackClick(View view) {
                if (playerActionListener != null) {
                        playerActionListener.onBackClick();
                }
        }

        private void onRadioScreenClick(View view) {
                if (playerActionListener != null) {
                        playerActionListener.onAspectRatioClick();
                }
        }

        private void onProjectionClick(View view) {
                if (playerActionListener != null) {
                        playerActionListener.onProjectionClick();
                }
        }

        private void onNextClick(View view) {
                if (playerActionListener != null) {
                        playerActionListener.onNextClick();
                }
        }

        private void onEpisodeClick(View view) {
                if (playerActionListener != null) {
                        playerActionListener.onEpisodeClick();
                }
                hideEpisodePanel();
        }

        private void onSpeedClick(View view) {
                if (playerActionListener != null) {
                        playerActionListener.onSpeedClick();
                }
                dismissSpeedPanel();
        }

        private void onAdClick(View view) {
                if (playerActionListener != null) {
                        playerActionListener.onAdClick();
                }
        }

        /**
         * The layout is chosen per instance, so the fullscreen instance inflates the landscape
         * layout that holds the ad, selector and system-info views.
         */
        @Override
        public int getLayoutId() {
                if (mIfCurrentIsFullscreen) {
                        return R.layout.gsy_movie_video_land;
                } else {
                        return R.layout.gsy_movie_video_normal;
                }
        }

        @Override
        public int getEnlargeImageRes() {
                return R.drawable.ic_fullscreen_to_full;
        }

        @Override
        public int getShrinkImageRes() {
                return R.drawable.ic_fullscreen_to_normal;
        }

        /**
         * Stores the type before switching the current player to its error UI, because
         * changeUiToError reads it from PlayerState to pick icon and texts.
         */
        public void setPlayError(MoviePlayerPlayErrorType type) {
                PlayerState.getInstance().errorType = type;
                getCurrentPlayer().changeUiToError();
        }

        /**
         * Despite forwarding first, a fullscreen player then hides its widgets and shows the speed
         * panel on the current player; returns true only when that panel was shown.
         */
        private boolean dismissSpeedPanel() {
                if (mIfCurrentIsFullscreen && getCurrentPlayer().speedPanelController != null) {
                        hideAllWidget();
                        getCurrentPlayer().speedPanelController.show();
                        return true;
                }

                return false;
        }

        /**
         * The restart position comes from PlayerState.playTime, which setProgressAndTime updates
         * on every progress tick, and is set on the current player before preparing again.
         */
        private void replayOnError() {
                logDebug("replayOnPlayError movieCurrentProgress", PlayerState.getInstance().playTime);
                getCurrentPlayer().mSeekOnStart = PlayerState.getInstance().playTime;
                prepareVideo();
        }

        private void showLoadingTips() {
                loadingText.setText(R.string.video_loading_tips);
                // Starting the update loop here means the speed text is refreshed every second
                // while the loading tip is visible.
                startProgressUpdate();
        }

        private void startProgressUpdate() {
                // Removing any pending run first keeps a single update loop alive even when this
                // is called repeatedly.
                stopProgressUpdate();

                mPostProgress = true;
                // A zero delay runs the first refresh on the next pass of the message queue rather
                // than inline.
                postDelayed(progressRunnable, 0);
        }

        /**
         * Apart from startProgressUpdate, only onDetachedFromWindow calls this in this class, so
         * the loop keeps posting while attached; updateLoadingSpeedText writes only while the text
         * is shown.
         */
        private void stopProgressUpdate() {
                mPostProgress = false;
                removeCallbacks(progressRunnable);
        }

        /**
         * -1 marks a resource as absent; every view whose id stays -1 is hidden and given empty
         * text, so a type not listed in the switch, such as none, hides all four views.
         */
        private void updatePlayErrorView(MoviePlayerPlayErrorType type) {
                int playErrorImageResId = -1;
                int playErrorMessageResId = -1;
                int playErrorFeedbackResId = -1;
                int playErrorPlayerSwitchResId = -1;

                switch (type) {
                        case playError:
                                playErrorImageResId = R.drawable.ic_play_error_refresh;
                                playErrorMessageResId = R.string.layout_play_error_message;
                                playErrorFeedbackResId = R.string.layout_play_error_feedback;
                                break;
                        case notNetwork:
                                playErrorImageResId = R.drawable.ic_play_error_refresh;
                                playErrorMessageResId = R.string.layout_play_error_message_network;
                                playErrorFeedbackResId = R.string.layout_play_error_feedback;
                                break;
                        // Only this case fills the switch-player id, so the change-player button
                        // appears solely for playErrorSwitch; it also uses a different icon from
                        // the other cases.
                        case playErrorSwitch:
                                playErrorImageResId = R.drawable.ic_play_error_error;
                                playErrorMessageResId = R.string.layout_play_error_message_switch_player;
                                playErrorFeedbackResId = R.string.layout_play_error_feedback;
                                playErrorPlayerSwitchResId = R.string.layout_play_error_switch_player;
                                break;
                        case serverError:
                                playErrorImageResId = R.drawable.ic_play_error_refresh;
                                playErrorMessageResId = R.string.layout_play_error_message_server_error;
                                playErrorFeedbackResId = R.string.layout_play_error_feedback;
                                break;
                        case networkError:
                                playErrorImageResId = R.drawable.ic_play_error_refresh;
                                playErrorMessageResId = R.string.layout_play_error_message_connect_error;
                                playErrorFeedbackResId = R.string.layout_play_error_feedback;
                                break;
                        case getAddressError:
                                playErrorImageResId = R.drawable.ic_play_error_refresh;
                                playErrorMessageResId = R.string.layout_play_error_message_get_address_error;
                                playErrorFeedbackResId = R.string.layout_play_error_feedback;
                                break;
                }

                // Example: serverError shows the refresh icon, the server-error message and the
                // feedback link, while the change-player button is set to GONE.
                playErrorImage.setVisibility(playErrorImageResId != -1 ? View.VISIBLE : View.GONE);
                playErrorMessage.setVisibility(playErrorMessageResId != -1 ? View.VISIBLE : View.GONE);
                playErrorChangePlayer.setVisibility(playErrorPlayerSwitchResId != -1 ? View.VISIBLE : View.GONE);
                playErrorFeedback.setVisibility(playErrorFeedbackResId != -1 ? View.VISIBLE : View.GONE);

                // The drawable is replaced only when an id was chosen; texts are always rewritten,
                // with empty text for -1.
                if (playErrorImageResId != -1) {
                        playErrorImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), playErrorImageResId, getContext().getTheme()));
                }

                playErrorMessage.setText(getTextOrEmpty(playErrorMessageResId));
                playErrorChangePlayer.setText(getTextOrEmpty(playErrorPlayerSwitchResId));
                playErrorFeedback.setText(getTextOrEmpty(playErrorFeedbackResId));
        }

        /**
         * Works on the current player so the prompt appears in whichever window is active; a
         * playing video is paused first through the start icon toggle.
         */
        public void showNotWifiTips() {
                logDebug("showHideNotWifiTips", (getCurrentPlayer().wifiTipsLayout == null));
                if (getCurrentPlayer().mCurrentState == CURRENT_STATE_PLAYING) {
                        getCurrentPlayer().clickStartIcon();
                }
                getCurrentPlayer().setViewShowState(getCurrentPlayer().wifiTipsLayout, VISIBLE);
        }

        /**
         * The prompt may have been shown on either instance, so it is hidden on this one and on
         * the fullscreen instance if one was created.
         */
        private void hideWifiTips() {
                setViewShowState(wifiTipsLayout, INVISIBLE);
                if (fullscreenPlayer != null) {
                        fullscreenPlayer.setViewShowState(fullscreenPlayer.wifiTipsLayout, INVISIBLE);
                }
        }


        /**
         * Returns silently when either readout view is absent from the inflated layout; otherwise
         * marks the readout as showing so the UI overrides keep the bottom bar up.
         */
        protected void showTouchProgress(int progress) {
                if (touchProgressLayout == null || touchProgressTime == null) {
                        return;
                }

                touchProgressShowing = true;
                touchProgressLayout.setVisibility(View.VISIBLE);
                long duration = getDuration();
                // The int percent is multiplied by the long duration, so the arithmetic is done in
                // long; e.g. 25 percent of 120000 ms is 30000 ms.
                String timeText = CommonUtil.stringForTime(progress * duration / 100);
                String durationText = CommonUtil.stringForTime(duration);
                touchProgressTime.setText(touchProgressTime.getContext().getString(R.string.player_touch_progress_time, timeText, durationText));
        }

        private void hideTouchProgress() {
                touchProgressShowing = false;
                if (touchProgressLayout != null) {
                        touchProgressLayout.setVisibility(View.GONE);
                }
        }

        /**
         * Shows the spinner with the address-loading tip and hides the error and completion
         * panels; controls and bars are left as they are.
         */
        public void showAddressLoading() {
                loadingText.setText(R.string.video_loading_address_tips);
                setViewShowState(mLoadingProgressBar, VISIBLE);
                setViewShowState(playErrorLayout, INVISIBLE);
                setViewShowState(playCompleteLayout, INVISIBLE);
        }

        /**
         * Does nothing unless the current player is playing; cancelling first keeps only one
         * pending hold, so each new press restarts the 600 ms wait.
         */
        protected void scheduleHideControls() {
                if (getCurrentPlayer().mCurrentState != CURRENT_STATE_PLAYING) {
                        return;
                }

                cancelHideControls();
                postDelayed(hideControlsRunnable, HIDE_CONTROLS_DELAY);
        }

        protected void cancelHideControls() {
                removeCallbacks(hideControlsRunnable);
        }

        /**
         * Before doubling, the current player's speed is saved to PlayerState.playSpeed and later
         * restored from it; e.g. at 1.5 a hold plays at 2 and releasing returns to 1.5.
         */
        private void setSpeedRunning(boolean running) {
                setViewShowState(speedRunningLayout, running ? VISIBLE : GONE);
                speedRunning = running;
                if (running) {
                        PlayerState.getInstance().playSpeed = getCurrentPlayer().getSpeed();
                        setSpeed(2);
                } else {
                        setSpeed(PlayerState.getInstance().playSpeed);
                }
        }

        private void stopSpeedRunning() {
                cancelHideControls();
                // A short tap cancels the pending hold but leaves the speed untouched, because the
                // saved value is restored only after double speed actually began.
                if (!speedRunning) {
                        return;
                }
                setSpeedRunning(false);
        }


        /**
         * Records the server clock as bufferPosition and the requested position as
         * currentPosition, both later passed to onProgressUpdate, then starts the active instance
         * with the url as its override extension and the position as the start seek.
         */
        public void startPlayAt(String url, long position) {
                PlayerState.getInstance().bufferPosition = ServerClock.getInstance().getServerTime();
                PlayerState.getInstance().currentPosition = position;

                if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
                        fullscreenPlayer.setOverrideExtension(url);
                        fullscreenPlayer.mSeekOnStart = position;
                        fullscreenPlayer.startPlayLogic();
                } else {
                        mOverrideExtension = url;
                        mSeekOnStart = position;
                        startPlayLogic();
                }
        }

        /**
         * A speed of zero or below yields an empty string, so the loading tip shows no speed
         * instead of a zero value.
         */
        @Override
        public String getNetSpeedText() {
                long speed = getNetSpeed();
                if (speed <= 0) {
                        return "";
                }

                return CommonUtil.getTextSpeed(speed);
        }

        /**
         * The item is kept in PlayerState so a fullscreen instance created later can draw it when
         * its top bar is shown.
         */
        public void setBatteryItem(BatteryItem batteryItem) {
                PlayerState.getInstance().batteryItem = batteryItem;
                updateBatteryInfo(PlayerState.getInstance().batteryItem);
        }
        /**
         * Does nothing for a null item, on an inline player, or when the battery view is missing;
         * otherwise picks an icon by charge level and charging state.
         */
        private void updateBatteryInfo(BatteryItem batteryItem) {
                if (batteryItem == null) {
                        return;
                }

                if (!isIfCurrentIsFullscreen() || batteryText == null) {
                        return;
                }

                int pct = batteryItem.getBatteryPct();
                boolean isCharging = batteryItem.isCharging();

                // A percentage of zero or below clears the text and hides the icon instead of
                // drawing an empty battery.
                if (pct > 0) {
                        batteryText.setText(getContext().getString(R.string.battery_info, pct));
                        batteryImage.setVisibility(View.VISIBLE);
                        int imageResId = R.drawable.ic_battery_100;
                        int colorResId = com.just.agentweb.R.color.white;

                        // Buckets: above 90 uses the full icon, 61–90 the 80 icon, 21–60 the 50
                        // icon, and 20 or less the 20 icon; e.g. 75 percent charging shows
                        // ic_battery_80_c.
                        if (pct > 90) {
                                imageResId = isCharging ? R.drawable.ic_battery_100_c : R.drawable.ic_battery_100;
                        } else if (pct > 60) {
                                imageResId = isCharging ? R.drawable.ic_battery_80_c : R.drawable.ic_battery_80;
                        } else if (pct > 20) {
                                imageResId = isCharging ? R.drawable.ic_battery_50_c : R.drawable.ic_battery_50;
                        } else {
                                imageResId = isCharging ? R.drawable.ic_battery_20_c : R.drawable.ic_battery_20;
                                // Only a low battery that is not charging turns the text red; at
                                // 15 percent charging it stays white with ic_battery_20_c.
                                colorResId = !isCharging ? R.color.red : colorResId;
                        }

                        batteryText.setTextColor(getContext().getResources().getColor(colorResId));
                        batteryImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), imageResId, getContext().getTheme()));
                } else {
                        batteryText.setText("");
                        batteryImage.setVisibility(View.GONE);
                }
        }

        /**
         * Applies the show type again on the active instance's texture view and requests a new
         * layout so the new ratio takes effect at once, then updates the aspect button icon.
         */
        public void changeAspectRatio(AspectRatioType aspectRatioType) {
                if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
                        fullscreenPlayer.changeTextureViewShowType();
                        if (fullscreenPlayer.mTextureView != null) {
                                fullscreenPlayer.mTextureView.requestLayout();
                        }
                        fullscreenPlayer.updateEnlargeIcon(aspectRatioType);
                } else {
                        changeTextureViewShowType();
                        if (mTextureView != null) {
                                mTextureView.requestLayout();
                        }
                        updateEnlargeIcon(aspectRatioType);
                }
        }

        /**
         * Original maps to icon_enlarge2 and every other ratio to icon_enlarge; the icon is set on
         * the fullscreen instance when one is active.
         */
        private void updateEnlargeIcon(AspectRatioType aspectRatioType) {
                int imageResId = R.drawable.icon_enlarge;
                switch (aspectRatioType) {
                        case Original:
                                imageResId = R.drawable.icon_enlarge2;
                                break;
                        default:
                                imageResId = R.drawable.icon_enlarge;
                                break;
                }

                if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
                        fullscreenPlayer.radioScreenButton.setImageResource(imageResId);
                } else {
                        radioScreenButton.setImageResource(imageResId);
                }
        }

        /**
         * Episodes reach the panel only through a fullscreen current player, since inline
         * instances have no episode controller.
         */
        public void setEpisodes(List<MovieSelectionItem> episodes) {
                if (mIfCurrentIsFullscreen && getCurrentPlayer().episodePanelController != null) {
                        getCurrentPlayer().episodePanelController.setEpisodes(episodes);
                }
        }

        /**
         * Checks the current player's playback state, not the PlayerState.isPaused flag that
         * controls the episode selector.
         */
        public boolean isPaused() {
                return getCurrentPlayer().mCurrentState == CURRENT_STATE_PAUSE;
        }

        /**
         * True when the current player is in either the error or the auto-complete state.
         */
        public boolean isErrorOrComplete() {
                logDebug("mCurrentState == ", getCurrentPlayer().mCurrentState);
                return getCurrentPlayer().mCurrentState == CURRENT_STATE_ERROR || getCurrentPlayer().mCurrentState == CURRENT_STATE_AUTO_COMPLETE;
        }

        /**
         * Tells the episode panel which episode is now playing; inline players ignore the call.
         */
        public void onProgressUpdateEpisode(int episodeIndex) {
                if (mIfCurrentIsFullscreen && getCurrentPlayer().episodePanelController != null) {
                        getCurrentPlayer().episodePanelController.notifyEpisodeChanged(episodeIndex);
                }
        }

        /**
         * Passes the episode total on to the episode panel of a fullscreen current player.
         */
        public void updateEpisodeTotal(int episodeTotal) {
                if (mIfCurrentIsFullscreen && getCurrentPlayer().episodePanelController != null) {
                        getCurrentPlayer().episodePanelController.notifyTypeChanged(episodeTotal);
                }
        }

        /**
         * Bars follow controlsHidden, the base start button and overlays are hidden, and a player
         * that has played with a valid episode index switches to its loading look.
         */
        @Override
        protected void changeUiToNormal() {
                super.changeUiToNormal();
                logDebug("------ changeUiToNormal -------");

                setViewShowState(mTopContainer, controlsHidden ? INVISIBLE : VISIBLE);
                setViewShowState(mBottomContainer, controlsHidden ? INVISIBLE : VISIBLE);

                setViewShowState(mStartButton, INVISIBLE);
                setViewShowState(fastBackButton, INVISIBLE);
                setViewShowState(fastForwardButton, INVISIBLE);
                setViewShowState(playErrorLayout, INVISIBLE);
                setViewShowState(playCompleteLayout, INVISIBLE);
                if (mHadPlay && episodeIndex < episodeList.size()) {
                        setViewShowState(mThumbImageViewLayout, GONE);
                        setViewShowState(mTopContainer, INVISIBLE);
                        setViewShowState(mBottomContainer, INVISIBLE);
                        setViewShowState(mStartButton, GONE);
                        setViewShowState(mLoadingProgressBar, VISIBLE);
                        setViewShowState(mBottomProgressBar, INVISIBLE);
                        setViewShowState(mLockScreen, GONE);

                        // The base loading view is animated only when it is an ENDownloadView.
                        if (mLoadingProgressBar instanceof ENDownloadView) {
                                ((ENDownloadView)mLoadingProgressBar).start();
                        }
                }
                // A stored error other than none puts the current player straight back into its
                // error UI, so a reset to normal does not hide a pending error.
                if (PlayerState.getInstance().errorType != MoviePlayerPlayErrorType.none) {
                        getCurrentPlayer().changeUiToError();
                }
                // Written last so a seek-bar drag keeps the bottom bar visible whatever the lines
                // above set.
                setViewShowState(mBottomContainer, touchProgressShowing ? VISIBLE : INVISIBLE);
        }

        /**
         * The top bar and spinner stay visible while preparing; seek buttons and panels are
         * hidden.
         */
        @Override
        protected void changeUiToPrepareingClear() {
                super.changeUiToPrepareingClear();
                logDebug("9999999 changeUiToPrepareingClear");
                setViewShowState(mTopContainer, VISIBLE);
                setViewShowState(mLoadingProgressBar, VISIBLE);
                setViewShowState(fastBackButton, INVISIBLE);
                setViewShowState(fastForwardButton, INVISIBLE);
                setViewShowState(playErrorLayout, INVISIBLE);
                setViewShowState(playCompleteLayout, INVISIBLE);
                setViewShowState(mBottomContainer, touchProgressShowing ? VISIBLE : INVISIBLE);
        }

        /**
         * Bars follow controlsHidden, and the loading tip with live speed text starts.
         */
        @Override
        protected void changeUiToPreparingShow() {
                super.changeUiToPreparingShow();
                logDebug("9999999 changeUiToPreparingShow");
                setViewShowState(mTopContainer, controlsHidden ? INVISIBLE : VISIBLE);
                setViewShowState(mBottomContainer, controlsHidden ? INVISIBLE : VISIBLE);
                setViewShowState(fastBackButton, INVISIBLE);
                setViewShowState(fastForwardButton, INVISIBLE);
                setViewShowState(playErrorLayout, INVISIBLE);
                setViewShowState(playCompleteLayout, INVISIBLE);
                showLoadingTips();
        }

        /**
         * Paused is the state in which the fast-seek buttons are shown regardless of
         * controlsHidden.
         */
        @Override
        protected void changeUiToPauseShow() {
                super.changeUiToPauseShow();
                logDebug("9999999 changeUiToPauseShow");
                setViewShowState(fastBackButton, VISIBLE);
                setViewShowState(fastForwardButton, VISIBLE);
                setViewShowState(playErrorLayout, INVISIBLE);
                setViewShowState(playCompleteLayout, INVISIBLE);
        }

        /**
         * Seek buttons, start button and both bars all follow controlsHidden, so nothing appears
         * before the first confirmed tap.
         */
        @Override
        protected void changeUiToPlayingShow() {
                super.changeUiToPlayingShow();
                logDebug("9999999 changeUiToPlayingShow", controlsHidden);
                setViewShowState(fastBackButton, controlsHidden ? INVISIBLE : VISIBLE);
                setViewShowState(fastForwardButton, controlsHidden ? INVISIBLE : VISIBLE);
                setViewShowState(mStartButton, controlsHidden ? INVISIBLE : VISIBLE);

                setViewShowState(mTopContainer, controlsHidden ? INVISIBLE : VISIBLE);
                setViewShowState(mBottomContainer, controlsHidden ? INVISIBLE : VISIBLE);

                setViewShowState(playErrorLayout, INVISIBLE);
                setViewShowState(playCompleteLayout, INVISIBLE);
        }

        /**
         * Buffering with hidden controls still shows the loading tip with speed.
         */
        @Override
        protected void changeUiToPlayingBufferingClear() {
                super.changeUiToPlayingBufferingClear();
                logDebug("9999999 changeUiToPlayingBufferingClear");
                setViewShowState(fastBackButton, INVISIBLE);
                setViewShowState(fastForwardButton, INVISIBLE);
                showLoadingTips();
                setViewShowState(playErrorLayout, INVISIBLE);
                setViewShowState(playCompleteLayout, INVISIBLE);
                setViewShowState(mBottomContainer, touchProgressShowing ? VISIBLE : INVISIBLE);
        }

        /**
         * Same loading tip as the clear variant, but the bars follow controlsHidden.
         */
        @Override
        protected void changeUiToPlayingBufferingShow() {
                super.changeUiToPlayingBufferingShow();
                logDebug("9999999 changeUiToPlayingBufferingShow");
                setViewShowState(mTopContainer, controlsHidden ? INVISIBLE : VISIBLE);
                setViewShowState(mBottomContainer, controlsHidden ? INVISIBLE : VISIBLE);
                setViewShowState(fastBackButton, INVISIBLE);
                setViewShowState(fastForwardButton, INVISIBLE);
                showLoadingTips();
                setViewShowState(playErrorLayout, INVISIBLE);
                setViewShowState(playCompleteLayout, INVISIBLE);
        }

        /**
         * The bar and time are reset to zero and the completion panel with the top bar is shown;
         * tapping it calls restartPlayback.
         */
        @Override
        protected void changeUiToCompleteShow() {
                super.changeUiToCompleteShow();
                logDebug("9999999 changeUiToCompleteShow");
                setTextAndProgress(0, true);

                setViewShowState(mTopContainer, VISIBLE);

                setViewShowState(fastBackButton, INVISIBLE);
                setViewShowState(fastForwardButton, INVISIBLE);
                setViewShowState(mStartButton, INVISIBLE);
                setViewShowState(playErrorLayout, INVISIBLE);
                setViewShowState(playCompleteLayout, VISIBLE);
        }

        /**
         * Same as the show variant, plus the bottom bar rule for an active seek drag.
         */
        @Override
        protected void changeUiToCompleteClear() {
                super.changeUiToCompleteClear();
                logDebug("9999999 changeUiToCompleteClear");
                setTextAndProgress(0, true);

                setViewShowState(mTopContainer, VISIBLE);

                setViewShowState(fastBackButton, INVISIBLE);
                setViewShowState(fastForwardButton, INVISIBLE);
                setViewShowState(mStartButton, INVISIBLE);
                setViewShowState(playErrorLayout, INVISIBLE);
                setViewShowState(playCompleteLayout, VISIBLE);
                setViewShowState(mBottomContainer, touchProgressShowing ? VISIBLE : INVISIBLE);
        }

        /**
         * The error panel and top bar are shown, seek and start buttons hidden, and the panel
         * content is rebuilt from the stored error type.
         */
        @Override
        protected void changeUiToError() {
                super.changeUiToError();
                logDebug("9999999 changeUiToError");
                setViewShowState(fastBackButton, INVISIBLE);
                setViewShowState(fastForwardButton, INVISIBLE);
                setViewShowState(mStartButton, INVISIBLE);

                setViewShowState(mTopContainer, VISIBLE);

                setViewShowState(playErrorLayout, VISIBLE);
                setViewShowState(playCompleteLayout, INVISIBLE);

                updatePlayErrorView(PlayerState.getInstance().errorType);

                setViewShowState(mBottomContainer, touchProgressShowing ? VISIBLE : INVISIBLE);
        }

        /**
         * Converts the -1 marker from updatePlayErrorView into empty text instead of a resource
         * lookup.
         */
        private CharSequence getTextOrEmpty(int resId) {
                return resId == -1 ? "" : getResources().getText(resId);
        }

        /**
         * Clears the accumulated playing time, its timestamp and the error type for the new
         * source, passes the headers to PlayerHeaders.applyUserAgent, then sets up the active
         * instance and returns the base setUp result.
         */
        public boolean setUpPlayer(String url, boolean cacheWithPlay, File cachePath, Map<String, String> headers, String title) {
                PlayerState.getInstance().duration = 0;
                PlayerState.getInstance().seekPosition = 0;
                PlayerState.getInstance().errorType = MoviePlayerPlayErrorType.none;

                PlayerHeaders.applyUserAgent(headers);

                if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
                        return fullscreenPlayer.setUp(url, cacheWithPlay, cachePath, headers, title);
                } else {
                        return setUp(url, cacheWithPlay, cachePath, headers, title);
                }
        }

        /**
         * Starts playback on the fullscreen instance when one is active, otherwise on this one.
         */
        public void restartPlayback() {
                if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
                        fullscreenPlayer.startPlayLogic();
                } else {
                        startPlayLogic();
                }
        }

        /**
         * Clearing the error once playback begins stops changeUiToNormal and checkPlayError from
         * returning to the error panel.
         */
        @Override
        public void startAfterPrepared() {
                super.startAfterPrepared();
                PlayerState.getInstance().errorType = MoviePlayerPlayErrorType.none;
        }

        /**
         * Returns true and shows the error UI when an error is stored; returns false without
         * touching the UI otherwise.
         */
        public boolean checkPlayError() {
                if (PlayerState.getInstance().errorType != MoviePlayerPlayErrorType.none) {
                        getCurrentPlayer().changeUiToError();
                        return true;
                }

                return false;
        }

        public void showTopContainer() {
                setViewShowState(mTopContainer, VISIBLE);
        }
        /**
         * No effect while playing or paused; in other states the top bar is shown with the aspect
         * and cast buttons hidden.
         */
        public void showTopAndSideControls() {
                if (mCurrentState
                        == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                        return;
                }

                setViewShowState(mTopContainer, VISIBLE);
                setViewShowState(radioScreenButton, INVISIBLE);
                setViewShowState(projectionScreenButton, INVISIBLE);
        }

        /**
         * Both touch overrides only log after the base handling.
         */
        @Override
        protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
                super.touchSurfaceMove(deltaX, deltaY, y);
                logDebug("touchSurfaceMove", deltaX, deltaY, y);
        }

        @Override
        protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
                super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                logDebug("touchSurfaceMoveFullLogic", absDeltaX, absDeltaY);
        }

        /**
         * Only the fullscreen instance has the countdown view; the number is formatted into the
         * countdown tip string.
         */
        public void setAdCountdown(int text) {
                if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
                        fullscreenPlayer.adCountdownText.setText(getResources().getString(R.string.ad_count_down_tips, text));
                }
        }

        /**
         * Needs a non-null item and an active fullscreen instance; a missing title becomes empty
         * text and hides the title view, and the cover is loaded from the item's play url.
         */
        public void setAdViewData(MovieBaseAdItem adItem) {
                if (adItem == null) {
                        return;
                }

                if (!mIfCurrentIsFullscreen || fullscreenPlayer == null) {
                        return;
                }

                fullscreenPlayer.adContentText.setText(StringUtils.emptyIfNull(adItem.getTitle()));
                fullscreenPlayer.adContentText.setVisibility(!StringUtils.isEmptyText(adItem.getTitle()) ? View.VISIBLE : View.GONE);

                PosterLoader.loadCover(fullscreenPlayer.adImage, adItem.getPlayUrl());
        }

        /**
         * Only stores the flag; initFullscreenViews reads it when a fullscreen instance is built,
         * so it does not change a selector that already exists.
         */
        public void setDetailToPlayer(MovieDetail movieDetail) {
                if (movieDetail == null) {
                        return;
                }

                PlayerState.getInstance().isPaused = movieDetail.isHideSelectionViewInFullScreenPlayer();
        }

        /**
         * Toggles the ad panel on the fullscreen instance; inline players have no ad panel.
         */
        public void setAdVisible(boolean visible) {
                if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
                        fullscreenPlayer.adLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
        }

        /**
         * Uses ExtendedTextureRenderView instead of the base render view, passing this for three
         * of its callback parameters along with the base filter, matrix, renderer and mode.
         */
        @Override
        protected void addTextureView() {
                ExtendedTextureRenderView gsyRenderView = new ExtendedTextureRenderView();
                gsyRenderView.addView(getContext(), mTextureViewContainer, mRotate, this,
                        this, this,
                        mEffectFilter, mMatrixGL, mRenderer, mMode);
                mTextureView = gsyRenderView;
        }

        public void setLinkScroll(boolean linkScroll) {
                this.linkScroll = linkScroll;
        }

        /**
         * The speed panel exists only on a fullscreen instance, so the model is set only there.
         */
        public void setPlayerOperationSpeedListener(MovieSpeedProvider iOperationSpeedListener) {
                logDebug("janedoe setPlayerOperationSpeedListener 1");
                if (mIfCurrentIsFullscreen && getCurrentPlayer().speedPanelController != null) {
                        logDebug("janedoe setPlayerOperationSpeedListener 2");
                        getCurrentPlayer().speedPanelController.setModel(iOperationSpeedListener);
                }
        }

        /**
         * Speed, decode type, player type and episode choices from the panels are not applied
         * here; each is forwarded to playerActionListener when one is set.
         */
        @Override
        public void setSpeed2(int speed) {
                if (playerActionListener != null) {
                        playerActionListener.onSpeedSelected(speed);
                }
        }

        @Override
        public void setDecodeType(PlayerDecodeType decodeType) {
                if (playerActionListener != null) {
                        playerActionListener.onDecodeTypeChanged(decodeType);
                }
        }

        @Override
        public void setPlayerManagerType(PlayerManagerType managerType) {
                if (playerActionListener != null) {
                        playerActionListener.onManagerChanged(managerType);
                }
        }

        @Override
        public void setEpisodeIndex(int index) {
                if (playerActionListener != null) {
                        playerActionListener.onEpisodeSelected(index);
                }
        }

        /**
         * Binding requires fullscreen mode even though every instance has a settings controller.
         */
        public void setPlayerOperationDataListener(DataOperationListener dataOperationProvider) {
                if (mIfCurrentIsFullscreen && getCurrentPlayer().dataPanelController != null) {
                        getCurrentPlayer().dataPanelController.bindInfo(dataOperationProvider);
                }
        }

        /**
         * Episode data goes to the episode panel of a fullscreen current player only.
         */
        public void setPlayerOperationEpisodeListener(MovieSelectionProvider episodeController) {
                if (mIfCurrentIsFullscreen && getCurrentPlayer().episodePanelController != null) {
                        getCurrentPlayer().episodePanelController.setData(episodeController);
                }
        }

        public void setPlayerOnClickListener(PlayerEventListener playerActionListener) {
                this.playerActionListener = playerActionListener;
        }

        /**
         * The index is copied, while the list reference is shared, so both instances read the same
         * list object.
         */
        @Override
        protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
                super.cloneParams(from, to);
                ((MovieLandLayoutVideo)to).episodeIndex = ((MovieLandLayoutVideo)from).episodeIndex;
                ((MovieLandLayoutVideo)to).episodeList = ((MovieLandLayoutVideo)from).episodeList;
        }

        /**
         * When the base returns a fullscreen instance, it receives this listener and is remembered
         * in fullscreenPlayer for later calls.
         */
        @Override
        public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
                GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
                if (gsyBaseVideoPlayer != null) {
                        logDebug("janedoe startWindowFullscreen 1");
                        MovieLandLayoutVideo splitExitDemo = (MovieLandLayoutVideo) gsyBaseVideoPlayer;
                        splitExitDemo.setPlayerOnClickListener(this.playerActionListener);

                        fullscreenPlayer = splitExitDemo;
                }

                logDebug("janedoe startWindowFullscreen 2");

                return gsyBaseVideoPlayer;
        }

        /**
         * Clear state hides the seek buttons and panels, keeping the bottom bar only during a seek
         * drag.
         */
        @Override
        protected void changeUiToClear() {
                super.changeUiToClear();
                logDebug("9999999 changeUiToClear");
                setViewShowState(fastBackButton, INVISIBLE);
                setViewShowState(fastForwardButton, INVISIBLE);
                setViewShowState(playErrorLayout, INVISIBLE);
                setViewShowState(playCompleteLayout, INVISIBLE);
                setViewShowState(mBottomContainer, touchProgressShowing ? VISIBLE : INVISIBLE);
        }

        /**
         * Also hides the fast-seek buttons and both panels; the bottom bar stays only while the
         * seek bar is dragged.
         */
        @Override
        protected void hideAllWidget() {
                super.hideAllWidget();
                logDebug("9999999 hideAllWidget");
                setViewShowState(fastBackButton, INVISIBLE);
                setViewShowState(fastForwardButton, INVISIBLE);
                setViewShowState(playErrorLayout, INVISIBLE);
                setViewShowState(playCompleteLayout, INVISIBLE);
                setViewShowState(mBottomContainer, touchProgressShowing ? VISIBLE : INVISIBLE);
        }

        @Override
        protected void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
                super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);
                // playTime is the restart point used by replayOnError.
                PlayerState.getInstance().playTime = currentTime;
                // Accumulate the time spent playing since the previous update.
                if (mCurrentState == CURRENT_STATE_PLAYING && PlayerState.getInstance().duration > 0) {
                        // PlayerState.duration holds the elapsedRealtime of the previous update;
                        // e.g. updates at 10000 and 11000 while playing add 1000 to seekPosition,
                        // while a paused tick only refreshes the timestamp.
                        PlayerState.getInstance().seekPosition += SystemClock.elapsedRealtime() - PlayerState.getInstance().duration;
                }
                // After setUpPlayer resets it to 0 the first tick adds nothing and only stores the
                // timestamp.
                PlayerState.getInstance().duration = SystemClock.elapsedRealtime();

                logDebug("setProgressAndTime ", PlayerState.getInstance().seekPosition, PlayerState.getInstance().duration, PlayerState.getInstance().currentPosition, PlayerState.getInstance().bufferPosition, progress, secProgress, currentTime, totalTime, forceChange);

                // The listener hears about progress only while playing, with the accumulated time
                // and the positions stored by startPlayAt.
                if (playerActionListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
                        playerActionListener.onProgressUpdate(progress, secProgress, currentTime, totalTime, PlayerState.getInstance().seekPosition, PlayerState.getInstance().currentPosition, PlayerState.getInstance().bufferPosition);
                }
        }

        @Override
        protected void setViewShowState(View view, int visibility) {
                super.setViewShowState(view, visibility);
                // In fullscreen, every time the top bar is made visible the network label and
                // battery view are refreshed.
                if (isIfCurrentIsFullscreen()) {
                        if (visibility == View.VISIBLE) {
                                if (view != null && view == mTopContainer) {
                                        updateNetworkInfo();
                                }
                        }
                }
        }

        @Override
        protected void prepareVideo() {
                super.prepareVideo();
                // After a previous play with a valid episode index, the spinner is shown as the
                // next source prepares.
                if (mHadPlay && episodeIndex < episodeList.size()) {
                        setViewShowState(mLoadingProgressBar, VISIBLE);

                        if (mLoadingProgressBar instanceof ENDownloadView) {
                                ((ENDownloadView)mLoadingProgressBar).start();
                        }
                }
        }

        @Override
        protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();

                // Stops the speed-text loop so no callback stays posted after the view leaves the
                // window.
                stopProgressUpdate();
        }

        /**
         * Returns false when the current player has no settings controller; in fullscreen the
         * widgets are hidden first so the panel does not sit over the controls.
         */
        private boolean showDataPanel() {
                if (getCurrentPlayer().dataPanelController == null) {
                        return false;
                }

                if (mIfCurrentIsFullscreen) {
                        hideAllWidget();
                }
                getCurrentPlayer().dataPanelController.show();

                return true;
        }

        /**
         * Despite its name, this shows the episode panel on a fullscreen current player after
         * hiding the widgets, and returns whether it did.
         */
        private boolean hideEpisodePanel() {
                if (mIfCurrentIsFullscreen && getCurrentPlayer().episodePanelController != null) {
                        hideAllWidget();
                        getCurrentPlayer().episodePanelController.show();
                        return true;
                }

                return false;
        }

        /**
         * Fullscreen also updates the speed label: s_1 shows the default label and every other
         * speed its description; inline players only change speed.
         */
        public void setPlaySpeed(MovieOperationSpeedType speedType) {
                if (mIfCurrentIsFullscreen && fullscreenPlayer != null) {
                        fullscreenPlayer.setSpeed(speedType.getValue());
                        fullscreenPlayer.selectSpeedText.setText(speedType == MovieOperationSpeedType.s_1
                                ? getContext().getString(R.string.select_speed)
                                : speedType.getDescription());
                } else {
                        setSpeed(speedType.getValue());
                }
        }

        /**
         * Returns the fullscreen window's player while one exists, else this view; most public
         * methods route through it to reach the visible player.
         */
        @Override
        public MovieLandLayoutVideo getCurrentPlayer() {
                if (getFullWindowPlayer() != null) {
                        logDebug("getCurrentPlayer getFullWindowPlayer");
                        return (MovieLandLayoutVideo)getFullWindowPlayer();
                }

                logDebug("getCurrentPlayer normal");

                return this;
        }

        @Override
        protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
                // Closes the fullscreen player's progress, volume and brightness dialogs before
                // the base moves playback back to the inline view.
                if (gsyVideoPlayer != null) {
                        MovieLandLayoutVideo movieGSYVideoPlayer = (MovieLandLayoutVideo) gsyVideoPlayer;
                        movieGSYVideoPlayer.dismissProgressDialog();
                        movieGSYVideoPlayer.dismissVolumeDialog();
                        movieGSYVideoPlayer.dismissBrightnessDialog();
                }
                super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        }

        private void logDebug(Object... values) {
                // Logs every argument under this class's simple name.
                Logger.logArgs(getClass().getSimpleName(), values);
        }

        /**
         * Runs only on a fullscreen instance with the network view; unknown network types give an
         * empty label, and battery info is redrawn each time.
         */
        private void updateNetworkInfo() {
                if (!isIfCurrentIsFullscreen() || networkTypeText == null) {
                        return;
                }
                NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
                String networkTypeName;
                switch (type) {
                        case NETWORK_WIFI: networkTypeName = "WIFI"; break;
                        case NETWORK_4G: networkTypeName = "4G"; break;
                        case NETWORK_2G: networkTypeName = "2G"; break;
                        case NETWORK_3G: networkTypeName = "3G"; break;
                        case NETWORK_5G: networkTypeName = "5G"; break;
                        default: networkTypeName = ""; break;
                }

                networkTypeText.setText(networkTypeName);
                updateBatteryInfo(PlayerState.getInstance().batteryItem);
        }

        /**
         * Because clickStartIcon toggles, the state check makes this only ever pause.
         */
        public void pauseIfPlaying() {
                if (getCurrentPlayer().mCurrentState == CURRENT_STATE_PLAYING) {
                        getCurrentPlayer().clickStartIcon();
                }
        }

        /**
         * Likewise this only ever resumes a paused current player.
         */
        public void resumeIfPaused() {
                if (getCurrentPlayer().mCurrentState == CURRENT_STATE_PAUSE) {
                        getCurrentPlayer().clickStartIcon();
                }
        }

        /**
         * Keeps the main start button and the seek-bar play button in step: pause icons while
         * playing, play icons in error and every other state; non-image start buttons use the base
         * logic.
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
}
