/*
 * Where tournament content plays, with Chinese labels. The constants Local and Web carry the keys
 * "Inside" and "Outside", the same strings SportPlayType uses.
 */
package com.android.tvremoteime.bean.enums;

import app.util.StringUtils;

/**
 * 世界杯内容播放方式：站内／站外
 */
public enum WorldCupPlayType {
    Local("Inside", "站内"),
    Web("Outside", "站外");

    private final String value;
    private final String description;

    WorldCupPlayType(String value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Accepts either the key or the label, both compared through StringUtils.equalsString, so
     * "Outside" and "站外" both give Web. The constant name "Web" matches neither, so it falls back
     * to Local.
     */
    public static WorldCupPlayType valueOfValueOrDescription(String value) {
        for (WorldCupPlayType worldCupPlayType : values()) {
            if (StringUtils.equalsString(worldCupPlayType.value, value)
                    || StringUtils.equalsString(worldCupPlayType.description, value)) {
                return worldCupPlayType;
            }
        }
        return Local;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }
}
