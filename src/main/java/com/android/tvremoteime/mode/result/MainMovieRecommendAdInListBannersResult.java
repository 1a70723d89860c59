/*
 * A named group of recommendation ads placed inside the home list. HomeMovieResult keeps a list of
 * these, and each one holds MainMovieRecommendAdResult entries under a single typeName.
 */
package com.android.tvremoteime.mode.result;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MainMovieRecommendAdInListBannersResult {
    @SerializedName("recommendDtos")
    private List<MainMovieRecommendAdResult> recommendDtos;

    @SerializedName("typeName")
    private String typeName;

    public List<MainMovieRecommendAdResult> getRecommendDtos() {
        return recommendDtos;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setRecommendDtos(List<MainMovieRecommendAdResult> recommendDtos) {
        this.recommendDtos = recommendDtos;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
