/*
 * Actions the register screen triggers: register a code, start loading config and the countdown,
 * save a server URL override, and stop the countdown.
 */
package app.register;

import base.BasePresenter;

public interface RegisterPresenter extends BasePresenter {

    void register(String code, boolean biz);

    void start();

    void saveServerUrl(boolean enabled, String url);

    void cancelCountdown();
}
