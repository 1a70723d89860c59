package collectionsearch;

import com.android.tvremoteime.bean.enums.MyCollectionSearchActivityViewType;

import base.BasePresenter;

/**
 * Implemented by CollectionSearchPresenterImpl, which takes the BasePresenter lifecycle calls and
 * the search actions.
 */
public interface CollectionSearchView extends BasePresenter {

    /**
     * Search keyword
     * @param keyword
     */
    void onSearchKeyword(String keyword);

    /**
     * Set view type
     * @param viewType
     */
    void setViewType(MyCollectionSearchActivityViewType viewType);
}
