/*
 * Holds one entry of the home page's top banner: an image URL, a title and the click data kept by
 * BaseImageAdClickItem. Each instance gets an id from IdGenerator when it is created. The
 * constructor that takes a HomeMovieResultTopBannersItem fills the fields from that result in one
 * pass.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.enums.HomeMovieChildItemType;
import com.android.tvremoteime.bean.enums.ImageAdClickType;
import com.android.tvremoteime.mode.result.HomeMovieResultTopBannersItem;

import app.util.IdGenerator;

/**
 * 描述：: 首页-电影网推荐-顶部广告栏成员项
 */

public class HomeRecommend2ItemTopBanner extends BaseImageAdClickItem {
    /** 成员项的唯一标识符 */
    private String idString = IdGenerator.generate();
    /** 图片地址 */
    private String imageUrl;
    /** 标题 */
    private String title;

    /** 成员项的唯一标识符 */
    public String getIdString() {
        return idString;
    }

    /** 图片地址 */
    public String getImageUrl() {
        return imageUrl;
    }

    /** 标题 */
    public String getTitle() {
        return title;
    }

    /** 成员项的唯一标识符 */
    public void setIdString(String idString) {
        // Replaces the generated id, so two items given the same value can no longer be told apart
        // by id.
        this.idString = idString;
    }

    /** 图片地址 */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** 标题 */
    public void setTitle(String title) {
        this.title = title;
    }

    public HomeRecommend2ItemTopBanner() {
    }

    public HomeRecommend2ItemTopBanner(HomeMovieResultTopBannersItem item) {
        // A null result leaves imageUrl and title null; only the generated id is set.
        if (item == null) {
            return;
        }
        imageUrl = item.getImgUrl();
        title = item.getTitle();
        // The ad id, open URL and movie id are copied as they are, so any of them can be null when
        // the result lacks it.
        setClickAdId(item.getAdId());
        setClickWebUrl(item.getOpenUrl());
        setClickMovieId(item.getMovieId());
        // The type goes through two lookups: the raw value becomes a HomeMovieChildItemType, and
        // that is then converted to an ImageAdClickType.
        setClickType(ImageAdClickType.valueOfHomeMovieChildItemType(HomeMovieChildItemType.valueOfValue(item.getType())));
    }
}
