/*
 * Feeds top banner items to the banner library's carousel, inflating the image-and-title layout
 * into a TopBannerViewHolder for each page. Each bind loads the image through
 * PosterLoader.loadCover and hides the title when it is empty.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.tvremoteime.mode.HomeRecommend2ItemTopBanner;
import com.yiqikan.tv.mobile.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import ad.playback.PosterLoader;
import app.util.StringUtils;

public class TopBannerAdapter extends BannerAdapter<HomeRecommend2ItemTopBanner, TopBannerViewHolder> {

    public TopBannerAdapter(List<HomeRecommend2ItemTopBanner> banners) {
        super(banners);
    }

    @Override
    public TopBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new TopBannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false));

    }

    @Override
    public void onBindView(TopBannerViewHolder holder, HomeRecommend2ItemTopBanner data, int position, int size) {

        PosterLoader.loadCover(holder.image, StringUtils.emptyIfNull(data.getImageUrl()));

        // Visibility is written on every bind because pages are reused; an empty title is
        // collapsed with GONE while its text is still set.
        holder.title.setVisibility(StringUtils.isEmptyText(data.getTitle()) ? View.GONE : View.VISIBLE);
        holder.title.setText(data.getTitle());

    }
}
