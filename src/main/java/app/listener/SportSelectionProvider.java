package app.listener;

import com.android.tvremoteime.mode.SportSelectionItem;
import com.android.tvremoteime.mode.SportSelectionTypeItem;

import java.util.List;

/**
 * Exposes sport items, types, the current index and whether selection is enabled.
 */
public interface SportSelectionProvider {
    void setSelectionIndex(int position);

    int getSelectionIndex();

    boolean isSelectable();

    List<SportSelectionItem> getSportItems();

    List<SportSelectionTypeItem> getSportTypeItems();

    void setSportTypeIndex(int position);
}
