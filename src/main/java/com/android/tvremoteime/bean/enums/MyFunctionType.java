/*
 * Plain set of personal page functions, with no codes and no lookup.
 */
package com.android.tvremoteime.bean.enums;

public enum MyFunctionType {
    History,
    Collection,
    Cache,
    Feedback,
    Setting,
    CustomerService,
    ;
}
