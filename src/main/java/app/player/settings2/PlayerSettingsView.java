/*
 * Screen side of the player settings list: it renders the items and moves the highlight to a
 * position.
 */
package app.player.settings2;

import base.BaseView;

import com.android.tvremoteime.bean.PlayerSettingGlobalItem;

import java.util.ArrayList;

public interface PlayerSettingsView extends BaseView<PlayerSettingsPresenter> {

    void showSettings(ArrayList<PlayerSettingGlobalItem> settings);

    void updateSelection(int position);
}
