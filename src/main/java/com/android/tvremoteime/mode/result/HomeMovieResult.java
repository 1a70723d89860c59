package com.android.tvremoteime.mode.result;

import java.util.List;

import y9.c_2;

/**
 * Holds the home page lists. No list field is initialised, so each stays null until set, and
 * callers must check before iterating.
 */
public class HomeMovieResult {
    @c_2("adInListBanners")
    private List<MainMovieRecommendAdInListBannersResult> adInListBanners;

    @c_2("adMarquee")
    private List<MainMovieRecommendAdResult> adMarquee;
    /**
     * This flag is stored apart from topBanners, so it can disagree with whether that list is
     * empty.
     */
    @c_2("isHaveTopBanners")
    private boolean isHaveTopBanners;

    @c_2("resources")
    private List<HomeMovieResultResources> resources;

    @c_2("topBanners")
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

    /**
     * The setter drops the "is" prefix to pair with the isHaveTopBanners getter.
     */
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
