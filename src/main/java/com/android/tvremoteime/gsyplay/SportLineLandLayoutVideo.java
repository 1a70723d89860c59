/*
 * Sports live player view built on the GSY video player base, which inflates a landscape layout
 * for the fullscreen window and a normal layout otherwise. Each control click goes to one
 * PlayerControlListener. startWindowFullscreen copies that listener onto the fullscreen copy and
 * keeps the copy in fullscreenPlayer. While this view reports fullscreen, calls such as
 * startPlayback, setAdViewData and setAdCountdown are routed to that copy. The changeUiTo
 * overrides extend the base state machine: error and completion overlays are shown only in their
 * own states, and controlsHiddenFlag, cleared by taps, decides whether the top and bottom bars
 * appear. Ad, episode and status-bar views are bound only when the instance is already fullscreen
 * at init.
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
import com.android.tvremoteime.bean.enums.MoviePlayerPlayErrorType;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.gsyplay.gsyplayer.ExtendedTextureRenderView;
import com.android.tvremoteime.gsyplay.gsyplayer.PlayerCallbacks;
import com.android.tvremoteime.manager.LelinkCastManager;
import com.android.tvremoteime.manager.LottieAnimationManager;
import com.android.tvremoteime.mode.result.MovieStartPlayAdChildItem;
import com.android.tvremoteime.utils.NetworkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.yiqikan.tv.mobile.R;

import java.util.ArrayList;
import java.util.List;

import moe.codeest.enviews.ENDownloadView;

import app.dialog.DebouncedClickListener;
import player.PlayerSettingsView;
import app.episode.EpisodeViewImpl;
import app.listener.ChannelSelectionProvider;
import app.listener.DataOperationListener;
import app.listener.PlayerControlListener;
import app.playback.PlaybackCache;
import ad.playback.PosterLoader;
import app.util.BatteryInfo;
import app.util.Logger;
import app.util.StringUtils;

/**
 * 体育直播播放器，全屏与普通状态使用不同的布局
 */
@Deprecated
public class SportLineLandLayoutVideo extends BaseSpeedAndEpisodeView implements PlayerCallbacks.PlayerCallback {

    /**
     * Hidden while match data is shown, see setLayoutMatchDataVisibility; a click asks the
     * listener for an aspect-ratio change.
     */
    private ImageView radioScreenImage;//电台按钮
    /**
     * Shown at bind time only when the cast manager reports its SDK configured; it is also hidden
     * while match data is visible.
     */
    private ImageView projectionScreenImage;//投屏按钮

    /**
     * Made visible only by changeUiToError; showPlayError fills its icon and texts, and every
     * other state override hides it again.
     */
    private ConstraintLayout playErrorLayout;//播放错误UI界面
    private ImageView errorTitleImage;
    private TextView errorMessageText;
    private TextView errorFeedbackText;// 播放错误反馈按钮
    /**
     * Shown only for the playErrorSwitch type, because every other case in showPlayError leaves
     * its text id at -1.
     */
    private TextView errorChangePlayerText;//播放器错误播放器切换

    /**
     * Visible in the two completion states; a click restarts playback through startPlayback.
     */
    private LinearLayout playCompleteLayout;//播放完成UI界面

    //loading
    private LottieAnimationView loadingAnimation;//Loading动画;
    private LottieAnimationView videoLoadingAnimation;//Loading动画;

    /**
     * Switched to the video-loading tip whenever the preparing or buffering UI is shown.
     */
    private TextView loadingText;//加载中提示文字
    //顶部系统信息
    private TextClock timeClock;//顶部系统信息
    /**
     * Filled by updateStatusInfo each time the top bar becomes visible in fullscreen; stays null
     * in an instance that skipped bindAdViews.
     */
    private TextView networkText;//顶部系统信息
    private TextView batteryText;//顶部系统信息
    private ImageView batteryImage;//顶部系统信息

    /**
     * Receives button clicks and speed, decode and player-type changes; every use is null-checked,
     * so without a listener those actions do nothing.
     */
    private PlayerControlListener playerListener;
    /**
     * Set only through setLinkScroll; when true and not fullscreen, onInterceptTouchEvent stops
     * the parent from taking the touch stream.
     */
    private boolean controlsHidden = false;//是否联动滚动
    /**
     * True keeps the bars hidden: changeUiToNormal sets it, a confirmed single tap clears it, and
     * the showing states read it to choose INVISIBLE or VISIBLE.
     */
    private boolean controlsHiddenFlag = true;//是否隐藏控制界面
    /**
     * Fullscreen copy returned by startWindowFullscreen; the normal instance forwards playback, ad
     * and wifi-tip calls to it.
     */
    private SportLineLandLayoutVideo fullscreenPlayer;

