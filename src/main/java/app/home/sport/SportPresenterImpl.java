/*
 * Builds the sport screen's category list and turns each selected page into a selected category.
 * loadCategories walks the enum values, keeps the sport ones except WorldCup, creates one
 * RecommendFragment per kept value, and pushes both lists to the view. Page selections then update
 * the stored index, the category and the filter button's visibility. pause and destroy clear
 * separate sets of subscriptions, and resume does nothing.
 */
package app.home.sport;

import androidx.fragment.app.Fragment;

import app.movie.recommend.RecommendFragment;
import app.prefs.AppPreferences;
import api.ApiService;
import io.reactivex.disposables.CompositeDisposable;
import app.util.StringUtils;

import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SportPresenterImpl implements SportPresenter {

    private final ApiService repository;
    private SportView view;
    private AppPreferences recordStore;
    private Gson gson = new Gson();
    private CompositeDisposable pauseDisposables = new CompositeDisposable();
    private CompositeDisposable destroyDisposables = new CompositeDisposable();

    /**
     * Filled in step with fragments, so index i in one list matches page i in the other.
     */
    private List<HomeMovieCategoryType> categories = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays -1 until onPageSelected receives an in-range index.
     */
    private int currentIndex = -1;
    // The currently selected category
    private HomeMovieCategoryType selectedCategory;

    public SportPresenterImpl(
            SportView view,
            ApiService repository,
            AppPreferences recordStore) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
        this.recordStore = recordStore;
    }

    @Override
    public void pause() {
        // Drops subscriptions tied to the visible period; destroy clears the longer-lived set.
        pauseDisposables.clear();
    }

    @Override
    public HomeMovieCategoryType getCategory(){
        return selectedCategory;
    }

    @Override
    public void destroy() {
        destroyDisposables.clear();
    }

    @Override
    public void resume() {
    }

    @Override
    public void loadCategories(){
        // Init each category in turn.
        HomeMovieCategoryType[] data = HomeMovieCategoryType.values();
        for(HomeMovieCategoryType it : data){
            // Only sport types other than WorldCup become pages, in enum declaration order,
            // because values() returns them in that order.
            if(!HomeMovieCategoryType.isSportType(it)) continue;
            if(it == HomeMovieCategoryType.WorldCup) continue;
            RecommendFragment fragment = RecommendFragment.newInstance(it.getValue());
            fragments.add(fragment);
            categories.add(it);
        }
        // The view receives the pages first, then the titles for the same positions.
        view.setFragments(fragments);
        view.setCategories(categories);
    }

    @Override
    public String getTitle(int index){
        // Example: with four categories, index 4 or -1 gives an empty title.
        if(index >= 0 && index < categories.size()){
            HomeMovieCategoryType category = categories.get(index);
            return category.getDescription();
        }
        return "";
    }

    // Triggered when the selected category changes
    @Override
    public void onPageSelected(int index){
        // An out-of-range index leaves the previous selection and filter visibility unchanged.
        if(index >=0 && index < categories.size()){
            HomeMovieCategoryType category = categories.get(index);
            selectedCategory = category;
            currentIndex = index;
            view.setFilterVisible(HomeMovieCategoryType.isShowFilter(category));
        }
    }

    @Override
    public void scrollToCurrent() {

        // Checked against fragments, which always has the same length as categories.
        if(!StringUtils.isValidIndex(currentIndex, fragments)){
            return;
        }
        view.scrollTo(currentIndex);
    }
}
