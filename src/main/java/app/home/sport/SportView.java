/*
 * Callbacks the sport presenter uses to drive its screen: page scrolling, filter button
 * visibility, and the page and title lists.
 */
package app.home.sport;

import androidx.fragment.app.Fragment;

import base.BaseView;

import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;

import java.util.List;

public interface SportView extends BaseView<SportPresenter> {

    void scrollTo(int position);
    void setFilterVisible(boolean visible);
    void setFragments(List<Fragment> fragments);
    void setCategories(List<HomeMovieCategoryType> categories);
}
