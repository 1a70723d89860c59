/*
 * Declares, as signatures only, what the presenter can make the channel play screen do.
 * isErrorOrComplete is the only method that returns a value; all others return nothing.
 * ChannelDetail feeds the header and casting, the selection type and item lists feed the line
 * picker, and enums carry the player, decode, aspect ratio and error states. Feedback pages
 * receive a FeedbackRequest, and the ad is passed as a MovieStartPlayAdChildItem.
 */
package player.channel;

import base.BaseView;

import com.android.tvremoteime.bean.enums.AspectRatioType;
import com.android.tvremoteime.bean.enums.MoviePlayerPlayErrorType;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.mode.ChannelSelectionItem;
import com.android.tvremoteime.mode.ChannelSelectionTypeItem;
import com.android.tvremoteime.mode.request.FeedbackRequest;
import com.android.tvremoteime.mode.result.ChannelDetail;
import com.android.tvremoteime.mode.result.MovieStartPlayAdChildItem;

import java.util.List;
import java.util.Map;

/**
 * Calls ChannelPlayPresenter makes on the channel play screen: detail, lines, player, ad,
 * collection state and the pages it opens.
 */
public interface ChannelPlayView extends BaseView<ChannelPlayContract> {

    void showDetail(ChannelDetail detail);

    void prepareCastItem(ChannelDetail detail);

    void finishPage();

    void setSelectionTypes(List<ChannelSelectionTypeItem> items);

    void setSelectionItems(List<ChannelSelectionItem> items);

    void setPlayIndex(int index);

    void setFocusedIndex(int index);

    void setSelectedEpisode(int index);

    void setCurrentTab(int index);

    void setDisplayMode(int mode);

    void releasePlayer();

    void showAddressLoading();

    /**
     * Takes the address, a long resume position, request headers as a string map and a title for
     * the player.
     */
    void playFromUrl(String playUrl, long lastProgress, Map<String, String> headMap, String videoTitle);

    boolean isErrorOrComplete();

    void setPlayError(MoviePlayerPlayErrorType errorType);

    void showNotWifiTips();

    void applyPlayerManager(PlayerManagerType playerManagerType);

    void applyDecodeType(PlayerDecodeType decodeType);

    void setAspectRatio(AspectRatioType ratioType);

    void setAdVisible(boolean visible);

    void showAdCountdown(int seconds);

    void showAdContent(MovieStartPlayAdChildItem adChild);

    void openExternalUrl(String url);

    void openFeedbackInput(FeedbackRequest request);

    void openFeedbackCategory(FeedbackRequest request);

    void requireLogin();

    void setContentEnabled(boolean collected);
}
