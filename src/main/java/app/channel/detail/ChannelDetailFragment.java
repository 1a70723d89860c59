/*
 * Shows a channel's introduction as a three-column grid and forwards user actions to the hosting
 * activity. onViewCreated builds the views and RecyclerView first, then creates the presenter,
 * which registers itself through setPresenter and fills the list at once. Span sizes and item
 * offsets are not computed here: the grid's span lookup and item decoration ask the presenter for
 * each position. The presenter calls back through the ChannelDetailView methods to insert, change
 * or partly rebind rows. Public setters let the host push detail, selections and focus positions
 * into the presenter, and they do nothing until the presenter exists.
 */
package app.channel.detail;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.ChannelDetailIntroductionItem;
import com.android.tvremoteime.mode.ChannelSelectionItem;
import com.android.tvremoteime.mode.ChannelSelectionTypeItem;
import com.android.tvremoteime.mode.db.MoviePlaybackProgress;
import com.android.tvremoteime.mode.result.ChannelDetail;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import ad.playback.LoadingOverlay;

import app.adapter.ChannelDetailIntroductionAdapter;

import app.prefs.AppPreferences;

import app.spacing.OffsetItemDecoration;

import util.ScreenUtils;
import app.util.StringUtils;

import base.BaseFragment;

import api.ApiService;

import app.network.ApiClient;

public class ChannelDetailFragment extends BaseFragment implements ChannelDetailView {
    private ChannelDetailPresenter presenter;
    private ChannelDetailIntroductionAdapter adapter;
    /**
     * Set to 3 in initRecyclerView; the presenter builds full-width rows with span 3 and lays out
     * recommendation cells by i % 3, so both sides assume three columns.
     */
    private int spanCount = 0;
    private int screenWidth = 0;
    private float horizontalMargin;
    private float itemMargin;
    private int itemMarginTop;
    private GridLayoutManager layoutManager;
    private LoadingOverlay stateView;
    private RecyclerView recyclerView;
    private ConstraintLayout rootLayout;

    private void initRecyclerView() {
        adapter = new ChannelDetailIntroductionAdapter();
        // Each dimension is cast to int before it is stored, so the float fields hold whole pixel
        // values.
        horizontalMargin = (int) getResources().getDimension(R.dimen.movie_search_result_margin);
        itemMargin = (int) getResources().getDimension(R.dimen.movie_search_result_item_margin);
        itemMarginTop = (int) getResources().getDimension(R.dimen.movie_search_result_item_margin_top);
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        spanCount = 3;
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        // Span sizes come from the presenter's item list; a position outside that list gets span
        // 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return presenter.getSpanSize4(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Offsets for each cell come from the rect the presenter stored on that item; positions
        // outside the list get null.
        OffsetItemDecoration itemDecoration = new OffsetItemDecoration(new OffsetItemDecoration.OffsetProvider() {
            @Override
            public Rect getOffsetRect(int position) {
                return presenter.getItemDecorationRect(position);
            }
        });
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        // DetailItemListener only keeps a reference to this fragment.
        adapter.setCallback(new DetailItemListener(this));
        // Clicks on recommendation cells go to the presenter; the other five adapter events are
        // passed to the host activity through the notify helpers below.
        adapter.setListener(new ChannelDetailIntroductionAdapter.ItemClickListener() {
            @Override
            public void onMovieItemClick(View view, int position) {
                presenter.onItemClick(position);
            }

            @Override
            public void onFeedbackClick(View view, int position) {
                // Feedback clicks reach the host as onMoreClick.
                notifyMoreClick();
            }

            @Override
            public void onMovieTitleClick(View view, int position) {
                notifySearchClick();
            }

            @Override
            public void onCollectionClick(View view, int position) {
                // Collection clicks reach the host as onBackClick.
                notifyBackClick();
            }

            @Override
            public void onSelectionClick(View view, int selectionType, int position) {
                // The selection type is dropped; only the position reaches the host.
                notifyEpisodeSelected(position);
            }

            @Override
            public void onSelectionTypeClick(View view, int selectionType, int position) {
                // The type index is passed as the play index, with no saved playback progress.
                notifyPlayMovie(position, null);
            }
        });

    }

    private void initViews(View view) {
        rootLayout = view.findViewById(R.id.layout_root);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The overlay stays in its loading state until the first showItems call shows the empty
        // view or hides it; retry taps do nothing.
        stateView = new LoadingOverlay(rootLayout);
        stateView.showLoading();
        stateView.setRetryListener(new LoadingOverlay.OnRetryListener() {
            @Override
            public void onRetry() {
            }
        });
        initRecyclerView();
    }

