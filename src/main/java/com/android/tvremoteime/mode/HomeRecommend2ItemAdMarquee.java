/*
 * One line of the scrolling ad bar. It exposes its title as marquee text through IMarqueeItem and
 * keeps click targets in BaseImageAdClickItem.
 */
package com.android.tvremoteime.mode;

import app.util.IdGenerator;
import com.android.tvremoteime.bean.enums.HomeMovieChildItemType;
import com.android.tvremoteime.bean.enums.ImageAdClickType;
import com.android.tvremoteime.mode.result.MainMovieRecommendAdResult;
import com.sunfusheng.marqueeview.IMarqueeItem;

public class HomeRecommend2ItemAdMarquee extends BaseImageAdClickItem  implements IMarqueeItem {
    private String idString = IdGenerator.generateId(); // 唯一标识
    private String title; // 标题

    public HomeRecommend2ItemAdMarquee(){}

    /**
     * Title-only item; the click fields stay unset.
     */
    public HomeRecommend2ItemAdMarquee(String title){
        this.title = title;
    }

    public String getIdString() {
        return idString;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the title as the marquee text, which is null if none was set.
     */
    @Override
    public CharSequence marqueeMessage() {
        return title;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Uses the ad's reminder text rather than its title as the marquee line. It then fills the
     * click fields from the same ad fields as the in-list ad does.
     */
    public HomeRecommend2ItemAdMarquee(MainMovieRecommendAdResult resource){
        if(resource == null){
            return;
        }
        // 标题
        this.title = resource.getReminder();

        super.setClickAdId(resource.getAdId());
        super.setClickWebUrl(resource.getLinkAddress());
        super.setClickMovieId(resource.getMovieId());
        // The type is mapped first to HomeMovieChildItemType and then to ImageAdClickType before
        // it is stored.
        super.setClickType(ImageAdClickType.valueOfHomeMovieChildItemType(HomeMovieChildItemType.valueOfValue(resource.getType())));
    }
}
