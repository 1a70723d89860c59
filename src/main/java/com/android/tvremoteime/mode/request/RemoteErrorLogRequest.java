/*
 * Packages one error report (title, content, device model, client version and client time) as a
 * plain bean with no annotations, so a field-based serializer keys it by the field names.
 */
package com.android.tvremoteime.mode.request;

public class RemoteErrorLogRequest {

    private String title;
    private String content;
    private String model;
    private String clientVersion;
    /**
     * clientTime is a long that stays 0 until it is set; nothing here fills it from the clock.
     */
    private long clientTime;

    public long getClientTime() {
        return clientTime;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getContent() {
        return content;
    }

    public String getModel() {
        return model;
    }

    public String getTitle() {
        return title;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
