/*
 * Shows a list of channel categories and a list of the channels in the selected category, both
 * driven by a ChannelPresenterImpl. onViewCreated builds the presenter, binds the views and
 * adapters, starts loading with refresh and then wires the click listeners. The presenter calls
 * back through ChannelView to fill both lists, redraw category rows and open the play, live-source
 * or on-demand screens. Taps only pass adapter positions to the presenter, which holds all
 * selection state. The presenter's subscriptions are cleared in onDestroyView.
 */
package channels;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ad.playback.PosterLoader;

import app.adapter.ChannelListAdapter2;
import app.adapter.TVCategoryAdapter;
import app.dialog.DebouncedClickListener;
import app.prefs.AppPreferences;
import app.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import base.BaseFragment;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.db.TVCategory;
import com.android.tvremoteime.mode.db.TVChannel;
import com.android.tvremoteime.ui.activity.CustomLiveSourceActivity;
import com.android.tvremoteime.ui.activity.CustomOnDemandSourceActivity;
import com.android.tvremoteime.ui.main.TVMainActivity;
import com.android.tvremoteime.ui.play.detail.channel.ChannelPlayDetailActivity;
import com.android.tvremoteime.ui.sourcesearch.channel2.ChannelSearch2Activity;
import com.yiqikan.tv.mobile.R;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import api.ApiService;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;

public class ChannelFragment extends BaseFragment implements ChannelView {
    private ConstraintLayout actionBar;
    private ConstraintLayout actionBarContent;
    private ImageView headImage;
    private TextView titleText;
    private ImageView searchImage;
    private ImageView channelLine;
    private ImageView searchButton;
    private RecyclerView categoryList;
    private RecyclerView channelList;
    private LinearLayoutManager channelLayoutManager;
    /**
     * Assigned twice in onViewCreated, first by the presenter's constructor through setPresenter
     * and then by initPresenter, and both times it gets the same object.
     */
    private ChannelPresenter presenter;
    private AppPreferences localCache;
    private ChannelListAdapter2 channelAdapter;
    private TVCategoryAdapter categoryAdapter;
    private TVMainActivity mainActivity;
    private String firstArg;
    private String secondArg;
    private int selectedPosition=0;

    private ArrayList<String> names = new ArrayList<>();

    private long lastClickTime = 0;

    /**
     * A host activity that implements this is told when the head image is tapped; other hosts get
     * no call.
     */
    public interface FragmentHost {
        void onBackRequested();
    }

    private void onBack() {
        notifyHostBack();
    }

