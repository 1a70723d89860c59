/*
 * Shows one category of the user's collection as a pull-to-refresh, load-more list, and forwards
 * taps and refresh and load-more gestures to a CollectionPresenter. The presenter calls back
 * through CollectionView to redraw rows, toggle the delete bar and open detail screens. The
 * category travels through the fragment arguments into the presenter in onCreate. Views are bound
 * only in onViewCreated, and the first fetch starts from the presenter's onResume. A keyword set
 * before the presenter exists is held and handed over when the presenter is built. Empty-list and
 * edit-mode changes are reported to the host activity when it implements HostCallback.
 */
package app.history.movie;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.CollectionType;
import com.android.tvremoteime.mode.result.CollectionInfo;
import com.android.tvremoteime.ui.play.detail.channel.ChannelPlayDetailActivity;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiqikan.tv.mobile.R;

import app.adapter.CollectionListAdapter;
import app.dialog.DebouncedClickListener;
import app.dialog.IosStyleAlertDialog;
import app.util.StringUtils;

import ad.playback.LoadingOverlay;

import api.ApiService;

import app.network.ApiClient;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import base.BaseFragment;
import androidx.fragment.app.DialogFragment;

public class MovieCollectionFragment extends BaseFragment implements CollectionView {

    private ConstraintLayout rootLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ConstraintLayout bottomLayout;
    private ImageView dividerLine;

    private ConstraintLayout selectAllLayout;
    private CheckBox selectAllCheckBox;
    private TextView selectAllText;

    private View bottomLine;
    private TextView deleteButton;

    private CollectionPresenter presenter;
    private CollectionListAdapter adapter;
    /**
     * Overlay over the root layout that shows the loading state, the empty state, or nothing.
     */
    private LoadingOverlay stateView;
    /**
     * Keyword received before the presenter exists; initPresenter hands it over.
     */
    private String keyword;


    /**
     * Stores the category's string value in the arguments under play_history_category, which
     * onCreate reads back to configure the presenter.
     */
    public static MovieCollectionFragment newInstance(CollectionType category) {
        MovieCollectionFragment fragment = new MovieCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("play_history_category", category.getValue());
        fragment.setArguments(bundle);
        return fragment;
    }


