// Stand-in for the LeLink cast SDK's BrowserConfigBean (com.hpplay.sdk.source.bean): which discovery methods a browse uses.
package com.hpplay.sdk.source.bean;

public class BrowserConfigBean {
    public boolean useLelink;
    public boolean useDlna;
    public boolean useBLE;
    public boolean useSonic;
}
