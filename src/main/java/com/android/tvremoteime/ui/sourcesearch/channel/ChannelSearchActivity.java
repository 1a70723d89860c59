/*
 * Channel search screen: the typed keyword is sent to a ChannelSearchPresenterImpl in pages of 21,
 * results are listed with a ChannelListAdapter inside a SmartRefreshLayout, and a tapped result is
 * resolved to a ChannelDetail and opened in ChannelPlayDetailActivity. pageIndex and keyword are
 * shared between search, the load-more listener and the history labels, so a load-more continues
 * the most recent keyword. The presenter drives the loading overlay and the result panel through
 * showLoadingState and hideLoadingState. The history labels can be switched into a delete mode in
 * which one label, or all of them, is removed from memory and from the database through
 * TVLookDatabase's search history DAO.
 */
package com.android.tvremoteime.ui.sourcesearch.channel;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.SourceType;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.db.SearchHistory;
import com.android.tvremoteime.mode.db.TVLookDatabase;
import com.android.tvremoteime.mode.db.User;
import com.android.tvremoteime.mode.result.ChannelDetail;
import com.android.tvremoteime.mode.result.ChannelListLevel2Result;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.play.detail.channel.ChannelPlayDetailActivity;
import com.kongzue.stacklabelview.StackLabel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yiqikan.tv.mobile.R;

import app.util.InputMethodUtils;
import app.util.StringUtils;
import app.dialog.DebouncedClickListener;
import app.adapter.ChannelListAdapter;

import com.gyf.immersionbar.ImmersionBar;

import com.hjq.toast.ToastUtils;

import api.ApiService;
import app.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import channelsearch.ChannelSearchPresenter;
import channelsearch.ChannelSearchView;
import channelsearch.ChannelSearchPresenterImpl;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kongzue.stacklabelview.interfaces.OnLabelClickListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import io.reactivex.schedulers.Schedulers;

@Deprecated
public class ChannelSearchActivity extends BaseLoginLoadingActivity implements ChannelSearchView
{
    private StackLabel historyLabels;

    private RecyclerView resultList;

    private EditText searchEdit;

    private ImageView clearIcon;

    private ImageView historyClearIcon;

    private TextView cancelText;

    private TextView completeText;

    private TextView clearAllText;

    private SmartRefreshLayout refreshLayout;

    private ChannelListAdapter resultAdapter;

    private RelativeLayout historyLayout;

    private ConstraintLayout loadingLayout;

    /**
     * Holds the boolean returned by UserManager's restoreSession; together with a non-null user it
     * routes a result tap to the VIP detail request.
     */
    public boolean vipMode = false;

    private ChannelSearchPresenter presenter;

    private User user;

    /**
     * Label texts shown in historyLabels; their positions must line up with searchHistories, since
     * a label delete removes the same index from both.
     */
    private List<String> historyKeywords = new ArrayList<>();

    private List<SearchHistory> searchHistories;

    /**
     * 1-based page of the current keyword; reset to 1 by a new search or a history tap, and raised
     * by each load-more.
     */
    private int pageIndex = 1;

    /**
     * Last keyword searched or picked from history, reused by load-more requests.
     */
    private String keyword = "";

    /**
     * Time in milliseconds of the last result tap that was acted on; the starting 0 lets the first
     * tap through.
     */
    private long lastClickTime3 = 0;

