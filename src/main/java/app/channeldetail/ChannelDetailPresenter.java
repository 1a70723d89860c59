/*
 * Contract the detail pager fragment relies on to build its pages, read tab titles, report page
 * selections and reach the content fragment from app.channel.detail.
 */
package app.channeldetail;

import base.BasePresenter;
import app.channel.detail.ChannelDetailFragment;

public interface ChannelDetailPresenter extends BasePresenter {
    void initPages();

    ChannelDetailFragment getContent();

    String getPageTitle(int position);

    void onPageSelected(int position);
}
