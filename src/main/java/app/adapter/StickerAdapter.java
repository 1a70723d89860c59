/*
 * Shows custom sticker entries as rows with a name and a cache-status icon, and forwards taps and
 * long presses to a StickerItemListener. setItems swaps the list and refreshes every row. Holders
 * read the adapter's listener when an event happens, so a listener set after rows exist still
 * receives events. The context saved in onCreateViewHolder loads the status drawables during
 * binding.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import com.android.tvremoteime.mode.StickerCustomChild;
import com.yiqikan.tv.mobile.R;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<StickerCustomChild> items;
    private StickerItemListener listener;

    private int viewMode;

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setItems(List<StickerCustomChild> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(StickerItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before items arrive.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        StickerCustomChild item = items.get(position);
        StickerViewHolder viewHolder = (StickerViewHolder) holder;
        viewHolder.setItem(item);

        adjustLayout(viewHolder.layout);

        viewHolder.nameView.setText(StringUtils.emptyIfNull(item.getName()));
        // Cache status picks the icon: Cached shows the cached drawable, Cancel and Nothing hide
        // the icon, and every other status shows the caching drawable. For example, a status not
        // named in this switch displays as caching.
        switch (item.getCacheStatus()) {

            case Cached:
                // Visibility is reset along with the image because a recycled holder may have
                // hidden the icon for an earlier Cancel or Nothing item.
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_cached, context.getTheme()));
                break;

            case Cancel:
            case Nothing:
                viewHolder.statusIcon.setVisibility(View.GONE);
                break;

            default:
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_caching, context.getTheme()));
                break;
        }
    }

    private void adjustLayout(ConstraintLayout layout) {}

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Saved for the drawable lookups in onBindViewHolder; a holder is always created before it
        // is bound.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stickers_child_custom_list_adapter_item, parent, false);
        return new StickerViewHolder(view, listener);
    }

    public interface StickerItemListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        private StickerItemListener listener;

        private StickerCustomChild item;

        private ConstraintLayout layout;
        private TextView nameView;
        private ImageView statusIcon;

        public StickerViewHolder(@NonNull View itemView, StickerItemListener listener) {
            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(@NonNull View rootView) {

            View view = rootView;

            layout = view.findViewById(R.id.layout);
            nameView = view.findViewById(R.id.name);
            statusIcon = view.findViewById(R.id.status_imageView);

            layout.setOnClickListener((v) -> handleClick(v));
            layout.setOnLongClickListener((v) -> handleLongClick(v));
        }

        private void handleClick(View v) {

            if (StickerAdapter.this.listener != null) {
                // The position reported is the layout position, the index at which the row appears
                // in the current layout.
                StickerAdapter.this.listener.onItemClick(v, getLayoutPosition());
            }
        }

        private boolean handleLongClick(View v) {

            if (StickerAdapter.this.listener != null) {
                StickerAdapter.this.listener.onItemLongClick(v, getLayoutPosition());
            }
            // Returning true marks the long press as handled, so no ordinary click follows it.
            return true;
        }

        public void setItem(StickerCustomChild item) {
            this.item = item;
        }
    }
}
