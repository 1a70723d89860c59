/*
 * Shows sticker sets, where each row holds a nested RecyclerView that the shared StickerManager
 * fills for that row's StickerCustom. The adapter keeps no grid state of its own. On every bind it
 * passes the position, the sticker and the inner list to the manager, then registers the stored
 * callback with the manager again.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.manager.StickerManager;
import com.android.tvremoteime.mode.StickerCustom;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import app.listener.StickerListener;

public class StickerCustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<StickerCustom> stickers;
    private StickerItemListener listener;
    private StickerListener callback;
    private StickerManager stickerManager;

    /**
     * The manager may be null; rows then bind without anything being placed in their inner list.
     */
    public StickerCustomAdapter(StickerManager stickerManager) {
        this.stickerManager = stickerManager;
    }

    public void setStickers(List<StickerCustom> stickers) {
        this.stickers = stickers;
        notifyDataSetChanged();
    }

    /**
     * Only stored here. It reaches the manager on the next bind, so a callback set while rows are
     * already shown takes effect once a row binds again.
     */
    public void setCallback(StickerListener callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        return stickers != null && stickers.size() > 0 ? stickers.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.stickers_view_page_list_adapter_system_costom_item, parent, false);
        return new StickerViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerCustom sticker = stickers.get(position);
        StickerViewHolder stickerHolder = (StickerViewHolder) holder;
        stickerHolder.setSticker(sticker);
        // Binding and callback registration both go through the manager and are skipped together
        // when it is null.
        if (stickerManager != null) {
            stickerManager.bindStickerGrid(position, sticker, stickerHolder.recyclerView);
            // Runs on every bind, so the manager gets the latest callback as rows scroll into
            // view.
            stickerManager.setListener(callback);
        }
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout layout;
        private RecyclerView recyclerView;
        private StickerCustom sticker;
        private StickerItemListener listener;

        public StickerViewHolder(View itemView, StickerItemListener listener) {
            super(itemView);
            this.listener = listener;
            initViews(itemView);
        }

        private void initViews(View view) {
            layout = view.findViewById(R.id.layout);
            // This inner list is what bindStickerGrid receives for the row.
            recyclerView = view.findViewById(R.id.recyclerView);
        }

        public void setSticker(StickerCustom sticker) {
            this.sticker = sticker;
        }
    }

    public interface StickerItemListener {
    }
}
