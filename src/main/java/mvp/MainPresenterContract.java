package mvp;

import base.BasePresenter;

/**
 * Drives the main screen: routing set-up and the last-play banner.
 */
public interface MainPresenterContract extends BasePresenter {

    /**
     * The start-up dialogs (update, notice, interstitial ads) are all closed.
     */
    void onAdDialogHidden();
}
