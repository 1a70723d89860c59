/*
 * Shows a list of area-code entries, each row a name plus a code placed into a format string, and
 * reports row taps by position to a listener. setItems replaces the list and redraws it.
 * onCreateViewHolder saves the parent's context, which onBindViewHolder then needs to format the
 * code text. Each holder gets the listener when it is created, so setListener should be called
 * before the first rows appear.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.mode.SelectAreaCodeItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import app.util.StringUtils;

public class AreaCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private AreaCodeListener listener;
    private List<SelectAreaCodeItem> items;
    private Context context;

    /**
     * Keeps the caller's list object and redraws every row; passing null shows no rows.
     */
    public void setItems(List<SelectAreaCodeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(AreaCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so onBindViewHolder never indexes a
        // missing list.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved here for onBindViewHolder, which RecyclerView calls only after a holder has been
        // created.
        this.context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.select_are_code_adapter_item, parent, false);
        return new AreaCodeViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectAreaCodeItem item = items.get(position);
        AreaCodeViewHolder itemHolder = (AreaCodeViewHolder) holder;
        itemHolder.setItem(item);
        // Name and code both go through StringUtils.emptyIfNull before display; the code is then
        // put into the select_area_code_item_new format string.
        itemHolder.name.setText(StringUtils.emptyIfNull(item.getName()));
        itemHolder.code.setText(context.getString(R.string.select_area_code_item_new, StringUtils.emptyIfNull(item.getCode())));
    }

    public class AreaCodeViewHolder extends RecyclerView.ViewHolder {
        private AreaCodeListener listener;
        private ConstraintLayout layout;
        private TextView name;
        private TextView code;
        private SelectAreaCodeItem item;

        public AreaCodeViewHolder(View itemView, AreaCodeListener listener) {
            super(itemView);
            initViews(itemView);
            this.listener = listener;
        }

        private void initViews(View view) {
            layout = view.findViewById(R.id.layout);
            name = view.findViewById(R.id.name);
            code = view.findViewById(R.id.code);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at tap time, so it matches the row's current place
                        // in the laid-out list.
                        listener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(SelectAreaCodeItem item) {
            this.item = item;
        }

    }

    public interface AreaCodeListener {
        void onItemClick(View view, int position);
    }
}
