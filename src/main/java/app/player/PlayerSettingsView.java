/*
 * View contract for the settings panel: the select methods apply a choice to the player, while the
 * highlight methods only restyle the panel rows.
 */
package app.player;

import base.BaseView;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

public interface PlayerSettingsView extends BaseView<PlayerSettingsPresenter> {

    void selectManager(PlayerManagerType manager);

    void selectDecode(PlayerDecodeType decode);

    void highlightManager(PlayerManagerType manager);

    void highlightDecode(PlayerDecodeType decode);
}
