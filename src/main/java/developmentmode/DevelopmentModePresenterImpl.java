/*
 * Connects the development-mode view to AppPreferences. The constructor attaches itself to the
 * view, setConfigEnabled writes the switch value, and onViewResumed reads the stored value back
 * into the switch.
 */
package developmentmode;

import api.ApiService;
import app.prefs.AppPreferences;

/**
 * Saves the switch to the debug preferences and shows the saved value whenever the screen resumes.
 */
public class DevelopmentModePresenterImpl implements DevelopmentModePresenter {

    private DevelopmentModeView view;
    private final ApiService apiService;
    private AppPreferences storage;

    public DevelopmentModePresenterImpl(DevelopmentModeView view,
                                        ApiService apiService,
                                        AppPreferences storage) {
        this.view = view;
        this.apiService = apiService;
        this.storage = storage;
        // Runs last, after all fields are set, so the view can call into the presenter right away.
        this.view.setPresenter(this);
    }

    @Override
    public void setConfigEnabled(boolean enabled) {
        storage.saveDebugConfigEnable(enabled);
    }

    @Override
    public void onViewResumed() {
        view.setSwitchChecked(storage.isDebugConfigEnabled());
    }
}
