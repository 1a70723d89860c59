/*
 * Player callbacks covering clicks on next, speed, episode, projection, back, aspect ratio,
 * feedback, ad, continue-play and play-error; choices of a speed position or episode index; player
 * manager or decode type changes; and progress with current and total time, buffered position and
 * duration, cached video and audio durations and cached video bytes.
 */
package app.listener;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

/**
 * Player events without onMatchStatusClick or onFullscreenClick; PlayerStateListener has both.
 */
public interface PlayerEventListener {

    void onSpeedSelected(int position);

    void onNextClick();

    void onManagerChanged(PlayerManagerType type);

    void onDecodeTypeChanged(PlayerDecodeType type);

    void onEpisodeSelected(int index);

    void onProjectionClick();

    void onBackClick();

    void onAspectRatioClick();

    void onProgressUpdate(long current,
                          long total,
                          long bufferedPosition,
                          long bufferedDuration,
                          long videoCachedDuration,
                          long audioCachedDuration,
                          long videoCachedBytes);

    void onSpeedClick();

    void onEpisodeClick();

    void onFeedbackClick();

    void onAdClick();

    void onContinuePlayClick();

    void onPlayErrorClick();
}
