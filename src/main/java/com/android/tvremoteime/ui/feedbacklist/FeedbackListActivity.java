/*
 * Shows a paged list of submitted feedback items with pull-to-refresh and load-more. onCreate
 * builds the presenter, wires the views, and then asks the presenter to load. The presenter
 * reports back through showFeedbacks, which receives the items and an optional DiffUtil result. It
 * also calls setHasMore, which ends any pending refresh or load-more animation and turns paging on
 * or off. A LoadingOverlay shows a loading state until the first result arrives. After that it is
 * either hidden or switched to its empty state.
 */
package com.android.tvremoteime.ui.feedbacklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.result.FeedbackItemResult;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiqikan.tv.mobile.R;

import app.adapter.FeedbackResultAdapter;

import app.feedback3.FeedbackPresenter;
import app.feedback3.FeedbackPresenterImpl;
import app.feedback3.FeedbackView;

import app.prefs.AppPreferences;

import app.util.StringUtils;

import ad.playback.LoadingOverlay;

import api.ApiService;

import app.network.ApiClient;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class FeedbackListActivity extends BaseLoginLoadingActivity implements FeedbackView {

    private FeedbackPresenter presenter;

    private FeedbackResultAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private ConstraintLayout rootLayout;
    private LoadingOverlay actionBar5;

    private void initPresenter() {
        // The presenter gets this activity as its view, so its results come back through
        // showFeedbacks and setHasMore.
        presenter = new FeedbackPresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)),  new AppPreferences(this));
    }

    private void loadFeedbacks() {
        presenter.load();
    }

    private void initRecyclerView() {
        adapter = new FeedbackResultAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity2());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        showTitleHeader(getString(R.string.feedback_list_title));
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.result_recycler_view);
        rootLayout = findViewById(R.id.layout_root);
        // The overlay starts in its loading state and only changes when showFeedbacks calls
        // setLoading.
        actionBar5 = new LoadingOverlay(rootLayout,R.id.new_action_bar,R.id.layout_root);
        actionBar5.showLoading();
        initRecyclerView();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down and pull-up both go only to the presenter; the refresh layout's
                // spinners keep running until setHasMore calls the finish methods.
                presenter.refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // Both finish calls run because the caller may be answering either a refresh or a
        // load-more, and finishing one that is not running does nothing visible.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Passing false stops further load-more gestures, so the list stays at its current length
        // until the next refresh.
        refreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void setPresenter(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    // Hides the list and shows the empty view when there are no items
    private void setLoading(boolean loading) {
        recyclerView.setVisibility(loading ? View.GONE : View.VISIBLE);
        if(loading){
            actionBar5.showEmpty();
        }else {
            actionBar5.hide();
        }
    }

    @Override
    public void showFeedbacks(List<FeedbackItemResult> feedbackItemResults, DiffUtil.DiffResult diffResult) {
        // The adapter's list is replaced before any notification so that the dispatched changes
        // describe the new data.
        adapter.setFeedbackResults(feedbackItemResults);
        // With a diff result, only the changed rows are animated; a null result, such as on a
        // first load, falls back to a full rebind.
        if(diffResult != null){
            diffResult.dispatchUpdatesTo(adapter);
        } else{
            adapter.notifyDataSetChanged();
        }
        // An empty result passes true, which hides the list and shows the overlay's empty view;
        // any items hide the overlay.
        setLoading(StringUtils.isListEmpty(feedbackItemResults));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        initPresenter();
        initViews();
        // Loading starts last because the callbacks use the adapter and refresh layout that
        // initViews creates.
        loadFeedbacks();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackListActivity.class);
        context.startActivity(intent);
    }
}
