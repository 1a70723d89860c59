/*
 * Calls the presenter makes on the selection panel: hide it, set the episode grid's columns, fill
 * the type and episode lists, scroll to an episode.
 */
package app.selection;

import base.BaseView;

import com.android.tvremoteime.mode.MovieSelectionItem;
import com.android.tvremoteime.mode.MovieSelectionTypeItem;

import java.util.List;

public interface SelectionView extends BaseView<SelectionPresenter> {

    void hide();

    void scrollToEpisode(int position);

    void setSpanCount(int position);

    void showTypes(List<MovieSelectionTypeItem> data);

    void showEpisodes(List<MovieSelectionItem> items);
}
