/*
 * Shows the home recommendation list as a six-column grid inside a pull-to-refresh layout, acting
 * as the view half of a presenter pair. onCreate builds a HomeRecommendPresenter and asks it to
 * load the movie type passed through newInstance. onViewCreated then binds the views, the loading
 * overlay and the RecyclerView. The presenter supplies span sizes and item offsets for every
 * position. Adapter clicks are forwarded to the presenter, which calls back through RecommendView
 * to update the list, loading and error states, or to open other screens. onResume, onPause and
 * onDestroy map to the presenter's onStart, clearRequests and release.
 */
package app.movie.recommend;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ad.playback.LoadingOverlay;

import app.adapter.HomeRecommendAdapter2;
import app.prefs.AppPreferences;
import app.spacing.OffsetItemDecoration;
import util.ScreenUtils;
import app.util.StringUtils;

import base.BaseFragment;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.HomeRecommend2Item;
import com.android.tvremoteime.mode.RecommendMoreItem;
import com.android.tvremoteime.ui.login.Login2Activity;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.android.tvremoteime.ui.play.detail.sport.sport2.Sport2PlayDetailActivity;
import com.android.tvremoteime.ui.playhistory.PlayHistoryActivity;
import com.android.tvremoteime.ui.recommendmore.RecommendMoreActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiqikan.tv.mobile.R;

import api.ApiService;

