package com.android.tvremoteime.bean;

/**
 * One actor of a movie, parsed from the JSON list in MovieDetail.getActors().
 */
public class MovieActor {
    private String name;
    private String headImg;
    private String role;

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getRole() {
        return role;
    }
}
