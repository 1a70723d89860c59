/*
 * Shows the phone area-code picker: a full list with group headers and a letter side bar, plus a
 * search overlay with its own result list. The activity only wires views and forwards clicks,
 * letters and typed text to an AreaCodePresenterImpl, which calls back through the AreaCodeView
 * methods to fill both adapters, toggle the overlay and report the chosen item. The choice goes
 * back to the caller as an activity result under "login_area_code_result". onCreate must build the
 * presenter before the views and the flag are set up, because both use it.
 */
package com.android.tvremoteime.ui.selectareacode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.SelectAreaCodeItem;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.view.SideBar;
import com.google.android.material.appbar.AppBarLayout;
import com.yiqikan.tv.mobile.R;

import app.adapter.AreaCodeAdapter;
import app.playback.StatusCodes;
import app.prefs.AppPreferences;
import dialog.DividerItemDecoration;

import areacode.AreaCodePresenter;
import areacode.AreaCodePresenterImpl;
import areacode.AreaCodeView;

import api.ApiService;

import app.network.ApiClient;

import java.util.List;

import app.util.InputMethodUtils;
import util.ScreenUtils;
import app.util.StringUtils;

/**
 * 手机区号选择页面
 */
public class SelectionAreaCodeActivity extends BaseLoginLoadingActivity implements AreaCodeView {

    /**
     * 区号列表
     */
    private RecyclerView areaCodeRecyclerView;
    /**
     * 头部搜索栏
     */
    private AppBarLayout appBarLayout;
    /**
     * 搜索
     */
    private TextView searchTextView;
    /**
     * 搜索图片
     */
    private ImageView searchImageView;
    /**
     * 悬浮文字
     */
    private TextView sideBarDialogText;
    /**
     * 右边弹性列表
     */
    private SideBar sideBar;

    /**
     * 双层搜索界面的外层布局
     */
    private ConstraintLayout searchContentLayout;
    /**
     * 双层搜索界面的头部布局
     */
    private ConstraintLayout actionBarSearchContentLayout;
    /**
     * 搜索界面的搜索输入框
     */
    private EditText searchEditText;
    /**
     * 搜索图片
     */
    private ImageView searchIconView;
    /**
     * 清除搜索关键字图片
     */
    private ImageView clearSearchImage;
    /**
     * 取消搜索按钮
     */
    private TextView cancelSearchText;
    /**
     * 搜索结果列表
     */
    private RecyclerView searchRecyclerView;

    /**
     * 区号列表适配器
     */
    private AreaCodeAdapter areaCodeAdapter;
    /**
     * 搜索结果列表适配器
     */
    private AreaCodeAdapter searchResultAdapter;

    private AreaCodePresenter presenter;

    /**
     * Reads the "login_area_code_is_have_not_phone" extra that launch puts on the intent and
     * passes it to the presenter; it is false when the extra is absent.
     */
    private void initHaveNotPhoneFlag() {
        Intent intent = getIntent();
        //是否有没有手机号的按钮
        boolean isHaveNotPhone = intent.getBooleanExtra("login_area_code_is_have_not_phone", false);
        presenter.setHaveNotPhone(isHaveNotPhone);
    }

    private void initPresenter() {
        // The presenter gets this view, an API service built on the configured apiUrl2 and the app
        // preferences.
        presenter = new AreaCodePresenterImpl(this, new ApiService(new ApiClient(MyApplication.getConfig().apiUrl2)), new AppPreferences(getActivity2()));
    }

