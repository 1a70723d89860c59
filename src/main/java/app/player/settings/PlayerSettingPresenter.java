/*
 * Declares what PlayerSettingViewImpl calls on its counterpart: it registers itself through
 * setPresenter, passes each setting list with its kind for display, looks up display names for the
 * enum constants, and reports each chosen engine or decode type.
 */
package app.player.settings;

import base.BaseView;

import com.android.tvremoteime.bean.PlayerSettingGlobalItem;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.bean.enums.PlayerSettingListType;

import java.util.ArrayList;

public interface PlayerSettingPresenter extends BaseView<PlayerSettingView> {
    void updateList(PlayerSettingListType type, ArrayList<PlayerSettingGlobalItem> items);

    String getManagerName(PlayerManagerType type);

    String getDecodeName(PlayerDecodeType type);

    void setTvDecode(PlayerDecodeType decodeType);

    void setMovieEngine(PlayerManagerType managerType);

    void setTvEngine(PlayerManagerType managerType);

    void setMovieDecode(PlayerDecodeType decodeType);
}
