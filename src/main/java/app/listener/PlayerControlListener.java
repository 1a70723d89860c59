package app.listener;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

/**
 * Subset without speed-selected, next, progress, speed or episode callbacks, but it keeps onMatchStatusClick.
 */
public interface PlayerControlListener {

    void onManagerChanged(PlayerManagerType managerType);

    void onDecodeTypeChanged(PlayerDecodeType decodeType);

    void onSpeedChanged(int speed);

    void onProjectionClick();

    void onBackClick();

    void onAspectRatioClick();

    void onMatchStatusClick();

    void onFeedbackClick();

    void onAdClick();

    void onContinuePlayClick();

    void onPlayErrorClick();
}
