/*
 * Shows play history as tabbed pages in a ViewPager2, with a tab indicator and header buttons for
 * search, multi-select and cancel. onCreate builds the presenter with an ApiService and
 * AppPreferences, then sets up the views, then calls start on the presenter. onFragmentsLoaded
 * fills the pager adapter and only then builds the indicator, because the tab count and titles are
 * read from the presenter. In selection mode onBottomBarVisibilityChanged swaps the cancel and
 * multi-select buttons and locks page swipes. It also makes a cover over the tabs swallow taps.
 * The fragment-directed host methods act only on PlayHistoryMovieFragment instances, and back
 * presses go to the presenter first.
 */
package com.android.tvremoteime.ui.playhistory;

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

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.view.ColorFlipPagerTitleView;
import com.yiqikan.tv.mobile.R;

import app.adapter.FragmentTabAdapter;
import app.history.PlayHistoryPresenter;
import app.history.PlayHistoryPresenterImpl;
import app.history.PlayHistoryView;
import app.history.movie2.PlayHistoryMovieFragment;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import app.prefs.AppPreferences;
import app.network.ApiClient;
import api.ApiService;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class PlayHistoryActivity extends BaseLoginLoadingActivity implements PlayHistoryView, PlayHistoryMovieFragment.PlayHistoryHost {

    /**
     * Created in initPresenter, but setPresenter can replace it; all clicks, page changes and back
     * presses go through whichever instance is current.
     */
    private PlayHistoryPresenter presenter;
    private FrameLayout magicIndicatorLayout;
    private MagicIndicator magicIndicator;
    private TextView magicIndicatorCover;
    private ViewPager2 viewPager;
    private FragmentTabAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_history);

        // The presenter is built before start is called, and the views exist first so that
        // anything start triggers finds the pager and adapter ready.
        initPresenter();
        initViews();
        loadData();
    }

    private void initPresenter() {
        presenter = new PlayHistoryPresenterImpl(this,
                new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)),
                new AppPreferences(this)
        );
    }

    private void loadData() {
        presenter.start();
    }

    /**
     * Runs from onFragmentsLoaded, so the tab count is whatever getTabTitles returns at that
     * moment. Each call builds and installs a fresh navigator.
     */
    private void initIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the indicator width; with every title weight at 1
        // each tab gets an equal share.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return presenter.getTabTitles().size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 16dp wide, 3dp high line under the selected tab,
                // whatever the title's width.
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
                ColorFlipPagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(presenter.getTabTitle(index));
                titleView.setTextSize(16);
                titleView.setNormalColor(
                        getResources().getColor(R.color.main_title_text_normal_color));
                titleView.setSelectedColor(
                        getResources().getColor(R.color.ornament_color));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab tap moves the pager; the bound indicator then follows the page
                        // change, so both stay in step.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                float padding = 1;
                return padding;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Binds the indicator to the pager so the line and title colours follow page scrolls and
        // selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initViews() {
        showTitleHeader(getString(R.string.play_history_title));

        setDividerVisible(true);
        // The cancel text button is shown only while the bottom bar is visible, as switched in
        // onBottomBarVisibilityChanged.
        rightTextButton.setText(R.string.cancel);
        rightImageButton2.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_search_rigth, getTheme()));
        rightImageButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_multi_select_right, getTheme()));
        // Halve the horizontal padding of both header icons
        rightImageButton.setPadding(rightImageButton.getPaddingLeft() / 2,
                rightImageButton.getPaddingTop(), rightImageButton.getPaddingRight() / 2,
                rightImageButton.getPaddingBottom());
        rightImageButton2.setPadding(rightImageButton2.getPaddingLeft() / 2,
                rightImageButton2.getPaddingTop(), rightImageButton2.getPaddingRight() / 2,
                rightImageButton2.getPaddingBottom());
        // The multi-select icon starts visible. rightImageButton2 only gets its search icon here
        // and no click listener.
        rightImageButton.setVisibility(View.VISIBLE);

        magicIndicatorLayout = findViewById(R.id.layout_magic_indicator2);
        magicIndicator = findViewById(R.id.magic_indicator2);
        magicIndicatorCover = findViewById(R.id.magic_indicator2_cover);
        viewPager = findViewById(R.id.view_pager2);

        rightImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMultiSelectClick();
            }
        });

        rightTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCancelClick();
            }
        });

        // The cover only swallows clicks on the tabs while in selection mode
        this.magicIndicatorCover.setOnClickListener(this::onCoverClick);
        // Not clickable at first, so tab taps pass through until selection mode turns the cover
        // on.
        this.magicIndicatorCover.setClickable(false);

        pagerAdapter = new FragmentTabAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // recreate fragments.
        viewPager.setOffscreenPageLimit(5);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Forwards each selected index to the presenter, whether it came from a swipe or a
                // tab tap.
                presenter.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Cover taps only reach onEmptyClick, which logs, so in selection mode tab taps are absorbed
     * with no effect.
     */
    private void onCoverClick(View view) {
        onEmptyClick();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PlayHistoryActivity.class));
    }

    @Override
    public void onFragmentsLoaded(List<Fragment> fragmentList) {
        // Fragments must be in the adapter before initIndicator binds the indicator to the pager.
        pagerAdapter.setFragments(fragmentList);
        initIndicator();
    }

    @Override
    public boolean handleFragmentBackPress(Fragment fragment) {
        // Any other fragment type returns false, so the back press is treated as not handled.
        if (fragment instanceof PlayHistoryMovieFragment) {
            return ((PlayHistoryMovieFragment) fragment).handleBackPressed();
        }
        return false;
    }

    @Override
    public void releaseFragmentPresenter(Fragment fragment) {
        if (fragment instanceof PlayHistoryMovieFragment) {
            ((PlayHistoryMovieFragment) fragment).releasePresenter();
        }
    }

    public void onEmptyClick() {
        logDebug("emptyFunction");
    }

    @Override
    public void setPresenter(PlayHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void startFragmentMultiSelect(Fragment fragment) {
        if (fragment instanceof PlayHistoryMovieFragment) {
            ((PlayHistoryMovieFragment) fragment).startMultiSelect();
        }
    }

    @Override
    public void cancelFragmentSelection(Fragment fragment) {
        if (fragment instanceof PlayHistoryMovieFragment) {
            ((PlayHistoryMovieFragment) fragment).cancelSelection();
        }
    }

    /**
     * When true, cancel shows and multi-select hides, swipes stop, and the cover blocks tab taps,
     * so the page cannot change mid-selection. When false, all of this is reversed.
     */
    @Override
    public void onBottomBarVisibilityChanged(boolean visible) {
        rightTextButton.setVisibility(visible ? View.VISIBLE: View.GONE);
        rightImageButton.setVisibility(visible ? View.GONE: View.VISIBLE);
        viewPager.setUserInputEnabled(!visible);
        magicIndicatorCover.setClickable(visible);
    }

    @Override
    public void onMultiSelectModeChanged(boolean multiSelect) {
        // Only toggles the multi-select icon; the cancel button and paging are left to
        // onBottomBarVisibilityChanged.
        rightImageButton.setVisibility(multiSelect ? View.GONE: View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The presenter may consume the press. In that case the activity stays open; otherwise the
        // default back handling runs.
        if (presenter.handleBackPressed()) return;

        super.onBackPressed();
    }
}
