/*
 * Lists cached movie episodes, each row showing a cover, a title made of type name and episode
 * name, the file size and how far playback got, with a checkbox in multi-select mode. setDetails
 * swaps in a new list and redraws. onCreateViewHolder saves the parent context that
 * onBindViewHolder uses for every resource string. Taps, long presses and taps on the intent-info
 * label go to the listener with the row's position. Each holder gets that listener when it is
 * created, so it should be set before rows first appear.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.mode.db.MovieCacheDetail;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import ad.playback.PosterLoader;

import app.util.ByteSizeFormat;
import app.util.DateFormatter;
import app.util.StringUtils;

public class CachedMovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MovieCacheDetail> details;
    private CachedItemListener listener;
    private Context context;

    public void setDetails(List<MovieCacheDetail> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    public void setListener(CachedItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        return details != null && details.size() > 0 ? details.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which formats every text from resources through this context.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.movie_cache_manager_cached_list_adapter_item, parent, false);
        return new CachedMovieViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MovieCacheDetail detail = details.get(position);
        CachedMovieViewHolder itemHolder = (CachedMovieViewHolder) holder;
        itemHolder.setDetail(detail);

        // The checkbox is visible only in multi-select mode, but its checked state is written on
        // every bind, so a reused holder never keeps the last item's tick.
        itemHolder.checkBox.setVisibility(detail.isMultiSelect() ? View.VISIBLE : View.GONE);
        itemHolder.checkBox.setChecked(detail.isSelect());
        // The intent-info label and its icon are hidden on every bind.
        itemHolder.intentInfo.setVisibility(View.GONE);
        itemHolder.intentInfoImage.setVisibility(View.GONE);

        // Three cases: a duration of zero or less gives the unknown text; a known duration with a
        // position at or below zero gives the end text; otherwise the bar shows with a
        // position/duration text. For example, duration 0 takes the unknown branch, while duration
        // 120 with position 0 takes the end branch. Each branch sets the bar's visibility itself
        // because holders are reused.
        if(detail.getDuration() > 0){
            if(detail.getCurrentPosition() <= 0){
                itemHolder.playProgressInfo.setText(context.getResources().getString(R.string.cache_play_progress_info_end));
                itemHolder.playProgressBar.setVisibility(View.GONE);
            }else{
                itemHolder.playProgressBar.setVisibility(View.VISIBLE);
                // The bar takes the item's own getProgress value rather than a value computed here
                // from position and duration.
                itemHolder.playProgressBar.setProgress(detail.getProgress());
                itemHolder.playProgressInfo.setText(context.getResources().getString(R.string.cache_play_progress_info,
                        DateFormatter.formatDuration(detail.getCurrentPosition()),
                        DateFormatter.formatDuration(detail.getDuration())));
            }
        }else{
            itemHolder.playProgressBar.setVisibility(View.GONE);
            itemHolder.playProgressInfo.setText(context.getResources().getString(R.string.cache_play_progress_info_unknow));
        }

        // ByteSizeFormat turns the byte count into text; the title line joins the resource type
        // name and the episode name through the cache_description format string.
        itemHolder.progressInfo.setText(ByteSizeFormat.formatSize(detail.getFileSize()));
        itemHolder.name.setText(context.getString(R.string.cache_description,
                StringUtils.emptyIfNull(detail.getResourcesTypeName()), StringUtils.emptyIfNull(detail.getName())));
        itemHolder.description.setVisibility(View.GONE);
        // The cover goes through PosterLoader with the item's movie cover address.
        PosterLoader.loadErrorIconIfChanged(itemHolder.cover, detail.getMovieCover());
    }

    public class CachedMovieViewHolder extends RecyclerView.ViewHolder {
        private CachedItemListener listener;
        private ConstraintLayout layout;
        private CheckBox checkBox;
        private CardView coverLayout;
        private SimpleDraweeView cover;
        private ProgressBar playProgressBar;
        private TextView playProgressInfo;
        private TextView name;
        private TextView description;
        private TextView intentInfo;
        private ImageView intentInfoImage;
        private TextView progressInfo;

        private MovieCacheDetail detail;

        public CachedMovieViewHolder(View itemView, CachedItemListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(View view) {
            layout = view.findViewById(R.id.layout);
            checkBox = view.findViewById(R.id.checkBox);
            coverLayout = view.findViewById(R.id.layout_cover);
            cover = view.findViewById(R.id.cover);
            playProgressBar = view.findViewById(R.id.play_progress_bar);
            playProgressInfo = view.findViewById(R.id.play_progress_info);
            name = view.findViewById(R.id.name);
            description = view.findViewById(R.id.description);
            intentInfo = view.findViewById(R.id.intent_info);
            intentInfoImage = view.findViewById(R.id.intent_info_image);
            progressInfo = view.findViewById(R.id.progressBar_info);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getLayoutPosition is read at tap time, so the index reflects where the
                        // row sits now.
                        listener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
            intentInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onIntentInfoClick(v, getLayoutPosition());
                    }
                }
            });
            // Returning true marks the long press as handled, so Android does not also fire the
            // click listener for the same press.
            layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(v, getLayoutPosition());
                    }
                    return true;
                }
            });
        }

        public void setDetail(MovieCacheDetail detail) {
            this.detail = detail;
        }

    }

    /**
     * Every callback gets the touched view and that row's layout position.
     */
    public interface CachedItemListener {
        void onItemClick(View view, int position);

        void onIntentInfoClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