    private void notifyHostEditMode(boolean editMode) {
        // Nothing is reported while detached, or when the host does not implement HostCallback.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof HostCallback) {
            ((HostCallback) getActivity()).onEditModeChanged(editMode);
        }
    }

    private void initPresenter(String collectionType) {
        // Builds the network model on apiUrl2. The presenter's constructor calls setPresenter
        // back, so that call and this assignment hold the same object.
        ApiService model = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
        presenter = new MovieCollectionPresenterImpl(this, model);
        presenter.setCollectionType(collectionType);
        // Hands over any keyword buffered by setKeyword; a non-empty one makes the presenter start
        // a load right away.
        presenter.setKeyword(keyword);
    }


    private void bindViews(View contentView) {
        rootLayout = contentView.findViewById(R.id.layout_root);
        refreshLayout = contentView.findViewById(R.id.refresh_layout);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        bottomLayout = contentView.findViewById(R.id.layout_bottom);
        dividerLine = contentView.findViewById(R.id.layout_base_divider_line);
        selectAllLayout = contentView.findViewById(R.id.bottom_layout_select_all);
        selectAllCheckBox = contentView.findViewById(R.id.layout_select_all_checkBox);
        selectAllText = contentView.findViewById(R.id.layout_select_all_text);
        bottomLine = contentView.findViewById(R.id.bottom_line);
        deleteButton = contentView.findViewById(R.id.bottom_delete);
        // The overlay starts in the loading state and stays there until the first showItems
        // switches it to empty or hidden.
        stateView = new LoadingOverlay(rootLayout);
        stateView.showLoading();


        adapter = new CollectionListAdapter();
        // Both bottom-bar buttons are debounced and only forward to the presenter.
        deleteButton.setOnClickListener(new DebouncedClickListener(v -> onDeleteButtonClick(v)));
        selectAllLayout.setOnClickListener(new DebouncedClickListener(v -> onSelectAllClick(v)));
        adapter.setListener(new CollectionListAdapter.CollectionItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the position goes to the presenter, which looks the item up in its own
                // list.
                presenter.onItemClick(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                logDebug("MoviesCollectionAdapter onRefresh");
                // Reloads from page 1; finishLoading later stops the indicator.
                presenter.refresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                logDebug("MoviesCollectionAdapter onLoadMore");
                // Asks for the next page; the presenter decides whether one is actually fetched.
                presenter.loadNextPage();
            }
        });
    }


    private void onDeleteButtonClick(View view) {
        presenter.requestDelete();
    }

    private void onSelectAllClick(View view) {
        presenter.toggleSelectAll();
    }

    @Override
    public void openMovieDetail(String targetId) {
        MoviePlayDetailActivity.start(getContext(), targetId);
    }

    @Override
    public void setPresenter(CollectionPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Called after each list update. An empty list hides the RecyclerView and shows the overlay's
     * empty state.
     */
    public void setEmptyState(boolean isEmpty) {
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        // The host's onLoadingChanged receives the empty flag, which is true when the list is
        // empty.
        notifyHostLoading(isEmpty);
        if (isEmpty) {
            stateView.showEmpty();
        } else {
            stateView.hide();
        }
    }

    private void notifyHostLoading(boolean isEmpty) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof HostCallback) {
            ((HostCallback) getActivity()).onLoadingChanged(isEmpty);
        }
    }

    @Override
    public void finishLoading(boolean hasMore) {
        // Both indicators are stopped whichever one started the load. Load-more stays enabled only
        // while the presenter reports more pages.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void refreshItem(int position) {
        // Redraws one row after its selection flags change.
        adapter.notifyItemChanged(position);
    }


    public void setKeyword(String search) {
        // Once the presenter exists, every keyword change reloads from page 1, even an empty
        // keyword. Before that the keyword is only buffered for initPresenter.
        if (presenter != null) {
            presenter.refreshWithKeyword(search);
        } else {
            this.keyword = search;
        }
    }

    @Override
    public void showDeleteConfirm(boolean isMultiSelect) {
        // The dialog text depends on isMultiSelect; confirming runs deleteSelected in the
        // presenter.
        showConfirmDialog(getString(isMultiSelect?R.string.delete_multi_play_history_dialog_message:R.string.delete_play_history_dialog_message), new IosStyleAlertDialog.PositiveListener() {
            @Override
            public void onPositiveClick(DialogFragment dialog) {
                presenter.deleteSelected();
            }
        });
    }

    @Override
    public void setBottomVisible(boolean visible) {
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The host learns edit mode from the same flag that shows or hides the delete bar.
        notifyHostEditMode(visible);
    }

    @Override
    public void setSelectAllChecked(boolean selectAll) {
        selectAllCheckBox.setChecked(selectAll);
    }

    @Override
    public void updateDeleteCount(int count) {
        // A positive count enables the button and puts the count in its text; for example, 3
        // formats delete_with_count with 3. Zero disables the button and greys it out.
        if (count > 0) {
            deleteButton.setText(getString(R.string.delete_with_count, count));
            deleteButton.setTextColor(getResources().getColor(R.color.delete_text_color));
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setText(getString(R.string.delete));
            deleteButton.setTextColor(getResources().getColor(R.color.gary_50));
            deleteButton.setEnabled(false);
        }
    }

    /////////////////////////////////// HostCallback ///////////////////////////////////
    public interface HostCallback {
        /**
         * Called only when the hosting activity implements this interface; receives the empty-list
         * flag from setEmptyState.
         */
        void onLoadingChanged(boolean isLoading);

        /**
         * Receives true while the delete bar is shown and false when it is hidden.
         */
        void onEditModeChanged(boolean editMode);
    }

    /////////////////////////////////// Fragment ///////////////////////////////////
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle yields a null category value.
        String categoryValue = getArguments() != null ? getArguments().getString("play_history_category") : null;
        // The presenter is created here, before any view exists, so its first load is started
        // later from onResume.
        initPresenter(categoryValue);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_my_collection_movie_search, container, false);
        return contentView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the presenter's pending requests so none of them deliver after destruction.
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
        // The first resume triggers the initial load. Views are already bound by then because
        // onViewCreated runs before it.
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        logDebug("------------- onViewCreated -----------");
        // All view references, the adapter and the listeners are set up here; the presenter's view
        // callbacks rely on them.
        bindViews(view);
    }

    @Override
    public void setRefreshEnabled(boolean enable) {
        // The presenter turns this off while multi-select is on.
        refreshLayout.setEnableRefresh(enable);
    }

    @Override
    public void openChannelDetail(String targetId) {
        ChannelPlayDetailActivity.start(getContext(), targetId);

    }

    @Override
    public void showItems(List<CollectionInfo> list, DiffUtil.DiffResult diffResult) {
        // The adapter gets the new list before the diff is dispatched, so notified positions match
        // the new data.
        adapter.setItems(list);
        // A null diff, as after loading page 1, redraws everything; appended pages dispatch the
        // computed diff instead.
        if (diffResult != null) {
            diffResult.dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The empty-state check runs on every update.
        setEmptyState(StringUtils.isListEmpty(list));
    }
}
