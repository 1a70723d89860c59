/*
 * Holds one playable line: a label, a source address, a second address that starts as a copy of
 * it, and per-line flags for selection, timeout and ad playback. Implementing Serializable lets an
 * instance go through Java serialization, and since no field is transient, every field here is
 * written along with it.
 */
package com.android.tvremoteime.mode.result;

import java.io.Serializable;

public class TVDetailResource implements Serializable
{
    private String name;
    private String address;
    private String parseAddress;

    private boolean isSelect = false;

    private long timeOut;

    private boolean isPlayAdSuccess = false;

    /**
     * Starts at -1 rather than 0, so an unset countdown differs from one of zero seconds.
     */
    private int adCountDownSeconds = -1;

    private boolean isShowNotWifiTips = false;

    public TVDetailResource(int index, String address)
    {
        // The index is appended to the fixed prefix without any check, so index 2 yields the
        // prefix followed by 2, and 0 or negative values pass through as well.
        this.name = "线路" + index;
        this.address = address;
        // parseAddress starts equal to address; setParseAddress later replaces only parseAddress
        // and leaves address as it was.
        this.parseAddress = address;
    }

    public TVDetailResource()
    {
    }

    public boolean isSelect()
    {
        return isSelect;
    }

    public void setSelect(boolean select)
    {
        isSelect = select;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public long getTimeOut()
    {
        return timeOut;
    }

    public void setTimeOut(long timeOut)
    {
        this.timeOut = timeOut;
    }

    public boolean isPlayAdSuccess()
    {
        return isPlayAdSuccess;
    }

    public void setPlayAdSuccess(boolean playAdSuccess)
    {
        isPlayAdSuccess = playAdSuccess;
    }

    public String getParseAddress()
    {
        return parseAddress;
    }

    public void setParseAddress(String parseAddress)
    {
        this.parseAddress = parseAddress;
    }

    public int getAdCountDownSeconds()
    {
        return adCountDownSeconds;
    }

    public void setAdCountDownSeconds(int adCountDownSeconds)
    {
        this.adCountDownSeconds = adCountDownSeconds;
    }

    public boolean isShowNotWifiTips()
    {
        return isShowNotWifiTips;
    }

    public void setShowNotWifiTips(boolean showNotWifiTips)
    {
        isShowNotWifiTips = showNotWifiTips;
    }
}
