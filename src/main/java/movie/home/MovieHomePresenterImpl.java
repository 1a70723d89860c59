/*
 * Builds the movie home categories from every HomeMovieCategoryType that isMovieType accepts,
 * creating one RecommendFragment per category from the type's value. It also remembers which
 * category the pager shows. loadCategories pushes the fragments and then the categories to the
 * view. onPageSelected stores the selected type for getHomeType and shows the filter button only
 * for types that isShowFilter accepts. getHomeType returns null until the first page selection.
 */
package movie.home;

import androidx.fragment.app.Fragment;

import app.prefs.AppPreferences;

import com.android.tvremoteime.bean.enums.HomeMovieCategoryType;
import com.google.gson.Gson;

import api.ApiService;

import java.util.ArrayList;
import java.util.List;

import app.movie.recommend.RecommendFragment;
import io.reactivex.disposables.CompositeDisposable;

public class MovieHomePresenterImpl implements MovieHomePresenter {

    private MovieHomeView view;
    private final ApiService repository;
    private AppPreferences resourceHelper;
    private CompositeDisposable pauseDisposables = new CompositeDisposable();
    private CompositeDisposable destroyDisposables = new CompositeDisposable();
    private Gson gson = new Gson();
    private HomeMovieCategoryType selectedType;
    private List<HomeMovieCategoryType> categories = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public MovieHomePresenterImpl(MovieHomeView view,
                                  ApiService repository,
                                  AppPreferences resourceHelper) {
        this.view = view;
        this.repository = repository;
        this.view.setPresenter(this);
        this.resourceHelper = resourceHelper;
    }

    @Override
    public void onPause() {
        this.pauseDisposables.clear();
    }

    @Override
    public HomeMovieCategoryType getHomeType() {
        return selectedType;
    }

    @Override
    public void onDestroy() {
        this.destroyDisposables.clear();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void loadCategories() {
        // Fresh lists on each call, so reloading replaces the categories rather than appending to
        // them.
        categories = new ArrayList<>();
        fragments = new ArrayList<>();
        for (HomeMovieCategoryType type : HomeMovieCategoryType.values()) {
            if (HomeMovieCategoryType.isMovieType(type)) {
                categories.add(type);
                fragments.add(RecommendFragment.newInstance(type.getValue()));
            }
        }
        // Fragments go first, so the pager already has pages when the indicator built from the
        // categories binds to it.
        view.setFragments(fragments);
        view.setCategories(categories);
    }

    @Override
    public String getCategoryTitle(int index) {
        if (index < 0 || index >= this.categories.size()) {
            return "";
        }
        return this.categories.get(index).getDescription();
    }

    @Override
    public void onPageSelected(int position) {
        // An out-of-range position keeps the previous selection and filter state.
        if (position < 0 || position >= this.categories.size()) {
            return;
        }
        this.selectedType = this.categories.get(position);
        view.setFilterVisible(HomeMovieCategoryType.isShowFilter(this.selectedType));
    }
}
