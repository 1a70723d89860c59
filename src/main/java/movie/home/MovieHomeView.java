/*
 * Callbacks the movie home presenter uses to fill the pager and title strip and to show or hide
 * the filter button.
 */
package movie.home;

import androidx.fragment.app.Fragment;

import base.BaseView;

import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;

import java.util.List;

public interface MovieHomeView extends BaseView<MovieHomePresenter> {
    void setFilterVisible(boolean visible);
    void setFragments(List<Fragment> fragments);
    void setCategories(List<HomeMovieCategoryType> categories);
}
