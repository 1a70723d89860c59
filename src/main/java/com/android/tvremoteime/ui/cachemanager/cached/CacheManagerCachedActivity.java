/*
 * Shows the cached episodes of one movie, whose id arrives in the movieId extra, and lets the user
 * play them from cache, open the movie's detail page or delete them in a multi-select mode. The
 * activity is a passive view for CachePresenterImpl. onCreate builds the presenter, passes it the
 * movie id through loadMovie, then wires the widgets so that clicks and adapter callbacks go to
 * the presenter. The presenter answers through the CacheView methods: title, list, row refresh,
 * selection count, multi-select bars, storage usage, empty state and player launch. It follows
 * onStart, onStop and onDestroy.
 */
package com.android.tvremoteime.ui.cachemanager.cached;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CachedMovieAdapter;
import app.network.ApiClient;
import api.ApiService;
import app.cache.ui.CachePresenter;
import app.cache.ui.CachePresenterImpl;
import app.cache.ui.CacheView;
import app.dialog.DebouncedClickListener;
import app.dialog.IosStyleAlertDialog;
import app.util.ByteSizeFormat;
import app.util.StringUtils;

import ad.playback.LoadingOverlay;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.db.MovieCacheDetail;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.yiqikan.tv.mobile.R;

import java.util.List;

public class CacheManagerCachedActivity extends BaseLoginLoadingActivity implements CacheView {

    private ConstraintLayout rootLayout;
    /**
     * Overlay over the root layout; showEmptyState uses it to show or hide the empty display.
     */
    private LoadingOverlay actionBarHelper;
    private TextView deleteButton;
    /**
     * Extra tip text shown together with the overlay's empty display when there are no cached
     * videos.
     */
    private TextView notVideoCacheTips;
    private ConstraintLayout bottomLayout;
    private View bottomLine;
    private ConstraintLayout selectAllLayout;
    private CheckBox selectAllCheckBox;
    private TextView selectAllText;


    private TextView memoryTipsText;

    private ImageView dividerLine;


    private RecyclerView recyclerView;
    /**
     * Holds the list from showCacheList; row positions are forwarded unchanged to the presenter.
     */
    private CachedMovieAdapter cachedAdapter;

    private CachePresenter presenter;



