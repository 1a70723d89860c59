/*
 * Reads the signed-in user's stored last-play JSON on an io thread, parses it, and passes it to
 * the view on the main thread only once onAdDialogHidden has also been called. The two events can
 * come in either order. Each one stores its half of the condition, playRecord or adDialogHidden,
 * and then calls showPlayRecordIfReady, so whichever comes second shows the banner. start must run
 * for the record to be read at all. destroy disposes a pending read and drops the view, so a late
 * result shows nothing.
 */
package mvp;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.LsatPlayItem;
import com.google.gson.Gson;

import api.ApiService;
import app.prefs.AppPreferences;
import app.util.Logger;
import app.util.StringUtils;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Reads the current user's last play record at start and shows it once the start-up dialogs
 * have closed, so the banner never sits under a dialog.
 */
public class MainPresenter implements MainPresenterContract {

    /**
     * Set to null by destroy; showPlayRecordIfReady checks for that because the read can finish
     * after it.
     */
    private MainView view;
    private ApiService apiService;
    private AppPreferences storage;
    /**
     * Holds the read subscription so destroy can cancel it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Read at start; cleared once shown, so the banner appears at most once.
     */
    private LsatPlayItem playRecord = null;
    /**
     * Set once by onAdDialogHidden and never reset, so a record that arrives later is shown at
     * once.
     */
    private boolean adDialogHidden = false;

    public MainPresenter(MainView view, ApiService apiService, AppPreferences storage) {
        this.view = view;
        this.apiService = apiService;
        this.storage = storage;
        this.view.setPresenter(this);
    }

    public void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    @Override
    public void start() {
        // The router is set up synchronously, before the record read is even started.
        view.setupAppRouter();
        loadPlayRecord();
    }

    /**
     * An absent or unreadable record emits nothing.
     */
    private void loadPlayRecord() {
        // The user id is read on the calling thread when just builds the source. The storage
        // lookup and Gson parsing run on io, and only the parsed item crosses to the main thread.
        // A blank string is filtered out and emits nothing. A malformed one makes fromJson throw,
        // which ends in onError with nothing shown.
        Observable.just(MyApplication.getUser().getUserId())
                .subscribeOn(Schedulers.io())
                .map(storage::getLastPlayRecord)
                .filter(json -> !StringUtils.isEmptyText(json))
                .map(json -> new Gson().fromJson(json, LsatPlayItem.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LsatPlayItem>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(LsatPlayItem item) {
                        log("lastPlayRecord", item);
                        // Stored before the check so that, while the dialogs are still open,
                        // onAdDialogHidden can show it later.
                        playRecord = item;
                        showPlayRecordIfReady();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showPlayRecordIfReady() {
        // Returns while the dialogs are open, when no record is held, or after destroy has dropped
        // the view.
        if (!adDialogHidden || playRecord == null || view == null) {
            return;
        }
        LsatPlayItem item = playRecord;
        // Cleared before showing, so a second onAdDialogHidden call finds nothing to show.
        playRecord = null;
        view.showPlayRecord(item);
    }

    @Override
    public void onAdDialogHidden() {
        adDialogHidden = true;
        showPlayRecordIfReady();
    }

    @Override
    public void destroy() {
        // Disposes the pending read; together with the null view below, no callback reaches the
        // screen after this.
        disposables.clear();
        view = null;
    }
}
