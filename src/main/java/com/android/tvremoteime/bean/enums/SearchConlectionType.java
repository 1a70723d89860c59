/*
 * Two search categories, each with a string code and a Chinese display label; lookup uses only the
 * code.
 */
package com.android.tvremoteime.bean.enums;

import java.util.Objects;

public enum SearchConlectionType {

    IpTv("IpTv", "频道"),
    Movie("Movie", "影视");

    private String code;
    private String desc;

    SearchConlectionType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Matches the code exactly via Objects.equals and never looks at the label, so null, a label
     * such as "影视" or an unknown code all fall back to IpTv.
     */
    public static SearchConlectionType valueOfValue(String code) {
        for (SearchConlectionType type : values()) {
            if (Objects.equals(type.code, code)) {
                return type;
            }
        }
        return IpTv;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
