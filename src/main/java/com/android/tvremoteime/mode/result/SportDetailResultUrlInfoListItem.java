/*
 * Gson-mapped pair of a selectName string and a url; the SerializedName strings fix the JSON keys,
 * so renaming either Java field leaves its key unchanged.
 */
package com.android.tvremoteime.mode.result;

import com.google.gson.annotations.SerializedName;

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

    @SerializedName("selectName")
    private String selectName;
    @SerializedName("url")
    private String url;
}
