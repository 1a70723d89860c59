package app.channeldetail;

import base.BasePresenter;
import app.introduction.ChannelIntroductionFragment;

/**
 * Builds the detail pager pages and exposes the introduction page.
 */
public interface ChannelDetailPresenter extends BasePresenter {
    void initPages();

    ChannelIntroductionFragment getContent();

    String getPageTitle(int position);

    void onPageSelected(int position);
}
