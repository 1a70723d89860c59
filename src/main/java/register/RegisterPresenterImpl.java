/*
 * Registers an account in stages. register sets a busy flag, fetches install data to tag the
 * request with a channel code, and then sends the registration. A successful response is recorded
 * off the main thread (first-login reporting and the saved login), its token is stored
 * application-wide, and the fetched user profile is saved over it. The registering flag blocks
 * repeat calls until a failure clears it, and after success it stays set. The registered flag lets
 * the registration's completion leave the loading indicator to the profile request.
 */
package register;

import api.ApiService;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.manager.OpenInstallManager;
import com.android.tvremoteime.manager.UserManager;
import com.android.tvremoteime.mode.request.RegisterRequest;
import com.android.tvremoteime.mode.result.RegisterResult;
import com.android.tvremoteime.mode.result.UserInfoResult;

import java.util.HashMap;

import app.listener.ParamsListener;

import io.reactivex.Observer;

import io.reactivex.disposables.CompositeDisposable;

import app.util.StringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RegisterPresenterImpl implements RegisterPresenter {
    private final ApiService repository;
    private RegisterView view;
    private CompositeDisposable disposables = new CompositeDisposable();
    private CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Set once the registration succeeds, so that its onComplete leaves the loading indicator for
     * loadUserInfo to hide.
     */
    private boolean registered = false;
    /**
     * Guards register against overlapping calls; every failure path clears it, but a success does
     * not.
     */
    private boolean registering = false;

    public RegisterPresenterImpl(RegisterView view, ApiService repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    @Override
    public void register(RegisterRequest request) {
        if (registering) {
            return;
        }
        registering = true;
        view.showLoading();

        OpenInstallManager.getInstance().fetchInstallData(new ParamsListener() {
            @Override
            public void onParamsReady(String channelCode, HashMap<String, String> data) {
                request.setAgentCode(channelCode);
                registerAccount(request);
            }
        });
    }

    /**
     * Runs on the IO thread before the main-thread observer. It reports a first login when the
     * user's flag equals one, and saves the area code, auth and user when all of them are present.
     */
    private static void handleRegisterResult(RegisterRequest request, BaseResult<RegisterResult> result) {
        if (StringUtils.hasSuccessData(result) && result.getData().getUser() != null) {
            if (StringUtils.isEqualToOne(result.getData().getUser().getIsFirstLogin())) {
                OpenInstallManager.getInstance().reportRegister();
            }
        }
        if (StringUtils.hasSuccessData(result) && result.getData().getoAuth() != null && result.getData().getUser() != null) {
            UserManager.getInstance().saveLoginResult(request.getAreaCode(), result.getData().getoAuth(), result.getData().getUser());
        }
    }

    /**
     * Saves the login again, this time with the fetched profile in place of the user from the
     * registration response, keeping the same auth.
     */
    private static void saveUserInfo(RegisterRequest request, RegisterResult data, BaseResult<UserInfoResult> result) {
        if (StringUtils.hasSuccessData(result)) {
            UserManager.getInstance().saveLoginResult(request.getAreaCode(), data.getoAuth(), result.getData());
        }
    }

    private void addDisposable(Disposable disposable) {
        subscriptions.add(disposable);
    }

    private void registerAccount(RegisterRequest request) {
        // Reset so that a previous success does not affect this request's completion.
        registered = false;
        repository.register(request)
                .subscribeOn(Schedulers.io())
                .doOnNext(result -> handleRegisterResult(request, result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<RegisterResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        view.showLoading();
                    }

                    @Override
                    public void onNext(BaseResult<RegisterResult> result) {
                        if (StringUtils.hasSuccessData(result)) {
                            registered = true;
                            loadUserInfo(request, result.getData());
                        } else {
                            view.showResultError(result);
                            view.hideLoading();
                            registering = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideLoading();
                        registering = false;
                    }

                    @Override
                    public void onComplete() {
                        // On success loadUserInfo owns the loading indicator, so it is left
                        // showing here.
                        if (!registered) {
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * Without a user, an auth or a request, it stops and clears the busy state. Otherwise it
     * stores the new token before requesting the profile.
     */
    public void loadUserInfo(RegisterRequest request, RegisterResult result) {
        if (result.getUser() == null || result.getoAuth() == null || request == null) {
            view.hideLoading();
            registering = false;
            return;
        }
        MyApplication.setToken(result.getoAuth().getToken());
        repository.getUserInfo()
                .subscribeOn(Schedulers.io())
                .doOnNext(info -> saveUserInfo(request, result, info))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<UserInfoResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseResult<UserInfoResult> result) {
                        if (StringUtils.hasSuccessData(result)) {
                            // On success the busy flag stays set, so register ignores any further
                            // calls.
                            view.showMessage("");
                        } else {
                            // Hiding the loading indicator is left to onComplete.
                            view.showToast(StringUtils.getResultMessage(result));
                            registering = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideLoading();
                        registering = false;
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }
}
