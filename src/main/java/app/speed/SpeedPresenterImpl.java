/*
 * Keeps the speed items from a MovieSpeedProvider, tracks which one is selected by index and item,
 * and drives SpeedView. loadItems fetches the items once, while the list is still empty, takes the
 * first item marked selected as the selection, and then scrolls to it. selectItem moves the select
 * flag from the old item to the new one, refreshes both rows, reports the position and shows the
 * speed's description as a toast. setModel must come before the first loadItems, or an empty list
 * is used.
 */
package app.speed;

import com.android.tvremoteime.bean.MovieOperationSpeedItem;

import java.util.ArrayList;
import java.util.List;

import app.listener.MovieSpeedProvider;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.util.StringUtils;

public class SpeedPresenterImpl implements SpeedPresenter {
    private List<MovieOperationSpeedItem> items;
    private long lastId;
    private CompositeDisposable pendingTask;
    private int selectedIndex;
    private MovieOperationSpeedItem selectedItem;
    private SpeedView speedView;
    private Disposable task;
    private CompositeDisposable view;
    private MovieSpeedProvider model = null;

    public SpeedPresenterImpl(SpeedView view) {
        this.view = new CompositeDisposable();
        this.pendingTask = new CompositeDisposable();
        // -1 means nothing is selected; the isValidIndex checks treat it as out of range.
        this.selectedIndex = -1;
        this.items = new ArrayList<>();
        this.selectedItem = null;
        this.task = null;
        this.lastId = -1L;
        this.speedView = view;
        view.setPresenter(this);
    }

    @Override // app.speed.SpeedPresenter
    public void setModel(MovieSpeedProvider movieSpeedProvider) {
        this.model = movieSpeedProvider;
    }

    @Override // app.speed.SpeedPresenter
    public void selectItem(int position) {
        // An out-of-range position or a click on the current selection does nothing, so no repeat
        // callback or toast fires.
        if (!StringUtils.isValidIndex(position, items) || this.selectedIndex == position) {return;}
        // For example, moving from index 1 to 3 clears row 1's flag and refreshes it, then sets
        // and refreshes row 3. Starting from -1 skips the clearing step.
        if (StringUtils.isValidIndex(this.selectedIndex, items)) {
            this.items.get(this.selectedIndex).setSelect(false);
            this.speedView.notifyItemChanged(this.selectedIndex);
        }
        MovieOperationSpeedItem item = this.items.get(position);
        item.setSelect(true);
        this.selectedItem = item;
        this.selectedIndex = position;
        this.speedView.notifyItemChanged(position);
        this.speedView.onItemSelected(position);
        this.speedView.showToast(item.getType().getDescription());
    }

    public List<MovieOperationSpeedItem> getItems() {
        MovieSpeedProvider movieSpeedProvider = this.model;
        // With no provider set, a new empty list is returned, so the next loadItems call tries to
        // fetch again.
        return movieSpeedProvider != null ? movieSpeedProvider.getSpeedItems() : new ArrayList<>();
    }
    @Override
    public void cancelPending() {
        if (this.task != null && !this.task.isDisposed()) {
            this.task.dispose();
            this.task = null;
        }
    }
    @Override
    public void loadItems(boolean b) {
        // The fetch happens only while the list is empty; a loaded list and its selection are kept
        // across later calls.
        if (StringUtils.isListEmpty(this.items)) {
            this.items = getItems();
            for (int i = 0; i < this.items.size(); i++) {
                // The first item flagged as selected wins; the loop stops there.
                if (this.items.get(i).isSelect()) {
                    this.selectedIndex = i;
                    this.selectedItem = this.items.get(i);
                    break;
                }
            }
            this.speedView.setItems(this.items);
        }
        // The list scrolls to the selection on every call, including when the list was already
        // loaded.
        if (StringUtils.isValidIndex(this.selectedIndex, this.items)) {
            this.speedView.scrollTo(this.selectedIndex);
        }
    }

}
