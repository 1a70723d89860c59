/*
 * Shows one category of the collection list as a paged RecyclerView with pull-to-refresh,
 * load-more and a bottom bar for selecting and deleting items. onCreate reads the category
 * argument and builds a CollectionPresenterImpl. onViewCreated wires the views, and taps, refresh
 * and load-more are forwarded to the presenter. The presenter calls back through the
 * CollectionView methods to bind lists, redraw rows, toggle the bottom bar and open detail
 * screens. Edit-mode and empty-state changes are passed on to a host activity that implements
 * ParentCallback. A keyword given before the presenter exists is held and applied when the
 * presenter is created.
 */
package app.playhistory;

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
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CollectionAdapter;
import app.dialog.DebouncedClickListener;
import app.dialog.IosStyleAlertDialog;
import app.util.StringUtils;

import base.BaseFragment;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.CollectionType;
import com.android.tvremoteime.mode.result.CollectionInfo;
import com.android.tvremoteime.ui.play.detail.channel.ChannelPlayDetailActivity;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiqikan.tv.mobile.R;

import ad.playback.LoadingOverlay;

import api.ApiService;

import app.network.ApiClient;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 观看记录子页，管理单个媒体类型列表与底部操作条。
 */
public class ChannelCollectionFragment extends BaseFragment implements CollectionView {

    private ConstraintLayout rootLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CollectionAdapter adapter;
    private LoadingOverlay loadingView;

    // 底部编辑栏组件
    private ConstraintLayout bottomLayout;
    private ImageView dividerLine;
    private ConstraintLayout selectAllLayout;
    private CheckBox selectAllCheckBox;
    private TextView selectAllText;
    private View bottomLine;
    private TextView deleteButton;

    /**
     * Assigned in initPresenter, and also through setPresenter when the presenter's constructor
     * registers itself, so both paths hold the same object.
     */
    private CollectionPresenter presenter;
    /**
     * Holds a keyword passed to reloadWithKeyword before the presenter exists; initPresenter hands
     * it to setKeyword, which only starts a load when it is non-empty.
     */
    private String pendingCategory;

    /**
     * Stores the enum's string value under the key that onCreate reads back to set the presenter's
     * category.
     */
    public static ChannelCollectionFragment newInstance(CollectionType collectionType) {
        ChannelCollectionFragment fragment = new ChannelCollectionFragment();
        Bundle args = new Bundle();
        args.putString("play_history_category", collectionType.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns quietly when detached, and only reports when the host activity implements
     * ParentCallback.
     */
    private void notifyEmptyStateChanged(boolean isEmpty) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof ParentCallback) {
            ((ParentCallback) getActivity()).onEmptyStateChanged(isEmpty);
        }
    }

