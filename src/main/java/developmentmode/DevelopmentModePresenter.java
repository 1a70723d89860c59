package developmentmode;

import base.BasePresenter;

/**
 * Keeps the "custom configuration" setting that makes the start open the edit-config screen.
 */
public interface DevelopmentModePresenter extends BasePresenter {

    void setConfigEnabled(boolean enabled);
}
