/*
 * Shows a movie's introduction as a six-column grid whose span sizes, item offsets and content
 * come from a MovieDetailIntroductionPresenter created in onViewCreated. The host activity pushes
 * movie detail, selection lists and index changes through public methods that forward to the
 * presenter. User actions go back to the host through the Listener interface when it implements
 * it. The presenter renders through the view callbacks, using either a full list with an optional
 * diff or targeted notifications. It asks the fragment for pixel margins, spacing and column
 * widths derived from dimension resources and the screen width.
 */
package app.moviedetail;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.MovieDetailIntroductionItem;
import com.android.tvremoteime.mode.MovieSelectionItem;
import com.android.tvremoteime.mode.MovieSelectionTypeItem;
import com.android.tvremoteime.mode.db.MoviePlaybackProgress;
import com.android.tvremoteime.mode.result.MovieDetail;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.yiqikan.tv.mobile.R;

import app.adapter.MovieDetailIntroductionAdapter;
import ad.playback.LoadingOverlay;
import app.prefs.AppPreferences;
import app.spacing.OffsetItemDecoration;
import util.ScreenUtils;
import app.util.StringUtils;
import base.BaseFragment;
import api.ApiService;
import app.network.ApiClient;

import java.util.List;

public class MovieDetailIntroductionFragment extends BaseFragment implements MovieDetailIntroductionView {

    private MovieDetailPresenter presenter;

    private ConstraintLayout rootLayout;
    private RecyclerView recyclerView;
    private LoadingOverlay loadingView;
    private MovieDetailIntroductionAdapter adapter;
    private GridLayoutManager layoutManager;

    /**
     * Pixel width of the screen, read once in initRecyclerView and used by getItemWidth.
     */
    private int screenWidth = 0; //屏幕宽度
    private float itemMargin; //横向间隙
    private float itemSpacing; //item之间间隙
    private int itemMarginTop; //item头部间隙间隙
    private int spanCount = 0; //一排的窗口数量

    /**
     * The presenter is built after initViews, so the grid and adapter already exist when start
     * runs; the span and offset callbacks read the presenter field only at layout time.
     */
    private void initPresenter() {
        presenter = new MovieDetailIntroductionPresenterImpl(this,
                new ApiService(new ApiClient(
                        MyApplication.getAppConfig().apiUrl2
                )),
                new AppPreferences(getContext()));
        presenter.start();
    }

    private void initViews(View view) {
        rootLayout = view.findViewById(R.id.layout_root);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The overlay sits over the root layout and stays in the loading state until
        // showIntroductions reports content or an empty list.
        loadingView = new LoadingOverlay(rootLayout);
        loadingView.showLoading();
        loadingView.setRetryListener(new LoadingOverlay.OnRetryListener() {
            @Override
            public void onRetry() {
            }
        });

        initRecyclerView();
    }

    public static MovieDetailIntroductionFragment newInstance() {
        return new MovieDetailIntroductionFragment();
    }

