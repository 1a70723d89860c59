/*
 * Asks to remove several collection targets at once: targetId is a list, sent as a JSON array such
 * as ["a","b"], alongside one type string.
 */
package com.android.tvremoteime.mode.request;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RemoveCollectionRequest {

    @SerializedName("targetId")
    private List<String> targetId;
    @SerializedName("type")
    private String type;

    public List<String> getTargetId() {
        return targetId;
    }

    public String getType() {
        return type;
    }

    public void setTargetId(List<String> targetId) {
        this.targetId = targetId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
