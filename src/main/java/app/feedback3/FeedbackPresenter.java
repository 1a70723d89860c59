/*
 * Operations for loading feedback: first load, full refresh, and next-page paging.
 */
package app.feedback3;

import base.BasePresenter;

public interface FeedbackPresenter extends BasePresenter {

    void load();
    void refresh();
    void loadMore();

}
