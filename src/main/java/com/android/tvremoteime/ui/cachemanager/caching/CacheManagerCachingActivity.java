/*
 * Lists movie caches that are still downloading and hands each user action to a CachePresenter,
 * which updates the screen through the CacheView callbacks in this activity. onCreate builds a
 * MovieCachePresenter with an ApiService on the app config's apiUrl2 before initViews, so the
 * listeners wired there have a presenter to call. Row taps, long presses and info taps go to the
 * presenter by adapter position. The presenter answers with list data, change and removal notices,
 * selection counts and storage stats. onStart and onStop resume and stop the presenter, and back
 * presses reach the presenter before the activity handles them.
 */
package com.android.tvremoteime.ui.cachemanager.caching;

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
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.db.MovieCacheDetail;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.play.detail.movie.MoviePlayDetailActivity;
import com.yiqikan.tv.mobile.R;

import app.adapter.MovieCacheAdapter;
import app.dialog.DebouncedClickListener;
import app.dialog.IosStyleAlertDialog;
import app.util.ByteSizeFormat;

import cache.CachePresenter;
import cache.CacheView;
import cache.MovieCachePresenter;

import ad.playback.LoadingOverlay;

import api.ApiService;
import app.network.ApiClient;

import java.util.List;

public class CacheManagerCachingActivity extends BaseLoginLoadingActivity implements CacheView {
     private RecyclerView recyclerView;
     private MovieCacheAdapter cacheAdapter;
     private TextView notVideoCacheTips,deleteButton,memoryTips,startOrStopText;
     private ImageView dividerLine,startOrStopImage;
     private ConstraintLayout bottomLayout,selectAllLayout,downloadControlLayout,rootLayout;
     private CheckBox selectAllCheckBox;
     private TextView selectAllText;
     private View bottomLine;
     /**
      * Created in onCreate and replaceable through setPresenter; every click handler and lifecycle
      * callback goes through it.
      */
     private CachePresenter presenter;
     /**
      * Overlay over rootLayout; setEmptyState shows its empty state or hides it.
      */
     private LoadingOverlay actionBarHelper;

