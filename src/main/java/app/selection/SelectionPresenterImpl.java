/*
 * Reads type and episode lists from a bound MovieSelectionProvider, caches them, and pushes them
 * to the SelectionView, recording which item in each list is marked selected. Clicks arrive as
 * selectType and selectEpisode, which go straight to the provider. bindData must run before
 * refresh for any list to appear, since every read returns an empty list while no provider is
 * bound.
 */
package app.selection;

import com.android.tvremoteime.mode.MovieSelectionItem;
import com.android.tvremoteime.mode.MovieSelectionTypeItem;

import java.util.ArrayList;
import java.util.List;

import app.listener.MovieSelectionProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.util.StringUtils;

public class SelectionPresenterImpl implements SelectionPresenter {
    private SelectionView view;
    private CompositeDisposable episodeState;
    private CompositeDisposable typeState;
    private List<MovieSelectionItem> episodes = new ArrayList<>();
    private List<MovieSelectionTypeItem> types = new ArrayList<>();
    /**
     * Stays -1 until refresh finds an item whose isSelect is true; it then holds the first such
     * index.
     */
    private int selectedEpisodeIndex = -1;
    private int selectedTypeIndex = -1;
    private MovieSelectionItem selectedEpisode = null;
    private MovieSelectionTypeItem selectedType = null;
    private Disposable pending = null;
    private long lastRequest = -1;
    private MovieSelectionProvider data = null;

    /**
     * Registers itself with the view through setPresenter, so view and presenter reference each
     * other from here on.
     */
    public SelectionPresenterImpl(SelectionView view) {
        episodeState = new CompositeDisposable();
        typeState = new CompositeDisposable();
        this.view = view;
        view.setPresenter(this);
    }

    public List<MovieSelectionItem> getEpisodes() {
        if (data != null)
            return data.getSelectionItems();
        else
            return new ArrayList<>();
    }

    @Override
    public void selectType(int position) {
        if (data != null)
            data.selectType(position);
    }

    @Override
    public void bindData(MovieSelectionProvider data) {
        this.data = data;
    }

    public List<MovieSelectionTypeItem> getTypes() {
        if (data != null)
            return data.getSelectionTypeItems();
        else
            return new ArrayList<>();
    }

    @Override
    public void release() {
        if (pending != null) {
            // pending is set to null only when isDisposed() returns false; otherwise the reference is kept.
            if (!pending.isDisposed()) {
                pending.dispose();
                pending = null;
            }
        }
    }

    @Override
    public void selectEpisode(int position) {
        if (data != null)
            data.selectEpisode(position);
        // The panel hides after every pick, even when no provider is bound and nothing was
        // forwarded.
        view.hide();
    }

    @Override
    public void refresh(boolean showLoading) {
        // Both load blocks run only while the cached episode list is empty, so once episodes are
        // loaded, later refreshes skip reloading and only scroll. An empty provider list leaves
        // the cache empty, and the next refresh tries again.
        if (StringUtils.isListEmpty(episodes)) {
            //加载规格
            types = getTypes();
            // Keeps the first marked type; e.g. flags false, true, true give index 1.
            for (int i = 0; i < types.size(); i++) {
                MovieSelectionTypeItem type = types.get(i);
                if (type.isSelect()) {
                    selectedTypeIndex = i;
                    selectedType = types.get(i);
                    break;
                }
            }
            view.showTypes(types);
        }
        if (StringUtils.isListEmpty(episodes)) {
            episodes = getEpisodes();
            for (int i = 0; i < episodes.size(); i++) {
                MovieSelectionItem episode = episodes.get(i);
                if (episode.isSelect()) {
                    selectedEpisodeIndex = i;
                    selectedEpisode = episodes.get(i);
                    break;
                }
            }
            if (this.data != null) {
                // Passes the provider's span count, not selectedTypeIndex.
                view.setSpanCount(this.data.getSpanCount());
            }
            view.showEpisodes(episodes);
        }
        // If no episode in a newly loaded list is marked, the index from an earlier load, or -1,
        // is what gets checked here.
        if (StringUtils.isValidIndex(selectedEpisodeIndex, episodes)) {
            view.scrollToEpisode(selectedEpisodeIndex);
        }
    }
}
