/*
 * Presenter contract for a player settings list: the caller hands in the items, and selections are
 * forwarded here.
 */
package app.player.settings2;

import base.BasePresenter;

import com.android.tvremoteime.bean.PlayerSettingGlobalItem;

import java.util.ArrayList;

public interface PlayerSettingsPresenter extends BasePresenter{

    // Set settings
    void setSettings(ArrayList<PlayerSettingGlobalItem> settings);
    void onSettingSelected(int position);
}