    /**
     * 初始化 Presenter 并传入媒体类型。
     */
    private void initPresenter(String category) {
        // The presenter's constructor calls setPresenter on this fragment before this assignment
        // completes.
        presenter = new CollectionPresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)));
        presenter.setCategory(category);
        // setCategory must run before setKeyword, because a non-empty keyword starts a load at
        // once and the request uses the category's value.
        presenter.setKeyword(pendingCategory);
    }

    private void initViews(View view) {
        rootLayout = view.findViewById(R.id.layout_root);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);

        // 初始化底部编辑栏
        bottomLayout = view.findViewById(R.id.layout_bottom);
        dividerLine = view.findViewById(R.id.layout_base_divider_line);
        selectAllLayout = view.findViewById(R.id.bottom_layout_select_all);
        selectAllCheckBox = view.findViewById(R.id.layout_select_all_checkBox);
        selectAllText = view.findViewById(R.id.layout_select_all_text);
        bottomLine = view.findViewById(R.id.bottom_line);
        deleteButton = view.findViewById(R.id.bottom_delete);

        // The overlay shows a loading state over the root until showCollections switches it to the
        // content or the empty view.
        loadingView = new LoadingOverlay(rootLayout);
        loadingView.showLoading();


        adapter = new CollectionAdapter();

        deleteButton.setOnClickListener(new DebouncedClickListener(this::onDeleteClick));
        selectAllLayout.setOnClickListener(new DebouncedClickListener(this::onSelectAllClick));

        // Only the position is passed on; the presenter decides between opening a detail screen
        // and toggling selection.
        adapter.setListener(new CollectionAdapter.OnCollectionClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                presenter.onItemClick(position);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh restarts from page 1; the presenter turns it off through
        // setRefreshEnabled while in edit mode.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                log("ChannelCollectionAdapter onRefresh");

                presenter.loadFirstPage();
            }
        });

        // Load-more asks for the next page; stopRefreshing disables it once the presenter reports
        // no more data.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                log("ChannelCollectionAdapter onLoadMore");

                presenter.loadNextPage();
            }
        });
    }

    /**
     * 点击删除按钮。
     */
    private void onDeleteClick(View v) {
        presenter.requestDelete();
    }

    /**
     * 点击全选按钮。
     */
    private void onSelectAllClick(View v) {
        presenter.toggleSelectAll();
    }

    @Override
    public void openMovieDetail(String id) {
        MoviePlayDetailActivity.start(getContext(), id);
    }

    @Override
    public void setPresenter(CollectionPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * An empty list hides the RecyclerView and shows the overlay's empty view, otherwise the
     * overlay is hidden; the host activity is told in both cases.
     */
    public void showEmptyState(boolean isEmpty) {
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        notifyEmptyStateChanged(isEmpty);

        if (isEmpty) {
            loadingView.showEmpty();
        } else {
            loadingView.hide();
        }
    }

    @Override
    public void stopRefreshing(boolean hasMore) {
        // Both animations are finished because this single callback ends both pull-to-refresh and
        // load-more requests.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * 使用关键词重新加载数据；Presenter 尚未创建时先暂存关键词。
     */
    public void reloadWithKeyword(String text) {
        if (presenter != null) {
            presenter.reloadWithKeyword(text);
        } else {
            pendingCategory = text;
        }
    }

    @Override
    public void confirmDelete(boolean isMulti) {
        // isMulti only picks the dialog message; the presenter's requestDelete passes false, so
        // the single-item message is used.
        int messageRes = isMulti ? R.string.delete_multi_play_history_dialog_message : R.string.delete_play_history_dialog_message;
        showConfirmDialog(getString(messageRes), new IosStyleAlertDialog.PositiveListener() {
            @Override
            public void onPositiveClick(DialogFragment dialog) {
                // Only the positive button deletes; the presenter collects the selected items
                // itself.
                presenter.deleteSelected();
            }
        });
    }

    @Override
    public void setBottomBarVisible(boolean visible) {
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The bar's visibility doubles as the edit-mode signal sent to the host activity.
        notifyEditModeChanged(visible);
    }

    private void notifyEditModeChanged(boolean inEditMode) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof ParentCallback) {
            ((ParentCallback) getActivity()).onEditModeChanged(inEditMode);
        }
    }

    @Override
    public void setSelectAllChecked(boolean checked) {
        selectAllCheckBox.setChecked(checked);
    }

    @Override
    public void updateDeleteButton(int selectedCount) {
        // With 3 selected the label is delete_with_count formatted with 3, in the delete color and
        // enabled; at 0 it returns to the plain label, gray and disabled.
        if (selectedCount > 0) {
            deleteButton.setText(getString(R.string.delete_with_count, selectedCount));
            deleteButton.setTextColor(getResources().getColor(R.color.delete_text_color));
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setText(getString(R.string.delete));
            deleteButton.setTextColor(getResources().getColor(R.color.gary_50));
            deleteButton.setEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments yield a null category, which is passed on unchanged.
        String category = getArguments() != null ? getArguments().getString("play_history_category") : null;
        initPresenter(category);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_collection_channel_search, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's subscriptions so pending list or delete requests stop delivering
        // results.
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
        // The presenter loads data only on its first resume.
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        log("------------- onViewCreated -----------");

        initViews(view);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
    }

    @Override
    public void openChannelDetail(String id) {
        ChannelPlayDetailActivity.start(getContext(), id);
    }

    @Override
    public void showCollections(List<CollectionInfo> collections, DiffUtil.DiffResult diffResult) {
        adapter.setItems(collections);

        // A diff exists only for pages after the first; page 1 replaces the list with a full
        // notifyDataSetChanged.
        if (diffResult != null) {
            diffResult.dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // The empty check runs after the adapter update, so the overlay matches the list just
        // bound.
        showEmptyState(StringUtils.isListEmpty(collections));
    }

    /**
     * 父 Activity 回调接口，获取编辑模式与空状态变化。
     */
    public interface ParentCallback {
         void onEditModeChanged(boolean inEditMode);
         void onEmptyStateChanged(boolean isEmpty);
    }
}
