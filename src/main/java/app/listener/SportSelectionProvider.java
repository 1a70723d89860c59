package app.listener;

import com.android.tvremoteime.mode.SportSelectionItem;
import com.android.tvremoteime.mode.SportSelectionTypeItem;

import java.util.List;

/**
 * Exposes sport items and types, selects a type or item, and answers the grid span count and
 * whether the type list is hidden.
 */
public interface SportSelectionProvider {
    void selectSportType(int position);

    int getSpanCount();

    boolean isTypeListHidden();

    List<SportSelectionItem> getSportItems();

    List<SportSelectionTypeItem> getSportTypeItems();

    void selectSportItem(int position);
}