    private void initData()
    {
        user = MyApplication.getUser();
        vipMode = UserManager.getInstance().restoreSession();

        presenter = new ChannelSearchPresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)));

        // Runs initHistory on an RxJava io worker, off the main thread; that method only assigns a
        // new empty list to searchHistories.
        Schedulers.io().createWorker().schedule(new Runnable() {
            @Override
            public void run()
            {
                initHistory();
            }
        });

        // The presenter is subscribed once here, not on resume, and unsubscribed in onDestroy.
        presenter.subscribe();
    }

    private void initViews()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Back on the toolbar first hides an open result panel; only when it is already
                // hidden does it close the screen.
                if(refreshLayout.isShown())
                    refreshLayout.setVisibility(View.GONE);
                else
                    finish();
            }
        });
        cancelText = findViewById(R.id.tv_cancel);
        searchEdit = findViewById(R.id.et_search);
        resultList = findViewById(R.id.rc_search_result);
        historyLayout = findViewById(R.id.rl_search_history);
        clearAllText = findViewById(R.id.tv_clear_all);
        historyClearIcon = findViewById(R.id.iv_history_clear);
        completeText = findViewById(R.id.tv_complete);
        clearIcon = findViewById(R.id.clear);
        historyLabels = findViewById(R.id.sl_search_history);
        refreshLayout = findViewById(R.id.refresh);

        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new ChannelListAdapter(R.layout.channel_list_item);
        resultList.setAdapter(resultAdapter);
        // Registered as the adapter's empty view, shown when the result list has no items.
        resultAdapter.setEmptyView(R.layout.search_result_empty_view);

        loadingLayout = findViewById(R.id.layout_loading);

        // Opens the soft keyboard on the search field as soon as the screen is built.
        InputMethodUtils.showKeyboard(searchEdit);
    }

    private void setLoadingVisible(boolean visible)
    {
        loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initListeners()
    {
        cancelText.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View v)
            {
                // Searches with the trimmed text after checking the field is not empty; an empty
                // field only shows a toast.
                String keywords = searchEdit.getText().toString().trim();
                if(StringUtils.isEditTextEmpty(searchEdit))
                {
                    ToastUtils.show(getString(R.string.please_input_keywords));
                    return;
                }
                InputMethodUtils.hideKeyboard(ChannelSearchActivity.this);
                search(keywords, false);
            }
        }));
        historyClearIcon.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View v)
            {
                // Enters delete mode: labels get delete buttons, Clear all and Complete appear,
                // and the icon that started the mode is hidden.
                clearAllText.setVisibility(View.VISIBLE);
                historyLabels.setDeleteButton(true);
                completeText.setVisibility(View.VISIBLE);
                historyClearIcon.setVisibility(View.GONE);
            }
        }));
        clearAllText.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View v)
            {
                // Clears the in-memory labels, hides the whole history block, leaves delete mode,
                // and deletes every Channel-type history row of the current user from the
                // database.
                historyKeywords.clear();
                historyLabels.setLabels(historyKeywords);
                historyLayout.setVisibility(View.GONE);
                historyLabels.setDeleteButton(false);
                completeText.setVisibility(View.GONE);
                clearAllText.setVisibility(View.GONE);
                historyClearIcon.setVisibility(View.VISIBLE);

                TVLookDatabase.getInstance().getSearchHistoryDAO().deleteSearchHistoryByUserIdAndType(MyApplication.getUser().getUserId(), SourceType.Channel.getValue());
            }
        }));
        clearIcon.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View v)
            {
                // Empties the field and hides the result panel; emptying the field also fires the
                // TextWatcher below.
                searchEdit.setText("");
                refreshLayout.setVisibility(View.GONE);
            }
        }));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count)
            {
                // INVISIBLE rather than GONE, so the icon keeps its space and the field width does
                // not change.
                clearIcon.setVisibility(StringUtils.isEmptyText(sequence) ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Every edit, including a deletion or the clear icon, starts a fresh page-1 search
                // with the untrimmed text; unlike Enter and the cancel text, no empty check is
                // made here.
                search(editable.toString(), false);
            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
            {
                // Only the ACTION_DOWN of Enter searches, so one key press triggers one search;
                // false is returned in every case, so the event is never consumed here.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    String keywords = searchEdit.getText().toString().trim();
                    if(StringUtils.isEditTextEmpty(searchEdit))
                    {
                        ToastUtils.show(getString(R.string.please_input_keywords));
                        return false;
                    }
                    InputMethodUtils.hideKeyboard(ChannelSearchActivity.this);
                    search(keywords, false);
                }
                return false;
            }
        });
        historyLabels.setOnLabelClickListener(new OnLabelClickListener() {
            @Override
            public void onClick(int position, View v, String s)
            {
                if (historyLabels.isDeleteButton())
                {
                    // Delete mode: the label and the database row at the same position are removed
                    // together.
                    historyKeywords.remove(position);
                    historyLabels.setLabels(historyKeywords);

                    TVLookDatabase.getInstance().getSearchHistoryDAO().delete(searchHistories.get(position));

                    if (historyKeywords.size() == 0)
                    {
                        //历史记录为空，将label设置为非多选状态
                        historyLabels.setDeleteButton(false);
                        // Besides leaving delete mode, the controls go back to their normal state
                        // and the whole history block is hidden.
                        clearAllText.setVisibility(View.GONE);
                        historyClearIcon.setVisibility(View.VISIBLE);
                        historyLayout.setVisibility(View.GONE);
                        completeText.setVisibility(View.GONE);
                    }
                }
                else
                {
                    // Normal mode: the label text goes into the field and becomes the keyword with
                    // page 1, so the next load-more asks for page 2 of it; this branch itself
                    // calls no presenter method.
                    String keyword = historyKeywords.get(position);
                    //回填查询框字符串，后台查询数据并展示
                    StringUtils.setTextSafely(searchEdit, keyword);
                    resultAdapter.getData().clear();
                    ChannelSearchActivity.this.keyword = keyword;
                    pageIndex = 1;
                    InputMethodUtils.hideKeyboard(ChannelSearchActivity.this);
                }
            }
        });
        completeText.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {
            @Override
            public void onClick(View v)
            {
                historyClearIcon.setVisibility(View.VISIBLE);
                completeText.setVisibility(View.GONE);
                clearAllText.setVisibility(View.GONE);
                historyLabels.setDeleteButton(false);
                // Leaves delete mode; if deletions emptied the list, the history block is hidden
                // too.
                if(historyKeywords.size() < 1)
                    historyLayout.setVisibility(View.GONE);
            }
        }));
        resultAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position)
            {
                //两秒内忽略重复点击
                if((System.currentTimeMillis()-lastClickTime3)>2000)
                {
                    // Taps within 2000 ms of the last accepted one are dropped: after an accepted
                    // tap at 10,000 ms, a tap at 11,500 (1,500 later) is ignored and one at 12,001
                    // goes through.
                    ChannelListLevel2Result channelListLevel2Result = resultAdapter.getItem(position);
                    String id = channelListLevel2Result.getStationNumber();
                    //有用户，尝试VIP播放
                    if(user != null && vipMode)
                        //先查看是否能够VIP播放
                        presenter.loadVipChannelDetail("" + id);
                    else
                        //否则直接进入普通播放源播放
                        presenter.loadChannelDetail("" + id);
                    // Updated only for accepted taps, so ignored taps do not extend the window.
                    lastClickTime3 = System.currentTimeMillis();
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout)
            {
                // Advances the page before the request: after a search for page 1, the first
                // load-more asks for page 2, with the same size of 21 and true as first argument
                // where search passes false.
                pageIndex++;
                presenter.searchChannels(true, keyword, pageIndex, 21);
            }
        });
    }

    private void initHistory()
    {
        searchHistories = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_search);

        // initViews runs first because initListeners registers on resultAdapter and refreshLayout,
        // which it creates or finds; initData supplies the presenter that the listeners call.
        initViews();
        initData();
        initListeners();
    }

    /**
     * 搜索
     */
    public void search(String keywords, boolean fromEditText)
    {
        // Every new search starts over at page 1 and stores the keyword so load-more continues it.
        pageIndex = 1;
        keyword = keywords;
        presenter.searchChannels(false, keywords, pageIndex, 21);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void setPresenter(ChannelSearchPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void hideLoadingState()
    {
        // Loading overlay and result panel change together: hidden here, shown in
        // showLoadingState.
        setLoadingVisible(false);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingState()
    {
        setLoadingVisible(true);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void openChannel(ChannelDetail channelDetail)
    {
        // Only the station number is passed on to the play screen.
        ChannelPlayDetailActivity.start(getActivity2(), channelDetail.getStationNumber());
    }

    @Override
    public void onDataEmpty()
    {
    }

    @Override
    public void initStatusBar()
    {
        // Sets the navigation and status bar colours and fitsSystemWindows so the layout is kept
        // clear of the system bars.
        ImmersionBar.with(this).navigationBarColor(R.color.colorPrimary).statusBarColor(R.color.colorPrimaryDark).fitsSystemWindows(true).init();
    }
}