    /**
     * Each dispatch method does nothing while the fragment is detached or when the host activity
     * does not implement Listener.
     */
    private void dispatchIntroductionClick() {
        if (getActivity() == null) return;
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onIntroductionClick();
        }
    }

    private void dispatchShareClick() {
        if (getActivity() == null) return;
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onShareClick();
        }
    }

    private void dispatchCommentClick() {
        if (getActivity() == null) return;
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onCommentClick();
        }
    }

    private void dispatchFavoriteClick() {
        if (getActivity() == null) return;
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onFavoriteClick();
        }
    }

    private void dispatchEpisodeSelected(int position) {
        if (getActivity() == null) return;
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onEpisodeSelected(position);
        }
    }

    private void dispatchMoreEpisodesClick() {
        if (getActivity() == null) return;
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onMoreEpisodesClick();
        }
    }

    private void dispatchPlayClick(int position, MoviePlaybackProgress progress) {
        if (getActivity() == null) return;
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onPlayClick(position, progress);
        }
    }

    private void dispatchDownloadClick() {
        if (getActivity() == null) return;
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onDownloadClick();
        }
    }


    private void initRecyclerView() {
        adapter = new MovieDetailIntroductionAdapter();

        // Dimensions are truncated to whole pixels before being stored, even in the float fields.
        itemMargin = (int) getResources().getDimension(R.dimen.movie_search_result_margin);
        itemSpacing = (int) getResources().getDimension(R.dimen.movie_search_result_item_margin);
        itemMarginTop = (int) getResources().getDimension(R.dimen.movie_search_result_item_margin_top);

        screenWidth = ScreenUtils.getScreenWidth(getContext());
        // The grid has 6 columns and the presenter gives each position its span, so an item with
        // span 6 fills a row and one with span 2 takes a third of it.
        spanCount = 6;

        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return presenter.getSpanSize5(position);
            }
        });

        recyclerView.setLayoutManager(layoutManager);

        // Offsets are asked of the presenter per adapter position, so they depend on where items
        // sit; see notifyItemsInserted.
        OffsetItemDecoration itemDecoration = new OffsetItemDecoration(new OffsetItemDecoration.OffsetProvider() {
            @Override
            public Rect getOffsetRect(int position) {
                return presenter.getItemOffset(position);
            }
        });

        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setAdapter(adapter);

        // Only onMovieClick goes to the presenter; every other adapter callback is routed to a
        // host Listener method as wired below, and the adapter position is not passed on.
        adapter.setListener(new MovieDetailIntroductionAdapter.ItemClickListener() {
            @Override
            public void onMovieClick(View view, int position) {
                presenter.onItemClick(position);
            }

            @Override
            public void onFeedbackClick(View view, int position) {
                dispatchIntroductionClick();
            }

            @Override
            public void onTitleClick(View view, int position) {
                dispatchShareClick();
            }

            @Override
            public void onCollectionClick(View view, int position) {
                dispatchFavoriteClick();
            }

            @Override
            public void onSelectionClick(View view, int position, int selectionPosition) {
                dispatchEpisodeSelected(selectionPosition);
            }

            @Override
            public void onSelectionTypeClick(View view, int position, int type) {
                // The clicked type is passed as the play type, with no playback progress.
                dispatchPlayClick(type, null);
            }

            @Override
            public void onSelectionTitleClick(View view, int position) {
                dispatchDownloadClick();
            }

            @Override
            public void onUpdateEpisodeClick(View view, int position) {
                dispatchCommentClick();
            }

            @Override
            public void onDownloadClick(View view, int position) {
                dispatchMoreEpisodesClick();
            }
        });

    }

    /**
     * The flag means the list is empty: an empty list shows the overlay's empty state and hides
     * the grid, otherwise the overlay is hidden and the grid shown.
     */
    private void showLoading(boolean isEmpty) {
        if (isEmpty) {
            loadingView.showEmpty();
        } else {
            loadingView.hide();
        }

        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * These forwarders drop calls made before onViewCreated has created the presenter, so data
     * pushed by the host before then is lost, not queued.
     */
    public void setLoading(boolean loading) {
        if(presenter == null) return;
        presenter.setLoading(loading);
    }

    public void setSelectionTypes(List<MovieSelectionTypeItem> selectionTypes) {
        if(presenter == null) return;
        presenter.setSelectionTypes(selectionTypes);
    }

    public void onTypeChanged(int position) {
        if(presenter == null) return;
        presenter.onTypeChanged(position);
    }

    public void onSortChanged(int position) {
        if(presenter == null) return;
        presenter.onSortChanged(position);
    }

    public void setSelectionItems(List<MovieSelectionItem> items) {
        if(presenter == null) return;
        presenter.setSelectionItems(items);
    }

    public void onCategoryChanged(int position) {
        if(presenter == null) return;
        presenter.onCategoryChanged(position);
    }

    public void onSelectionChanged(int position) {
        if(presenter == null) return;
        presenter.onSelectionChanged(position);
    }

    public void setSelectedIndex(int selectedIndex) {
        if(presenter == null) return;
        presenter.setSelectedIndex(selectedIndex);
    }

    /**
     * Callbacks to the host activity; the fragment calls them only when the activity implements
     * this interface.
     */
    public interface Listener {
        void onIntroductionClick();
        void onShareClick();
        void onCommentClick();
        void onFavoriteClick();
        void onEpisodeSelected(int position);
        void onMoreEpisodesClick();
        void onPlayClick(int type, MoviePlaybackProgress playback);
        void onDownloadClick();
    }

    public void resetState() {

    }

    @Override
    public void playMovie(String url, boolean detail) {
        MoviePlayDetailActivity.startWithEnforcedSport(getContext(), url, detail);
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void showIntroductions(List<MovieDetailIntroductionItem> movieItems, DiffUtil.DiffResult result) {
        // Items are replaced before notifying; a null diff forces a full rebind, otherwise only
        // the computed changes are dispatched.
        adapter.setItems(movieItems);

        if (result == null) {
            adapter.notifyDataSetChanged();
        } else
            result.dispatchUpdatesTo(adapter);

        // Emptiness is judged on the new list, so an empty result switches the screen to the empty
        // state.
        showLoading(StringUtils.isListEmpty(movieItems));
    }

    @Override
    public void notifyItemsInserted(int posStart, int itemCount) {
        // Offsets depend on position, so cached decorations are invalidated before the insert
        // shifts later items.
        recyclerView.invalidateItemDecorations();
        adapter.notifyItemRangeInserted(posStart, itemCount);
    }

    public void setMovieDetail(MovieDetail movieDetail) {
        if(presenter == null) return;
        // Null details are ignored and never reach the presenter.
        if (movieDetail == null) return;
        presenter.setMovieDetail(movieDetail);
    }

    @Override
    public void notifyItemChanged(int index) {
        log("xxxx notifyItemChanged", index);
        adapter.notifyItemChanged(index);
    }

    @Override
    public void notifyItemChangedWithPayload(int index, Object payload) {
        // The payload reaches the adapter's bind call, so that item can be updated in part rather
        // than rebound whole.
        adapter.notifyItemChanged(index, payload);
    }

    @Override
    public float getItemMargin() {
        return itemMargin;
    }

    @Override
    public float getItemSpacing() {
        return itemSpacing;
    }

    /**
     * Splits what is left of the screen width, after both outer margins and the gaps between
     * columns, evenly across the columns. Example: width 1080, spacing 10, margin 20 and 3 columns
     * give (1080 - 20 - 40) / 3 = 340 pixels.
     */
    @Override
    public int getItemWidth(int columnCount) {

        int itemWidth = (int) ((screenWidth - (columnCount - 1) * itemSpacing - itemMargin * 2f) / columnCount);
        return itemWidth;
    }

    @Override
    public int getItemMarginTop() {
        return itemMarginTop;
    }

    @Override
    public void setPresenter(MovieDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movie_detail_introduction, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        log("------------- onViewCreated -----------");
        initViews(view);
        initPresenter();

    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.clearDisposables();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.clearSectionDisposables();
    }
}
