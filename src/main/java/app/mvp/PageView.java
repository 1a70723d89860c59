package app.mvp;

import app.base.BaseView;

public interface PageView extends BaseView<PagePresenter> {

    /**
     * The presenter calls this on every resume, including the first.
     */
    void reloadData();
}
