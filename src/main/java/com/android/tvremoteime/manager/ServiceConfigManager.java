package com.android.tvremoteime.manager;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.ConfigBean;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.mode.ServiceItem;
import com.android.tvremoteime.mode.result.DomainListResult;
import com.android.tvremoteime.mode.result.DomainListResultItem;
import com.android.tvremoteime.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yiqikan.tv.mobile.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.error.ConfigException;
import app.listener.ServiceListener;
import app.network.ApiClient;
import app.util.Logger;
import app.util.StringUtils;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

//服务线路检查-单例类
/**
 * Finds a working server line at start. The locally stored line is tried first; otherwise the
 * domain list of the first URL (system property {@link #SERVER_URL_PROPERTY}, else the string
 * resource server_url) gives the API lines, and the config of the first line that answers is
 * saved through AppConfigManager. The listener hears the result on the main thread.
 */
public class ServiceConfigManager {
    public static final String SERVER_URL_PROPERTY = "yiqikan.server.url";
    /** The keys of the signed requests, set the same way as the first URL (string resources sign_key, cipher_key_prefix, register_key). */
    public static final String SIGN_KEY_PROPERTY = "yiqikan.sign.key";
    public static final String CIPHER_KEY_PREFIX_PROPERTY = "yiqikan.cipher.key.prefix";
    public static final String REGISTER_KEY_PROPERTY = "yiqikan.register.key";
    private static final String DOMAIN_LIST_PATH = "api/v1.0/domain/getCheckDomainList";
    private static final String CONFIG_PATH = "api/v1.0/config/get";
    private static final int TYPE_LOCAL = 0;
    private static final int TYPE_ONLINE = 1;

    private static ServiceConfigManager instance;
    private ServiceListener listener;
    private CompositeDisposable disposables = new CompositeDisposable();
    private OkHttpClient httpClient;
    private Gson gson = new Gson();
    private boolean searching = false;

    private ServiceConfigManager() {
    }

    public static synchronized ServiceConfigManager getInstance() {
        if (instance == null) {
            instance = new ServiceConfigManager();
        }
        return instance;
    }

    /**
     * The outcome of one search: the config found, or the two checked lines for the report.
     */
    private static class SearchResult {
        ConfigBean config;
        boolean networkConnected;
        ServiceItem currentItem;
        ServiceItem onlineItem;
    }

    public void setListener(ServiceListener listener) {
        this.listener = listener;
    }

