package app.listener;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

/**
 * Player events without onError or onIdle; PlayerStateListener has both.
 */
public interface PlayerEventListener {

    void onSeekTo(int position);

    void onReplay();

    void onManagerChanged(PlayerManagerType type);

    void onDecodeTypeChanged(PlayerDecodeType type);

    void onSpeedChanged(int index);

    void onPrepared();

    void onBuffering();

    void onPlaying();

    /**
     * Position, total, buffer and per-track cache figures arrive together in one call.
     */
    void onProgressUpdate(long current,
                          long total,
                          long bufferedPosition,
                          long bufferedDuration,
                          long videoCachedDuration,
                          long audioCachedDuration,
                          long videoCachedBytes);

    void onStopped();

    void onPaused();

    void onResumed();

    void onRetry();

    void onFinished();

    void onRelease();
}
