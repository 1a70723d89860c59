package developmentmode;

import base.BaseView;

/**
 * The development-mode screen: one switch for the custom configuration.
 */
public interface DevelopmentModeView extends BaseView<DevelopmentModePresenter> {

    void setSwitchChecked(boolean checked);
}
