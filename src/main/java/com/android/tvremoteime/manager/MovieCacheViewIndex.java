/*
 * Shows sticker groups in a bottom sheet, one ViewPager2 page per group with a tab strip above,
 * plus a cache-all button, a cache-detail entry with a count badge, and a storage line. onCreate
 * runs initDownloader, which prepares the StickerManager, then binds the views, builds the pager
 * adapter around that manager and hides the pager and tabs. beforeShow calls refreshList, which
 * takes groups from the StickerProvider, rebuilds the tabs and hands the groups to the adapter,
 * showing the first page half a second later. onChildDownloaded and onStickerUpdates redraw single
 * items through the manager and recount the badge. onDestroy disposes the storage query and
 * releases the manager.
 */
package com.android.tvremoteime.manager;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.StickerCustomAdapter;
import app.listener.StickerListener;
import app.listener.StickerProvider;
import app.util.ByteSizeFormat;
import app.util.Logger;
import app.util.PopupSizeUtils;
import app.util.StringUtils;
import app.util.StorageUtils;

import com.android.tvremoteime.mode.StickerCustom;
import com.android.tvremoteime.mode.StickerCustomChild;
import com.android.tvremoteime.mode.StickerCustomUpdateItem;
import com.android.tvremoteime.ui.view.ColorFlipPagerTitleView;
import com.lxj.xpopup.core.BottomPopupView;
import com.yiqikan.tv.mobile.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MovieCacheViewIndex extends BottomPopupView {

    private ConstraintLayout layoutActionBar;
    private TextView title;
    private ImageView closeImage;
    private MagicIndicator magicIndicator;
    private ViewPager2 viewPager;
    private ConstraintLayout layoutBottomAll;
    private TextView cacheAllView;
    private ConstraintLayout layoutCacheDetail;
    private TextView cacheDetailView;
    private TextView redPointView;
    private TextView memoryTips;


    /**
     * Built once in findViews around downloadManager and nulled in onDestroy, after which
     * showStickers returns early.
     */
    private StickerCustomAdapter pagerAdapter;
    /**
     * Supplies the groups and receives selections and button taps; every call on it in this class
     * is guarded for null.
     */
    private StickerProvider listener;

    private CompositeDisposable dataTasks = new CompositeDisposable();
    private CompositeDisposable viewTasks = new CompositeDisposable();

    private Context context;
    private View rootView;
    /**
     * Created lazily in initDownloader, so an existing manager is reused. The pager adapter is
     * built around it, and the per-item refresh calls go to it.
     */
    private StickerManager downloadManager;
    /**
     * Starts empty, so the tab count is 0 until refreshList or setAllStickerList puts groups here.
     */
    private List<StickerCustom> stickers = new ArrayList<>();
    //popupView maxHeight
    private int maxHeight = -1;

    private CommonNavigatorAdapter navigatorAdapter;
    /**
     * refreshRedPoint counts cached items for this id, so setMovieId should come before the badge
     * is refreshed.
     */
    private String movieId;

    /**
     * Passes a selection from the pager adapter on to the provider with all four arguments
     * unchanged. The provider is looked up at tap time, so setListener can be called after
     * onCreate.
     */
    private StickerListener selectionListener = new StickerListener() {
        @Override
        public void onStickerSelected(int parentPosition, StickerCustom parent, int position, StickerCustomChild item) {
            if (MovieCacheViewIndex.this.listener != null) {
                MovieCacheViewIndex.this.listener.onStickerSelected(parentPosition, parent, position, item);
            }
        }
    };

    /**
     * Given to the StickerManager as a listener that ignores selections; selections from the pages
     * reach the provider through selectionListener.
     */
    private StickerListener emptyListener = new StickerListener() {
        @Override
        public void onStickerSelected(int parentPosition, StickerCustom parent, int position, StickerCustomChild item) {

        }
    };

    public MovieCacheViewIndex(Context context) {
        super(context);
        setContext(context);
    }

    /**
     * -----------------------------------------Model-----------------------------------------------
     */

    private void addDisposable(Disposable disposable) {
        // Every subscription goes into dataTasks, which onDestroy clears, so a storage query still
        // running when the popup closes is disposed.
        dataTasks.add(disposable);
    }

    private void loadMemorySize() {
        // The cache size starts as "--" while free space is filled in at once; the real size
        // replaces the placeholder when the background query returns.
        memoryTips.setText(context.getString(R.string.memory_tips_size, "--", ByteSizeFormat.formatSize(StorageUtils.getAvailableStorage())));
        // just("") only starts the chain. computeCacheSize ignores its argument and runs on the io
        // scheduler, and the text is set back on the main thread.
        Observable
                .just("")
                .subscribeOn(Schedulers.io())
                .map(MovieCacheViewIndex::computeCacheSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String size) {
                        // Free storage is read again here, so both numbers on the line are taken
                        // at the same moment.
                        memoryTips.setText(context.getString(R.string.memory_tips_size, size, ByteSizeFormat.formatSize(StorageUtils.getAvailableStorage())));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the stack trace is printed and the line keeps the "--"
                        // placeholder.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void showStickers(List<StickerCustom> items) {
        if (pagerAdapter == null) {
            return;
        }

        // The pager and tabs stay invisible until showPager runs 500 ms later.
        pagerAdapter.setStickers(items);
        viewPager.postDelayed(() -> {
            showPager();
        }, 500);

    }

    private void setupIndicator(List<StickerCustom> stickers) {
        // A new CommonNavigator is built on each call, so every refreshList replaces the whole tab
        // strip.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the parameter, while getTitleView reads the field.
                // refreshList passes the field itself, so both refer to the same list.
                return stickers == null ? 0 : stickers.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed width set below: 16 dp wide, 3 dp tall,
                // with 1.5 dp corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 16.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.ornament_color));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView title = new ColorFlipPagerTitleView(context);
                title.setText(MovieCacheViewIndex.this.stickers.get(index).getName());
                title.setTextSize(15);
                title.setNormalColor(getResources().getColor(R.color.movie_introduction_text_color));
                title.setSelectedColor(getResources().getColor(R.color.ornament_color));
                // Each tab's index equals its page position, so a tap moves the pager straight to
                // that group.
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return title;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Links the tab strip to the pager's scrolling and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initDownloader() {
        if(downloadManager == null){
            downloadManager = new StickerManager();
        }
        // init and the listener are applied on every call, even when the manager already existed.
        // findViews comes last, so the pager adapter is created around a ready manager.
        downloadManager.init(context);
        downloadManager.setListener(emptyListener);
        findViews();
    }

    /**
     * -----------------------------------------View------------------------------------------------
     */
    private void findViews() {
        // Runs from initDownloader during onCreate, when the layout from getImplLayoutId is in
        // place for these lookups.
        layoutActionBar = findViewById(R.id.layout_action_bar);
        title = findViewById(com.youth.banner.R.id.title);
        closeImage = findViewById(R.id.close);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewPager2);
        layoutBottomAll = findViewById(R.id.layout_bottom_all);
        cacheAllView = findViewById(R.id.cache_all);
        layoutCacheDetail = findViewById(R.id.layout_cache_detail);
        cacheDetailView = findViewById(R.id.cache_detail);
        redPointView = findViewById(R.id.cache_detail_red_point);
        memoryTips = findViewById(R.id.memory_tips);
        // The adapter is created only once; a second run keeps the existing one.
        if (pagerAdapter == null) {
            createAdapter();
        }
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(pagerAdapter);

        // Each callback only forwards to the base class.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        closeImage.setOnClickListener(this::onCloseClick);
        cacheAllView.setOnClickListener(this::onCacheAllClick);
        layoutCacheDetail.setOnClickListener(this::onCacheDetailClick);

        // The storage query starts as soon as the views are bound, before the groups are loaded.
        loadMemorySize();

        // Both views stay hidden until showPager reveals them after the groups are set.
        viewPager.setVisibility(View.INVISIBLE);
        magicIndicator.setVisibility(View.INVISIBLE);
    }

    private void createAdapter() {
        pagerAdapter = new StickerCustomAdapter(downloadManager);
        pagerAdapter.setCallback(selectionListener);

    }

    private static String computeCacheSize(String string) {
        // Formats the video cache size from StorageSizeManager; the string argument exists only to
        // fit map.
        return ByteSizeFormat.formatSize(StorageSizeManager.getInstance().getVideoCacheSize());
    }

    private void showPager() {
        // false skips the scroll animation when jumping to the first group.
        viewPager.setCurrentItem(0,false);
        viewPager.setVisibility(View.VISIBLE);
        magicIndicator.setVisibility(View.VISIBLE);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onCacheAllClick(View v) {
        if (listener != null) {
            // The current page index tells the provider which group to cache; pages follow the
            // order of the list given to the adapter.
            int position = viewPager.getCurrentItem();
            listener.onCacheAllClick(position);
        }
    }

    private void onCacheDetailClick(View v) {
        if (listener != null) {
            listener.onCacheDetailClick();
        }
    }

    private void clearViewTasks() {
        viewTasks.clear();
    }

    private void clearDataTasks() {
        dataTasks.clear();
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        log("onCreate");
        initDownloader();
    }

    public void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void refreshList() {
        if (listener == null) {
            return;
        }
        // A null result keeps the previous groups instead of clearing the sheet.
        if(listener.getStickers() != null){
            stickers = listener.getStickers();
        }
        setupIndicator(stickers);

        showStickers(stickers);
    }

    @Override
    protected int getMaxHeight() {
        // Zero or below, including the -1 default, falls back to the PopupSizeUtils height.
        return maxHeight <= 0 ? PopupSizeUtils.getPopupHeight(getContext()) : maxHeight;
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        refreshList();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.movie_detail_download_bottom_sheet;
    }

    /**
     * @param stickerPosition  所在数组中的位置
     * @param childPosition    数组中的位置
     */
    public void onChildDownloaded(int stickerPosition, int childPosition) {
        if (downloadManager == null) {
            return;
        }
        // Redraws the one item through the manager, then recounts the badge for the whole movie.
        downloadManager.refreshItem(stickerPosition,childPosition);
        refreshRedPoint();
    }


    public void onStickerUpdates(List<StickerCustomUpdateItem> items) {
        // An empty list, as judged by StringUtils.isListEmpty, returns before the badge is
        // touched.
        if (StringUtils.isListEmpty(items)) {
            return;
        }
        if (downloadManager == null) {
            return;
        }
        // Each update redraws its own item, and the badge is recounted once after the loop rather
        // than per item.
        for (StickerCustomUpdateItem item : items) {
            downloadManager.refreshItem(item.getParentPosition(), item.getChildPosition());
        }
        refreshRedPoint();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearViewTasks();
        clearDataTasks();
        if (downloadManager != null) {
            // The manager is released only if it was created; the context, root view and adapter
            // are nulled afterwards.
            downloadManager.release();
        }
        this.context = null;
        this.rootView = null;
        this.pagerAdapter = null;
    }

    public void refreshRedPoint() {
        // A count of 3 shows the badge with "3". A count of 0 sets it to GONE, although its text
        // is still set to "0".
        int size = MovieCacheManager.getInstance().countItemsForMovie(movieId);
        redPointView.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        redPointView.setText(String.valueOf(size));
    }

    /**
     * Replaces the list that refreshList keeps when the provider returns null; it does not redraw
     * anything by itself.
     */
    public void setAllStickerList(List<StickerCustom> stickers) {
        this.stickers = stickers;
    }

    public void setListener(StickerProvider listener) {
        this.listener = listener;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }
}
