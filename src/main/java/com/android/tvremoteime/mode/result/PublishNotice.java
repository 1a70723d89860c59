package com.android.tvremoteime.mode.result;

/**
 * System notice: HTML content, an optional link and how often it is shown (PublishNoticeType).
 */
public class PublishNotice {
    private String content;
    private String url;
    private int type;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
