/*
 * Callbacks RegisterPresenterImpl sends with the registration URL, the loaded or saved debug
 * config, and countdown progress and completion.
 */
package app.register;

import base.BaseView;

import java.util.HashMap;

public interface RegisterView extends BaseView<RegisterPresenter> {

    void onRegistered(String url);

    void onConfigLoaded(HashMap<String, String> config);

    void onConfigSaved();

    void showCountdown(int left);

    void onCountdownFinished();
}
