/*
 * Wraps one in-list recommendation ad: an image URL and title for the card, plus the click target
 * fields kept in BaseImageAdClickItem.
 */
package com.android.tvremoteime.mode;

import app.util.IdGenerator;
import com.android.tvremoteime.bean.enums.HomeMovieChildItemType;
import com.android.tvremoteime.bean.enums.ImageAdClickType;
import com.android.tvremoteime.mode.result.MainMovieRecommendAdResult;

public class HomeRecommend2ItemAdInList extends BaseImageAdClickItem{
    private String idString = IdGenerator.generateId(); // id
    private String imageUrl; // 图片URL
    private String title; // 标题

    public HomeRecommend2ItemAdInList(){}

    public String getIdString() {
        return idString;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HomeRecommend2ItemAdInList(MainMovieRecommendAdResult resource){
        // A null resource leaves image, title and all click fields unset; only the generated id is
        // filled.
        if(resource == null){
            return;
        }
        // 图片URL
        this.imageUrl = resource.getImgUrl();
        // 标题
        this.title = resource.getTitle();

        super.setClickAdId(resource.getAdId());
        super.setClickWebUrl(resource.getLinkAddress());
        super.setClickMovieId(resource.getMovieId());
        // The raw type value goes through two lookups, first HomeMovieChildItemType.valueOfValue
        // and then its mapping to ImageAdClickType, and the result is stored as the click type.
        super.setClickType(ImageAdClickType.valueOfHomeMovieChildItemType(HomeMovieChildItemType.valueOfValue(resource.getType())));
    }
}
