/*
 * Callback side of collection search: receives view type changes and runs searches on request.
 */
package app.collection.search;

import base.BaseView;

import com.android.tvremoteime.bean.enums.MyCollectionSearchActivityViewType;

public interface CollectionSearchPresenter extends BaseView<CollectionSearchView> {

    void setViewType(MyCollectionSearchActivityViewType viewType);

    public void onSearch(String keyword);
}
