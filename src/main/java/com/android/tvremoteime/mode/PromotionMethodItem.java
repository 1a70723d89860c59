/*
 * Wraps a PromotionMethodType; the weixinqun initializer is always overwritten by the constructor
 * argument.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.enums.PromotionMethodType;

public class PromotionMethodItem {
    private PromotionMethodType type = PromotionMethodType.weixinqun;

    public PromotionMethodItem(PromotionMethodType type) {
        this.type = type;
    }

    public PromotionMethodType getType() {
        return type;
    }

    public void setType(PromotionMethodType type) {
        this.type = type;
    }
}
