/*
 * Describes one video card on the detail page. It is filled either field by field through setters
 * or in one step from a GuessWhatYouLike result by the second constructor, which also works out
 * the display flags. Until then the strings are null, episode is 0 and every flag is false.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.manager.MovieCacheManager2;
import com.android.tvremoteime.mode.result.GuessWhatYouLike;

import app.util.StringUtils;

/**
 * 视频项
 */
public class ChannelDetailIntroductionItemMovieItem {

    /**
     * MovieID
     */
    private String movieId;

    /**
     * 影片名称
     */
    private String movieName;

    /**
     * 影片图片链接
     */
    private String imageUrl;

    /**
     * 评分
     */
    private String score;

    /**
     * 剧集
     * <p>
     * 如果为0，就不显示了
     */
    private int episode;

    /**
     * 是否是完结状态
     */
    private boolean isEpisodeEnd;


    /**
     * 是否显示放置集数或者评分的背景
     */
    private boolean isShowEpisodeBackGround;

    /**
     * 是否显示剧集
     */
    private boolean isShowEpisode;

    /**
     * 是否显示更新
     */
    private boolean isShowUpdateTag;


    public int getEpisode() {
        return episode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getScore() {
        return score;
    }

    public boolean isEpisodeEnd() {
        return isEpisodeEnd;
    }

    public boolean isShowEpisode() {
        return isShowEpisode;
    }

    public boolean isShowEpisodeBackGround() {
        return isShowEpisodeBackGround;
    }

    public boolean isShowUpdateTag() {
        return isShowUpdateTag;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void setEpisodeEnd(boolean episodeEnd) {
        isEpisodeEnd = episodeEnd;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setShowEpisode(boolean showEpisode) {
        isShowEpisode = showEpisode;
    }

    public void setShowEpisodeBackGround(boolean showEpisodeBackGround) {
        isShowEpisodeBackGround = showEpisodeBackGround;
    }

    public void setShowUpdateTag(boolean showUpdateTag) {
        isShowUpdateTag = showUpdateTag;
    }

    public ChannelDetailIntroductionItemMovieItem() {

    }

    /**
     * A null item returns at once and leaves every field at its default instead of throwing.
     */
    public ChannelDetailIntroductionItemMovieItem(GuessWhatYouLike item) {
        if (item == null) {
            return;
        }
        this.movieId = item.getMovieId();
        this.movieName = item.getName();
        this.imageUrl = item.getPic();
        this.score = item.getScore();
        this.episode = item.getTvNumber();
        // The background shows when an episode count will be shown, or when a score is present.
        // For example, tvNumber 12 in a category that MovieCacheManager2 reports as non-film gives
        // true. tvNumber 0 with a non-empty score also gives true. tvNumber 0 with an empty score
        // gives false.
        this.isShowEpisodeBackGround = (item.getTvNumber() > 0 && MovieCacheManager2.getInstance().isNonFilmCategory(item.getCategory()))
                || !StringUtils.isEmptyText(item.getScore());
        // This uses the same test as the first half of the background flag, so whenever
        // isShowEpisode is true, isShowEpisodeBackGround is true as well. episode is stored even
        // when this flag is false.
        this.isShowEpisode = (item.getTvNumber() > 0 && MovieCacheManager2.getInstance().isNonFilmCategory(item.getCategory()));
        this.isShowUpdateTag = item.isUpdateTime();
        // This is true only when StringUtils.isEqualToOne accepts the item's serialize status.
        isEpisodeEnd = StringUtils.isEqualToOne(item.getSerializeStatus());
    }
}
