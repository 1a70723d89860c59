/*
 * Lists player settings as rows with a name and a selection tick, highlights the selected entry,
 * and reports row taps to an OnItemClickListener. Each holder keeps the listener that was set when
 * it was created, so setListener must be called before the list creates its rows. setItems stores
 * the list without notifying the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import com.android.tvremoteime.bean.PlayerSettingGlobalItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

public class PlayerSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PlayerSettingGlobalItem> items;
    private OnItemClickListener listener;

    public void setItems(List<PlayerSettingGlobalItem> items) {
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        PlayerSettingGlobalItem item = items.get(position);
        PlayerSettingViewHolder viewHolder = (PlayerSettingViewHolder) holder;
        viewHolder.setItem(item);

        viewHolder.nameView.setText(StringUtils.emptyIfNull(item.getName()));
        // Selected rows use the ornament color and others the level-one text color; the color is
        // set on every bind so recycled rows are reset.
        viewHolder.nameView.setTextColor(context.getResources().getColor(
                item.isSelected() ? R.color.ornament_color : R.color.text_content_level_1));

        // The tick's visibility follows the same selected flag as the text color, converted by
        // StringUtils.booleanToVisibility.
        viewHolder.selectIcon.setVisibility(StringUtils.booleanToVisibility(item.isSelected()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Saved here because onBindViewHolder needs it to resolve colors, and a holder is always
        // created before it is bound.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.player_setting_list_adapter_item, parent, false);
        return new PlayerSettingViewHolder(view, listener);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class PlayerSettingViewHolder extends RecyclerView.ViewHolder {

        private PlayerSettingGlobalItem item;

        private OnItemClickListener listener;

        private ConstraintLayout layout;
        private TextView nameView;
        private ImageView selectIcon;

        public PlayerSettingViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(@NonNull View rootView) {

            View view = rootView;

            layout = view.findViewById(R.id.layout);
            nameView = view.findViewById(R.id.name);
            selectIcon = view.findViewById(R.id.is_select);

            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Uses the listener passed into this holder's constructor, not the adapter's
                    // field, so if it was null at creation, taps on this row are ignored for the
                    // holder's whole life.
                    if (listener != null) {
                        listener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(PlayerSettingGlobalItem item) {
            this.item = item;
        }
    }
}
