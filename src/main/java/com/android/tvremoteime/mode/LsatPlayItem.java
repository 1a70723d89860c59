/*
 * Plain mutable holder of five string values identified by a movie id and a sport id. Each value
 * has a getter and a setter, with no defaults, checks or other logic.
 */
package com.android.tvremoteime.mode;

public class LsatPlayItem {

       /**
        * All five fields are null until their setters are called.
        */
       private String  movieId;
       private String  name;
       private String stationNumber;
       private String sportId;
       private String  childName;

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStationNumber() {
        return stationNumber;
    }

    public void setStationNumber(String stationNumber) {
        this.stationNumber = stationNumber;
    }

    public String getSportId() {
        return sportId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }
}
