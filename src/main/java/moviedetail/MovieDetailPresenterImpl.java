/*
 * Builds the movie detail page list, one Introduction page with its fragment, and pushes both
 * lists to the view. It also answers tab titles and tracks the selected page type. initialize must
 * be called once the view's pager and indicator are bound, because it calls showFragments and
 * showPageTypes at once. pageTypes and fragments are kept index-aligned, and getPageTitle and
 * onPageSelected range-check against pageTypes.
 */
package moviedetail;

import androidx.fragment.app.Fragment;

import com.android.tvremoteime.bean.enums.MovieDetailViewPageType;

import java.util.ArrayList;
import java.util.List;

import app.moviedetail.MovieDetailIntroductionFragment;
import app.prefs.AppPreferences;
import api.ApiService;
import com.google.gson.Gson;
import io.reactivex.disposables.CompositeDisposable;

public class MovieDetailPresenterImpl implements MovieDetailPresenter {
    private MovieDetailView view;
    private final ApiService repository;
    private CompositeDisposable pauseSubscriptions = new CompositeDisposable();
    private CompositeDisposable destroySubscriptions = new CompositeDisposable();
    private MovieDetailViewPageType selectedPageType;
    private List<MovieDetailViewPageType> pageTypes = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private MovieDetailIntroductionFragment currentFragment = null;
    private AppPreferences contextHolder;
    private Gson gson = new Gson();
    public MovieDetailPresenterImpl(MovieDetailView view, ApiService repository, AppPreferences holder){
        this.view = view;
        this.repository = repository;
        this.view.setPresenter(this);
        this.contextHolder = holder;
    }

    @Override
    public void onPause() {
        // clear disposes whatever the container holds but leaves it usable, so subscriptions can
        // be added again after a resume.
        pauseSubscriptions.clear();
    }


    @Override
    public void onDestroy() {
        destroySubscriptions.clear();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void initialize() {
        // Pages are replaced, not appended, so a second call still leaves one Introduction page.
        currentFragment = MovieDetailIntroductionFragment.newInstance();

        pageTypes.clear();
        fragments.clear();
        pageTypes.add(MovieDetailViewPageType.Introduction);
        fragments.add(currentFragment);
        view.showFragments(fragments);
        view.showPageTypes(pageTypes);
    }

    @Override
    public MovieDetailIntroductionFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public String getPageTitle(int index) {
        // Example: with only the Introduction page, index 0 returns its description, while index 1
        // or -1 returns an empty string.
        if(index < 0 || index >= pageTypes.size()){
            return "";
        }
        return pageTypes.get(index).getDescription();
    }

    @Override
    public void onPageSelected(int position) {
        // Out-of-range positions leave selectedPageType unchanged.
        if(position >= 0 && position < pageTypes.size()){
            selectedPageType = pageTypes.get(position);
        }
    }
}
