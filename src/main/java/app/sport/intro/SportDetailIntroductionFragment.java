/*
 * Shows a sport's introduction as a six-column grid and passes user actions on from it.
 * onViewCreated builds the loading overlay and the RecyclerView first, then creates the presenter.
 * From then on the presenter decides span sizes, item offsets and list contents, and pushes
 * changes back through the SportDetailIntroductionView methods. The host activity drives the
 * fragment through the public setters, and each setter is dropped while no presenter exists yet.
 * Grid clicks go either to the presenter, for movie items, or through the notifyActivity helpers
 * to the activity when it implements SportIntroListener.
 */
package app.sport.intro;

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
import com.android.tvremoteime.mode.SportDetail;
import com.android.tvremoteime.mode.SportDetailIntroductionItem;
import com.android.tvremoteime.mode.SportSelectionItem;
import com.android.tvremoteime.mode.SportSelectionTypeItem;
import com.android.tvremoteime.mode.db.MoviePlaybackProgress;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.yiqikan.tv.mobile.R;

import app.adapter.SportDetailIntroductionAdapter;
import app.prefs.AppPreferences;
import app.spacing.OffsetItemDecoration;
import util.ScreenUtils;
import app.util.StringUtils;
import ad.playback.LoadingOverlay;

import base.BaseFragment;

import api.ApiService;
import app.network.ApiClient;

import java.util.List;

