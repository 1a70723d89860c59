package com.android.tvremoteime.bean;

import java.util.Map;

/**
 * Player parameters of one resource type: the HTTP headers its streams are requested with.
 */
public class PlayerParameter {
    private Map<String, String> headers;

    public Map<String, String> getHeaders() {
        return headers;
    }
}
