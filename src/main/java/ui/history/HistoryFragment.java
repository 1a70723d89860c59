/*
 * Shows a paged, pull-to-refresh list of collection items for one CollectionType, with long-press
 * multi-select and a bottom bar for select-all and delete. The category value travels through the
 * fragment arguments into a HistoryPresenterImpl created in onCreate, so the presenter exists
 * before any view or lifecycle callback uses it. Views are bound in onViewCreated. The presenter
 * then drives them through the HistoryView methods, and list clicks, refresh, load-more and
 * bottom-bar clicks are forwarded back to it. Bottom-bar and edit-mode changes also go to the host
 * activity when it implements PlayHistoryHost.
 */
package ui.history;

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

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.CollectionType;
import com.android.tvremoteime.mode.MyCollectionAllItem;
import com.android.tvremoteime.ui.play.detail.channel.ChannelPlayDetailActivity;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.android.tvremoteime.ui.play.detail.sport.sport2.Sport2PlayDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiqikan.tv.mobile.R;

import app.adapter.MyCollectionAllAdapter;
import app.dialog.DebouncedClickListener;
import app.dialog.IosStyleAlertDialog;
import app.util.StringUtils;

import ad.playback.LoadingOverlay;

import api.ApiService;

import app.network.ApiClient;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import base.BaseFragment;

/**
 * 我的收藏列表（影视 / 频道 / 体育共用），含多选模式 + 删除。
 * <p>继承 {@link BaseFragment}，委托 {@link HistoryPresenter} 完成业务，
 * 通过 {@link HistoryView} 暴露 UI 行为供 Presenter 调用。
 * 单页通过 {@link CollectionType} 区分影视 / 频道 / 体育三种体裁。</p>
 */
public class HistoryFragment extends BaseFragment implements HistoryView {

    /** 宿主 Activity 实现该接口以接收底部栏和列表状态变化通知。 */
    public interface PlayHistoryHost {
        // 通知宿主底部删除栏出现或隐藏
        void onBottomBarChanged(boolean visible);

        // 通知宿主编辑态变化（传入当前列表是否为空）
        void onEditModeChanged(boolean enabled);
    }

    /**
     * Assigned in bindViews from onViewCreated; null until then.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ConstraintLayout rootLayout;
    private ConstraintLayout bottomLayout;
    private ImageView bottomDivider;
    private ConstraintLayout selectAllLayout;
    private CheckBox selectAllCheckBox;
    private TextView selectAllText;
    private View bottomLine;
    private TextView deleteButton;

    private MyCollectionAllAdapter adapter;
    private LoadingOverlay loadingView;
    private HistoryPresenter presenter;
    /**
     * Keeps a category passed to setPendingCategory before onCreate has built the presenter.
     * initPresenter hands it to setCategory, which loads only when it is non-empty.
     */
    private String pendingCategory;

