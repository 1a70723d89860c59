/*
 * Holds the player settings list and filters selection requests before they reach the view.
 * setSettings keeps the caller's list and shows it. onSettingSelected ignores invalid positions
 * and items that are already selected, and sends any other position to the view.
 */
package app.player.settings2;

import app.prefs.AppPreferences;
import api.ApiService;
import io.reactivex.disposables.CompositeDisposable;
import app.util.StringUtils;

import com.android.tvremoteime.bean.PlayerSettingGlobalItem;

import java.util.ArrayList;

public class PlayerSettingsPresenterImpl implements PlayerSettingsPresenter {

    private final ApiService repository;
    private PlayerSettingsView view;
    private CompositeDisposable pauseDisposables = new CompositeDisposable();
    private CompositeDisposable destroyDisposables = new CompositeDisposable();
    private AppPreferences mapper;

    /**
     * Replaced, not copied, by setSettings, so later changes the caller makes to that list are
     * seen here.
     */
    private ArrayList<PlayerSettingGlobalItem> settings = new ArrayList<>();

    public PlayerSettingsPresenterImpl(
            PlayerSettingsView view,
            ApiService repository,
            AppPreferences mapper) {
        this.view = view;
        this.repository = repository;
        this.mapper = mapper;
        view.setPresenter(this);
    }

    @Override
    public void pause() {
        pauseDisposables.clear();
    }

    @Override
    public void destroy() {
        destroyDisposables.clear();
    }

    @Override
    public void resume() {
    }

    @Override
    public void onSettingSelected(int position){
        // Rejects positions that are out of range for the current list before get can throw.
        if(!StringUtils.isValidIndex(position, settings)){
            return;
        }
        // The item has already been highlighted
        if(settings.get(position).isSelected()){
            return;
        }

        // The presenter never changes the items' selected flags itself; it only tells the view.
        view.updateSelection(position);
    }

    @Override
    public void setSettings(ArrayList<PlayerSettingGlobalItem> settings){
        this.settings = settings;
        view.showSettings(settings);
    }
}
