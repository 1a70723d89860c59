/*
 * Top-level feedback categories, each with a string key and a Chinese description; FeedbackType
 * refers to these as parents to group its reasons. valueOfValue matches keys only and falls back
 * to ViewingProblem, so an unknown key files the feedback under viewing problems.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

public enum FeedbackCategoryType {
    ViewingProblem("ViewingProblem", "收视问题"),
    AccountProblem("AccountProblem", "账号问题"),
    ActivityProblem("ActivityProblem", "活动问题"),
    TopUpProblem("TopUpProblem", "充值问题"),
    UrgeMore("UrgeMore", "催更");

    private final String value;
    private final String description;

    FeedbackCategoryType(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public static FeedbackCategoryType valueOfValue(String value) {
        for (FeedbackCategoryType feedbackCategoryType : FeedbackCategoryType.values()) {
            if (StringUtils.equalsString(feedbackCategoryType.value, value)) {
                return feedbackCategoryType;
            }
        }
        return ViewingProblem;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }
}
