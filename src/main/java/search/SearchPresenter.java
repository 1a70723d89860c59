package search;

import base.BasePresenter;

/**
 * Calls made on SearchPresenterImpl by the collection search screen.
 */
public interface SearchPresenter extends BasePresenter {

    void searchCollection(String type, String keyword, int pageIndex, int pageSize);
}
