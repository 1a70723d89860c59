package search;

import base.BaseView;

/**
 * Implemented by the collection search screen, which SearchPresenterImpl registers itself on.
 */
public interface SearchView extends BaseView<SearchPresenter> {
}