    /**
     * 最初的加载电影
     */
    private void loadMovie() {
        // Must run after the presenter exists. When StringUtils.isEmptyText rejects the extra, the
        // screen is closed, but finish only schedules closing, so onCreate still goes on into
        // initViews.
        Intent ii=getIntent();
        String mik=ii.getStringExtra("movieId");
        if(StringUtils.isEmptyText(mik)){
            finish();
            return;
        }
        presenter.setMovieId(mik);
    }
    private void initViews(){

        // The title starts empty and is filled in later by showTitle with the movie name.
        showTitleHeader("");
        setDividerVisible(true);
        rightTextButton.setText(R.string.cancel);
        rightImageButton2.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_search_rigth,getTheme()));
        rightImageButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_multi_select_right,getTheme()));
        // Horizontal padding is halved by integer division, e.g. 15 px becomes 7; vertical padding
        // is kept.
        rightImageButton.setPadding(rightImageButton.getPaddingLeft() / 2,rightImageButton.getPaddingTop(),rightImageButton.getPaddingRight() / 2,rightImageButton.getPaddingBottom());
        rightImageButton2.setPadding(rightImageButton2.getPaddingLeft() / 2,rightImageButton2.getPaddingTop(),rightImageButton2.getPaddingRight() / 2,rightImageButton2.getPaddingBottom());
        rightImageButton.setVisibility(View.VISIBLE);



        // 初始化视图
        recyclerView = findViewById(R.id.recycler_view);
        notVideoCacheTips = findViewById(R.id.not_video_cache_tips);


        bottomLayout = findViewById(R.id.layout_bottom);
        dividerLine=findViewById(R.id.layout_base_divider_line);


        selectAllLayout = findViewById(R.id.bottom_layout_select_all);
        selectAllCheckBox = findViewById(R.id.layout_select_all_checkBox);
        selectAllText = findViewById(R.id.layout_select_all_text);




        bottomLine = findViewById(R.id.bottom_line);
        deleteButton = findViewById(R.id.bottom_delete);

        memoryTipsText = findViewById(R.id.memory_tips);

        rootLayout = findViewById(R.id.layout_root);
        // Built from the root layout with the action-bar and root ids; the "--" placeholders set
        // below remain until showSpaceUsage runs.
        actionBarHelper = new LoadingOverlay(rootLayout,R.id.new_action_bar,R.id.layout_root);

        //设置默认的值
        memoryTipsText.setText(getString(R.string.memory_tips_size,"--","--"));

        // 初始化适配器
        cachedAdapter = new CachedMovieAdapter();
        // Delete, cancel and select-all clicks are wrapped in DebouncedClickListener; the cancel
        // wrapper is replaced further down.
        deleteButton.setOnClickListener(new DebouncedClickListener(this::onDeleteClick));
        rightTextButton.setOnClickListener(new DebouncedClickListener(this::onCancelClick3));
        selectAllLayout.setOnClickListener(new DebouncedClickListener(this::onSelectAllClick));
        // 设置列表项监听
        cachedAdapter.setListener(new CachedMovieAdapter.CachedItemListener(){

            @Override
            public void onItemClick(View view, int position) {
                presenter.onItemClick(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                presenter.onItemLongClick(position);
            }

            @Override
            public void onIntentInfoClick(View view, int position) {
                presenter.onItemOpen(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(cachedAdapter);

        // 禁用动画
        recyclerView.setItemAnimator(null);

        // 添加 Divider
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(this,
                R.drawable.collection_recycler_view_divider);
        // Separators are added only if the drawable resolves.
        if (dividerDrawable != null) {
            divider.setDrawable(dividerDrawable);
            recyclerView.addItemDecoration(divider);
        }


        //set onclick
        rightImageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Shown only outside multi-select mode; setAllSelected and showEmptyState also set its
        // visibility, and the latest call wins.
        rightImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入多选模式
                presenter.enterMultiSelect();
            }
        });

        // Replaces the debounced onCancelClick3 listener set earlier, because a view keeps a
        // single click listener; the cancel text therefore calls presenter.onBackKey without the
        // debounce wrapper.
        rightTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBackKey();
            }
        });



    }
    /**
     * Deletes nothing itself; the only deletion path here is the positive button of the dialog
     * shown by setControlsVisible.
     */
    private void onDeleteClick(View view) {
        presenter.hideControls();
    }
    /**
     * 取消按钮 点击
     */
    private void onCancelClick3(View view) {
        presenter.exitMultiSelect();

    }

    /**
     * 全选切换
     */

    private void onSelectAllClick(View view){
        presenter.toggleSelectAll();
    }
    /**
     * The extra key must match the one loadMovie reads, or the new screen closes at once.
     */
    public static void launch(Context context,String movieId){
        Intent i=new Intent(context,CacheManagerCachedActivity.class);
        i.putExtra("movieId",movieId);
        context.startActivity(i);
    }

    @Override
    public void openMovieDetail(String movieId) {

        MoviePlayDetailActivity.start(this, movieId);

    }

    @Override
    public void showCacheList(List<MovieCacheDetail> details) {
        cachedAdapter.setDetails(details);
    }

    @Override
    public void notifyItemChanged(int position) {
        cachedAdapter.notifyItemChanged(position);
    }

    @Override
    public void showTitle(String movieName) {
        // A null movie name becomes an empty centered title through StringUtils.emptyIfNull.
        showCenterTitle(StringUtils.emptyIfNull(movieName));
    }

    @Override
    public void setPresenter(CachePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setControlsVisible(boolean inMultiSelect) {

        // The flag picks only the dialog wording, for several items or one; confirming calls
        // deleteSelected and cancelling does nothing here.
        showConfirmDialog(
                getString(inMultiSelect ? R.string.delete_multi_cache_dialog_message : R.string.delete_cache_dialog_message),
                new IosStyleAlertDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick(DialogFragment dialog) {
                        // 用户点击确认后执行删除
                        presenter.deleteSelected();
                    }
                });

    }

    @Override
    public void setAllSelected(boolean inMultiSelect) {
        // Toggles the multi-select controls: the bottom bar and cancel text appear together, and
        // the multi-select icon takes their place when the flag is false.
        bottomLayout.setVisibility(inMultiSelect ? View.VISIBLE : View.GONE);
        rightTextButton.setVisibility(inMultiSelect ?  View.VISIBLE : View.GONE);
        rightImageButton.setVisibility(inMultiSelect ?  View.GONE : View.VISIBLE);

    }

    @Override
    public void showSpaceUsage(long usedBytes, long availableBytes) {
        // Formats the used and available byte counts into the memory tips string, replacing the
        // placeholders.
        memoryTipsText.setText(getString(R.string.memory_tips_size,ByteSizeFormat.formatSize(usedBytes), ByteSizeFormat.formatSize(availableBytes)));
    }

    @Override
    public void setAllSelectedState(boolean allSelected) {
        selectAllCheckBox.setChecked(allSelected);
    }

    @Override
    public void showSelectedCount(int count) {
        // For example, a count of 2 shows delete_with_count with 2 in the warning colour and
        // enables the button; zero or less restores the plain, grey, disabled label.
        if (count > 0) {
            // 根据选择数量修改按钮状态
            deleteButton.setText(getString(R.string.delete_with_count, count));
            deleteButton.setTextColor(getResources().getColor(R.color.button_warning_enable));
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setText(getString(R.string.delete));
            deleteButton.setTextColor(getResources().getColor(R.color.gary_50));
            deleteButton.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // 如果是多选模式 优先退出多选
        if (presenter.onBackPressed()) {
            return;
        }

        super.onBackPressed();


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The presenter is built before loadMovie, which gives it the id, and before initViews
        // wires the listeners that call it.
        setContentView(R.layout.activity_cache_manager_cached);
        // 创建 Presenter
        presenter = new CachePresenterImpl(
                this,
                new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2))
        );
        loadMovie();
        initViews();

    }


    @Override
    protected void onDestroy() {
        // presenter.onDestroy runs after the base teardown and is its last call from this
        // activity.
        super.onDestroy();

        // 通知 Presenter 清理资源
        presenter.onDestroy();

    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }
    @Override
    public void showEmptyState(boolean visible) {

        // When empty, the overlay shows its empty display, the no-cache tip appears and the
        // multi-select icon is hidden; otherwise the overlay is hidden and the icon returns.
        if(visible){
            actionBarHelper.showEmpty();
        }else{
            actionBarHelper.hide();
        }

        notVideoCacheTips.setVisibility(visible ? View.VISIBLE : View.GONE);
        rightImageButton.setVisibility(visible ? View.GONE : View.VISIBLE);

    }

    @Override
    public void openPlayer(MovieCacheDetail detail){

        // Opens the detail screen through startWithCache with both the movie id and the cached
        // entry, unlike openMovieDetail, which passes only the id.
        MoviePlayDetailActivity.startWithCache(this,detail.getMovieId(),detail);
    }


}
