/*
 * Callbacks the sport detail presenter uses to push its page fragments and page types into the
 * view, and to announce a page appended at the end.
 */
package app.sportdetail;

import androidx.fragment.app.Fragment;

import com.android.tvremoteime.bean.enums.SportDetailViewPageType;

import java.util.List;

import base.BaseView;

public interface SportDetailView extends BaseView<SportDetailPresenter> {
    void setFragments(List<Fragment> pageFragments);

    void notifyPageInserted(int i);

    void setPageTypes(List<SportDetailViewPageType> pageTypes);

    void notifyNavigatorChanged();
}
