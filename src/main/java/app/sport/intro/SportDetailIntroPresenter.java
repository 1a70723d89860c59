/*
 * Drives the introduction list of a sport detail screen. It keeps the row models in items, tells
 * the view which rows to redraw, and fetches recommendations to append below the fixed rows. init
 * builds seven full-width header rows. showDetail then drops the selection rows the detail does
 * not ask for, fills the title and function rows, and starts the recommendation request, whose
 * results are appended as two- or three-column picture rows. The grid is six spans wide, so each
 * row model carries a span size and a margin rect that the view reads back through getSpanSize6
 * and getItemRect, while cached row positions are checked against the row type before use.
 */
package app.sport.intro;

import android.graphics.Rect;
import android.os.SystemClock;

import io.reactivex.android.schedulers.AndroidSchedulers;
import api.ApiService;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observer;
import app.prefs.AppPreferences;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.ui2.ScrollAndUpdatePayloadsLegacy;
import app.util.StringUtils;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.SportDetailIntroductionViewItemType;
import com.android.tvremoteime.mode.SportDetail;
import com.android.tvremoteime.mode.SportDetailIntroductionItem;
import com.android.tvremoteime.mode.SportDetailIntroductionItemFunctionInfo;
import com.android.tvremoteime.mode.SportDetailIntroductionItemMovieItem;
import com.android.tvremoteime.mode.SportDetailIntroductionItemMovieTitle;
import com.android.tvremoteime.mode.SportSelectionItem;
import com.android.tvremoteime.mode.SportSelectionTypeItem;
import com.android.tvremoteime.mode.result.GuessWhatYouLike;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SportDetailIntroPresenter implements SportDetailPresenter {
    private final ApiService apiService;

    private SportDetailIntroductionView view;

    /**
     * Picks the layout of recommendation rows: true gives two wide columns, false three tall ones.
     * Only init assigns it, and it sets it to true.
     */
    private boolean sportType;

    /**
     * Cleared in onPause; the recommendation request is tracked in requestDisposables instead.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Holds the recommendation subscription added in onSubscribe; onDestroy clears it, disposing a
     * request that is still running.
     */
    private CompositeDisposable requestDisposables = new CompositeDisposable();

    /**
     * elapsedRealtime of the last accepted click; -1 means no click has been accepted yet, which
     * lets the first click through.
     */
    private long lastClickTime = -1;

    /**
     * Row models in display order; indices here are the adapter positions passed to the notify
     * calls, so each add or remove is reported to the view in the same step.
     */
    private List<SportDetailIntroductionItem> items = new ArrayList<>();

    private int lastPosition = -1;

    /**
     * Caches keyed by the span a picture row takes (2 for three columns, 3 for two columns), so
     * each size asks the view for its width only once.
     */
    private HashMap<Integer, Integer> itemWidthCache = new HashMap<>();

    private HashMap<Integer, Integer> itemHeightCache = new HashMap<>();

    /**
     * Cached positions of single rows; -1 means not yet located. The update methods rescan items
     * when the cached value is out of range.
     */
    private int movieTitlePosition = -1;

    private int functionPosition = -1;

    private int selectionPosition = -1;

    private int selectionTypePosition = -1;

    private AppPreferences preferences;

    /**
     * Wires the presenter to the view through setPresenter; items stays empty until init runs.
     */
    public SportDetailIntroPresenter(SportDetailIntroductionView view, ApiService apiService, AppPreferences preferences) {
        this.view = view;
        this.apiService = apiService;
        view.setPresenter(this);
        this.preferences = preferences;
    }

    /**
     * Tracks the request so onDestroy can cancel it.
     */
    private void addRequest(Disposable handle) {
        this.requestDisposables.add(handle);
    }

    /**
     * Runs on the io thread inside the map step; a non-success result becomes an empty list, which
     * onNext ignores, so a failed lookup leaves the grid unchanged.
     */
    private List<SportDetailIntroductionItem> mapRecommendations(BaseResult result) {
        if (StringUtils.isSuccessCode(result)) {
            return buildMovieItems((List) result.getData());
        }
        return new ArrayList();
    }

    /**
     * Turns recommendations into picture rows on the six-span grid. With sportType true there are
     * 2 columns, each spanning 6/2 = 3; otherwise there are 3 columns of span 2. Horizontal gaps
     * come from the view: half the item margin between neighbours and the full horizontal margin
     * at the outer edges. A null list yields an empty result.
     */
    private List<SportDetailIntroductionItem> buildMovieItems(List<GuessWhatYouLike> list) {
        int spanSize6;
        if (list == null) {
            list = new ArrayList<>();
        }
        List<SportDetailIntroductionItem> arrayList = new ArrayList<>();
        if (this.sportType) {
            spanSize6 = 2;
        } else {
            spanSize6 = 3;
        }
        int itemSpanSize6 = 6 / spanSize6;
        int spacing = (int) this.view.getItemMargin();
        int edgeMargin = (int) this.view.getHorizontalMargin();
        this.view.getItemMarginTop();
        for (int i = 0; i < list.size(); i++) {
            GuessWhatYouLike guessWhatYouLike = list.get(i);
            SportDetailIntroductionItem itemEntity = new SportDetailIntroductionItem();
            SportDetailIntroductionItemMovieItem movieItemEntity = new SportDetailIntroductionItemMovieItem(guessWhatYouLike);
            movieItemEntity.setSportType(this.sportType);
            itemEntity.setChildMovieItem(movieItemEntity);
            int right = spacing / 2;
            SportDetailIntroductionViewItemType itemType = SportDetailIntroductionViewItemType.threeImage;
            if (this.sportType) {
                itemType = SportDetailIntroductionViewItemType.twoImage;
            }
            // first column gets the edge margin on the left, last column on the right
            int left;
            // With spacing 20 and edgeMargin 40 in two columns, i=0 is column 0 and gets left 40,
            // right 10; i=1 is the last column and gets left 10, right 40. With three columns the
            // middle one gets 10 on both sides, so neighbours are always 20 apart.
            int column = i % spanSize6;
            if (column == 0) {
                left = edgeMargin;
            } else if (column == spanSize6 - 1) {
                left = right;
                right = edgeMargin;
            } else {
                left = right;
            }
            itemEntity.setSpanSize(itemSpanSize6);
            // Width comes from the view for the column count and height from that width, both
            // cached per span size, so every picture row of one layout has the same size.
            itemEntity.setItemWidth(calcItemWidth(itemSpanSize6));
            itemEntity.setItemHeight(calcItemHeight(itemEntity.getItemWidth(), itemSpanSize6));
            itemEntity.setViewItemType(itemType);
            // Only left and right margins are set; top and bottom stay 0.
            itemEntity.setItemDecorationOutRect(new Rect(left, 0, right, 0));
            arrayList.add(itemEntity);
        }
        return arrayList;
    }

    /**
     * Requests recommendations, passing each null argument as an empty string. subscribeOn puts
     * the call and the map step on the io scheduler, and observeOn delivers results on the main
     * thread, where items and the view are touched.
     */
    private void loadRecommendations(String s, String s2, String s3) {
        this.apiService.getGuessWhatYouLike(StringUtils.emptyIfNull(s), StringUtils.emptyIfNull(s2), StringUtils.emptyIfNull(s3)).subscribeOn(Schedulers.io()).map(result -> mapRecommendations(result)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SportDetailIntroductionItem>>() {
            @Override
            public void onError(Throwable th) {
                th.printStackTrace();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                SportDetailIntroPresenter.this.addRequest(d);
            }

            @Override
            public void onNext(List<SportDetailIntroductionItem> list) {
                if (StringUtils.isListEmpty(list)) {
                    return;
                }
                SportDetailIntroPresenter.this.items.addAll(list);
                SportDetailIntroPresenter.this.view.notifyItemsInserted(SportDetailIntroPresenter.this.items.size() - list.size(), list.size());
            }
        });
    }

    /**
     * Height is width times an aspect factor, cached per span size. Two columns (span 3) use 0.57,
     * so a 400-wide item is 228 high; three columns (span 2) use 1.38, so a 300-wide item is 414
     * high. Once a height is cached, it is returned without looking at itemWidth.
     */
    private int calcItemHeight(int itemWidth, int itemSpanSize6) {
        Integer height = this.itemHeightCache.get(itemSpanSize6);
        if (height == null) {
            float ratio;
            // two columns show wide pictures, three columns show tall posters
            if (6 / itemSpanSize6 == 2) {
                ratio = 0.57f;
            } else {
                ratio = 1.38f;
            }
            height = (int) (itemWidth * ratio);
            this.itemHeightCache.put(itemSpanSize6, height);
        }
        return height;
    }

    /**
     * Asks the view for the width of one item in a row of 6/span columns, e.g. span 3 gives 2
     * columns, and keeps the answer for later rows.
     */
    private int calcItemWidth(int itemSpanSize6) {
        Integer num = this.itemWidthCache.get(Integer.valueOf(itemSpanSize6));
        if (num == null) {
            num = Integer.valueOf(this.view.getItemWidth(6 / itemSpanSize6));
            this.itemWidthCache.put(Integer.valueOf(itemSpanSize6), num);
        }
        return num.intValue();
    }

    /**
     * Replaces the row list with the fixed header rows, hands that same list object, which later
     * updates mutate, to the view and hides the empty state.
     */
    private void initItems() {
        List<SportDetailIntroductionItem> items = createItems();
        this.items = items;
        this.view.showIntroductions(items, null);
        this.view.setEmptyState(false);
    }

    /**
     * Each factory builds a bare full-width row (span 6 of 6) with only its type set; content
     * children are attached later by the update methods.
     */
    private SportDetailIntroductionItem createCollectionTitleItem() {
        SportDetailIntroductionItem itemEntity = new SportDetailIntroductionItem();
        itemEntity.setViewItemType(SportDetailIntroductionViewItemType.collectionTitle);
        itemEntity.setSpanSize(6);
        return itemEntity;
    }

    private SportDetailIntroductionItem createMovieFunctionItem() {
        SportDetailIntroductionItem itemEntity = new SportDetailIntroductionItem();
        itemEntity.setViewItemType(SportDetailIntroductionViewItemType.movieFunction);
        itemEntity.setSpanSize(6);
        return itemEntity;
    }

    private SportDetailIntroductionItem createMovieTitleItem() {
        SportDetailIntroductionItem itemEntity = new SportDetailIntroductionItem();
        itemEntity.setViewItemType(SportDetailIntroductionViewItemType.movieTitle);
        itemEntity.setSpanSize(6);
        return itemEntity;
    }

    private SportDetailIntroductionItem createSelectionItem() {
        SportDetailIntroductionItem itemEntity = new SportDetailIntroductionItem();
        itemEntity.setViewItemType(SportDetailIntroductionViewItemType.selection);
        itemEntity.setSpanSize(6);
        return itemEntity;
    }

    private SportDetailIntroductionItem createSelectionTitleItem() {
        SportDetailIntroductionItem itemEntity = new SportDetailIntroductionItem();
        itemEntity.setViewItemType(SportDetailIntroductionViewItemType.selectionTitle);
        itemEntity.setSpanSize(6);
        return itemEntity;
    }

    private SportDetailIntroductionItem createSelectionTypeItem() {
        SportDetailIntroductionItem itemEntity = new SportDetailIntroductionItem();
        itemEntity.setViewItemType(SportDetailIntroductionViewItemType.selectionType);
        itemEntity.setSpanSize(6);
        return itemEntity;
    }

    private SportDetailIntroductionItem createSelectionTypeTitleItem() {
        SportDetailIntroductionItem itemEntity = new SportDetailIntroductionItem();
        itemEntity.setViewItemType(SportDetailIntroductionViewItemType.selectionTypeTitle);
        itemEntity.setSpanSize(6);
        return itemEntity;
    }

    /**
     * Fixed order of header rows: title, function, selection-type title and row, selection title
     * and row, then collection title. Recommendation rows are appended after the last one, and the
     * update methods locate rows by type rather than by index.
     */
    private List<SportDetailIntroductionItem> createItems() {
        List<SportDetailIntroductionItem> arrayList = new ArrayList<>();
        arrayList.add(createMovieTitleItem());
        arrayList.add(createMovieFunctionItem());
        arrayList.add(createSelectionTypeTitleItem());
        arrayList.add(createSelectionTypeItem());
        arrayList.add(createSelectionTitleItem());
        arrayList.add(createSelectionItem());
        arrayList.add(createCollectionTitleItem());
        return arrayList;
    }

    // Ignores clicks that follow the previous one within 500 ms
    private boolean isFastClick() {
        // lastClickTime only moves when a click is accepted, so taps 300 ms apart are measured
        // from the last accepted tap: taps at 0, 300 and 600 ms give accept, reject, accept.
        if (this.lastClickTime > 0 && SystemClock.elapsedRealtime() - this.lastClickTime < 500) {
            return true;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    /**
     * Removes the selection title and selection rows. Indices are collected first and removed from
     * highest to lowest, so one removal does not shift a position still waiting to be removed:
     * with matches at 4 and 5, 5 goes first, then 4. Each removal is reported to the view
     * immediately.
     */
    private void removeSelectionItems() {
        List arrayList = new ArrayList();
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).getViewItemType() == SportDetailIntroductionViewItemType.selection) {
                arrayList.add(Integer.valueOf(i));
            } else if (this.items.get(i).getViewItemType() == SportDetailIntroductionViewItemType.selectionTitle) {
                arrayList.add(Integer.valueOf(i));
            }
        }
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            Integer num = (Integer) arrayList.get(size);
            if (num != null) {
                this.items.remove(num.intValue());
                this.view.notifyItemRemoved(num);
            }
        }
        // The selection row no longer exists, so its cached position is invalidated.
        this.selectionPosition = -1;
    }

    /**
     * Same two-pass removal, highest index first, for the selection-type title and selection-type
     * rows.
     */
    private void removeSelectionTypeItems() {
        List arrayList = new ArrayList();
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).getViewItemType() == SportDetailIntroductionViewItemType.selectionType) {
                arrayList.add(Integer.valueOf(i));
            } else if (this.items.get(i).getViewItemType() == SportDetailIntroductionViewItemType.selectionTypeTitle) {
                arrayList.add(Integer.valueOf(i));
            }
        }
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            Integer num = (Integer) arrayList.get(size);
            if (num != null) {
                this.items.remove(num.intValue());
                this.view.notifyItemRemoved(num);
            }
        }
        this.selectionPosition = -1;
    }

    @Override
    public void setLoading(boolean z) {
        if (!StringUtils.isValidIndex(this.functionPosition, this.items)) {
            return;
        }
        SportDetailIntroductionItemFunctionInfo functionEntity = this.items.get(this.functionPosition).getChildFunction();
        if (functionEntity == null) {
            return;
        }
        functionEntity.setCollection(z);
        this.view.notifyItemChanged(this.functionPosition);
    }

    @Override
    public void setSelectedType(int i) {
        if (!StringUtils.isValidIndex(this.selectionTypePosition, this.items)) {
            return;
        }
        this.view.notifyItemChangedWithPayload(this.selectionTypePosition, ScrollAndUpdatePayloadsLegacy.createUpdatePayload(i));
    }

    @Override
    public void showDetail(SportDetail sportDetail) {
        if (sportDetail == null) {
            return;
        }
        if (!sportDetail.isShowSelectionList()) {
            removeSelectionItems();
        }
        if (!sportDetail.isShowSelectionTypeList()) {
            removeSelectionTypeItems();
        }
        updateMovieTitle(sportDetail);
        updateFunctionInfo(sportDetail);
        // Only the third argument carries data, the remote id of the detail.
        loadRecommendations("", "", sportDetail.getRemoteId());
    }

    /**
     * Locates the function row: it uses functionPosition if that is in range, otherwise it scans
     * for the first movieFunction row and caches its index. If the cached index points at another
     * row type, or no such row exists, nothing changes. The collection flag is true when
     * collectionId is non-empty text.
     */
    public void updateFunctionInfo(SportDetail sportDetail) {
        boolean valid = StringUtils.isValidIndex(this.functionPosition, this.items);
        SportDetailIntroductionItem itemEntity = null;
        if (!valid) {
            int i = 0;
            while (true) {
                if (i >= this.items.size()) {
                    break;
                } else if (this.items.get(i).getViewItemType() == SportDetailIntroductionViewItemType.movieFunction) {
                    itemEntity = this.items.get(i);
                    this.functionPosition = i;
                    break;
                } else {
                    i++;
                }
            }
        } else {
            itemEntity = this.items.get(this.functionPosition);
            if (itemEntity.getViewItemType() != SportDetailIntroductionViewItemType.movieFunction) {
                itemEntity = null;
            }
        }
        if (itemEntity == null) {
            return;
        }
        SportDetailIntroductionItemFunctionInfo functionEntity = itemEntity.getChildFunction();
        if (functionEntity == null) {
            // The child is created on first update, which is why setLoading does nothing before
            // this has run.
            functionEntity = new SportDetailIntroductionItemFunctionInfo();
            itemEntity.setChildFunction(functionEntity);
        }
        functionEntity.setCollection(!StringUtils.isEmptyText(sportDetail.getCollectionId()));
        this.view.notifyItemChanged(this.functionPosition);
    }

    /**
     * Same locate-then-update pattern as updateFunctionInfo, for the movieTitle row; a null name
     * is stored as an empty string.
     */
    public void updateMovieTitle(SportDetail sportDetail) {
        boolean valid = StringUtils.isValidIndex(this.movieTitlePosition, this.items);
        SportDetailIntroductionItem itemEntity = null;
        if (!valid) {
            int i = 0;
            while (true) {
                if (i < this.items.size()) {
                    if (this.items.get(i).getViewItemType() == SportDetailIntroductionViewItemType.movieTitle) {
                        itemEntity = this.items.get(i);
                        this.movieTitlePosition = i;
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
        } else {
            itemEntity = this.items.get(this.movieTitlePosition);
            if (itemEntity.getViewItemType() != SportDetailIntroductionViewItemType.movieTitle) {
                itemEntity = null;
            }
        }
        if (itemEntity == null) {
            return;
        }
        SportDetailIntroductionItemMovieTitle titleEntity = itemEntity.getChildMovieTitle();
        if (titleEntity == null) {
            titleEntity = new SportDetailIntroductionItemMovieTitle();
            itemEntity.setChildMovieTitle(titleEntity);
        }
        titleEntity.setName(StringUtils.emptyIfNull(sportDetail.getName()));
        this.view.notifyItemChanged(this.movieTitlePosition);
    }

    @Override
    public Rect getItemRect(int i) {
        if (StringUtils.isValidIndex(i, this.items)) {
            return this.items.get(i).getItemDecorationOutRect();
        }
        return null;
    }

    @Override
    public int getSpanSize6(int i) {
        if (StringUtils.isValidIndex(i, this.items)) {
            return this.items.get(i).getSpanSize();
        }
        return 1;
    }

    /**
     * Same locate-then-update pattern for the selection row; the list is stored as given and the
     * row is redrawn.
     */
    public void updateSelectionList(List<SportSelectionItem> list) {
        boolean valid = StringUtils.isValidIndex(this.selectionPosition, this.items);
        SportDetailIntroductionItem item = null;
        if (!valid) {
            int i = 0;
            while (true) {
                if (i >= this.items.size()) {
                    break;
                } else if (this.items.get(i).getViewItemType() == SportDetailIntroductionViewItemType.selection) {
                    item = this.items.get(i);
                    this.selectionPosition = i;
                    break;
                } else {
                    i++;
                }
            }
        } else {
            item = this.items.get(this.selectionPosition);
            if (item.getViewItemType() != SportDetailIntroductionViewItemType.selection) {
                item = null;
            }
        }
        if (item == null) {
            return;
        }
        item.setChildSportSelectionList(list);
        this.view.notifyItemChanged(this.selectionPosition);
    }

    /**
     * Same locate-then-update pattern for the selection-type row.
     */
    public void updateSelectionTypeList(List<SportSelectionTypeItem> list) {
        boolean valid = StringUtils.isValidIndex(this.selectionTypePosition, this.items);
        SportDetailIntroductionItem item = null;
        if (!valid) {
            int i = 0;
            while (true) {
                if (i >= this.items.size()) {
                    break;
                } else if (this.items.get(i).getViewItemType() == SportDetailIntroductionViewItemType.selectionType) {
                    item = this.items.get(i);
                    this.selectionTypePosition = i;
                    break;
                } else {
                    i++;
                }
            }
        } else {
            item = this.items.get(this.selectionTypePosition);
            if (item.getViewItemType() != SportDetailIntroductionViewItemType.selectionType) {
                item = null;
            }
        }
        if (item == null) {
            return;
        }
        item.setChildSportSelectionTypeList(list);
        this.view.notifyItemChanged(this.selectionTypePosition);
    }

    @Override
    public void init() {
        this.sportType = true;
        initItems();
    }

    @Override
    public void onItemClicked(int realPosition) {
        if (isFastClick()) {
            return;
        }
        if (StringUtils.isValidIndex(realPosition, this.items)) {
            SportDetailIntroductionItem entity = this.items.get(realPosition);
            switch (entity.getViewItemType()) {
                case threeImage:
                case twoImage:
                    if (entity.getChildMovieItem() != null) {
                        this.view.navigateToDetail(entity.getChildMovieItem().getMovieId(), this.sportType);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setPosition(int i) {
    }

    @Override
    public void setSelectedItem(int i) {
        if (!StringUtils.isValidIndex(this.selectionPosition, this.items)) {
            return;
        }
        this.items.get(this.selectionPosition).setChildSportSelectionScrollPosition(i);
        this.view.notifyItemChangedWithPayload(this.selectionPosition, ScrollAndUpdatePayloadsLegacy.createScrollPayload(i));
    }

    @Override
    public void selectSubTab(int i) {
        if (!StringUtils.isValidIndex(this.selectionPosition, this.items)) {
            return;
        }
        this.view.notifyItemChangedWithPayload(this.selectionPosition, ScrollAndUpdatePayloadsLegacy.createUpdatePayload(i));
    }

    @Override
    public void selectTab(int i) {
        if (!StringUtils.isValidIndex(this.selectionTypePosition, this.items)) {
            return;
        }
        this.items.get(this.selectionTypePosition).setChildSportSelectionTypeScrollPosition(i);
        this.view.notifyItemChangedWithPayload(this.selectionTypePosition, ScrollAndUpdatePayloadsLegacy.createScrollPayload(i));
    }

    @Override
    public void showSelectionItems(List<SportSelectionItem> list) {
        updateSelectionList(list);
    }

    @Override
    public void showSelectionTypes(List<SportSelectionTypeItem> list) {
        updateSelectionTypeList(list);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        this.requestDisposables.clear();
    }

    @Override
    public void onPause() {
        this.disposables.clear();
    }
}
