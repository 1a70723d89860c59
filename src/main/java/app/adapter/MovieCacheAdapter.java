/*
 * Lists cached movie downloads in a RecyclerView, one row per MovieCacheDetail. Each row shows the
 * movie name, a resource-type and episode line, a cover image, a progress bar and a status text.
 * bindStatus turns the item's cache status into status text and colours, and onBindViewHolder
 * fills the remaining views. A checkbox shows only in multi-select mode and reflects the item's
 * selected flag. Row clicks, long clicks and info clicks go to the listener handed to each holder
 * when it is created, so setOnItemClickListener must run before rows are inflated for them to use
 * it.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.bean.enums.CacheStatusType;
import com.android.tvremoteime.mode.db.MovieCacheDetail;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import ad.playback.PosterLoader;
import app.util.StringUtils;

public class MovieCacheAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MovieCacheDetail> items;

    /**
     * Keeps the caller's list itself and redraws every row. Changes made to that list later need
     * another notify call to appear.
     */
    public void setItems(List<MovieCacheDetail> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private Context context;
    private OnCacheItemClickListener listener;

    public void setOnItemClickListener(OnCacheItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so binding is never attempted before setItems supplies
        // data.
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MovieCacheDetail movieCacheDetail = items.get(position);
        CacheViewHolder viewHolder = (CacheViewHolder) holder;
        viewHolder.setItem(movieCacheDetail);
        bindStatus(viewHolder, movieCacheDetail);
        // Both info views are hidden on every bind regardless of item state, so a recycled row
        // never shows them.
        viewHolder.intentInfo.setVisibility(View.GONE);
        viewHolder.intentInfoImage.setVisibility(View.GONE);

        // Visibility and checked state are both reset on each bind because recycled holders keep
        // the checkbox state of their previous item.
        viewHolder.checkBox.setVisibility(movieCacheDetail.isMultiSelect() ? View.VISIBLE : View.GONE);
        viewHolder.checkBox.setChecked(movieCacheDetail.isSelect());

        viewHolder.name.setText(StringUtils.emptyIfNull(movieCacheDetail.getMovieName()));
        // The description format gets two arguments, the resource type name and then the item
        // name, and null values become empty strings.
        String intro = context.getString(R.string.cache_description,
                StringUtils.emptyIfNull(movieCacheDetail.getResourcesTypeName()),
                StringUtils.emptyIfNull(movieCacheDetail.getName()));
        viewHolder.description.setText(intro);

        PosterLoader.loadErrorIconIfChanged(viewHolder.cover, movieCacheDetail.getMovieCover());
    }

    /**
     * Maps the item's cache status to a status label, a text colour and a progress tint, then
     * writes them to the holder along with the percent. Every path sets all four views, so a
     * recycled row never keeps stale status styling.
     */
    private void bindStatus(CacheViewHolder cacheViewHolder, MovieCacheDetail movieCacheDetail) {
        String infoDescription = "";
        // Defaults used by every status except Pause and Fail, which override both colours.
        int infoTextColor = context.getResources().getColor(R.color.text_content_level_2);
        int progressColor = context.getResources().getColor(R.color.second_color);

        CacheStatusType cacheStatusType = CacheStatusType.valueOfValue(movieCacheDetail.getCacheStatus());
        switch (cacheStatusType) {
            case Pre:
                infoDescription = context.getString(R.string.connecting);
                break;
            case Start:
            case Caching:
                // While starting or caching, the row shows the speed string. An empty or missing
                // speed falls back to the same connecting label as Pre.
                infoDescription = movieCacheDetail.getCacheSpeed();
                if (StringUtils.isEmptyText(infoDescription)) {
                    infoDescription = context.getString(R.string.connecting);
                }
                break;
            case Waiting:
                infoDescription = context.getString(R.string.waiting);
                break;
            case WaitingPause:
                infoDescription = context.getString(R.string.waiting_pause);
                break;
            // Pause and Fail show warning-coloured text and dim the progress bar to the secondary
            // text colour, so a stalled download stands out from an active one.
            case Pause:
                infoDescription = context.getString(R.string.pause);
                infoTextColor = context.getResources().getColor(R.color.button_warning_enable);
                progressColor = context.getResources().getColor(R.color.text_content_level_2);
                break;
            case Stop:
                infoDescription = context.getString(R.string.stopped);
                break;
            case Fail:
                infoDescription = context.getString(R.string.state_error);
                infoTextColor = context.getResources().getColor(R.color.button_warning_enable);
                progressColor = context.getResources().getColor(R.color.text_content_level_2);
                break;
            case Cached:
                infoDescription = context.getString(R.string.completed);
                break;
            // Statuses not matched above show an unknown-status label with the default colours.
            default:
                infoDescription = context.getString(R.string.status_unknow);
                break;
        }
        cacheViewHolder.progressInfo.setText(infoDescription);
        cacheViewHolder.progressInfo.setTextColor(infoTextColor);
        // The percent is passed straight in, so its scale has to match the bar's maximum.
        cacheViewHolder.progressBar.setProgress(movieCacheDetail.getCachePercent());
        // The tint list is built from one colour, so that colour applies in every view state.
        cacheViewHolder.progressBar.setProgressTintList(ColorStateList.valueOf(progressColor));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved for onBindViewHolder and bindStatus, which read strings and colours through it.
        // RecyclerView creates a holder before binding one, so it is set when they run.
        context = parent.getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.movie_cache_manager_caching_list_adapter_item, parent, false);
        return new CacheViewHolder(contentView, listener);
    }


    public class CacheViewHolder extends RecyclerView.ViewHolder {
        private MovieCacheDetail item;
        private ConstraintLayout layout;
        private CheckBox checkBox;
        private SimpleDraweeView cover;
        private TextView name;
        private TextView description;
        private TextView progressInfo;
        private ProgressBar progressBar;
        private TextView intentInfo;
        private ImageView intentInfoImage;

        private OnCacheItemClickListener listener;

        public CacheViewHolder(@NonNull View itemView, OnCacheItemClickListener listener) {
            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        public void setItem(final MovieCacheDetail item) {
            this.item = item;
        }

        private void bindViews(View rootView) {
            layout = rootView.findViewById(R.id.layout);
            checkBox = rootView.findViewById(R.id.checkBox);
            cover = rootView.findViewById(R.id.cover);
            name = rootView.findViewById(R.id.name);
            description = rootView.findViewById(R.id.description);
            intentInfo = rootView.findViewById(R.id.intent_info);
            intentInfoImage = rootView.findViewById(R.id.intent_info_image);
            progressInfo = rootView.findViewById(R.id.progressBar_info);
            progressBar = rootView.findViewById(R.id.progressBar);

            // Inside these anonymous classes, listener is the holder's own field copied at
            // creation, not the adapter's. Replacing the adapter's listener later does not reach
            // holders that already exist.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
            // Info clicks report the same layout position as row clicks, so the receiver can tell
            // them apart only by which callback fires.
            intentInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onInfoClick(v, getLayoutPosition());
                    }
                }
            });
            layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(v, getLayoutPosition());
                    }
                    // Returning true consumes the long press, so the row's ordinary click does not
                    // also fire.
                    return true;
                }
            });
        }
    }


    public interface OnCacheItemClickListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onInfoClick(View view, int position);
    }


}
