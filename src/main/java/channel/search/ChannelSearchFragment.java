/*
 * Shows channel search results in a RecyclerView inside a SmartRefreshLayout and passes user input
 * to a ChannelSearchPresenter. onViewCreated binds the views first and only then builds the
 * presenter, so a searchKeyword call that arrives earlier is parked in pendingKeyword and replayed
 * by initPresenter. The presenter calls back showResults with the full list and an optional
 * DiffUtil result, and onLoadFinished to end the refresh or load-more animation. It also reads the
 * size getters and calculateItemWidth, built from dimensions loaded in setupRecyclerView, to size
 * each item.
 */
package channel.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ad.playback.LoadingOverlay;

import app.adapter.ChannelSearchResultAdapter;
import util.ScreenUtils;
import app.util.StringUtils;

import base.BaseFragment;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.ChannelSearchResultItem;
import com.android.tvremoteime.ui.play.detail.channel.ChannelPlayDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiqikan.tv.mobile.R;

import api.ApiService;
import app.prefs.AppPreferences;
import app.network.ApiClient;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class ChannelSearchFragment extends BaseFragment implements ChannelSearchView {
    private ChannelSearchPresenter presenter;
    private ConstraintLayout rootLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ChannelSearchResultAdapter adapter;
    /**
     * Dimension resources truncated to whole pixels in setupRecyclerView, then kept as floats for
     * the width arithmetic.
     */
    private float sideMargin, itemSpacing;
    private int itemTopMargin;
    private int screenWidth = 0;
    private int spanCount = 0;
    private LoadingOverlay loadingView;
    /**
     * Keyword requested before the presenter existed; null when none was.
     */
    private String pendingKeyword;

    @Override
    public void setPresenter(ChannelSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Runs from onViewCreated after bindViews, because the presenter constructor calls back
     * setPresenter and a search may reach the view at once. resetKeyword clears any earlier
     * keyword; setKeyword then refreshes only when the parked keyword is non-empty text.
     */
    private void initPresenter() {
        ApiClient restApiClient = new ApiClient(MyApplication.getAppConfig().apiUrl2);
        ApiService apiService = new ApiService(restApiClient);
        AppPreferences resourceHelper = new AppPreferences(getContext());
        presenter = new ChannelSearchPresenterImpl(this, apiService, resourceHelper);
        presenter.resetKeyword();
        // a keyword may have arrived before the presenter existed
        presenter.setKeyword(pendingKeyword);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_channel_search_result, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both onDestroy and onDestroyView clear the presenter's request subscriptions, so a
        // search still in flight delivers nothing to a torn-down view.
        this.presenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.bindViews(view);
        this.initPresenter();
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.layout_root);
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        loadingView = new LoadingOverlay(rootLayout);
        // The overlay starts in its loading state and stays until showResults or hideLoading
        // replaces it.
        this.loadingView.showLoading();
        this.setupRecyclerView();
        // Load-more stays off until onLoadFinished reports that another page exists.
        this.refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new ChannelSearchResultAdapter();
        sideMargin = (int) getResources().getDimension(R.dimen.movie_search_result_margin);
        itemSpacing = (int) getResources().getDimension(R.dimen.movie_search_result_item_margin);
        itemTopMargin = (int) getResources().getDimension(R.dimen.movie_search_result_item_margin_top);
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        spanCount = 3;
        // A single-column LinearLayoutManager; the three-across sizing comes from the width and
        // decoration margins the presenter sets on each item model.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ChannelSearchResultAdapter.SearchResultListener() {
            @Override
            public void onItemClick(View v, int position) {
                presenter.onItemClicked(position);
            }

            @Override
            public void onOptionClick(View view, int position, int extra1, int extra2) {

            }
        });
    }

    public static ChannelSearchFragment newInstance() {
        ChannelSearchFragment fragment = new ChannelSearchFragment();
        return fragment;
    }

    /**
     * true shows the overlay's empty state and hides the list; false hides the overlay and reveals
     * the list.
     */
    private void setLoadingVisible(boolean isVisible) {
        if (this.loadingView != null) {
            if (isVisible) {
                this.loadingView.showEmpty();
            } else {
                this.loadingView.hide();
            }
        }
        recyclerView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void openPlayDetail(String channelId) {
        ChannelPlayDetailActivity.start(getActivity(), channelId);
    }

    /**
     * Ends both the refresh and the load-more animation, whichever was running, then enables
     * load-more only when the presenter reports another page.
     */
    @Override
    public void onLoadFinished(boolean hasMore) {
        this.refreshLayout.finishRefresh();
        this.refreshLayout.finishLoadMore();
        this.refreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void hideLoading() {
        if (this.loadingView != null) {
            this.loadingView.hide();
        }
    }

    @Override
    public void showResults(List<ChannelSearchResultItem> items, DiffUtil.DiffResult diffResult) {
        // The new list goes to the adapter before updates are dispatched, since a diff's positions
        // refer to the new list. A null diff, which the presenter produces for the first page,
        // causes a full rebind.
        adapter.setItems(items);
        if (diffResult != null) {
            diffResult.dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        setLoadingVisible(StringUtils.isListEmpty(items));
    }

    @Override
    public float getSideMargin() {
        return sideMargin;
    }

    /**
     * Splits the screen width into spanSize columns after removing the gaps between columns and
     * both side margins. Example: width 1080, spacing 20, margin 30, spanSize 3 gives (1080 − 40 −
     * 60) / 3 = 326.67, truncated to 326.
     */
    @Override
    public int calculateItemWidth(int spanSize) {
        return (int) ((screenWidth - (itemSpacing * (spanSize - 1)) - (sideMargin * 2)) / spanSize);
    }

    public void searchKeyword(String keyword) {
        // Until onViewCreated has built the presenter the keyword is only stored, and a later call
        // in that window overwrites it.
        if (this.presenter!=null){
            this.presenter.searchKeyword(keyword);
        }else {
            this.pendingKeyword=keyword;
        }
    }

    @Override
    public int getItemTopMargin() {
        return itemTopMargin;
    }

    @Override
    public float getItemSpacing() {
        return itemSpacing;
    }
}
