/*
 * Turns search results into a RecyclerView whose rows are a detailed result card, an option panel
 * with a nested MovieFilterOptionAdapter, or a no-more or empty placeholder. Each result's
 * getViewItemType value picks the layout in onCreateViewHolder, and onBindViewHolder fills holders
 * by class, using the Context captured at creation for strings, drawables and colors. One
 * OnResultClickListener receives card taps, collection-button taps and nested option taps, each
 * with the row's layout position. Bundle payloads refresh one option line inside the nested list.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.bean.enums.MovieSearchResultViewItemType;
import com.android.tvremoteime.mode.MovieFilterItemOptionItem;
import com.android.tvremoteime.mode.MovieSearchResultItem;
import com.android.tvremoteime.mode.MovieSearchResultItemMovieItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import ad.playback.MovieInfoBinder;
import ad.playback.PosterLoader;
import app.util.StringUtils;
import viewholders.ChannelViewHolder;
import viewholders.CategoryViewHolder;

public class MovieSearchResultAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every callback carries the row's layout position at tap time.
     */
    public interface OnResultClickListener{
        void onItemClick(View view, int position);
        void onCollectionClick(View view, int position);

        /**
         * optionPosition and optionChildPosition come from MovieFilterOptionAdapter's child click
         * and identify the option line and its child.
         */
        void onOptionClick(View view, int position, int optionPosition, int optionChildPosition);
    }

    /**
     * Held by reference; setResults does not notify, so callers must trigger the refresh
     * themselves.
     */
    private List<MovieSearchResultItem> results;

    /**
     * Set in onCreateViewHolder and read during binding, which works because RecyclerView creates
     * a holder before it binds it.
     */
    private Context context;

    /**
     * Handed to holders at creation. ResultViewHolder keeps its own copy, while the option holder
     * reads this field at click time.
     */
    private OnResultClickListener listener;

    public MovieSearchResultAdapter() {
        super();
    }

    public void setResults(List<MovieSearchResultItem> results) {
        this.results = results;
    }

    public void setOnResultClickListener(OnResultClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return results != null && results.size() > 0
                ? results.size()
                : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position falls back to oneImage, which gets the default
        // result-card layout.
        if(results != null && position >= 0 && position < results.size()){
            return results.get(position).getViewItemType().getValue();
        }
        return MovieSearchResultViewItemType.oneImage.getValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // This is read before the holder check, so placeholder rows also need an entry in results.
        MovieSearchResultItem item = results.get(position);

        if(holder instanceof ResultViewHolder){
            ResultViewHolder viewHolder = (ResultViewHolder) holder;
            viewHolder.setItem(item);

            MovieSearchResultItemMovieItem movieResultItem = item.getChildMovieItem();
            if(movieResultItem != null) {
                PosterLoader.loadErrorIcon(viewHolder.posterImage, movieResultItem.getImageUrl());
                viewHolder.titleText.setText(StringUtils.emptyIfNull(movieResultItem.getMovieName()));
                // The separator is added only when both year and area are non-empty. With year Y
                // and area A the text is Y·A; with year Y and an empty area it is just Y.
                String movieInfoText = StringUtils.isEmptyText(movieResultItem.getMovieYear()) || StringUtils.isEmptyText(movieResultItem.getMovieArea())
                        ? StringUtils.emptyIfNull(movieResultItem.getMovieYear()) + StringUtils.emptyIfNull(movieResultItem.getMovieArea())
                        : StringUtils.emptyIfNull(movieResultItem.getMovieYear()) + "·" + StringUtils.emptyIfNull(movieResultItem.getMovieArea());
                viewHolder.yearText.setText(movieInfoText);
                // Type, director and actor fill placeholders in formatted string resources, so the
                // labels come from resources and only the values from the item.
                viewHolder.typeText.setText(context.getString(R.string.movie_search_result_type, StringUtils.emptyIfNull(movieResultItem.getMovieType())));
                viewHolder.directorText.setText(context.getString(R.string.movie_search_result_director, StringUtils.emptyIfNull(movieResultItem.getMovieDirector())));
                viewHolder.actorText.setText(context.getString(R.string.movie_search_result_actor, StringUtils.emptyIfNull(movieResultItem.getMovieActor())));
                // Collection state drives the label, the background and the text color together,
                // so all three change in step when it flips.
                viewHolder.collectionButton.setText(context.getString(movieResultItem.isCollection() ? R.string.movie_search_result_collection_end: R.string.movie_search_result_collection));
                viewHolder.collectionButton.setBackground(ContextCompat.getDrawable(context, movieResultItem.isCollection() ? R.drawable.search_collection_success_btn_bg: R.drawable.search_colloction_btn_bg));
                viewHolder.collectionButton.setTextColor(ContextCompat.getColor(context, movieResultItem.isCollection() ? com.just.agentweb.R.color.white: R.color.search_collection_text_color));
                // MovieInfoBinder fills the score, episode and update-tag views from the same
                // result.
                MovieInfoBinder.bindMovieSearchResult(viewHolder.scoreText, viewHolder.episodeLayout, viewHolder.episodeText, viewHolder.updateTagLayout, movieResultItem);
            }
        }
        else if(holder instanceof ResultOptionViewHolder){
            ResultOptionViewHolder viewHolder = (ResultOptionViewHolder) holder;
            viewHolder.setItem(item);
            // The whole option list goes to the nested adapter here; single-option refreshes use
            // the payload overload.
            viewHolder.setOptions(item.getChildOptionList());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder reuses the parent's context, and binding reads it later.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == MovieSearchResultViewItemType.noMore.getValue()){
            View view = inflater.inflate(R.layout.no_more_adapter_item, parent, false);
            return new CategoryViewHolder(view);
        }
        else if(viewType == MovieSearchResultViewItemType.empty.getValue()){
            View view = inflater.inflate(R.layout.empty_data_adapter_item, parent, false);
            return new ChannelViewHolder(view);
        }
        else if(viewType == MovieSearchResultViewItemType.options.getValue()){
            View itemView = inflater.inflate(R.layout.move_filter_option_all_adapter_item, parent, false);
            ResultOptionViewHolder viewHolder = new ResultOptionViewHolder(itemView, listener);
            return viewHolder;
        }
        // Any type not matched above, including the oneImage fallback, gets the search result
        // card.
        View itemView = inflater.inflate(R.layout.movie_search_by_key_result_item, parent, false);
        ResultViewHolder viewHolder = new ResultViewHolder(itemView, listener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Partial update: only the option row named in the payload bundle is refreshed
            for (Object payload : payloads) {
                // Payloads must be Bundles. The scroll key and the update key both lead to the
                // same refreshOption call on an options row, so a Bundle carrying both refreshes
                // twice. A missing or negative index, read with default -1, skips the refresh.
                // Example: key_scroll_option_position=1 on an options row calls refreshOption(1,
                // bundle), so only option 1 of the nested list gets a partial update.
                Bundle bundle = (Bundle)payload;
                MovieSearchResultItem item = results.get(position);
                for (String payloadKey: bundle.keySet()) {
                    switch (payloadKey) {
                        case "key_scroll_option_position":
                            final int nPayloadTypeScrollPosition = bundle.getInt("key_scroll_option_position", -1);
                            if(nPayloadTypeScrollPosition >= 0) {
                                if(holder instanceof ResultOptionViewHolder) {
                                    ResultOptionViewHolder optionViewHolder = (ResultOptionViewHolder)holder;
                                    optionViewHolder.setItem(item);
                                    optionViewHolder.refreshOption(nPayloadTypeScrollPosition, bundle);
                                }
                            }
                            break;
                        case "key_update_option_position":
                            final int nPayloadTypeUpdateOption = bundle.getInt("key_update_option_position", -1);
                            if(nPayloadTypeUpdateOption >= 0) {
                                if(holder instanceof ResultOptionViewHolder) {
                                    ResultOptionViewHolder optionViewHolder = (ResultOptionViewHolder)holder;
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
     * Detailed result card with a poster, metadata lines and a collection button; its views are
     * looked up once per holder.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder{

        private ConstraintLayout layout;

        private CardView cardView;

        private ConstraintLayout imageLayout;

        private SimpleDraweeView posterImage;

        private ConstraintLayout updateTagLayout;
        private TextView updateTagValue;

        private ConstraintLayout episodeLayout;
        private TextView scoreText;
        private TextView episodeText;

        private TextView titleText;

        private TextView yearText;

        private TextView typeText;

        private TextView directorText;

        private TextView actorText;

        private TextView playNowButton;

        private TextView collectionButton;

        private OnResultClickListener listener;


        private MovieSearchResultItem item;

        public ResultViewHolder(@NonNull View itemView, OnResultClickListener listener) {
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
            scoreText = itemView.findViewById(R.id.score);
            episodeText = itemView.findViewById(R.id.layout_episode_text);
            // The title id comes from com.youth.banner's R class rather than the app's own.
            titleText = itemView.findViewById(com.youth.banner.R.id.title);
            yearText = itemView.findViewById(R.id.year);
            typeText = itemView.findViewById(R.id.type);
            directorText = itemView.findViewById(R.id.director);
            actorText = itemView.findViewById(R.id.actor);
            playNowButton = itemView.findViewById(R.id.play_now);
            collectionButton = itemView.findViewById(R.id.collection_now);

            // The card and the collection button have separate handlers, so a tap on the button
            // reports only onCollectionClick, not onItemClick.
            layout.setOnClickListener(this::onItemClicked);
            collectionButton.setOnClickListener(this::onCollectionClicked);
        }

        /**
         * Reads the listener at click time and does nothing when none is set.
         */
        private void onItemClicked(View v){
            if(listener != null){
                listener.onItemClick(v, getLayoutPosition());
            }
        }

        private void onCollectionClicked(View v){
            if(listener != null){
                listener.onCollectionClick(v, getLayoutPosition());
            }
        }

        public void setItem(MovieSearchResultItem item) {
            this.item = item;
        }
    }

    /**
     * Option panel holder with its own nested vertical list and MovieFilterOptionAdapter, built
     * once and reused as rows recycle.
     */
    public class ResultOptionViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout layout;

        private RecyclerView recyclerView;
        private MovieFilterOptionAdapter adapter;

        private OnResultClickListener listener;

        private MovieSearchResultItem item;

        public ResultOptionViewHolder(@NonNull View itemView, OnResultClickListener listener) {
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
                    // Reads the adapter's listener rather than this holder's copy, so a listener
                    // set after the holder was created is still reached.
                    if(MovieSearchResultAdapter.this.listener != null){
                        MovieSearchResultAdapter.this.listener.onOptionClick(view, getLayoutPosition(), optionPosition, childPosition);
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
         * Passes the Bundle on so the nested adapter can update just that option line.
         */
        public void refreshOption(int optionPosition, Object payload){
            adapter.notifyItemChanged(optionPosition, payload);
        }

        public void setItem(MovieSearchResultItem item) {
            this.item = item;
        }
    }

}
