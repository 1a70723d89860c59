/*
 * Builds the page list for the channel detail pager and answers title and selection queries
 * against it. initPages creates the single content fragment, keeps it for getContent, and pushes
 * the fragment list and matching page types to the view. The pause and destroy callbacks each
 * clear their own disposable group; onResume does nothing.
 */
package app.channeldetail;

import androidx.fragment.app.Fragment;

import com.android.tvremoteime.bean.enums.ChannelDetailViewPageType;
import com.google.gson.Gson;

import api.ApiService;
import app.channel.detail.ChannelDetailFragment;
import app.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class ChannelDetailPresenterImpl implements ChannelDetailPresenter {

    private ChannelDetailView view;
    private AppPreferences storage;
    private Gson gson = new Gson();
    private CompositeDisposable pauseDisposables = new CompositeDisposable();
    private CompositeDisposable destroyDisposables = new CompositeDisposable();
    private final ApiService apiService;
    private List<ChannelDetailViewPageType> pageTypes = new ArrayList<>();
    private ChannelDetailViewPageType selectedType;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null until initPages runs; the view's forwarding setters check for this before every
     * call.
     */
    private ChannelDetailFragment content = null;

    public ChannelDetailPresenterImpl(ChannelDetailView view, ApiService apiService,
                                      AppPreferences storage) {
        this.view = view;
        this.apiService = apiService;
        // The view receives the presenter during construction, before storage is assigned on the
        // next line.
        this.view.setPresenter(this);
        this.storage = storage;
    }

    @Override
    public void onPause() {
        pauseDisposables.clear();
    }

    @Override
    public void onDestroy() {
        destroyDisposables.clear();
    }

    @Override
    public void onResume() {

    }

    /**
     * Clears before appending, so each call leaves a single introduction page. Fragments go to the
     * view before page types, so the pager is filled before titles are read.
     */
    @Override
    public void initPages() {
        // A new content fragment is created on each call, so getContent returns the newest
        // instance.
        content = ChannelDetailFragment.newInstance();
        pageTypes.clear();
        fragments.clear();
        pageTypes.add(ChannelDetailViewPageType.Introduction);
        fragments.add(content);
        this.view.setFragments(fragments);
        this.view.setPageTypes(pageTypes);
    }

    @Override
    public ChannelDetailFragment getContent() {
        return content;
    }

    @Override
    public String getPageTitle(int position) {
        // Out-of-range positions yield an empty title instead of throwing. With the single
        // Introduction page, position 0 gives its description, while 1 or -1 give an empty string.
        if (position < 0 || position >= pageTypes.size()) {
            return "";
        }
        ChannelDetailViewPageType type = pageTypes.get(position);
        return type.getDescription();
    }

    @Override
    public void onPageSelected(int position) {
        // An out-of-range position is ignored, and selectedType keeps its previous value.
        if (position < 0 || position >= pageTypes.size()) {
            return;
        }
        selectedType = pageTypes.get(position);
    }
}
