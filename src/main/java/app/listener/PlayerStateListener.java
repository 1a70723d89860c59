/*
 * Callbacks covering clicks on next, speed, episode, projection, back, aspect ratio, match status,
 * fullscreen, feedback, ad, continue-play and play-error; choices of a speed position or episode
 * index; player manager and decode type changes; and progress with time, duration, buffer position
 * and duration, separate video and audio buffer durations, and a bitrate.
 */
package app.listener;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

/**
 * Widest player callback set: adds onMatchStatusClick and onFullscreenClick beyond PlayerEventListener.
 */
public interface PlayerStateListener {

    void onSpeedSelected(int position);

    void onNextClick();

    void onManagerChanged(PlayerManagerType managerType);

    void onDecodeTypeChanged(PlayerDecodeType decodeType);

    void onEpisodeSelected(int index);

    void onProjectionClick();

    void onBackClick();

    void onAspectRatioClick();

    void onProgressUpdate(long time,
                          long duration,
                          long bufPosition,
                          long bufDuration,
                          long vBufDuration,
                          long aBufDuration,
                          long bitrate);

    void onMatchStatusClick();

    void onSpeedClick();

    void onEpisodeClick();

    void onFullscreenClick();

    void onFeedbackClick();

    void onAdClick();

    void onContinuePlayClick();

    void onPlayErrorClick();
}
