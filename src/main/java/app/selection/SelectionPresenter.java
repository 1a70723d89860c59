/*
 * Contract for the selection panel's presenter: bind a provider, refresh lists, forward picks,
 * release pending work.
 */
package app.selection;

import base.BasePresenter;

import app.listener.MovieSelectionProvider;

public interface SelectionPresenter extends BasePresenter {
    void bindData(MovieSelectionProvider data);

    void refresh(boolean showLoading);


    void selectType(int i);

    void selectEpisode(int i);

    void release();
}
