package app.mvp;

import app.base.BasePresenter;

/**
 * Marker type; all behaviour comes from BasePresenter.
 */
public interface PagePresenter extends BasePresenter {
}
