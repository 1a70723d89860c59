/*
 * Schedule screen for one sport: a pull-to-refresh list of date titles and events, a loading,
 * empty and error overlay, and a back-to-today control. onCreate builds the presenter, which
 * registers itself through setPresenter. Views are bound only in onViewCreated, and each lifecycle
 * callback is forwarded to the presenter. On every scroll the fragment reports the visible row
 * range, and it passes item clicks on. The presenter then calls back to show rows, end refresh,
 * scroll, open the detail activity, or toggle back-to-today.
 */
package app.sport.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.SportDetail;
import com.android.tvremoteime.mode.SportWorldCupItem;
import com.android.tvremoteime.ui.play.detail.sport.sport2.Sport2PlayDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiqikan.tv.mobile.R;

import ad.playback.LoadingOverlay;

import app.adapter.SportWorldCupAdapter;

import util.ScreenUtils;
import app.util.StringUtils;

import base.BaseFragment;

import api.ApiService;

import app.prefs.AppPreferences;

import app.network.ApiClient;

import java.util.List;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SportScheduleFragment extends BaseFragment implements ScheduleView {

    private SchedulePresenter presenter;
    private ConstraintLayout rootLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private ConstraintLayout backTodayLayout;
    private TextView backTodayText;

    private LoadingOverlay stateView;

    private SportWorldCupAdapter adapter;
    private float searchMargin;
    private float itemMargin;
    private int itemMarginTop;
    private int topInset = 0;
    private int spanCount = 0;
    private LinearLayoutManager layoutManager;

    private SportDetail sportDetail;


    /**
     * Reports the first and last visible rows after each scroll so the presenter can show
     * back-to-today only while today's title is off screen. It relies on layoutManager being the
     * linear manager set in initRecyclerView.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // 获取当前可见的条目区间
            int lastPos = layoutManager.findLastVisibleItemPosition();
            int firstPos = layoutManager.findFirstVisibleItemPosition();

            presenter.onVisibleRangeChanged(firstPos, lastPos);
        }
    };

    private void onBackTodayClick(View v) {
        presenter.locateToday();
    }

    /**
     * Offset 0 pins the row to the top of the list instead of only bringing it into view.
     */
    private void doScrollTo(int position) {
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Takes no arguments; the sport detail arrives later through setSportDetail.
     */
    public static SportScheduleFragment newInstance() {
        SportScheduleFragment fragment = new SportScheduleFragment();
        return fragment;
    }


    /**
     * When empty, the overlay shows its empty state and the list leaves the layout; otherwise the
     * overlay hides and the list shows.
     */
    private void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            stateView.showEmpty();
        } else {
            stateView.hide();
        }
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }


    /**
     * The channel key goes to load, and the stored sportDetail is forwarded, so a detail set
     * before onCreate still reaches the presenter.
     */
    private void initPresenter(String channelKey) {
        presenter = new SchedulePresenterImpl(this,
                new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)),
                new AppPreferences(getContext()));
        presenter.load(channelKey);
        presenter.setSportDetail(sportDetail);
    }

    private void initRecyclerView() {

        adapter = new SportWorldCupAdapter();

        searchMargin = (int) getResources().getDimension(R.dimen.movie_search_result_margin);
        itemMargin = (int) getResources().getDimension(R.dimen.movie_search_result_item_margin);
        itemMarginTop =
                (int) getResources().getDimension(R.dimen.movie_search_result_item_margin_top);

        topInset = ScreenUtils.getStatusBarHeight(getContext());

        spanCount = 6;

        // A single-column linear manager; both the scroll listener and doScrollTo depend on it.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new SportWorldCupAdapter.WorldCupItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                presenter.onItemClick(position);
            }
        });

        recyclerView.addOnScrollListener(scrollListener);
    }

    private void bindViews(View inflate) {
        rootLayout = inflate.findViewById(R.id.layout_root);
        refreshLayout = inflate.findViewById(R.id.refresh_layout);
        recyclerView = inflate.findViewById(R.id.recycler_view);

        backTodayLayout = inflate.findViewById(R.id.layout_back_today);
        backTodayText = inflate.findViewById(R.id.back_today_text);

        // The overlay stays in its loading state until the presenter shows rows or no data; its
        // retry re-runs the back-to-today path, which refetches.
        stateView = new LoadingOverlay(rootLayout);
        stateView.showLoading();
        stateView.setRetryListener(new LoadingOverlay.OnRetryListener() {
            @Override
            public void onRetry() {
                presenter.onBackToToday();
            }
        });

        initRecyclerView();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshHolder) {
                presenter.refresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshHolder) {

            }
        });

        backTodayLayout.setOnClickListener(this::onBackTodayClick);
    }

    /**
     * No data is shown through the overlay's error state, not its empty state.
     */
    @Override
    public void showNoData() {
        stateView.showError();
    }


    /**
     * Can be called before onCreate: the value is kept and forwarded by initPresenter, and
     * afterwards only non-null details are passed on.
     */
    public void setSportDetail(SportDetail item) {
        this.sportDetail = item;

        if (presenter == null) return;

        if (item == null) return;

        presenter.setSportDetail(item);
    }

    /**
     * Ends both the refresh and the load-more animations; load-more is enabled only when success
     * is true.
     */
    @Override
    public void finishRefresh(boolean success) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(success);
    }

    /**
     * With a diff the adapter gets granular updates; without one it rebinds everything. The
     * overlay then follows whether the new list is empty.
     */
    @Override
    public void showWorldCupList(List<SportWorldCupItem> list, DiffUtil.DiffResult diffResult) {
        adapter.setItems(list);

        if (diffResult != null) {
            diffResult.dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState(StringUtils.isListEmpty(list));
    }

    /**
     * Shows the overlay's loading state; the presenter calls this on the way back to today.
     */
    @Override
    public void showContent() {
        stateView.showLoading();
    }

    @Override
    public void setPresenter(SchedulePresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * The presenter is created here, before any view exists; its first load starts only from
     * onResume, after onViewCreated has bound the views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter(null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View inflate =
                inflater.inflate(R.layout.fragment_sport_detail_schedule, container, false);

        return inflate;
    }


    /**
     * recyclerView is null when no view was ever bound, hence the guarded listener removal.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();


        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        log("------------- onViewCreated -----------");
        bindViews(view);
    }


    /**
     * Posting runs the scroll on a later main-thread pass, after showWorldCupList has given the
     * adapter its new rows.
     */
    @Override
    public void scrollToPosition(int position) {

        recyclerView.post(() -> doScrollTo(position));
    }

    @Override
    public void openDetail(String remoteId) {

        Sport2PlayDetailActivity.start(getContext(), remoteId);
    }


    @Override
    public void setBackToTodayVisible(boolean visible) {
        backTodayLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
