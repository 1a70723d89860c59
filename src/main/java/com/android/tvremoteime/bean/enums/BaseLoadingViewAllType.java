package com.android.tvremoteime.bean.enums;

/**
 * Has no value field, so ordinal() is the only number these states carry.
 */
public enum BaseLoadingViewAllType {
    Loading, //加载中
    Error, //出错
    Success, //成功
    Empty, //空数据
    WhiteView //白色view
}
