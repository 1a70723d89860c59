/*
 * Shows the collection list as a mix of group title rows and media rows, driven by each
 * MyCollectionAllItem's view item type. getItemViewType reports that type, and onCreateViewHolder
 * inflates the title layout for collectionTitle and the media layout for everything else.
 * onBindViewHolder fills whichever holder it gets from the item's child title or child movie data.
 * Media rows report clicks and long clicks by layout position to the listener captured at holder
 * creation; title rows register no touch handlers.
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

import com.android.tvremoteime.bean.enums.CollectionType;
import com.android.tvremoteime.bean.enums.MyCollectionAllViewItemType;
import com.android.tvremoteime.mode.MyCollectionAllItem;
import com.android.tvremoteime.mode.MyCollectionAllItemMovieItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import ad.playback.MovieInfoBinder;
import ad.playback.PosterLoader;

//我的收藏全部列表适配器
public class MyCollectionAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MyCollectionAllItem> items;
    private OnItemClickListener listener;

    /**
     * Stores the reference without notifying the RecyclerView, so callers refresh after setting
     * it.
     */
    public void setItems(List<MyCollectionAllItem> items) {
        this.items = items;
    }

    /**
     * Holders copy the listener when they are created, so a later call only reaches holders built
     * afterwards.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Null data or an index outside the list falls back to the ordinary item type, giving a
        // media row.
        if (items == null || position < 0 || position >= items.size()) {
            return MyCollectionAllViewItemType.item.getValue();
        }
        return items.get(position).getViewItemType().getValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Logger.logArgs("PlayHistoryMovieAdapter onBindViewHolder", position);
        MyCollectionAllItem item = items.get(position);
        if (holder instanceof MovieViewHolder) {
            MovieViewHolder mholder = (MovieViewHolder) holder;
            mholder.setItem(item);
            // Checkbox state is rewritten on every bind so a recycled holder never keeps the
            // previous row's selection.
            mholder.checkBox.setVisibility(item.isMultiSelect() ? View.VISIBLE : View.GONE);
            mholder.checkBox.setChecked(item.isSelect());
            MyCollectionAllItemMovieItem collectionItem = item.getChildMovieItem();
            // When the item has no child movie data, only the checkbox is refreshed and the other
            // views are left as they were.
            if(collectionItem != null) {
                mholder.nameView.setText(StringUtils.emptyIfNull(collectionItem.getMovieName()));
                String recordTime = DateFormatter.formatMonthDay(collectionItem.getRecordTime());
                mholder.timeView.setText(recordTime);
                mholder.timeView.setVisibility(View.GONE);
                mholder.scoreView.setText(StringUtils.emptyIfNull(collectionItem.getScore()));
                // The score appears only for Movie entries; every non-Movie type hides it.
                mholder.scoreView.setVisibility(collectionItem.getHistoryType() == CollectionType.Movie ? View.VISIBLE : View.GONE);
                // The tag shows only when it has text and the entry is a Movie; for example, a
                // Movie with an empty tag and a Sports entry with a tag both hide it.
                mholder.tagView.setVisibility(StringUtils.isEmptyText(collectionItem.getTag()) || collectionItem.getHistoryType() != CollectionType.Movie ? View.GONE : View.VISIBLE);
                mholder.tagView.setText(StringUtils.emptyIfNull(collectionItem.getTag()));
                MovieInfoBinder.bindEpisodeInfo(mholder.episodeLayout, mholder.episodeText, collectionItem.isShowEpisodeBackGround(), collectionItem.isEpisodeEnd(), collectionItem.getEpisode());
                // The cover loader depends on the entry type. IpTv uses loadFailedImage, and
                // Sports entries flagged as world-cup use the sport background loader. Everything
                // else, including Sports entries without the flag, uses the error-icon loader.
                if(collectionItem.getHistoryType() == CollectionType.IpTv) {
                    PosterLoader.loadFailedImage(mholder.cover, collectionItem.getImageUrl());
                } else if(collectionItem.getHistoryType() == CollectionType.Sports && collectionItem.isWorldCupType()) {
                    PosterLoader.loadSportBackgroundIfChanged(mholder.cover, collectionItem.getImageUrl());
                } else {
                    PosterLoader.loadErrorIconIfChanged(mholder.cover, collectionItem.getImageUrl());
                }
            }
        } else if(holder instanceof TitleViewHolder){
            TitleViewHolder tholder = (TitleViewHolder) holder;
            tholder.setItem(item);
            // A missing child title leaves the title view unchanged.
            if(item.getChildCollectionTitle() != null) {
                tholder.name.setText(StringUtils.emptyIfNull(item.getChildCollectionTitle().getTitle()));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // collectionTitle is the only type mapped to the title layout; any other value produces a
        // MovieViewHolder.
        if(viewType == MyCollectionAllViewItemType.collectionTitle.getValue()) {
            View layout = inflater.inflate(R.layout.my_collection_all_list_adapter_item_title, parent, false);
            return new TitleViewHolder(layout, listener);
        }
        View layout = inflater.inflate(R.layout.my_collection_all_list_adapter_item, parent, false);
        return new MovieViewHolder(layout, listener);
    }

    /**
     * Positions passed back are layout positions, which count title rows as well, so callers index
     * the same list given to setItems.
     */
    public interface OnItemClickListener  {
        public void onItemClick(View view, int position);
        public void onItemLongClick(View view, int position);
    }

    //正片列表条目
    public class MovieViewHolder extends RecyclerView.ViewHolder {

        private OnItemClickListener listener;
        private MyCollectionAllItem item;
        private ConstraintLayout layout;
        private CheckBox checkBox;
        private CardView coverCard;
        private SimpleDraweeView cover;
        private ConstraintLayout episodeLayout;
        private TextView episodeText;
        private TextView nameView;
        private TextView tagView;
        private TextView timeView;
        private TextView scoreView;

        public MovieViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View view) {
            layout = view.findViewById(R.id.layout);
            checkBox = view.findViewById(R.id.checkBox);
            coverCard = view.findViewById(R.id.layout_cover);
            cover = view.findViewById(R.id.cover);
            episodeLayout = view.findViewById(R.id.layout_episode_all);
            episodeText = view.findViewById(R.id.layout_episode_text);
            nameView = view.findViewById(R.id.name);
            tagView = view.findViewById(R.id.tag);
            timeView = view.findViewById(com.youth.banner.R.id.time);
            scoreView = view.findViewById(R.id.score);
            //事件注册
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
            layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(listener != null) {
                        listener.onItemLongClick(v, getLayoutPosition());
                    }
                    // Returning true consumes the long press, so the same touch does not also
                    // deliver onItemClick.
                    return true;
                }
            });
        }

        public void setItem(MyCollectionAllItem item) {
            this.item = item;
        }
    }

    //分组标题条目
    public class TitleViewHolder extends RecyclerView.ViewHolder {

        private OnItemClickListener listener;
        private MyCollectionAllItem item;
        private ConstraintLayout layout;
        private TextView name;

        public TitleViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.bindViews(itemView);
            this.listener = listener;
        }

        /**
         * Title rows bind only the layout and name and attach no listeners, so tapping a group
         * header reports nothing.
         */
        private void bindViews(View view) {
            layout = view.findViewById(R.id.layout);
            name = view.findViewById(R.id.name);
        }

        public void setItem(MyCollectionAllItem item) {
            this.item = item;
        }
    }

}
