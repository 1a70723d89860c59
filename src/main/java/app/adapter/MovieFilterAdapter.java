/*
 * Turns a list of MovieFilterItem rows into a RecyclerView whose rows are a movie card, an option
 * panel holding a nested MovieFilterOptionAdapter, or a no-more or empty placeholder. Each item's
 * getViewItemType value picks the layout in onCreateViewHolder, and onBindViewHolder fills the
 * holder according to its class. Card taps and taps on nested option children both go to one
 * OnItemClickListener with the row's layout position; nested taps also carry the option and child
 * indexes. Bundle payloads refresh a single option line inside the nested list instead of
 * rebinding the whole row.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.bean.enums.MovieFilterViewItemType;
import com.android.tvremoteime.mode.MovieFilterItem;
import com.android.tvremoteime.mode.MovieFilterItemMovieItem;
import com.android.tvremoteime.mode.MovieFilterItemOptionItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import ad.playback.MovieInfoBinder;
import ad.playback.PosterLoader;
import app.util.StringUtils;
import viewholders.ChannelViewHolder;
import viewholders.CategoryViewHolder;

public class MovieFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives taps from both card rows and option rows; position is the row's layout position at
     * tap time.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);

        /**
         * optionPosition and optionChildPosition come from MovieFilterOptionAdapter's child click
         * and identify the option line and the child within it.
         */
        void onOptionClick(View view, int position, int optionPosition, int optionChildPosition);
    }

    public interface OnFilterCallback{

    }

    /**
     * Held by reference. getItemCount treats null as empty, but onBindViewHolder reads it
     * directly, so it must be set before any row is bound.
     */
    private List<MovieFilterItem> items;

    /**
     * Captured from the parent in onCreateViewHolder and null until the first holder is created.
     */
    private Context context;
    private OnItemClickListener itemClickListener;

    private OnFilterCallback filterCallback;


    public MovieFilterAdapter() {
        super();
    }

    /**
     * The card is resized to the item's height only when the item reports a positive width;
     * otherwise the layout's own height stays.
     */
    private void applyItemHeight(@NonNull ViewGroup view, @Nullable MovieFilterItem item){
        if (item != null && item.getItemWidth() > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = item.getItemHeight();
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Replaces the reference without notifying, so the caller must issue a notify call for
     * RecyclerView to rebind.
     */
    public void setItems(List<MovieFilterItem> items){
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void setFilterCallback(OnFilterCallback callback){
        this.filterCallback = callback;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return items != null && items.size() > 0
                ? items.size()
                : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position falls back to threeImage, which
        // onCreateViewHolder turns into a movie card like any other unmatched type.
        if(items != null && position >= 0 && position < items.size()){
            return items.get(position).getViewItemType().getValue();
        }
        return MovieFilterViewItemType.threeImage.getValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // This is read before the holder check, so noMore and empty rows also need a list entry,
        // even though neither branch below binds them.
        MovieFilterItem item = items.get(position);

        if(holder instanceof FilterItemViewHolder){
            FilterItemViewHolder viewHolder = (FilterItemViewHolder) holder;
            viewHolder.setItem(item);
            applyItemHeight(viewHolder.cardView, item);
            MovieFilterItemMovieItem movieItem = item.getChildMovieItem();
            if(movieItem != null) {
                PosterLoader.loadErrorIcon(viewHolder.posterImage, movieItem.getImageUrl());
                viewHolder.nameText.setText(StringUtils.emptyIfNull(movieItem.getMovieName()));
                // Sport entries are start-aligned and all others are centered.
                viewHolder.nameText.setGravity(movieItem.isSportType() ? Gravity.LEFT | Gravity.START : Gravity.CENTER);
                // MovieInfoBinder fills the score, episode and update-tag views from the same
                // movie item.
                MovieInfoBinder.bindMovieFilter(viewHolder.scoreText, viewHolder.episodeLayout, viewHolder.episodeText, viewHolder.updateTagLayout, movieItem);
            }
        }
        else if(holder instanceof FilterOptionViewHolder){
            FilterOptionViewHolder viewHolder = (FilterOptionViewHolder) holder;
            viewHolder.setItem(item);
            // The whole option list goes to the nested adapter here; single-option refreshes use
            // the payload overload instead.
            viewHolder.setOptions(item.getChildOptionList());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder shares the parent's context.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == MovieFilterViewItemType.noMore.getValue()){
            View view = inflater.inflate(R.layout.no_more_adapter_item, parent, false);
            return new CategoryViewHolder(view);
        }
        else if(viewType == MovieFilterViewItemType.empty.getValue()){
            View view = inflater.inflate(R.layout.empty_data_adapter_item, parent, false);
            return new ChannelViewHolder(view);
        }
        else if(viewType == MovieFilterViewItemType.options.getValue()){
            View itemView = inflater.inflate(R.layout.move_filter_option_all_adapter_item, parent, false);
            FilterOptionViewHolder viewHolder = new FilterOptionViewHolder(itemView, itemClickListener);
            return viewHolder;
        }
        // Any type not matched above, including the threeImage fallback, gets a movie card.
        View itemView = inflater.inflate(R.layout.move_home_recommend_list_adapter_item, parent, false);
        FilterItemViewHolder viewHolder = new FilterItemViewHolder(itemView, itemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Partial update: only the option row named in the payload bundle is refreshed
            for (Object payload : payloads) {
                // Each payload is cast to a Bundle, so notify calls on this adapter must pass
                // Bundles. Keys other than key_update_option_position are ignored, and a missing
                // or negative index (default -1) skips the refresh. Example: a Bundle with
                // key_update_option_position=2 on an options row calls refreshOption(2, bundle),
                // so only option 2 of the nested list is notified, with the same Bundle as its
                // payload.
                Bundle bundle = (Bundle)payload;
                MovieFilterItem item = items.get(position);
                for (String payloadKey: bundle.keySet()) {
                    switch (payloadKey) {
                        case "key_update_option_position":
                            final int nPayloadTypeUpdateOption = bundle.getInt("key_update_option_position", -1);
                            if(nPayloadTypeUpdateOption >= 0) {
                                if(holder instanceof FilterOptionViewHolder) {
                                    FilterOptionViewHolder optionViewHolder = (FilterOptionViewHolder)holder;
                                    optionViewHolder.setItem(item);
                                    optionViewHolder.refreshOption(nPayloadTypeUpdateOption, bundle);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Movie card holder; its views are looked up once and reused across binds.
     */
    public class FilterItemViewHolder extends  RecyclerView.ViewHolder{

        private ConstraintLayout layout;

        private CardView cardView;

        private ConstraintLayout imageLayout;

        private SimpleDraweeView posterImage;

        private ConstraintLayout updateTagLayout;
        private TextView updateTagValue;

        private ConstraintLayout episodeLayout;
        private TextView episodeText;

        private TextView scoreText;

        private TextView nameText;

        private OnItemClickListener listener;


        private MovieFilterItem item;

        public FilterItemViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(View itemView){
            layout = itemView.findViewById(R.id.layout);

            cardView = itemView.findViewById(R.id.layout_image);
            imageLayout = itemView.findViewById(R.id.layout_image_content);
            posterImage = itemView.findViewById(R.id.image);
            updateTagLayout = itemView.findViewById(R.id.layout_update_tag);
            updateTagValue = itemView.findViewById(R.id.update_tag_value);
            episodeLayout = itemView.findViewById(R.id.layout_episode_all);
            episodeText = itemView.findViewById(R.id.layout_episode_text);
            scoreText = itemView.findViewById(R.id.score);
            nameText = itemView.findViewById(R.id.name);

            // The listener field is read at click time, so the constructor's assignment after
            // initViews still takes effect.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // getLayoutPosition gives the row's current place in the laid-out list,
                        // not the position it was bound at.
                        listener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(MovieFilterItem item) {
            this.item = item;
        }
    }

    /**
     * Option panel holder wrapping a vertical nested RecyclerView with its own
     * MovieFilterOptionAdapter, created once per holder and reused as rows recycle.
     */
    public class FilterOptionViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout layout;

        private RecyclerView recyclerView;
        private MovieFilterOptionAdapter adapter;

        private OnItemClickListener listener;

        private MovieFilterItem item;

        public FilterOptionViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(View itemView){
            layout = itemView.findViewById(R.id.layout);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            initAdapter(itemView);
        }

        private void initAdapter(View itemView){
            adapter = new MovieFilterOptionAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView.setAdapter(adapter);
            adapter.setListener(new MovieFilterOptionAdapter.OptionClickListener(){
                @Override
                public void onOptionChildClick(View view, int optionPosition, int childPosition) {
                    // Forwards through the outer adapter's itemClickListener, read at click time,
                    // and adds this row's layout position to the nested option and child indexes.
                    if(itemClickListener != null){
                        itemClickListener.onOptionClick(view, getLayoutPosition(), optionPosition, childPosition);
                    }
                }
            });
        }

        public void setOptions(List<MovieFilterItemOptionItem> options){
            if(adapter != null){
                adapter.setOptions(options);
            }
        }

        /**
         * Passes the payload on so the nested adapter can apply a partial update to that one
         * option.
         */
        public void refreshOption(int optionPosition, Object payload){
            adapter.notifyItemChanged(optionPosition, payload);
        }

        public void setItem(MovieFilterItem item) {
            this.item = item;
        }
    }

}
