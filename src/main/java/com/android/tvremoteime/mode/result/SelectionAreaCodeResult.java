package com.android.tvremoteime.mode.result;

import y9.c_2;

/**
 * Read-only entry with no setters. areanum and fee are ints and stay 0 if never filled.
 */
public class SelectionAreaCodeResult {
    @c_2(value = "areanum")
    private int areanum;
    @c_2(value = "cname")
    private String cname;
    @c_2(value = "ename")
    private String ename;
    @c_2(value = "fee")
    private int fee;

    public int getAreanum() {
        return areanum;
    }

    public String getCname() {
        return cname;
    }

    public String getEname() {
        return ename;
    }

    public int getFee() {
        return fee;
    }
}