public class SportDetailIntroductionFragment extends BaseFragment implements SportDetailIntroductionView {
    private RecyclerView recyclerView;
    private SportDetailIntroductionAdapter adapter;
    private GridLayoutManager layoutManager;
    private ConstraintLayout rootLayout;
    /**
     * Covers the root layout: it shows loading at start, the empty state while the list has no
     * items, and is hidden otherwise.
     */
    private LoadingOverlay loadingView;
    /**
     * Assigned in initPresenter or through attachPresenter, and null before onViewCreated runs, so
     * each public setter returns early until then.
     */
    private SportDetailPresenter presenter;
    /**
     * Outer left and right margin in pixels; the dimension is truncated to a whole number before
     * it is stored in this float.
     */
    private float horizontalMargin;
    private float itemMargin;
    private int itemMarginTop;
    /**
     * Screen width in pixels, read once in initRecyclerView; item widths are derived from it
     * rather than from the RecyclerView's measured width.
     */
    private int screenWidth = 0;
    private int spanCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_sport_detail_introduction, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback is passed to the presenter right after the framework's own
        // handling.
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
        // initViews runs first so the adapter, layout manager and decoration are in place when
        // initPresenter creates the presenter and calls init.
        initViews(view);
        initPresenter();
    }

    private void initPresenter() {
        // The presenter gets an API client for the configured apiUrl2 endpoint and app preferences
        // bound to this fragment's context.
        presenter = new SportDetailIntroPresenter(
                this,
                new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)),
                new AppPreferences(getContext())
        );
        presenter.init();
    }

    private void initRecyclerView() {
        adapter = new SportDetailIntroductionAdapter();
        // Each dimension is truncated to whole pixels; horizontalMargin and itemMargin feed
        // getItemWidth, and itemMarginTop is returned by getItemMarginTop.
        horizontalMargin = (int) getResources().getDimension(R.dimen.movie_search_result_margin);
        itemMargin = (int) getResources().getDimension(R.dimen.movie_search_result_item_margin);
        itemMarginTop = (int) getResources().getDimension(R.dimen.movie_search_result_item_margin_top);
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        // getSpanSize6 decides how many of the six columns each position takes, so an item with
        // span 6 fills a row and one with span 1 takes one column.
        spanCount = 6;
        layoutManager =
                new GridLayoutManager(getActivity(), spanCount);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return presenter.getSpanSize6(position);
            }
        });

        recyclerView.setLayoutManager(layoutManager);

        OffsetItemDecoration offsetItemDecoration = new OffsetItemDecoration(new OffsetItemDecoration.OffsetProvider() {
            @Override
            public Rect getOffsetRect(int position) {
                // Offsets come from the presenter for each adapter position rather than being
                // fixed here.
                return presenter.getItemRect(position);
            }
        });
        recyclerView.addItemDecoration(offsetItemDecoration);
        recyclerView.setAdapter(adapter);
        // With no item animator, notifyItemChanged rebinds the item in place instead of
        // cross-fading old and new views.
        recyclerView.setItemAnimator(null);
        adapter.setCallback(new AdapterListenerAdapter(this));
        // Each adapter click reaches the activity callback of the same name.
        adapter.setListener(new SportDetailIntroductionAdapter.OnItemClickListener() {
            @Override
            public void onMovieClick(View v, int position) {
                // Unlike the other handlers, movie clicks go to the presenter rather than to the
                // activity.
                presenter.onItemClicked(position);
            }

            @Override
            public void onFeedbackClick(View v, int position) {
                notifyActivityFeedbackClick();
            }

            @Override
            public void onTitleClick(View v, int position) {
                notifyActivityTitleClick();
            }

            @Override
            public void onCollectionClick(View v, int position) {
                notifyActivityCollectionClick();
            }

            @Override
            public void onSelectionClick(View v, int id, int position) {
                // Only the adapter position is passed on; the id argument is not used.
                notifyActivitySelectionClick(position);
            }

            @Override
            public void onSelectionTypeClick(View v, int id, int position) {
                // No playback progress is known here, so the activity receives null for it, and
                // the id argument is dropped.
                notifyActivitySelectionTypeClick(position, null);
            }

            @Override
            public void onSelectionTitleClick(View v, int position) {
                notifyActivitySelectionTitleClick();
            }
        });
    }

    private void initViews(View view) {
        rootLayout = (ConstraintLayout) view.findViewById(R.id.layout_root);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        loadingView = new LoadingOverlay(rootLayout);
        // The overlay stays in its loading state until showIntroductions first reports whether any
        // items exist.
        loadingView.showLoading();
        loadingView.setRetryListener(new LoadingOverlay.OnRetryListener() {
            @Override
            public void onRetry() {
            }
        });
        initRecyclerView();
    }

    private void notifyActivityFeedbackClick() {
        // Returns when the fragment is detached; an activity that does not implement
        // SportIntroListener silently gets no call, and the same holds for each helper below.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof SportIntroListener) {
            ((SportIntroListener) getActivity()).onFeedbackClick();
        }
    }

    private void notifyActivityCollectionClick() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof SportIntroListener) {
            ((SportIntroListener) getActivity()).onCollectionClick();
        }
    }

    private void notifyActivitySelectionClick(int position) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof SportIntroListener) {
            ((SportIntroListener) getActivity()).onSelectionClick(position);
        }
    }

    private void notifyActivitySelectionTypeClick(int position, MoviePlaybackProgress progress) {
        // The progress argument is passed through unchanged and may be null, as it is for adapter
        // clicks.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof SportIntroListener) {
            ((SportIntroListener) getActivity()).onSelectionTypeClick(position, progress);
        }
    }

    private void notifyActivitySelectionTitleClick() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof SportIntroListener) {
            ((SportIntroListener) getActivity()).onSelectionTitleClick();
        }
    }

    private void notifyActivityTitleClick() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof SportIntroListener) {
            ((SportIntroListener) getActivity()).onTitleClick();
        }
    }

    public void resetView() {

    }

    public void setLoading(boolean loading) {
        // Like the other public setters, this does nothing before onViewCreated has created the
        // presenter.
        if (presenter == null) {
            return;
        }
        presenter.setLoading(loading);
    }

    public void selectTab(int position) {
        if (presenter == null) {
            return;
        }
        presenter.selectTab(position);
    }

    public void showDetail(SportDetail detail) {
        if (presenter == null) {
            return;
        }
        // A null detail is ignored here rather than passed to the presenter.
        if (detail == null) {
            return;
        }
        presenter.showDetail(detail);
    }

    public void showSelectionItems(List<SportSelectionItem> items) {
        if (presenter == null) {
            return;
        }
        presenter.showSelectionItems(items);
    }

    public void setSelectedItem(int index) {
        if (presenter == null) {
            return;
        }
        presenter.setSelectedItem(index);
    }

    public void setSelectedType(int index) {
        if (presenter == null) {
            return;
        }
        presenter.setSelectedType(index);
    }

    private void updateLoadingState(boolean loading) {
        // The only caller passes true when the item list is empty: the overlay then shows its
        // empty state and the grid becomes GONE; otherwise the overlay hides and the grid is
        // shown.
        if (loading) {
            loadingView.showEmpty();
        } else {
            loadingView.hide();
        }
        recyclerView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void navigateToDetail(String id, boolean openPlayerActivity) {
        // Opens the detail screen for the given id, then finishes the host activity so it does not
        // stay on the back stack.
        MoviePlayDetailActivity.startWithEnforcedSport(getContext(), id, openPlayerActivity);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void notifyItemsInserted(int positionStart, int size) {
        // Item decorations cache their offsets; invalidating them makes RecyclerView ask
        // getItemRect again, since inserted items shift the positions the rects are looked up by.
        recyclerView.invalidateItemDecorations();
        adapter.notifyItemRangeInserted(positionStart, size);
    }

    @Override
    public void notifyItemChanged(int position) {
        log("xxxx notifyItemChanged", position);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showIntroductions(List<SportDetailIntroductionItem> items, DiffUtil.DiffResult diffResult) {
        // The new list is set first so that the diff dispatched next matches the adapter's
        // contents; without a diff the whole list is rebound.
        adapter.setItems(items);
        if (diffResult != null) {
            diffResult.dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // An empty list switches the screen to the empty state.
        updateLoadingState(StringUtils.isListEmpty(items));
    }

    @Override
    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    // Screen width minus both outer margins and the gaps between items, shared by spanCount items
    @Override
    public int getItemWidth(int spanCount) {
        // With screenWidth 1080, itemMargin 10, horizontalMargin 20 and spanCount 6: (1080 - 50 -
        // 40) / 6 = 165; the parameter shadows the field and any fraction is dropped.
        return (int) ((screenWidth - itemMargin * (spanCount - 1) - horizontalMargin * 2) / spanCount);
    }

    @Override
    public void attachPresenter(SportDetailPresenter presenter) {
        // Replaces whatever reference initPresenter stored, if both run.
        this.presenter = presenter;
    }

    @Override
    public int getItemMarginTop() {
        return itemMarginTop;
    }

    @Override
    public void notifyItemChangedWithPayload(int position, Object payload) {
        // Passes the payload on so the adapter's bind receives it for a partial update of that
        // item.
        adapter.notifyItemChanged(position, payload);
    }

    @Override
    public void notifyItemRemoved(int position) {
        adapter.notifyItemRemoved(position);
    }

    @Override
    public float getItemMargin() {
        return itemMargin;
    }

    @Override
    public void setEmptyState(boolean empty) {
    }


    public void showSelectionTypes(List<SportSelectionTypeItem> items) {
        if (presenter == null) {
            return;
        }
        presenter.showSelectionTypes(items);
    }

    public void selectSubTab(int position) {
        if (presenter == null) {
            return;
        }
        presenter.selectSubTab(position);
    }

    public void setPosition(int position) {
        if (presenter == null) {
            return;
        }
        presenter.setPosition(position);
    }

    /**
     * Implemented by the host activity to receive the clicks the fragment does not handle itself;
     * an activity without it receives none of them.
     */
    public interface SportIntroListener {
        void onFeedbackClick();

        void onSelectionTitleClick();

        void onSelectionTypeClick(int index, MoviePlaybackProgress progress);

        void onTitleClick();

        void onCollectionClick();

        void onSelectionClick(int position);
    }

    /**
     * Takes no arguments; all data arrives later through the public setters.
     */
    public static SportDetailIntroductionFragment newInstance() {
        SportDetailIntroductionFragment f = new SportDetailIntroductionFragment();
        return f;
    }
}
