package com.android.tvremoteime.mode.result;

import java.util.List;

import y9.c_2;

/**
 * One named play source with both a plain url list and a urlInfoList. The two lists are
 * independent, and either may be null.
 */
public class SportDetailResultPlaySourceListItem {
    @c_2(value = "urls")
    private List<String> urls;
    @c_2(value = "name")
    private String name;
    @c_2(value = "urlInfoList")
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
