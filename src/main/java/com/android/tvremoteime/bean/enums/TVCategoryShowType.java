package com.android.tvremoteime.bean.enums;

/**
 * TV分类展示(管理的类型)
 */
public enum TVCategoryShowType {
    /**
     * There is no code field, so name() and ordinal() are the only identities. Renaming or
     * reordering changes them.
     */
    Category,   //分类
    Collection, //收藏
    WebControl	//网页控制
}
