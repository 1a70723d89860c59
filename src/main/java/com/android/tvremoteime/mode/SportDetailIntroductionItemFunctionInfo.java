/*
 * Small state holder for an introduction entry's function area: an id generated for each instance
 * plus two flags, collection and show-update-episode, both false until set.
 */
package com.android.tvremoteime.mode;

import app.util.IdGenerator;

public class SportDetailIntroductionItemFunctionInfo {
    /**
     * Generated at creation; setIdString overrides it.
     */
    private String idString = IdGenerator.generate();
    private boolean isCollection;
    private boolean isShowUpdateEpisode;

    public String getIdString() {
        return idString;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public boolean isShowUpdateEpisode() {
        return isShowUpdateEpisode;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public void setShowUpdateEpisode(boolean showUpdateEpisode) {
        isShowUpdateEpisode = showUpdateEpisode;
    }
}
