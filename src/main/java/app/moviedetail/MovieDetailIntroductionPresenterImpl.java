/*
 * Builds and maintains the flat list of rows for a movie detail introduction page and tells the
 * view which rows to redraw. start() installs seven full-width placeholder rows. setMovieDetail
 * then decides sport mode, fills the title and function rows, and asks the API for a "guess" list
 * whose entries are appended as image tiles, two or three per row. Each row's position is found
 * once by scanning for its view item type and then cached in an index field, so the update and
 * payload calls depend on the list built by start().
 */
package app.moviedetail;

import android.graphics.Rect;
import android.os.SystemClock;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.HomeDetailIntroductionViewItemType;
import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.MovieDetailIntroductionItem;
import com.android.tvremoteime.mode.MovieDetailIntroductionItemFunctionInfo;
import com.android.tvremoteime.mode.MovieDetailIntroductionItemMovieItem;
import com.android.tvremoteime.mode.MovieDetailIntroductionItemMovieTitle;
import com.android.tvremoteime.mode.MovieSelectionItem;
import com.android.tvremoteime.mode.MovieSelectionTypeItem;
import com.android.tvremoteime.mode.result.GuessWhatYouLike;
import com.android.tvremoteime.mode.result.MovieDetail;

import app.ui2.ScrollAndUpdatePayloadsAlt;

import app.prefs.AppPreferences;

import app.util.StringUtils;

