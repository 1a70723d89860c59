/*
 * Movie home screen: a ViewPager2 of category pages with a MagicIndicator title strip, plus
 * search, filter and avatar buttons. The presenter is built in onCreate and its constructor calls
 * back setPresenter. onViewCreated binds the views and asks the presenter to loadCategories, which
 * calls setFragments and setCategories to fill the pager and the title strip. Page changes go to
 * the presenter, which records the category and toggles the filter button. The filter button opens
 * MovieFilterActivity with that category, and the avatar tap is forwarded to the host activity
 * through MovieHomeHost.
 */
package movie.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.FragmentListAdapter2;
import app.dialog.DebouncedClickListener;
import ad.playback.PosterLoader;

import base.BaseFragment;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.ui.screen.MovieFilterActivity;
import com.android.tvremoteime.ui.sourcesearch.movie.MovieSourceSearchActivity;
import com.android.tvremoteime.ui.view.ScaleTransitionPagerTitleView;
import com.yiqikan.tv.mobile.R;

import api.ApiService;
import app.network.ApiClient;
import app.prefs.AppPreferences;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MovieHomeFragment extends BaseFragment implements MovieHomeView {
    /**
     * Implemented by the host activity to receive the avatar tap; the call is skipped when the
     * activity does not implement it.
     */
    public interface MovieHomeHost {
        void onBackRequested();
    }

    private MovieHomePresenter presenter;
    private TextView title;
    private ImageView filterButton;
    private ViewPager2 viewPager;
    private MagicIndicator indicator;
    private FragmentListAdapter2 pagerAdapter;
    private ImageView avatar;

    private void bindViews(View view) {
        avatar = view.findViewById(R.id.iv_head);
        title = view.findViewById(R.id.tv_title);
        filterButton = view.findViewById(R.id.filter);
        viewPager = view.findViewById(R.id.view_pager2);
        indicator = view.findViewById(R.id.magic_indicator);
        setupRootView(view);
        pagerAdapter = new FragmentListAdapter2(this);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager2 keeps up to five pages on each side of the current one alive instead of
        // recreating them on swipes.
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
                // Each selected page is reported to the presenter, which records the category
                // openFilter reads and toggles the filter button.
                presenter.onPageSelected(position);
            }
        });
        title.setOnClickListener(new DebouncedClickListener(view1 -> onSearchClicked(view1)));
        filterButton.setOnClickListener(new DebouncedClickListener(view1 -> onFilterClicked(view1)));
        avatar.setOnClickListener(new DebouncedClickListener(view1 -> onHeadClicked(view1)));
    }

    private void openDrawer() {
        notifyHostOpenDrawer();
    }

    private void openFilter() {
        // No category is selected until the pager reports a page, so a tap before then does
        // nothing.
        if (presenter.getHomeType() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), MovieFilterActivity.class);
        // The category enum is passed as a Serializable extra.
        intent.putExtra("home_movie_type", presenter.getHomeType());
        startActivity(intent);
    }

    private void openSearch() {
        Intent intent = new Intent(getActivity(), MovieSourceSearchActivity.class);
        startActivity(intent);
    }

    private void notifyHostOpenDrawer() {
        // With no attached activity, or one that does not implement MovieHomeHost, the tap has no
        // effect.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof MovieHomeHost) {
            ((MovieHomeHost) getActivity()).onBackRequested();
        }
    }

    private void onSearchClicked(View view) {
        openSearch();
    }

    private void onFilterClicked(View view) {
        openFilter();
    }

    private void onHeadClicked(View view) {
        openDrawer();
    }

    private void loadAvatar() {
        // Called on every resume, so the head image is reloaded from the current user each time
        // the screen returns.
        PosterLoader.loadAvatar(avatar, UserManager.getInstance().getUser().getHeadRemotePath());
    }

    public static MovieHomeFragment newInstance() {
        return new MovieHomeFragment();
    }

    private void initPresenter() {
        ApiClient restApiClient = new ApiClient(MyApplication.getAppConfig().apiUrl2);
        ApiService apiService = new ApiService(restApiClient);
        AppPreferences resourceHelper = new AppPreferences(getContext());
        presenter = new MovieHomePresenterImpl(this, apiService, resourceHelper);
    }

    private void setupIndicator(List<HomeMovieCategoryType> categories) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from the list passed in, while titles come from the presenter's
                // list; loadCategories hands over that same list, so both agree.
                return categories == null ? 0 : categories.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ScaleTransitionPagerTitleView clipPagerTitleView = new ScaleTransitionPagerTitleView(context);
                clipPagerTitleView.setText(presenter.getCategoryTitle(position));
                clipPagerTitleView.setTextSize(16);
                clipPagerTitleView.setNormalColor(getResources().getColor(R.color.main_title_text_normal_color));
                clipPagerTitleView.setSelectedColor(getResources().getColor(R.color.ornament_color));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Setting the page here also fires the pager callback, so the presenter
                        // sees the change.
                        viewPager.setCurrentItem(position);
                    }
                });
                // 15dp of horizontal padding converted to pixels for this device's density.
                int padding = UIUtil.dip2px(context, 15.0);
                clipPagerTitleView.setPadding(padding, 0, padding, 0);
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator view is supplied; the selection is shown through the title views'
                // normal and selected colors.
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binding forwards pager scrolls and selections to the navigator, so the highlighted title
        // follows swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void setFilterVisible(boolean visible) {
        filterButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(MovieHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here so the presenter exists before onViewCreated and the lifecycle callbacks use
        // it.
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_movie, container, false);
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
        loadAvatar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindViews(view);
        // Must follow bindViews: loadCategories calls back setFragments and setCategories, which
        // need the pager adapter and the indicator.
        presenter.loadCategories();
    }

    @Override
    public void setFragments(List<Fragment> fragments) {
        pagerAdapter.setFragments(fragments);
    }

    @Override
    public void setCategories(List<HomeMovieCategoryType> categories) {
        setupIndicator(categories);
    }
}
