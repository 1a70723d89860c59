/*
 * Declares what the channel introduction screen calls on its presenter: lifecycle hooks inherited
 * from BasePresenter, data pushed by the host (detail, collection flag, selection lists, scroll
 * and focus positions), grid geometry for each position, and item clicks.
 */
package app.channel.detail;

import android.graphics.Rect;

import base.BasePresenter;

import com.android.tvremoteime.mode.ChannelSelectionItem;
import com.android.tvremoteime.mode.ChannelSelectionTypeItem;
import com.android.tvremoteime.mode.result.ChannelDetail;

import java.util.List;

public interface ChannelDetailPresenter extends BasePresenter {

    void onItemVisible(int position);
    void setCollected(boolean collected);

    void bindDetail(ChannelDetail detail);

    void loadIntroduction();

    void onItemClick(int position);

    Rect getItemDecorationRect(int position);

    /**
     * Returns how many of the grid's three columns the row at this position spans.
     */
    int getSpanSize4(int position);

    void setSelectionTypes(List<ChannelSelectionTypeItem> list);

    void setSelectionScrollPosition(int position);

    void onSelectionTypeFocus(int position);

    void setSelections(List<ChannelSelectionItem> list);

    void onSelectionFocus(int position);

    void setSelectionTypeScrollPosition(int position);
}