    /**
     * Does nothing while the fragment is detached, when getActivity() is null, or when the host
     * does not implement FragmentHost.
     */
    private void notifyHostBack() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof FragmentHost) {
            ((FragmentHost) getActivity()).onBackRequested();
        }
    }

    private void onHeadClick(View sender) {
        this.onBack();
    }

    /**
     * An offset of 0 puts the item flush with the top edge of the list, not just somewhere in
     * view.
     */
    private void scrollToPosition(int scrollIndex) {
        this.channelLayoutManager.scrollToPositionWithOffset(scrollIndex, 0);
    }

    /**
     * Passes only the position on; the presenter checks it against its own category list, and an
     * out-of-range index clears the channel list.
     */
    private void onCategoryClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        this.presenter.selectCategory(position);
    }

    /**
     * Called from onResume, so the avatar is loaded again each time the fragment comes back to the
     * foreground.
     */
    private void loadHeadImage() {
        String imagePath = UserManager.getInstance().getUser().getHeadRemotePath();
        PosterLoader.loadAvatar(this.headImage, imagePath);
    }

    /**
     * Needs bindViews to have run first, because both adapters and titleText are dereferenced
     * here. The title tap is debounced before it opens the search screen.
     */
    private void setupListeners() {
        this.categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            onCategoryClick(adapter, view, position);
        });
        this.channelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                presenter.onChannelClicked(position);
            }
        });
        this.titleText.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View v) {
                ChannelSearch2Activity.start(getActivity());
            }
        }));
    }
    private void startPresenter() {
        this.presenter.refresh();
    }
    /**
     * Each call builds a new preferences object, data source and presenter. The presenter's
     * constructor calls setPresenter on this fragment before the assignment here runs.
     */
    private void initPresenter() {
        localCache = new AppPreferences(this.getContext());
        ApiService ds = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
        presenter = new ChannelPresenterImpl(this,ds,localCache);
    }
    /**
     * The scroll is posted to the list's message queue, so it runs after the adapter change in
     * progress has been applied. The null checks skip the scroll if the views are not bound yet.
     */
    private void scrollToPositionDelayed(int scrollIndex) {
        if (channelList != null && channelLayoutManager != null) {
            channelList.post(() -> {
                scrollToPosition(scrollIndex);
            });
        }
    }
    /**
     * The channel list's layout manager is kept in a field because scrolling goes through it; the
     * category list gets its own manager, which is not kept.
     */
    private void bindViews(View rootView) {
        this.actionBar = rootView.findViewById(R.id.new_action_bar);
        this.actionBarContent = rootView.findViewById(R.id.new_action_bar_content);
        this.headImage =  rootView.findViewById(R.id.iv_head);
        this.titleText = rootView.findViewById(R.id.tv_title);
        this.searchImage =  rootView.findViewById(R.id.search_image);
        this.channelLine =  rootView.findViewById(R.id.channel_line);
        this.categoryList =  rootView.findViewById(R.id.rc_all_leve1);
        this.channelList =  rootView.findViewById(R.id.rc_all_leve2);
        this.initBaseView(rootView);
        this.channelLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.categoryList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        this.channelList.setLayoutManager(this.channelLayoutManager);
        this.categoryAdapter = new TVCategoryAdapter(R.layout.all_channel_leve1_menu_item);
        this.categoryList.setAdapter(this.categoryAdapter);
        this.channelAdapter = new ChannelListAdapter2(R.layout.channel_list_item);
        this.channelList.setAdapter(this.channelAdapter);
        this.searchButton =  rootView.findViewById(R.id.iv_search);
        // The head-image tap is debounced and ends in notifyHostBack.
        this.headImage.setOnClickListener(new DebouncedClickListener(v -> {
            onHeadClick(v);
        }));
    }

    /**
     * Opens the play detail screen with the channel's station number only.
     */
    @Override
    public void openChannel(TVChannel channel) {
        ChannelPlayDetailActivity.start(getContext(),channel.getStationNumber());
    }

    /**
     * The cast requires the presenter to be a ChannelPresenterImpl.
     */
    @Override
    public void setPresenter(ChannelPresenter presenter) {
            this.presenter = (ChannelPresenterImpl)presenter;
    }

    /**
     * The adapter gets the new list first, and then the precomputed diff sends item-level change
     * notifications. The list scrolls back to the top only when there is an item 0 to scroll to.
     */
    @Override
    public void showChannels(List<TVChannel> channelList, DiffUtil.DiffResult result) {
        this.channelAdapter.setNewInstance(channelList);
        result.dispatchUpdatesTo(this.channelAdapter);
        if (!StringUtils.isListEmpty(channelList)) {
            scrollToPositionDelayed(0);
        }
    }

    /**
     * Like showChannels but with no scroll, so the category list keeps its position while the
     * presenter moves the highlight.
     */
    @Override
    public void showCategories(List<TVCategory> categoryList, DiffUtil.DiffResult result) {
        this.categoryAdapter.setNewInstance(categoryList);
        result.dispatchUpdatesTo(this.categoryAdapter);

    }

    /**
     * Rebinds one row so that its selected or unselected state, set on the TVCategory by the
     * presenter, is redrawn.
     */
    @Override
    public void notifyCategoryChanged(int selectedIndex) {
        this.categoryAdapter.notifyItemChanged(selectedIndex);
    }

    /**
     * Replaces the list without a diff. The presenter uses this for the first fill, for channel
     * lists already stored on a category and for the empty list.
     */
    @Override
    public void showChannelList(List<TVChannel> channelList) {
        channelAdapter.setNewInstance(channelList);
        if (!StringUtils.isListEmpty(channelList)) {
            scrollToPositionDelayed(0);
        }
    }

    /**
     * The host must be a TVMainActivity, or the cast throws a ClassCastException. The arguments
     * are read only when a bundle was supplied.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString("param1");
            secondArg = getArguments().getString("param2");
        }
        mainActivity = (TVMainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_channel, container, false);
    }

    /**
     * Disposes the presenter's pending loads and syncs, so their results do not reach the views
     * after they are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.presenter.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHeadImage();
    }
    /**
     * Order matters here: the presenter must exist before refresh, and setupListeners needs the
     * adapters that bindViews creates.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        bindViews(view);
        startPresenter();
        setupListeners();
    }

    /**
     * Called by the presenter when the synthetic DemandSource channel is tapped.
     */
    @Override
    public void openOnDemandSource() {
        Intent intent = new Intent(getActivity(), CustomOnDemandSourceActivity.class);
        startActivity(intent);
    }

    /**
     * First fill of the categories, with no diff, used while the presenter's category list is
     * still empty.
     */
    @Override
    public void setCategories(List<TVCategory> remoteCategories) {
        this.categoryAdapter.setNewInstance(remoteCategories);
    }

    /**
     * Called by the presenter when the synthetic LiveSource channel is tapped.
     */
    @Override
    public void openLiveSource() {
        Intent intent = new Intent(getActivity(), CustomLiveSourceActivity.class);
        startActivity(intent);
    }
}
