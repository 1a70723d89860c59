/*
 * Fills the score badge and the episode label of a movie card from one of several item types. Each
 * per-type bind method checks its item and its four views for null, then passes the same six item
 * values to bindScoreAndEpisode, which does all the view work. bindEpisodeInfo is a separate entry
 * point that sets only the episode label and its layout from plain values. All text comes from
 * string resources formatted with the score or the episode number, and no state is kept between
 * calls.
 */
package ad.playback;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.tvremoteime.mode.ChannelDetailIntroductionItemMovieItem;
import com.android.tvremoteime.mode.HomeRecommend2ItemMovieItem;
import com.android.tvremoteime.mode.HomeRecommendMoreItemMovieItem;
import com.android.tvremoteime.mode.MovieDetailIntroductionItemMovieItem;
import com.android.tvremoteime.mode.MovieFilterItemMovieItem;
import com.android.tvremoteime.mode.MovieSearchResultItemMovieItem;
import com.android.tvremoteime.mode.SportDetailIntroductionItemMovieItem;
import com.yiqikan.tv.mobile.R;

import app.util.StringUtils;

public class MovieInfoBinder {
    /**
     * The item's isShowEpisodeBackGround value goes into the showScore parameter, so it controls
     * the score layout's visibility, while isShowUpdateTag controls the episode layout.
     */
    public static void bindChannelDetail(TextView tvScore, ConstraintLayout layoutScore, TextView tvEpisode, ConstraintLayout layoutEpisode, ChannelDetailIntroductionItemMovieItem introductionItemMovieItem) {
        if (introductionItemMovieItem == null || tvScore == null || layoutScore == null || tvEpisode == null || layoutEpisode == null) {
            return;
        }
        bindScoreAndEpisode(tvScore, layoutScore, tvEpisode, layoutEpisode, introductionItemMovieItem.getScore(), introductionItemMovieItem.isShowEpisodeBackGround(), introductionItemMovieItem.isShowEpisode(), introductionItemMovieItem.isEpisodeEnd(), introductionItemMovieItem.getEpisode(), introductionItemMovieItem.isShowUpdateTag());
    }

    /**
     * Uses the same value mapping as bindChannelDetail; a null item or any null view leaves all
     * four views as they were.
     */
    public static void bindHomeRecommend2(TextView tvScore, ConstraintLayout layoutScore, TextView tvEpisode, ConstraintLayout layoutEpisode, HomeRecommend2ItemMovieItem homeRecommend2ItemMovieItem) {
        if (homeRecommend2ItemMovieItem == null || tvScore == null || layoutScore == null || tvEpisode == null || layoutEpisode == null) {
            return;
        }
        bindScoreAndEpisode(tvScore, layoutScore, tvEpisode, layoutEpisode, homeRecommend2ItemMovieItem.getScore(), homeRecommend2ItemMovieItem.isShowEpisodeBackGround(), homeRecommend2ItemMovieItem.isShowEpisode(), homeRecommend2ItemMovieItem.isEpisodeEnd(), homeRecommend2ItemMovieItem.getEpisode(), homeRecommend2ItemMovieItem.isShowUpdateTag());
    }

    /**
     * Reads the same six getters in the same order as the other binders, this time from a
     * HomeRecommendMoreItemMovieItem.
     */
    public static void bindHomeRecommendMore(TextView tvScore, ConstraintLayout layoutScore, TextView tvEpisode, ConstraintLayout layoutEpisode, HomeRecommendMoreItemMovieItem homeRecommendMoreItemMovieItem) {
        if (homeRecommendMoreItemMovieItem == null || tvScore == null || layoutScore == null || tvEpisode == null || layoutEpisode == null) {
            return;
        }
        bindScoreAndEpisode(tvScore, layoutScore, tvEpisode, layoutEpisode, homeRecommendMoreItemMovieItem.getScore(), homeRecommendMoreItemMovieItem.isShowEpisodeBackGround(), homeRecommendMoreItemMovieItem.isShowEpisode(), homeRecommendMoreItemMovieItem.isEpisodeEnd(), homeRecommendMoreItemMovieItem.getEpisode(), homeRecommendMoreItemMovieItem.isShowUpdateTag());
    }

    public static void bindMovieDetail(TextView tvScore, ConstraintLayout layoutScore, TextView tvEpisode, ConstraintLayout layoutEpisode, MovieDetailIntroductionItemMovieItem movieDetailIntroductionItemMovieItem) {
        if (movieDetailIntroductionItemMovieItem == null || tvScore == null || layoutScore == null || tvEpisode == null || layoutEpisode == null) {
            return;
        }
        // The argument order must match bindScoreAndEpisode: score, score-layout flag, episode
        // flag, finished flag, episode number, update-tag flag. Swapping two of the booleans still
        // compiles but changes which view each flag drives.
        bindScoreAndEpisode(tvScore, layoutScore, tvEpisode, layoutEpisode, movieDetailIntroductionItemMovieItem.getScore(), movieDetailIntroductionItemMovieItem.isShowEpisodeBackGround(), movieDetailIntroductionItemMovieItem.isShowEpisode(), movieDetailIntroductionItemMovieItem.isEpisodeEnd(), movieDetailIntroductionItemMovieItem.getEpisode(), movieDetailIntroductionItemMovieItem.isShowUpdateTag());
    }

