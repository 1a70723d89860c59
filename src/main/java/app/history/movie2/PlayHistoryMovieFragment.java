/*
 * Shows one category of play history as a pull-to-refresh, load-more list, and acts as the view
 * that the presenter drives. The category string is stored in the arguments by newInstance and
 * read back in onCreate to build the presenter. onViewCreated binds the views and wires adapter
 * clicks, bottom-bar buttons and refresh gestures to presenter calls. The presenter answers
 * through the PlayHistoryMovieView methods below, which update the adapter, loading overlay and
 * bottom bar. Emptiness and bottom-bar visibility are forwarded to the host activity only when it
 * implements PlayHistoryHost.
 */
package app.history.movie2;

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

import base.BaseFragment;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.PlayHistoryType;
import com.android.tvremoteime.mode.MovieHistoryItem;
import com.android.tvremoteime.ui.play.detail.channel.ChannelPlayDetailActivity;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.android.tvremoteime.ui.play.detail.sport.sport2.Sport2PlayDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiqikan.tv.mobile.R;

import app.adapter.PlayHistoryMovieAdapter;

import api.ApiService;

import java.util.List;

import app.network.ApiClient;

import ad.playback.LoadingOverlay;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.dialog.CollectionDeleteDialog;
import app.dialog.DebouncedClickListener;

