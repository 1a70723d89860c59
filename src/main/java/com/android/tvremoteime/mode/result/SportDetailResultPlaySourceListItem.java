/*
 * Holds one named play source inside a schedule source's playSourceList, as parsed by Gson. It
 * carries a list of plain URL strings and a list of SportDetailResultUrlInfoListItem entries. The
 * getters return the lists Gson built, so editing them changes this item, and absent keys leave
 * the lists null.
 */
package com.android.tvremoteime.mode.result;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SportDetailResultPlaySourceListItem {
    @SerializedName(value = "urls")
    private List<String> urls;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "urlInfoList")
    private List<SportDetailResultUrlInfoListItem> urlInfoList;

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SportDetailResultUrlInfoListItem> getUrlInfoList() {
        return urlInfoList;
    }

    public void setUrlInfoList(List<SportDetailResultUrlInfoListItem> urlInfoList) {
        this.urlInfoList = urlInfoList;
    }
}