    /**
     * Stores the type's string value under the key onCreate reads back, so a recreated fragment
     * rebuilds the same presenter category from its arguments.
     */
    public static HistoryFragment newInstance(CollectionType type) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putString("play_history_category", type.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String channelType = null;
        Bundle args = getArguments();
        if (args != null) {
            channelType = args.getString("play_history_category");
        }
        // The presenter is built here, ahead of onViewCreated, so onResume, onPause and onDestroy
        // can delegate to it without a null check.
        initPresenter(channelType);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_collection_search_all, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's destroyDisposables, disposing any page or delete request still
        // running.
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void setPresenter(HistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume loads page 1; later resumes only report again whether the list is
        // empty.
        presenter.onResume();
    }

    /** 无数据时隐藏列表并显示空态，有数据时反之；同时通知宿主列表是否为空。 */
    public void updateEmptyState(boolean empty) {
        recyclerView.setVisibility(!empty ? View.VISIBLE : View.GONE);
        setEditMode(empty);
        if (empty) {
            loadingView.showEmpty();
        } else {
            loadingView.hide();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        log("------------- onViewCreated -----------");
        bindViews(view);
    }

    @Override
    public void showItems(List<MyCollectionAllItem> items, DiffUtil.DiffResult diffResult) {
        // setItems must run before dispatchUpdatesTo, so the adapter already holds the merged list
        // that the diff was computed against.
        adapter.setItems(items);
        // 如果diff结果不为空，则按差异刷新，否则全量刷新
        if (diffResult != null) {
            diffResult.dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Emptiness is checked again on every delivery, so an empty first page swaps the list for
        // the empty overlay.
        updateEmptyState(StringUtils.isListEmpty(items));
    }

    @Override
    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showLoadComplete(boolean more) {
        // Both finish calls are made because one completion ends either a pull-to-refresh or a
        // load-more. Passing false turns load-more off, so the footer stops asking for pages once
        // the presenter reports no more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(more);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
    }

    @Override
    public void showDeleteConfirm(boolean multi) {
        // The flag only picks the message text. Confirming calls deleteSelected, which deletes
        // every selected entry.
        int resId = multi
                ? R.string.delete_multi_play_history_dialog_message
                : R.string.delete_play_history_dialog_message;
        showConfirmDialog(getString(resId), new IosStyleAlertDialog.PositiveListener() {
            @Override
            public void onPositiveClick(DialogFragment dialog) {
                presenter.deleteSelected();
            }
        });
    }

    @Override
    public void setBottomBarVisible(boolean visible) {
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        dispatchBottomBarVisibility(visible);
    }

    /** 通知宿主 Activity 编辑态变化。 */
    @Override
    public void setEditMode(boolean enabled) {
        // Only a host activity that implements PlayHistoryHost is told. With no activity attached
        // the call does nothing.
        if (getActivity() == null) return;
        if (getActivity() instanceof PlayHistoryHost) {
            ((PlayHistoryHost) getActivity()).onEditModeChanged(enabled);
            return;
        }
    }

    @Override
    public void openMovieDetail(String movieId, boolean isSport) {
        MoviePlayDetailActivity.startWithEnforcedSport(getContext(), movieId, isSport);
    }

    @Override
    public void setSelectAllChecked(boolean checked) {
        selectAllCheckBox.setChecked(checked);
    }

    @Override
    public void updateDeleteCount(int count) {
        // Example: count 3 shows the formatted delete_with_count text in the delete color and
        // enables the button. Count 0 restores the plain label in gray and disables the button, so
        // confirmDelete cannot be reached with nothing selected.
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

    @Override
    public void openChannelDetail(String tvId) {
        ChannelPlayDetailActivity.start(getContext(), tvId);
    }

    @Override
    public void openSportDetail(String videoId) {
        Sport2PlayDetailActivity.start(getContext(), videoId);
    }

    /** 创建 Presenter，设置分类并推送已缓存的关键字。 */
    private void initPresenter(String categoryFromArgs) {
        // The service uses the apiUrl2 base from the app config. setKeywordCategory must come
        // first: it fixes the CollectionType that every page request reads and resets the keyword.
        // setCategory then starts a load only if a non-empty pending category was stored.
        presenter = new HistoryPresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)));
        presenter.setKeywordCategory(categoryFromArgs);
        presenter.setCategory(pendingCategory);
    }

    /** 绑定视图并设置监听器。 */
    private void bindViews(View root) {
        rootLayout = root.findViewById(R.id.layout_root);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        bottomLayout = root.findViewById(R.id.layout_bottom);
        bottomDivider = root.findViewById(R.id.layout_base_divider_line);
        selectAllLayout = root.findViewById(R.id.bottom_layout_select_all);
        selectAllCheckBox = root.findViewById(R.id.layout_select_all_checkBox);
        selectAllText = root.findViewById(R.id.layout_select_all_text);
        bottomLine = root.findViewById(R.id.bottom_line);
        deleteButton = root.findViewById(R.id.bottom_delete);

        // The overlay starts in its loading state and stays there until the first showItems call
        // switches to the list or the empty view.
        loadingView = new LoadingOverlay(rootLayout);
        loadingView.showLoading();

        adapter = new MyCollectionAllAdapter();
        deleteButton.setOnClickListener(new DebouncedClickListener(v -> onDeleteClick(v)));
        selectAllLayout.setOnClickListener(new DebouncedClickListener(v -> onSelectAllClick(v)));
        // Adapter positions are passed through as they are. The presenter checks them against its
        // own item list before use.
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

        // The first listener reloads page 1 and the second requests the next page. The presenter
        // ignores a next-page call while a request is in flight; a reload replaces it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                log("PlayHistoryMovieAdapter onRefresh");
                presenter.loadFirstPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                log("PlayHistoryMovieAdapter onLoadMore");
                presenter.loadNextPage();
            }
        });
    }

    /** 点击删除按钮，请求删除确认。 */
    private void onDeleteClick(View v) {
         presenter.confirmDelete();
    }

    /** 调用 presenter.selectAll()。 */
    private void onSelectAllClick(View v) {
        presenter.selectAll();
    }

    /** Presenter 已创建时直接搜索并重新加载；否则缓存到 pendingCategory，创建 Presenter 时再推送。 */
    public void setPendingCategory(String category) {
        // Once the presenter exists, a new category acts as a keyword search: it replaces the
        // keyword and reloads page 1 even when the category is empty, unlike setCategory.
        if (presenter != null) {
            presenter.searchAndReload(category);
        } else {
            pendingCategory = category;
        }
    }

    /** 分派底部删除栏显隐给宿主 Activity。 */
    private void dispatchBottomBarVisibility(boolean visible) {
        // Same host rule as setEditMode: it does nothing without an activity or when the activity
        // is not a PlayHistoryHost.
        if (getActivity() == null) return;

        if (getActivity() instanceof PlayHistoryHost) {
            ((PlayHistoryHost) getActivity()).onBottomBarChanged(visible);
            return;
        }
    }
}
