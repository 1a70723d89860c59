// Stand-in for the LeLink cast SDK's IBindSdkListener (com.hpplay.sdk.source.api).
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean isBind);
}
