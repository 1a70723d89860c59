/*
 * Runs a tabbed collection screen whose tabs are supplied by a presenter. onCreate builds a
 * CollectionPagePresenter, wires the title-bar buttons and the ViewPager2, then asks for the tabs.
 * The presenter answers through setFragments, which fills the pager and then builds the tab strip
 * from the presenter's tab list. The presenter then drives edit mode through onFragmentShown,
 * onFragmentHidden, onEditModeChanged and onBottomBarVisibleChanged. Those calls switch
 * PlayHistoryFragment pages in and out of edit mode and swap which title-bar buttons are shown.
 * Back presses reach the presenter before the activity closes.
 */
package com.android.tvremoteime.ui.colloction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.FragmentTabAdapter;
import api.ApiService;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.dialog.DebouncedClickListener;

import collection.ui.CollectionPagePresenter;
import collection.ui.CollectionPresenter;
import collection.ui.CollectionView;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.collectionsearch.all.MyCollectionSearchAllActivity;
import com.android.tvremoteime.ui.view.ColorFlipPagerTitleView;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import playhistory.PlayHistoryFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MyCollectionActivity extends BaseLoginLoadingActivity implements CollectionView, PlayHistoryFragment.Callback {

    private FrameLayout layoutMagicIndicator;
    private MagicIndicator magicIndicator;
    private TextView magicIndicatorCover;

    private ViewPager2 viewPager;
    private FragmentTabAdapter pagerAdapter;
    /**
     * Built in createPresenter and replaceable through setPresenter. It must be non-null before
     * any click listener, page callback or navigator adapter method runs, because each one
     * dereferences it.
     */
    private CollectionPresenter presenter;

    /**
     * Must run before initViews and loadCollections, since both register or call code that reads
     * presenter.
     */
    private void createPresenter() {
        presenter = new CollectionPagePresenter(
                this,
                new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)),
                new AppPreferences(this)
        );
    }

    private void loadCollections() {
        presenter.loadTabs();
    }

    /**
     * Called from setFragments, so the strip is rebuilt on every new fragment list. Its count and
     * titles are read from presenter.getTabTypes() and getTabTitle(), so they must match the
     * fragments handed to the pager adapter. With adjust mode on and every weight 1.0, the titles
     * share the width equally, for example a third each for three tabs.
     */
    private void setupMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return presenter.getTabTypes().size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY uses the fixed line width below rather than the title's width,
                // giving a 16dp by 3dp bar with 1.5dp rounded ends under the selected tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 16.0));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(getResources().getColor(R.color.ornament_color));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(presenter.getTabTitle(index));
                colorFlipPagerTitleView.setTextSize(16.0f);
                colorFlipPagerTitleView.setNormalColor(getResources().getColor(R.color.main_title_text_normal_color));
                colorFlipPagerTitleView.setSelectedColor(getResources().getColor(R.color.ornament_color));
                // A tapped title moves the pager, and the binding below carries the change back to
                // the strip.
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds the strip to the pager so the selection and the bar follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initViews() {
        showTitleHeader(getString(R.string.collection_title));
        setDividerVisible(true);

        rightTextButton.setText(R.string.cancel);
        rightImageButton2.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_search_rigth, getTheme()));
        rightImageButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_multi_select_right, getTheme()));
        // Halves only the horizontal padding of both icon buttons so they sit closer together. A
        // left padding of 16px becomes 8px, while top and bottom stay as they are.
        rightImageButton.setPadding(rightImageButton.getPaddingLeft()/2, rightImageButton.getPaddingTop(), rightImageButton.getPaddingRight()/2, rightImageButton.getPaddingBottom());
        rightImageButton2.setPadding(rightImageButton2.getPaddingLeft()/2, rightImageButton2.getPaddingTop(), rightImageButton2.getPaddingRight()/2, rightImageButton2.getPaddingBottom());
        rightImageLayout.setVisibility(View.VISIBLE);
        rightImageButton2.setVisibility(View.VISIBLE);
        layoutMagicIndicator = findViewById(R.id.layout_magic_indicator2);
        magicIndicator = findViewById(R.id.magic_indicator2);
        magicIndicatorCover = findViewById(R.id.magic_indicator2_cover);
        viewPager = findViewById(R.id.view_pager2);

        // Multi-select and cancel only notify the presenter. It decides which fragment changes and
        // reports back through onFragmentShown and onFragmentHidden.
        rightImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showCurrentFragment();
            }
        });
        rightTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.hideCurrentFragment();
            }
        });
        rightImageButton2.setOnClickListener(new DebouncedClickListener(this::onSearchClick));
        magicIndicatorCover.setOnClickListener(this::onCoverClick);
        // The cover starts non-clickable; onBottomBarVisibleChanged enables it only while the
        // bottom bar is shown.
        magicIndicatorCover.setClickable(false);

        pagerAdapter = new FragmentTabAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so tab fragments keep
        // their state when the user switches tabs.
        viewPager.setOffscreenPageLimit(5);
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
                // Only this callback does work; it keeps the presenter's current index in step
                // with both swipes and title taps.
                presenter.onPageSelected(position);
            }
        });
    }

    private void openSearch() {
        // Search opens for the collection type the presenter reports for the current state.
        MyCollectionSearchAllActivity.start(this, presenter.getCollectionType());
    }



    //region onClick

    private void onSearchClick(View v) {
        openSearch();
    }

    private void onCoverClick(View v) {
        onEmptyAction();
    }

    //endregion

    @Override
    public boolean handleBackPressed(Fragment fragment) {
        if (fragment instanceof PlayHistoryFragment playHistoryFragment) {
            return playHistoryFragment.tryExitEditMode();
        }
        return false;
    }


    @Override
    public void onFragmentSelected(Fragment fragment) {
        // Only PlayHistoryFragment pages get releaseView; other fragment types are ignored.
        if (fragment instanceof PlayHistoryFragment playHistoryFragment) {
            playHistoryFragment.releaseView();
        }
    }

    //region CollectionView

    public void onEmptyAction() {
        logDebug("emptyFunction");
    }

    @Override
    public void setPresenter(CollectionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEditModeChanged(boolean visible) {
        rightImageButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    //endregion

    @Override
    public void onBackPressed() {
        // If the presenter reports it handled the press, the activity stays open; otherwise the
        // default back handling runs.
        if (presenter.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        createPresenter();
        initViews();
        loadCollections();
    }

    @Override
    public void setFragments(List<Fragment> fragments) {
        // The adapter is filled before the strip is rebuilt, so the pager already holds the pages
        // the titles refer to.
        pagerAdapter.setFragments(fragments);
        setupMagicIndicator();
    }

    @Override
    public void onFragmentShown(Fragment fragment) {
        if (fragment instanceof PlayHistoryFragment playHistoryFragment) {
            playHistoryFragment.enterEditMode();
        }
    }

    @Override
    public void onFragmentHidden(Fragment fragment) {
        if (fragment instanceof PlayHistoryFragment playHistoryFragment) {
            playHistoryFragment.dismissEditMode();
        }
    }

    @Override
    public void onBottomBarVisibleChanged(boolean enable) {
        rightTextButton.setVisibility(enable ? View.VISIBLE : View.GONE);
        rightImageButton.setVisibility(enable ? View.GONE : View.VISIBLE);
        rightImageButton2.setVisibility(enable ? View.GONE : View.VISIBLE);

        viewPager.setUserInputEnabled(!enable);
        magicIndicatorCover.setClickable(enable);
    }

    public static void start(Activity activity) {
        Intent collectionMyIntent = new Intent(activity, MyCollectionActivity.class);
        activity.startActivity(collectionMyIntent);
    }

}
