/*
 * Declares what a movie player screen can ask of its presenter: player and decoder setup, episode
 * and source selection, playback speed, seeking, ad skipping, aspect ratio and fullscreen,
 * stickers, caching and playback reporting. It holds no state. MoviePlayerView is the matching
 * view contract, and its setPresenter takes this type.
 */
package app.movie.player;

import com.android.tvremoteime.bean.MovieOperationSpeedItem;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.mode.MovieSelectionItem;
import com.android.tvremoteime.mode.MovieSelectionTypeItem;
import com.android.tvremoteime.mode.StickerCustom;
import com.android.tvremoteime.mode.StickerCustomChild;
import com.android.tvremoteime.mode.db.MovieCacheDetail;
import com.android.tvremoteime.mode.db.MoviePlaybackProgress;

import java.util.List;

import base.BasePresenter;

public interface MoviePlayerPresenter extends BasePresenter {
    void setPlayerManagerType(PlayerManagerType playerManagerType);

    void setDecodeType(PlayerDecodeType playerDecodeType);

    int getSpanCount();
    void release();
    void playEpisode(int index, boolean flag, boolean flag2);
    List<MovieSelectionItem> getSelections();
    void selectSpeed(int index);
    List<StickerCustom> getStickers();

    void playNextEpisode();

    void cacheAll(int position);

    void toggleAspectRatio();
    void replayCurrent();
    void initPlayer();
    void toggleFullscreen();

    List<MovieSelectionItem> getEpisodeList(boolean flag);

    void playSelection(int index, boolean flag, boolean flag2);

    List<MovieSelectionTypeItem> getSourceTypes();

    List<MovieOperationSpeedItem> getSpeedItems();

    void refreshPlayer();

    void reload();

    void selectType(int position, boolean has, boolean flag, MoviePlaybackProgress progress);
    void skipAd();
    void fastForward();
    void rewind();
    void dismissPanels();
    /**
     * All seven playback measurements are passed as long values in one call.
     */
    void reportPlayback(long duration, long position, long begin, long end, long buffer, long timeUse, long timeLoad);


    void toggleControls();

    /**
     * The sticker is identified by index and item, and the child by a second position together
     * with the child object.
     */
    void applySticker(int index, StickerCustom item, int positionIndex, StickerCustomChild child);

    void cacheMovie(String movieId, MovieCacheDetail cacheDetail, boolean autoPlay);

}
