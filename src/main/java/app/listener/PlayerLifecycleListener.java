package app.listener;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

/**
 * Same callbacks as PlayerControlListener except onError.
 */
public interface PlayerLifecycleListener {

    void onManagerChanged(PlayerManagerType managerType);

    void onDecodeTypeChanged(PlayerDecodeType decodeType);

    void onSpeedChanged(int speed);

    void onPrepared();

    void onBuffering();

    void onPlaying();

    void onResumed();

    void onRetry();

    void onFinished();

    void onRelease();
}
