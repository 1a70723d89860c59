package app.home.sport;

import base.BasePresenter;

import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;

/**
 * Contract for the sport tab's presenter. The pager index passed to getTitle and onPageSelected
 * matches the order of loaded categories.
 */
public interface SportPresenter extends BasePresenter{
    /**
     * Builds the category tabs and pages, then hands both to the view.
     */
    void loadCategories();

    // Get the title at the specified position
    String getTitle(int position);

    // Page selected callback
    void onPageSelected(int position);

    // Scroll the view back to the current position
    void scrollToCurrent();

    // Get the currently selected category
    HomeMovieCategoryType getCategory();
}