    @Override
    public void setSpeed2(int position){
        // Speed selection is only reported to the listener and is not applied in this class.
        if(playerListener != null) playerListener.onSpeedChanged(position);
    }

    //////////////////////////播放选集相关///////////////////////
    private EpisodeViewImpl episodeController;//选集控制器
    /**
     * Copied to the fullscreen copy by cloneParams and compared with episodeList.size() to decide
     * whether loading UI is shown after the first play.
     */
    protected  int currentEpisodeIndex;
    /**
     * cloneParams assigns this reference to the fullscreen copy, so both instances hold the same
     * list object and see each other's changes.
     */
    protected List<GSYVideoModel> episodeList = new ArrayList<>();

    //选集片单
    private TextView selectProgramText;

    //广告内容
    private ConstraintLayout adLayout;
    /**
     * Ad views are bound only in the fullscreen instance; setAdViewData and setAdCountdown write
     * them only through fullscreenPlayer.
     */
    private SimpleDraweeView adImage;
    private TextView adCountdownText;
    private TextView adContentText;
    //////////////////////////数据相关///////////////////////
    private PlayerSettingsView playerStateController;

    /**
     * Starts the fullscreen copy when this view is flagged fullscreen and a copy exists, otherwise
     * this view; the early return keeps both from starting.
     */
    public void startPlayback(){
        if(mIfCurrentIsFullscreen && fullscreenPlayer != null){
            fullscreenPlayer.startPlayLogic();
            return;
        }
        startPlayLogic();
    }

    //设置比分信息
    public void setLayoutMatchDataVisibility(boolean isVisibility){
        // Returns early when the inflated layout has no match-data view. Showing match data hides
        // the radio, projection and more-setting buttons, and hiding it sets all three visible
        // again.
        if(matchDataLayout == null) return;
        matchDataLayout.setVisibility(isVisibility ? VISIBLE : GONE);
        setViewShowState(radioScreenImage,isVisibility ? GONE : VISIBLE);
        setViewShowState(projectionScreenImage,isVisibility ? GONE : VISIBLE);
        setViewShowState(moreSettingImage,isVisibility ? GONE : VISIBLE);
    }

    /**
     * Its click runs closeSpeedPanel, which hides widgets in fullscreen and calls hide on the
     * settings controller of the current player.
     */
    private ImageView moreSettingImage;

    //比分相关
    private ConstraintLayout matchDataLayout;
    private ImageView matchDataBackground;
    private TextView matchDataTitleText;
    private ConstraintLayout matchDataScoreAllLayout;
    private ConstraintLayout matchDataScoreLayout;
    private TextView homeScoreText;
    private TextView scoreColonText;
    private TextView awayScoreText;
    private ConstraintLayout matchDataVersusLayout;
    private TextView versusNameText;
    private TextView matchStatusText;
    private SimpleDraweeView homeLogoView;
    private TextView homeNameText;
    private SimpleDraweeView awayLogoView;
    private TextView awayNameText;

    /**
     * Overridden with an empty body, so setting the episode index has no effect on this player.
     */
    @Override
    public void setEpisodeIndex(int index){
    }

    /**
     * Hidden by hideWifiTips in both this view and the fullscreen copy once the user chooses to
     * continue playing.
     */
    private ConstraintLayout wifiTipsLayout;
    private ImageView wifiTipsImage;
    private TextView wifiTipsText;
    private ConstraintLayout wifiTipsContinueLayout;
    private ImageView wifiTipsContinueImage;
    private TextView wifiTipsContinueText;

    public SportLineLandLayoutVideo(Context context) {
        super(context);
    }

    public SportLineLandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    /**
     * Icons given to the base class for its enlarge and shrink button, the first for going
     * fullscreen and the second for returning.
     */
    @Override
    public int getEnlargeImageRes(){
        return R.drawable.ic_fullscreen_to_full;
    }
    @Override
    public int getShrinkImageRes(){
        return R.drawable.ic_fullscreen_to_normal;
    }


    public SportLineLandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();

    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    @Override
    protected void addTextureView() {
        // Replaces the base texture view with the extended render view, passing this view as each
        // of the three callback arguments with the rotation, filter, GL matrix, renderer and mode
        // fields; the result is stored in mTextureView.
        ExtendedTextureRenderView _textureView = new ExtendedTextureRenderView();
        _textureView.addView(getContext(), mTextureViewContainer, mRotate, this, this, this, mEffectFilter, mMatrixGL, mRenderer, mMode);
        this.mTextureView = _textureView;
    }

