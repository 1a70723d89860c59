/*
 * Presentation logic behind the introduction grid: the fragment creates it and passes it lifecycle
 * calls, the host's setters and item clicks, and asks it during layout for each position's span
 * size and offset rect.
 */
package app.sport.intro;

import android.graphics.Rect;

import base.BasePresenter;

import com.android.tvremoteime.mode.SportDetail;
import com.android.tvremoteime.mode.SportSelectionItem;
import com.android.tvremoteime.mode.SportSelectionTypeItem;

import java.util.List;

public interface SportDetailPresenter extends BasePresenter {
    void init();

    void setLoading(boolean loading);

    void selectTab(int position);

    void showDetail(SportDetail detail);

    void showSelectionItems(List<SportSelectionItem> items);

    void setSelectedItem(int id);

    void setSelectedType(int id);

    int getSpanSize6(int size);

    void onItemClicked(int position);

    void showSelectionTypes(List<SportSelectionTypeItem> items);

    void selectSubTab(int position);

    void setPosition(int position);

    Rect getItemRect(int position);
}
