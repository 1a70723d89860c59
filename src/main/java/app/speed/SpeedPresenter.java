/*
 * Presenter contract for the speed list: set the data source, load and select items, and cancel
 * pending work.
 */
package app.speed;

import base.BasePresenter;
import app.listener.MovieSpeedProvider;

public interface SpeedPresenter extends BasePresenter {
    void setModel(MovieSpeedProvider movieSpeedProvider);

    void selectItem(int i);

    void cancelPending();
    void loadItems(boolean show);
}
