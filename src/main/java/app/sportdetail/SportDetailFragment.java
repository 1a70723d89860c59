/*
 * Hosts the sport detail pager: a ViewPager2 of child fragments, with a tab strip above it and a
 * share button. It creates its presenter in onCreate. In onViewCreated it binds views and asks the
 * presenter to build the pages, which the presenter pushes back through setFragments and
 * setPageTypes. Most public setters forward data to the introduction fragment the presenter owns,
 * and do nothing while that fragment does not exist. Share taps go to the hosting activity if it
 * implements ShareListener.
 */
package app.sportdetail;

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
import com.android.tvremoteime.bean.enums.SportDetailViewPageType;
import com.android.tvremoteime.mode.SportDetail;
import com.android.tvremoteime.mode.SportSelectionItem;
import com.android.tvremoteime.mode.SportSelectionTypeItem;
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

public class SportDetailFragment extends BaseFragment implements SportDetailView {
    /**
     * Set by attachPresenter, which the presenter constructor calls, so it is non-null from
     * onCreate onward.
     */
    private SportDetailPresenter presenter;

    private MagicIndicator indicator;
    private ImageView shareImage;
    private ViewPager2 viewPager;
    private FragmentListAdapter2 pagerAdapter;
    private CommonNavigatorAdapter titleAdapter;

    private void onShareClick(View v) {
        requestShare();
    }

    public static SportDetailFragment newInstance() {
        return new SportDetailFragment();
    }

