/*
 * Callbacks through which the collection presenter hands its fragments to the screen and asks it
 * to select, show, hide or handle back.
 */
package collection.ui;

import androidx.fragment.app.Fragment;

import base.BaseView;

import java.util.List;

public interface CollectionView extends BaseView<CollectionPresenter> {
    boolean handleBackPressed(Fragment fragment);

    void onFragmentSelected(Fragment fragment);

    void setFragments(List<Fragment> list);

    void onFragmentShown(Fragment fragment);

    void onFragmentHidden(Fragment fragment);
}
