/*
 * Shows recommended movie entries as poster cards, each with an image, a name and extra info
 * filled in by MovieInfoBinder. Before a card is filled, its image card height can be overridden
 * from the item's own height. Sport entries get start-aligned names, and the others are centered.
 * setItems only stores the list, so the caller must notify the adapter. Taps go to
 * HomeRecommendListener with the row's layout position.
 */
package app.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.mode.HomeRecommendMoreItem;
import com.android.tvremoteime.mode.HomeRecommendMoreItemMovieItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import ad.playback.MovieInfoBinder;
import ad.playback.PosterLoader;
import app.util.StringUtils;

public class HomeRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private HomeRecommendListener listener;
    private List<HomeRecommendMoreItem> items;

    /**
     * Only the height is changed, and only when the item reports a positive width. Example: width
     * 320 and height 450 set the card to 450 px, since layout params are in pixels, while width 0
     * keeps the current height.
     */
    private void adjustHeight(ViewGroup viewGroup, HomeRecommendMoreItem item) {
        if (item != null && item.getItemWidth() > 0) {
            ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
            layoutParams.height = item.getItemHeight();
            viewGroup.setLayoutParams(layoutParams);
        }
    }

    /**
     * No notify call is made here, so the caller must tell the adapter that the data changed.
     */
    public void setItems(List<HomeRecommendMoreItem> items) {
        this.items = items;
    }

    public void setListener(HomeRecommendListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeRecommendMoreItem item = this.items.get(position);
        HomeRecommendViewHolder viewHolder = (HomeRecommendViewHolder) holder;
        viewHolder.bind(item);
        // The height step runs on every bind, before the movie content, using the item the holder
        // has just been bound to.
        adjustHeight(viewHolder.cardImageLayout, item);

        HomeRecommendMoreItemMovieItem movieItem = item.getChildMovieItem();
        // Without a child movie item, only the height adjustment above applies to this card.
        if (movieItem != null) {
            PosterLoader.loadErrorIcon(viewHolder.imageView, movieItem.getImageUrl());
            viewHolder.nameText.setText(StringUtils.emptyIfNull(movieItem.getMovieName()));
            // isSportType() picks the alignment: START for sport entries, CENTER for all others.
            viewHolder.nameText.setGravity(movieItem.isSportType() ? Gravity.START : Gravity.CENTER);
            // MovieInfoBinder receives the score text, the episode layout and text, and the update
            // tag layout together with the movie item, and it fills these views.
            MovieInfoBinder.bindHomeRecommendMore(viewHolder.scoreText,
                    viewHolder.episodeAllLayout, viewHolder.episodeText,
                    viewHolder.updateTagLayout, movieItem);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout, so the adapter does not override getItemViewType.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.move_search_result_list_adapter_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new HomeRecommendViewHolder(view, this.listener);
        return viewHolder;
    }

    /**
     * Poster card views looked up once per holder and reused each time the holder is rebound.
     */
    public class HomeRecommendViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout layout;
        private CardView cardImageLayout;
        private ConstraintLayout imageContentLayout;
        private SimpleDraweeView imageView;
        private ConstraintLayout updateTagLayout;
        private TextView updateTagText;
        private ConstraintLayout episodeAllLayout;
        private TextView scoreText;
        private TextView episodeText;
        private TextView nameText;

        private HomeRecommendMoreItem item;
        private HomeRecommendListener listener;

        public HomeRecommendViewHolder(@NonNull View itemView, HomeRecommendListener listener) {
            super(itemView);

            this.bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View view) {
            this.layout = view.findViewById(R.id.layout);
            this.cardImageLayout = view.findViewById(R.id.layout_image);
            this.imageContentLayout = view.findViewById(R.id.layout_image_content);
            this.imageView = view.findViewById(R.id.image);
            this.updateTagLayout = view.findViewById(R.id.layout_update_tag);
            this.updateTagText = view.findViewById(R.id.update_tag_value);
            this.episodeAllLayout = view.findViewById(R.id.layout_episode_all);
            this.scoreText = view.findViewById(R.id.score);
            this.episodeText = view.findViewById(R.id.layout_episode_text);
            this.nameText = view.findViewById(R.id.name);

            // Inside this anonymous class, listener names the holder's own field, fixed at
            // creation. A setListener call made later does not reach cards that already exist.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getLayoutPosition is the holder's position from the latest layout pass.
                        listener.onItemClick(view, getLayoutPosition());
                    }
                }
            });
        }

        public void bind(HomeRecommendMoreItem item) {
            this.item = item;
        }
    }

    public interface HomeRecommendListener {
        void onItemClick(View view, int position);
    }
}
