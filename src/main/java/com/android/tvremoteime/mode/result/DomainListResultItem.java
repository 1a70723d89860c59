package com.android.tvremoteime.mode.result;

/**
 * One API address of the domain list.
 */
public class DomainListResultItem {
    private String url;

    public String getUrl() {
        return url;
    }
}
