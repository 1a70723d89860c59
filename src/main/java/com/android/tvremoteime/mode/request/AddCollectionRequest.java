/*
 * Holds the body for adding a target to a collection: callers fill type, targetId and the
 * isSchedule int through setters and read them back through getters, and no value is checked.
 */
package com.android.tvremoteime.mode.request;

import com.google.gson.annotations.SerializedName;

public class AddCollectionRequest {

    @SerializedName("isSchedule")
    private int isSchedule;
    private String type;
    private String targetId;

    public int getIsSchedule() {
        return isSchedule;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getType() {
        return type;
    }

    public void setIsSchedule(int isSchedule) {
        this.isSchedule = isSchedule;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The text labels type as collectionType and leaves out isSchedule, so log output never shows
     * the schedule flag.
     */
    @Override
    public String toString() {
        return "AddCollectionRequest{" +
                "collectionType='" + type + '\'' +
                ", targetId='" + targetId + '\'' +
                '}';
    }
}