    /**
     * Like the other notify helpers, the event is silently dropped when the fragment is detached
     * or when the activity does not implement ChannelDetailHost.
     */
    private void notifyMoreClick() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof ChannelDetailHost) {
            ((ChannelDetailHost) getActivity()).onMoreClick();
        }
    }

    public static ChannelDetailFragment newInstance() {
        return new ChannelDetailFragment();
    }

    private void notifyBackClick() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof ChannelDetailHost) {
            ((ChannelDetailHost) getActivity()).onBackClick();
        }
    }

    private void notifyEpisodeSelected(int position) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof ChannelDetailHost) {
            ((ChannelDetailHost) getActivity()).onEpisodeSelected(position);
        }
    }

    private void notifyPlayMovie(int position, MoviePlaybackProgress progress) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof ChannelDetailHost) {
            ((ChannelDetailHost) getActivity()).onPlayMovie(position, progress);
        }
    }

    /**
     * An empty list shows the overlay's empty view and removes the grid from layout (GONE); a
     * non-empty list hides the overlay and shows the grid.
     */
    private void updateLoadingState(boolean empty) {
        if (empty) {
            stateView.showEmpty();
        } else {
            stateView.hide();
        }
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void notifySearchClick() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof ChannelDetailHost) {
            ((ChannelDetailHost) getActivity()).onSearchClick();
        }
    }

    private void initPresenter() {
        // The presenter constructor calls setPresenter on this fragment, so the field already
        // holds the same instance before this assignment. loadIntroduction then builds the default
        // rows and calls showItems without waiting on any network call.
        presenter = new ChannelDetailPresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)), new AppPreferences(getContext()));
        presenter.loadIntroduction();
    }

    /**
     * Host-facing setters: calls made before onViewCreated has created the presenter are dropped,
     * not queued.
     */
    public void setCollected(boolean collected) {
        if (presenter == null) return;
        presenter.setCollected(collected);
    }

    public void setSelectionTypes(List<ChannelSelectionTypeItem> list) {
        if (presenter == null) return;
        presenter.setSelectionTypes(list);
    }

    public void setSelectionScrollPosition(int position) {
        if (presenter == null) return;
        presenter.setSelectionScrollPosition(position);
    }

    public void onSelectionTypeFocus(int position) {
        if (presenter == null) return;
        presenter.onSelectionTypeFocus(position);
    }

    public void setSelections(List<ChannelSelectionItem> list) {
        if (presenter == null) return;
        presenter.setSelections(list);
    }

    public void onSelectionFocus(int position) {
        if (presenter == null) return;
        presenter.onSelectionFocus(position);
    }

    public void setSelectionTypeScrollPosition(int position) {
        if (presenter == null) return;
        presenter.setSelectionTypeScrollPosition(position);
    }

    /**
     * A null detail is ignored here and again in the presenter.
     */
    public void bindDetail(ChannelDetail detail) {
        if (presenter == null) return;
        if (detail == null) return;
        presenter.bindDetail(detail);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_channel_detail_introduction, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lifecycle events are forwarded so the presenter can dispose its pending requests.
        presenter.onDestroy();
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
        initViews(view);
        // initViews must run first, because loadIntroduction calls showItems, which uses the
        // adapter, the overlay and the RecyclerView.
        initPresenter();
    }

    public void onEmptyRefresh() {

    }

    public void onItemVisible(int position) {
        if (presenter == null) return;
        presenter.onItemVisible(position);
    }

    @Override
    public void onItemsInserted(int positionStart, int count) {
        // Decorations are invalidated before the insert notice so offsets are measured again with
        // the new items in place.
        recyclerView.invalidateItemDecorations();
        adapter.notifyItemRangeInserted(positionStart, count);
    }

    @Override
    public void onItemChanged(int position) {
        log("xxxx notifyItemChanged", position);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showItems(List<ChannelDetailIntroductionItem> items, DiffUtil.DiffResult result) {
        adapter.setItems(items);
        if (result != null) {
            result.dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // An empty or null list switches the screen to its empty state.
        updateLoadingState(StringUtils.isListEmpty(items));
    }

    @Override
    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    /**
     * Splits the screen width into equal cells after the outer margins and the gaps between cells.
     * Example: width 1080, itemMargin 10, horizontalMargin 20, spanCount 3 gives (1080 − 20 − 40)
     * / 3 = 340, truncated to int.
     */
    @Override
    public int calculateItemWidth(int spanCount) {
        return (int) ((screenWidth - itemMargin * (spanCount - 1) - horizontalMargin * 2) / spanCount);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
    }

    @Override
    public void setPresenter(ChannelDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openMovieDetail(String movieId) {
        MoviePlayDetailActivity.start(getContext(), movieId);
    }

    @Override
    public int getItemTopMargin() {
        return itemMarginTop;
    }

    /**
     * Sends a payload so the adapter can rebind only part of the row, such as a scroll position or
     * focus update.
     */
    @Override
    public void notifyItemPayloadChanged(int position, Object payload) {
        this.adapter.notifyItemChanged(position, payload);
    }

    @Override
    public float getItemMargin() {
        return itemMargin;
    }

    /**
     * The hosting activity implements this to receive play, more, search, episode and back events;
     * without it those events are dropped.
     */
    public interface ChannelDetailHost {
        void onPlayMovie(int index, MoviePlaybackProgress progress);

        void onMoreClick();

        void onSearchClick();

        void onEpisodeSelected(int position);

        void onBackClick();
    }
}