     private void initViews(){
         showTitleHeader(getString(R.string.cache_item_caching_title));
         setDividerVisible(true);
         rightTextButton.setText(R.string.cancel);
         rightImageButton2.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_search_rigth, getTheme()));
         rightImageButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_multi_select_right, getTheme()));
         // Halves the horizontal padding of both right icons with integer division, so a left
         // padding of 16 becomes 8 and 15 becomes 7; vertical padding is kept.
         rightImageButton.setPadding(rightImageButton.getPaddingLeft()/2,rightImageButton.getPaddingTop(),rightImageButton.getPaddingRight()/2,rightImageButton.getPaddingBottom());
         rightImageButton2.setPadding(rightImageButton2.getPaddingLeft()/2,rightImageButton2.getPaddingTop(),rightImageButton2.getPaddingRight()/2,rightImageButton2.getPaddingBottom());
         rightImageButton.setVisibility(View.VISIBLE);
         recyclerView = findViewById(R.id.recycler_view);
         notVideoCacheTips = findViewById(R.id.not_video_cache_tips);
         bottomLayout = findViewById(R.id.layout_bottom);
         dividerLine = findViewById(R.id.layout_base_divider_line);
         selectAllLayout = findViewById(R.id.bottom_layout_select_all);
         selectAllCheckBox = findViewById(R.id.layout_select_all_checkBox);
         selectAllText = findViewById(R.id.layout_select_all_text);
         bottomLine = findViewById(R.id.bottom_line);
         deleteButton = findViewById(R.id.bottom_delete);
         memoryTips = findViewById(R.id.memory_tips);
         startOrStopText = findViewById(R.id.start_or_stop);
         startOrStopImage = findViewById(R.id.start_or_stop_image);
         downloadControlLayout = findViewById(R.id.layout_download_control);
         rootLayout = findViewById(R.id.layout_root);
         actionBarHelper = new LoadingOverlay(rootLayout, R.id.new_action_bar,R.id.layout_root);
         // Both sizes show "--" until the presenter calls showCacheStats with real byte counts.
         memoryTips.setText(getString(R.string.memory_tips_size, "--", "--"));
         cacheAdapter = new MovieCacheAdapter();
         // Each bottom-bar handler is wrapped in DebouncedClickListener; the delete button calls
         // presenter.exitEditMode.
         deleteButton.setOnClickListener(new DebouncedClickListener(v -> onDeleteClick(v)));
         rightTextButton.setOnClickListener(new DebouncedClickListener(v -> onCancelClick4(v)));
         startOrStopText.setOnClickListener(new DebouncedClickListener(v -> onStartOrStopClick(v)));
         selectAllLayout.setOnClickListener(new DebouncedClickListener(v -> onSelectAllClick(v)));
         cacheAdapter.setOnItemClickListener(new MovieCacheAdapter.OnCacheItemClickListener() {
             @Override
             public void onItemClick(View view,int position) {
                 // isRapidClick drops repeated taps, so a double tap forwards only one position to
                 // the presenter.
                 if (CacheManagerCachingActivity.this.isRapidClick()) {
                     return;
                 }
                 presenter.onItemClick( position);
             }

             @Override
             public void onItemLongClick(View view,int position) {
                 if (CacheManagerCachingActivity.this.isRapidClick()) {
                     return;
                 }
                 presenter.onItemLongClick(position);
             }

             @Override
             public void onInfoClick(View view,int position) {
                 if (CacheManagerCachingActivity.this.isRapidClick()) {
                     return;
                 }
                 // The info area of a row opens the item through onItemOpen rather than
                 // onItemClick.
                 presenter.onItemOpen(position);
             }
         });
         recyclerView.setLayoutManager(new LinearLayoutManager(this));
         recyclerView.setAdapter(cacheAdapter);
         recyclerView.setItemAnimator(null);
         SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
         // The animator is read back and, if present, change animations are turned off.
         if (animator != null) animator.setSupportsChangeAnimations(false);

         // The divider is added only when the drawable resolves; with a null drawable the list has
         // no separators.
         DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
         Drawable drawable = ContextCompat.getDrawable(this, R.drawable.collection_recycler_view_divider);
         if (drawable != null) {
             divider.setDrawable(drawable);
             recyclerView.addItemDecoration(divider);
         }
         rightImageButton2.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
             }
         });
         rightImageButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The multi-select icon asks the presenter to enter edit mode; the presenter then
                 // calls setSelectAllChecked to switch the bars.
                 presenter.enterEditMode();
             }
         });
         rightTextButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                // The cancel text button forwards to presenter.onBackPressed.
                presenter.onBackPressed();
             }
         });

     }

    private void onDeleteClick(View view) {
        presenter.exitEditMode();
    }

    private void onCancelClick4(View view) {
        presenter.deselectAll();
    }

    private void onStartOrStopClick(View view) {
         // The presenter reports the new state back through setSortOrderIcon.
         presenter.toggleSortOrder();
    }

    private void onSelectAllClick(View view) {
         presenter.toggleSelectAll();
    }

    @Override
    public void showMovieDetail(String id) {
        MoviePlayDetailActivity.start(this,id);
    }
    @Override
    public void setSortOrderIcon(boolean isDescend){
        // isDescend true shows the "start" label and icon, false shows the "stop" ones.
        this.startOrStopText.setText(isDescend?R.string.ic_cache_all_start:R.string.ic_cache_all_stop);
        this.startOrStopImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), isDescend?R.drawable.ic_cache_all_start:R.drawable.ic_cache_all_stop, getTheme()));
    }

    @Override
    public void notifyItemChanged(int position, Bundle payloadBundle) {
         // payloadBundle is not passed on, so the adapter rebinds the whole row at that position.
         cacheAdapter.notifyItemChanged(position);
    }

    @Override
    public void showCacheList(List<MovieCacheDetail> data) {
         cacheAdapter.setItems(data);
    }
    @Override
    public void setPresenter(CachePresenter p) {
        this.presenter = p;
    }
    @Override
    public void setBottomBarVisible(boolean showTabBar){
        // showTabBar true picks the multi-item message, false the single-item one; only the
        // positive button leads to presenter.startDownload here.
        showConfirmDialog(getString(showTabBar?R.string.delete_multi_cache_dialog_message:R.string.delete_cache_dialog_message), new IosStyleAlertDialog.PositiveListener() {
            @Override
            public void onPositiveClick( DialogFragment dialog) {
                presenter.startDownload();
            }
        });
    }
    @Override
    public void setSelectAllChecked(boolean selectAll){
        // true shows the bottom bar and cancel text, hides the multi-select icon and disables the
        // start/stop text; false does the reverse.
        this.bottomLayout.setVisibility(selectAll?View.VISIBLE:View.GONE);
        this.rightTextButton.setVisibility(selectAll?View.VISIBLE:View.GONE);
        this.rightImageButton.setVisibility(selectAll?View.GONE:View.VISIBLE);
        this.startOrStopText.setEnabled(!selectAll);
    }

    @Override
    public void showCacheStats(long usedBytes, long availableBytes) {
        // Both byte counts pass through ByteSizeFormat.formatSize, used bytes first and available
        // bytes second in the tip string.
        memoryTips.setText(getString(R.string.memory_tips_size, ByteSizeFormat.formatSize(usedBytes), ByteSizeFormat.formatSize(availableBytes)));
    }

    @Override
    public void notifyItemRemoved(int position) {
         cacheAdapter.notifyItemRemoved(position);
    }

    @Override
    public void setDeleteEnabled(boolean enabled) {
        // The flag is used as the checked state of the select-all box.
        selectAllCheckBox.setChecked(enabled);
    }

    @Override
    public void setSelectedCount(int selectCount) {
        // A count of 3 gives the counted delete label, warning colour and an enabled button; 0 or
        // less gives the plain label, grey text and a disabled button.
        if(selectCount > 0){
            deleteButton.setText(getString(R.string.delete_with_count,selectCount));
            deleteButton.setTextColor(getResources().getColor(R.color.button_warning_enable));
            deleteButton.setEnabled(true);
        }else {
            deleteButton.setText(getString(R.string.delete));
            deleteButton.setTextColor(getResources().getColor(R.color.gary_50));
            deleteButton.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // When the presenter returns true the press counts as handled and the activity stays open.
        if (presenter.dismissEditMode()) {
            return;
        }

        // 默认返回
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_manager_caching);
        // The presenter must exist before initViews, because the views' handlers call it.
        this.presenter = new MovieCachePresenter(this,new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)));
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's onStop also runs at destroy, after it already ran in onStop.
        this.presenter.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the activity becomes visible, the presenter's onResume runs. onStop below
        // calls the presenter's onStop.
        this.presenter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.presenter.onStop();
    }

    @Override
    public void setEmptyState(boolean isEmpty) {

        if(isEmpty){
            // Empty shows the overlay's empty state and the no-cache tip and hides the
            // multi-select icon and download controls; non-empty reverses all four.
            actionBarHelper.showEmpty();
        }else {
            actionBarHelper.hide();
        }
        notVideoCacheTips.setVisibility(isEmpty?View.VISIBLE:View.GONE);
        rightImageButton.setVisibility(isEmpty?View.GONE:View.VISIBLE);
        downloadControlLayout.setVisibility(isEmpty?View.GONE:View.VISIBLE);
    }
}
