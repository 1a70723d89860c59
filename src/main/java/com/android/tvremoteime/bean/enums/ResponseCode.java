/*
 * Numeric result codes with a lookup from a raw int back to a constant, in which any unmatched
 * code resolves to Null.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum ResponseCode {

    /**
     * 请求成功
     */
    Success(200),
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
    Null(0);
    /**
     * Each constant's code is distinct, so valueOfValue can map a code to at most one constant.
     */
    private int value;

    ResponseCode(int value) {
        this.value = value;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code equals the
     * argument. Because Null itself holds 0, both a 0 and an unlisted code such as 404 come back
     * as Null.
     */
    public static ResponseCode valueOfValue(int value) {
        for (ResponseCode type : values()) {
            if (Objects.equals(type.value, value)) {
                return type;
            }
        }
        return Null;
    }

    public int getValue() {
        return value;
    }

    ResponseCode() {}
}
