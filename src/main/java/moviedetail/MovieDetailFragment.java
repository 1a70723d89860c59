/*
 * Shows movie detail as a ViewPager2 of child fragments under a MagicIndicator tab strip, with a
 * share button. onCreate builds MovieDetailPresenterImpl, whose constructor hands itself back
 * through setPresenter. onViewCreated binds the views and then calls presenter.initialize, which
 * calls back showFragments and showPageTypes to fill the pager and build the tabs. The public show
 * and set methods pass data through to the presenter's current introduction fragment, and
 * lifecycle events are forwarded to the presenter.
 */
package moviedetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.MovieDetailViewPageType;
import com.android.tvremoteime.mode.MovieSelectionItem;
import com.android.tvremoteime.mode.MovieSelectionTypeItem;
import com.android.tvremoteime.mode.result.MovieDetail;
import com.android.tvremoteime.ui.view.ColorFlipPagerTitleView;
import com.yiqikan.tv.mobile.R;

import app.adapter.FragmentListAdapter2;
import app.dialog.DebouncedClickListener;

import base.BaseFragment;

import api.ApiService;
import app.network.ApiClient;
import app.prefs.AppPreferences;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MovieDetailFragment extends BaseFragment implements MovieDetailView {

    /**
     * Implemented by a hosting activity that wants share clicks; notifyShareClicked calls it only
     * when the attached activity implements this interface.
     */
    public interface ShareHost {
        void onShareRequested();
    }
    private MagicIndicator indicator;
    private ViewPager2 viewPager;
    private FragmentListAdapter2 pagerAdapter;
    private ImageView shareImage;
    private MovieDetailPresenter presenter;

    /**
     * Takes no arguments; the presenter and the pages are created later, in onCreate and
     * onViewCreated.
     */
    public static MovieDetailFragment newInstance() {
        MovieDetailFragment fragment = new MovieDetailFragment();
        return fragment;
    }
    /**
     * Does nothing when the fragment has no activity or the activity is not a ShareHost, so the
     * share button is silent in other hosts.
     */
    private void notifyShareClicked() {
        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof ShareHost) {
            ((ShareHost) getActivity()).onShareRequested();
        }
    }
    /**
     * The API client is built from apiUrl2 of the app config, and the presenter constructor calls
     * setPresenter with itself.
     */
    private void initPresenter(){
        presenter = new MovieDetailPresenterImpl(this, new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)), new AppPreferences(getContext()));
    }
    /**
     * Called from showPageTypes and builds a new navigator each time, so a later call replaces the
     * earlier tabs. It reads indicator and viewPager, so bindViews must have run first.
     */
    private void initNavigator(final List<MovieDetailViewPageType> pageTypes){
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs instead of failing.
                return pageTypes == null ? 0 : pageTypes.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // With MODE_EXACTLY the line uses the fixed 16dp width set below rather than the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // dp values converted to pixels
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
                // Titles come from the presenter's own page list; an index outside it yields an
                // empty title.
                titleView.setText(presenter.getPageTitle(index));
                titleView.setTextSize(16);
                titleView.setNormalColor(getResources().getColor(R.color.main_title_text_normal_color));
                titleView.setSelectedColor(getResources().getColor(R.color.main_content_text_color));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager, and the indicator follows through the
                        // binding below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        // keeps the indicator in sync with the pager
        ViewPagerHelper.bind(indicator, viewPager);
    }
    /**
     * Must run before presenter.initialize, because showFragments writes to pagerAdapter and
     * initNavigator binds indicator to viewPager.
     */
    private void bindViews(final View view){
        indicator = view.findViewById(R.id.magic_indicator);
        shareImage = view.findViewById(R.id.share_to_other_image);
        viewPager = view.findViewById(R.id.view_pager2);
        pagerAdapter = new FragmentListAdapter2(this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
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
                // Reports the new position so the presenter can record the selected page type; the
                // presenter ignores out-of-range positions.
                presenter.onPageSelected(position);
            }
        });
        // Clicks go through DebouncedClickListener to onShareImageClick, which ends in
        // notifyShareClicked.
        shareImage.setOnClickListener(new DebouncedClickListener(this::onShareImageClick));
    }
    private void onShareImageClick(View view){
        notifyShareClicked();
    }
    /**
     * This and the other pass-through methods below return quietly while the presenter has no
     * current fragment, which is the case before initialize has run. Otherwise they call the
     * matching method on that introduction fragment.
     */
    public void setLoading(boolean loading){
        if(presenter.getCurrentFragment() == null){
            return;
        }
        presenter.getCurrentFragment().setLoading(loading);
    }
    public void refreshDetail(){
        if(presenter.getCurrentFragment() == null){
            return;
        }
        presenter.getCurrentFragment().resetState();
    }
    public void showSelectionTypes(List<MovieSelectionTypeItem> typeList){
        if(presenter.getCurrentFragment() == null){
            return;
        }
        presenter.getCurrentFragment().setSelectionTypes(typeList);
    }

    @Override
    public void setPresenter(MovieDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public void showSelectionType(int type){
        if(presenter.getCurrentFragment() == null){
            return;
        }
        presenter.getCurrentFragment().onTypeChanged(type);
    }
    public void showSelectionItem(int seriesIndex){
        if(presenter.getCurrentFragment() == null){
            return;
        }
        // Passes seriesIndex to the fragment's onSortChanged; highlightItem below likewise passes
        // movieIndex to onCategoryChanged.
        presenter.getCurrentFragment().onSortChanged(seriesIndex);
    }
    public void showSelectionItems(List<MovieSelectionItem> items){
        if(presenter.getCurrentFragment() == null){
            return;
        }
        presenter.getCurrentFragment().setSelectionItems(items);
    }
    public void highlightItem(int movieIndex){
        if(presenter.getCurrentFragment() == null){
            return;
        }
        presenter.getCurrentFragment().onCategoryChanged(movieIndex);
    }
    public void onSelectionChanged(int index){
        if(presenter.getCurrentFragment() == null){
            return;
        }
        presenter.getCurrentFragment().onSelectionChanged(index);
    }
    public void showDetail(MovieDetail detail){
        if(presenter.getCurrentFragment() == null){
            return;
        }
        presenter.getCurrentFragment().setMovieDetail(detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating the presenter here, before any view exists, means presenter is set when
        // onViewCreated calls initialize.
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_movie_detail_view_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindViews(view);
        // initialize calls back showFragments and then showPageTypes, so the pager is filled
        // before the tabs are built.
        presenter.initialize();
    }

    @Override
    public void showFragments(List<Fragment> fragments) {
        // The adapter receives the presenter's list as is; here that is one introduction fragment.
        pagerAdapter.setFragments(fragments);
    }

    @Override
    public void showPageTypes(List<MovieDetailViewPageType> pageTypes) {
        initNavigator(pageTypes);
    }

    public void showPage(int index){
        if(presenter.getCurrentFragment() == null){
            return;
        }
        presenter.getCurrentFragment().setSelectedIndex(index);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter clear its destroy-scoped subscriptions; onPause and onResume below
        // forward the same way.
        presenter.onDestroy();
    }
    @Override
    public void onPause(){
        super.onPause();
        presenter.onPause();
    }
    @Override
    public void onResume(){
        super.onResume();
        presenter.onResume();
    }
}
