/*
 * Presenter contract for the about-us screen; it adds nothing to BasePresenter.
 */
package app.aboutus;

import base.BasePresenter;

public interface AboutUsPresenter extends BasePresenter {
}
