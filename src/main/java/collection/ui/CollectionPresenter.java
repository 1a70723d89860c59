/*
 * Tab operations the collection screen calls on its presenter: building tabs, titles, selection,
 * showing or hiding the current page, and back handling.
 */
package collection.ui;

import base.BasePresenter;

import com.android.tvremoteime.bean.enums.CollectionType;

import java.util.List;

public interface CollectionPresenter extends BasePresenter {
    CollectionType getCollectionType();

    void loadTabs();

    void showCurrentFragment();

    String getTabTitle(int index);

    void onPageSelected(int index);

    void hideCurrentFragment();

    List<CollectionType> getTabTypes();

    boolean onBackPressed();
}
