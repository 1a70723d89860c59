/*
 * Shows a list of membership level cards, one row per result, each with a name, a sharing text and
 * a play tip. onCreateViewHolder inflates the row and records the parent's Context, which
 * onBindViewHolder then uses to resolve colors and drawables. Styling follows the item's level: a
 * positive level gets the VIP colors, background and icon, while a level of zero or less gets the
 * plain colors, with its background chosen by comparing the name with a fixed string.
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

import app.util.StringUtils;

import com.android.tvremoteime.mode.result.InvitationInstructionsResult;
import com.yiqikan.tv.mobile.R;

import java.util.List;

public class InvitationInstructionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<InvitationInstructionsResult> items;
    /**
     * Set from the parent view in onCreateViewHolder; binding relies on it, which holds because a
     * holder is always created before it is first bound.
     */
    private Context context;
    private InvitationInstructionListener listener;

    /**
     * Only replaces the list reference; rows change on screen after the adapter is notified.
     */
    public void setItems(List<InvitationInstructionsResult> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items != null && this.items.size() > 0 ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InvitationInstructionsResult item = this.items.get(position);

        // The unconditional cast matches the single holder type that onCreateViewHolder returns.
        InvitationInstructionViewHolder viewHolder = (InvitationInstructionViewHolder) holder;
        viewHolder.bind(item);

        viewHolder.titleView.setText(StringUtils.emptyIfNull(item.getName()));
        viewHolder.contentView.setText(StringUtils.emptyIfNull(item.getShareTips()));
        viewHolder.tipsView.setText(StringUtils.emptyIfNull(item.getPlayTips()));

        // A level above zero selects the VIP text colors: level 2 gives the title and content the
        // VIP tag color and the tips its 80 variant, while level 0 leaves all three in the main
        // content color.
        viewHolder.titleView.setTextColor(ResourcesCompat.getColor(context.getResources(), item.getLevel() > 0 ? R.color.ic_vip_tag_text_color : R.color.main_content_text_color, context.getTheme()));
        viewHolder.contentView.setTextColor(ResourcesCompat.getColor(context.getResources(), item.getLevel() <= 0 ? R.color.main_content_text_color : R.color.ic_vip_tag_text_color, context.getTheme()));
        viewHolder.tipsView.setTextColor(ResourcesCompat.getColor(context.getResources(), item.getLevel() > 0 ? R.color.ic_vip_tag_text_color_80 : R.color.main_content_text_color, context.getTheme()));

        // Only a positive level switches the background and the icon to the VIP drawables; the
        // icon starts as the normal one so only that branch changes it.
        int layoutBackground;
        int icon = R.drawable.ic_user_level_normal;
        if (item.getLevel() > 0) {
            layoutBackground = R.drawable.rectangle_layout_invitation_instructions_background_vip;
            icon = R.drawable.ic_user_level_vip;
        } else {
            // For level zero or less, a name equal to the fixed string selects the login
            // background and any other name selects the unlogged one.
            layoutBackground = StringUtils.equalsString(item.getName(), "\u666e\u901a\u4f1a\u5458")
                    ? R.drawable.rectangle_layout_invitation_instructions_background_login :  R.drawable.rectangle_layout_invitation_instructions_background_unlogin;
        }
        viewHolder.layout.setBackground(ResourcesCompat.getDrawable(context.getResources(), layoutBackground, context.getTheme()));
        viewHolder.levelIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), icon, context.getTheme()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        context = parent.getContext();

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invite_instruction_list_adapter_item, parent, false);

        return new InvitationInstructionViewHolder(itemView, listener);

    }

    /**
     * Holds the looked-up views of one card and the item last bound to it.
     */
    public class InvitationInstructionViewHolder extends RecyclerView.ViewHolder {

        private InvitationInstructionsResult item;

        private ConstraintLayout layout;
        private TextView titleView;
        private TextView contentView;

        private TextView tipsView;

        private ImageView levelIcon;

        private InvitationInstructionListener listener;


        public InvitationInstructionViewHolder(View view, InvitationInstructionListener listener) {
            super(view);
            initViews(view);

            this.listener = listener;
        }

        private void initViews(View view) {
            layout = view.findViewById(R.id.layout);
            levelIcon =  view.findViewById(R.id.image_level_icon);

            titleView = view.findViewById(com.youth.banner.R.id.title);
            contentView = view.findViewById(R.id.content);
            tipsView = view.findViewById(R.id.tips);

        }

        public void bind(InvitationInstructionsResult item) {
            this.item = item;
        }
    }

    public interface InvitationInstructionListener {

    }

}
