package app.listener;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

/**
 * Same callbacks as PlayerControlListener except onMatchStatusClick, with onEpisodeSelected in place
 * of its onSpeedChanged.
 */
public interface PlayerLifecycleListener {

    void onManagerChanged(PlayerManagerType managerType);

    void onDecodeTypeChanged(PlayerDecodeType decodeType);

    void onEpisodeSelected(int index);

    void onProjectionClick();

    void onBackClick();

    void onAspectRatioClick();

    void onFeedbackClick();

    void onAdClick();

    void onContinuePlayClick();

    void onPlayErrorClick();
}
