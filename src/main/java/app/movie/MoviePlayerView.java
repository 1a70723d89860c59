/*
 * Lists the display calls a movie player presenter makes on its screen. They cover sport details,
 * types and selections, a playback record with url, start position and headers, speed, progress,
 * stickers, seek preview, ads, titles, episodes, aspect ratio, volume, errors, placeholders and
 * feedback. It is a BaseView typed to MoviePlayerPresenter. isFullscreen and isRepeatedClick
 * return values the presenter can read. Every other method returns nothing and only pushes state
 * to the screen.
 */
package app.movie;

import base.BaseView;

import com.android.tvremoteime.bean.enums.AspectRatioType;
import com.android.tvremoteime.bean.enums.MovieOperationSpeedType;
import com.android.tvremoteime.bean.enums.MoviePlayerPlayErrorType;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.mode.SportDetail;
import com.android.tvremoteime.mode.SportSelectionItem;
import com.android.tvremoteime.mode.SportSelectionTypeItem;
import com.android.tvremoteime.mode.StickerCustom;
import com.android.tvremoteime.mode.StickerCustomUpdateItem;
import com.android.tvremoteime.mode.db.MoviePlaybackProgress;
import com.android.tvremoteime.mode.request.FeedbackRequest;
import com.android.tvremoteime.mode.result.MovieBaseAdItem;

import java.util.List;
import java.util.Map;

public interface MoviePlayerView extends BaseView<MoviePlayerPresenter> {
   void showSportDetail(SportDetail sportDetail);

   void showSportTypes(List<SportSelectionTypeItem> list);

   void showSportSelection(List<SportSelectionItem> list);

   void showSportProgress(SportDetail sportDetail, MoviePlaybackProgress moviePlaybackProgress);

   void showSportHeader(SportDetail sportDetail);

   void showSportInfo(SportDetail sportDetail);

   /**
    * Receives the address, the start position and the request headers in one call. The remaining
    * String and boolean carry no further meaning in the signature.
    */
   void showPlayRecord(String url, long position, Map<String, String> headers, String text, boolean flag);

   void showSpeedType(MovieOperationSpeedType movieOperationSpeedType);

   void showSpeedIndex(int index);

   void showProgress(int progress);

   void showStickers(List<StickerCustom> list);

   void showStickerUpdates(List<StickerCustomUpdateItem> list);

   /**
    * Takes the current and the total value as separate ints. The view derives any preview display
    * from the pair.
    */
   void showSeekPreview(int current, int total);

   void hideControls();

   void showBuffering();

   void showReplay();

   boolean isFullscreen();

   void hideDialogs();

   void showRetryCount(int count);

   void showPlayerManager(PlayerManagerType managerType);

   void showDecodeType(PlayerDecodeType decodeType);

   void showMessage(String message);

   boolean isRepeatedClick();

   void showAd(MovieBaseAdItem movieBaseAdItem);

   void setLoading(boolean loading);

   void showSubtitle(String string);

   void showTitle(String string);

   void showEpisodeCount(int count);

   void showEpisodeIndex(int index);

   void showAspectRatio(AspectRatioType aspectRatioType);

   void showVolumeLevel(int level);

   void setControlsEnabled(boolean enabled);

   void hideRecommendation();

   void showNetworkError();

   void showPlayError(MoviePlayerPlayErrorType moviePlayerPlayErrorType);

   void showPlaceholder();

   void hidePlaceholder();

   void showEmpty();

   void showControls();

   void showCompleted();

   void showFeedbackResult(FeedbackRequest feedbackRequest);

   /**
    * Uses the same FeedbackRequest type as showFeedbackResult above, so one request object can be
    * submitted and later shown.
    */
   void submitFeedback(FeedbackRequest feedbackRequest);
}
