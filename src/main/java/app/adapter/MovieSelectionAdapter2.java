/*
 * Shows a list of movie choices in a RecyclerView, highlighting items whose select flag is set
 * with an accent text color and a selected background. Taps and long presses on a row are
 * forwarded, with the row's layout position, to whatever listener the adapter holds at that
 * moment, so the listener can be changed at any time. setMovies replaces the list and triggers a
 * full rebind; the Context captured in onCreateViewHolder is used during binding to resolve colors
 * and drawables.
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

import app.util.StringUtils;

import com.android.tvremoteime.mode.MovieSelectionItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

public class MovieSelectionAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MovieSelectionItem> movies;
    private int selectedIndex = -1;

    /**
     * 列表行选择监听接口
     */
    public interface OnMovieItemClickListener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public class MovieSelectionViewHolder extends RecyclerView.ViewHolder{

        private ConstraintLayout layout;
        private TextView nameView;
        private MovieSelectionItem item;
        //监听器
        private OnMovieItemClickListener listener;

        public MovieSelectionViewHolder(View itemView, OnMovieItemClickListener listener)
        {
            super(itemView);

            bindViews(itemView);

            this.listener = listener;
        }


        private void bindViews(View itemView)
        {
            layout = itemView.findViewById(R.id.layout);
            nameView = itemView.findViewById(R.id.name);

            // Both handlers are attached once per holder and read the position at event time, so
            // recycled holders report their current row.
            layout.setOnClickListener(v -> onItemClick(v));
            layout.setOnLongClickListener(v -> onItemLongClick(v));
        }


        // Clicks go to the adapter's current listener
        private void onItemClick(View v) {
            if (MovieSelectionAdapter2.this.listener != null) {
                MovieSelectionAdapter2.this.listener.onItemClick(v, getLayoutPosition());
            }
        }


        /**
         * Returns true to consume the long press, so a normal click is not also delivered for the
         * same gesture, even when no listener is set.
         */
        private boolean onItemLongClick(View v) {
            if (MovieSelectionAdapter2.this.listener != null) {
                MovieSelectionAdapter2.this.listener.onItemLongClick(v, getLayoutPosition());
            }
            return true;
        }

        public void setItem(MovieSelectionItem item) {
            this.item = item;
        }

    }

    private OnMovieItemClickListener listener;

    public MovieSelectionAdapter2() {
    }

    /**
     * The list reference is kept rather than copied, and notifyDataSetChanged rebinds every
     * visible row.
     */
    public void setMovies(List<MovieSelectionItem> movies) {
        this.movies = movies;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnMovieItemClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        if (movies != null && movies.size() > 0) {
            return movies.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MovieSelectionItem movieSelectionItem = movies.get(position);
        MovieSelectionViewHolder holder = (MovieSelectionViewHolder) viewHolder;
        holder.setItem(movieSelectionItem);
        holder.nameView.setText(StringUtils.emptyIfNull(movieSelectionItem.getName()));

        // Selection styling is recomputed on every bind, so changing an item's select flag shows
        // only after that row is rebound, such as through setMovies.
        int colorId = movieSelectionItem.isSelect() ? R.color.ornament_color : R.color.main_content_text_color;
        holder.nameView.setTextColor(ContextCompat.getColor(context, colorId));

        int backgroundId;
        if(movieSelectionItem.isSelect()){
            backgroundId = R.drawable.rectangle_movie_selection_background_selected;
        }else{
            backgroundId = R.drawable.rectangle_movie_selection_background_unselect;
        }
        // Both the selected and unselected backgrounds are set explicitly, so a recycled holder
        // never keeps the previous row's highlight.
        holder.layout.setBackground(ContextCompat.getDrawable(context,backgroundId));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.movie_selection_adapter_item, parent, false);
        MovieSelectionViewHolder holder = new MovieSelectionViewHolder(itemView, listener);

        return holder;
    }

}
