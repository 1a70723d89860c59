/*
 * Runs the startup screen: it gets storage permission, starts the service lookup, loads a splash
 * ad with a countdown, and then moves to the next screen once. Control flows through onStart,
 * checkStoragePermission and startRemoteService into ServiceConfigManager. Its callbacks reach
 * serviceCheckListener, which calls handleConfigLoaded, which asks SplashAdManager for an ad.
 * adListener then drives startAdFlow, showSplashAd and startCountdown, which end in goToNextPage.
 * Flags on the instance keep the service from starting twice, block a second navigation and hold
 * auto-skip while paused. A failed lookup opens a dialog with a self-check report built from the
 * service items, and that dialog offers retry or exit.
 */
package com.android.tvremoteime.ui.splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.bean.ConfigBean;
import com.android.tvremoteime.manager.BuildModeManager;
import com.android.tvremoteime.manager.LottieAnimationManager;
import com.android.tvremoteime.manager.ServiceConfigManager;
import com.android.tvremoteime.manager.SplashAdManager;
import com.android.tvremoteime.mode.ServiceItem;
import com.android.tvremoteime.mode.result.DomainListResult;
import com.android.tvremoteime.mode.result.DomainListResultItem;
import com.android.tvremoteime.mode.result.SplashAdItemResult;
import com.android.tvremoteime.ui.base.BaseLoginLoadingActivity;
import com.android.tvremoteime.ui.editconfig.EditConfigActivity;
import com.android.tvremoteime.ui.main.TVMainActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yiqikan.tv.mobile.R;

