/*
 * Operations the channel search screen calls on its presenter: keyword changes, paging and item
 * clicks.
 */
package channel.search;

import base.BasePresenter;

public interface ChannelSearchPresenter extends BasePresenter {
    void setKeyword(String keyword);
    void resetKeyword();
    void onItemClicked(int position);
    void refresh();
    void loadMore();
    void searchKeyword(String keyword);
}
