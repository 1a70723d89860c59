// Stand-in for the LeLink cast SDK's IBrowseListener (com.hpplay.sdk.source.browse.api): result 1 = devices found, -1 = not authorised.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(int resultCode, List<LelinkServiceInfo> infos);
}
