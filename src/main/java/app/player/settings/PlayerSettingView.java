/*
 * Declares what PlayerSettingViewImpl provides: init loads four lists, selectItem picks one entry
 * by index, and each show call sends one list out.
 */
package app.player.settings;

import base.BasePresenter;

import com.android.tvremoteime.bean.enums.PlayerSettingListType;

public interface PlayerSettingView extends BasePresenter {
    void init();

    void selectItem(int index, PlayerSettingListType type);

    void showMovieEngineItems();

    void showMovieDecodeItems();

    void showTvEngineItems();

    void showTvDecodeItems();
}
