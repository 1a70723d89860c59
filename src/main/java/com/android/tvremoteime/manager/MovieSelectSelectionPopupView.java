/*
 * Shows movie selection items from a MovieSelectionListener in a bottom-sheet grid, with a close
 * button and a button that switches between ascending and descending order. onCreate binds the
 * views and the adapter once. beforeShow and each order switch call refreshList, which asks the
 * listener for items in the current order and a column count and passes both to the grid. Item
 * taps report their position and the order flag back to the listener, and refreshItem translates a
 * position into the order on screen. onDestroy clears the task sets and nulls the context and
 * adapter, so later list or item refreshes return early.
 */
package com.android.tvremoteime.manager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MovieSelectionAdapter;
import app.dialog.DebouncedClickListener;
import app.util.Logger;
import app.util.PopupSizeUtils;

import com.android.tvremoteime.mode.MovieSelectionItem;
import com.lxj.xpopup.core.BottomPopupView;
import com.yiqikan.tv.mobile.R;

import java.util.List;
import io.reactivex.disposables.CompositeDisposable;

public class MovieSelectSelectionPopupView extends BottomPopupView {

    private ConstraintLayout layoutActionBar;
    private TextView title;
    private ImageView orderImage;
    private ImageView closeImage;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;

    private MovieSelectionListener listener;

    private CompositeDisposable dataTasks = new CompositeDisposable();
    private CompositeDisposable viewTasks = new CompositeDisposable();

    /**
     * Stored apart from the view's own context so onDestroy can null it; the grid layout manager
     * is built from it.
     */
    private Context context;

    //popupView maxHeight
    private int maxHeight = -1;
    /**
     * Starts false, so the first order tap switches to ascending; the flag goes to the listener
     * with every fetch and tap.
     */
    private boolean ascending = false;
    private MovieSelectionAdapter adapter;

    public MovieSelectSelectionPopupView(Context context) {
        super(context);
        setContext(context);
    }

    private void toggleOrder() {
        // The flag is flipped first, so the new icon and the fetched list use the same direction.
        ascending = !ascending;
        orderImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                ascending ? R.drawable.ic_movie_selection_asc : R.drawable.ic_movie_selection_desc,
                getContext().getTheme()));
        // The list is fetched again from the listener in the new order instead of being reversed
        // in place.
        refreshList();
    }

    /**
     * -----------------------------------------View------------------------------------------------
     */

    private void initView() {
        // Runs once from onCreate; the lookups below need the layout from getImplLayoutId.
        setupViews();
    }

    private void setupViews() {
        layoutActionBar = findViewById(R.id.layout_action_bar);
        title = findViewById(com.youth.banner.R.id.title);
        orderImage = findViewById(R.id.order_image);
        closeImage = findViewById(R.id.close);
        recyclerView = findViewById(R.id.recyclerView);


        closeImage.setOnClickListener(this::onCloseClick);
        // The order button is wrapped in DebouncedClickListener; the close button takes a plain
        // handler.
        orderImage.setOnClickListener(new DebouncedClickListener(this::onOrderClick));

        adapter = new MovieSelectionAdapter();
        // Four columns is only the starting value; submitList sets the listener's span count on
        // each refresh.
        layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new MovieSelectionAdapter.MovieSelectionListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null) {
                    // The position is the adapter index in the order now on screen, so the order
                    // flag is sent with it.
                    listener.onItemClick(position, ascending);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onOrderClick(View view) {
        toggleOrder();
    }

    private void clearViewTasks() {
        viewTasks.clear();
    }

    private void clearDataTasks() {
        dataTasks.clear();
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        log("onCreate");
        initView();
    }

    public void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void refreshList() {
        // With no listener there is no item source, and the grid keeps its current items.
        if (listener == null) {
            return;
        }
        List<MovieSelectionItem> items = listener.getItems(ascending);
        submitList(items);
    }

    /**
     * Returns early before onCreate has built the adapter or after onDestroy has nulled it. The
     * span count is set before the items, so they are laid out with the listener's column count.
     */
    public void submitList(List<MovieSelectionItem> items) {
        if (adapter == null) {
            return;
        }

        if (layoutManager != null) {
            layoutManager.setSpanCount(listener.getSpanCount());
        }

        adapter.setItems(items);
    }

    public void refreshItem(int position) {
        if (adapter == null) {
            return;
        }
        if (ascending) {
            // In ascending order the index is mirrored: with 12 items, position 0 becomes 12 - 0 -
            // 1 = 11. In descending order it is used unchanged, and only that cell is redrawn.
            position = adapter.getItemCount() - position - 1;
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    protected int getMaxHeight() {
        // maxHeight starts at -1, so zero or less falls back to the PopupSizeUtils height; a
        // positive value from setMaxHeight is used as given.
        return maxHeight <= 0 ? PopupSizeUtils.getPopupHeight(getContext()) : maxHeight;
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        // Items are fetched again before every showing, so the grid matches the listener's current
        // data and order.
        refreshList();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.movie_select_selection_bottom_sheet;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearViewTasks();
        clearDataTasks();
        this.context = null;
        // The null adapter makes later submitList and refreshItem calls return early.
        this.adapter = null;
    }

    /**
     * Supplies the items and column count and receives taps; getItems receives the direction so it
     * can return items in that order.
     */
    public interface MovieSelectionListener {
        int getSpanCount();

        void onItemClick(int index, boolean ascending);

        List<MovieSelectionItem> getItems(boolean ascending);
    }

    public void setListener(MovieSelectionListener listener) {
        this.listener = listener;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

}
