/*
 * Renders the personal-centre menu. onBindViewHolder turns each MyFunctionItem's type into a fixed
 * icon and title string, and taps are reported to the listener by layout position. There is a
 * single view type, so onCreateViewHolder always inflates the same row and onBindViewHolder can
 * cast every holder to FunctionViewHolder.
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

import com.android.tvremoteime.mode.MyFunctionItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

//个人中心列表适配器
public class MyFunctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private boolean multiSelect = false;
    private List<MyFunctionItem> items;
    private OnFunctionClickListener listener;

    /**
     * Only the reference is stored; the caller refreshes the RecyclerView after changing it.
     */
    public void setItems(List<MyFunctionItem> items) {
        this.items = items;
    }

    /**
     * Holders copy the listener at creation, so it reaches every row when set before the first
     * layout.
     */
    public void setListener(OnFunctionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the menu stays empty until items are set.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyFunctionItem item = items.get(position);
        // The cast holds because onCreateViewHolder returns nothing but FunctionViewHolder.
        FunctionViewHolder functionViewHolder = (FunctionViewHolder) holder;
        functionViewHolder.setItem(item);
        // Both ids start at -1, and each switch case replaces them with a matching drawable and
        // string pair; for example, Cache becomes the cache icon and the layout_cache_title text.
        int iconRes = -1, titleRes = -1;
        switch (item.getType()) {
            case History: {
                iconRes = R.drawable.ic_my_history;
                titleRes = R.string.look_history;
                break;
            }
            case Collection: {
                iconRes = R.drawable.ic_my_colletion;
                titleRes = R.string.my_collection;
                break;
            }
            case Cache: {
                iconRes = R.drawable.ic_my_cache;
                titleRes = R.string.layout_cache_title;
                break;
            }
            case Feedback: {
                iconRes = R.drawable.ic_my_feedback;
                titleRes = R.string.feedback_title;
                break;
            }
            case Setting: {
                iconRes = R.drawable.ic_my_setting;
                titleRes = R.string.setting_title;
                break;
            }
            case CustomerService: {
                iconRes = R.drawable.ic_my_customer_service;
                titleRes = R.string.setting_customer_service;
                break;
            }
        }
        // Icon and title are set on every bind so a recycled row never keeps the previous
        // function's pair.
        functionViewHolder.iconView.setImageResource(iconRes);
        functionViewHolder.titleView.setText(titleRes);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.adapter_my_function_item, parent, false);
        return new FunctionViewHolder(layout, listener);
    }

    public class FunctionViewHolder extends RecyclerView.ViewHolder {

        private OnFunctionClickListener listener;
        private MyFunctionItem item;
        private ConstraintLayout layout;
        private ImageView iconView;
        private TextView titleView;
        
        public FunctionViewHolder(View itemView, OnFunctionClickListener listener) {
            super(itemView);
            this.bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(View view) {
            layout = view.findViewById(R.id.layout);
            iconView = view.findViewById(R.id.image);
            titleView = view.findViewById(R.id.name);
            //事件注册
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // The reported index is the layout position, which matches an index into
                        // the items list once pending updates have been laid out.
                        listener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }

        public void setItem(MyFunctionItem item) {
            this.item = item;
        }
    }

    //个人中心列表选取监听器
    public interface OnFunctionClickListener {
        public void onItemClick(View view, int position);
    }
}
