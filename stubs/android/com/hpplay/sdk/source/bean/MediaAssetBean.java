// Stand-in for the LeLink cast SDK's MediaAssetBean (com.hpplay.sdk.source.bean): name and length of the cast media.
package com.hpplay.sdk.source.bean;

public class MediaAssetBean {
    private String name;
    private long duration;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }
}