    private void requestShare() {
        // Does nothing when the fragment has no activity or the activity does not implement
        // ShareListener.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof ShareListener) {
            ((ShareListener) getActivity()).onShareRequested();
        }
    }

    private void initPresenter() {
        // The constructor already calls attachPresenter on this fragment, so this assignment
        // stores the same object a second time.
        this.presenter =
                new SportDetailPresenterImpl(
                        this,
                        new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)),
                        new AppPreferences(getContext())
                );
    }

    /**
     * Builds the tab strip over the given page types and binds it to the pager. The adapter reads
     * the list it was given, which is the presenter's own list, so a page type the presenter
     * appends later shows up as a tab after notifyNavigatorChanged.
     */
    private void initNavigator(List<SportDetailViewPageType> pageTypes) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        titleAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The size is read from the captured list on every call, which is what lets a
                // later-added page appear as a tab.
                return pageTypes == null ? 0 : pageTypes.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // Dimensions are given in dp and converted to pixels for this context: a bar 16dp
                // wide and 3dp tall, with 1.5dp rounded corners.
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 16.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                // Separate interpolators for the start and the end of the line let its two edges
                // move at different rates during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(SportDetailFragment.this.getResources().getColor(R.color.ornament_color));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                // Titles come from the presenter by index; it returns an empty string for an index
                // outside its page list.
                simplePagerTitleView.setText(presenter.getPageTitle(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(SportDetailFragment.this.getResources().getColor(R.color.main_title_text_normal_color));
                simplePagerTitleView.setSelectedColor(SportDetailFragment.this.getResources().getColor(R.color.main_content_text_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // Tapping a tab selects the matching pager page, which in turn reaches
                       // presenter.onPageSelected through the page callback below.
                       SportDetailFragment.this.viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        };
        commonNavigator.setAdapter(titleAdapter);
        this.indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(this.indicator, viewPager);
    }

    private void bindViews(View v) {
        indicator = v.findViewById(R.id.magic_indicator);
        shareImage = v.findViewById(R.id.share_to_other_image);
        viewPager = v.findViewById(R.id.view_pager2);
        // The adapter is attached empty; pages arrive later through setFragments once the
        // presenter builds them.
        pagerAdapter = new FragmentListAdapter2(this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one, so switching tabs does not
        // recreate the child fragments.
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
                // Only selection is acted on; the presenter records the page type at that
                // position.
                SportDetailFragment.this.presenter.onPageSelected(position);
            }
        });
        // Share taps pass through DebouncedClickListener before reaching onShareClick.
        shareImage.setOnClickListener(new DebouncedClickListener(this::onShareClick));
    }

    /**
     * Like the other forwarding setters in this class, this is a no-op until setupPages has
     * created the introduction fragment.
     */
    public void setIntroductionVisible(boolean visible) {
        if (presenter.getIntroductionFragment() == null) return;
        presenter.getIntroductionFragment().setLoading(visible);
    }

    public void scrollToItem(int index) {
        if (presenter.getIntroductionFragment() == null) return;
        presenter.getIntroductionFragment().selectTab(index);
    }

    public void refreshIntroduction() {
        if (presenter.getIntroductionFragment() == null) return;
        presenter.getIntroductionFragment().resetView();
    }

    /**
     * The detail is stored in the presenter first, so a schedule page added later is created with
     * it. It is also pushed into whichever child pages already exist.
     */
    public void setSportDetail(SportDetail sportDetail) {
        presenter.setSportDetail(sportDetail);
        if (presenter.getIntroductionFragment() != null) {
            presenter.getIntroductionFragment().showDetail(sportDetail);
        }
        if (presenter.getScheduleFragment() != null) {
            presenter.getScheduleFragment().setSportDetail(sportDetail);
        }
    }

    @Override
    public void notifyNavigatorChanged() {
        // titleAdapter stays null until setPageTypes has run initNavigator, so a change reported
        // before then is ignored.
        if (titleAdapter != null) {
            this.titleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void attachPresenter(SportDetailPresenter presenter) {
        // Called from the presenter's constructor.
        this.presenter = presenter;
    }

    public void setSelectionItems(List<SportSelectionItem> selectionItems) {
        if (presenter.getIntroductionFragment() == null) return;
        presenter.getIntroductionFragment().showSelectionItems(selectionItems);
    }

    public void setSelectedItem(int index) {
        if (presenter.getIntroductionFragment() == null) return;
        presenter.getIntroductionFragment().setSelectedItem(index);
    }

    public void setSelectedType(int typeId) {
        if (presenter.getIntroductionFragment() == null) return;
        presenter.getIntroductionFragment().setSelectedType(typeId);
    }

    public void setSelectionTypes(List<SportSelectionTypeItem> selectionTypes) {
        if (presenter.getIntroductionFragment() == null) return;
        presenter.getIntroductionFragment().showSelectionTypes(selectionTypes);
    }

    public void loadSchedule() {
        // Repeat calls are harmless, because the presenter ignores them once a schedule page
        // exists.
        if (presenter != null) presenter.addSchedulePage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before any view exists, so lifecycle and setter calls can
        // reach it from this point on.
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sport_detail_view_page, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter clears its destroy-scoped subscriptions here.
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter clears its pause-scoped subscriptions here.
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Views must be bound before setupPages, because the presenter immediately calls
        // setFragments and setPageTypes, which use pagerAdapter and indicator.
        bindViews(v);
        presenter.setupPages();
    }

    @Override
    public void setFragments(List<Fragment> pageFragments) {
        // Hands the presenter's page list to the pager adapter; pages appended afterwards are
        // announced through notifyPageInserted.
        pagerAdapter.setFragments(pageFragments);
    }

    public void setItemIndex(int index) {
        if (presenter.getIntroductionFragment() == null) return;
        presenter.getIntroductionFragment().selectSubTab(index);
    }

    @Override
    public void notifyPageInserted(int index) {
        // The index is the new last position, for example 1 when the schedule page joins the
        // single introduction page.
        this.pagerAdapter.notifyItemInserted(index);
    }

    @Override
    public void setPageTypes(List<SportDetailViewPageType> pageTypes) {
        // Rebuilds the whole tab strip; additions made after this go through
        // notifyNavigatorChanged instead.
        initNavigator(pageTypes);
    }

    public void setHighlight(int id) {
        if (presenter.getIntroductionFragment() == null) return;
        presenter.getIntroductionFragment().setPosition(id);
    }

    /**
     * Implemented by a host activity that wants share requests; any other host gets no callback.
     */
    public interface ShareListener {
        void onShareRequested();
    }
}
