/*
 * Builds and tracks the sticker grids: each sticker group is bound to a RecyclerView with a
 * four-column layout and its own adapter. init must run first to store the context and screen
 * width, since bindStickerGrid does nothing without a context. Adapters are kept by group index so
 * refreshItem can redraw one cell later, and item clicks are forwarded to the listener with the
 * group index and the chosen child. release drops the context and all adapters.
 */
package com.android.tvremoteime.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.mode.StickerCustom;
import com.android.tvremoteime.mode.StickerCustomChild;

import app.adapter.StickerAdapter;
import app.listener.StickerListener;
import app.util.Logger;
import util.ScreenUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.disposables.CompositeDisposable;

public class StickerManager {
    private Context context;

    private CompositeDisposable disposables = new CompositeDisposable();
    private CompositeDisposable subscriptions = new CompositeDisposable();


    private int screenWidth = 0;
    private int spanCount = 0;
    /**
     * Group index to the adapter bound last for it; binding the same index again replaces the
     * entry.
     */
    private Map<Integer, StickerAdapter> adapters = new HashMap<>();
    private StickerListener listener;

    private void clearSubscriptions() {
        subscriptions.clear();
    }

    private void clearDisposables() {
        disposables.clear();
    }

    public void init(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        spanCount = 4;
    }

    /**
     * Gives up silently when the group, grid or context is missing, which includes any call after
     * release.
     */
    public void bindStickerGrid(final int index, final StickerCustom sticker, RecyclerView grid) {
        if (sticker == null || grid == null || context == null) {
            return;
        }

        // A fresh list is set whenever the children are reported empty, so the adapter and the
        // click bounds check below work on a list object.
        if (StringUtils.isListEmpty(sticker.getChildren())) {
            sticker.setChildren(new ArrayList<>());
        }

        StickerAdapter adapter = new StickerAdapter();
        // The offset is zero, so columns are not reduced by any gap.
        float itemOffset = 0 * 1.0F;

        // Splits the screen width evenly across the grid columns.
        float itemWidth = (screenWidth - (spanCount - 1) * itemOffset) / spanCount;
        // For example, a 1920-pixel screen gives (1920 - 3 * 0) / 4 = 480 pixels per item.
        adapter.setViewMode((int)itemWidth);
        Logger.logArgs("getItemOffsets", screenWidth, itemOffset, itemWidth);

        grid.setLayoutManager(new GridLayoutManager(context, spanCount));
        grid.setAdapter(adapter);
        adapter.setItems(sticker.getChildren());
        adapter.setListener(new StickerAdapter.StickerItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions are checked against the group's current children before the child is
                // cast to StickerCustomChild and passed on.
                if (position < 0 || position >= sticker.getChildren().size()) {
                    return;
                }

                if (listener != null) {
                    listener.onStickerSelected(index, sticker, position, (StickerCustomChild) sticker.getChildren().get(position));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        adapters.put(index, adapter);
    }

    /**
     * Unknown group indexes and positions outside the adapter's item count are ignored.
     */
    public void refreshItem(int gridIndex, int position) {
        StickerAdapter adapter = adapters.get(gridIndex);
        if (adapter == null) {
            return;
        }

        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }

        adapter.notifyItemChanged(position);
    }

    public void release() {
        clearSubscriptions();
        clearDisposables();

        context = null;
        adapters.clear();
    }

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }
}
