/*
 * Operations the presenter calls on the panel: show types and items, set the grid's column count,
 * scroll to an item, and hide.
 */
package app.sport;

import com.android.tvremoteime.mode.SportSelectionItem;
import com.android.tvremoteime.mode.SportSelectionTypeItem;

import java.util.List;

import base.BaseView;

public interface SportSelectionView extends BaseView<SportSelectionPresenter> {
    void showTypes(List<SportSelectionTypeItem> types);
    void scrollToItem(int index);
    void setSpanCount(int index);
    void showItems(List<SportSelectionItem> items);
    void hidePanel();
}
