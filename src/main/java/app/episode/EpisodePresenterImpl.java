/*
 * Presenter behind the episode picker. It pulls the item list from a ChannelSelectionProvider,
 * remembers the selected item, and tells the view to refresh, scroll and report choices. The
 * constructor registers itself with the view. setDataSource must run before loadEpisodes, or
 * nothing is shown.
 */
package app.episode;

import app.listener.ChannelSelectionProvider;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.util.StringUtils;

import com.android.tvremoteime.mode.ChannelSelectionItem;

import java.util.ArrayList;
import java.util.List;

public class EpisodePresenterImpl implements EpisodePresenter {
  private EpisodeView view;

  private CompositeDisposable primaryTracker = new CompositeDisposable();
  private CompositeDisposable secondaryTracker = new CompositeDisposable();

  private List<ChannelSelectionItem> episodes = new ArrayList<>();
  private int selectedIndex = -1;
  private ChannelSelectionItem selectedItem = null;
  private Disposable pendingTask = null;
  private long lastSelectTime = -1;

  private ChannelSelectionProvider dataSource = null;

  public EpisodePresenterImpl(EpisodeView view) {
    this.view = view;
    view.setPresenter(this);
  }

  @Override
  public void setDataSource(ChannelSelectionProvider dataSource) {
    this.dataSource = dataSource;
  }
  /**
   * With no provider this gives an empty list, so episodes stays empty and a later loadEpisodes
   * tries again.
   */
  public List<ChannelSelectionItem> getEpisodes() {
    if (dataSource != null) {
      return dataSource.getChannelItems();
    }
    return new ArrayList<>();
  }

  @Override
  public void selectEpisode(int index) {
    // An index rejected by StringUtils.isValidIndex, or a repeat of the current choice, returns
    // before the view is notified.
    if (!StringUtils.isValidIndex(index, episodes)) return;
    if (this.selectedIndex == index) return;
    // The previous item's flag is cleared and that item redrawn first, so it no longer shows as
    // chosen.
    if (StringUtils.isValidIndex(selectedIndex, episodes)) {
      episodes.get(selectedIndex).setSelect(false);
      this.view.refreshItem(selectedIndex);
    }

    ChannelSelectionItem episode = episodes.get(index);
    episode.setSelect(true);
    selectedItem = episode;
    selectedIndex = index;
    this.view.refreshItem(index);
    this.view.onEpisodeChosen(index);
  }

  @Override
  public void cancelPending() {
    if (pendingTask != null && !pendingTask.isDisposed()) {
      pendingTask.dispose();
      pendingTask = null;
    }
  }

  @Override
  public void loadEpisodes(boolean autoscroll) {
    // The list is fetched only while it is empty, so a provider set after a successful load is not
    // read again. The first item already flagged as selected sets selectedIndex.
    if (StringUtils.isListEmpty(episodes)) {
      episodes = getEpisodes();
      for (int i = 0; i < episodes.size(); i++) {
        ChannelSelectionItem item = episodes.get(i);
        if (item.isSelect()) {
          selectedIndex = i;
          selectedItem = episodes.get(i);
          break;
        }
      }

      if (dataSource != null) {
        view.setSpanCount(dataSource.getSpanCount());
      }
      view.setEpisodes(episodes);
    }
    if (StringUtils.isValidIndex(selectedIndex, episodes)) {
      view.scrollToItem(selectedIndex);
    }
  }
}