    @Override
    public void setDecodeType(PlayerDecodeType decodeType){
        // Like speed, decode type and player-manager choices are only reported to the listener.
        if(playerListener != null) playerListener.onDecodeTypeChanged(decodeType);
    }
    @Override
    public void setPlayerManagerType(PlayerManagerType playerManagerType){
        if(playerListener != null) playerListener.onManagerChanged(playerManagerType);
    }

    @Override
    protected void init(Context context) {
        // super.init must run first so the layout from getLayoutId is inflated before bindViews
        // looks up views; ad and status views are bound only if the fullscreen flag is already set
        // here.
        super.init(context);
        bindViews();
        if (mIfCurrentIsFullscreen) {
            bindAdViews();
        }
        // Built in a posted runnable, so this detector replaces the base one only after init
        // returns and the view's message queue runs it.
        post(new Runnable() {
            @Override
            public void run() {
                gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // touchDoubleUp is overridden empty, so a double tap changes nothing here
                        // beyond what the base listener returns.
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
                        // A confirmed single tap clears the hidden flag so the next showing state
                        // draws the bars; the toggle runs only when no seek, volume or brightness
                        // drag is active.
                        controlsHiddenFlag = false;
                        //非移动情况才会处理
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            onClickUiToggle(e);
                        }
                        return super.onSingleTapConfirmed(e);
                    }
                });
            }
        });
    }
    //组件初始化
    private void bindViews(){
        // Created in every instance, unlike the episode controller, so closeSpeedPanel and
        // setPlayerOperationDataListener find it on whichever player getCurrentPlayer returns.
        playerStateController = new PlayerSettingsView(this);
        loadingText = findViewById(R.id.loading_text);
        radioScreenImage = findViewById(R.id.radio_screen);
        projectionScreenImage = findViewById(R.id.projection_screen);
        playErrorLayout = findViewById(R.id.layout_play_error);
        errorTitleImage = findViewById(R.id.layout_play_error_title);
        errorMessageText = findViewById(R.id.layout_play_error_message);
        errorFeedbackText = findViewById(R.id.layout_play_error_feedback);
        errorChangePlayerText = findViewById(R.id.layout_play_error_change_player);
        playCompleteLayout = findViewById(R.id.layout_play_complete);
        moreSettingImage = findViewById(R.id.more_setting);

        wifiTipsLayout = findViewById(R.id.layout_all_wifi_tips);
        wifiTipsImage = findViewById(R.id.wifi_tips_image);
        wifiTipsText = findViewById(R.id.wifi_tips);
        wifiTipsContinueLayout = findViewById(R.id.layout_wifi_tips_continue);
        wifiTipsContinueImage = findViewById(R.id.wifi_tips_continue_image);
        wifiTipsContinueText = findViewById(R.id.wifi_tips_continue);

        loadingAnimation = findViewById(R.id.animation_loading);
        // Both Lottie animations are started once here at bind time.
        LottieAnimationManager.getInstance().playOnliveAnimation(loadingAnimation);
        videoLoadingAnimation = findViewById(R.id.video_loading);
        LottieAnimationManager.getInstance().playLoadingAnimation(videoLoadingAnimation);

        //比分
        matchDataLayout = findViewById(R.id.layout_match_data_all);
        matchDataBackground = findViewById(R.id.layout_match_data_background);
        matchDataTitleText = findViewById(R.id.match_data_date_time_and_name);
        matchDataScoreAllLayout = findViewById(R.id.match_data_layout_score_all);
        matchDataScoreLayout = findViewById(R.id.match_data_layout_score);
        homeScoreText = findViewById(R.id.match_data_score_home);
        scoreColonText = findViewById(R.id.match_data_score_colon);
        awayScoreText = findViewById(R.id.match_data_score_away);
        matchDataVersusLayout = findViewById(R.id.match_data_layout_versus);
        versusNameText = findViewById(R.id.match_data_versus_name);
        matchStatusText = findViewById(R.id.match_data_status);
        homeLogoView = findViewById(R.id.match_data_home_logo);
        homeNameText = findViewById(R.id.match_data_home_name);
        awayLogoView = findViewById(R.id.match_data_away_logo);
        awayNameText = findViewById(R.id.match_data_away_name);
        // Decided once at bind time from the cast manager's SDK state.
        projectionScreenImage.setVisibility(LelinkCastManager.getInstance().isSdkConfigured() ? VISIBLE : GONE);

        //按钮点击事件
        moreSettingImage.setOnClickListener(this::onMoreSettingClick);
        // Replaces the base back button's listener so back is reported to the listener instead.
        mBackButton.setOnClickListener(this::onBackClick);
        radioScreenImage.setOnClickListener(this::onRadioScreenClick);
        projectionScreenImage.setOnClickListener(this::onProjectionScreenClick);
        errorFeedbackText.setOnClickListener(this::onFeedbackClick);
        errorChangePlayerText.setOnClickListener(this::onChangePlayerClick);
        playErrorLayout.setOnClickListener(this::onPlayErrorClick);
        playCompleteLayout.setOnClickListener(this::onPlayCompleteClick);
        wifiTipsLayout.setOnClickListener(this::onWifiTipsClick);
        wifiTipsContinueLayout.setOnClickListener(this::onWifiContinueClick);
        matchStatusText.setOnClickListener(this::onMatchStatusClick);
    }

    //广告组件初始化
    private void bindAdViews(){
        // Exists only in the fullscreen instance; closeEpisodeList and
        // setPlayerOperationEpisodeListener check it on the current player before use.
        episodeController = new EpisodeViewImpl(this);
        //选集
        selectProgramText = findViewById(R.id.select_program);
        //广告视图
        adLayout = findViewById(R.id.layout_ad);
        adImage = findViewById(R.id.ad_image);
        adCountdownText = findViewById(R.id.ad_countdown);
        adContentText = findViewById(R.id.ad_content);

        //系统信息
        timeClock = findViewById(R.id.top_system_info_time);
        networkText = findViewById(R.id.top_system_info_netword);
        batteryText = findViewById(R.id.top_system_info_battery);
        batteryImage = findViewById(R.id.top_system_info_battery_image);
        // Only the ad click is wrapped in a DebouncedClickListener; the other buttons take plain
        // method references.
        adLayout.setOnClickListener(new DebouncedClickListener(this::onAdLayoutClick));
        selectProgramText.setOnClickListener(this::onSelectProgramClick);
    }

    // ==================控制界面点击按钮处理==================
    private void onWifiTipsClick(View view){
        // Registering a listener makes the tips layout consume taps so they do not reach views
        // beneath it; the handler only logs.
        logEvent("");
    }
    private void onWifiContinueClick(View view){
        // Sets the shared PlaybackCache.muted flag and hides the tips in both instances; a paused
        // player resumes through clickStartIcon on the current player, and any other state is left
        // to the listener's continue callback.
        PlaybackCache.muted = true;
        hideWifiTips();
        logEvent("onClickContinuePlayInNotWifi", mUrl);
        if(mCurrentState == CURRENT_STATE_PAUSE){
            //暂停中则直接继续播放
            getCurrentPlayer().clickStartIcon();
        }else{
            if(playerListener != null) playerListener.onContinuePlayClick();
        }
    }

    private void onMatchStatusClick(View view){
        if(playerListener != null) playerListener.onMatchStatusClick();
    }
    private void onMoreSettingClick(View view){
        closeSpeedPanel();
    }

    private void onBackClick(View view){
        //返回
        if(playerListener != null) playerListener.onBackClick();
    }
    private void onRadioScreenClick(View view){
        //电台模式
        if(playerListener != null) playerListener.onAspectRatioClick();
    }
    private void onProjectionScreenClick(View view){
        //电视投屏
        if(playerListener != null) playerListener.onProjectionClick();
    }
    private void onFeedbackClick(View view){
        if(playerListener != null) playerListener.onFeedbackClick();
    }

    private void onChangePlayerClick(View view){
        // Checks the shared PlayerState: a switch-player error only runs closeSpeedPanel; in the
        // error state the start-error callback fires and prepareVideo runs again; otherwise the
        // listener handles it.
        PlayerState state = PlayerState.getInstance();
        if(state.errorType == MoviePlayerPlayErrorType.playErrorSwitch){
            //播放器错误
            closeSpeedPanel();
        }else if(mCurrentState == CURRENT_STATE_ERROR){
            //正常错误处理
            if (mVideoAllCallBack != null) {
                Debuger.printfLog("onClickStartError");
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            }
            prepareVideo();
        }else {
            if(playerListener != null) playerListener.onPlayErrorClick();
        }
    }
    /**
     * Same retry path as onChangePlayerClick without the switch-player branch: in
     * CURRENT_STATE_ERROR the start-error callback fires before prepareVideo is called again.
     */
    private void onPlayErrorClick(View view){
        //播放错误
        if (mCurrentState == CURRENT_STATE_ERROR) {
            //正常错误处理
            if (mVideoAllCallBack != null) {
                Debuger.printfLog("onClickStartError");
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            }
            prepareVideo();
        }else{
            //其他错误
            if(playerListener != null) playerListener.onPlayErrorClick();
        }
    }
    private void onPlayCompleteClick(View view){
        // Routes through startPlayback, so a click on the completion overlay restarts the
        // fullscreen copy when one is active.
        startPlayback();
    }
    //广告
    private void onAdLayoutClick(View view){
        if(playerListener != null) playerListener.onAdClick();
    }
    private void onSelectProgramClick(View view){
        // closeEpisodeList hides all widgets and calls show on the episode controller of the
        // current player.
        closeEpisodeList();
    }
    //切换 loading 文本为视频加载中提示
    private void showLoadingTips() {
        loadingText.setText(R.string.video_loading_tips);
    }

    /**
     * Returns true only when fullscreen and the current player has an episode controller; in a
     * normal instance it does nothing and returns false.
     */
    private boolean closeEpisodeList(){
        //关闭选集列表
        if(mIfCurrentIsFullscreen && getCurrentPlayer().episodeController != null){
            hideAllWidget();
            getCurrentPlayer().episodeController.show();
            return true;
        }
        return false;
    }
    /**
     * Returns false when the current player has no settings controller; widgets are hidden first
     * only in fullscreen.
     */
    private boolean closeSpeedPanel(){
        if(getCurrentPlayer().playerStateController == null) return false;
        if(mIfCurrentIsFullscreen) hideAllWidget();
        getCurrentPlayer().playerStateController.hide();
        return true;
    }
    /**
     * Maps each error type to an icon, message, feedback text and optional switch text, using -1
     * for a part to hide. Example: playErrorSwitch sets all four, so the change-player button
     * shows; notNetwork leaves switchResId at -1, hiding that button. Any other type hides all
     * four views.
     */
    private void showPlayError(MoviePlayerPlayErrorType errorType) {
        int reloadVisibility;
        int messageResId;
        int reloadResId;
        int switchResId;
        switch (errorType){
            case playError:
                reloadResId = R.drawable.ic_play_error_refresh;
                messageResId = R.string.layout_play_error_message;
                // reloadVisibility carries the feedback string id; each listed case uses the same
                // one.
                reloadVisibility = R.string.layout_play_error_feedback;
                switchResId = -1;
                break;
            case playErrorSwitch:
                reloadResId = R.drawable.ic_play_error_error;
                messageResId = R.string.layout_play_error_message_switch_player;
                reloadVisibility = R.string.layout_play_error_feedback;
                switchResId = R.string.layout_play_error_switch_player;
                break;
            case notNetwork:
                reloadResId = R.drawable.ic_play_error_refresh;
                messageResId = R.string.layout_play_error_message_network;
                reloadVisibility = R.string.layout_play_error_feedback;
                switchResId = -1;
                break;
            case serverError:
                reloadResId = R.drawable.ic_play_error_refresh;
                messageResId = R.string.layout_play_error_message_server_error;
                reloadVisibility = R.string.layout_play_error_feedback;
                switchResId = -1;
                break;
            case networkError:
                reloadResId = R.drawable.ic_play_error_refresh;
                messageResId = R.string.layout_play_error_message_connect_error;
                reloadVisibility = R.string.layout_play_error_feedback;
                switchResId = -1;
                break;
            case getAddressError:
                reloadResId = R.drawable.ic_play_error_refresh;
                messageResId = R.string.layout_play_error_message_get_address_error;
                reloadVisibility = R.string.layout_play_error_feedback;
                switchResId = -1;
                break;
            default:
                reloadResId = -1;
                messageResId = -1;
                reloadVisibility = -1;
                switchResId = -1;
                break;
        }
        errorTitleImage.setVisibility(reloadResId == -1 ? GONE : VISIBLE);
        errorMessageText.setVisibility(messageResId == -1 ? GONE : VISIBLE);
        errorChangePlayerText.setVisibility(switchResId == -1 ? GONE : VISIBLE);
        errorFeedbackText.setVisibility(reloadVisibility == -1 ? GONE : VISIBLE);

        // The icon is replaced only when one is given; with -1 the previous drawable stays but the
        // view is hidden.
        if(reloadResId != -1){
            errorTitleImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), reloadResId, getContext().getTheme()));
        }
        // getStringOrEmpty turns -1 into an empty string, so hidden parts also drop text left from
        // an earlier error.
        errorMessageText.setText(getStringOrEmpty(messageResId));
        errorChangePlayerText.setText(getStringOrEmpty(switchResId));
        errorFeedbackText.setText(getStringOrEmpty(reloadVisibility));
    }

    @Override
    protected void changeUiToClear() {
        // Each state override runs the base change first and then sets its own visibilities, so
        // these values win over the base class's.
        super.changeUiToClear();
        logEvent("9999999 changeUiToClear");
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        logEvent("------ changeUiToNormal -------");
        // Returning to normal resets the flag, so the bars stay hidden until the next confirmed
        // single tap.
        controlsHiddenFlag = true;
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, controlsHiddenFlag ? INVISIBLE : VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
        // After a first play, an index inside the episode list shows the loading indicator in
        // place of thumbnail and controls; index 0 with three episodes takes this branch, index 3
        // with three does not, and an empty list never does.
        if (mHadPlay) {
            if (currentEpisodeIndex < episodeList.size()) {
                //切换集的按钮处理
                setViewShowState(mThumbImageViewLayout, GONE);
                setViewShowState(mTopContainer, INVISIBLE);
                setViewShowState(mBottomContainer, INVISIBLE);
                setViewShowState(mStartButton, GONE);
                setViewShowState(mLoadingProgressBar, VISIBLE);
                setViewShowState(mBottomProgressBar, INVISIBLE);
                setViewShowState(mLockScreen, GONE);
                // ENDownloadView needs start() to animate; other progress views are only made
                // visible.
                if(mLoadingProgressBar instanceof ENDownloadView){
                    ((ENDownloadView) mLoadingProgressBar).start();
                }
            }
        }
    }
    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        logEvent("9999999 changeUiToPreparingShow");

        // Bars follow the tap flag while preparing; the error and completion overlays are hidden.
        setViewShowState(mTopContainer, controlsHiddenFlag ? INVISIBLE : VISIBLE);
        setViewShowState(mBottomContainer, controlsHiddenFlag ? INVISIBLE : VISIBLE);
        showLoadingTips();
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
    }
    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        logEvent("9999999 changeUiToPrepareingClear");

        // Unlike the show variant, the top bar and loading indicator are always made visible here.
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
    }
    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        logEvent("9999999 changeUiToPreparingShow");
        // Start button, top and bottom bars all follow the tap flag while playing.
        setViewShowState(mStartButton, controlsHiddenFlag ? INVISIBLE : VISIBLE);
        setViewShowState(mTopContainer, controlsHiddenFlag ? INVISIBLE : VISIBLE);
        setViewShowState(mBottomContainer, controlsHiddenFlag ? INVISIBLE : VISIBLE);
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
    }
    @Override
    protected void changeUiToPlayingBufferingShow() {
        // A buffering show within 2000 ms of the last stamp is skipped and the stamp is set to now
        // minus 500, so repeated calls keep the window open. Example: handled at 10000, a call at
        // 11000 is skipped and stores 10500; a call at 12400 is 1900 ms later and skipped too; one
        // at 13950 is handled.
        if(lastBufferingTime != -1 && SystemClock.elapsedRealtime() - lastBufferingTime < 2000){
            logEvent("9999999 changeUiToPlayingBufferingShow 不处理", SystemClock.elapsedRealtime() - lastBufferingTime);
            lastBufferingTime = SystemClock.elapsedRealtime() - 500;
            return;
        }
        lastBufferingTime = SystemClock.elapsedRealtime();
        super.changeUiToPlayingBufferingShow();
        logEvent("9999999 changeUiToPlayingBufferingShow 处理 ", lastBufferingTime);

        setViewShowState(mTopContainer, controlsHiddenFlag ? INVISIBLE : VISIBLE);
        setViewShowState(mBottomContainer, controlsHiddenFlag ? INVISIBLE : VISIBLE);
        showLoadingTips();
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
    }
    /**
     * -1 means no buffering show handled yet, so the first call always passes the check.
     */
    private long lastBufferingTime = -1;
    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        logEvent("9999999 changeUiToPlayingBufferingClear");

        // The clear variant also resets the loading text and hides both overlays.
        showLoadingTips();
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        logEvent("9999999 changeUiToPauseShow");

        // Pause keeps the base controls and only hides the two overlays.
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
    }
    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        logEvent("9999999 changeUiToError");
        // Reads lastErrorType from the shared PlayerState at this moment, while
        // onChangePlayerClick checks its errorType field instead.
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(playErrorLayout, VISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
        showPlayError(PlayerState.getInstance().lastErrorType);
    }
    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        logEvent("9999999 changeUiToCompleteShow");

        // Time and progress are reset to zero; completion show and clear apply the same
        // visibilities.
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
    public int getLayoutId() {
        // mIfCurrentIsFullscreen must already be set when the base class asks for the layout,
        // since it picks landscape or normal here.
        return mIfCurrentIsFullscreen ? R.layout.gsy_sport_line_video_land : R.layout.gsy_sport_line_video_normal;
    }


    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        // Runs when the base class copies state between players; both must be this class or the
        // casts throw ClassCastException.
        super.cloneParams(from, to);
        SportLineLandLayoutVideo sf = (SportLineLandLayoutVideo) from;
        SportLineLandLayoutVideo st = (SportLineLandLayoutVideo) to;
        st.currentEpisodeIndex = sf.currentEpisodeIndex;
        st.episodeList = sf.episodeList;
    }

    private void logEvent(Object ...args){
        // Tags each log line with the runtime class's simple name.
        Logger.logArgs(this.getClass().getSimpleName(), args);
    }

    @Override
    protected void hideAllWidget(){
        super.hideAllWidget();
        logEvent("9999999 hideAllWidget");
        // Hiding all widgets also hides the error and completion overlays, which the base class
        // does not know about.
        setViewShowState(playErrorLayout, INVISIBLE);
        setViewShowState(playCompleteLayout, INVISIBLE);
    }

    private CharSequence getStringOrEmpty(int res){
        // -1 marks an unused part and gives an empty string; any other value must be a valid
        // string id.
        return res == -1 ? "" : getResources().getText(res);
    }
    public void setPlayerOperationDataListener(DataOperationListener listener){
        // Only a fullscreen instance passes data to the settings controller; on a normal instance
        // the call returns without effect.
        if(!mIfCurrentIsFullscreen ||
                getCurrentPlayer().playerStateController == null) return;
        getCurrentPlayer().playerStateController.bindInfo(listener);
    }

    public void setPlayerOperationEpisodeListener(ChannelSelectionProvider episodeListener){
        // Same rule as the data listener: the episode source is set only when fullscreen and the
        // controller exists.
        if(!mIfCurrentIsFullscreen ||
                getCurrentPlayer().episodeController == null) return;
        getCurrentPlayer().episodeController.setDataSource(episodeListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 联动滚动时，非全屏下请求父布局不要拦截触摸事件
        if (controlsHidden && !isIfCurrentIsFullscreen()) {
            // Repeated on each event because ViewGroup clears the disallow flag at the start of
            // every gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // Dismisses the leaving player's progress, volume and brightness dialogs before the base
        // class restores the normal view, so none stay on screen.
        if (gsyVideoPlayer != null) {
            SportLineLandLayoutVideo  gsyDetailPlayer = (SportLineLandLayoutVideo ) gsyVideoPlayer;
            gsyDetailPlayer.dismissProgressDialog();
            gsyDetailPlayer.dismissVolumeDialog();
            gsyDetailPlayer.dismissBrightnessDialog();
        }
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    @Override
    protected void updateStartImage() {
        // 开始按钮为图片时不更新图标
        if (mStartButton == null || !(mStartButton instanceof ImageView)) {
            super.updateStartImage();
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Hands the current listener to the new fullscreen copy and keeps a reference to it; a
        // null result leaves fullscreenPlayer unchanged.
        SportLineLandLayoutVideo gsyVideoPlayer = (SportLineLandLayoutVideo ) super.startWindowFullscreen
            (context, actionBar, statusBar);
        if(gsyVideoPlayer != null){
            gsyVideoPlayer.setPlayerOnClickListener(playerListener);
            fullscreenPlayer = gsyVideoPlayer;
        }

        return gsyVideoPlayer;
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        // 屏蔽滑动调整进度
        mChangePosition = false;
    }

    @Override
    protected void touchDoubleUp(MotionEvent e) {
        // 双击不做处理
    }

    @Override
    protected void prepareVideo() {
        // After the first play, and with the index inside the episode list, the loading indicator
        // is shown again right after the base prepare.
        super.prepareVideo();
        if(mHadPlay){
            if(currentEpisodeIndex < episodeList.size()){
                setViewShowState(mLoadingProgressBar, VISIBLE);
                if(mLoadingProgressBar instanceof ENDownloadView){
                    ((ENDownloadView) mLoadingProgressBar).start();
                }
            }
        }
    }

    @Override
    public SportLineLandLayoutVideo getCurrentPlayer() {
        // Returns the fullscreen window player when one exists, else this view, and logs which
        // path was taken on each call.
        if (getFullWindowPlayer() != null) {
            logEvent("getCurrentPlayer getFullWindowPlayer");
            return (SportLineLandLayoutVideo) getFullWindowPlayer();
        }
        logEvent("getCurrentPlayer normal");
        return this;
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        super.setViewShowState(view, visibility);
        // Showing the top bar in fullscreen refreshes network and battery info, so the status is
        // current each time the bars appear.
        if(isIfCurrentIsFullscreen() && visibility == VISIBLE && view != null && view == mTopContainer){
            updateStatusInfo();
        }
    }

    private void updateStatusInfo(){
        // networkText is null in an instance without bindAdViews, which keeps the normal instance
        // out. Network types not listed leave the text empty.
        if(!isIfCurrentIsFullscreen() || networkText == null) return;
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        String typeText = "";
        switch (type){
            case NETWORK_WIFI:
                typeText = "WIFI";
                break;
            case NETWORK_4G:
                typeText = "4G";
                break;
            case NETWORK_5G:
                typeText = "5G";
                break;
            case NETWORK_3G:
                typeText = "3G";
                break;
            case NETWORK_2G:
                typeText = "2G";
                break;
        }
        networkText.setText(typeText);
        BatteryInfo.BatteryStatus status = BatteryInfo.getBatteryStatus(getContext());
        // A null status keeps the previous battery text and icon.
        if(status == null) return;
        int battery = status.getLevel();
        boolean isCharging = status.isCharging();
        // Buckets: above 90 the full icon, 61 to 90 the 80 icon, 21 to 60 the 50 icon, 20 and
        // below the 20 icon; e.g. 55 while charging gives ic_battery_50_c. Only the lowest bucket,
        // when not charging, turns the text red. A level of 0 or less clears the text and hides
        // the icon.
        if(battery > 0){
            batteryText.setText(getContext().getString(R.string.battery_info, battery));
            batteryImage.setVisibility(VISIBLE);
            //电池电量
            int batteryIcon;
            int batteryTextColor = com.just.agentweb.R.color.white;
            if(battery > 90){
                batteryIcon = isCharging ? R.drawable.ic_battery_100_c : R.drawable.ic_battery_100;
            }else if(battery > 60){
                batteryIcon = isCharging ? R.drawable.ic_battery_80_c : R.drawable.ic_battery_80;
            }else if(battery > 20){
                batteryIcon = isCharging ? R.drawable.ic_battery_50_c : R.drawable.ic_battery_50;
            }else {
                batteryIcon = isCharging ? R.drawable.ic_battery_20_c : R.drawable.ic_battery_20;
                if(!isCharging) batteryTextColor = R.color.red;
            }
            batteryText.setTextColor(getContext().getResources().getColor(batteryTextColor));
            batteryImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), batteryIcon, getContext().getTheme()));
        }else {
            batteryText.setText("");
            batteryImage.setVisibility(GONE);
        }

    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
    }

    private void hideWifiTips(){
        // Hides the tips in this view and, when present, in the fullscreen copy, whose own
        // wifiTipsLayout field is used.
        setViewShowState(wifiTipsLayout, INVISIBLE);
        if(fullscreenPlayer != null){
            fullscreenPlayer.setViewShowState(fullscreenPlayer.wifiTipsLayout, INVISIBLE);
        }
    }

    public void setLinkScroll(boolean linkScroll) {
        // Stored in controlsHidden, which onInterceptTouchEvent reads for non-fullscreen touch
        // handling.
        this.controlsHidden = linkScroll;
    }

    public void setPlayerOnClickListener(PlayerControlListener playerListener){
        // The fullscreen copy gets this listener only when startWindowFullscreen runs, so a
        // listener set later stays on this instance.
        this.playerListener = playerListener;
    }

    public void setAdViewData(MovieStartPlayAdChildItem adData){
        // Null data is ignored; only the fullscreen copy is updated, with the title view hidden
        // for an empty title and the cover loaded from getPlayUrl.
        if(adData == null) return;
        if(mIfCurrentIsFullscreen && fullscreenPlayer != null){
            fullscreenPlayer.adContentText.setText(StringUtils.emptyIfNull(adData.getTitle()));
            fullscreenPlayer.adContentText.setVisibility(!StringUtils.isEmptyText(adData.getTitle()) ? VISIBLE : GONE);
            PosterLoader.loadCover(fullscreenPlayer.adImage, adData.getPlayUrl());
        }
    }
    public void setAdCountdown(int second){
        // Formats the seconds into the countdown string resource, e.g. 5 fills its placeholder
        // with 5; ignored unless fullscreen with a copy.
        if(mIfCurrentIsFullscreen && fullscreenPlayer != null){
            fullscreenPlayer.adCountdownText.setText(getResources().getString(R.string.ad_count_down_tips, second));
        }
    }

}
