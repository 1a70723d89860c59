/*
 * Renders a list of CollectionInfo entries, where each entry's show type picks its row kind: the
 * Empty type inflates a no-data layout, and every other type a movie row. Movie rows show the
 * name, poster, release time and area, category and a star rating, plus a checkbox that appears
 * only in multi-select mode. The context captured in onCreateViewHolder is used later when
 * binding, which works because RecyclerView creates a holder before binding it. Row taps go to the
 * listener with the layout position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.bean.enums.CollectionItemShowType;
import com.android.tvremoteime.mode.result.CollectionInfo;
import com.android.tvremoteime.ui.view.ratting.AndRatingBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import ad.playback.PosterLoader;
import app.util.StringUtils;

public class CollectionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CollectionInfo> items;
    private Context context;
    private CollectionItemListener listener;
    private boolean emptyVisible = false;

    /**
     * Only replaces the reference; the RecyclerView is not told about the change here.
     */
    public void setItems(List<CollectionInfo> items){
        this.items = items;
    }

    /**
     * The listener is copied into holders when they are created, so changing it later does not
     * affect rows already built.
     */
    public void setListener(CollectionItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position falls back to Normal, which maps to the movie
        // row layout.
        if (items == null || position < 0 || position >= items.size()) {
            return CollectionItemShowType.Normal.getValue();
        }
        return items.get(position).getShowType().getValue();
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        CollectionInfo item = items.get(position);
        if (holder instanceof CollectionViewHolder) {
            CollectionViewHolder realHolder = (CollectionViewHolder) holder;
            realHolder.setInfo(item);
            realHolder.name.setText(StringUtils.emptyIfNull(item.getName()));
            PosterLoader.loadErrorIcon(realHolder.image, item.getImage());

            // Both the visibility and the checked state are written on every bind because holders
            // are recycled; skipping either would carry the previous item's state into this row.
            realHolder.checkBox.setVisibility(item.isMultiSelect() ? View.VISIBLE : View.GONE);
            realHolder.checkBox.setChecked(item.isSelect());

            // A missing release time or area is replaced with the localized unknown string. For
            // example, an empty time with area set gives the unknown text followed by the area
            // inside the collection_time_and_area format.
            String pubTime = StringUtils.isEmptyText(item.getMoviePubTime()) ? this.context.getString(R.string.unknown) :  StringUtils.emptyIfNull(item.getMoviePubTime());
            String area = StringUtils.isEmptyText(item.getMovieArea()) ? this.context.getString(R.string.unknown) :  StringUtils.emptyIfNull(item.getMovieArea());

            realHolder.timeAndArea.setText(this.context.getString(R.string.collection_time_and_area,
                    pubTime, area
            ));

            realHolder.category.setText(StringUtils.isEmptyText(item.getMovieCategory()) ? this.context.getString(R.string.unknown) :  StringUtils.emptyIfNull(item.getMovieCategory()));
            // The rating is set on every bind, so a recycled row never keeps an earlier item's
            // score.
            realHolder.ratingBar.setRating(item.getMovieScoreStarLevel());

        } else if (holder instanceof EmptyViewHolder) {
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == CollectionItemShowType.Empty.getValue()) {
            View itemView = inflater.inflate(R.layout.collection_not_data, parent, false);
            return new EmptyViewHolder(itemView, this.listener);

        } else {

            View itemView = inflater.inflate(R.layout.movie_collection_list_item, parent, false);
            return new CollectionViewHolder(itemView, this.listener);
        }
    }

    public class CollectionViewHolder extends RecyclerView.ViewHolder {

        private CollectionInfo info;
        private CollectionItemListener listener;
        private ConstraintLayout container;
        private SimpleDraweeView image;
        private TextView name;

        private TextView timeAndArea;
        private TextView category;
        private AndRatingBar ratingBar;

        private CheckBox checkBox;

        public CollectionViewHolder(View itemView, CollectionItemListener listener) {
            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View itemView) {
            container = itemView.findViewById(R.id.layout);
            image = itemView.findViewById(R.id.image_view);
            // The title view is looked up with an id from the banner library's R class, so the row
            // layout needs a view with that id.
            name = itemView.findViewById(com.youth.banner.R.id.title);
            checkBox = itemView.findViewById(R.id.checkBox);

            timeAndArea = itemView.findViewById(R.id.timeAndArea);
            category = itemView.findViewById(R.id.category);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position comes from getLayoutPosition and may be -1 while a layout
                        // is pending; callers index their own list with it.
                        listener.onItemClick(view, getLayoutPosition());
                    }
                }
            });
        }

        public void setInfo(CollectionInfo info) {
            this.info = info;
        }
    }

    /**
     * Holder for the no-data row; it binds no views, and onBindViewHolder sets nothing on it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        private CollectionItemListener listener;

        public EmptyViewHolder(View itemView, CollectionItemListener listener) {
            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View itemView) {
        }
    }

    public interface CollectionItemListener {
        void onItemClick(View view, int position);
    }
}
