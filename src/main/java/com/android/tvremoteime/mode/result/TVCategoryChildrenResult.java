package com.android.tvremoteime.mode.result;

import com.google.gson.annotations.SerializedName;

/**
 * Each field's SerializedName string repeats the field name. Renaming a field in Java does not change that
 * string, so the two can drift apart. level and sort read 0 until set.
 */
public class TVCategoryChildrenResult
{
    public String getIcon()
    {
        return icon;
    }

    public int getLevel()
    {
        return level;
    }

    public String getName()
    {
        return name;
    }

    public int getSort()
    {
        return sort;
    }

    public String getSource()
    {
        return source;
    }

    /**
     * stationNumber is a String, so leading zeros or non-digit text are kept exactly as given.
     */
    public String getStationNumber()
    {
        return stationNumber;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSort(int sort)
    {
        this.sort = sort;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public void setStationNumber(String stationNumber)
    {
        this.stationNumber = stationNumber;
    }

    @SerializedName("icon")
    private String icon;
    @SerializedName("level")
    private int level;
    @SerializedName("name")
    private String name;
    @SerializedName("sort")
    private int sort;
    @SerializedName("source")
    private String source;
    @SerializedName("stationNumber")
    private String stationNumber;
}
