// Stand-in for the LeLink cast SDK's IRelevantInfoListener (com.hpplay.sdk.source.api): messages passed through from the TV.
package com.hpplay.sdk.source.api;

public interface IRelevantInfoListener {
    void onReverseInfoResult(int option, String result);

    void onSendRelevantInfoResult(int option, String result);
}
