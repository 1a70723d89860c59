/*
 * Wraps one FeedbackCategoryType value for a feedback category list. The value is set by the
 * constructor and can be replaced with setType.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.enums.FeedbackCategoryType;

/**
 * 反馈分类
 */
public class FeedbackCategoryItem {


    /**
     * 类型
     */
    private FeedbackCategoryType type;

    public FeedbackCategoryType getType() {
        return type;
    }

    public void setType(FeedbackCategoryType type) {
        this.type = type;
    }

    public FeedbackCategoryItem(FeedbackCategoryType type) {
        this.type = type;
    }
}
