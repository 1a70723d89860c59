/*
 * Controller contract for collection search: runs searches, parses the collection type from a
 * string, and holds the current view type, plus lifecycle hooks.
 */
package app.collection.search;

import com.android.tvremoteime.bean.enums.CollectionType;
import com.android.tvremoteime.bean.enums.MyCollectionSearchActivityViewType;

import base.BasePresenter;

public interface CollectionSearchView extends BasePresenter {


    public void search(String keyword);

    void setCollectionType(String collectionType);

    CollectionType getCollectionType();

    void setViewType(MyCollectionSearchActivityViewType viewType);
}
