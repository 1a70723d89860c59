/*
 * Names the feedback problem categories. Each carries its own name as its string value, and a
 * string resolves back to a category with Objects.equals.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum ProblemType {
    /**
     * 问题分类
     * ErrorSources 错误源
     * PlaybackFreeze 播放卡顿
     * AudioAndVideoAreOutOfSync 音画不同步
     * FeatureSuggestion 功能建议
     * AccountProblem 账号问题
     * PlayProblem 播放问题
     * FeedbackSuggestion 反馈建议
     * ActivityProblem 活动问题
     * Other 其它
     */
    ErrorSources("ErrorSources"),
    PlaybackFreeze("PlaybackFreeze"),
    AudioAndVideoAreOutOfSync("AudioAndVideoAreOutOfSync"),
    FeatureSuggestion("FeatureSuggestion"),
    AccountProblem("AccountProblem"),
    PlayProblem("PlayProblem"),
    FeedbackSuggestion("FeedbackSuggestion"),
    ActivityProblem("ActivityProblem"),
    Other("Other"),
    ;
    /**
     * Each value equals the constant's name, so passing name() to valueOfValue returns that same
     * category for every constant.
     */
    private final String value;
    ProblemType(String value){
        this.value = value;
    }

    public String getValue(){
        return value;
    }

    /**
     * The match is exact and case-sensitive, so "other", null or any unknown string finds no
     * category and lands on Other.
     */
    public static ProblemType valueOfValue(String type){
        for (ProblemType problemType : ProblemType.values()) {
            if(Objects.equals(problemType.getValue(),type)){
                return problemType;
            }
        }
        return Other;
    }
}
