package app.listener;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

/**
 * Widest player callback set: adds onError and onIdle beyond PlayerEventListener.
 */
public interface PlayerStateListener {

    void onSeekTo(int position);

    void onReplay();

    void onManagerChanged(PlayerManagerType managerType);

    void onDecodeTypeChanged(PlayerDecodeType decodeType);

    void onSpeedChanged(int speed);

    void onPrepared();

    void onBuffering();

    void onPlaying();

    /**
     * Same seven progress figures as PlayerEventListener, though here the last one is named
     * bitrate.
     */
    void onProgressUpdate(long time,
                          long duration,
                          long bufPosition,
                          long bufDuration,
                          long vBufDuration,
                          long aBufDuration,
                          long bitrate);

    void onError();

    void onStopped();

    void onPaused();

    void onIdle();

    void onResumed();

    void onRetry();

    void onFinished();

    void onRelease();
}