    /**
     * A call while a search runs is ignored; its result answers both.
     */
    public void start() {
        if (searching) {
            return;
        }
        searching = true;
        if (listener != null) {
            listener.onSearchStateChanged(true);
        }
        Observable.fromCallable(this::search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SearchResult result) {
                        searching = false;
                        if (result.config != null) {
                            AppConfigManager.getInstance().saveConfig(result.config);
                        } else {
                            ErrorLogManager.getInstance().publishError(
                                    new ConfigException("获取配置失败: " + result.onlineItem));
                        }
                        if (listener == null) {
                            return;
                        }
                        listener.onSearchStateChanged(false);
                        if (result.config != null) {
                            listener.onConfigLoaded(result.config);
                        } else {
                            listener.onServiceChanged(result.networkConnected, result.currentItem, result.onlineItem);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        searching = false;
                        if (listener != null) {
                            listener.onSearchStateChanged(false);
                            listener.onConfigLoaded(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void release() {
        listener = null;
        searching = false;
        disposables.clear();
    }

    /**
     * Runs on the IO thread. A config counts only when its apiUrl3 is set.
     */
    private SearchResult search() {
        SearchResult result = new SearchResult();
        result.networkConnected = NetworkUtils.isConnected();

        // 本地线路: the line of the stored config
        ConfigBean stored = AppConfigManager.getInstance().loadStoredConfig();
        ServiceItem currentItem = new ServiceItem(stored == null ? null : stored.getApiUrl(), TYPE_LOCAL);
        currentItem.setExist(stored != null && !StringUtils.isEmptyText(stored.getApiUrl()));
        result.currentItem = currentItem;
        if (currentItem.isExist()) {
            checkConfig(currentItem);
            if (isValidConfig(currentItem.configBean)) {
                result.config = currentItem.configBean.getData();
                return result;
            }
        } else {
            currentItem.setCheck(true);
            currentItem.setRequestEnd(true);
            currentItem.setErrorMessage("无本地线路");
        }

        // 线上线路: domain list, then each API line of it
        List<String> domainUrls = new ArrayList<>();
        domainUrls.add(getFirstUrl());
        for (int i = 0; i < domainUrls.size(); i++) {
            ServiceItem onlineItem = new ServiceItem(domainUrls.get(i), TYPE_ONLINE);
            onlineItem.setIndex(i + 1);
            result.onlineItem = onlineItem;
            if (checkOnline(onlineItem)) {
                result.config = onlineItem.configBean.getData();
                return result;
            }
        }
        return result;
    }

    /**
     * Fills the item step by step; errorType tells the step that failed: 1 domain list, 2 empty
     * apiUrlList, 3 no API line answered, 4 the answering line gave no valid config.
     */
    private boolean checkOnline(ServiceItem item) {
        item.setCheck(true);
        BaseResult<DomainListResult> domainResult = null;
        try {
            Type type = new TypeToken<BaseResult<DomainListResult>>() {
            }.getType();
            domainResult = get(StringUtils.appendSlash(item.url) + DOMAIN_LIST_PATH, type);
        } catch (Exception e) {
            e.printStackTrace();
            item.setErrorMessage(e.getMessage());
        }
        item.setRequestEnd(true);
        if (!StringUtils.hasSuccessData(domainResult)) {
            item.setErrorType(1);
            return false;
        }
        item.setRequestSuccess(true);
        item.domainListResult = domainResult.getData();
        if (StringUtils.isListEmpty(item.domainListResult.getApiUrlList())) {
            item.setErrorType(2);
            return false;
        }
        for (DomainListResultItem apiUrlItem : item.domainListResult.getApiUrlList()) {
            ServiceItem lineItem = new ServiceItem(apiUrlItem.getUrl(), TYPE_ONLINE);
            checkConfig(lineItem);
            if (lineItem.isRequestSuccess()) {
                item.apiUrlItem = apiUrlItem;
                item.configBean = lineItem.configBean;
                break;
            }
        }
        if (item.apiUrlItem == null) {
            item.setErrorType(3);
            return false;
        }
        if (!isValidConfig(item.configBean)) {
            item.setErrorType(4);
            return false;
        }
        return true;
    }

    /**
     * The line passes when it answers at all; the config in the answer is judged by the caller.
     */
    private void checkConfig(ServiceItem item) {
        item.setCheck(true);
        try {
            Type type = new TypeToken<BaseResult<ConfigBean>>() {
            }.getType();
            item.configBean = get(StringUtils.appendSlash(StringUtils.prependHttp(item.url)) + CONFIG_PATH, type);
            item.setRequestSuccess(item.configBean != null);
        } catch (Exception e) {
            e.printStackTrace();
            item.setErrorMessage(e.getMessage());
        }
        item.setRequestEnd(true);
    }

    private boolean isValidConfig(BaseResult<ConfigBean> result) {
        return StringUtils.hasSuccessData(result) && !StringUtils.isEmptyText(result.getData().getApiUrl3());
    }

    private <T> BaseResult<T> get(String url, Type type) throws Exception {
        log("get", url);
        if (httpClient == null) {
            httpClient = ApiClient.createDefaultClient();
        }
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new ConfigException("HTTP " + response.code());
            }
            return gson.fromJson(response.body().string(), type);
        }
    }

    /**
     * The setting first, then the build's resource; empty when neither is set.
     */
    private String getFirstUrl() {
        return StringUtils.prependHttp(getSetting(SERVER_URL_PROPERTY, R.string.server_url, "").trim());
    }

    /**
     * The system property first, then the build's string resource; unset when neither is set.
     */
    public static String getSetting(String property, int resId, String unset) {
        String value = System.getProperty(property);
        if (StringUtils.isEmptyText(value) && MyApplication.getAppContext() != null) {
            value = MyApplication.getAppContext().getString(resId);
        }
        return StringUtils.isEmptyText(value) ? unset : value;
    }

    public void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }
}
