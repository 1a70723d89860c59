/*
 * Lists speed options for a movie, each row showing its type's description. The selected row is
 * drawn in the ornament color and the others in the normal text color. setSpeeds replaces the list
 * and refreshes every row. onBindViewHolder colors the rows with the Context saved in
 * onCreateViewHolder. Taps and long presses go to whichever OnSpeedClickListener the adapter holds
 * at the moment of the tap, along with the row's layout position.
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

import com.android.tvremoteime.bean.MovieOperationSpeedItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import app.util.StringUtils;

public class MovieOperationSpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference. A null list shows no rows, because getItemCount returns zero for it.
     */
    private List<MovieOperationSpeedItem> speeds;
    private Context context;
    private OnSpeedClickListener listener;

    public void setSpeeds(List<MovieOperationSpeedItem> speeds) {
        this.speeds = speeds;
        // Full refresh after each replacement, so every row rebinds and the selected color is
        // worked out again.
        notifyDataSetChanged();
    }

    public void setListener(OnSpeedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return speeds != null && speeds.size() > 0 ? speeds.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.movie_operation_speed_adapter_item, parent, false);
        return new SpeedViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast below holds because onCreateViewHolder only ever creates SpeedViewHolder.
        MovieOperationSpeedItem item = speeds.get(position);
        SpeedViewHolder speedViewHolder = (SpeedViewHolder) holder;
        speedViewHolder.setItem(item);

        speedViewHolder.nameText.setText(StringUtils.emptyIfNull(item.getType().getDescription()));
        // Selected rows use the ornament color; all others use the level-1 text color.
        speedViewHolder.nameText.setTextColor(ContextCompat.getColor(context, item.isSelect() ? R.color.ornament_color : R.color.movie_text_color_level_1));
    }

    public interface OnSpeedClickListener {
        void onSpeedClick(View view, int position);

        void onSpeedLongClick(View view, int position);
    }

    public class SpeedViewHolder extends RecyclerView.ViewHolder {
        private OnSpeedClickListener listener;
        private MovieOperationSpeedItem item;
        private ConstraintLayout layout;
        private TextView nameText;

        public SpeedViewHolder(View view, OnSpeedClickListener listener) {
            super(view);
            bindViews(view);
            this.listener = listener;
        }

        private void bindViews(View view) {
            layout = view.findViewById(R.id.layout);
            nameText = view.findViewById(R.id.name);

            // 绑定点击事件
            layout.setOnClickListener(this::onSpeedClick);
            layout.setOnLongClickListener(this::onSpeedLongClick);
        }

        // Clicks go to the adapter's current listener
        private void onSpeedClick(View view) {
            if (MovieOperationSpeedAdapter.this.listener != null) {
                MovieOperationSpeedAdapter.this.listener.onSpeedClick(view, getLayoutPosition());
            }
        }

        /**
         * Returns true even when no listener is set, so the long press is consumed and no ordinary
         * click follows it.
         */
        private boolean onSpeedLongClick(View view) {
            if (MovieOperationSpeedAdapter.this.listener != null) {
                MovieOperationSpeedAdapter.this.listener.onSpeedLongClick(view, getLayoutPosition());
            }
            return true;
        }

        public void setItem(MovieOperationSpeedItem item) {
            this.item = item;
        }
    }
}
