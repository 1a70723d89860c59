package com.android.tvremoteime.mode.result;

/**
 * About-us information: the website and the business contact.
 */
public class AboutUsResult {
    private String website;
    private String contact;

    public String getWebsite() {
        return website;
    }

    public String getContact() {
        return contact;
    }
}
