/*
 * Shows one category of play history as a paged, pull-to-refresh list with a multi-select delete
 * mode, acting as the passive view for a presenter. The category travels from newInstance through
 * the fragment arguments into the presenter created in onCreate. Views are bound in onViewCreated,
 * and the presenter starts its first load on the first onResume, so views exist before any data
 * arrives. Row clicks, refresh, load-more, select-all and delete go straight to the presenter,
 * which calls back through the view methods to redraw rows, toggle the bottom bar and delete
 * button, and open detail screens. Edit-mode and bottom-bar changes are also passed to the host
 * activity when it implements Callback.
 */
package playhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.CollectionType;
import com.android.tvremoteime.mode.MyCollectionAllItem;
import com.android.tvremoteime.ui.play.detail.channel.ChannelPlayDetailActivity;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.android.tvremoteime.ui.play.detail.sport.sport2.Sport2PlayDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiqikan.tv.mobile.R;

import ad.playback.LoadingOverlay;

import app.adapter.MyCollectionAllAdapter;
import app.dialog.CollectionDeleteDialog;
import app.dialog.DebouncedClickListener;
import app.util.StringUtils;

import api.ApiService;
import app.network.ApiClient;

import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class PlayHistoryFragment extends BaseFragment implements PlayHistoryView {

    /**
     * Bundle key under which newInstance stores the category's string value and onCreate reads it
     * back.
     */
    private static final String ARG_PLAY_HISTORY_CATEGORY = "play_history_category";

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
    /**
     * Overlay drawn over the root layout; it shows a loading state from view setup until the first
     * list arrives, then either an empty state or nothing.
     */
    private LoadingOverlay bottomBar;

    private PlayHistoryPresenter presenter;

    private MyCollectionAllAdapter adapter;

    /**
     * The category is stored as its string value in the arguments, so it is restored when the
     * fragment is re-created; the presenter maps it back to a CollectionType.
     */
    public static PlayHistoryFragment newInstance(CollectionType type) {
        PlayHistoryFragment fragment = new PlayHistoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLAY_HISTORY_CATEGORY, type.getValue());

        fragment.setArguments(args);
        return fragment;
    }

    private void onDeleteButtonClicked(View button) {
        presenter.onDeleteClick();
    }

    private void onSelectAllButtonClicked(View button) {
        presenter.onSelectAllClick();
    }

    /**
     * Positive-button handler of the delete dialog; the presenter then sends the removal request
     * for the selected rows.
     */
    private void onDeleteConfirmed(DialogFragment dialog) {
        presenter.onConfirmDelete();
    }

    /**
     * Optional interface for the host activity; on each event the fragment checks for it and skips
     * the call when the activity is missing or does not implement it.
     */
    public interface Callback {
        void onEditModeChanged(boolean isEditMode);

        /**
         * The visibility of the bottom bar has changed.
         * <p>
         * 底栏的可见性已发生变化。
         *
         * @param visible The bottom bar is now visible.
         *                底栏现在可见。
         */
        void onBottomBarVisibleChanged(boolean visible);
    }

    /**
     * Reports bottom-bar visibility to the host; returns quietly when the fragment is not attached
     * to an activity.
     */
    private void notifyBottomBarVisible(boolean visible) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof PlayHistoryFragment.Callback) {
            ((PlayHistoryFragment.Callback) getActivity()).onBottomBarVisibleChanged(visible);
        }
    }

    private void initPresenter(String category) {
        // Each fragment builds its own API client from the app's configured URL; the presenter
        // constructor also hands itself back through setPresenter.
        presenter = new PlayHistoryPresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)));
        presenter.setCategory(category);
    }

    private void initViews(View view) {
        rootLayout = view.findViewById(R.id.layout_root);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        bottomLayout = view.findViewById(R.id.layout_bottom);
        dividerLine = view.findViewById(R.id.layout_base_divider_line);
        selectAllLayout = view.findViewById(R.id.bottom_layout_select_all);
        selectAllCheckBox = view.findViewById(R.id.layout_select_all_checkBox);
        selectAllText = view.findViewById(R.id.layout_select_all_text);
        bottomLine = view.findViewById(R.id.bottom_line);
        deleteButton = view.findViewById(R.id.bottom_delete);

        // The loading state is shown at once and stays until showItems calls setEditMode.
        bottomBar = new LoadingOverlay(rootLayout);
        bottomBar.showLoading();

        adapter = new MyCollectionAllAdapter();

        deleteButton.setOnClickListener(new DebouncedClickListener(this::onDeleteButtonClicked));
        selectAllLayout.setOnClickListener(new DebouncedClickListener(this::onSelectAllButtonClicked));

        // Adapter positions are passed on unchanged; the presenter bounds-checks them against its
        // own item list.
        adapter.setListener(new MyCollectionAllAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                presenter.onItemClick(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                presenter.onItemLongClick(position);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // With no item animator, the notifyItemChanged calls made on each selection toggle redraw
        // rows without a change animation.
        recyclerView.setItemAnimator(null);

        // The first listener restarts paging at page one and the second advances one page. The
        // presenter ignores a load-more while a request is running; a refresh replaces it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                log("PlayHistoryMovieAdapter onRefresh");
                presenter.loadFirstPage();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                log("PlayHistoryMovieAdapter onLoadMore");
                presenter.loadNextPage();
            }
        });
    }


    /**
     * These host-facing entry points return quietly while no presenter exists.
     */
    public void dismissEditMode() {
        if (presenter == null) {
            return;
        }
        presenter.dismissEditMode();

    }

    public void enterEditMode() {
        if (presenter == null) {
            return;
        }
        presenter.enterEditMode();

    }

    public void releaseView() {
        if (presenter != null) {
            presenter.onViewReleased();
        }

    }

    /**
     * showItems passes whether the item list is empty: true hides the list and puts the overlay
     * into its empty state, false hides the overlay. The same flag is reported to the host as an
     * edit-mode change.
     */
    public void setEditMode(boolean isEditMode) {
        this.recyclerView.setVisibility(isEditMode ? View.GONE : View.VISIBLE);

        onEditModeChanged(isEditMode);
        if (isEditMode) {
            this.bottomBar.showEmpty();
        } else {
            this.bottomBar.hide();
        }


    }

    @Override
    public void onEditModeChanged(boolean isEditMode) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof PlayHistoryFragment.Callback) {
            ((PlayHistoryFragment.Callback) getActivity()).onEditModeChanged(isEditMode);
        }
    }

    /**
     * Returns true only when multi-select mode was on and has now been switched off; false when it
     * was already off or no presenter exists yet.
     */
    public boolean tryExitEditMode() {
        if (presenter == null) {
            return false;
        }
        return presenter.exitEditMode();
    }

    @Override
    public void setBottomBarVisible(boolean visible) {
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

        notifyBottomBarVisible(visible);
    }

    @Override
    public void setSelectAllChecked(boolean checked) {
        this.selectAllCheckBox.setChecked(checked);

    }

    /**
     * The presenter passes false while multi-select mode is on and true when it ends.
     */
    @Override
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);

    }

    /**
     * Above zero the button shows the count, uses the delete colour and is enabled; at zero it
     * shows the plain label, is greyed out and disabled, so the dialog cannot be opened with
     * nothing selected.
     */
    @Override
    public void updateDeleteButton(int selectedCount) {
        if (selectedCount > 0) {
            this.deleteButton.setText(getString(R.string.delete_with_count, selectedCount));
            this.deleteButton.setTextColor(getResources().getColor(R.color.delete_text_color));
            this.deleteButton.setEnabled(true);
        } else {
            this.deleteButton.setText(getString(R.string.delete));
            this.deleteButton.setTextColor(getResources().getColor(R.color.gary_50));
            this.deleteButton.setEnabled(false);
        }

    }

    /**
     * Arguments are read here, before any view exists; a missing bundle leaves the category null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String category = null;
        if (getArguments() != null) {
            category = getArguments().getString(ARG_PLAY_HISTORY_CATEGORY);
        }
        initPresenter(category);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_collection_all, container, false);
    }

    /**
     * The presenter clears its disposables, cancelling any page or delete request still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    /**
     * The presenter loads page one on its first resume and on later resumes only re-reports
     * whether the list is empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        log("------------- onViewCreated -----------");


        initViews(view);

    }

    @Override
    public void setPresenter(PlayHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Both indicators are finished because the request may have been started by either a refresh
     * or a load-more; load-more stays enabled only while the presenter expects more pages.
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

    /**
     * isSports is true when a sports row that is not a World Cup row opens the movie detail
     * screen.
     */
    @Override
    public void openMovieDetail(String id, boolean isSports) {
        MoviePlayDetailActivity.startWithEnforcedSport(getContext(), id, isSports);
    }

    @Override
    public void openChannelDetail(String itemId) {
        ChannelPlayDetailActivity.start(getContext(), itemId);
    }

    @Override
    public void openSportDetail(String itemId) {
        Sport2PlayDetailActivity.start(getContext(), itemId);

    }

    /**
     * The confirm button calls onDeleteConfirmed; the flag only picks the single or multiple
     * message.
     */
    @Override
    public void showDeleteDialog(boolean isMultiSelectedMode) {
        CollectionDeleteDialog.Builder builder = new CollectionDeleteDialog.Builder();
        builder.setMessage(getString(isMultiSelectedMode ? R.string.delete_multi_play_history_dialog_message : R.string.delete_play_history_dialog_message))
                .setPositive(getString(R.string.alert_dialog_positive), this::onDeleteConfirmed).show(getActivity());
    }

    /**
     * A null diff (page one) forces a full rebind; later pages dispatch the diff computed against
     * the previous list. The empty state is then set from whether the list has no items.
     */
    @Override
    public void showItems(List<MyCollectionAllItem> items, DiffUtil.DiffResult result) {
        this.adapter.setItems(items);
        if (result != null) {
            result.dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        setEditMode(StringUtils.isListEmpty(items));
    }
}
