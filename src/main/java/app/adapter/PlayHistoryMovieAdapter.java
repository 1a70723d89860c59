/*
 * Shows the user's watch history as a list mixing section titles and record rows, where each
 * record can show a selection checkbox. getItemViewType reads each item's own view type,
 * onCreateViewHolder maps the title type to a title holder and anything else to a record holder,
 * and onBindViewHolder fills whichever holder it gets from the item's title or child record.
 * Record rows send clicks and long presses, with the row's position, to the listener the adapter
 * held when the holder was created.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateFormatter;
import app.util.Logger;
import app.util.StringUtils;

import com.android.tvremoteime.bean.enums.MovieHistoryViewItemType;
import com.android.tvremoteime.bean.enums.PlayHistoryType;
import com.android.tvremoteime.mode.MovieHistoryItem;
import com.android.tvremoteime.mode.MovieHistoryItemMovieItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import ad.playback.MovieInfoBinder;
import ad.playback.PosterLoader;

/**
 * 看过的视频列表
 */
public class PlayHistoryMovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MovieHistoryItem> items;
    /**
     * Captured from the parent in onCreateViewHolder; binding itself does not read it.
     */
    private Context context;

    private PlayHistoryItemListener listener;

    public PlayHistoryMovieAdapter() {
    }


    /**
     * Only replaces the list reference; rows change after the adapter is notified.
     */
    public void setItems(List<MovieHistoryItem> items) {
        this.items = items;
    }

    /**
     * Holders keep the listener given at creation, so holders created before this call keep the
     * previous one.
     */
    public void setListener(PlayHistoryItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions or a missing list default to the plain record type.
        if (this.items == null || position < 0 || position >= this.items.size()) {
            return MovieHistoryViewItemType.item.getValue();
        }

        return this.items.get(position).getViewItemType().getValue();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Logger.logArgs("PlayHistoryMovieAdapter onBindViewHolder", position);



        MovieHistoryItem item = this.items.get(position);

        if (holder instanceof PlayHistoryMovieViewHolder) {
            PlayHistoryMovieViewHolder viewHolder = (PlayHistoryMovieViewHolder) holder;
            viewHolder.bind(item);
            // In multi-select mode each record shows a checkbox whose tick mirrors the item's
            // selected flag; outside it the box is hidden but its tick is still set.
            viewHolder.checkBox.setVisibility(item.isMultiSelect() ? View.VISIBLE : View.GONE);
            viewHolder.checkBox.setChecked(item.isSelect());
            MovieHistoryItemMovieItem movieItem = item.getChildMovieItem();
            // A record item without a child movie gets only its checkbox state set by this bind.
            if (movieItem != null) {
                viewHolder.nameView.setText(StringUtils.emptyIfNull(movieItem.getMovieName()));
                viewHolder.timeView.setText(DateFormatter.formatMonthDay(movieItem.getRecordTime()));

                // The tag shows only for a Movie-type record with non-empty tag text; for example
                // a Sports record with a tag stays hidden, though its text is still set.
                viewHolder.tagView.setVisibility(StringUtils.isEmptyText(movieItem.getTag()) || movieItem.getHistoryType() != PlayHistoryType.Movie ? View.GONE : View.VISIBLE);
                viewHolder.tagView.setText(StringUtils.emptyIfNull(movieItem.getTag()));

                // Episode display is delegated with the background flag, the finished flag and the
                // episode value from the record.
                MovieInfoBinder.bindEpisodeInfo(viewHolder.episodeLayout, viewHolder.episodeText,
                        movieItem.isShowEpisodeBackGround(), movieItem.isEpisodeEnd(), movieItem.getEpisode());

                // The cover loader is picked by record type: IpTv records, world-cup Sports
                // records and all the rest each use a different PosterLoader method.
                if (movieItem.getHistoryType() == PlayHistoryType.IpTv) {
                    PosterLoader.loadFailedImage(viewHolder.coverImage, movieItem.getImageUrl());
                } else if (movieItem.getHistoryType() == PlayHistoryType.Sports && movieItem.isWorldCupType()) {
                    PosterLoader.loadSportBackgroundIfChanged(viewHolder.coverImage, movieItem.getImageUrl());
                } else {
                    PosterLoader.loadErrorIconIfChanged(viewHolder.coverImage, movieItem.getImageUrl());
                }

            }

        } else if (holder instanceof PlayHistoryTitleViewHolder) {
            PlayHistoryTitleViewHolder viewHolder = (PlayHistoryTitleViewHolder) holder;
            viewHolder.bind(item);

            // A title item with no title object leaves the view's text as it was.
            if (item.getChildCollectionTitle() != null) {
                viewHolder.titleView.setText(StringUtils.emptyIfNull(item.getChildCollectionTitle().getTitle()));
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());


        // Only the collection title type gets its own layout; every other value becomes a record
        // row.
        if (viewType == MovieHistoryViewItemType.collectionTitle.getValue()) {
            View itemView = inflater.inflate(R.layout.play_history_movie_list_adapter_item_title, parent, false);
            return new PlayHistoryTitleViewHolder(itemView, listener);
        }


        View itemView = inflater.inflate(R.layout.play_history_movie_list_adapter_item, parent, false);
        return new PlayHistoryMovieViewHolder(itemView, listener);
    }

    public class PlayHistoryMovieViewHolder extends RecyclerView.ViewHolder  {

        private MovieHistoryItem item;

        private ConstraintLayout layout;
        private CheckBox checkBox;

        private CardView coverLayout;
        private SimpleDraweeView coverImage;

        private ConstraintLayout episodeLayout;
        private TextView episodeText;

        private TextView nameView;
        private TextView tagView;

        private TextView timeView;


        private PlayHistoryItemListener listener;


        public PlayHistoryMovieViewHolder(View view, PlayHistoryItemListener listener) {
            super(view);
            initViews(view);

            this.listener = listener;
        }

        private void initViews(View view) {
            layout = view.findViewById(R.id.layout);

            checkBox = view.findViewById(R.id.checkBox);

            coverLayout = view.findViewById(R.id.layout_cover);
            coverImage = view.findViewById(R.id.cover);

            episodeLayout = view.findViewById(R.id.layout_episode_all);
            episodeText = view.findViewById(R.id.layout_episode_text);

            nameView = view.findViewById(R.id.name);
            tagView = view.findViewById(R.id.tag);


            timeView = view.findViewById(com.youth.banner.R.id.time);

            // The handler reads the holder's listener field at click time, so assigning that field
            // after initViews in the constructor still takes effect.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
            layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(v, getLayoutPosition());
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });

        }


        public void bind(MovieHistoryItem item) {
            this.item = item;
        }
    }

    /**
     * Title rows register no click handlers, so taps on them reach no listener.
     */
    public class PlayHistoryTitleViewHolder extends RecyclerView.ViewHolder{


        private MovieHistoryItem item;

        private ConstraintLayout layout;
        private TextView titleView;

        private PlayHistoryItemListener listener;

        public PlayHistoryTitleViewHolder(View view, PlayHistoryItemListener listener) {
            super(view);

            initViews(view);

            this.listener = listener;
        }

        private void initViews(View view) {
            layout = view.findViewById(R.id.layout);
            titleView = view.findViewById(R.id.name);
        }


        public void bind(MovieHistoryItem item) {
            this.item = item;
        }

    }


    /**
     * Receives the tapped view and its layout position, which indexes the list given to setItems,
     * title items included.
     */
    public interface PlayHistoryItemListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }


}
