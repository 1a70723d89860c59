/*
 * Supplies episode items, type tabs and the grid span count, and receives the user's choice of a
 * type tab or an episode as list indices.
 */
package app.listener;

import com.android.tvremoteime.mode.MovieSelectionItem;
import com.android.tvremoteime.mode.MovieSelectionTypeItem;

import java.util.List;

public interface MovieSelectionProvider {
    List<MovieSelectionItem> getSelectionItems();

    /**
     * Index into getSelectionTypeItems(); selectEpisode takes an index into getSelectionItems().
     */
    void selectType(int index);

    int getSpanCount();

    List<MovieSelectionTypeItem> getSelectionTypeItems();

    void selectEpisode(int index);
}
