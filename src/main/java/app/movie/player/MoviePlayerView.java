/*
 * Lists the callbacks a presenter uses to drive the movie player screen. They cover loading, error
 * and error-page states, the ad panel and its countdown, the episode, selection and speed panels,
 * brightness, volume, aspect ratio, title and detail display, feedback submission and analytics
 * events. The presenter type is bound through BaseView's generic parameter.
 */
package app.movie.player;

import com.android.tvremoteime.bean.enums.AspectRatioType;
import com.android.tvremoteime.bean.enums.MovieOperationSpeedType;
import com.android.tvremoteime.bean.enums.MoviePlayerPlayErrorType;
import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;
import com.android.tvremoteime.mode.MovieSelectionItem;
import com.android.tvremoteime.mode.MovieSelectionTypeItem;
import com.android.tvremoteime.mode.StickerCustomUpdateItem;
import com.android.tvremoteime.mode.db.MoviePlaybackProgress;
import com.android.tvremoteime.mode.request.FeedbackRequest;
import com.android.tvremoteime.mode.result.MovieBaseAdItem;
import com.android.tvremoteime.mode.result.MovieDetail;

import java.util.List;
import java.util.Map;

import base.BaseView;

public interface MoviePlayerView extends BaseView<MoviePlayerPresenter> {
    void setLoading(boolean isLoading);

    void setPlayerManagerType(PlayerManagerType type);

    void showAd(MovieBaseAdItem adItem);

    void hideAdPanel();

    void setDecodeType(PlayerDecodeType decodeTypeObj);

    void setStickers(List<StickerCustomUpdateItem> result);

    void showMovieDetail(MovieDetail detail);

    void setSelectionTypes(List<MovieSelectionTypeItem> types);

    void showToast(String text);

    void setSpeedType(MovieOperationSpeedType type);

    void hideSpeedPanel();

    void onExit();

    void showEpisodePanel();

    void updateProgress(int i);

    void showLogin();

    void setVolume(int volume);

    void setSelections(List<MovieSelectionItem> items);

    void showError(String error);


    void setBrightness(int progress);

    void setPageIndex(int i);

    /**
     * The event carries its source, a movie id and a map of string parameters.
     */
    void reportEvent(String from, long backMovieId, Map<String, String> params, String event);

    void releasePlayer();

    void setTitle(String title);

    void setFeedbackRequest(FeedbackRequest request);

    void setAspectRatio(AspectRatioType ratio);

    void setMovieDetail(MovieDetail detail);

    void prepareAirplayAddress(MovieDetail response, MoviePlaybackProgress progress);

    void submitFeedback(FeedbackRequest request);

    void hideControls();

    void setAdCountdown(int playDuration);

    /**
     * Together with isLocked, this is one of only two methods here that return a value; both
     * report view state back to the presenter.
     */
    boolean isPlaying();

    void pauseForAd();

    boolean isLocked();

    void showEpisodes(MovieDetail result);

    void showPlayError(MoviePlayerPlayErrorType errorType);

    void onPlayComplete();

    void setFullscreen(boolean flag);


    void setMovieInfo(MovieDetail movieDetail);
    void getSpeedItems();

    void showLoading();

    void onDestroyed();
    void showSpeedPanel();

    void showErrorPage();
    void skipAd();

    void showSettings();
    void setVolumeLevel(int level);

    /**
     * The width and height are passed as ints.
     */
    void setSize(int width, int height);
    void hideSettings();
}
