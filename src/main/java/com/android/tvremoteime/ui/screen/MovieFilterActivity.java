/*
 * Shows a grid of filter options and movies for the category passed in the intent, and leaves
 * data, paging and layout decisions to a presenter. onCreate builds the views first and then
 * creates the presenter in initData, so the grid callbacks read the presenter field only when they
 * run. The grid asks the presenter for each position's span size and offset rect. This class
 * exposes the measurements for those through getSpacing, getItemMargin, getItemMarginTop and
 * getSpanWidth. Results come back through showMovies, single option rows are refreshed through
 * updateOption, and setHasMore ends each refresh or page load.
 */
package com.android.tvremoteime.ui.screen;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;
import com.android.tvremoteime.mode.MovieFilterItem;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.android.tvremoteime.ui.sourcesearch.movie.MovieSourceSearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiqikan.tv.mobile.R;

import ad.playback.LoadingOverlay;

import app.adapter.MovieFilterAdapter;
import api.ApiService;
import app.network.ApiClient;
import app.dialog.DebouncedClickListener;
import app.prefs.AppPreferences;
import app.spacing.OffsetItemDecoration;
import util.ScreenUtils;
import app.util.StringUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import moviefilter.MovieFilterActivityListener;
import moviefilter.MovieFilterPresenter;
import moviefilter.MovieFilterPresenterImpl;
import moviefilter.MovieFilterView;

import java.util.List;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class MovieFilterActivity extends BaseLoginLoadingActivity implements MovieFilterView {
    private MovieFilterPresenter presenter;
    private LoadingOverlay actionBarHelper;
    private ConstraintLayout rootLayout;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MovieFilterAdapter adapter;
    private GridLayoutManager layoutManager;
    private int spanCount = 0;
    private float edgeMargin;
    private float itemMargin;
    private int itemMarginTop;
    private int screenWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_filter);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is missing when the activity finished early for an unsupported category
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    private void initData() {
        // With no category there is nothing to filter, so the screen closes and the presenter
        // stays null, which onDestroy checks for.
        HomeMovieCategoryType type = (HomeMovieCategoryType) getIntent().getSerializableExtra("home_movie_type");
        if (type == null) {
            showToast("当前分类不支持筛选");
            finish();
            return;
        }

        presenter = new MovieFilterPresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2))
                , new AppPreferences(MovieFilterActivity.this));
        presenter.setCategory(type);
        // Sports uses a fixed title string; every other category shows its own description.
        showCenterTitle(type == HomeMovieCategoryType.Sports ? getString(R.string.sports_filter_title) : type.getDescription());
    }

    private void initView() {
        showTitleHeader("");
        setRightImageButton(R.drawable.ic_filter_search, new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        }));
        rootLayout = findViewById(R.id.layout_root);
        refreshLayout = findViewById(R.id.refresh);
        recyclerView = findViewById(R.id.recyclerView);
        // The overlay covers the content from the start until showMovies, showError or the empty
        // state replaces it.
        actionBarHelper = new LoadingOverlay(rootLayout, R.id.new_action_bar, R.id.layout_root);
        actionBarHelper.showLoading();

        initRecyclerView();
        // Load-more stays off until setHasMore reports that a further page exists.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.reload();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new MovieFilterAdapter();
        // The dimensions are truncated to whole pixels before being stored, even though two of the
        // fields are floats.
        edgeMargin = (int) getResources().getDimension(R.dimen.movie_search_result_margin);
        itemMargin = (int) getResources().getDimension(R.dimen.movie_search_result_item_margin);
        itemMarginTop = (int) getResources().getDimension(R.dimen.movie_search_result_item_margin_top);
        screenWidth = ScreenUtils.getScreenWidth(getActivity2());
        // The grid has six columns, and each item's span, returned by the presenter, is counted
        // out of these six.
        spanCount = 6;
        layoutManager = new GridLayoutManager(getActivity2(), spanCount);
        layoutManager.setSpanSizeLookup( new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
               // The presenter is read when a row is measured, not when the lookup is created, so
               // it must be set before the first layout pass.
               return presenter.getSpanSize2(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Offsets are taken per position from the presenter rather than being uniform, so edge
        // items and spacing can differ by row.
        OffsetItemDecoration itemDecoration = new OffsetItemDecoration(new OffsetItemDecoration.OffsetProvider() {
            @Override
            public Rect getOffsetRect(int position) {
                return presenter.getItemDecoration(position);
            }
        });
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        // Option clicks reach the presenter as (row position, option group index, option index) so
        // that it can update just that row through updateOption.
        adapter.setFilterCallback(new MovieFilterActivityListener(this));
        adapter.setOnItemClickListener(new MovieFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
               presenter.onItemClick(position);
            }

            @Override
            public void onOptionClick(View view, int position, int optionItemIndex, int optionIndex) {
               presenter.onOptionSelected(position, optionItemIndex, optionIndex);
            }
        });
    }

    private void openSearch() {
        startActivity(new Intent(getActivity2(), MovieSourceSearchActivity.class));
    }

    @Override
    public void setPresenter(MovieFilterPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * An empty result swaps the overlay to its empty view and hides the list; any other result
     * removes the overlay and shows the list.
     */
    private void setLoadingState(boolean empty) {
        if (actionBarHelper != null) {
            if (empty) {
                actionBarHelper.showEmpty();
            } else {
                actionBarHelper.hide();
            }
        }
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showMovies(List<MovieFilterItem> movieList, DiffUtil.DiffResult diffResult) {
        // The new list is set before the diff is dispatched, so the adapter already holds the new
        // items when the diff callbacks fire. Without a diff, every row is rebound.
        adapter.setItems(movieList);
        if (diffResult != null) {
            diffResult.dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        setLoadingState(StringUtils.isListEmpty(movieList));
    }

    @Override
    public void openMovie(String movieId) {
        MoviePlayDetailActivity.start(getActivity2(), movieId);
    }

    @Override
    public float getSpacing() {
        return edgeMargin;
    }

    /**
     * Divides the width left after the inner gaps and both edge margins equally. For example, with
     * a width of 1080, itemMargin 10, edgeMargin 20 and spanCount 6: (1080 − 50 − 40) / 6 = 165.
     */
    @Override
    public int getSpanWidth(int spanCount) {
        return (int)((screenWidth - itemMargin * (spanCount - 1) - edgeMargin * 2) / spanCount);
    }

    @Override
    public int getItemMarginTop() {
        return itemMarginTop;
    }

    @Override
    public float getItemMargin() {
        return itemMargin;
    }

    @Override
    public void updateOption(int position, Object payload) {
        adapter.notifyItemChanged(position, payload);
    }

    @Override
    public void showError() {
        // Only the loading overlay is removed; the list and the refresh indicators are left as
        // they are.
        if (actionBarHelper != null) {
            actionBarHelper.hide();
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // Both indicators are finished because the same callback ends either a pull-to-refresh or
        // a page load.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(hasMore);
    }
}
