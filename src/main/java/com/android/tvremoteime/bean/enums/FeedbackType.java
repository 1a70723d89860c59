/*
 * Individual feedback reasons, each tied to a FeedbackCategoryType parent, a string key and a
 * Chinese description. The sixteen constants split 7, 3, 3, 2 and 1 across the ViewingProblem,
 * AccountProblem, ActivityProblem, TopUpProblem and UrgeMore categories, so the reasons for one
 * category can be found by filtering on getParent. valueOfValue looks a reason up by its key
 * alone.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

public enum FeedbackType {
    ErrorSources(FeedbackCategoryType.ViewingProblem, "ErrorSources", "片源错误"),
    PlaybackFreeze(FeedbackCategoryType.ViewingProblem, "PlaybackFreeze", "播放卡顿"),
    AudioAndVideoAreOutOfSync(FeedbackCategoryType.ViewingProblem, "AudioAndVideoAreOutOfSync", "音画不同步"),
    SoundButNoPicture(FeedbackCategoryType.ViewingProblem, "SoundButNoPicture", "有声音没画面"),
    ThereArePicturesButNoSound(FeedbackCategoryType.ViewingProblem, "ThereArePicturesButNoSound", "有画面没声音"),
    BlackScreenDuringPlayback(FeedbackCategoryType.ViewingProblem, "BlackScreenDuringPlayback", "播放时黑屏"),
    UnableToPlayDisplayBuffering(FeedbackCategoryType.ViewingProblem, "UnableToPlayDisplayBuffering", "无法播放显示正在缓冲"),
    ChangeYourPhoneNumber(FeedbackCategoryType.AccountProblem, "ChangeYourPhoneNumber", "更换手机号"),
    UnableToReceiveVerificationCode(FeedbackCategoryType.AccountProblem, "UnableToReceiveVerificationCode", "无法收验证码"),
    TheCancellationOfAccount(FeedbackCategoryType.AccountProblem, "TheCancellationOfAccount", "注销账号"),
    ParticipationQualification(FeedbackCategoryType.ActivityProblem, "ParticipationQualification", "参加资格"),
    NoReward(FeedbackCategoryType.ActivityProblem, "NoReward", "未获得奖励"),
    RedemptionProblem(FeedbackCategoryType.ActivityProblem, "RedemptionProblem", "兑换问题"),
    RechargeFailed(FeedbackCategoryType.TopUpProblem, "RechargeFailed", "充值失败"),
    RefundProblem(FeedbackCategoryType.TopUpProblem, "RefundProblem", "退费问题"),
    /**
     * UrgeMore shares its key with FeedbackCategoryType.UrgeMore and is the only reason under that
     * category.
     */
    UrgeMore(FeedbackCategoryType.UrgeMore, "UrgeMore", "催更");

    /**
     * Set once in the constructor, so a reason's category is fixed.
     */
    private final FeedbackCategoryType parent;
    private final String value;
    private final String description;

    FeedbackType(FeedbackCategoryType parent, String value, String description) {
        this.parent = parent;
        this.value = value;
        this.description = description;
    }

    public static FeedbackType valueOfValue(String value) {
        for (FeedbackType feedbackType : FeedbackType.values()) {
            if (StringUtils.equalsString(feedbackType.value, value)) {
                return feedbackType;
            }
        }
        // Unknown keys fall back to ErrorSources, which sits under ViewingProblem, matching the
        // fallback of FeedbackCategoryType.valueOfValue.
        return ErrorSources;
    }

    public String getDescription() {
        return description;
    }

    public FeedbackCategoryType getParent() {
        return parent;
    }

    public String getValue() {
        return value;
    }
}