import app.network.ApiClient;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class RecommendFragment extends BaseFragment implements RecommendView {

    /**
     * Optional callback an activity can implement to be asked for a reload; requestHostReload
     * calls it only when the hosting activity implements it.
     */
    public interface RecommendFragmentHost {
        void onReload();
    }
    /**
     * Overlay laid over rootLayout that switches between loading, empty and error states; it is
     * created in bindViews, so it is null before onViewCreated.
     */
    private LoadingOverlay loadingView;

    private ConstraintLayout rootLayout;

    private ConstraintLayout emptyLayout;

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private RecommendPresenter presenter;

    private HomeRecommendAdapter2 adapter;
    private GridLayoutManager layoutManager;

    /**
     * Horizontal page margin and the gap between cells, in pixels, read from dimension resources
     * and truncated to whole pixels before being stored as float.
     */
    private float marginHorizontal;

    private float itemSpacing;

    /**
     * Top margin in pixels, handed to the presenter through getMarginTop.
     */
    private int marginTop;
    /**
     * Screen width in pixels; it stays 0 until setupRecycler runs, so calculateItemWidth gives a
     * negative width if called earlier.
     */
    private int screenWidth = 0;
    private int spanCount = 0;

    /**
     * Sends a logged-in user to the play history screen and anyone else to the login screen.
     */
    private void openHistory() {
        if (UserManager.getInstance().isLoggedIn()) {
            PlayHistoryActivity.start(getActivity());
        } else {
           Login2Activity. start(getContext());
        }
    }

    /**
     * Does nothing when the fragment has no activity or the activity does not implement
     * RecommendFragmentHost.
     */
    private void requestHostReload() {
        if (getActivity() == null) return;
        if (getActivity() instanceof RecommendFragmentHost) {
            RecommendFragmentHost host = (RecommendFragmentHost) getActivity();
            host.onReload();
        }
    }

    private void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Stores the given string under home_movie_type, the key onCreate reads back to choose what
     * the presenter loads.
     */
    public static RecommendFragment newInstance(String random) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("home_movie_type", random);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * True means there is nothing to show, so the overlay switches to its empty state and the list
     * is removed from layout; false hides the overlay and shows the list.
     */
    private void setLoading(boolean xx) {
        if (xx) {
            loadingView.showEmpty();
        } else {
            loadingView.hide();
        }
        recyclerView.setVisibility(xx ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the presenter with an API client for the app config's apiUrl2 and a preferences
     * store, then asks it to load the given type at once; the type is null when the fragment has
     * no arguments.
     */
    private void initPresenter(String movieType) {
        presenter = new HomeRecommendPresenter(
                this,
                new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)),
                new AppPreferences(getContext())
        );
        presenter.loadMovies(movieType);
    }

    private void setupRecycler() {
        adapter = new HomeRecommendAdapter2();
        marginHorizontal = (int)getResources().getDimension(R.dimen.movie_search_result_margin);
        itemSpacing = (int)getResources().getDimension(R.dimen.movie_search_result_item_margin);
        marginTop = (int)getResources().getDimension(R.dimen.movie_search_result_item_margin_top);

        screenWidth = ScreenUtils.getScreenWidth(getContext());
        // The grid has six base columns, and the presenter sets each position's span, which
        // decides how many cells share a row; a span of 6 fills a whole row.
        spanCount = 6;

        // Item animations are off, so inserts, removals and changes appear without animating.
        recyclerView.setItemAnimator(null);
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return presenter.getSpanSize3(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The presenter also supplies each cell's offsets by position, which is why onItemInserted
        // invalidates decorations before notifying.
        OffsetItemDecoration marginItemDecoration = new OffsetItemDecoration(new OffsetItemDecoration.OffsetProvider() {

            @Override
            public Rect getOffsetRect(int position) {
                return presenter.getItemRect(position);
            }
        });
        recyclerView.addItemDecoration(marginItemDecoration);
        recyclerView.setAdapter(adapter);

        adapter.setChangeListener(new RecommendFragmentRef(this));
        // Each adapter click goes straight to a presenter method with the same positions; only the
        // history-more and events-see-all clicks are handled in this fragment.
        adapter.setListener(new HomeRecommendAdapter2.HomeRecommendListener() {
            @Override
            public void onHistoryClick(int position, int parentPosition) {
                presenter.onRangeInserted(position, parentPosition);
            }
            @Override
            public void onMarqueeClick(int position, int parentPosition) {
                presenter.onRangeRemoved(position, parentPosition);
            }

            @Override
            public void onEventClick(int position, int parentPosition) {
                presenter.onRangeChanged(position, parentPosition);
            }

            @Override
            public void onSeeAllClick(View view, int position) {
                presenter.onItemClick(position);
            }

            @Override
            public void onMoreClick(View view, int position) {
                presenter.onItemFocus(position);
            }

            @Override
            public void onRefreshClick(View view, int position) {
                presenter.onItemLongClick(position);
            }

            @Override
            public void onHistoryMoreClick(int position) {
                openHistory();
            }

            @Override
            public void onEventsSeeAllClick() {
                requestHostReload();
            }

            @Override
            public void onMovieClick(View view, int position) {
                presenter.onItemChildClick(position);
            }

            @Override
            public void onTopBannerClick(int position, int subIndex) {
                presenter.onItemMoved(position, subIndex);
            }

            @Override
            public void onInListBannerClick(int position, int subIndex) {
                presenter.onItemSwapped(position, subIndex);
            }
        });
    }

    private void bindViews(View container) {
        rootLayout = container.findViewById(R.id.layout_root);

        refreshLayout = container.findViewById(R.id.refresh_layout);
        recyclerView = container.findViewById(R.id.recycler_view);

        emptyLayout = container.findViewById(R.id.layout_empty_layout);
        // The overlay enters the loading state as soon as the views are bound, before any data
        // arrives; its retry action goes to presenter.onRetry.
        loadingView = new LoadingOverlay(rootLayout);
        loadingView.showLoading();
        loadingView.setRetryListener(new LoadingOverlay.OnRetryListener() {
            @Override
            public void onRetry() {
                presenter.onRetry();
            }
        });
        // Must run after recyclerView is found above, since setupRecycler configures that view.
        setupRecycler();

        // Pull-to-refresh asks the presenter to reload; setLoadComplete is what stops the refresh
        // animation afterwards.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.onRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
    }

    @Override
    public void openRecommendMore(RecommendMoreItem data) {
        RecommendMoreActivity.start(getContext(), data);
    }

    @Override
    public void showError() {
        loadingView.showError();
    }

    /**
     * Decorations are invalidated first because offsets are computed per position and an insert
     * shifts every later position. An insert at position 0 scrolls to the top, posted so it runs
     * after the current message.
     */
    @Override
    public void onItemInserted(int position) {
        recyclerView.invalidateItemDecorations();
        adapter.notifyItemInserted(position);
        if (position == 0) {
            recyclerView.post(this::scrollToTop);
        }
    }
    @Override
    public void setPresenter(RecommendPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Text that StringUtils.isEmptyText treats as empty is ignored. Any app that can view the URL
     * is asked to open it; failures, such as no matching activity, are caught and only printed.
     */
    @Override
    public void openUrl(String url) {
        if (StringUtils.isEmptyText(url)) return;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openMovieDetail(String videoId, boolean hidePlayHistorySection) {
        MoviePlayDetailActivity.startWithEnforcedSport(getContext(), videoId, hidePlayHistorySection);
    }

    /**
     * Stops both the refresh and load-more animations, and leaves load-more enabled only when the
     * presenter reports more data.
     */
    @Override
    public void setLoadComplete(boolean hasMore) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void onItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * Items are set before the diff is dispatched, so the adapter's count already matches the new
     * list when DiffUtil reports changes; with no diff the whole list is redrawn. A list that
     * StringUtils.isListEmpty treats as empty then switches to the empty state.
     */
    @Override
    public void showRecommendList(List<HomeRecommend2Item> items, DiffUtil.DiffResult diff) {
        adapter.setItems(items);
        if (diff != null) {
            diff.dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        setLoading(StringUtils.isListEmpty(items));
    }

    @Override
    public float getMarginHorizontal() {
        return marginHorizontal;
    }

    /**
     * Width of one cell when a row holds spanCount cells: the screen width minus spanCount-1 gaps
     * and both side margins, split evenly and truncated. Example: width 1080, gap 10, margin 20
     * and spanCount 3 give (1080 - 20 - 40) / 3 = 340.
     */
    @Override
    public int calculateItemWidth(int spanCount) {
        return (int) ((screenWidth - itemSpacing * (spanCount - 1) - 2 * marginHorizontal) / spanCount);
    }

    @Override
    public int getMarginTop() {
        return marginTop;
    }

    @Override
    public void onItemRemoved(int position) {
        adapter.notifyItemRemoved(position);
    }

    /**
     * Leaves the error state by putting the overlay back into loading, not by hiding it.
     */
    @Override
    public void hideError() {
        loadingView.showLoading();
    }

    @Override
    public float getItemSpacing() {
        return itemSpacing;
    }

    /**
     * The presenter is created here, before any view exists; callbacks that touch adapter,
     * recyclerView or loadingView rely on bindViews having run in onViewCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String movieTypeKey = null;
        if (getArguments() != null) {
            movieTypeKey = getArguments().getString("home_movie_type");
        }
        initPresenter(movieTypeKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.fragment_main_movie_recommend, container, false);
        return containerView;
    }

    /**
     * Presenter resources are released only on destroy, while pending requests are cleared on
     * every pause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.clearRequests();
    }

    /**
     * Calls presenter.onStart each time the fragment comes back to the foreground, pairing with
     * clearRequests in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    public void onViewCreated(View container, Bundle savedInstanceState) {
        logDebug("------------- onViewCreated -----------");
        bindViews(container);
    }
    @Override
    public void openSportDetail(String sportId) {
        Sport2PlayDetailActivity.start(getContext(), sportId);
    }
}
