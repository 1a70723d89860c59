/*
 * Read-only holder of one channel search hit: there are no setters, so the four values come from
 * the parsed response and the getters only hand them back.
 */
package com.android.tvremoteime.mode.result;

/**
 * One live TV channel found by the channel search.
 */
public class ChannelListLevel2Result {
    private String stationNumber;
    private String name;
    private String icon;
    private int level;

    public String getStationNumber() {
        return stationNumber;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getLevel() {
        return level;
    }
}
