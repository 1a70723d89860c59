/*
 * Reads sport types and items from a SportSelectionProvider and pushes them to the view. Clicks go
 * back to the provider by index, and an item click also closes the panel. The loaded lists and the
 * indexes of their first selected entries are kept between refreshes.
 */
package app.sport;

import com.android.tvremoteime.mode.SportSelectionItem;
import com.android.tvremoteime.mode.SportSelectionTypeItem;

import java.util.ArrayList;
import java.util.List;

import app.listener.SportSelectionProvider;
import app.util.StringUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SportSelectionPresenterImpl implements SportSelectionPresenter {
    private CompositeDisposable typeRequest = new CompositeDisposable();
    private CompositeDisposable itemRequest = new CompositeDisposable();
    private SportSelectionView view;
    private List<SportSelectionItem> items = new ArrayList<>();
    private List<SportSelectionTypeItem> types = new ArrayList<>();
    private int itemIndex = -1;
    private int typeIndex = -1;
    private SportSelectionItem selectedItem = null;
    private SportSelectionTypeItem selectedType = null;
    private Disposable pendingTask = null;
    private long lastRequestTime = -1;
    private SportSelectionProvider dataSource = null;

    public SportSelectionPresenterImpl(SportSelectionView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void onTypeClicked(int index) {
        if(dataSource != null){
            dataSource.selectSportType(index);
        }
    }

    /**
     * With no data source, reports the type list as hidden, so the panel shows only the items.
     */
    @Override
    public boolean isTypeListHidden() {
        if(dataSource != null){
            return dataSource.isTypeListHidden();
        }else {
            return true;
        }
    }

    @Override
    public void setDataSource(SportSelectionProvider dataProvider) {
        this.dataSource = dataProvider;
    }


    /**
     * Returns whatever the provider gives, or a new empty list when there is no provider.
     */
    public List<SportSelectionTypeItem> getTypes() {
        if(dataSource != null){
            return dataSource.getSportTypeItems();
        }
        return new ArrayList<>();
    }
    public List<SportSelectionItem> getItems() {
        if(dataSource != null){
            return dataSource.getSportItems();
        }
        return new ArrayList<>();
    }



    @Override
    public void release() {
        // The field is cleared after dispose(), so a second call does nothing.
        if (pendingTask != null && !pendingTask.isDisposed()) {
            pendingTask.dispose();
            pendingTask = null;
        }
    }

    /**
     * Hides the panel even when no data source is set.
     */
    @Override
    public void onItemClicked(int index) {
        if(dataSource != null){
            dataSource.selectSportItem(index);
        }
        view.hidePanel();
    }

    /**
     * Both load blocks run only while items is empty. Once a non-empty item list has loaded, later
     * calls only scroll. Each loop records the first selected entry; if none is selected, the
     * earlier index is kept. The scroll happens only when itemIndex is valid for the current
     * items.
     */
    @Override
    public void refreshData(boolean initData) {
        if(StringUtils.isListEmpty(items)){
            this.types = getTypes();
            for(int index = 0;index < types.size();index++){
                SportSelectionTypeItem item = types.get(index);
                if(item.isSelect()){
                    typeIndex = index;
                    this.selectedType = types.get(index);
                    break;
                }
            }
            view.showTypes(this.types);
        }
        if(StringUtils.isListEmpty(items)){
            this.items = getItems();
            for(int index = 0;index < items.size();index++){
                SportSelectionItem item = items.get(index);
                if(item.isSelect()){
                    itemIndex = index;
                    selectedItem = items.get(index);
                    break;
                }
            }
            // The span count comes from the provider and is set before the items are shown.
            if(dataSource != null){
                view.setSpanCount(dataSource.getSpanCount());
            }
            view.showItems(this.items);
        }
        if(StringUtils.isValidIndex(itemIndex, this.items)){
            view.scrollToItem(itemIndex);
        }
    }
}
