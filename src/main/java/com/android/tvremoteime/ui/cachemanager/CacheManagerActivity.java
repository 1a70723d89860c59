/*
 * Shows the list of cached movies and lets the user open, inspect or delete them in a multi-select
 * mode. The activity acts only as the passive view for a CacheManagePresenter. onCreate builds
 * that presenter with an ApiService on the configured apiUrl2, then wires the widgets so that each
 * click and adapter callback is forwarded to the presenter. The presenter drives the screen back
 * through the CacheView methods: list, row refresh, selection count, multi-select bars, storage
 * size and empty state. The presenter is started and stopped with onStart and onStop and destroyed
 * in onDestroy.
 */
package com.android.tvremoteime.ui.cachemanager;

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

import app.adapter.MovieCacheManagerAdapter;
import app.network.ApiClient;
import api.ApiService;
import app.cache.manage.CacheManagePresenter;
import app.cache.manage.CachePresenter;
import app.cache.manage.CacheView;
import app.dialog.DebouncedClickListener;
import app.dialog.IosStyleAlertDialog;
import app.util.ByteSizeFormat;

import ad.playback.LoadingOverlay;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.db.Movie;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.cachemanager.cached.CacheManagerCachedActivity;
import com.android.tvremoteime.ui.cachemanager.caching.CacheManagerCachingActivity;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.yiqikan.tv.mobile.R;

import java.util.List;

public class CacheManagerActivity extends BaseLoginLoadingActivity implements CacheView {
    private ConstraintLayout rootLayout;
    /**
     * Overlay built over the root layout and the action bar id; here it is used only to toggle the
     * empty-state display in setEmptyViewVisible.
     */
    private LoadingOverlay actionBarHelper;

    // 删除按钮
    private TextView deleteButton;
    // ========== 多选底部操作栏 ==========
    private ConstraintLayout bottomLayout;// 底部栏（包含全选 + 删除）
    private View bottomLine;    // 分割线
    private ConstraintLayout selectAllLayout; // 全选按钮容器
    private CheckBox selectAllCheckBox;       // 全选复选框
    private TextView selectAllText;           // 全选文字
    // Divider
    private ImageView dividerLine;
    // ========== 提示文本 ==========
    private TextView memoryTipsText;

    private RecyclerView recyclerView;

    /**
     * Holds the list passed in by showMovieList; its row positions are forwarded unchanged to the
     * presenter.
     */
    private MovieCacheManagerAdapter cacheAdapter;


    /**
     * Created in onCreate before initViews, since listeners and lifecycle callbacks use it without
     * a null check; setPresenter can replace it later.
     */
    private CachePresenter presenter;

