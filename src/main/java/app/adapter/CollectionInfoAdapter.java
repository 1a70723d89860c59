/*
 * Binds collection entries on top of BaseQuickAdapter, which calls convert for each bound row and
 * inflates the layout given to the constructor. Each row shows a poster, a title, publish time
 * with area, a category and a star rating, plus a checkbox that appears only in multi-select mode.
 */
package app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.tvremoteime.mode.result.CollectionInfo;
import com.android.tvremoteime.ui.view.ratting.AndRatingBar;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import ad.playback.PosterLoader;

import app.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class CollectionInfoAdapter extends BaseQuickAdapter<CollectionInfo, BaseViewHolder> {

    public CollectionInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionInfo item) {
        ConstraintLayout layout = helper.getView(R.id.layout);
        SimpleDraweeView imageView = helper.getView(R.id.image_view);
        // The title id comes from the banner library's R class, so the row layout must contain a
        // view with that id.
        TextView titleView = helper.getView(com.youth.banner.R.id.title);
        TextView timeAndArea = helper.getView(R.id.timeAndArea);
        TextView category = helper.getView(R.id.category);
        AndRatingBar ratingBar = helper.getView(R.id.ratingBar);
        CheckBox checkBox = helper.getView(R.id.checkBox);
        titleView.setText(StringUtils.emptyIfNull(item.getName()));
        PosterLoader.loadErrorIcon(imageView, item.getImage());
        checkBox.setVisibility(item.isMultiSelect() ? View.VISIBLE : View.GONE);
        checkBox.setChecked(item.isSelect());
        // Time, area and category each fall back to the unknown string when
        // StringUtils.isEmptyText treats the value as empty; otherwise the value is shown as
        // given.
        String time = StringUtils.isEmptyText(item.getMoviePubTime()) ? getContext().getString(R.string.unknown) : StringUtils.emptyIfNull(item.getMoviePubTime());
        String area = StringUtils.isEmptyText(item.getMovieArea()) ? getContext().getString(R.string.unknown) : StringUtils.emptyIfNull(item.getMovieArea());
        timeAndArea.setText(getContext().getString(R.string.collection_time_and_area, time, area));
        category.setText(StringUtils.isEmptyText(item.getMovieCategory()) ? getContext().getString(R.string.unknown) : StringUtils.emptyIfNull(item.getMovieCategory()));
        // The item's star level goes straight to AndRatingBar.
        ratingBar.setRating(item.getMovieScoreStarLevel());
    }
}
