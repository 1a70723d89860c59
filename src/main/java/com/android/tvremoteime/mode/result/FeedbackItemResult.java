package com.android.tvremoteime.mode.result;

import com.android.tvremoteime.bean.enums.BaseRecyclerViewItemType;

/**
 * One feedback of the user with the reply to it. viewItemType is kept on the client only; the
 * list adds a noMore row at its end.
 */
public class FeedbackItemResult {
    private String feedbackId;
    private String feedbackType;
    private String userContent;
    private String content;
    private long createTime;

    private BaseRecyclerViewItemType viewItemType = BaseRecyclerViewItemType.base;

    public String getFeedbackId() {
        return feedbackId;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public String getUserContent() {
        return userContent;
    }

    /**
     * The reply text.
     */
    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public BaseRecyclerViewItemType getViewItemType() {
        return viewItemType;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setViewItemType(BaseRecyclerViewItemType viewItemType) {
        this.viewItemType = viewItemType;
    }
}
