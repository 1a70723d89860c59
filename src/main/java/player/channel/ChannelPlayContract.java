/*
 * Declares, as method signatures only, the calls a channel play screen makes on its presenter; the
 * interface fixes no call order or behaviour. Positions are passed as int indexes and the
 * selection lists come back as ChannelSelectionItem lists. Player manager and decode choices are
 * passed as enum values.
 */
package player.channel;

import base.BasePresenter;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.mode.ChannelSelectionItem;
import com.android.tvremoteime.mode.db.MoviePlaybackProgress;

import java.util.List;

/**
 * Calls the channel play screen makes on ChannelPlayPresenter: load, line choice, ad, collection,
 * feedback and player settings.
 */
public interface ChannelPlayContract extends BasePresenter {

    void init(String stationNumber);

    /**
     * Besides the index, takes a reset flag and a MoviePlaybackProgress, the stored progress type
     * from the mode.db package.
     */
    void selectType(int index, boolean reset, MoviePlaybackProgress progress);

    void selectItem(int index, boolean force);

    void selectItemAt(int index, boolean force, boolean reversedOrder);

    List<ChannelSelectionItem> getItemList(boolean reverse);

    List<ChannelSelectionItem> getCurrentItemList();

    int getSpanCount();

    void refreshPlayer();

    void toggleAspectRatio();

    void openAd();

    void reportError();

    void sendFeedback();

    void onCollectionToggle();

    void setPlayerManager(PlayerManagerType playerManagerType);

    void setDecodeType(PlayerDecodeType decodeType);

    void onSettingChanged();

    void onNetworkChanged();
}
