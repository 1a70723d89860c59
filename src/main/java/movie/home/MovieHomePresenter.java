/*
 * Operations the movie home screen calls on its presenter: loading categories, titles, page
 * selection and the selected category.
 */
package movie.home;

import base.BasePresenter;

import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;

public interface MovieHomePresenter extends BasePresenter {
    HomeMovieCategoryType getHomeType();

    void loadCategories();

    String getCategoryTitle(int index);

    void onPageSelected(int index);
}
