/*
 * Renders promotion-method rows, each with a title, an optional description and up to two icons
 * chosen from the item's type. onBindViewHolder maps the type to string and drawable resource ids,
 * using -1 as "not set". It then shows or hides each of the four views from those ids. The context
 * captured in onCreateViewHolder resolves the strings and drawables. setItems does not notify the
 * adapter.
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
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.mode.PromotionMethodItem;
import com.yiqikan.tv.mobile.R;

import java.util.List;

public class PromotionMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PromotionMethodItem> items;
    private PromotionListener listener;

    public void setItems(List<PromotionMethodItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        PromotionMethodItem item = items.get(position);
        PromotionViewHolder viewHolder = (PromotionViewHolder) holder;
        viewHolder.setItem(item);

        // Each id starts at -1, which marks the matching view to be hidden; a type that no case
        // matches keeps all four at -1.
        int title = -1;
        int content = -1;
        int icon_resourceId = -1;
        int icon2_resourceId = -1;
        // Each case sets only what its type needs. For example, weixingAndqq gives a title and two
        // icons but leaves content at -1, so the description is hidden and both icons are shown.
        // Only weixinqun sets a content string.
        switch (item.getType()) {

            case qqqun: {
                title = R.string.promotion_method_qqqun;
                icon_resourceId = R.drawable.ic_share_qq;
            }
            break;

            case weixingAndqq: {
                title = R.string.promotion_method_weixing_and_qq;
                icon_resourceId = R.drawable.ic_share_weixin;
                icon2_resourceId = R.drawable.ic_share_qq;
            }
            break;

            case weixinqun: {
                title = R.string.promotion_method_weixingqun;
                content = R.string.promotion_method_weixingqun_content;
                icon_resourceId = R.drawable.ic_share_weixin;
            }
            break;

            case tieba: {
                title = R.string.promotion_method_tieba;
                icon_resourceId = R.drawable.ic_share_tieba;
            }
            break;

            case fujinderen: {
                title = R.string.promotion_method_fujin;
                icon_resourceId = R.drawable.ic_share_fujin;
            }
            break;

            case xinwenapp: {
                title = R.string.promotion_method_xinwen;
                icon_resourceId = R.drawable.ic_share_toutiao;
            }
            break;

            // Types not listed land here with nothing set, so the row ends up with its title,
            // content and both icons hidden.
            default:
                break;
        }

        // Visibility is set on every bind, shown or hidden, because a recycled holder may still
        // show the previous item's title, text or icons.
        viewHolder.titleView.setVisibility(title != -1 ? View.VISIBLE : View.GONE);
        if (title != -1) {
            viewHolder.titleView.setText(context.getString(title));
        }

        viewHolder.contentView.setVisibility(content != -1 ? View.VISIBLE : View.GONE);
        if (content != -1) {
            viewHolder.contentView.setText(context.getString(content));
        }

        viewHolder.iconView1.setVisibility(icon_resourceId != -1 ? View.VISIBLE : View.GONE);
        if (icon_resourceId != -1) {
            // Drawables are loaded through ResourcesCompat with the context's theme so that themed
            // attributes inside the drawable resolve.
            viewHolder.iconView1.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), icon_resourceId, context.getTheme()));
        }

        // Only the weixingAndqq case sets the second icon; all other types hide it.
        viewHolder.iconView2.setVisibility(icon2_resourceId != -1 ? View.VISIBLE : View.GONE);
        if (icon2_resourceId != -1) {
            viewHolder.iconView2.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), icon2_resourceId, context.getTheme()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stored for onBindViewHolder, which needs it for getString and resources; RecyclerView
        // always creates a holder before binding it.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.promotion_mothod_list_adapter_item, parent, false);
        return new PromotionViewHolder(view, listener);
    }

    public interface PromotionListener {
    }

    public class PromotionViewHolder extends RecyclerView.ViewHolder {

        private PromotionListener listener;
        private PromotionMethodItem item;

        private ConstraintLayout layout;
        private TextView titleView;
        private TextView contentView;
        private ImageView iconView1;
        private ImageView iconView2;

        public PromotionViewHolder(@NonNull View itemView, PromotionListener listener) {

            super(itemView);
            bindViews(itemView);
            this.listener = listener;
        }

        private void bindViews(@NonNull View rootView) {

            View view = rootView;

            layout = view.findViewById(R.id.layout);
            titleView = view.findViewById(com.youth.banner.R.id.title);
            contentView = view.findViewById(R.id.content);
            iconView1 = view.findViewById(R.id.image_icon_1);
            iconView2 = view.findViewById(R.id.image_icon_2);
        }

        public void setItem(PromotionMethodItem item) {
            this.item = item;
        }
    }
}
