package app.aboutus;

import b2.BasePresenter;

/**
 * Adds nothing to BasePresenter, which declares the lifecycle hooks the implementation overrides.
 */
public interface AboutUsPresenter extends BasePresenter {
}