import app.prefs.AppPreferences;
import app.listener.ServiceListener;
import app.listener.SplashAdListener;
import app.util.StringUtils;
import app.dialog.DebouncedClickListener;
import app.dialog.IosStyleAlertDialog;
import io.reactivex.disposables.Disposable;
import ad.playback.PosterLoader;
import dialog.MessageDialogFragment;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashActivity extends BaseLoginLoadingActivity {

    private ImageView logoImage;
    private SimpleDraweeView adImage;
    private TextView countdownText;
    private LottieAnimationView loadingAnimation;
    private TextView loadingText;
    private RxPermissions networkChecker;

    /**
     * Starts true and is cleared in onStop, so only the first onStart can open the storage
     * rationale dialog. Later starts only re-check the permission and start the service if it is
     * now granted.
     */
    private boolean isStarted = true;
    private ArrayList<String> apiUrls = new ArrayList<String>();
    /**
     * Holds the plain text of the last network report, reset each time buildNetworkReport runs and
     * left null if building it threw.
     */
    private String checkResultText = null;
    /**
     * Set by the first goToNextPage call so that later calls (auto-skip tick, skip click,
     * ad-closed callback) start no second screen.
     */
    private boolean navigated = false;
    /**
     * Keeps startRemoteService from calling ServiceConfigManager.start more than once;
     * handleConfigLoaded clears it on a bad config so a later start can try again.
     */
    private boolean serviceStarted = false;
    /**
     * Cleared in onPause and set in onResume; the countdown only auto-skips while this is true.
     */
    private boolean isResumed = true;
    /**
     * Seconds left on the ad, seeded from the ad's time and decremented once per tick; it can go
     * below zero while the screen is paused.
     */
    private int countdownSeconds = 0;
    private Disposable countdownDisposable = null;

    /**
     * Registered with ServiceConfigManager in initServices; it turns lookup results into the retry
     * dialog, the loading indicator and the config check.
     */
    private ServiceListener serviceCheckListener = new ServiceListener() {
        @Override
        public void onServiceChanged(boolean success, ServiceItem currentItem,
                                     ServiceItem onlineItem) {
            logDebug("showRetryDialog", onlineItem);
            showNetworkErrorDialog(success, currentItem, onlineItem);
        }

        @Override
        public void onSearchStateChanged(boolean running) {
            setLoadingVisible(running);
        }

        @Override
        public void onConfigLoaded(ConfigBean config) {
            handleConfigLoaded(config);
        }
    };

    /**
     * A null config shows the network-error toast and an empty getApiUrl3 shows the config-error
     * toast. Either way, no ad is loaded and the screen stays here; leaving and returning starts
     * the check again.
     */
    private void handleConfigLoaded(final ConfigBean configBean) {
        if (configBean == null) {
            serviceStarted = false;
            showToastResource(R.string.tip_network_error);
            return;
        }
        if (StringUtils.isEmptyText(configBean.getApiUrl3())) {
            serviceStarted = false;
            showToastResource(R.string.config_erro_msg);
            return;
        }
        // The listener is set before loadSplashAd so the loaded and closed callbacks reach this
        // activity's adListener.
        setLoadingVisible(true);
        SplashAdManager.getInstance().initApi();
        SplashAdManager.getInstance().setAdListener(adListener);
        SplashAdManager.getInstance().loadSplashAd();
    }

    /**
     * The ad-loaded callback hides the loading indicator and starts the ad display; a closed ad
     * goes straight to navigation, which the navigated flag guards.
     */
    private SplashAdListener adListener = new SplashAdListener() {

        @Override
        public void onSplashAdLoaded(final SplashAdItemResult adItem) {
            setLoadingVisible(false);
            startAdFlow(adItem);
        }

        @Override
        public void onSplashAdClosed() {
            goToNextPage();
        }
    };

    private void startAdFlow(final SplashAdItemResult adItem) {
        // Emits once so the ad is shown on the main thread after the subscription completes
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handing the subscription to addTask ties it to the base activity's task
                        // handling instead of leaving it untracked here.
                        addTask(d);
                    }

                    @Override
                    public void onNext(String entity) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Display must come before the countdown, because showSplashAd seeds
                        // countdownSeconds from the ad's time and startCountdown decrements it.
                        showSplashAd(adItem);
                        startCountdown(adItem);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launch that brings an existing task forward, or that is not the task root, finishes at
        // once. Finishing inside onCreate skips onStart and the rest of the lifecycle, so no
        // permission check or service start runs, though onDestroy still releases both managers.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 || !isTaskRoot()) {
            logDebug("极少数情况app在后台时打开会进入启动页，而不是直接进入后台的任务栈，");
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);

        initViews();
        // Views are bound before the listener is registered, because listener callbacks touch the
        // loading views.
        initServices();
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).transparentNavigationBar().transparentStatusBar().init();
    }

    private void initServices() {
        networkChecker = new RxPermissions(this);
        ServiceConfigManager.getInstance().setListener(serviceCheckListener);
    }

    private void initViews() {
        logoImage = (ImageView) findViewById(R.id.image_logo);
        adImage = (SimpleDraweeView) findViewById(R.id.ad_image);
        countdownText = (TextView) findViewById(R.id.textView_countdown);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.animation_loading);
        loadingText = (TextView) findViewById(R.id.splash_loading_text);
        LottieAnimationManager.getInstance().playLoadingAnimation(loadingAnimation);
        // The animation starts playing but stays hidden until a lookup or ad load reports that it
        // is running.
        setLoadingVisible(false);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Releasing both managers here lets a later splash instance register fresh listeners and
        // reload.
        ServiceConfigManager.getInstance().release();
        SplashAdManager.getInstance().reset();
    }

    protected void onStart() {
        super.onStart();
        // The first start may prompt; later starts, such as a return from the settings screen,
        // pass false and only re-check.
        checkStoragePermission(isStarted);
    }

    private void checkStoragePermission(boolean request) {
        int hasPermission = ContextCompat
                .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without the permission, the rationale dialog opens only when asked to; with it, the
        // service starts directly.
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            if (request) {
                showStoragePermissionRationale();
            }
        } else {
            startRemoteService();
        }
    }

    private void showStoragePermissionRationale() {
        new IosStyleAlertDialog.Builder()
                .setCancelable(false)
                .setTitle(getString(R.string.alert_dialog_title_tips))
                .setMessage(
                        getString(R.string.we_need_write_external_storage_permissions_setting))
                .setNegative(getString(R.string.alert_dialog_cancel),
                        fragment -> exitAppOnStorageCancel(fragment))
                .setPositive(getString(R.string.alert_dialog_positive),
                        fragment -> requestStoragePermission(fragment))
                .show(this);
    }

    private void exitAppOnStorageCancel(DialogFragment fragment) {
        // Cancelling here only finishes this screen and does not call the application-wide exit.
        finish();
    }

    private void requestStoragePermission(DialogFragment fragment) {
        // 7 is the storage permission request code
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                7);
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] requestResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                requestResults);
        switch (requestCode) {
            case 7: {
                // An empty result array, for example from an interrupted request, counts as a
                // denial.
                if (requestResults.length > 0
                        && requestResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startRemoteService();
                } else {
                    // A true result means the user denied without choosing "don't ask again", so a
                    // dialog re-explains and re-requests. Otherwise the only route left is the
                    // system settings screen.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        logDebug("给用于予以权限解释, "
                                + "对于已经拒绝过的情况，先提示申请理由，再进行申请");
                        showPermissionDialog(false);
                    } else {
                        logDebug("用户勾选了不再提醒，引导用户进入设置界面进行开启权限");
                        showPermissionDialog(true);
                    }
                }
                return;
            }
        }
    }

    private void showPermissionDialog(boolean gotoSetting) {
        new IosStyleAlertDialog.Builder().setTitle(getString(R.string.alert_dialog_title_tips))
                .setCancelable(false)
                .setMessage(
                        getString(gotoSetting ? R.string.need_write_external_storage_permissions_setting
                                : R.string.need_write_external_storage_permissions))
                .setNegative(getString(R.string.alert_dialog_cancel),
                        fragment -> exitAppOnCancel(fragment))
                .setPositive(getString(R.string.alert_dialog_positive),
                        new IosStyleAlertDialog.PositiveListener() {
                            @Override
                            public void onPositiveClick(DialogFragment fragment) {
                                // From settings, the return passes through onStart with isStarted
                                // already false, so no dialog reappears. Re-checking goes through
                                // the rationale dialog again before a new request.
                                if (gotoSetting) {
                                    openAppSettings();
                                } else {
                                    checkStoragePermission(true);
                                }
                            }
                        })
                .show(this);
    }

    private void updateCountdownText(SplashAdItemResult adItem) {
        // Zero or negative seconds always show the plain skip label. Above zero, an ad whose
        // isSkip equals one shows the skip label with seconds, and any other ad shows only the
        // number.
        if (countdownSeconds <= 0) {
            countdownText.setText(getString(R.string.jump_ad));
            return;
        }
        if (StringUtils.isEqualToOne(adItem.getIsSkip())) {
            countdownText.setText(getString(R.string.jump_ad_with_second, countdownSeconds));
        } else {
            countdownText.setText(String.valueOf(countdownSeconds));
        }
    }

    private void setLoadingVisible(boolean visible) {
        // Calls made off the main thread are dropped silently rather than posted, so a listener
        // that reports from a background thread leaves the indicator unchanged.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        loadingAnimation.setVisibility(visible ? View.VISIBLE : View.GONE);
        loadingText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showSplashAd(final SplashAdItemResult adItem) {
        countdownSeconds = adItem.getTime();
        countdownText.setVisibility(View.VISIBLE);
        updateCountdownText(adItem);
        PosterLoader.loadWithoutPlaceholder(adImage, adItem.getPic());
        // Tapping the image opens the ad link and does not stop the countdown; the paused state
        // stops auto-skip while the link's screen is in front.
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick(adItem, v);
            }
        });
        // The skip label is wrapped in DebouncedClickListener, and goToNextPage also ignores
        // repeat calls.
        countdownText.setOnClickListener(new DebouncedClickListener(new DebouncedClickListener.DebouncedClickCallback() {

            @Override
            public void onClick(View v) {
                onSkipClick(adItem, v);
            }
        }));
    }

    private void startCountdown(final SplashAdItemResult adItem) {
        // The first tick comes one second after subscribing. For an ad with time 5 the label shows
        // 5, then 4, 3 and 2 at one-second steps. When it reaches 1 after four seconds, auto-skip
        // navigates if it is enabled and the screen is resumed.
        Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is kept so goToNextPage can stop the ticks before leaving.
                        countdownDisposable = d;
                        addTask(countdownDisposable);
                    }

                    @Override
                    public void onNext(Long value) {
                        countdownSeconds--;
                        updateCountdownText(adItem);
                        // The test is <= 1 and not == 1, so a countdown that ran past 1 while
                        // paused still navigates on the first tick after resuming.
                        if (countdownSeconds <= 1 && isResumed && StringUtils.isEqualToOne(adItem.getIsAutoSkip())) {
                            goToNextPage();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A timer error navigates at once so the user is not left on the splash
                        // screen.
                        goToNextPage();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void onAdClick(SplashAdItemResult adItem, View v) {
        openLink(adItem.getLinkAddress());
    }

    private void onSkipClick(SplashAdItemResult adItem, View v) {
        // A skippable ad leaves at any time. An ad that is neither skippable nor auto-skipping
        // leaves only once countdownSeconds is negative: with time 3 the ticks give 2, 1, 0, -1,
        // so the tap works after about four seconds. A non-skippable ad that auto-skips ignores
        // the tap.
        if (StringUtils.isEqualToOne(adItem.getIsSkip())) {
            goToNextPage();
        } else if (!StringUtils.isEqualToOne(adItem.getIsAutoSkip()) && countdownSeconds < 0) {
            goToNextPage();
        }
    }

    private void openLink(String url) {
        // Ads with no link do nothing on tap. Any failure to start the view intent, such as no app
        // to handle the URI, is printed and ignored.
        if (StringUtils.isEmptyText(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(StringUtils.emptyIfNull(url));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onResume() {
        super.onResume();
        isResumed = true;
        logDebug("hhhhhhh onResume");
    }

    private void disposeCountdown() {
        // Null until the countdown has subscribed, so calls before any ad was shown are no-ops.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    protected void onPause() {
        super.onPause();
        isResumed = false;
        logDebug("hhhhhhh onPause");
    }

    protected void onStop() {
        super.onStop();
        isStarted = false;
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen; the application-wide exit then runs as
        // well.
        super.onBackPressed();
        MyApplication.getInstance().exitApp();
    }

    public void goToNextPage() {
        // Disposal runs before the navigated check, so even a repeat call stops the ticks.
        disposeCountdown();
        if (navigated) {
            return;
        }
        navigated = true;
        // Only a dev build with the debug-config preference on opens the config editor; every
        // other case opens the main screen.
        boolean openDebugEditConfig = BuildModeManager.getInstance().isDevBuild() && new AppPreferences(this).isDebugConfigEnabled();
        if (openDebugEditConfig) {
            EditConfigActivity.start(this);
        } else {
            TVMainActivity.start(this);
        }
        finish();
    }

    public void showNetworkErrorDialog(boolean success, ServiceItem currentItem,
                                       ServiceItem onlineItem) {
        // The dialog cannot be dismissed without a choice: Cancel exits the whole app, and Retry
        // restarts the lookup.
        new MessageDialogFragment.Builder()
                .setTitle(getString(R.string.alert_dialog_title_tips))
                .setMessage(buildNetworkReport(success, currentItem, onlineItem))
                .setGravity(Gravity.START)
                .setNegativeButton(getString(R.string.title_bar_cancel),
                        fragment -> onRetryCancel(fragment))
                .setPositiveButton(getString(R.string.retry),
                        fragment -> retryConnection(fragment))
                .setCancelable2(false)
                .show(this);
    }

    private void onRetryCancel(DialogFragment fragment) {
        exitApp();
    }

    public void exitApp() {
        finish();
        MyApplication.getInstance().exitApp();
    }

    /**
     * Retry calls start directly, bypassing the serviceStarted flag, so each tap begins a new
     * lookup.
     */
    private static void retryConnection(DialogFragment fragment) {
        ServiceConfigManager.getInstance().start();
    }

    private void startRemoteService() {
        if (serviceStarted) {
            return;
        }
        serviceStarted = true;
        ServiceConfigManager.getInstance().start();
    }

    private void collectApiUrls(ServiceItem item) {
        // URLs are collected only when no single API URL item was chosen and the domain list holds
        // at least one API URL. Each entry's URL is appended to apiUrls in list order.
        if (item == null || item.apiUrlItem != null) {
            return;
        }
        if (item.domainListResult == null || StringUtils
                .isListEmpty(item.domainListResult.getApiUrlList())) {
            return;
        }
        List<DomainListResultItem> apiUrlList = item.domainListResult.getApiUrlList();
        for (DomainListResultItem apiUrlItem : apiUrlList) {
            apiUrls.add(apiUrlItem.getUrl());
        }
    }

    private SpannableStringBuilder buildNetworkReport(boolean success, ServiceItem currentItem,
                                                      ServiceItem onlineItem) {
        // Both outputs are reset first, so a report shown after a retry does not carry URLs or
        // text from the previous one.
        apiUrls.clear();
        checkResultText = null;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        try {
            sb.append(getString(R.string.tip_network_error)).append("\n\n");
            sb.append("网络自检结果:").append("\n");
            sb.append("软件版本: ").append("1.5.4").append("\n");
            sb.append("网络检查: ");
            sb.append(resultText(success));
            if (!success) {
                // The span covers only the result word just appended, measured back from the end
                // by the length of the failure text.
                sb.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.red)),
                        sb.length() - resultText(false).length(),
                        sb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            sb.append("\n");
            sb.append("BD线路检查: ");
            sb.append(resultText(currentItem.isRequestSuccess));
            if (!currentItem.isRequestSuccess) {
                sb.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.red)),
                        sb.length() - resultText(false).length(),
                        sb.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sb.append("(").append(StringUtils.emptyIfNull(currentItem.getErrorMessage()))
                        .append(")");
            }
            sb.append("\n");
            // Later lines depend on the online item's error type, and each threshold adds to the
            // ones before. For example, type 3 gives the numbered domain-list line as passed, an
            // "apiUrlList" missing line if the domain list is present but empty, and the
            // apiUrlList result. Type 4 adds a failed configGet line.
            if (onlineItem != null) {
                if (onlineItem.getErrorType() == 1) {
                    sb.append("getCheckDomainList检查: ");
                    sb.append(resultText(false));
                    sb.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.red)),
                            sb.length() - resultText(false).length(),
                            sb.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sb.append("\n");
                    // On a domain-list failure, the URL that was tried is kept so apiUrls holds it
                    // for this report.
                    apiUrls.add(onlineItem.url);
                } else {
                    sb.append("getCheckDomainList线路")
                            .append(String.valueOf(onlineItem.getIndex()))
                            .append("检查: ");
                    sb.append(resultText(true));
                    sb.append("\n");
                }
                if (onlineItem.getErrorType() >= 2) {
                    String missing = null;
                    DomainListResult domainListResult = onlineItem.domainListResult;
                    // The missing marker is set only when the domain list result exists but its
                    // API URL list is empty; a null domain list adds no line.
                    if (domainListResult != null && StringUtils.isListEmpty(domainListResult.getApiUrlList())) {
                        missing = "apiUrlList";
                    }
                    if (!StringUtils.isEmptyText(missing)) {
                        sb.append(missing).append("检查: ");
                        sb.append("不存在");
                        sb.setSpan(
                                new ForegroundColorSpan(getResources().getColor(R.color.red)),
                                sb.length() - "不存在".length(), sb.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        sb.append("\n");
                    }
                }
                if (onlineItem.getErrorType() >= 3) {
                    appendCheckResult(sb, "apiUrlList", onlineItem.apiUrlItem != null);
                    collectApiUrls(onlineItem);
                }
                if (onlineItem.getErrorType() >= 4) {
                    sb.append("configGet检查: ");
                    sb.append(resultText(false));
                    sb.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.red)),
                            sb.length() - resultText(false).length(),
                            sb.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sb.append("\n");
                }
            }
            checkResultText = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * Appends one labelled check line. On failure the result word alone is coloured red, so the
     * label keeps its normal colour.
     */
    private void appendCheckResult(SpannableStringBuilder sb, String label, boolean success) {
        sb.append(label).append("检查: ");
        String text = resultText(success);
        sb.append(text);
        if (!success) {
            sb.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.red)),
                    sb.length() - text.length(),
                    sb.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        sb.append("\n");
    }

    private String resultText(boolean success) {
        return success ? "通过" : "未通过";
    }

    private void exitAppOnCancel(DialogFragment fragment) {
        finish();
    }

    public void openAppSettings() {
        Intent localIntent = new Intent();
        localIntent.setAction(
                "android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI makes the system settings screen open on this app's own details page,
        // where the user can grant the permission.
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(localIntent);
    }

}
