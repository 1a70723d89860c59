/*
 * Drives a register screen. It signs and sends a registration request, reads and writes a JSON
 * debug config in preferences, and runs a three-second countdown. Each job is an RxJava chain that
 * subscribes on the io scheduler and reports to the view on the main thread. Every chain's
 * Disposable goes into disposables, which onDestroy clears. start() loads the config and starts
 * the countdown, and the countdown ends with onCountdownFinished unless saveServerUrl has already
 * set finished and stopped it.
 */
package app.register;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.manager.ServerClock;
import com.android.tvremoteime.manager.ServiceConfigManager;
import com.android.tvremoteime.mode.request.RegisterOtherRequest;
import com.android.tvremoteime.mode.result.RegisterOtherResult;
import com.google.gson.Gson;

import api.ApiService;
import app.prefs.AppPreferences;
import app.util.AesCipher;
import app.util.StringUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.google.common.hash.Hashing;
import com.yiqikan.tv.mobile.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegisterPresenterImpl implements RegisterPresenter {

    private RegisterView view;
    private AppPreferences storage;
    /**
     * Holds every chain started here and is cleared only in onDestroy, so pausing does not cancel
     * a registration in flight.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private CompositeDisposable registerDisposables = new CompositeDisposable();
    private final ApiService apiService;
    /**
     * The timer that is currently running, kept so cancelCountdown can stop it; it is null until
     * the first startCountdown.
     */
    private Disposable countdownDisposable = null;
    /**
     * Seconds left on the countdown, or -1 before startCountdown has run.
     */
    private int countdown = -1;
    /**
     * Set by finishCountdown or saveServerUrl and never cleared in this class, so
     * onCountdownFinished fires at most once per presenter.
     */
    private boolean finished = false;

    public RegisterPresenterImpl(RegisterView view,
                                 ApiService apiService,
                                 AppPreferences storage) {
        this.view = view;
        this.apiService = apiService;
        this.storage = storage;
        this.view.setPresenter(this);
    }

    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onPause() {
        registerDisposables.clear();
    }

    /**
     * The username is chosen eagerly on the calling thread. The placeholder suffix
     * (int)(Math.random()*100000.0) lies between 0 and 99999, so a random value of 0.123456
     * appends 12345. Building and signing the request and the network call then run on io, and the
     * result is observed on the main thread.
     */
    @Override
    public void register(String code, boolean biz) {
        // Without a username a random placeholder one is registered
        Observable.just(StringUtils.isEmptyText(code)
                        ? "ffffffffffffffffffffffffff" + (int) (Math.random() * 100000.0) : code)
                .subscribeOn(Schedulers.io())
                .map(s -> buildRegisterRequest(biz, s))
                .flatMap(apiService::registerOther)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<RegisterOtherResult>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs synchronously inside subscribe, so showLoading is
                        // called on the thread that called register.
                        addDisposable(d);
                        view.showLoading();
                    }

                    @Override
                    public void onNext(BaseResult<RegisterOtherResult> value) {
                        // A failed result goes to showResultError, not onError, so loading is
                        // hidden by onComplete.
                        if (StringUtils.hasSuccessData(value)) {
                            // Success requires StringUtils.hasSuccessData to accept the result;
                            // the view then gets the URL from the response data.
                            view.onRegistered(value.getData().getUrl());
                        } else {
                            view.showResultError(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showError(e);
                        // Loading is hidden here because onComplete never follows an error.
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void onDestroy() {
        disposables.clear();
    }

    @Override
    public void start() {
        // loadConfig returns at once and delivers later, while startCountdown shows 3 immediately,
        // so the countdown can start before the config arrives.
        loadConfig();
        startCountdown();
    }

    private void loadConfig() {
        // The emitted item only triggers the chain so that readConfig runs on io; readConfig
        // ignores its argument.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(this::readConfig)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HashMap<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(HashMap<String, String> result) {
                        // The map is never null; it is empty when nothing usable was stored.
                        view.onConfigLoaded(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Load failures are only logged, and the view is not told.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only the first map is used; saveServerUrl passes the same map twice. A non-empty apiUrlKey
     * also updates apiUrl2 in memory at once. With the key absent the stored JSON is "{}", but
     * apiUrl2 keeps its current value. The empty return only lets the subscriber's onNext() run.
     */
    private String persistConfig(HashMap<String, String> str, HashMap<String, String> config) {
        String value = str.get("apiUrlKey");
        if (!StringUtils.isEmptyText(value)) {
            // Other code that reads apiUrl2 later sees the new URL without waiting for a restart.
            MyApplication.getAppConfig().apiUrl2 = value;
        }
        Gson gson = new Gson();
        String json = gson.toJson(str);
        // readConfig reads this same stored string back the next time start() runs.
        storage.saveDebugConfig(json);
        return "";
    }

    /**
     * Never returns null. An empty cache, a read or parse exception (which is logged), or stored
     * JSON of null, for which Gson returns null, all give an empty map.
     */
    private HashMap<String, String> readConfig(String config) {
        HashMap<String, String> item = null;
        try {
            String cache = storage.getDebugConfig();
            if (!StringUtils.isEmptyText(cache)) {
                Type type = new HashMapTypeToken(this).getType();
                Gson gson = new Gson();
                item = gson.fromJson(cache, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (item == null) {
            item = new HashMap<>();
        }
        return item;
    }

    /**
     * The fields are set before the sign is computed because the signed text is read back from the
     * request's getters. With username abc and ts 12345, the text is username=abc&ts=12345. That
     * text is AES-encrypted with the register key setting, and the SHA-256 of the resulting bytes,
     * as 64 lowercase hex characters, becomes the sign.
     */
    private static RegisterOtherRequest buildRegisterRequest(boolean biz, String code) {
        RegisterOtherRequest request = new RegisterOtherRequest();
        request.setUsername(code);
        request.setTs(ServerClock.getInstance().getServerTime());
        request.setVip(biz);
        String str = String.format("username=%s&ts=%s", request.getUsername(), request.getTs());
        byte[] data = AesCipher.encryptUtf8(str, ServiceConfigManager.getSetting(ServiceConfigManager.REGISTER_KEY_PROPERTY, R.string.register_key, "q"));
        String sign = Hashing.sha256().hashBytes(data).toString();
        request.setSign(sign);
        return request;
    }

    @Override
    public void onResume() {
    }

    /**
     * The view is shown 3 synchronously before the first tick. The first interval tick arrives
     * after one second, so ticks at 1s, 2s and 3s give 2, 1 and 0.
     */
    private void startCountdown() {
        countdown = 3;
        view.showCountdown(3);
        // Stops any earlier timer first, so two timers never decrement the same counter.
        cancelCountdown();
        Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The timer is kept for cancelCountdown and also added to disposables, so
                        // onDestroy stops it too.
                        countdownDisposable = d;
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Long value) {
                        countdown--;
                        // On reaching 0, finishCountdown runs before showCountdown, so the view
                        // receives onCountdownFinished and then showCountdown(0).
                        if (countdown <= 0) {
                            finishCountdown();
                        }
                        view.showCountdown(countdown);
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

    /**
     * Guarded by finished, so a late tick or a second call cannot notify the view twice.
     */
    private void finishCountdown() {
        if (finished) {
            return;
        }
        finished = true;
        cancelCountdown();
        view.onCountdownFinished();
    }

    @Override
    public void saveServerUrl(boolean enabled, String url) {
        HashMap<String, String> config = new HashMap<>();
        // When the override is disabled the map stays empty, so the stored config is cleared while
        // apiUrl2 keeps its current value.
        if (enabled) {
            config.put("apiUrlKey", url);
        }
        // Setting finished before cancelling makes finishCountdown return early from now on, so
        // saving a config never also triggers onCountdownFinished.
        finished = true;
        cancelCountdown();
        Observable.just(config)
                .subscribeOn(Schedulers.io())
                .map(conf -> persistConfig(config, conf))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String value) {
                        // This callback runs only after the JSON has been written; save errors are
                        // only logged, and the view gets no callback.
                        view.showToast("保存配置成功");
                        view.onConfigSaved();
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

    @Override
    public void cancelCountdown() {
        // Does nothing if no timer has started or it is already disposed. The field keeps pointing
        // at the disposed timer afterwards.
        Disposable disposable = countdownDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }
}
