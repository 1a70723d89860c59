/*
 * Operations the introduction fragment forwards to its presenter: start, loading state, movie
 * detail, and category, type, sort and item selection changes. It also covers disposable cleanup,
 * item clicks, and grid layout queries for per-position offsets and spans.
 */
package app.moviedetail;

import android.graphics.Rect;

import com.android.tvremoteime.mode.MovieSelectionItem;
import com.android.tvremoteime.mode.MovieSelectionTypeItem;
import com.android.tvremoteime.mode.result.MovieDetail;

import java.util.List;

import base.BasePresenter;

public interface MovieDetailPresenter extends BasePresenter {

    void start();

    void setLoading(boolean loading);

    void setMovieDetail(final MovieDetail movieDetail);

    void onCategoryChanged(int position);
    void setSelectionTypes(List<MovieSelectionTypeItem> selectionTypes);
    void onTypeChanged(int position);
    void onSortChanged(int position);
    void setSelectionItems(List<MovieSelectionItem> items);
    void onSelectionChanged(int position);
    void setSelectedIndex(int index);

    void clearDisposables();

    void clearSectionDisposables();

    Rect getItemOffset(int position);

    void onItemClick(int position);

    /**
     * Span for a position within the fragment's six-column grid.
     */
    int getSpanSize5(int position);

}
