/*
 * Hosts a ViewPager2 of child fragments with a MagicIndicator tab strip and a share button, and
 * relays calls from its host to the content fragment that the presenter creates. onCreate builds
 * the presenter, which registers itself back through setPresenter. onViewCreated then wires the
 * views and asks the presenter for pages, which come back through setFragments and setPageTypes.
 * Page selections and lifecycle events flow from here to the presenter. Each forwarding setter
 * does nothing until initPages has created the content fragment.
 */
package app.channeldetail;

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
import com.android.tvremoteime.bean.enums.ChannelDetailViewPageType;
import com.android.tvremoteime.mode.ChannelSelectionItem;
import com.android.tvremoteime.mode.ChannelSelectionTypeItem;
import com.android.tvremoteime.mode.result.ChannelDetail;
import com.android.tvremoteime.ui.view.ColorFlipPagerTitleView;
import com.yiqikan.tv.mobile.R;

import app.adapter.FragmentListAdapter2;
import api.ApiService;
import base.BaseFragment;
import app.dialog.DebouncedClickListener;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ChannelDetailFragment extends BaseFragment implements ChannelDetailView {

    private ChannelDetailPresenter presenter;
    private MagicIndicator indicator;
    private ImageView shareImage;
    private ViewPager2 viewPager;
    private FragmentListAdapter2 pagerAdapter;

    public static ChannelDetailFragment newInstance() {
        return new ChannelDetailFragment();
    }

    /**
     * Returns quietly when the fragment is detached, and a host activity that does not implement
     * ShareListener gets no callback.
     */
    private void notifyHostShare() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof ShareListener) {
            ((ShareListener) getActivity()).onShareRequested();
        }
    }

    private void createPresenter() {
        // apiUrl2 is read once, when the presenter is created in onCreate, so this fragment's
        // ApiService uses whatever value the config held at that moment.
        ApiService service = new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2));
        AppPreferences storage = new AppPreferences(getContext());
        ChannelDetailPresenterImpl detailPresenter = new ChannelDetailPresenterImpl(this,
                service, storage);
        // The presenter constructor has already passed itself to setPresenter, so this assignment
        // stores the same object a second time.
        presenter = detailPresenter;
    }

    /**
     * Builds a fresh navigator on each call, so a second call replaces the whole tab strip. A null
     * list gives zero tabs. Titles are looked up through presenter.getPageTitle by index rather
     * than read from pageTypes, so the presenter's list must match the one passed here.
     */
    private void setupIndicator(List<ChannelDetailViewPageType> pageTypes) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return pageTypes == null ? 0 : pageTypes.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The local variable hides the MagicIndicator field of the same name. This line is
                // 3dp high, 16dp wide and rounded by 1.5dp, speeds up at its start and slows down
                // at its end while moving between tabs, and is drawn in the ornament colour.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 16.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.ornament_color));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorFlipPagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(presenter.getPageTitle(index));
                simplePagerTitleView.setTextSize(16.0f);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.main_title_text_normal_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_content_text_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each title view captures its own index, so tapping a tab jumps the pager
                        // straight to that page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        // The bind makes the indicator follow the pager's scrolling and selection. It needs both
        // indicator and viewPager, so initViews must have run first.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Must run before presenter.initPages, because setFragments uses pagerAdapter and
     * setupIndicator uses indicator and viewPager.
     */
    private void initViews(View view) {
        indicator = view.findViewById(R.id.magic_indicator);
        shareImage = view.findViewById(R.id.share_to_other_image);
        viewPager = view.findViewById(R.id.view_pager2);
        pagerAdapter = new FragmentListAdapter2(this);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager2 keeps up to five pages on each side of the current page alive instead of
        // recreating them.
        viewPager.setOffscreenPageLimit(5);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // This is the only route by which the presenter learns the current page.
                presenter.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // The debounced wrapper keeps rapid repeated taps from each notifying the host.
        shareImage.setOnClickListener(new DebouncedClickListener(this::onShareClick));
    }

    private void onShareClick(View view) {
        notifyHostShare();
    }

    /**
     * This and the other public setters below pass straight to the content fragment from
     * presenter.getContent(). They silently do nothing while getContent() is null, that is, before
     * initPages has run.
     */
    public void setContentEnabled(boolean enabled) {
        if (presenter.getContent() == null) return;
        presenter.getContent().setCollected(enabled);
    }

    public void refreshContent() {
        if (presenter.getContent() == null) return;
        presenter.getContent().onEmptyRefresh();
    }

    public void setSelectionTypes(List<ChannelSelectionTypeItem> types) {
        if (presenter.getContent() == null) return;
        presenter.getContent().setSelectionTypes(types);
    }

    @Override
    public void setPresenter(ChannelDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Scrolls the content fragment's selection list, while setSelectedIndex scrolls its
     * selection-type list.
     */
    public void setCurrentTab(int position) {
        if (presenter.getContent() == null) return;
        presenter.getContent().setSelectionScrollPosition(position);
    }

    public void setPlayIndex(int index) {
        if (presenter.getContent() == null) return;
        presenter.getContent().onSelectionTypeFocus(index);
    }

    public void setSelectionItems(List<ChannelSelectionItem> dataItems) {
        if (presenter.getContent() == null) return;
        presenter.getContent().setSelections(dataItems);
    }

    public void setSelectedEpisode(int episode) {
        if (presenter.getContent() == null) return;
        presenter.getContent().onSelectionFocus(episode);
    }

    public void setSelectedIndex(int index) {
        if (presenter.getContent() == null) return;
        presenter.getContent().setSelectionTypeScrollPosition(index);
    }

    public void showDetail(ChannelDetail result) {
        if (presenter.getContent() == null) return;
        presenter.getContent().bindDetail(result);
    }

    /**
     * Implemented by the host activity to receive share-button taps.
     */
    public interface ShareListener {
        void onShareRequested();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built here so it exists before onViewCreated and before any of the
        // lifecycle relays below.
        createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_channel_detail_view_page, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews comes first because initPages immediately calls back into setFragments and
        // setPageTypes, which need the adapter and views.
        initViews(view);
        presenter.initPages();
    }

    @Override
    public void setFragments(List<Fragment> fragments) {
        pagerAdapter.setFragments(fragments);
    }

    @Override
    public void setPageTypes(List<ChannelDetailViewPageType> pageTypes) {
        setupIndicator(pageTypes);
    }

    public void setDisplayMode(int tag) {
        if (presenter.getContent() == null) return;
        presenter.getContent().onItemVisible(tag);
    }
}
