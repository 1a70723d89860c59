/*
 * Lists invited users, each row showing a formatted name and creation time, and can end with a
 * footer row. Each item reports its own view type; onCreateViewHolder turns the footer type into a
 * footer holder and every other type into a user row. onBindViewHolder fills only user rows,
 * leaving footers as inflated. The Context captured while creating holders is reused during
 * binding.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateFormatter;
import app.util.StringUtils;
import viewholders.CategoryViewHolder;

import com.android.tvremoteime.bean.enums.BaseRecyclerViewItemType;
import com.android.tvremoteime.mode.result.InviteItemResult;
import com.yiqikan.tv.mobile.R;

import java.util.List;

/**
 * 邀请好友-用户适配器
 */
public class InviteResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<InviteItemResult> items;
    /**
     * Assigned in onCreateViewHolder and read while binding, which always runs after at least one
     * holder has been created.
     */
    private Context context;


    private InviteResultListener listener;

    public void setItems(List<InviteItemResult> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list, or a missing list, fall back to the base type, which
        // onCreateViewHolder inflates as a user row.
        if (this.items == null || position < 0 || position >= this.items.size()) {
            return BaseRecyclerViewItemType.base.getValue();
        }

        return this.items.get(position).getViewItemType().getValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InviteItemResult item = this.items.get(position);

        // Footer holders fail this check and are left unchanged.
        if (holder instanceof InviteResultViewHolder) {
            InviteResultViewHolder viewHolder = (InviteResultViewHolder) holder;
            viewHolder.bind(item);

            // The nickname is passed as the argument of a formatted string resource, so the
            // surrounding wording comes from resources.
            viewHolder.userNameView.setText(context.getString(R.string.invite_history_item_name, StringUtils.emptyIfNull(item.getNickname())));
            viewHolder.createTimeView.setText(DateFormatter.formatDateTime(item.getCreateTime()));

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());


        // Only the footer type gets its own layout; every other value, including the base
        // fallback, builds a user row.
        if (viewType == BaseRecyclerViewItemType.noMore.getValue()) {
            View itemView = inflater.inflate(R.layout.no_more_adapter_item, parent, false);
            return new CategoryViewHolder(itemView);
        }


        View itemView = inflater.inflate(R.layout.invite_result_list_adapter_item, parent, false);
        return new InviteResultViewHolder(itemView, listener);
    }

    public class InviteResultViewHolder extends RecyclerView.ViewHolder{
        private InviteItemResult item;

        private ConstraintLayout layout;
        private TextView userNameView;

        private TextView createTimeView;

        private InviteResultListener listener;


        public InviteResultViewHolder(View view, InviteResultListener listener) {
            super(view);
            initViews(view);

            this.listener = listener;
        }

        private void initViews(View view) {
            layout = view.findViewById(R.id.layout);

            userNameView = view.findViewById(R.id.user_name);
            createTimeView = view.findViewById(R.id.create_time);
        }

        public void bind(InviteItemResult item) {
            this.item = item;
        }
    }

    public interface InviteResultListener {

    }
}
