/*
 * Callbacks through which the presenter hands the pager its page fragments and the matching page
 * types for the tab strip; initPages sends the fragments first.
 */
package app.channeldetail;

import androidx.fragment.app.Fragment;

import com.android.tvremoteime.bean.enums.ChannelDetailViewPageType;

import base.BaseView;

import java.util.List;

public interface ChannelDetailView extends BaseView<ChannelDetailPresenter> {

    void setFragments(List<Fragment> fragments);
    void setPageTypes(List<ChannelDetailViewPageType> pageTypes);
}
