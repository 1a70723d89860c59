/*
 * Declares what a movie player screen asks of its presenter: choosing lines, types, speeds, decode
 * types and player managers; starting, pausing, resuming and reloading playback; caching; toggling
 * the collection; aspect ratio; stickers; sport selection lists; and ads. It extends BasePresenter
 * and pairs with MoviePlayerView, which is a BaseView of this type. Several selection methods take
 * an index plus two unnamed boolean flags.
 */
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

public interface MoviePlayerPresenter extends BasePresenter {
   int getSpanCount();

   void selectLineAt(int mode, boolean firstFlag, boolean secondFlag);

   void setPlayerManager(PlayerManagerType managerType);

   void showSpeedPanel();

   List<MovieOperationSpeedItem> getSpeedItems();

   void selectLine(int index, boolean firstFlag, boolean secondFlag);

   List<SportSelectionItem> getSportSelectionItems();

   List<SportSelectionTypeItem> getSportSelectionTypes();

   void reloadPlayer();

   void cacheAll(int index);

   void selectType(int index, boolean firstFlag, boolean secondFlag, MoviePlaybackProgress progress);

   void startPlayback();

   void pausePlayback();

   void toggleCollection();

   void showMenu();

   void selectSpeed(int index);

   void setDecodeType(PlayerDecodeType decodeType);

   /**
    * The seven values are positional only. Callers and the implementation must agree on their
    * order, since the signature carries no meaning for them.
    */
   void reportPlaybackStats(long firstValue, long secondValue, long thirdValue, long fourthValue, long fifthValue, long sixthValue, long seventhValue);

   void toggleAspectRatio();

   void playNextLine();

   void updateSticker(int stickerIndex, StickerCustom sticker, int childIndex, StickerCustomChild child);

   List<StickerCustom> getStickerList();

   List<SportSelectionItem> getFilteredSportItems(boolean filter);

   void onBackPressed();

   /**
    * True when the line playing is a line address. The view's isFullscreen is a different question.
    */
   boolean isPlayingLineAddress();

   void playCachedMovie(String source, MovieCacheDetail cacheDetail, boolean flag);

   void openAd();

   void resumePlayback();

   boolean isLiveSource();
}
