/*
 * Binds channel entries for a BaseQuickAdapter list, using the layout id given to the constructor.
 * Each row gets the title text, a VIP badge and the channel icon loaded through PosterLoader.
 */
package app.adapter;

import androidx.annotation.NonNull;

import com.android.tvremoteime.bean.enums.MemberType;
import com.android.tvremoteime.mode.result.ChannelListLevel2Result;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import ad.playback.PosterLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ChannelListAdapter extends BaseQuickAdapter<ChannelListLevel2Result, BaseViewHolder> {
    public ChannelListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ChannelListLevel2Result channelListLevel2Result) {


        baseViewHolder.setText(R.id.tv_title, channelListLevel2Result.getName());
        // Only a level equal to MemberType.VIP1's value shows the badge. The else branch hides it
        // again because a reused row may still carry the badge from an earlier VIP item.
        if (channelListLevel2Result.getLevel() == MemberType.VIP1.getValue()) {
            baseViewHolder.setVisible(R.id.iv_type, true);
            baseViewHolder.setBackgroundResource(R.id.iv_type, R.drawable.bg_biao_vip05);
        } else {
            baseViewHolder.setVisible(R.id.iv_type, false);
        }
        PosterLoader.loadChannelImage((SimpleDraweeView) baseViewHolder.getView(R.id.iv_icon), channelListLevel2Result.getIcon());
    }
}
