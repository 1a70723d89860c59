/*
 * Presenter contract for the page screen that adds nothing to BasePresenter.
 */
package app.mvp;

import base.BasePresenter;

public interface PagePresenter extends BasePresenter {
}