    public static void bindMovieFilter(TextView tvScore, ConstraintLayout layoutScore, TextView tvEpisode, ConstraintLayout layoutEpisode, MovieFilterItemMovieItem movieFilterItemMovieItem) {
        if (movieFilterItemMovieItem == null || tvScore == null || layoutScore == null || tvEpisode == null || layoutEpisode == null) {
            return;
        }
        // getEpisode supplies the number that fills the episode format string, whichever of the
        // two resources is chosen.
        bindScoreAndEpisode(tvScore, layoutScore, tvEpisode, layoutEpisode, movieFilterItemMovieItem.getScore(), movieFilterItemMovieItem.isShowEpisodeBackGround(), movieFilterItemMovieItem.isShowEpisode(), movieFilterItemMovieItem.isEpisodeEnd(), movieFilterItemMovieItem.getEpisode(), movieFilterItemMovieItem.isShowUpdateTag());
    }

    public static void bindMovieSearchResult(TextView tvScore, ConstraintLayout layoutScore, TextView tvEpisode, ConstraintLayout layoutEpisode, MovieSearchResultItemMovieItem movieSearchResultItemMovieItem) {
        if (movieSearchResultItemMovieItem == null || tvScore == null || layoutScore == null || tvEpisode == null || layoutEpisode == null) {
            return;
        }
        bindScoreAndEpisode(tvScore, layoutScore, tvEpisode, layoutEpisode, movieSearchResultItemMovieItem.getScore(), movieSearchResultItemMovieItem.isShowEpisodeBackGround(), movieSearchResultItemMovieItem.isShowEpisode(), movieSearchResultItemMovieItem.isEpisodeEnd(), movieSearchResultItemMovieItem.getEpisode(), movieSearchResultItemMovieItem.isShowUpdateTag());
    }

    /**
     * The sport-detail item goes through the same path, so its score and episode views follow the
     * same visibility rules as every movie card.
     */
    public static void bindSportDetail(TextView tvScore, ConstraintLayout layoutScore, TextView tvEpisode, ConstraintLayout layoutEpisode, SportDetailIntroductionItemMovieItem sportDetailIntroductionItemMovieItem) {
        if (sportDetailIntroductionItemMovieItem == null || tvScore == null || layoutScore == null || tvEpisode == null || layoutEpisode == null) {
            return;
        }
        bindScoreAndEpisode(tvScore, layoutScore, tvEpisode, layoutEpisode, sportDetailIntroductionItemMovieItem.getScore(), sportDetailIntroductionItemMovieItem.isShowEpisodeBackGround(), sportDetailIntroductionItemMovieItem.isShowEpisode(), sportDetailIntroductionItemMovieItem.isEpisodeEnd(), sportDetailIntroductionItemMovieItem.getEpisode(), sportDetailIntroductionItemMovieItem.isShowUpdateTag());
    }

    /**
     * Unlike bindScoreAndEpisode, this always shows the episode text and never touches the score
     * views; only the surrounding layout follows showUpdateTag.
     */
    public static void bindEpisodeInfo(ConstraintLayout layoutEpisode, TextView tvEpisode, boolean showUpdateTag, boolean isEpisodeEnd, int episodeNumber) {
        if (layoutEpisode == null || tvEpisode == null) {
            return;
        }
        layoutEpisode.setVisibility(StringUtils.booleanToVisibility(showUpdateTag));
        tvEpisode.setVisibility(StringUtils.booleanToVisibility(true));
        // A finished series uses movie_episode_all and an ongoing one uses movie_episode_wait,
        // both formatted with the same number. For example, a finished 24-episode series gets the
        // first string filled with 24.
        if (isEpisodeEnd) {
            tvEpisode.setText(tvEpisode.getContext().getString(R.string.movie_episode_all, episodeNumber));
        } else {
            tvEpisode.setText(tvEpisode.getContext().getString(R.string.movie_episode_wait, episodeNumber));
        }
    }

    public static void bindScoreAndEpisode(TextView tvScore, ConstraintLayout layoutScore, TextView tvEpisode, ConstraintLayout layoutEpisode,String score, boolean showScore, boolean showEpisode, boolean isEpisodeEnd, int episodeNumber, boolean showUpdateTag) {
        if (tvScore == null || layoutScore == null || tvEpisode == null || layoutEpisode == null) {
            return;
        }
        // A null score is formatted as an empty string, so the resource never receives null.
        tvScore.setText(tvScore.getContext().getString(R.string.movie_layout_score_text,
                StringUtils.emptyIfNull(score)));
        // The score text's visibility is set from the score string alone; showScore, on the next
        // line, only controls layoutScore.
        tvScore.setVisibility(StringUtils.getGoneIfEmpty(score));
        layoutScore.setVisibility(StringUtils.booleanToVisibility(showScore));
        tvEpisode.setVisibility(StringUtils.booleanToVisibility(showEpisode));
        // The episode text is set even when showEpisode hides the label, so the label is already
        // correct if it is shown later.
        if (isEpisodeEnd) {
            tvEpisode.setText(tvEpisode.getContext().getString(R.string.movie_episode_all, episodeNumber));
        } else {
            tvEpisode.setText(tvEpisode.getContext().getString(R.string.movie_episode_wait, episodeNumber));
        }
        // The episode layout follows showUpdateTag rather than showEpisode, so the label and its
        // layout can differ in visibility.
        layoutEpisode.setVisibility(StringUtils.booleanToVisibility(showUpdateTag));
    }
}
