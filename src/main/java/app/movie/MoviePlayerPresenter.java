package app.movie;

import com.android.tvremoteime.bean.MovieOperationSpeedItem;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.mode.SportSelectionItem;
import com.android.tvremoteime.mode.SportSelectionTypeItem;
import com.android.tvremoteime.mode.StickerCustom;
import com.android.tvremoteime.mode.StickerCustomChild;
import com.android.tvremoteime.mode.db.MovieCacheDetail;
import com.android.tvremoteime.mode.db.MoviePlaybackProgress;

import base.BasePresenter;

import java.util.List;

/**
 * Actions the player screen forwards to its presenter: playback, speed, scaling, episodes, sport
 * selection, stickers and cached playback.
 */
public interface MoviePlayerPresenter extends BasePresenter {
   int getPlayerState();

   void applyScaleMode(int mode, boolean firstFlag, boolean secondFlag);

   void setPlayerManager(PlayerManagerType managerType);

   void showSpeedPanel();

   List<MovieOperationSpeedItem> getSpeedItems();

   void applySpeed(int index, boolean firstFlag, boolean secondFlag);

   List<SportSelectionItem> getSportSelectionItems();

   List<SportSelectionTypeItem> getSportSelectionTypes();

   void reloadPlayer();

   void selectEpisode(int index);

   void restoreProgress(int index, boolean firstFlag, boolean secondFlag, MoviePlaybackProgress progress);

   void startPlayback();

   void pausePlayback();

   void stopPlayback();

   void showMenu();

   void setVolume(int volume);

   void setDecodeType(PlayerDecodeType decodeType);

   /**
    * The seven values are positional, so the caller's argument order must match the
    * implementation's.
    */
   void reportPlaybackStats(long firstValue, long secondValue, long thirdValue, long fourthValue, long fifthValue, long sixthValue, long seventhValue);

   void hideSportPanel();

   void hideController();

   void updateSticker(int stickerIndex, StickerCustom sticker, int childIndex, StickerCustomChild child);

   List<StickerCustom> getStickerList();

   List<SportSelectionItem> getFilteredSportItems(boolean filter);

   void onBackPressed();

   /**
    * The view also has isFullscreen; this one is answered by the presenter.
    */
   boolean isFullScreen();

   void playCachedMovie(String source, MovieCacheDetail cacheDetail, boolean flag);

   void release();

   void resumePlayback();

   boolean isLocked();
}
