/*
 * Declares the presenter contract for the movie filter screen: choosing a category, paging, option
 * selection, item clicks, and per-position grid decoration and span queries.
 */
package moviefilter;

import android.graphics.Rect;

import base.BasePresenter;

import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;

public interface MovieFilterPresenter extends BasePresenter {

    void setCategory(HomeMovieCategoryType movieCategoryType);

    void onItemClick(int position);

    void reload();

    void loadMore();

    void onOptionSelected(int position, int parentPosition, int childPosition);

    Rect getItemDecoration(int position);

    int getSpanSize2(int position);
}
