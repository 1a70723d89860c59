/*
 * Presenter contract used by the settings view: decode and engine choices, where changed separates
 * clicks from focus moves, plus binding data, releasing pending work and reapplying defaults.
 */
package player;

import base.BasePresenter;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

import app.listener.DataOperationListener;

public interface PlayerView extends BasePresenter {

    void onDecodeChanged(boolean changed, PlayerDecodeType type);

    void onManagerChanged(boolean changed, PlayerManagerType type);

    void bindInfo(DataOperationListener listener);

    void release();

    void applyDefaults(boolean changed);
}
