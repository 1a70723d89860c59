/*
 * Fills each collection row from a CollectionInfo: name and category text, a selection checkbox,
 * and a poster image loaded through PosterLoader.loadFailedImage.
 */
package app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.StringUtils;

import com.android.tvremoteime.mode.result.CollectionInfo;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import ad.playback.PosterLoader;

public class CollectionListAdapter2 extends BaseQuickAdapter<CollectionInfo, BaseViewHolder> {

    public CollectionListAdapter2(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionInfo item) {
        ConstraintLayout layout = helper.getView(R.id.layout);
        SimpleDraweeView imageView = helper.getView(R.id.image_view);
        TextView nameView = helper.getView(com.youth.banner.R.id.title);
        TextView categoryView = helper.getView(R.id.category);
        CheckBox checkBox = helper.getView(R.id.checkBox);

        // A null name or category becomes an empty string, so a recycled row never keeps the
        // previous item's text.
        nameView.setText(StringUtils.emptyIfNull(item.getName()));
        categoryView.setText(StringUtils.emptyIfNull(item.getTvCategory()));
        // The checkbox appears only while the item is in multi-select mode, but its checked state
        // is set from isSelect() on every bind either way.
        checkBox.setVisibility(item.isMultiSelect() ? View.VISIBLE : View.GONE);
        checkBox.setChecked(item.isSelect());
        PosterLoader.loadFailedImage(imageView, item.getImage());
    }
}
