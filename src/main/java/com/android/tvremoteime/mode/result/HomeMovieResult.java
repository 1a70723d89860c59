/*
 * Holds the parsed home-page payload that Gson fills from a JSON object: the list sections, two
 * groups of advertising entries, the top banners and a flag about those banners. Each field is
 * bound by its @SerializedName key. The getters and setters only read and replace references, so
 * callers share the same lists.
 */
package com.android.tvremoteime.mode.result;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HomeMovieResult {
    /**
     * Each entry groups several recommendation ads under one type name. See
     * MainMovieRecommendAdInListBannersResult.
     */
    @SerializedName("adInListBanners")
    private List<MainMovieRecommendAdInListBannersResult> adInListBanners;

    @SerializedName("adMarquee")
    private List<MainMovieRecommendAdResult> adMarquee;
    /**
     * Defaults to false when the key is absent. Nothing here derives it from topBanners, so the
     * flag and the list are read independently of each other.
     */
    @SerializedName("isHaveTopBanners")
    private boolean isHaveTopBanners;

    @SerializedName("resources")
    private List<HomeMovieResultResources> resources;

    @SerializedName("topBanners")
    private List<HomeMovieResultTopBannersItem> topBanners;

    public List<MainMovieRecommendAdInListBannersResult> getAdInListBanners() {
        return adInListBanners;
    }

    public List<MainMovieRecommendAdResult> getAdMarquee() {
        return adMarquee;
    }

    public List<HomeMovieResultResources> getResources() {
        return resources;
    }

    public List<HomeMovieResultTopBannersItem> getTopBanners() {
        return topBanners;
    }

    public boolean isHaveTopBanners() {
        return isHaveTopBanners;
    }

    public void setAdInListBanners(List<MainMovieRecommendAdInListBannersResult> adInListBanners) {
        this.adInListBanners = adInListBanners;
    }

    public void setAdMarquee(List<MainMovieRecommendAdResult> adMarquee) {
        this.adMarquee = adMarquee;
    }

    public void setHaveTopBanners(boolean haveTopBanners) {
        isHaveTopBanners = haveTopBanners;
    }

    public void setResources(List<HomeMovieResultResources> resources) {
        this.resources = resources;
    }

    public void setTopBanners(List<HomeMovieResultTopBannersItem> topBanners) {
        this.topBanners = topBanners;
    }
}
