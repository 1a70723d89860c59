/*
 * Feeds a list of ad items to the banner library's carousel. Each page inflates the shared
 * image-and-title layout into a BannerImageViewHolder, and each bind loads the item's image
 * through PosterLoader and shows the title only when it has text.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.tvremoteime.mode.HomeRecommend2ItemAdInList;
import com.yiqikan.tv.mobile.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import ad.playback.PosterLoader;
import app.util.StringUtils;

public class AdBannerAdapter extends BannerAdapter<HomeRecommend2ItemAdInList, BannerImageViewHolder> {

    public AdBannerAdapter(List<HomeRecommend2ItemAdInList> banners) {
        super(banners);
    }

    @Override
    public BannerImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false));

    }

    @Override
    public void onBindView(BannerImageViewHolder holder, HomeRecommend2ItemAdInList data, int position, int size) {

        PosterLoader.loadRoundedCover(holder.image, StringUtils.emptyIfNull(data.getImageUrl()));

        // Visibility is reset on every bind because pages are reused; an empty title collapses the
        // view with GONE, though its text is still set.
        holder.title.setVisibility(StringUtils.isEmptyText(data.getTitle()) ? View.GONE : View.VISIBLE);
        holder.title.setText(data.getTitle());

    }
}
