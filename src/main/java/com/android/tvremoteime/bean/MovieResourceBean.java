/*
 * Groups a list of detail resources under a title, with a selection flag that starts false.
 */
package com.android.tvremoteime.bean;

import com.android.tvremoteime.mode.result.MovieDetailResource;

import java.util.List;

public class MovieResourceBean {

    private String title;
    /**
     * The list is kept by reference, so the getter hands out the same list and changes made
     * through it show here.
     */
    private List<MovieDetailResource> resources;
    private boolean isSelecte = false;

    public List<MovieDetailResource> getResources() {
        return resources;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelecte() {
        return isSelecte;
    }

    public void setResources(List<MovieDetailResource> resources) {
        this.resources = resources;
    }

    public void setSelecte(boolean selecte) {
        isSelecte = selecte;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The output includes the list's own toString, which prints each resource through its
     * toString.
     */
    @Override
    public String toString() {
        return "MovieResourceBean{" +
                "title='" + title + '\'' +
                ", resources=" + resources +
                ", isSelecte=" + isSelecte +
                '}';
    }
}
