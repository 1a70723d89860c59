/*
 * Binds each TVChannel row for a quick-adapter list. It picks the title from the channel's show
 * type, shows or hides a VIP badge from its level, and hands the icon URL to PosterLoader.
 */
package app.adapter;

import com.android.tvremoteime.bean.enums.MemberType;
import com.android.tvremoteime.bean.enums.TVChannelShowType;
import com.android.tvremoteime.mode.db.TVChannel;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import ad.playback.PosterLoader;

public class ChannelListAdapter2 extends BaseQuickAdapter<TVChannel, BaseViewHolder> {

    public ChannelListAdapter2(int resId) {
        super(resId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TVChannel item) {
        // Demand and live source entries show a fixed localized label instead of the channel's own
        // name; every other show type uses getName().
        if (item.getShowType() == TVChannelShowType.DemandSource) {
            helper.setText(R.id.tv_title, R.string.channel_name_demand_source);
        } else if (item.getShowType() == TVChannelShowType.LiveSource) {
            helper.setText(R.id.tv_title, R.string.channel_name_live_source);
        } else {
            helper.setText(R.id.tv_title, item.getName());
        }
        // Only VIP1-level channels show the badge; the else branch hides it so a recycled row from
        // a VIP channel does not keep it.
        if (item.getLevel() == MemberType.VIP1.getValue()) {
            helper.setVisible(R.id.iv_type, true);
            helper.setBackgroundResource(R.id.iv_type, R.drawable.bg_biao_vip05);
        } else {
            helper.setVisible(R.id.iv_type, false);
        }
        PosterLoader.loadChannelImage((SimpleDraweeView) helper.getView(R.id.iv_icon), item.getIcon());
    }
}
