/*
 * Paged grid of recommended titles for one RecommendMoreItem, with pull-to-refresh and load-more.
 * The item comes from the launch intent and goes to RecommendMorePresenterImpl, which loads pages
 * and pushes them through showItems and finishRefresh. The presenter also drives the layout: it
 * returns each position's span on a six-column grid and its offset rectangle. It also reads back
 * the spacing, margins and per-item width that this class derives from dimension resources and the
 * screen width. Tapping an item asks the presenter to open it, which returns as openDetail with an
 * id.
 */
package com.android.tvremoteime.ui.recommendmore;

import app.adapter.HomeRecommendAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiService;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.HomeRecommendMoreItem;
import com.android.tvremoteime.mode.RecommendMoreItem;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiqikan.tv.mobile.R;

import app.spacing.OffsetItemDecoration;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.network.ApiClient;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ad.playback.LoadingOverlay;

import app.prefs.AppPreferences;

import recommend.RecommendMorePresenter;
import recommend.RecommendMorePresenterImpl;
import recommend.RecommendMoreView;

import util.ScreenUtils;
import app.util.StringUtils;

public class RecommendMoreActivity extends BaseLoginLoadingActivity implements RecommendMoreView {
    private ConstraintLayout rootLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadingOverlay actionBarHelper;

    /**
     * Set from dimension resources in initGrid. spacing and itemMargin are cast to int there, so
     * they hold whole pixels even though they are stored as floats.
     */
    private float spacing;
    private float itemMargin;
    private int topMargin;

    /**
     * Holds the full screen width, not one item's width; getItemWidth divides it among the items
     * in a row.
     */
    private int itemWidth = 0;
    private int spanCount = 0;
    private GridLayoutManager gridLayoutManager;
    private HomeRecommendAdapter adapter;
    private RecommendMorePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_more);
        initPresenter();
        initViews();
        loadItem();
    }

    private void initPresenter() {
        String baseUrl = MyApplication.getAppConfig().apiUrl2;
        ApiService apiClient = new ApiService(new ApiClient(baseUrl));
        this.presenter = new RecommendMorePresenterImpl(this, apiClient, new AppPreferences(this));
    }

    private void loadItem() {
        Intent intent = getIntent();
        RecommendMoreItem item = intent.getParcelableExtra("recommend_more_item");
        if (item == null) {
            finish();
            return;
        }
        // The presenter gets the item before any refresh can be triggered. The title is shown with
        // null treated as empty.
        presenter.setItem(item);
        showCenterTitle(StringUtils.emptyIfNull(item.getTitle()));
    }

    private void initViews() {
        showTitleHeader("");
        rootLayout = findViewById(R.id.layout_root);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.result_recycler_view);
        rootLayout = findViewById(R.id.layout_root);
        // The overlay starts in its loading state and stays there until the first showItems
        // switches it to empty or hidden.
        actionBarHelper = new LoadingOverlay(rootLayout, R.id.new_action_bar, R.id.layout_root);
        actionBarHelper.showLoading();
        initGrid();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.refresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.loadMore();
            }
        });
    }

    private void setListVisible(boolean isEmpty) {
        // When true, the grid is hidden and the overlay shows its empty state. When false, the
        // grid shows and the overlay is hidden.
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (actionBarHelper != null) {
            if (isEmpty) {
                actionBarHelper.showEmpty();
            } else {
                actionBarHelper.hide();
            }
        }
    }

    private void initGrid() {
        adapter = new HomeRecommendAdapter();
        spacing = (int) getResources().getDimension(R.dimen.movie_search_result_margin);
        itemMargin = (int) getResources().getDimension(R.dimen.movie_search_result_item_margin);
        topMargin = (int) getResources().getDimension(R.dimen.movie_search_result_item_margin_top);
        itemWidth = ScreenUtils.getScreenWidth(getActivity2());
        // Six columns, with each position's width in columns taken from the presenter. For
        // example, a span of 2 fits three items per row, and a span of 6 fills the row.
        spanCount = 6;
        gridLayoutManager = new GridLayoutManager(getActivity2(), spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return presenter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // Per-item offsets also come from the presenter, so spacing rules live alongside the span
        // rules.
        OffsetItemDecoration spacingDecoration = new OffsetItemDecoration(new OffsetItemDecoration.OffsetProvider() {
            @Override
            public Rect getOffsetRect(int itemPosition) {
                return presenter.getOffsetRect(itemPosition);
            }
        });
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new HomeRecommendAdapter.HomeRecommendListener() {
            @Override
            public void onItemClick(View view, int position) {
                presenter.openItem(position);
            }
        });
    }

    public static void start(Context context, RecommendMoreItem item) {
        Intent intent = new Intent(context, RecommendMoreActivity.class);
        intent.putExtra("recommend_more_item", item);
        context.startActivity(intent);
    }

    /**
     * The presenter resolves a tapped position to an id, and this screen only launches the detail
     * page for it.
     */
    @Override
    public void openDetail(String id) {
        MoviePlayDetailActivity.start(this, id);
    }

    @Override
    public void finishRefresh(boolean hasMore) {
        // Both indicators are closed because either the refresh or the load-more may have started
        // the request. Load-more stays enabled only while hasMore is true.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void setPresenter(RecommendMorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showItems(List<HomeRecommendMoreItem> items, DiffUtil.DiffResult listCallBack) {
        adapter.setItems(items);
        // This is the same pattern as the device list: the items are set first, then the diff is
        // dispatched, or the whole list is rebound when the diff is null.
        if (listCallBack != null) {
            listCallBack.dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        setListVisible(StringUtils.isListEmpty(items));
    }

    @Override
    public float getSpacing() {
        return spacing;
    }

    // Width of one item when `span` items share the screen width
    @Override
    public int getItemWidth(int span) {
        // Subtracts the gaps between the span items and the spacing on both outer edges, then
        // splits what remains evenly. For example, width 1080, itemMargin 12, spacing 30 and span
        // 3 give (1080 − 24 − 60) / 3 = 332.
        return (int) ((itemWidth - itemMargin * (span - 1) - spacing * 2) / span);
    }

    @Override
    public int getTopMargin() {
        return topMargin;
    }

    @Override
    public float getItemMargin() {
        return itemMargin;
    }
}
