/*
 * Keeps the ordered row list behind the channel introduction grid and tells the view which rows to
 * redraw. loadIntroduction lays down seven full-width rows; host calls then fill them in place.
 * Those rows are located through cached indices that are checked against the row type before use.
 * bindDetail also starts a recommendation request on an IO thread, and each batch it returns is
 * appended after the existing rows. Layout queries from the grid (span size, item offsets) are
 * answered from the same list, so every position the view asks about must match its order.
 */
package app.channel.detail;

import android.graphics.Rect;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.ChannelDetailIntroductionViewItemType;
import com.android.tvremoteime.mode.ChannelDetailIntroductionItem;
import com.android.tvremoteime.mode.ChannelDetailIntroductionItemFunctionInfo;
import com.android.tvremoteime.mode.ChannelDetailIntroductionItemMovieItem;
import com.android.tvremoteime.mode.ChannelDetailIntroductionItemMovieTitle;
import com.android.tvremoteime.mode.ChannelSelectionItem;
import com.android.tvremoteime.mode.ChannelSelectionTypeItem;
import com.android.tvremoteime.mode.result.ChannelDetail;
import com.android.tvremoteime.mode.result.GuessWhatYouLike;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observer;

import app.ui2.ScrollAndUpdatePayloads;

import app.prefs.AppPreferences;

import app.util.StringUtils;

