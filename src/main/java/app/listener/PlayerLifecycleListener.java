package app.listener;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

/**
 * Same callbacks as PlayerControlListener except onMatchStatusClick.
 */
public interface PlayerLifecycleListener {

    void onManagerChanged(PlayerManagerType managerType);

    void onDecodeTypeChanged(PlayerDecodeType decodeType);

    void onSpeedChanged(int speed);

    void onProjectionClick();

    void onBackClick();

    void onAspectRatioClick();

    void onFeedbackClick();

    void onAdClick();

    void onContinuePlayClick();

    void onPlayErrorClick();
}