import app.util.StringUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class PlayHistoryMovieFragment extends BaseFragment implements PlayHistoryMovieView {

    private ConstraintLayout rootLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Overlay attached to rootLayout; it shows loading from bindViews until the first showItems
     * switches it to empty or hides it.
     */
    private LoadingOverlay stateView;

    private ConstraintLayout bottomLayout;
    private ImageView dividerLine;
    private ConstraintLayout selectAllLayout;
    private CheckBox selectAllCheckBox;
    private TextView selectAllText;
    private View bottomLine;
    private TextView deleteText;

    private PlayHistoryMovieAdapter adapter;
    private PlayHistoryMoviePresenter presenter;

    /**
     * The category is passed as its string value under the same key that onCreate reads, so a
     * category survives fragment recreation through the arguments bundle.
     */
    public static PlayHistoryMovieFragment newInstance(PlayHistoryType category) {
        PlayHistoryMovieFragment fragment = new PlayHistoryMovieFragment();
        Bundle args = new Bundle();
        args.putString("play_history_category", category.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    private void initPresenter(String category) {
        // The presenter constructor calls setPresenter on this fragment, so the field is already
        // set before this assignment stores the same object.
        presenter = new PlayHistoryMoviePresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)));
        // The category has to be set here, before onResume triggers the first load, because
        // loadRemotePage sends category.getValue() with every request.
        presenter.setCategory(category);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null when the fragment was created without arguments, and null is then handed to
        // the presenter's category lookup.
        String category = null;
        Bundle args = getArguments();
        if (args != null) {
            category = args.getString("play_history_category");
        }
        initPresenter(category);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_history_movie, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter dispose the requests it still holds.
        presenter.onViewDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onViewPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume makes the presenter load page one; bindViews has already run in
        // onViewCreated, so the adapter exists when results arrive.
        presenter.onViewResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        log("------------- onViewCreated -----------");
        bindViews(view);
    }

    /**
     * The list hides while empty, and the emptiness flag also goes to the host through
     * setMultiSelectMode, whose parameter means "list is empty".
     */
    public void updateEmptyState(boolean isEmpty) {
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        setMultiSelectMode(isEmpty);

        if (isEmpty) {
            // 显示空状态
            stateView.showEmpty();
        } else {
            // 隐藏空状态
            stateView.hide();
        }
    }

    /**
     * 进入多选模式并弹出底部栏。
     */
    public void startMultiSelect() {
        // The host may call this before onCreate has built the presenter, so a missing presenter
        // makes the call do nothing.
        if (presenter == null) return;
        presenter.enterMultiSelect();
    }

    /**
     * 退出多选模式。
     */
    public void cancelSelection() {
        if (presenter == null) return;
        presenter.onCancelSelection();
    }

    /**
     * 底部栏删除按钮点击。
     */
    private void onDeleteClicked(View view) {
        presenter.requestDelete();
    }

    /**
     * 底部栏全选按钮点击。
     */
    private void onSelectAllClicked(View view) {
        presenter.toggleSelectAll();
    }

    /**
     * 删除确认弹窗的确认回调。
     */
    private void onDeleteConfirmed(DialogFragment dialog) {
        presenter.deleteSelected();
    }

    /**
     * 退出多选模式。
     * @return true=已退出多选模式, false=不在多选模式中
     */
    public boolean handleBackPressed() {
        // Returns false without a presenter so the host handles back itself; true means back
        // closed multi-select and should be consumed.
        if (presenter == null) return false;
        return presenter.exitMultiSelect();
    }

    /** 通知 presenter 页面即将分离。 */
    public void releasePresenter() {
        if (presenter != null) {
            presenter.onDetached();
        }
    }

    /** 将底部栏显示状态转发给宿主 Activity。 */
    private void notifyHostBottomBar(boolean visible) {
        // The fragment can be detached, in which case there is no activity, and hosts that do not
        // implement PlayHistoryHost are simply not told.
        if (getActivity() == null) return;
        if (getActivity() instanceof PlayHistoryHost) {
            ((PlayHistoryHost) getActivity()).onBottomBarVisibilityChanged(visible);
        }
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.layout_root);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);

        bottomLayout = view.findViewById(R.id.layout_bottom);
        dividerLine = view.findViewById(R.id.layout_base_divider_line);
        selectAllLayout = view.findViewById(R.id.bottom_layout_select_all);
        selectAllCheckBox = view.findViewById(R.id.layout_select_all_checkBox);
        selectAllText = view.findViewById(R.id.layout_select_all_text);
        bottomLine = view.findViewById(R.id.bottom_line);
        deleteText = view.findViewById(R.id.bottom_delete);

        stateView = new LoadingOverlay(rootLayout);
        stateView.showLoading();

        adapter = new PlayHistoryMovieAdapter();

        // Both bottom-bar buttons go through DebouncedClickListener so repeated taps do not send
        // repeated toggles or delete prompts.
        deleteText.setOnClickListener(new DebouncedClickListener(this::onDeleteClicked));
        selectAllLayout.setOnClickListener(new DebouncedClickListener(this::onSelectAllClicked));
        adapter.setListener(new PlayHistoryMovieAdapter.PlayHistoryItemListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Adapter positions are used by the presenter as indices into its own row list,
                // which is the list last given to showItems.
                presenter.onItemClick(pos);
            }

            @Override
            public void onItemLongClick(View view, int pos) {
                presenter.onItemLongClick(pos);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // With no item animator, rows refreshed by notifyItemChanged during selection redraw at
        // once, without a change animation.
        recyclerView.setItemAnimator(null);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                PlayHistoryMovieFragment.this.log("PlayHistoryMovieAdapter onRefresh");
                // Pull-to-refresh always restarts from page one; the presenter defers it if a
                // request is still running.
                presenter.loadFirstPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                PlayHistoryMovieFragment.this.log("PlayHistoryMovieAdapter onLoadMore");
                // Only reachable while finishLoading has left load-more enabled, that is while the
                // presenter reports more pages.
                presenter.loadNextPage();
            }
        });
    }

    @Override
    public void setPresenter(PlayHistoryMoviePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showItems(List<MovieHistoryItem> items, DiffUtil.DiffResult diffRet) {
        // The adapter gets the new list before the diff is dispatched, so its item count already
        // matches the inserted positions; a null diff (page one) falls back to a full refresh.
        adapter.setItems(items);
        if (diffRet != null) {
            diffRet.dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Emptiness is re-evaluated after every update, so the overlay and host always follow the
        // latest list.
        updateEmptyState(StringUtils.isListEmpty(items));
    }

    @Override
    public void finishLoading(boolean hasMore) {
        // Both indicators are stopped because either a refresh or a load-more may have started the
        // request; hasMore false then switches load-more off.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void notifyItemChanged(int pos) {
        adapter.notifyItemChanged(pos);
    }

    @Override
    public void openMovieDetail(String movieId, boolean isSport) {
        // The flag passed from the presenter is true only for sports rows that are not the
        // world-cup type.
        MoviePlayDetailActivity.startWithEnforcedSport(this.getContext(), movieId, isSport);
    }

    @Override
    public void openSportDetail(String sportId) {
        Sport2PlayDetailActivity.start(this.getContext(), sportId);
    }

    @Override
    public void openIpTvDetail(String tvId) {
        ChannelPlayDetailActivity.start(this.getContext(), tvId);
    }

    @Override
    public void showDeleteConfirm(boolean fromBottomBar) {
        // True picks the multi-item message and false the single-item message; the positive button
        // calls onDeleteConfirmed, which makes the presenter delete the selected rows.
        CollectionDeleteDialog.Builder builder = new CollectionDeleteDialog.Builder();
        builder.setMessage(getString(fromBottomBar ? R.string.delete_multi_play_history_dialog_message : R.string.delete_play_history_dialog_message))
                .setPositive(getString(R.string.alert_dialog_positive), this::onDeleteConfirmed)
                .show(getActivity());
    }

    @Override
    public void setBottomBarVisible(boolean visible) {
        // The bottom bar is shown only in multi-select; the host is told too so it can adjust its
        // own layout.
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        notifyHostBottomBar(visible);
    }

    @Override
    public void setMultiSelectMode(boolean empty) {
        // The boolean is the list's emptiness, not a mode flag, and is only forwarded to a host
        // implementing PlayHistoryHost.
        if (getActivity() == null) return;
        if (getActivity() instanceof PlayHistoryHost) {
            ((PlayHistoryHost) getActivity()).onMultiSelectModeChanged(empty);
        }
    }

    @Override
    public void setSelectAllChecked(boolean checked) {
        selectAllCheckBox.setChecked(checked);
    }

    @Override
    public void updateDeleteCount(int selectedCount) {
        // For example, 3 selected gives the count-formatted label in the delete color with the
        // button enabled; 0 gives the plain label in gray, disabled, so delete cannot be requested
        // with nothing selected.
        if (selectedCount > 0) {
            deleteText.setText(getString(R.string.delete_with_count, selectedCount));
            deleteText.setTextColor(getResources().getColor(R.color.delete_text_color));
            deleteText.setEnabled(true);
        } else {
            deleteText.setText(getString(R.string.delete));
            deleteText.setTextColor(getResources().getColor(R.color.gary_50));
            deleteText.setEnabled(false);
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // The presenter turns pull-to-refresh off while multi-select is active, so a reload cannot
        // replace the rows being selected.
        refreshLayout.setEnableRefresh(enabled);
    }

    /**
     * Fragment 向宿主 Activity 通信的接口。
     */
    public interface PlayHistoryHost {
        /** 列表是否为空时回调（true=列表为空） */
        void onMultiSelectModeChanged(boolean empty);

        /** 底部栏显示状态变更 */
        void onBottomBarVisibilityChanged(boolean visible);
    }
}
