/*
 * Searches items of one kind, either channels or movies, picked by an intent extra. It queries as
 * the user types and pages further results in with load-more. The extra decides which refresh
 * layout, list and adapter are used, and only the matching adapter is created, so later branches
 * test which adapter is non-null. Every text change restarts at page 1 with 21 items per page, and
 * load-more asks for the next page with the last keyword. The presenter returns each page to
 * showCollections. Tapping a result opens the movie or channel detail screen, limited to one open
 * every 2 seconds and blocked when offline.
 */
package com.android.tvremoteime.ui.searchconlection;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.SearchConlectionType;
import com.android.tvremoteime.mode.result.CollectionInfo;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.play.detail.channel.ChannelPlayDetailActivity;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.android.tvremoteime.utils.NetworkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiqikan.tv.mobile.R;

import app.adapter.CollectionInfoAdapter;
import app.adapter.CollectionListAdapter2;

import search.SearchPresenter;
import search.SearchPresenterImpl;
import search.SearchView;

import api.ApiService;
import app.network.ApiClient;

import com.gyf.immersionbar.ImmersionBar;

import com.hjq.toast.ToastUtils;
import app.util.InputMethodUtils;
import app.util.StringUtils;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.dialog.DebouncedClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

@Deprecated
public class SearchConlectionActivity extends BaseLoginLoadingActivity implements SearchView {


    private EditText searchInput;
    private ImageView clearButton;
    private TextView cancelButton3;
    private SearchPresenter presenter;
    private String keyword;
    private long lastClickTime2 = 0;
    private int page = 1;
    private RecyclerView resultList;
    private String searchType;
    private SmartRefreshLayout refreshLayout;
    private CollectionInfoAdapter movieAdapter;
    private CollectionListAdapter2 channelAdapter;


    @Override
    public void initStatusBar() {
        // Sets the navigation bar and status bar colours and keeps the content clear of the system
        // bars.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarColor(R.color.colorPrimaryDark)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_conlection);
        // initViews must run before bindListeners, because the listeners attach to the views and
        // the single adapter that initViews creates.
        initViews();
        initPresenter();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view from the presenter so that late search results are not delivered to a
        // destroyed screen.
        presenter.detachView();
    }

    private void initPresenter() {
        presenter = new SearchPresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)));
    }

    private void initViews() {
        // 返回
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancelButton3 = findViewById(R.id.tv_cancel);
        searchInput = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.clear);

        // 搜索类型
        searchType = getIntent().getStringExtra("searchConlectionType");
        // Each search type uses its own refresh layout and result list from the same layout file,
        // together with its own hint and item layout.
        if(StringUtils.equalsString(searchType, SearchConlectionType.IpTv.getCode())){
            searchInput.setHint(R.string.please_input_channel_source_keywords);
            refreshLayout = findViewById(R.id.refresh_channel);
            resultList = findViewById(R.id.rc_search_channel_result);
            channelAdapter = new CollectionListAdapter2(R.layout.channel_collection_list_item);
            resultList.setAdapter(channelAdapter);
        } else if(StringUtils.equalsString(searchType, SearchConlectionType.Movie.getCode())){
            searchInput.setHint(R.string.please_input_movie_source_keywords);
            refreshLayout = findViewById(R.id.refresh_movie);
            resultList = findViewById(R.id.rc_search_movie_result);
            movieAdapter = new CollectionInfoAdapter(R.layout.movie_collection_list_item);
            resultList.setAdapter(movieAdapter);
        }
        // Only the chosen refresh layout is made visible here; the other keeps whatever visibility
        // the layout file gives it.
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setEnableAutoLoadMore(true);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        InputMethodUtils.showKeyboard(searchInput);
    }

    private void bindListeners() {
        cancelButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the text is empty, the clear button and the list are hidden with INVISIBLE
                // so they keep their space, and load-more is turned off.
                clearButton.setVisibility(StringUtils.isEmptyText(s) ? View.INVISIBLE : View.VISIBLE);
                resultList.setVisibility(StringUtils.isEmptyText(s) ? View.INVISIBLE : View.VISIBLE);
                refreshLayout.setEnableLoadMore(!StringUtils.isEmptyText(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text made only of whitespace counts as empty here, so no search is sent for it.
                // The keyword itself is kept untrimmed.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    // Keeps the cursor at the end of the text after each change.
                    searchInput.setSelection(s.length());
                    keyword = s.toString();
                    // Resetting to page 1 makes showCollections replace the list instead of adding
                    // to it.
                    page = 1;
                    presenter.searchCollection(searchType, keyword, page, 21);
                } else {
                    // Only one adapter exists, so clearing whichever one is non-null empties the
                    // shown results.
                    if (null != movieAdapter) {
                        movieAdapter.getData().clear();
                        movieAdapter.notifyDataSetChanged();
                    } else if (null != channelAdapter) {
                        channelAdapter.getData().clear();
                        channelAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        clearButton.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers the watcher above, which clears the results and
                // hides the list.
                searchInput.setText("");
            }
        }));
        if(null != movieAdapter) {
            movieAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Each time is compared with the last successful open. For example, after an
                    // open at 0 ms, a tap at 1500 ms is ignored and a tap at 2500 ms goes through.
                    // Offline taps do not update the time, so they do not start a new wait.
                    if (System.currentTimeMillis() - lastClickTime2 > 2000) {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.show(R.string.main_chats_title_connect_error);
                            return;
                        }
                        CollectionInfo item = movieAdapter.getData().get(position);
                        MoviePlayDetailActivity.start(getActivity2(), item.getTargetId());
                        lastClickTime2 = System.currentTimeMillis();
                    }
                }
            });
        }
        if(null != channelAdapter) {
            channelAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Shares lastClickTime2 and the 2000 ms window with the movie listener, but
                    // opens the channel detail screen.
                    if (System.currentTimeMillis() - lastClickTime2 > 2000) {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.show(R.string.main_chats_title_connect_error);
                            return;
                        }
                        CollectionInfo item = channelAdapter.getData().get(position);
                        ChannelPlayDetailActivity.start(getActivity2(), item.getTargetId());
                        lastClickTime2 = System.currentTimeMillis();
                    }
                }
            });
        }
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request, and the keyword is the one from
                // the last non-empty text.
                page++;
                presenter.searchCollection(searchType, keyword, page, 21);
            }
        });
    }

    @Override
    public void setPresenter(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCollections(int pageIndex, List<CollectionInfo> collections) {
        // Only one of the two adapters is ever created.
        BaseQuickAdapter<CollectionInfo, ?> adapter = null != movieAdapter ? movieAdapter : channelAdapter;
        // Page 1 replaces the whole list. Later pages are added only when the result is not null,
        // so a failed page leaves the current items in place.
        if (pageIndex == 1) {
            adapter.setList(collections);
        } else if (collections != null) {
            adapter.addData(collections);
        }
        // The load-more indicator is finished after every response, whether it replaced, added or
        // changed nothing.
        refreshLayout.finishLoadMore();
    }
}
