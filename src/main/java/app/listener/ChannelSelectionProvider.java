package app.listener;

import com.android.tvremoteime.mode.ChannelSelectionItem;

import java.util.List;

/**
 * Channel list plus the span count for the episode grid.
 */
public interface ChannelSelectionProvider {
    List<ChannelSelectionItem> getChannelItems();

    int getSpanCount();
}
