/*
 * View of the tabbed play-history page: it receives the tab fragments from its presenter and
 * passes back-press, release, multi-select and cancel calls to a given fragment.
 */
package app.history;

import androidx.fragment.app.Fragment;

import base.BaseView;

import java.util.List;

public interface PlayHistoryView extends BaseView<PlayHistoryPresenter> {

    void onFragmentsLoaded(List<Fragment> fragments);

    boolean handleFragmentBackPress(Fragment fragment);

    void releaseFragmentPresenter(Fragment fragment);

    void startFragmentMultiSelect(Fragment fragment);

    void cancelFragmentSelection(Fragment fragment);
}
