/*
 * Declares what the movie filter presenter needs from its screen: opening a movie, refreshing one
 * option chip, showing paged results with an optional diff, showing errors, and grid measurements
 * used to size items.
 */
package moviefilter;

import androidx.recyclerview.widget.DiffUtil;

import base.BaseView;

import com.android.tvremoteime.mode.MovieFilterItem;

import java.util.List;

public interface MovieFilterView extends BaseView<MovieFilterPresenter> {
    void openMovie(String movieId);

    void updateOption(int adapterPosition, Object payload);
    void setHasMore(boolean isHaveMore);

    void showError();

    void showMovies(List<MovieFilterItem> movies, DiffUtil.DiffResult spanLookup);

    float getSpacing();

    int getItemMarginTop();

    int getSpanWidth(int spanCount);

    float getItemMargin();
}
