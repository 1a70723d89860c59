/*
 * View contract: select methods apply a choice to the player, and update methods only change which
 * entry looks selected.
 */
package player;

import base.BaseView;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

public interface PlayerViewModel extends BaseView<PlayerView> {
    void selectManager(PlayerManagerType type);

    void selectDecode(PlayerDecodeType type);

    void updateManagerView(PlayerManagerType type);

    void updateDecodeView(PlayerDecodeType type);
}