    /**
     * 初始化搜索结果列表的适配器
     */
    private void initSearchAdapter() {
        // A second adapter on the search list, so clicks there go to onSearchResultClick and carry
        // positions within the search results, not within the full list.
        searchResultAdapter = new AreaCodeAdapter();
        searchResultAdapter.setListener(new AreaCodeAdapter.AreaCodeListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                presenter.onSearchResultClick(adapterPosition);
            }
        });
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setAdapter(searchResultAdapter);
        searchRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        showTitleHeader(getString(R.string.selection_area_code_title));
        areaCodeRecyclerView = findViewById(R.id.recyclerView);
        appBarLayout = findViewById(R.id.appbar_layout);
        searchTextView = findViewById(R.id.search);
        searchImageView = findViewById(R.id.search_image);
        sideBarDialogText = findViewById(R.id.sidebar_dialog);
        sideBar = findViewById(R.id.sidebar);
        searchContentLayout = findViewById(R.id.layout_search_content);
        actionBarSearchContentLayout = findViewById(R.id.new_action_bar_search_content);
        searchEditText = findViewById(R.id.search_content_editText);
        searchIconView = findViewById(R.id.search_content_search_image);
        clearSearchImage = findViewById(R.id.search_content_clear);
        cancelSearchText = findViewById(R.id.search_cancel);
        searchRecyclerView = findViewById(R.id.layout_search_recyclerView);
        areaCodeAdapter = new AreaCodeAdapter();
        areaCodeAdapter.setListener(new AreaCodeAdapter.AreaCodeListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                presenter.onAreaCodeClick(adapterPosition);
            }
        });
        areaCodeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        areaCodeRecyclerView.setAdapter(areaCodeAdapter);
        areaCodeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        final DividerItemDecoration divider = new DividerItemDecoration(this, 1);
        divider.setHeaderBackgroundColor(getResources().getColor(R.color.divider_white_background));
        // Header text for each row comes from the presenter's grouping, so the decoration and the
        // adapter must describe the same list order.
        divider.setHeaderProvider(new DividerItemDecoration.GroupHeaderProvider() {
            @Override
            public String getHeader(int position) {
                return presenter.getGroupName(position);
            }
        });
        areaCodeRecyclerView.addItemDecoration(divider);
        sideBar.setTextView(sideBarDialogText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                //根据字母获取对应的第一个位置的
                final Integer position = presenter.getPositionForLetter(s);
                // Letters the presenter cannot place, or positions outside the current list, are
                // ignored; with 10 rows loaded, a returned 12 does nothing.
                if (position != null && position >= 0 && position < areaCodeAdapter.getItemCount()) {
                    // Collapses the search header before scrolling to the letter's first entry.
                    appBarLayout.setExpanded(false);
                    scrollToPosition(position);
                }
            }
        });
        initSearchAdapter();
        clearSearchImage.setOnClickListener(this::clearSearchText);
        cancelSearchText.setOnClickListener(this::onCancelSearchClick);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // INVISIBLE rather than GONE, so the clear icon keeps its space in the row while
                // the field is empty.
                clearSearchImage.setVisibility(StringUtils.isEmptyText(charSequence) ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit runs a search, including programmatic clears, so setText("") also
                // sends an empty keyword to the presenter.
                presenter.search(editable.toString());
            }
        });
        appBarLayout.setOnClickListener(this::onSearchClick);
        // Pushes the overlay's header down by the status bar height; the cast assumes this layout
        // sits inside a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) actionBarSearchContentLayout.getLayoutParams();
        params.setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        actionBarSearchContentLayout.setLayoutParams(params);
    }

    /**
     * 清除搜索关键字
     */
    private void clearSearchText(View view) {
        // Clearing goes through the text watcher, which hides this icon and re-runs the search
        // with an empty keyword.
        searchEditText.setText("");
    }

    /**
     * 取消搜索
     */
    private void onCancelSearchClick(View view) {
        presenter.setSearchVisible(false);
    }

    /**
     * 打开搜索内容页面
     */
    private void onSearchClick(View view) {
        presenter.setSearchVisible(true);
    }

    /**
     * 滚动到指定位置
     */
    private void scrollToPosition(Integer position) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) areaCodeRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Offset 0 puts the target row at the top edge of the list instead of only scrolling
            // it into view.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * 启动手机区号选择界面
     *
     * @param isHaveNotPhone 是否有没有手机号的按钮
     */
    public static void launch(Activity activity, boolean isHaveNotPhone) {
        Intent newIntent = new Intent();
        newIntent.setClass(activity, SelectionAreaCodeActivity.class);
        newIntent.putExtra("login_area_code_is_have_not_phone", isHaveNotPhone);
        // The caller receives the result in onActivityResult under StatusCodes.fourthCode and must
        // match that request code.
        activity.startActivityForResult(newIntent, StatusCodes.fourthCode);
    }

    @Override
    public void onAreaCodeSelected(SelectAreaCodeItem data) {
        final Intent newIntent = new Intent();
        // A null selection still finishes with RESULT_OK but with no extra, so the caller must
        // allow the extra to be missing.
        if (data != null) {
            newIntent.putExtra("login_area_code_result", data);
        }
        setResult(RESULT_OK, newIntent);
        finish();
    }

    @Override
    public void showAreaCodes(List<SelectAreaCodeItem> list) {
        this.areaCodeAdapter.setItems(list);
    }

    @Override
    public void showSearchResults(List<SelectAreaCodeItem> list) {
        searchResultAdapter.setItems(list);
    }

    @Override
    public void setSearchContentVisible(boolean visible) {
        // Called by the presenter; INVISIBLE keeps the overlay laid out while hidden.
        searchContentLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible) {
            //显示软键盘
            InputMethodUtils.showKeyboard(searchEditText);
        } else {
            // Emptying the field on close resets the search through the text watcher, so reopening
            // starts with no keyword.
            searchEditText.setText("");
            //隐藏软键盘
            InputMethodUtils.hideKeyboard(this);
        }
    }

    @Override
    public void setPresenter(AreaCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search overlay and only leaves the screen when the overlay is
        // already closed.
        if (presenter.isSearchVisible()) {
            presenter.setSearchVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area_code);
        // initViews must run after this because initHaveNotPhoneFlag dereferences the presenter.
        initPresenter();
        initViews();
        initHaveNotPhoneFlag();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is notified after the base class has torn down.
        presenter.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

}
