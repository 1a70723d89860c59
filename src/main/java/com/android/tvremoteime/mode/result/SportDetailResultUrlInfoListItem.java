package com.android.tvremoteime.mode.result;

import y9.c_2;

/**
 * Holds a selectName and url pair. Both start null, and the setters store any value, including
 * null.
 */
public class SportDetailResultUrlInfoListItem
{
    public String getSelectName()
    {
        return selectName;
    }

    public String getUrl()
    {
        return url;
    }

    public void setSelectName(String selectName)
    {
        this.selectName = selectName;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    @c_2("selectName")
    private String selectName;
    @c_2("url")
    private String url;
}
