/*
 * register and loadUserInfo form a two-step chain: a successful first reply with an oAuth block
 * starts the second request. The loading indicator shown at the start stays up until the second
 * step ends. The token is stored globally before the user info request, and the session is saved
 * on the io thread before the view hears of success. Every failure path, whether a bad result or
 * an error in either step, hides loading and reports to the view. Both subscriptions go into one
 * container that onDestroy clears.
 */
package userinfo;

import api.ApiService;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.request.RegisterRequest;
import com.android.tvremoteime.mode.result.RegisterResult;
import com.android.tvremoteime.mode.result.UserInfoResult;

import app.util.StringUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Registers the account, then loads its user info with the returned token and saves the session.
 */
public class UserInfoPresenterImpl implements UserInfoPresenter {
    private final ApiService repository;
    private UserInfoView view;
    private CompositeDisposable disposables = new CompositeDisposable();

    public UserInfoPresenterImpl(UserInfoView view, ApiService repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void register(RegisterRequest request) {
        repository.register(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<RegisterResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        // onSubscribe runs when subscribe is called, so the indicator appears
                        // before the request is made.
                        view.showLoading();
                    }

                    @Override
                    public void onNext(BaseResult<RegisterResult> result) {
                        // Success data and an oAuth block are both needed, since the next step
                        // reads the token from it. Otherwise the chain ends here, which is why
                        // loading is hidden in the else branch.
                        if (StringUtils.hasSuccessData(result) && result.getData().getoAuth() != null) {
                            // Loading stays on here; the second request's callbacks hide it.
                            loadUserInfo(request, result.getData());
                        } else {
                            view.hideLoading();
                            view.showResultError(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideLoading();
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void loadUserInfo(RegisterRequest request, RegisterResult registerResult) {
        // The user info request is made with the token of the new account.
        MyApplication.setToken(registerResult.getoAuth().getToken());
        // The token stays set whether or not this request succeeds.
        repository.getUserInfo()
                .subscribeOn(Schedulers.io())
                .doOnNext(result -> {
                    // Saved in doOnNext on the io thread, before the result moves to the main
                    // thread, so the session is stored by the time onUserInfoLoaded runs. The area
                    // code comes from the original request, oAuth from the registration reply and
                    // the profile from this reply.
                    if (StringUtils.hasSuccessData(result)) {
                        UserManager.getInstance().saveLoginResult(request.getAreaCode(), registerResult.getoAuth(), result.getData());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<UserInfoResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResult<UserInfoResult> result) {
                        // Hidden first for either outcome, since this is the last step of the
                        // chain.
                        view.hideLoading();
                        if (StringUtils.hasSuccessData(result)) {
                            view.onUserInfoLoaded(result.getData());
                        } else {
                            view.showResultError(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideLoading();
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Disposes whichever of the two requests is still pending.
        disposables.clear();
    }
}
