/*
 * Purposes for sending a phone verification code, each carried as a string equal to the constant's
 * name.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum SendPhoneCodeType {

    /**
     * 登录
     */
    AutoLogin("AutoLogin"),
    /**
     * 忘记密码
     */
    RecoverPwd("RecoverPwd"),
    /**
     * 绑定手机号
     */
    BindingPhone("BindingPhone");

    private final String value;

    SendPhoneCodeType(String value) {
        this.value = value;
    }

    /**
     * Returns the constant whose string equals the argument exactly. Null or unknown text defaults
     * to AutoLogin, so a mistyped purpose silently yields AutoLogin.
     */
    public static SendPhoneCodeType valueOfValue(String value) {
        for (SendPhoneCodeType type : values()) {
            if (Objects.equals(type.value, value)) {
                return type;
            }
        }
        return AutoLogin;
    }

    public String getValue() {
        return value;
    }
}
