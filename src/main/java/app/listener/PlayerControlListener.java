package app.listener;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

/**
 * Subset without seek, replay, progress, stop or pause callbacks, but it keeps onError.
 */
public interface PlayerControlListener {

    void onManagerChanged(PlayerManagerType managerType);

    void onDecodeTypeChanged(PlayerDecodeType decodeType);

    void onSpeedChanged(int speed);

    void onPrepared();

    void onBuffering();

    void onPlaying();

    void onError();

    void onResumed();

    void onRetry();

    void onFinished();

    void onRelease();
}
