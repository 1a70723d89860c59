/*
 * View side of the page screen, where the presenter calls reloadData on every resume.
 */
package app.mvp;

import base.BaseView;

public interface PageView extends BaseView<PagePresenter> {

    void reloadData();
}
