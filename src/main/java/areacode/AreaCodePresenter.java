package areacode;

import base.BasePresenter;

/**
 * Presenter of the area-code picker. Positions are indexes into the list last shown.
 */
public interface AreaCodePresenter extends BasePresenter {

    void setHaveNotPhone(boolean haveNotPhone);

    void setSearchVisible(boolean visible);

    boolean isSearchVisible();

    String getGroupName(int position);

    Integer getPositionForLetter(String letter);

    void onAreaCodeClick(int position);

    void onSearchResultClick(int position);

    void search(String keyword);
}
