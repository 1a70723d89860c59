/*
 * Pairs a source address with the time its parsing started; both are set only through the setters,
 * so parseStartTime stays 0 until setParseStartTime is called.
 */
package com.android.tvremoteime.bean;

public class ResourceAddressParse { //片源地址实体
    private String address; //片源地址
    private long parseStartTime; //片源地址开始解析时间

    public String getAddress() {
        return address;
    }

    public long getParseStartTime() {
        return parseStartTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setParseStartTime(long parseStartTime) {
        this.parseStartTime = parseStartTime;
    }
}
