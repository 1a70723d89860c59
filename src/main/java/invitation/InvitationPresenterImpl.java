/*
 * Loads the invitation instructions and, for a logged-in user, refreshes the stored user info,
 * reporting both to an InvitationView. loadData starts both requests at once on the io scheduler,
 * and results come back on the main thread. Each subscription is kept in destroyDisposables, so
 * onDestroy cancels whatever is still running. The instructions request ends by hiding the view's
 * loading state, on completion or on error. The user-info request ends with onUserInfoFinished
 * either way, and onResume calls that too, whether or not any request ran.
 */
package invitation;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.result.InvitationInstructionsResult;
import com.android.tvremoteime.mode.result.UserInfoResult;

import api.ApiService;

import app.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.util.StringUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InvitationPresenterImpl implements InvitationPresenter {
    private InvitationView view;
    private final ApiService api;
    private AppPreferences cache;
    private CompositeDisposable pauseDisposables = new CompositeDisposable();
    private CompositeDisposable destroyDisposables = new CompositeDisposable();
    /**
     * Last successfully loaded instructions; replaced as a whole on each success and left
     * unchanged on failure.
     */
    private List<InvitationInstructionsResult> invitations = new ArrayList<>();

    public InvitationPresenterImpl(InvitationView view, ApiService api, AppPreferences cache) {
        this.view = view;
        this.api = api;
        this.cache = cache;
        // Registers itself with the view during construction, so the view holds its presenter
        // before any other method of this object runs.
        this.view.attachPresenter(this);
    }

    @Override
    public void onDestroy() {
        // Disposes every request still in flight so that no callback reaches the view after
        // destruction; clear leaves the container usable.
        destroyDisposables.clear();
    }

    @Override
    public void onPause() {
        pauseDisposables.clear();
    }

    @Override
    public void onResume() {
        // Tells the view the user-info step is done on every resume, even when no request ran.
        view.onUserInfoFinished();
    }

    @Override
    public void loadData() {
        // The two requests start independently; neither waits for the other, and their callbacks
        // can arrive in either order.
        loadUserInfo();
        loadInvitations();
    }

    private void addDisposable(Disposable disposable) {
        destroyDisposables.add(disposable);
    }

    private void loadInvitations() {
        api.getInvitationInstructions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<List<InvitationInstructionsResult>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseResult<List<InvitationInstructionsResult>> result) {
                        // A response that arrives without success data is shown as a result error,
                        // and loading is still hidden afterwards by onComplete.
                        if (StringUtils.hasSuccessData(result)) {
                            invitations = result.getData();
                            view.showInvitations(invitations);
                        } else {
                            view.showResultError(result);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // A failed request ends with onError instead of onComplete, so loading
                        // must be hidden here as well.
                        view.showError(throwable);
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    private void loadUserInfo() {
        // Logged-out users skip the request, and then this path never calls onUserInfoFinished.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        api.getUserInfo()
                .subscribeOn(Schedulers.io())
                .doOnNext(InvitationPresenterImpl::saveUserInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<UserInfoResult>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(BaseResult<UserInfoResult> result) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        view.onUserInfoFinished();
                    }

                    @Override
                    public void onComplete() {
                        view.onUserInfoFinished();
                    }
                });
    }

    /**
     * Takes a raw BaseResult and casts its data to UserInfoResult; unsuccessful results leave the
     * stored user info unchanged.
     */
    private static void saveUserInfo(BaseResult result) {
        if (StringUtils.hasSuccessData(result)) {
            UserInfoResult info = (UserInfoResult) result.getData();
            UserManager.getInstance().updateUserInfo(info);
        }
    }
}
