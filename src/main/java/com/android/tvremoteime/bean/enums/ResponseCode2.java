/*
 * Holds the same result codes as ResponseCode except that success is 0 and the fallback Null is
 * -1. The same int can therefore decode differently: 0 is Success here but Null in ResponseCode,
 * and 200 is Success there but Null here.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum ResponseCode2 {

    /**
     * 请求成功
     */
    Success(0),
    /**
     * 登录过期
     */
    TokenError(20000),
    /**
     * 服务器执行错误
     */
    BusinessException(10200),
    /**
     * 客户端参数错误
     */
    ParameterException(10100),
    /**
     * webSocket 未登录
     */
    WebSocketNotLogin(20010),
    /**
     * 用戶在對方的黑名單中，不可發消息
     */
    MessageInOtherBlackList(10211),
    /**
     * 群已禁用
     */
    GroupIsDisableError(10252),
    /**
     * 非好友不可发消息
     */
    MessageNotFriend(10210),
    /**
     * 發送消息頻率過快
     */
    MessageSendingTooOften(10280),
    /**
     * 用戶被鎖定
     */
    UserLocked(20001),
    /**
     * 用戶在其他設備登入
     */
    UserLoginOther(20002),
    /**
     * 群成员禁言
     */
    GroupMemberIsBanned(10253),
    /**
     * 需要图形验证码
     */
    GraphicVerificationCode(10301),
    /**
     * 红点提示
     */
    ShowRedTips(102001),
    Null(-1);
    private int value;

    ResponseCode2(int value) {
        this.value = value;
    }

    /**
     * Returns the first constant whose code equals the argument, and Null otherwise. No other
     * constant holds -1, so Null comes back only for -1 or for a code missing from the list.
     */
    public static ResponseCode2 valueOfValue(int value) {
        for (ResponseCode2 type : values()) {
            if (Objects.equals(type.value, value)) {
                return type;
            }
        }
        return Null;
    }

    public int getValue() {
        return value;
    }

    ResponseCode2() {}
}
