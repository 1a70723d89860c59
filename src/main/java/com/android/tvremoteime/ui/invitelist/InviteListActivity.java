/*
 * Shows the user's invite history as a paged list with pull-to-refresh and load-more. onCreate
 * builds the presenter, then the views, then asks the presenter to reload. The presenter drives
 * the screen through the InviteListView callbacks. showInviteList swaps the adapter's items and
 * shows either the list or the empty layout. showTotalCount fills the count label.
 * setLoadMoreEnabled ends any running refresh or load-more animation and turns paging on or off.
 */
package com.android.tvremoteime.ui.invitelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.InviteResultAdapter;
import app.groupchat.InviteListPresenter;
import app.groupchat.InviteListPresenterImpl;
import app.groupchat.InviteListView;
import app.prefs.AppPreferences;
import app.network.ApiClient;
import api.ApiService;
import app.util.StringUtils;
import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.result.InviteItemResult;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiqikan.tv.mobile.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class InviteListActivity extends BaseLoginLoadingActivity implements InviteListView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private InviteResultAdapter adapter;
    private ConstraintLayout emptyLayout;
    private ConstraintLayout countInfoLayout;
    private TextView inviteCountTitle;
    private TextView inviteCountValue;

    /**
     * Created in initPresenter; setPresenter can replace it later.
     */
    private InviteListPresenter presenter;

    private void initPresenter() {
        ApiService apiService = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
        AppPreferences appPreferences = new AppPreferences(this);
        presenter = new InviteListPresenterImpl(this, apiService, appPreferences);
    }

    private void loadInitialData() {
        presenter.reload();
    }

    /**
     * The adapter starts empty and is attached before any data arrives, so the first
     * showInviteList only has to fill it.
     */
    private void initAdapter() {
        adapter = new InviteResultAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity2());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        showTitleHeader(getString(R.string.invite_history_title));
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.result_recycler_view);
        emptyLayout = findViewById(R.id.layout_empty_layout);
        countInfoLayout = findViewById(R.id.layout_count_info);
        inviteCountTitle = findViewById(R.id.invite_count_title);
        inviteCountValue = findViewById(R.id.invite_count_value);

        initAdapter();

        // A pull gesture asks the presenter to refresh. The presenter answers later through
        // showInviteList and setLoadMoreEnabled, which stops the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });

        // Reaching the bottom asks the presenter for the next page. The spinner is stopped the
        // same way, through setLoadMoreEnabled.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });
    }

    /**
     * Keeps exactly one of the empty layout and the list visible.
     */
    private void setEmptyVisible(boolean visible) {
        emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, InviteListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showTotalCount(int totalCount) {
        // The total is formatted into the invite_count_value string resource. For example, 12 is
        // inserted as the format argument.
        inviteCountValue.setText(getString(R.string.invite_count_value, totalCount));
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // Both finish calls run, so this works whichever gesture started the request. Only then
        // does the presenter's flag decide whether further paging is offered.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(enabled);
    }


    @Override
    public void setPresenter(InviteListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showInviteList(List<InviteItemResult> list, DiffUtil.DiffResult diffResult) {
        // Items are replaced before the diff is dispatched, so the adapter reports the new
        // positions. Without a diff, the whole list is rebound.
        adapter.setItems(list);
        if (diffResult != null) {
            diffResult.dispatchUpdatesTo(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The empty layout replaces the list whenever StringUtils.isListEmpty reports the new list
        // as empty.
        setEmptyVisible(StringUtils.isListEmpty(list));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter must exist before loadInitialData runs. The views must exist before the
        // presenter's callbacks touch the adapter and refresh layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_list);
        initPresenter();
        initViews();
        loadInitialData();
    }
}
