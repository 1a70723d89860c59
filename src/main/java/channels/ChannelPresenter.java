/*
 * Actions the channel screen forwards: reload, category selection and channel taps.
 */
package channels;

import base.BasePresenter;

public interface ChannelPresenter extends BasePresenter {
    void refresh();
    void selectCategory(int selectedIndex);
    void onChannelClicked(int channelIndex);
}