import api.ApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MovieDetailIntroductionPresenterImpl implements MovieDetailPresenter {

    private MovieDetailIntroductionView view;
    private final ApiService repository;
    /**
     * Set by setMovieDetail. It picks two tiles per row instead of three, decides which argument
     * slot of the guess request carries the id, and is passed through to playMovie.
     */
    private boolean sportType;
    /**
     * Cleared by clearDisposables. Kept apart from sectionDisposables so the guess section can be
     * cancelled on its own.
     */
    private CompositeDisposable detailDisposables = new CompositeDisposable();
    private CompositeDisposable sectionDisposables = new CompositeDisposable();
    /**
     * Grid width in spans. Full-width rows take all 6; a tile takes 6 / tilesPerRow, so 3 spans in
     * sport mode and 2 otherwise.
     */
    private final static int MAX_SPAN_COUNT = 6;
    /**
     * -1 means no click has been accepted yet, which isDoubleClick treats as "not a double click".
     */
    private long lastClickTime = -1;
    /**
     * Backing list for the view; every cached position indexes into it. initItems replaces it, and
     * guess tiles are appended to its end.
     */
    private List<MovieDetailIntroductionItem> items = new ArrayList<>();
    /**
     * Both caches are keyed by span count, filled on first use and never cleared, so the first
     * width measured for a span count is reused for every later tile.
     */
    private HashMap<Integer, Integer> spanWidthCache = new HashMap<>();
    private HashMap<Integer, Integer> heightCache = new HashMap<>();
    /**
     * Each position stays -1 until the matching update method first finds its row. Until then, the
     * payload handlers that depend on it return without doing anything.
     */
    private int movieTitlePosition = -1;
    private int functionPosition = -1;
    private int selectionTypePosition = -1;
    private int selectionPosition = -1;
    private AppPreferences prefs;

    public MovieDetailIntroductionPresenterImpl(MovieDetailIntroductionView view, ApiService repository, AppPreferences prefs) {
        this.view = view;
        this.repository = repository;
        // Registers with the view before prefs is stored, so the view gets a presenter whose prefs
        // is still null during setPresenter.
        this.view.setPresenter(this);
        this.prefs = prefs;
    }

    /**
     * Runs inside map on the io scheduler. A result without success data becomes an empty list,
     * which onNext then ignores.
     */
    private List<MovieDetailIntroductionItem> mapGuessResult(BaseResult r) {
        return StringUtils.hasSuccessData(r) ? buildIntroItems((List<GuessWhatYouLike>) r.getData()) : new ArrayList<>();
    }

    /**
     * Turns each guess entry into one tile row item carrying its span size, size and horizontal
     * decoration. Example (not sport, spacing 20, margin 40): maxPerRow 3, columnStep 2. Entry 3
     * is in column 0, so it gets left 40, right 10. Entry 4 is a middle column and gets 10 and 10.
     * Entry 5 is the last column and gets 10 and 40.
     */
    private List<MovieDetailIntroductionItem> buildIntroItems(List<GuessWhatYouLike> rowGuess) {
        final List<MovieDetailIntroductionItem> childItems = new ArrayList<>();
        // A null list is treated like an empty one, so no tiles are produced.
        final List<GuessWhatYouLike> rowList = rowGuess == null ? new ArrayList<>() : rowGuess;

        final int maxPerRow;
        if (sportType) {
            maxPerRow = 2;
        } else {
            maxPerRow = 3;
        }
        // 6 / 2 = 3 spans per tile in sport mode, 6 / 3 = 2 otherwise, so a full row always fills
        // the grid exactly.
        final int columnStep = MAX_SPAN_COUNT / maxPerRow;
        final int itemSpaceHorizontal = (int) view.getItemSpacing();
        final int itemMarginLeftAndRight = (int) view.getItemMargin();
        view.getItemMarginTop();
        for (int i = 0; i < rowList.size(); i++) {
            GuessWhatYouLike from = rowList.get(i);
            MovieDetailIntroductionItem detailIntroductionItem = new MovieDetailIntroductionItem();
            MovieDetailIntroductionItemMovieItem child = new MovieDetailIntroductionItemMovieItem(from);
            child.setSportType(sportType);
            detailIntroductionItem.setChildMovieItem(child);

            int spanCount = columnStep;
            int itemDecorationLeft = itemSpaceHorizontal / 2;
            int itemDecorationRight = itemSpaceHorizontal / 2;
            HomeDetailIntroductionViewItemType itemType = HomeDetailIntroductionViewItemType.threeImage;
            if (sportType) {
                itemType = HomeDetailIntroductionViewItemType.twoImage;
            }

            // Outer columns use the page margin on their outer side, inner gaps use half the spacing
            int column = i % maxPerRow;
            if (column == 0) {
                itemDecorationLeft = itemMarginLeftAndRight;
            } else if (column == maxPerRow - 1) {
                itemDecorationRight = itemMarginLeftAndRight;
            }

            detailIntroductionItem.setSpanSize(spanCount);
            // Height is derived from the width just computed, so width must be set first.
            detailIntroductionItem.setItemWidth(calcItemWidth(spanCount));
            detailIntroductionItem.setItemHeight(calcItemHeight(detailIntroductionItem.getItemWidth(), spanCount));

            detailIntroductionItem.setViewItemType(itemType);
            // Only left and right offsets are set; tiles get no vertical decoration here.
            detailIntroductionItem.setItemDecorationOutRect(new Rect(itemDecorationLeft, 0, itemDecorationRight, 0));
            childItems.add(detailIntroductionItem);
        }
        return childItems;
    }

    private void trackDisposable(Disposable d) {
        sectionDisposables.add(d);
    }

    /**
     * Requests the guess list for the given detail. A null detail does nothing. The second
     * argument is always an empty string.
     */
    private void loadGuessSection(MovieDetail movieDetail) {
        if (movieDetail == null) return;

        // Sport entries pass their id as the third argument, other movies as the first
        String mId = "";
        String tId = "";
        if (sportType) {
            tId = movieDetail.getMovieId();
        } else {
            mId = movieDetail.getMovieId();
        }

        // The request and mapping run on the io scheduler; results are delivered on the main
        // thread, where items and the view are touched.
        repository.getGuessList(mId, "", tId)
                .subscribeOn(Schedulers.io())
                .map(r -> mapGuessResult(r))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MovieDetailIntroductionItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored in sectionDisposables, so clearSectionDisposables cancels this
                        // request.
                        trackDisposable(d);
                    }

                    @Override
                    public void onNext(List<MovieDetailIntroductionItem> introductionItems) {
                        if (StringUtils.isListEmpty(introductionItems)) return;
                        items.addAll(introductionItems);
                        // Tiles go after every existing row, so the insert starts at the old size.
                        // Example: 7 base rows plus 6 tiles gives size 13, start 7, count 6.
                        view.notifyItemsInserted(items.size() - introductionItems.size(), introductionItems.size());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are only printed; the list and view stay unchanged.
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Span count 3 (two columns) gives a wide tile at 0.57 × width, e.g. 400 → 228. Any other span
     * count gives a tall tile at 1.38 × width, e.g. 200 → 276. The cast truncates toward zero.
     */
    private int calcItemHeight(int itemWidth, int spanCount) {
        Integer itemHeight = heightCache.get(spanCount);
        if (itemHeight == null) {
            if (MAX_SPAN_COUNT / spanCount == 2)
                itemHeight = (int) (itemWidth * 0.57f);
            else
                itemHeight = (int) (itemWidth * 1.38f);
            heightCache.put(spanCount, itemHeight);
        }
        return itemHeight;
    }

    /**
     * Asks the view for the width of one column when the grid is split into 6 / spanCount columns,
     * e.g. span 2 → 3 columns.
     */
    private int calcItemWidth(int spanCount) {
        Integer itemWidth = spanWidthCache.get(spanCount);
        if (itemWidth == null) {
            itemWidth = view.getItemWidth(MAX_SPAN_COUNT / spanCount);
            spanWidthCache.put(spanCount, itemWidth);
        }
        return itemWidth;
    }

    /**
     * Replaces the list rather than clearing it, then shows it and stops the refresh indicator.
     * Cached positions are not reset; they stay correct only because the base order below never
     * changes.
     */
    private void initItems() {
        List<MovieDetailIntroductionItem> baseList = createBaseItems();
        items = baseList;
        view.showIntroductions(items, null);
        view.setRefreshing(false);
    }

    /**
     * Fixed order gives title 0, function 1, selection type 3 and selection 5. The headings sit at
     * 2, 4 and 6. Guess tiles are appended after the collection title at 6.
     */
    private List<MovieDetailIntroductionItem> createBaseItems() {
        List<MovieDetailIntroductionItem> list = new ArrayList<>();
        list.add(createMovieTitleItem());
        list.add(createFunctionItem());
        list.add(createSelectionTypeTitleItem());
        list.add(createSelectionTypeItem());
        list.add(createSelectionTitleItem());
        list.add(createSelectionItem());
        list.add(createCollectionTitleItem());
        return list;
    }

    /**
     * Each base row is created empty and full width. Its child data is attached later by the
     * matching update method.
     */
    private MovieDetailIntroductionItem createCollectionTitleItem() {
        MovieDetailIntroductionItem item = new MovieDetailIntroductionItem();
        item.setViewItemType(HomeDetailIntroductionViewItemType.collectionTitle);
        item.setSpanSize(MAX_SPAN_COUNT);
        return item;
    }

    private MovieDetailIntroductionItem createFunctionItem() {
        MovieDetailIntroductionItem item = new MovieDetailIntroductionItem();
        item.setViewItemType(HomeDetailIntroductionViewItemType.movieFunction);
        item.setSpanSize(MAX_SPAN_COUNT);
        return item;
    }

    private MovieDetailIntroductionItem createMovieTitleItem() {
        MovieDetailIntroductionItem item = new MovieDetailIntroductionItem();
        item.setViewItemType(HomeDetailIntroductionViewItemType.movieTitle);
        item.setSpanSize(MAX_SPAN_COUNT);
        return item;
    }

    private MovieDetailIntroductionItem createSelectionItem() {
        MovieDetailIntroductionItem item = new MovieDetailIntroductionItem();
        item.setViewItemType(HomeDetailIntroductionViewItemType.selection);
        item.setSpanSize(MAX_SPAN_COUNT);
        return item;
    }

    private MovieDetailIntroductionItem createSelectionTitleItem() {
        MovieDetailIntroductionItem item = new MovieDetailIntroductionItem();
        item.setViewItemType(HomeDetailIntroductionViewItemType.selectionTitle);
        item.setSpanSize(MAX_SPAN_COUNT);
        return item;
    }

    private MovieDetailIntroductionItem createSelectionTypeItem() {
        MovieDetailIntroductionItem item = new MovieDetailIntroductionItem();
        item.setViewItemType(HomeDetailIntroductionViewItemType.selectionType);
        item.setSpanSize(MAX_SPAN_COUNT);
        return item;
    }

    private MovieDetailIntroductionItem createSelectionTypeTitleItem() {
        MovieDetailIntroductionItem item = new MovieDetailIntroductionItem();
        item.setViewItemType(HomeDetailIntroductionViewItemType.selectionTypeTitle);
        item.setSpanSize(MAX_SPAN_COUNT);
        return item;
    }

    // Ignores clicks that follow the previous one within 500 ms
    private boolean isDoubleClick() {
        // Time is recorded only when a click is accepted, so rejected clicks do not extend the
        // window. Example: accepted at 1000, a click at 1400 is rejected, a click at 1600 is
        // accepted because 600 ≥ 500.
        if (lastClickTime > 0 && SystemClock.elapsedRealtime() - lastClickTime < 500L)
            return true;
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    @Override
    public void setLoading(boolean succeed) {
        // Does nothing until updateFunctionItem has located the function row and given it child
        // data.
        if (!StringUtils.isValidIndex(functionPosition, items)) return;
        MovieDetailIntroductionItemFunctionInfo childFunction = items.get(functionPosition).getChildFunction();
        if (childFunction == null) return;
        childFunction.setCollection(succeed);
        view.notifyItemChanged(functionPosition);
    }

    @Override
    public void clearDisposables() {
        detailDisposables.clear();
    }

    @Override
    public void setSelectedIndex(int i) {

    }

    /**
     * When the cached index is out of range, scans for the first movieFunction row and caches it.
     * Otherwise it checks the row at the cached index and gives up if the type differs, without
     * rescanning. detail must be non-null.
     */
    public void updateFunctionItem(MovieDetail detail) {
        MovieDetailIntroductionItem functionItem = null;
        if (!StringUtils.isValidIndex(functionPosition, items)) {

            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getViewItemType() == HomeDetailIntroductionViewItemType.movieFunction) {
                    functionItem = items.get(i);
                    functionPosition = i;
                    break;
                }
            }
        } else {
            functionItem = items.get(functionPosition);
            if (functionItem.getViewItemType() != HomeDetailIntroductionViewItemType.movieFunction)
                functionItem = null;
        }

        if (functionItem == null) return;

        MovieDetailIntroductionItemFunctionInfo childFunction = functionItem.getChildFunction();
        if (childFunction == null) {
            // The child is created lazily on the first update, so the base row can be shown before
            // any detail exists.
            childFunction = new MovieDetailIntroductionItemFunctionInfo();
            functionItem.setChildFunction(childFunction);
        }

        boolean isMovie = detail.isMovie();
        boolean resetEpisode = StringUtils.isEqualToOne(detail.getSerializeStatus());
        // The update-episode option needs all three: the user is logged in, the detail is not a
        // movie, and StringUtils.isEqualToOne is false for the serialize status.
        childFunction.setShowUpdateEpisode(UserManager.getInstance().isLoggedIn() && !isMovie && !resetEpisode);
        // Marked as collected whenever a collection id is present.
        childFunction.setCollection(!StringUtils.isEmptyText(detail.getCollectionId()));
        view.notifyItemChanged(functionPosition);
    }

    public void updateSelectionItem(List<MovieSelectionItem> selections) {
        MovieDetailIntroductionItem selectionItem = null;
        // Same lookup as updateFunctionItem, keyed on the selection row. The list is stored as
        // given, null included.
        if (!StringUtils.isValidIndex(selectionPosition, items)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getViewItemType() == HomeDetailIntroductionViewItemType.selection) {
                    selectionItem = items.get(i);
                    selectionPosition = i;
                    break;
                }
            }
        } else {
            selectionItem = items.get(selectionPosition);
            if (selectionItem.getViewItemType() != HomeDetailIntroductionViewItemType.selection)
                selectionItem = null;
        }

        if (selectionItem == null) return;
        selectionItem.setChildMovieSelectionList(selections);
        view.notifyItemChanged(selectionPosition);
    }

    public void updateSelectionTypeItem(List<MovieSelectionTypeItem> selectionTypeItems) {
        MovieDetailIntroductionItem selectionTypeItem = null;
        // Same lookup again for the selection type row, whose cached index onSortChanged and
        // onSelectionChanged also rely on.
        if (!StringUtils.isValidIndex(selectionTypePosition, items)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getViewItemType() == HomeDetailIntroductionViewItemType.selectionType) {
                    selectionTypeItem = items.get(i);
                    selectionTypePosition = i;
                    break;
                }
            }
        } else {
            selectionTypeItem = items.get(selectionTypePosition);
            if (selectionTypeItem.getViewItemType() != HomeDetailIntroductionViewItemType.selectionType)
                selectionTypeItem = null;
        }

        if (selectionTypeItem == null) return;
        selectionTypeItem.setChildMovieSelectionTypeList(selectionTypeItems);
        view.notifyItemChanged(selectionTypePosition);
    }

    /**
     * Same lookup for the title row. Only the name is copied from detail, which must be non-null.
     */
    public void updateMovieTitleItem(MovieDetail detail) {
        MovieDetailIntroductionItem titleItem = null;
        if (!StringUtils.isValidIndex(movieTitlePosition, items)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getViewItemType() == HomeDetailIntroductionViewItemType.movieTitle) {
                    titleItem = items.get(i);
                    movieTitlePosition = i;
                    break;
                }
            }
        } else {
            titleItem = items.get(movieTitlePosition);
            if (titleItem.getViewItemType() != HomeDetailIntroductionViewItemType.movieTitle)
                titleItem = null;
        }

        if (titleItem == null) return;

        MovieDetailIntroductionItemMovieTitle childMovieTitle = titleItem.getChildMovieTitle();
        if (childMovieTitle == null) {
            childMovieTitle = new MovieDetailIntroductionItemMovieTitle();
            titleItem.setChildMovieTitle(childMovieTitle);
        }

        childMovieTitle.setName(detail.getName());
        view.notifyItemChanged(movieTitlePosition);
    }

    @Override
    public void setSelectionTypes(List<MovieSelectionTypeItem> selectionTypes) {
        updateSelectionTypeItem(selectionTypes);
    }

    /**
     * Stores the index on the selection row so a full rebind can restore the scroll. The scroll
     * payload lets the view move it without a full rebind.
     */
    @Override
    public void onTypeChanged(int selectedIndex) {
        if (!StringUtils.isValidIndex(selectionPosition, items))
            return;

        items.get(selectionPosition).setChildMovieSelectionScrollPosition(selectedIndex);
        view.notifyItemChangedWithPayload(selectionPosition, ScrollAndUpdatePayloadsAlt.createScrollPayload(selectedIndex));
    }

    /**
     * Sends only an update payload to the selection type row; no state is stored, so a full rebind
     * will not reflect it.
     */
    @Override
    public void onSortChanged(int selectedIndex) {
        if (!StringUtils.isValidIndex(selectionTypePosition, items))
            return;
        view.notifyItemChangedWithPayload(selectionTypePosition, ScrollAndUpdatePayloadsAlt.createUpdatePayload(selectedIndex));
    }

    @Override
    public void setSelectionItems(List<MovieSelectionItem> selections) {
        updateSelectionItem(selections);
    }

    /**
     * Sends an update payload to the selection row, again without storing state.
     */
    @Override
    public void onCategoryChanged(int selectedIndex) {
        if (!StringUtils.isValidIndex(selectionPosition, items))
            return;
        view.notifyItemChangedWithPayload(selectionPosition, ScrollAndUpdatePayloadsAlt.createUpdatePayload(selectedIndex));
    }

    @Override
    public void onDetach() {

    }

    /**
     * Stores the scroll position on the selection type row and sends a matching scroll payload,
     * mirroring onTypeChanged for the other row.
     */
    @Override
    public void onSelectionChanged(int scrollPosition) {
        if (!StringUtils.isValidIndex(selectionTypePosition, items))
            return;
        items.get(selectionTypePosition).setChildMovieSelectionTypeScrollPosition(scrollPosition);
        view.notifyItemChangedWithPayload(selectionTypePosition, ScrollAndUpdatePayloadsAlt.createScrollPayload(scrollPosition));
    }

    @Override
    public void setMovieDetail(MovieDetail detail) {
        // A null detail leaves every row and the sport flag unchanged.
        if (detail == null) return;

        // The enforced flag takes priority over the category. sportType must be set before
        // loadGuessSection, because both tile layout and request arguments read it.
        if (detail.isEnforcedSportType()) {
            sportType = true;
        } else {
            sportType = HomeMovieCategoryType.isSportType(HomeMovieCategoryType.valueOfValueOrDescription(detail.getCategory()));
        }

        updateMovieTitleItem(detail);
        updateFunctionItem(detail);
        loadGuessSection(detail);
    }

    @Override
    public void clearSectionDisposables() {
        // Disposes pending guess requests, so their results are never appended.
        sectionDisposables.clear();
    }

    @Override
    public void start() {
        initItems();
    }

    /**
     * The double-click check runs first, so even clicks on invalid positions or non-tile rows
     * restart the 500 ms window. Only tile rows start playback.
     */
    @Override
    public void onItemClick(int position) {
        if (isDoubleClick()) return;
        if (!StringUtils.isValidIndex(position, items)) return;

        MovieDetailIntroductionItem item = items.get(position);
        switch (item.getViewItemType()) {
            case twoImage:
            case threeImage:
                if (item.getChildMovieItem() != null)
                    view.playMovie(item.getChildMovieItem().getMovieId(), sportType);
                break;
        }
    }

    @Override
    public Rect getItemOffset(int position) {
        // Returns the tile decoration from buildIntroItems, or null when the position is out of
        // range.
        if (StringUtils.isValidIndex(position, items)) {

            return items.get(position).getItemDecorationOutRect();
        }
        return null;
    }

    @Override
    public int getSpanSize5(int position) {
        // An out-of-range position falls back to a span of 1.
        if (StringUtils.isValidIndex(position, items)) {
            return items.get(position).getSpanSize();
        }
        return 1;
    }
}
