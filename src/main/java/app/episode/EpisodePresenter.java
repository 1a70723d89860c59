/*
 * Presenter contract for an episode picker: supply items, load them, choose by index, cancel
 * pending work.
 */
package app.episode;

import base.BasePresenter;

import app.listener.ChannelSelectionProvider;

public interface EpisodePresenter extends BasePresenter {
    void setDataSource(ChannelSelectionProvider dataSource);

    void selectEpisode(int idx);

    void cancelPending();

    void loadEpisodes(boolean force);
}
