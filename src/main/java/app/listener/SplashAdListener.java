/*
 * Reports a loaded splash ad item and the moment the splash ad closes.
 */
package app.listener;

import com.android.tvremoteime.mode.result.SplashAdItemResult;

public interface SplashAdListener {
    void onSplashAdLoaded(SplashAdItemResult item);

    void onSplashAdClosed();
}
