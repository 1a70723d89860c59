/*
 * Loads categories and their channels from the local repositories on the io scheduler, delivers
 * them on the main thread, diffs them against what is shown and pushes them to a ChannelView.
 * Loading runs in two stages: a local read with migrationEnable false ends with a sync through
 * ApiService, and if the sync returns true a second read with migrationEnable true runs, which
 * starts no further sync. Selection state lives in categories, selectedCategory and
 * selectedPosition. Channel lists are stored on TVCategory entries, so selecting a category again
 * needs no fetch. Every subscription is added to disposables, which unsubscribe clears.
 */
package channels;

import android.os.SystemClock;

import androidx.recyclerview.widget.DiffUtil;

import app.prefs.AppPreferences;
import app.ui2.TVCategoryDiff;
import app.ui2.TVChannelDiff;
import app.util.StringUtils;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.enums.TVCategoryShowType;
import com.android.tvremoteime.bean.enums.TVChannelShowType;
import com.android.tvremoteime.manager.TvCategoryRepository;
import com.android.tvremoteime.manager.TvChannelRepository;
import com.android.tvremoteime.mode.db.TVCategory;
import com.android.tvremoteime.mode.db.TVChannel;

import com.google.gson.Gson;

import api.ApiService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChannelPresenterImpl
        implements ChannelPresenter{

    private AppPreferences localCache;
    private ChannelView view;
    private Gson gson = new Gson();
    private CompositeDisposable pendingDisposables = new CompositeDisposable();
    private DiffUtil.DiffResult channelDiff;
    private DiffUtil.DiffResult categoryDiff;
    private CompositeDisposable disposables = new CompositeDisposable();
    private final ApiService dataSource;
    /**
     * Passed to syncCategories; nothing in this class changes it from 0.
     */
    private int categoryId = 0;
    private List<TVCategory> categories = new ArrayList<>();

    private TVCategory selectedCategory = null;

    private boolean loaded = false;
    /**
     * -1 means nothing has been selected yet, so the first category load selects index 0.
     */
    private int selectedPosition = -1;
    /**
     * -1 lets the first channel tap through the debounce in onChannelClicked.
     */
    private long lastClickTime = -1;

    public ChannelPresenterImpl(ChannelView view,ApiService dataSource,AppPreferences localCache) {
        this.view = view;
        this.dataSource = dataSource;
        this.view.setPresenter(this);
        this.localCache = localCache;
    }
    @Override
    public void refresh() {
        fetchCategories(false);
    }

    /**
     * Asks the data source to sync one category's channels. A true result rereads them with
     * migrationEnable true, so the chain stops there; a false result or an error ends it.
     */
    private void fetchCachedChannels(int categoryId) {
        this.dataSource.syncChannels(categoryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(Boolean result) {
               if (result) {
                   fetchChannels(categoryId,true);
               }
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Builds two placeholder channels, LiveSource at index 0 and DemandSource at index 1, which
     * onChannelClicked routes to the source screens instead of playback.
     */
    private List<TVChannel> createLiveAndDemandChannels() {
        List<TVChannel> channels = new ArrayList<>();
        TVChannel liveSourceChannel = new TVChannel();
        liveSourceChannel.setShowType(TVChannelShowType.LiveSource);
        channels.add(liveSourceChannel);

        TVChannel demandSourceChannel = new TVChannel();
        demandSourceChannel.setShowType(TVChannelShowType.DemandSource);
        channels.add(demandSourceChannel);

        return channels;
    }

    private  List<TVCategory> loadCategories(String indexKey) {
        //获取分类列表
        List<TVCategory> remoteCategories = TvCategoryRepository.getInstance().getAllCategories();
        // A config value that parses to 1 appends a WebControl category at the end of the list.
        // Its channels are built in selectCategory, not read from the repository.
        if (StringUtils.isEqualToOne(StringUtils.parseIntSafe(MyApplication.getAppConfig().androidIsOpenMoviePlayWebControl))) {
            TVCategory tvCategory = new TVCategory();
            tvCategory.setShowType(TVCategoryShowType.WebControl);
            remoteCategories.add(tvCategory);
        }
        // The diff against the list currently shown is computed in onNext() on the main thread.
        return remoteCategories;
    }

    private List<TVChannel> loadChannelsOfCategory(Integer categoryId) {
        List<TVChannel> channelList = TvChannelRepository.getInstance().getChannelsByCategory(categoryId);
        // For the selected category, onNext() computes the diff on the main thread and stores the
        // list. For any other category the list is stored on the matching entry, so a later
        // selection shows it without fetching.
        if (selectedCategory !=null&&StringUtils.equalsInteger(selectedCategory.getCategoryId(),categoryId)) {
            return channelList;
        }

        for (TVCategory tvCategory : categories) {
            if (StringUtils.equalsInteger(tvCategory.getCategoryId(),categoryId)) {
                tvCategory.setTvChannels(channelList);
                break;
            }
        }
       return channelList;
    }

    //添加订阅
    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
    /**
     * With migrationEnable false this is the local read; onError and onComplete both start
     * refreshCategories, so the single emission of just("") leads to exactly one sync whether or
     * not the map throws. With true, the read follows a successful sync and nothing further is
     * chained.
     */
    private void fetchCategories(boolean migrationEnable) {
        Observable.just("").subscribeOn(Schedulers.io()).map((key)->{
             return loadCategories(key);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TVCategory>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<TVCategory> result) {
                        // The first load has nothing to diff against, so the list is handed over
                        // whole. Later loads diff the old list against the new one with move
                        // detection on.
                        if (StringUtils.isListEmpty(categories)) {
                            categories = result;
                            view.setCategories(categories);
                        } else {
                            categoryDiff = DiffUtil.calculateDiff(new TVCategoryDiff(categories,result),true);
                            categories = result;
                            view.showCategories(categories, categoryDiff);
                        }
                        // Reselects the previous index, or 0 on the first load; for example,
                        // selectedPosition -1 gives selectCategory(0). The reloaded entries are
                        // new objects, which the same-id branch of selectCategory handles.
                        selectCategory(selectedPosition<0?0:selectedPosition);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        if (!migrationEnable) {
                            refreshCategories();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!migrationEnable) {
                            refreshCategories();
                        }
                    }
                });
    }


    /**
     * Reads one category's channels on the io thread. As in fetchCategories, a local read
     * (migrationEnable false) ends in one channel sync through fetchCachedChannels.
     */
    private void fetchChannels(int categoryId,boolean migrationEnable) {
        Observable.just(categoryId).subscribeOn(Schedulers.io()).map((id)->{
            return loadChannelsOfCategory(id);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TVChannel>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(List<TVChannel> result) {
                        // Results are shown only if this category is still selected. For any other
                        // category, loadChannelsOfCategory has already stored the list on its
                        // entry.
                        if (selectedCategory !=null && StringUtils.equalsInteger(selectedCategory.getCategoryId(),categoryId)) {
                            // With nothing shown yet there is no old list to diff, so the list is
                            // shown directly; otherwise the old and new lists are diffed before
                            // the stored list is replaced.
                            if (StringUtils.isListEmpty(selectedCategory.getTvChannels())) {
                                selectedCategory.setTvChannels(result);
                                view.showChannelList(selectedCategory.getTvChannels());
                            } else {
                                channelDiff = DiffUtil.calculateDiff(new TVChannelDiff(selectedCategory.getTvChannels(),result),true);
                                selectedCategory.setTvChannels(result);
                                view.showChannels(selectedCategory.getTvChannels(), channelDiff);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        if (!migrationEnable) {
                           fetchCachedChannels(categoryId);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!migrationEnable) {
                            fetchCachedChannels(categoryId);
                        }
                    }
                });
    }


    /**
     * Syncs the categories through the data source. Only a true result rereads them, with
     * migrationEnable true so no second sync starts.
     */
    private void refreshCategories() {
        this.dataSource.syncCategories(categoryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(Boolean result) {
                if (result) {
                    fetchCategories(true);
                }
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * An index outside 0..size-1, including any index when the list is empty, clears the selection
     * and shows an empty channel list.
     */
    @Override
    public void selectCategory(int selectedIndex) {
        if (selectedIndex >= 0 && selectedIndex < categories.size()) {
            TVCategory category = categories.get(selectedIndex);
            // Selecting the same category id again keeps the selection and avoids a refetch. A
            // reloaded entry with that id takes over the selection and the shown channels.
            if (selectedCategory != null && StringUtils.equalsText(category.getIdString(),selectedCategory.getIdString())) {
                if (category != selectedCategory) {
                    if (StringUtils.isListEmpty(category.getTvChannels())) {
                        category.setTvChannels(selectedCategory.getTvChannels());
                    }
                    selectedCategory = category;
                    selectedPosition = selectedIndex;
                    category.setSelect(true);
                    view.notifyCategoryChanged(selectedIndex);
                }
                return;
            }
            // Clears the highlight on the previous entry. The bounds check is needed because a
            // reload can leave the list shorter than the old index.
            if (selectedPosition >= 0 && selectedPosition < categories.size()) {
                categories.get(selectedPosition).setSelect(false);
                view.notifyCategoryChanged(selectedPosition);
            }

            selectedCategory = category;
            selectedPosition = selectedIndex;
            category.setSelect(true);
            view.notifyCategoryChanged(selectedIndex);
            // A stored list is shown at once. A WebControl entry gets the two placeholder
            // channels, and any other category is fetched, which chains into a channel sync.
            if (!StringUtils.isListEmpty(category.getTvChannels())) {
                view.showChannelList(category.getTvChannels());
            } else {
                if (category.getShowType() == TVCategoryShowType.WebControl) {
                    category.setTvChannels(createLiveAndDemandChannels());
                    view.showChannelList(category.getTvChannels());
                } else  {
                    fetchChannels(category.getCategoryId(),false);
                }
            }
        } else {
            selectedCategory = null;
            view.showChannelList(new ArrayList<>());
        }
    }

    /**
     * Taps less than 500 ms apart are dropped; for example, taps at 1000 and 1300 ms of elapsed
     * realtime open only once. The tap time is recorded before the selection and range checks, so
     * a rejected tap still starts the 500 ms window.
     */
    @Override
    public void onChannelClicked(int channelIndex) {
        if (lastClickTime > 0 && SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        if (selectedCategory == null || StringUtils.isListEmpty(selectedCategory.getTvChannels())) {
            return;
        }
        List<TVChannel> tvChannels = selectedCategory.getTvChannels();
        if (channelIndex < 0 || channelIndex >= tvChannels.size()) {
            return;
        }
        TVChannel channel = tvChannels.get(channelIndex);
        // The placeholder types open the source screens; every other channel opens playback.
        if(channel.getShowType() == TVChannelShowType.LiveSource){
            view.openLiveSource();
        }else if (channel.getShowType() == TVChannelShowType.DemandSource) {
            view.openOnDemandSource();
        }else{
            view.openChannel(channel);
        }
    }

    /**
     * clear disposes every pending load and sync but leaves the container usable for later
     * subscriptions.
     */
    @Override
    public void unsubscribe() {
        disposables.clear();
    }
}