import api.ApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChannelDetailPresenterImpl implements ChannelDetailPresenter {
    /**
     * Both caches are keyed by span size: once a width or height is computed, it is reused for
     * every later item with that span.
     */
    private HashMap<Integer, Integer> itemWidthCache;
    private HashMap<Integer, Integer> itemHeightCache;
    private ChannelDetailView view;
    private final ApiService repository;
    private CompositeDisposable pauseDisposables = new CompositeDisposable();
    private CompositeDisposable destroyDisposables = new CompositeDisposable();
    private int pendingIndex = -1;
    /**
     * The one source of row order; every cached index and every position the view asks about
     * refers to this list.
     */
    private List<ChannelDetailIntroductionItem> items = new ArrayList<>();
    private AppPreferences resources;
    /**
     * Each of the four cached row indices stays −1 until its update method first finds its row by
     * scanning the list.
     */
    private int functionIndex = -1;
    private long lastClickTime = -1;
    private int selectionIndex = -1;
    private int selectionTypeIndex = -1;
    private int movieTitleIndex = -1;

    /**
     * Registers itself on the view, which is how the fragment's presenter field gets set.
     */
    public ChannelDetailPresenterImpl(@NonNull ChannelDetailView view, @NonNull ApiService repository, @NonNull AppPreferences resources) {
        itemWidthCache = new HashMap<>();
        itemHeightCache = new HashMap<>();
        this.view = view;
        this.repository = repository;
        this.view.setPresenter(this);
        this.resources = resources;
    }

    private List<ChannelDetailIntroductionItem> extractGuessItems(BaseResult result) {
        if (!StringUtils.hasSuccessData(result)) {
            return new ArrayList<>();
        }
        // Unchecked cast: the response data is assumed to be a list of GuessWhatYouLike.
        List<GuessWhatYouLike> list = (List<GuessWhatYouLike>) result.getData();
        return buildGuessItems(list);
    }

    /**
     * Runs inside the map step of loadGuessList, so it executes on the IO scheduler and reads the
     * view's margins from there. A null list yields no items.
     */
    private List<ChannelDetailIntroductionItem> buildGuessItems(List<GuessWhatYouLike> likeList) {
        if (likeList == null) {
            likeList = new ArrayList<>();
        }
        List<ChannelDetailIntroductionItem> items = new ArrayList<>();
        int itemMargin = (int) view.getItemMargin();
        int horizontalMargin = (int) view.getHorizontalMargin();
        int topMargin = view.getItemTopMargin();
        for (int i = 0; i < likeList.size(); i++) {
            GuessWhatYouLike like = likeList.get(i);
            ChannelDetailIntroductionItem item = new ChannelDetailIntroductionItem();
            item.setChildMovieItem(new ChannelDetailIntroductionItemMovieItem(like));
            int left = itemMargin / 2;
            int right = itemMargin / 2;
            ChannelDetailIntroductionViewItemType viewType = ChannelDetailIntroductionViewItemType.threeImage;
            // Columns follow i % 3 because the seven rows before these cells each fill a whole row
            // of the three-column grid, so the first cell starts column 0. With itemMargin 10 and
            // horizontalMargin 20, column 0 gets left 20 and right 5, column 1 gets 5 and 5, and
            // column 2 gets 5 and 20.
            if (i % 3 == 0) {
                left = horizontalMargin;
            } else if (i % 3 == 2) {
                right = horizontalMargin;
            }
            item.setSpanSize(1);
            item.setItemWidth(getItemWidth(1));
            item.setItemHeight(getItemHeight(item.getItemWidth(), 1));
            item.setViewItemType(viewType);
            item.setItemDecorationOutRect(new Rect(left, 0, right, 0));
            items.add(item);
        }
        return items;
    }

    private void addDisposable(Disposable disposable) {
        destroyDisposables.add(disposable);
    }

    private void loadGuessList(String genre, String stationNumber) {
        // The third argument is always passed as an empty string, and null genre or station values
        // are replaced with empty strings.
        repository.getGuessWhatYouLike(StringUtils.emptyIfNull(genre), StringUtils.emptyIfNull(stationNumber), "")
                .subscribeOn(Schedulers.io())
                .map((BaseResult result) -> extractGuessItems(result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ChannelDetailIntroductionItem>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle goes to destroyDisposables, so only onDestroy can cancel this
                        // request.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<ChannelDetailIntroductionItem> list) {
                        // An empty or failed response leaves the list and the view untouched.
                        if (StringUtils.isListEmpty(list)) return;
                        items.addAll(list);
                        // The start position is the old list size. Example: seven default rows
                        // plus six cells gives items.size() 13, so the insert is reported at 13 −
                        // 6 = 7 with count 6. A second bindDetail appends another batch after
                        // these.
                        view.onItemsInserted(items.size() - list.size(), list.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; no rows are added and the view is not told.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The first length seen for a given span fixes the height for that span from then on. Example:
     * length 340 × 1.38 = 469.2, stored as 469.
     */
    private int getItemHeight(int itemLength, int viewType) {
        Integer height = itemHeightCache.get(viewType);
        if (height == null) {
            float factor = 1.38f;
            height = (int) (itemLength * factor);
            itemHeightCache.put(viewType, height);
        }
        return height;
    }

    private int getItemWidth(int viewType) {
        Integer itemLength = itemWidthCache.get(viewType);
        if (itemLength == null) {
            // 3 / viewType turns a span size into a column count; the only caller passes span 1,
            // which asks for the width of one of 3 columns.
            itemLength = view.calculateItemWidth(3 / viewType);
            itemWidthCache.put(viewType, itemLength);
        }
        return itemLength;
    }

    private void loadItems() {
        // Replaces the whole list; cached indices are not reset, but each later use checks the row
        // type or the index range.
        items = buildDefaultItems();
        view.showItems(items, null);
        view.setLoadingVisible(false);
    }

    /**
     * Order matters: these seven rows all span 3 columns, and the recommendation layout assumes
     * they come first.
     */
    private List<ChannelDetailIntroductionItem> buildDefaultItems() {
        List<ChannelDetailIntroductionItem> items = new ArrayList<>();
        items.add(buildMovieTitle());
        items.add(buildMovieFunction());

        items.add(buildSelectionTypeTitle());
        items.add(buildSelectionType());

        items.add(buildSelectionTitle());
        items.add(buildSelection());

        items.add(buildCollectionTitle());
        return items;
    }

    private ChannelDetailIntroductionItem buildCollectionTitle() {
        ChannelDetailIntroductionItem item = new ChannelDetailIntroductionItem();
        item.setViewItemType(ChannelDetailIntroductionViewItemType.collectionTitle);
        item.setSpanSize(3);
        return item;
    }

    private ChannelDetailIntroductionItem buildMovieFunction() {
        ChannelDetailIntroductionItem item = new ChannelDetailIntroductionItem();
        item.setViewItemType(ChannelDetailIntroductionViewItemType.movieFunction);
        item.setSpanSize(3);
        return item;
    }

    private ChannelDetailIntroductionItem buildMovieTitle() {
        ChannelDetailIntroductionItem item = new ChannelDetailIntroductionItem();
        item.setViewItemType(ChannelDetailIntroductionViewItemType.movieTitle);
        item.setSpanSize(3);
        return item;
    }

    private ChannelDetailIntroductionItem buildSelection() {
        ChannelDetailIntroductionItem item = new ChannelDetailIntroductionItem();
        item.setViewItemType(ChannelDetailIntroductionViewItemType.selection);
        item.setSpanSize(3);
        return item;
    }

    private ChannelDetailIntroductionItem buildSelectionTitle() {
        ChannelDetailIntroductionItem item = new ChannelDetailIntroductionItem();
        item.setViewItemType(ChannelDetailIntroductionViewItemType.selectionTitle);
        item.setSpanSize(3);
        return item;
    }

    private ChannelDetailIntroductionItem buildSelectionType() {
        ChannelDetailIntroductionItem item = new ChannelDetailIntroductionItem();
        item.setViewItemType(ChannelDetailIntroductionViewItemType.selectionType);
        item.setSpanSize(3);
        return item;
    }

    private ChannelDetailIntroductionItem buildSelectionTypeTitle() {
        ChannelDetailIntroductionItem item = new ChannelDetailIntroductionItem();
        item.setViewItemType(ChannelDetailIntroductionViewItemType.selectionTypeTitle);
        item.setSpanSize(3);
        return item;
    }

    /**
     * A click within 500 ms of the last accepted click is rejected without updating the timestamp.
     * Example: accepted at 1000 ms, rejected at 1300, accepted at 1600; the first click ever is
     * always accepted.
     */
    private boolean isDoubleClick() {
        if (lastClickTime > 0) {
            long interval = SystemClock.elapsedRealtime() - lastClickTime;
            if (interval < 500) {
                return true;
            }
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    @Override
    public void setCollected(boolean collected) {
        // functionIndex is only set by updateFunctionItem, so this has no effect before bindDetail
        // has run.
        if (!StringUtils.isValidIndex(functionIndex, items)) return;
        ChannelDetailIntroductionItemFunctionInfo functionInfo = items.get(functionIndex).getChildFunction();
        if (functionInfo == null) return;
        functionInfo.setCollection(collected);
        view.onItemChanged(functionIndex);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onItemVisible(int position) {

    }

    @Override
    public void onPause() {
        // Only pauseDisposables goes to clear() here; the recommendation request is added to
        // destroyDisposables instead.
        pauseDisposables.clear();
    }

    /**
     * Uses the cached index if it still points at a movieFunction row; otherwise it scans for the
     * first such row and caches its index. The other update methods use the same pattern.
     */
    public void updateFunctionItem(ChannelDetail detail) {
        ChannelDetailIntroductionItem functionItem = null;
        if (!StringUtils.isValidIndex(functionIndex, items)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getViewItemType() == ChannelDetailIntroductionViewItemType.movieFunction) {
                    functionItem = items.get(i);
                    functionIndex = i;
                    break;
                }
            }
        } else {
            ChannelDetailIntroductionItem item = items.get(functionIndex);
            if (item.getViewItemType() == ChannelDetailIntroductionViewItemType.movieFunction) {
                functionItem = item;
            }
        }
        if (functionItem == null) return;
        ChannelDetailIntroductionItemFunctionInfo functionInfo = functionItem.getChildFunction();
        if (functionInfo == null) {
            functionInfo = new ChannelDetailIntroductionItemFunctionInfo();
            functionItem.setChildFunction(functionInfo);
        }
        // The collection flag is true exactly when the detail carries a non-empty collection id.
        functionInfo.setCollection(!StringUtils.isEmptyText(detail.getCollectionId()));
        view.onItemChanged(functionIndex);
    }

    public void updateSelectionItem(List<ChannelSelectionItem> list) {
        ChannelDetailIntroductionItem selectionItem = null;
        if (!StringUtils.isValidIndex(selectionIndex, items)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getViewItemType() == ChannelDetailIntroductionViewItemType.selection) {
                    selectionItem = items.get(i);
                    selectionIndex = i;
                    break;
                }
            }
        } else {
            ChannelDetailIntroductionItem item = items.get(selectionIndex);
            if (item.getViewItemType() == ChannelDetailIntroductionViewItemType.selection) {
                selectionItem = item;
            }
        }
        if (selectionItem == null) return;
        // The list is stored as given; the whole row is then redrawn.
        selectionItem.setChildMovieSelectionList(list);
        view.onItemChanged(selectionIndex);
    }

    public void updateSelectionTypeItem(List<ChannelSelectionTypeItem> list) {
        ChannelDetailIntroductionItem selectionType = null;
        if (!StringUtils.isValidIndex(selectionTypeIndex, items)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getViewItemType() == ChannelDetailIntroductionViewItemType.selectionType) {
                    selectionType = items.get(i);
                    selectionTypeIndex = i;
                    break;
                }
            }
        } else {
            ChannelDetailIntroductionItem item = items.get(selectionTypeIndex);
            if (item.getViewItemType() == ChannelDetailIntroductionViewItemType.selectionType) {
                selectionType = item;
            }
        }
        if (selectionType == null) return;
        selectionType.setChildMovieSelectionTypeList(list);
        view.onItemChanged(selectionTypeIndex);
    }

    public void updateMovieTitleItem(ChannelDetail detail) {
        ChannelDetailIntroductionItem titleItem = null;
        if (!StringUtils.isValidIndex(movieTitleIndex, items)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getViewItemType() == ChannelDetailIntroductionViewItemType.movieTitle) {
                    titleItem = items.get(i);
                    movieTitleIndex = i;
                    break;
                }
            }
        } else {
            ChannelDetailIntroductionItem item = items.get(movieTitleIndex);
            if (item.getViewItemType() == ChannelDetailIntroductionViewItemType.movieTitle) {
                titleItem = item;
            }
        }
        if (titleItem == null) return;
        ChannelDetailIntroductionItemMovieTitle movieTitle = titleItem.getChildMovieTitle();
        if (movieTitle == null) {
            movieTitle = new ChannelDetailIntroductionItemMovieTitle();
            titleItem.setChildMovieTitle(movieTitle);
        }
        // A title object is created on first use, then only its name is overwritten on later
        // calls.
        movieTitle.setName(detail.getName());
        view.onItemChanged(movieTitleIndex);
    }

    @Override
    public void setSelectionTypes(List<ChannelSelectionTypeItem> list) {
        updateSelectionTypeItem(list);
    }

    @Override
    public void setSelectionScrollPosition(int position) {
        // Needs selectionIndex, which setSelections sets, so scrolling before the selections
        // arrive is ignored. The position is stored on the item for full rebinds and also sent as
        // a scroll payload.
        if (!StringUtils.isValidIndex(selectionIndex, items)) return;
        ChannelDetailIntroductionItem selectionItem = items.get(selectionIndex);
        selectionItem.setChildMovieSelectionScrollPosition(position);
        view.notifyItemPayloadChanged(selectionIndex, ScrollAndUpdatePayloads.createScrollPayload(position));
    }

    @Override
    public void onSelectionTypeFocus(int position) {
        if (!StringUtils.isValidIndex(selectionTypeIndex, items)) return;
        // Focus is not stored on the item; it is only sent as an update payload to the bound row.
        view.notifyItemPayloadChanged(selectionTypeIndex, ScrollAndUpdatePayloads.createUpdatePayload(position));
    }

    @Override
    public void setSelections(List<ChannelSelectionItem> list) {
        updateSelectionItem(list);
    }

    @Override
    public void onSelectionFocus(int position) {
        if (!StringUtils.isValidIndex(selectionIndex, items)) return;
        view.notifyItemPayloadChanged(selectionIndex, ScrollAndUpdatePayloads.createUpdatePayload(position));
    }

    @Override
    public void setSelectionTypeScrollPosition(int position) {
        // Same rule as the selection row: setSelectionTypes must have located the row first.
        if (!StringUtils.isValidIndex(selectionTypeIndex, items)) return;
        ChannelDetailIntroductionItem selectionItem = items.get(selectionTypeIndex);
        selectionItem.setChildMovieSelectionTypeScrollPosition(position);
        view.notifyItemPayloadChanged(selectionTypeIndex, ScrollAndUpdatePayloads.createScrollPayload(position));
    }

    @Override
    public void bindDetail(ChannelDetail detail) {
        // Title and function rows update at once; recommendations arrive later through
        // loadGuessList and are appended.
        if (detail == null) return;
        updateMovieTitleItem(detail);
        updateFunctionItem(detail);
        loadGuessList("", detail.getStationNumber());
    }

    @Override
    public void onDestroy() {
        // Disposes the in-flight recommendation requests so their onNext never touches a destroyed
        // view.
        destroyDisposables.clear();
    }

    @Override
    public void loadIntroduction() {
        loadItems();
    }

    @Override
    public void onItemClick(int position) {
        // The double-click check runs before the range check, so even a click on an invalid
        // position updates the click timestamp.
        if (isDoubleClick()) return;
        if (!StringUtils.isValidIndex(position, items)) return;
        ChannelDetailIntroductionItem itemInfo = items.get(position);
        // Only recommendation cells (threeImage) react; clicks on every other row type are
        // ignored.
        switch (itemInfo.getViewItemType()) {
            case threeImage:
                ChannelDetailIntroductionItemMovieItem movieItem = itemInfo.getChildMovieItem();
                if (movieItem == null) return;
                view.openMovieDetail(movieItem.getMovieId());
                break;
        }
    }

    @Override
    public Rect getItemDecorationRect(int position) {
        if (StringUtils.isValidIndex(position, items)) {
            return items.get(position).getItemDecorationOutRect();
        }
        // Positions outside the list get no offset rect.
        return null;
    }

    @Override
    public int getSpanSize4(int position) {
        if (StringUtils.isValidIndex(position, items)) {
            return items.get(position).getSpanSize();
        }
        // Positions outside the list are treated as single-column cells.
        return 1;
    }
}
