/*
 * Shows the sport categories as swipeable pages with a title bar above them, plus a head image, a
 * title and a filter button. onCreate builds the presenter, and the presenter's constructor
 * registers itself back through setPresenter. onViewCreated then wires the views and asks the
 * presenter to load categories, which calls back setFragments and setCategories. Each page
 * selection goes to the presenter, which records the category and toggles the filter button. The
 * filter button opens a filter screen for that category, the title opens search, and the head
 * image asks the host activity to go back.
 */
package app.home.sport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.FragmentListAdapter2;
import base.BaseFragment;
import app.dialog.DebouncedClickListener;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import app.prefs.AppPreferences;
import app.network.ApiClient;
import api.ApiService;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import ad.playback.PosterLoader;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.ui.screen.MovieFilterActivity;
import com.android.tvremoteime.ui.sourcesearch.movie.MovieSourceSearchActivity;
import com.android.tvremoteime.ui.view.ScaleTransitionPagerTitleView;
import com.yiqikan.tv.mobile.R;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class SportFragment extends BaseFragment implements SportView {

    /**
     * Implemented by the hosting activity to handle a tap on the head image; if the activity does
     * not implement it, the tap does nothing.
     */
    public interface Host {
        void onBackRequested();
    }

    /**
     * Set twice during creation: initPresenter stores the new object, and the presenter's
     * constructor also calls setPresenter with itself.
     */
    private SportPresenter presenter;

    private ImageView headImage;
    private TextView titleView;
    private ImageView filterView;
    private ViewPager2 viewPager;
    private MagicIndicator indicator;

    /**
     * Created in initViews; setFragments uses it, so categories must not be loaded before the view
     * exists.
     */
    private FragmentListAdapter2 adapter;

    private void initViews(View view) {
        headImage = view.findViewById(R.id.iv_head);
        titleView = view.findViewById(R.id.tv_title);
        filterView = view.findViewById(R.id.filter);
        viewPager = view.findViewById(R.id.view_pager2);
        indicator = view.findViewById(R.id.magic_indicator);

        initBaseView(view);

        adapter = new FragmentListAdapter2(this);
        viewPager.setAdapter(adapter);
        // Keeps up to five pages on each side of the current one alive, so nearby category pages
        // are not rebuilt on short swipes.
        viewPager.setOffscreenPageLimit(5);

         /* Page change listener */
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
            public void onPageSelected(int index) {
                super.onPageSelected(index);
                // Lets the presenter record the selected category and show or hide the filter
                // button for it.
                presenter.onPageSelected(index);
            }
        });

        titleView.setOnClickListener(new DebouncedClickListener(v -> {
            onSearchClicked(v);
        }));

        filterView.setOnClickListener(new DebouncedClickListener(v -> {
            onFilterClicked(v);
        }));

        headImage.setOnClickListener(new DebouncedClickListener(v -> {
            onHeadImageClicked(v);
        }));
    }

    private void handleHeadClick() {
        returnToHost();
    }

    // Open the filter interface for the currently selected category
    private void openFilter() {
        // No category is known until the presenter receives its first in-range page selection, so
        // taps before that are ignored.
        if (presenter.getCategory() == null) {
            return;
        }
        Intent it = new Intent(getActivity(), MovieFilterActivity.class);
        // Enum constants are Serializable, so this resolves to the Serializable overload of
        // putExtra under this key.
        it.putExtra("home_movie_type", presenter.getCategory());
        startActivity(it);
    }

    private void openSearch() {
        Intent it = new Intent(getActivity(), MovieSourceSearchActivity.class);
        startActivity(it);
    }

    private void returnToHost() {
        // The fragment may be detached by the time a click is handled; with no activity there is
        // no host to call.
        if (getActivity() == null) return;
        if(getActivity() instanceof Host) {
            ((Host) getActivity()).onBackRequested();
        }
    }

    private void onSearchClicked(View v) {
        openSearch();
    }

    private void onFilterClicked(View v) {
        openFilter();
    }

    private void onHeadImageClicked(View v) {
        handleHeadClick();
    }

    private void loadHeadImage() {
        PosterLoader.loadAvatar(headImage, UserManager.getInstance().getUser().getHeadRemotePath());
    }

    public static SportFragment newInstance() {
        SportFragment fragment = new SportFragment();
        return fragment;
    }

    private void initPresenter(){
        // Building the presenter also hands it to this fragment through setPresenter; its API
        // client uses the configured apiUrl2 base address.
        presenter = new SportPresenterImpl(
                this,
                new ApiService(new ApiClient(MyApplication.getAppConfig().apiUrl2)),
                new AppPreferences(getContext())
        );
    }

    private void initNavigator(List<HomeMovieCategoryType> categories) {
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives an empty title bar instead of an exception.
                return categories == null ? 0 : categories.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                // Titles come from the presenter by position, and it returns an empty string for
                // an index outside its list.
                titleView.setText(presenter.getTitle(index));
                titleView.setTextSize(16);
                titleView.setNormalColor(getResources().getColor(R.color.main_title_text_normal_color));
                titleView.setSelectedColor(getResources().getColor(R.color.ornament_color));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moving the pager fires onPageSelected, which updates the presenter the
                        // same way a swipe does.
                        viewPager.setCurrentItem(index);
                    }
                });
                // Converts 15 dp to pixels for the current screen density and uses it as left and
                // right padding.
                int px15 = UIUtil.dip2px(context, 15.0);
                titleView.setPadding(px15, 0, px15, 0);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied, so the selected page is marked only by the title
                // view's colours.
                return null;
            }

        });
        indicator.setNavigator(navigator);
        // Makes the title bar follow the pager's scrolling and selection.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    public void reloadCurrent() {
        // The presenter calls scrollTo only when its stored index is valid for its fragment list.
        presenter.scrollToCurrent();
    }

    @Override
    public void scrollTo(int index) {
        // Reached through the presenter, possibly before onViewCreated has found the pager, so it
        // returns quietly then.
        if (viewPager == null) return;
        viewPager.setCurrentItem(index);
    }

    @Override
    public void setFilterVisible(boolean visible) {
        filterView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(SportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onViewCreated calls loadCategories on it.
        initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_sport, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        // Reloaded on every resume, so a changed avatar shows after the user returns to this
        // screen.
        loadHeadImage();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views and adapter must be ready first, because loadCategories calls back into
        // setFragments and setCategories.
        initViews(view);
        presenter.loadCategories();
    }

    @Override
    public void setFragments(List<Fragment> fragments) {
        adapter.setFragments(fragments);
    }

    @Override
    public void setCategories(List<HomeMovieCategoryType> categories) {
        initNavigator(categories);
    }
}
