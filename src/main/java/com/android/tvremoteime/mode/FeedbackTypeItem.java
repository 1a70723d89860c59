/*
 * Wraps one FeedbackType value for a feedback type list. The value is given at construction and
 * can be swapped with setType.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.enums.FeedbackType;

/**
 * 反馈类型Item
 */
public class FeedbackTypeItem {

    /**
     * 类型
     */
    private FeedbackType type;

    public FeedbackType getType() {
        return type;
    }

    public void setType(FeedbackType type) {
        this.type = type;
    }

    public FeedbackTypeItem(FeedbackType type) {
        this.type = type;
    }
}
