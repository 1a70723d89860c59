/*
 * Three channel management kinds in a plain enum without codes, identified only by name and
 * ordinal.
 */
package com.android.tvremoteime.bean.enums;

/**
 * TV频道展示(管理的类型)
 */
public enum TVChannelShowType {
    Channel,
    LiveSource,
    DemandSource
}
