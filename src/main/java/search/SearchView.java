package search;

import base.BaseView;

import com.android.tvremoteime.mode.result.CollectionInfo;

import java.util.List;

/**
 * Implemented by the collection search screen, which SearchPresenterImpl registers itself on.
 */
public interface SearchView extends BaseView<SearchPresenter> {
    /**
     * Page 1 replaces the list; a later page is appended to it.
     */
    void showCollections(int pageIndex, List<CollectionInfo> collections);
}
