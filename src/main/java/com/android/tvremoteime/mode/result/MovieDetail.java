/*
 * Holds the full record for one title. It has descriptive text (actors, director, area, year,
 * introduction and more), the playable resources, an optional play ad, daily play limits with a
 * daily play list, and display flags. Only the three everydayPlay fields carry explicit
 * @SerializedName keys; the rest carry none. It implements Serializable so the record can be
 * passed as one object, which requires the nested lists and playAd to be serializable at runtime.
 * toString prints only part of the record.
 */
package com.android.tvremoteime.mode.result;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MovieDetail implements Serializable {
    private String actors;

    private String actress;

    private String area;

    private String category;

    private String classType;
    private String collectionId;
    private String director;
    /**
     * everydayPlayLimit and everydayPlaySurplus are ints, so a response lacking them reads 0 for
     * both. The class does not relate the two values to each other.
     */
    @SerializedName("everydayPlayLimit")
    private int everydayPlayLimit;

    /**
     * The getter returns this same list reference rather than a copy, so changes made by a caller
     * show up in the record.
     */
    @SerializedName("everydayPlayList")
    private List<EverydayPlayListResult> everydayPlayList;

    @SerializedName("everydayPlaySurplus")
    private int everydayPlaySurplus;
    /**
     * Kept as a raw long with no unit applied here. It is 0 when never set.
     */
    private long expirationTime;
    private String introduction;
    /**
     * Boolean flags default to false. Their getters keep the "is" prefix (isEnforcedSportType,
     * isMovie), while the setters drop it (setEnforcedSportType, setMovie).
     */
    private boolean isEnforcedSportType;

    /**
     * The field this getter and setter pair reads is declared just below. Java lets instance
     * methods use a field declared later in the class.
     */
    public boolean isHideSelectionViewInFullScreenPlayer() {
        return isHideSelectionViewInFullScreenPlayer;
    }

    public void setHideSelectionViewInFullScreenPlayer(boolean hideSelectionViewInFullScreenPlayer) {
        isHideSelectionViewInFullScreenPlayer = hideSelectionViewInFullScreenPlayer;
    }

    private boolean isHideSelectionViewInFullScreenPlayer;
    private boolean isMovie;
    private String movieId;
    private String name;
    private String pic;
    /**
     * Serializing the record also serializes this ad, which requires MovieDetailAdItem to be
     * Serializable, as it is.
     */
    private MovieDetailAdItem playAd;
    /**
     * The same applies here: the runtime list and its elements must be serializable, or writing
     * the record fails with NotSerializableException.
     */
    private List<MovieDetailResultResources> resources;
    private String score;
    /**
     * A plain int with no checks. It is 0 when unset.
     */
    private int serializeStatus;
    private String shareContent;
    private String year;

    public String getActors() {
        return actors;
    }

    public String getActress() {
        return actress;
    }

    public String getArea() {
        return area;
    }

    public String getCategory() {
        return category;
    }

    public String getClassType() {
        return classType;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public String getDirector() {
        return director;
    }

    public int getEverydayPlayLimit() {
        return everydayPlayLimit;
    }

    public List<EverydayPlayListResult> getEverydayPlayList() {
        return everydayPlayList;
    }

    public int getEverydayPlaySurplus() {
        return everydayPlaySurplus;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public MovieDetailAdItem getPlayAd() {
        return playAd;
    }

    public List<MovieDetailResultResources> getResources() {
        return resources;
    }

    public String getScore() {
        return score;
    }

    public int getSerializeStatus() {
        return serializeStatus;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getYear() {
        return year;
    }

    public boolean isEnforcedSportType() {
        return isEnforcedSportType;
    }

    public boolean isMovie() {
        return isMovie;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setActress(String actress) {
        this.actress = actress;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setEnforcedSportType(boolean enforcedSportType) {
        isEnforcedSportType = enforcedSportType;
    }

    public void setEverydayPlayLimit(int everydayPlayLimit) {
        this.everydayPlayLimit = everydayPlayLimit;
    }

    public void setEverydayPlayList(List<EverydayPlayListResult> everydayPlayList) {
        this.everydayPlayList = everydayPlayList;
    }

    public void setEverydayPlaySurplus(int everydayPlaySurplus) {
        this.everydayPlaySurplus = everydayPlaySurplus;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMovie(boolean movie) {
        isMovie = movie;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPlayAd(MovieDetailAdItem playAd) {
        this.playAd = playAd;
    }

    public void setResources(List<MovieDetailResultResources> resources) {
        this.resources = resources;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSerializeStatus(int serializeStatus) {
        this.serializeStatus = serializeStatus;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Covers only identity, the text fields, collectionId and resources. category, the play limits
     * and list, expirationTime, the flags, playAd and serializeStatus do not appear, so logs built
     * from it omit them.
     */
    @Override
    public String toString() {
        return "MovieDetail{" +
                "movieId='" + movieId + '\'' +
                ", pic='" + pic + '\'' +
                ", name='" + name + '\'' +
                ", classType='" + classType + '\'' +
                ", area='" + area + '\'' +
                ", year='" + year + '\'' +
                ", introduction='" + introduction + '\'' +
                ", director='" + director + '\'' +
                ", actress='" + actress + '\'' +
                ", score='" + score + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", actors='" + actors + '\'' +
                ", collectionId='" + collectionId + '\'' +
                ", resources=" + resources +
                '}';
    }
}
