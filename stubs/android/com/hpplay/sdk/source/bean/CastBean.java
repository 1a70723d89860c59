// Stand-in for the LeLink cast SDK's CastBean (com.hpplay.sdk.source.bean): identifies one cast session in the player events.
package com.hpplay.sdk.source.bean;

public class CastBean {
    public final String url;

    public CastBean(String url) {
        this.url = url;
    }
}
