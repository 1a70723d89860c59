package com.android.tvremoteime.mode.result;

import java.util.List;

/**
 * Answer of the domain check: the API addresses the app may use.
 */
public class DomainListResult {
    private List<DomainListResultItem> apiUrlList;

    public List<DomainListResultItem> getApiUrlList() {
        return apiUrlList;
    }
}
