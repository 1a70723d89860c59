/*
 * Shows movie search results as a RecyclerView list inside a pull-to-refresh layout and serves as
 * the view for a search presenter. onViewCreated sets up the views and adapter before it creates
 * the presenter, because the presenter reads this fragment's margins and item widths when it
 * builds rows. Taps on rows, filter options and favourite buttons, and the refresh and load-more
 * gestures, go to the presenter by position. The presenter answers through the SearchResultView
 * methods, handing back whole lists with a diff or single-row payload updates. The keyword is held
 * here so it can be set before the presenter exists.
 */
package app.movie.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.MovieSearchResultItem;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiqikan.tv.mobile.R;

import app.adapter.MovieSearchResultAdapter;

import ad.playback.LoadingOverlay;

import app.prefs.AppPreferences;

import util.ScreenUtils;
import app.util.StringUtils;

import base.BaseFragment;

import api.ApiService;
import app.network.ApiClient;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SearchResultFragment extends BaseFragment implements SearchResultView {

    private SearchResultPresenter presenter;
    private ConstraintLayout rootLayout;
    private LoadingOverlay loadingHelper;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MovieSearchResultAdapter adapter;
    /**
     * Read from dimension resources in initRecyclerView and cast to int there, so these hold whole
     * pixel values even though they are floats.
     */
    private float marginHorizontal;
    private float itemMargin;
    private int itemMarginTop;
    private int containerWidth = 0;
    private int spanCount = 0;

    private String keyword;

    public static SearchResultFragment newInstance() {
        return new SearchResultFragment();
    }

    /**
     * When visible is true, the overlay switches to its empty state and the list is hidden;
     * otherwise the overlay is hidden and the list shown. The list's visibility changes even when
     * there is no overlay.
     */
    private void setLoadingVisible(boolean visible) {
        if (loadingHelper != null) {
            if (visible) {
                loadingHelper.showEmpty();
            } else {
                loadingHelper.hide();
            }
        }
        recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs after initViews, so the margins and widths the presenter asks for are already loaded.
     * setKeyword follows start because start resets the presenter's keyword to empty. The filter
     * load that start begins returns to the main thread only after this method finishes, so its
     * completion already sees the keyword and starts the first search.
     */
    private void initPresenter() {
        ApiService repository = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
        presenter = new SearchResultPresenterImpl(this, repository, new AppPreferences(getContext()));
        presenter.start();
        presenter.setKeyword(keyword);
    }

    private void initRecyclerView() {
        adapter = new MovieSearchResultAdapter();
        marginHorizontal = (int) getResources().getDimension(R.dimen.movie_search_result_margin);
        itemMargin = (int) getResources().getDimension(R.dimen.movie_search_result_item_margin);
        itemMarginTop = (int) getResources().getDimension(R.dimen.movie_search_result_item_margin_top);
        containerWidth = ScreenUtils.getScreenWidth(getActivity());
        spanCount = 3;
        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Each callback passes the adapter position straight to the presenter, which looks it up
        // in its own item list. The two match because showResults gives the adapter that same
        // list.
        adapter.setOnResultClickListener(new MovieSearchResultAdapter.OnResultClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                presenter.onItemClick(position);
            }

            @Override
            public void onOptionClick(View view, int position, int optionPosition, int optionChildPosition) {
                presenter.onOptionSelected(position, optionPosition, optionChildPosition);
            }

            @Override
            public void onCollectionClick(View view, int position) {
                presenter.onCollectionClick(position);
            }
        });
    }

    /**
     * The overlay covers the root layout and shows its loading state until results or an error
     * arrive.
     */
    private void initViews(View rootView) {
        rootLayout = rootView.findViewById(R.id.layout_root);
        refreshLayout = rootView.findViewById(R.id.refresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        loadingHelper = new LoadingOverlay(rootLayout);
        loadingHelper.showLoading();

        initRecyclerView();

        // Load more stays off until onLoadFinished reports that another page exists.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayoutHolder) {
                presenter.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayoutHolder) {
                presenter.refresh();
            }
        });
    }

    @Override
    public void attachPresenter(SearchResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movie_search_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * The presenter's onDestroy is reached from both onDestroyView and onDestroy. It clears the
     * presenter's subscriptions, so the second call finds none left.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }

    @Override
    public void openMovieDetail(String id) {
        MoviePlayDetailActivity.start(getActivity(), id);
    }


    @Override
    public void showLoginRequired() {
        showToastResource(R.string.please_login_first);
        Login2Activity.start(getActivity());
    }

    @Override
    public void updateItem(int position, Object payload) {
        adapter.notifyItemChanged(position, payload);
    }

    /**
     * Ends both the refresh and load-more animations, whichever is running, and enables the
     * load-more gesture only while more pages remain.
     */
    @Override
    public void onLoadFinished(boolean hasMore) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void hideLoading() {
        if (loadingHelper != null) {
            loadingHelper.hide();
        }
    }

    /**
     * The adapter gets the new list before the diff is dispatched, so rows rebound by the diff
     * read the new items; with no diff, the whole list is rebound. The empty state replaces the
     * list only when the list handed in is empty.
     */
    @Override
    public void showResults(List<MovieSearchResultItem> items, DiffUtil.DiffResult diff) {
        adapter.setResults(items);
        if (diff != null) {
            diff.dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        setLoadingVisible(StringUtils.isListEmpty(items));
    }


    @Override
    public float getItemMarginHorizontal() {
        return marginHorizontal;
    }

    @Override
    public float getItemMargin() {
        return itemMargin;
    }

    /**
     * spanSize here is a column count: the width minus the gaps between columns and the two outer
     * margins, split evenly. Example: a 1080-pixel screen, 10-pixel item margin and 16-pixel
     * horizontal margin with 3 columns give (1080 - 20 - 32) / 3 = 342 after truncation.
     */
    @Override
    public int calcItemWidth(int spanSize) {
        return (int) ((containerWidth - itemMargin * (spanSize - 1) - (marginHorizontal * 2)) / spanSize);
    }


    /**
     * The keyword is always stored for initPresenter. While the view exists it also
     * starts a new search from page 1.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (presenter == null || getView() == null) {
            return;
        }
        presenter.search(keyword);
    }

    @Override
    public int getItemMarginTop() {
        return itemMarginTop;
    }

    /**
     * Unlike hideLoading, this has no null check, so it relies on initViews having created the
     * overlay.
     */
    @Override
    public void showLoading() {
        loadingHelper.showLoading();
    }

    /**
     * Does nothing before the presenter exists. The presenter resets its filter selections but
     * starts no search.
     */
    public void resetFilters() {
        if (presenter != null) {
            presenter.resetOptions();
        }
    }
}
