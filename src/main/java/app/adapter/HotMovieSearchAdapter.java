/*
 * Shows a ranked list of hot searches, each row giving a rank number and a name. The rank value
 * chooses one of four backgrounds, and a tap reports the row's layout position to the
 * HotMovieSearchClickListener each holder received when it was created.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.mode.result.HotMovieSearchInfo;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import app.util.StringUtils;

public class HotMovieSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as given. A null list yields zero rows, and setItems makes no notify call, so the
     * caller must refresh the adapter after swapping it.
     */
    private List<HotMovieSearchInfo> items;
    private Context context;

    public void setItems(List<HotMovieSearchInfo> items) {
        this.items = items;
    }
    /**
     * Passed to holders at creation. A later change does not reach holders already built.
     */
    private HotMovieSearchClickListener listener;
    public void setListener(HotMovieSearchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if(items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stored for loading the rank backgrounds during binding.
        context = parent.getContext();
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View layout = mInflater.inflate(R.layout.hot_search_movie_item_adapter_item, parent, false);
        return new HotMovieSearchViewHolder(layout, listener);
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HotMovieSearchInfo item = items.get(position);
        HotMovieSearchViewHolder h = (HotMovieSearchViewHolder) holder;
        h.setInfo(item);
        h.name.setText(StringUtils.emptyIfNull(item.getName()));
        // The rank text comes from the item's own position value, not from the row index.
        h.position.setText(StringUtils.integerToString(item.getPosition()));
        // Ranks 1, 2 and 3 each get their own background, and every other value, including 0 or a
        // negative one, gets background 4. For example, rank 2 uses background_2 and rank 7 uses
        // background_4. Every branch sets a background, so a recycled row never keeps an earlier
        // rank's look.
        if (item.getPosition() == 1) {
            h.position.setBackground(ContextCompat.getDrawable(context, R.drawable.movie_hot_search_index_background_1));
        } else if (item.getPosition() == 2) {
            h.position.setBackground(ContextCompat.getDrawable(context, R.drawable.movie_hot_search_index_background_2));
        }else if (item.getPosition() == 3) {
            h.position.setBackground(ContextCompat.getDrawable(context, R.drawable.movie_hot_search_index_background_3));
        }else{
            h.position.setBackground(ContextCompat.getDrawable(context, R.drawable.movie_hot_search_index_background_4));
        }
    }


    /**
     * pos is the row's layout position, not the item's rank value.
     */
    public interface HotMovieSearchClickListener {
        void onItemClick(View v, int pos);
    }


    public class HotMovieSearchViewHolder extends RecyclerView.ViewHolder {
        private HotMovieSearchInfo info;
        private ConstraintLayout layout;
        private TextView position;
        private TextView name;


        private HotMovieSearchClickListener listener;

        public HotMovieSearchViewHolder(@NonNull View itemView, HotMovieSearchClickListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(@NonNull View itemView) {
            layout = itemView.findViewById(R.id.layout);
            position = itemView.findViewById(R.id.position);
            name = itemView.findViewById(R.id.name);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view,getLayoutPosition());
                    }
                }
            });
        }

        public void setInfo(HotMovieSearchInfo info) {
            this.info = info;
        }
    }



}
