/*
 * Shows the cache manager's movie list, where getCacheManagerType marks each row as still
 * downloading (caching) or finished. onBindViewHolder uses that one flag to switch a single row
 * layout between two looks: caching rows show status, speed, progress and a description, while
 * finished rows show episode count and total file size. bindCacheStatus fills the status text, its
 * color and the progress bar tint from the movie's current detail. Binding reads the context saved
 * in onCreateViewHolder. Each holder gets the listener at creation, so setListener belongs before
 * the first rows are created.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.bean.enums.CacheStatusType;
import com.android.tvremoteime.bean.enums.MovieCacheManagerType;
import com.android.tvremoteime.mode.db.Movie;
import com.android.tvremoteime.mode.db.MovieCacheDetail;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import ad.playback.PosterLoader;

import app.util.ByteSizeFormat;
import app.util.StringUtils;

public class MovieCacheManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Movie> movies;
    private MovieCacheManagerAdapter.CacheItemListener listener;
    private Context context;

    public void setListener(CacheItemListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list and redraws all rows; null shows no rows.
     */
    public void setMovies(List<Movie> movies) {
        this.movies = movies;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return movies != null && movies.size() > 0 ? movies.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.movie_cache_manager_list_adapter_item, parent, false);
        return new CacheItemViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Movie movie = movies.get(position);
        CacheItemViewHolder itemHolder = (CacheItemViewHolder) holder;
        itemHolder.setMovie(movie);
        // The section title is shown only on rows the caller flags, so the caller decides where
        // the caching and cached headers appear; the header text follows the row's type.
        itemHolder.title.setVisibility(movie.isShowCacheManagerTitle() ? View.VISIBLE : View.GONE);
        boolean isCaching = movie.getCacheManagerType() == MovieCacheManagerType.caching;
        itemHolder.title.setText(isCaching ? R.string.cache_item_caching_title : R.string.cache_item_cached_title);
        itemHolder.titleImage.setVisibility(isCaching ? View.VISIBLE : View.GONE);
        // The cover tip text is formatted with the cache count on every row but is visible only on
        // caching rows.
        itemHolder.coverTips.setText(context.getString(R.string.caching_cover_tips,movie.getCacheCount()));
        itemHolder.coverTips.setVisibility(isCaching ? View.VISIBLE : View.GONE);
        itemHolder.countInfo.setVisibility(isCaching ? View.GONE : View.VISIBLE);
        itemHolder.countInfoImage.setVisibility(isCaching ? View.GONE : View.VISIBLE);
        // Status and description are written only for caching rows that carry a detail object.
        if(isCaching && movie.getDetail() != null){
            bindCacheStatus(itemHolder, movie.getDetail());
            itemHolder.description.setText(context.getString(R.string.cache_description,
                    StringUtils.emptyIfNull(movie.getDetail().getResourcesTypeName()), StringUtils.emptyIfNull(movie.getDetail().getName())));
        }
        // From here, every visibility is set on both branches, because RecyclerView reuses the
        // same holders for caching and cached rows.
        itemHolder.description.setVisibility(isCaching ? View.VISIBLE : View.GONE);
        // Caching rows limit the name to one line; cached rows allow two.
        itemHolder.name.setMaxLines(isCaching ? 1 : 2);
        itemHolder.progressBar.setVisibility(isCaching ? View.VISIBLE : View.GONE);
        itemHolder.progressInfo.setVisibility(isCaching ? View.VISIBLE : View.GONE);
        itemHolder.progressSize.setVisibility(isCaching ? View.VISIBLE : View.GONE);
        itemHolder.fileSize.setVisibility(isCaching ? View.GONE : View.VISIBLE);
        itemHolder.intentInfo.setVisibility(View.GONE);
        itemHolder.intentInfoImage.setVisibility(View.GONE);
        // Multi-select applies only to cached rows, so a caching row never shows a checkbox even
        // when its movie is flagged. In multi-select the header switches to the secondary text
        // color.
        boolean isMultiSelect = movie.isMultiSelect() && movie.getCacheManagerType() != MovieCacheManagerType.caching;
        itemHolder.title.setTextColor(context.getResources().getColor(isMultiSelect ? R.color.text_content_level_2 : R.color.text_content_level_1));
        itemHolder.checkBox.setVisibility(isMultiSelect ? View.VISIBLE : View.GONE);
        // The checked state is written on every bind so a reused holder drops the previous movie's
        // tick.
        itemHolder.checkBox.setChecked(movie.isSelect());
        itemHolder.name.setText(StringUtils.emptyIfNull(movie.getName()));
        PosterLoader.loadErrorIconIfChanged(itemHolder.cover, movie.getPic());
        itemHolder.countInfo.setText(String.valueOf(movie.getCacheCount()));
        // Count and size texts are set on every row, even caching rows that hide these views.
        itemHolder.fileSize.setText(ByteSizeFormat.formatSize(movie.getCacheSize()));
    }

    /**
     * Maps the detail's stored status through CacheStatusType.valueOfValue to a label, a text
     * color and a bar tint. Most states keep text_content_level_2 text with a second_color tint.
     * Only Fail and Pause switch the text to button_warning_enable and tint the bar with
     * text_content_level_2. For example, a paused detail with getCachePercent of 40 shows the
     * pause label in the warning color above a bar set to 40.
     */
    private void bindCacheStatus(CacheItemViewHolder itemHolder, MovieCacheDetail movieCacheDetail) {
        String info = "";
        int color = context.getResources().getColor(R.color.text_content_level_2);
        int tintColor = context.getResources().getColor(R.color.second_color);
        switch (CacheStatusType.valueOfValue(movieCacheDetail.getCacheStatus())) {
            case Fail:
                info = context.getString(R.string.state_error);
                color = context.getResources().getColor(R.color.button_warning_enable);
                tintColor = context.getResources().getColor(R.color.text_content_level_2);
                break;
            case Start:
            case Caching:
                // While starting or caching, the speed text is shown if present; an empty speed
                // falls back to the connecting label, the same label Pre uses.
                info = StringUtils.isEmptyText(movieCacheDetail.getCacheSpeed()) ? context.getString(R.string.connecting) : movieCacheDetail.getCacheSpeed();
                break;
            case Pre:
                info = context.getString(R.string.connecting);
                break;
            case Pause:
                info = context.getString(R.string.pause);
                color = context.getResources().getColor(R.color.button_warning_enable);
                tintColor = context.getResources().getColor(R.color.text_content_level_2);
                break;
            case Cached:
                info = context.getString(R.string.completed);
                break;
            case Stop:
                info = context.getString(R.string.stopped);
                break;
            case Waiting:
                info = context.getString(R.string.waiting);
                break;
            case WaitingPause:
                info = context.getString(R.string.waiting_pause);
                break;
            // Any status not listed above gets the unknown-status label with the default colors.
            default:
                info = context.getString(R.string.status_unknow);
                break;
        }
        itemHolder.progressInfo.setText(info);
        itemHolder.progressInfo.setTextColor(color);

        itemHolder.progressBar.setProgress(movieCacheDetail.getCachePercent());
        itemHolder.progressBar.setProgressTintList(ColorStateList.valueOf(tintColor));
    }

    public class CacheItemViewHolder extends RecyclerView.ViewHolder {
        private CacheItemListener listener;
        private ConstraintLayout layout;
        private TextView title;
        private ImageView titleImage;
        private ConstraintLayout contentLayout;
        private CheckBox checkBox;
        private SimpleDraweeView cover;
        private TextView coverTips;
        private TextView countInfo;
        private ImageView countInfoImage;
        private TextView name;
        private TextView fileSize;
        private TextView intentInfo;
        private ImageView intentInfoImage;
        private TextView progressInfo;
        private TextView progressSize;
        private ProgressBar progressBar;
        private TextView description;

        private Movie movie;

        public CacheItemViewHolder(View itemView, CacheItemListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(View view) {
            layout = view.findViewById(R.id.layout);
            title = view.findViewById(com.youth.banner.R.id.title);
            titleImage = view.findViewById(R.id.title_image);
            contentLayout = view.findViewById(R.id.layout_content);
            checkBox = view.findViewById(R.id.checkBox);
            cover = view.findViewById(R.id.cover);
            coverTips = view.findViewById(R.id.cover_tips);
            countInfo = view.findViewById(R.id.count_info);
            countInfoImage = view.findViewById(R.id.count_info_image);
            name = view.findViewById(R.id.name);
            fileSize = view.findViewById(R.id.file_size);
            intentInfo = view.findViewById(R.id.intent_info);
            intentInfoImage = view.findViewById(R.id.intent_info_image);
            progressInfo = view.findViewById(R.id.progressBar_info);
            progressSize = view.findViewById(R.id.progressBar_size);
            progressBar = view.findViewById(R.id.progressBar);
            description = view.findViewById(R.id.description);

            // Clicks and long presses attach to layout_content, not the outer layout, so only
            // touches inside the content area reach the listener.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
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
            contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(v, getLayoutPosition());
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
        }

        public void setMovie(Movie movie) {
            this.movie = movie;
        }
    }

    /**
     * Callbacks receive the touched view and the row's layout position at tap time.
     */
    public interface CacheItemListener {
        void onItemClick(View view, int position);

        void onIntentInfoClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
