package app.listener;

import com.android.tvremoteime.mode.ChannelSelectionItem;

import java.util.List;

/**
 * Channel list plus the current index into that list.
 */
public interface ChannelSelectionProvider {
    List<ChannelSelectionItem> getChannelItems();

    int getChannelIndex();
}
