/*
 * Presenter contract for the player settings panel. The forced setters change the engine or decode
 * type, applyDefaults restyles from defaults, and the panel calls release when it hides.
 */
package app.player;

import base.BasePresenter;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

import app.listener.DataOperationListener;

public interface PlayerSettingsPresenter extends BasePresenter {

    void setDecodeType(boolean forced, PlayerDecodeType playerDecodeType);

    void setManagerType(boolean forced, PlayerManagerType manager);

    void onPlayerChanged(DataOperationListener operationListener);

    void release();

    void applyDefaults(boolean baseOperation);
}