    // ===================== 初始化 =====================
    private void initViews() {
        showTitleHeader(getString(R.string.cache_manager_title));
        setDividerVisible(true);
        rightTextButton.setText(R.string.cancel);
        rightImageButton2.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_search_rigth,getTheme()));
        rightImageButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_multi_select_right,getTheme()));
        // Halves only the horizontal padding of each icon by integer division, e.g. a left padding
        // of 15 px becomes 7; top and bottom padding stay as they were.
        rightImageButton.setPadding(rightImageButton.getPaddingLeft() / 2,rightImageButton.getPaddingTop(),rightImageButton.getPaddingRight() / 2,rightImageButton.getPaddingBottom());
        rightImageButton2.setPadding(rightImageButton2.getPaddingLeft() / 2,rightImageButton2.getPaddingTop(),rightImageButton2.getPaddingRight() / 2,rightImageButton2.getPaddingBottom());
        rightImageButton.setVisibility(View.VISIBLE);

        // 初始化视图
        recyclerView = findViewById(R.id.recycler_view);
        bottomLayout = findViewById(R.id.layout_bottom);
        dividerLine=findViewById(R.id.layout_base_divider_line);

        selectAllLayout = findViewById(R.id.bottom_layout_select_all);
        selectAllCheckBox = findViewById(R.id.layout_select_all_checkBox);
        selectAllText = findViewById(R.id.layout_select_all_text);

        bottomLine = findViewById(R.id.bottom_line);

        deleteButton = findViewById(R.id.bottom_delete);


        memoryTipsText = findViewById(R.id.memory_tips);
        rootLayout=findViewById(R.id.layout_root);
        // Takes the root layout plus the action-bar and root ids; the "--" size placeholders set
        // below stay on screen until showCacheSize is called.
        actionBarHelper = new LoadingOverlay(rootLayout,R.id.new_action_bar,R.id.layout_root);

        //设置默认的值
        memoryTipsText.setText(getString(R.string.memory_tips_size,"--","--"));

        cacheAdapter = new MovieCacheManagerAdapter();
        deleteButton.setOnClickListener(this::onDeleteClick);
        rightTextButton.setOnClickListener(this::onCancelClick2);
        selectAllLayout.setOnClickListener(new DebouncedClickListener(this::onSelectAllClick));
        // Each callback passes only the adapter position: tap, long press and the info control map
        // to onItemClick, onItemLongPress and onItemDetail.
        cacheAdapter.setListener(new MovieCacheManagerAdapter.CacheItemListener(){

            @Override
            public void onItemClick(View view, int position) {
                presenter.onItemClick(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                presenter.onItemLongPress(position);
            }

            @Override
            public void onIntentInfoClick(View view, int position) {
                presenter.onItemDetail(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(cacheAdapter);
        // With no item animator, notifyItemChanged rebinds a row in place instead of cross-fading
        // it, so selection toggles redraw immediately.
        recyclerView.setItemAnimator(null);
        // 添加 Divider
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(this,
                R.drawable.collection_recycler_view_divider);
        // The divider decoration is added only when the drawable resolves; otherwise rows are
        // drawn with no separator.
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


        // Shown only outside multi-select mode; setMultiSelectMode and setCacheTitleVisible both
        // set its visibility, and the latest call wins.
        rightImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入多选模式
                presenter.enterMultiSelect();
            }
        });

        // Replaces the onCancelClick2 listener set earlier on the same button, because a view
        // keeps a single click listener; the cancel text therefore ends up calling
        // presenter.onBack.
        rightTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBack();
            }
        });
    }
    /**
     * Deletes nothing itself; in this class deletion happens only in the positive button of the
     * dialog built by setDeleteEnabled.
     */
    private void onDeleteClick(View view) {
        presenter.updateDeleteButton();
    }
    /**
     * 取消按钮 点击
     */
    private void onCancelClick2(View view) {
        presenter.exitMultiSelect();

    }

    /**
     * 全选切换
     */

    private void onSelectAllClick(View view){
        presenter.toggleSelectAll();
    }


    public static void launch(Context context) {
        context.startActivity(new Intent(context, CacheManagerActivity.class));
    }


    @Override
    public void goToMovieDetail(String movieId) {

        MoviePlayDetailActivity.start(this, movieId);

    }

    /**
     * Opens the per-movie cached-episode screen keyed by the movie id; that screen finishes itself
     * if the id is empty.
     */
    @Override
    public void openCachedMovie(Movie movie) {
        CacheManagerCachedActivity.launch(this, movie.getMovieId());

    }

    @Override
    public void showMovieList(List<Movie> movies) {
        cacheAdapter.setMovies(movies);
    }

    @Override
    public void notifyItemChanged(int position) {
        cacheAdapter.notifyItemChanged(position);
    }

    /**
     * Opens the in-progress caching screen as its own activity rather than showing text on this
     * one.
     */
    @Override
    public void showCachingTip() {
        startActivity(new Intent(this, CacheManagerCachingActivity.class));
    }

    @Override
    public void setPresenter(CachePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The flag selects only the dialog message, multi-item or single-item wording; in both cases
     * confirming calls deleteSelected and cancelling does nothing here.
     */
    @Override
    public void setDeleteEnabled(boolean enable) {


        showConfirmDialog(
                getString(enable ? R.string.delete_multi_cache_dialog_message : R.string.delete_cache_dialog_message),
                new IosStyleAlertDialog.PositiveListener() {
                    @Override
                    public void onPositiveClick(DialogFragment dialog) {
                        // 用户点击确认后执行删除
                        presenter.deleteSelected();
                    }
                });
    }

    /**
     * The bottom select-all and delete bar and the cancel text are shown together, and the
     * multi-select icon takes their place when the mode ends.
     */
    @Override
    public void setMultiSelectMode(boolean isMultiSelectMode) {
        bottomLayout.setVisibility(isMultiSelectMode ? View.VISIBLE : View.GONE);
        rightTextButton.setVisibility(isMultiSelectMode ?  View.VISIBLE : View.GONE);
        rightImageButton.setVisibility(isMultiSelectMode ?  View.GONE : View.VISIBLE);

    }

    @Override
    public void showCacheSize(long usedBytes, long totalBytes) {

        // Both byte counts are formatted by ByteSizeFormat into the memory tips string, replacing
        // the "--" placeholders.
        memoryTipsText.setText(getString(R.string.memory_tips_size, ByteSizeFormat.formatSize(usedBytes), ByteSizeFormat.formatSize(totalBytes)));

    }

    @Override
    public void setAllSelected(boolean selected) {

        selectAllCheckBox.setChecked(selected);
    }

    @Override
    public void setSelectedCount(int count) {

        // For example, a count of 3 formats delete_with_count with 3 and enables the button in the
        // warning colour; zero or a negative count restores the plain label in grey and disables
        // it, so no delete can start with nothing selected.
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
        if (presenter.exitMultiSelectIfNeeded()) {
            return;
        }

        super.onBackPressed();


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The presenter is built after the layout is set but before initViews installs the
        // listeners that call it.
        setContentView(R.layout.activity_cache_manager);
        // 创建 Presenter
        presenter = new CacheManagePresenter(
                this,
                new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2))
        );

        initViews();
    }


    @Override
    protected void onDestroy() {
        // Runs after the base teardown; presenter.destroy is the last call the presenter receives
        // from this activity.
        super.onDestroy();
        // 通知 Presenter 清理资源
        presenter.destroy();
    }

    /**
     * start and stop are paired with the visible lifecycle. They may run several times
     * per instance.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }
    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }
    @Override
    public void setEmptyViewVisible(boolean visible) {
        actionBarHelper.setEmptyVisible(visible);
        // Hides the list when empty and, through setCacheTitleVisible, also hides the multi-select
        // icon.
        recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);

        setCacheTitleVisible(!visible);
    }

    @Override
    public void setCacheTitleVisible(boolean visible) {
        // Only toggles the multi-select icon; the title text is left untouched.
        rightImageButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
