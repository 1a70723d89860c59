/*
 * Wraps the cast SDK singleton for device discovery, connection and remote playback. init creates
 * three serialized subjects that move device lists, scan messages and position updates onto the
 * main thread. It then registers the browse, connect, play and bind listeners, and binds the SDK
 * only when PlaybackCache.settingInfo is set. SDK callbacks reach the view through viewListener
 * and playback events through playerCallback, either directly or through those subjects. Both
 * listeners are checked for null at delivery, so they may be set or replaced at any time. The
 * notify methods drop their input until init has created the subjects.
 */
package com.android.tvremoteime.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.tvremoteime.mode.AirplayAddressItem;
import com.android.tvremoteime.mode.AirplayDeviceItem;
import com.android.tvremoteime.mode.AirplayUpdateViewItem;
import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.api.IRelevantInfoListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

import app.listener.CastListener;
import app.listener.DeviceListener;
import io.reactivex.Observer;
import app.playback.PlaybackCache;
import app.util.Logger;
import app.util.StringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

//投屏
public class LelinkCastManager {
    private static LelinkCastManager instance;
    /**
     * Each subject is null until init runs, and is replaced with a fresh one if its subscriber
     * ever receives an error.
     */
    private Subject<List<AirplayDeviceItem>> deviceListSubject;
    private Subject<String> messageSubject;
    private Subject<AirplayUpdateViewItem> viewUpdateSubject;
    private CompositeDisposable deviceSubscriptions = new CompositeDisposable();
    private CompositeDisposable playSubscriptions = new CompositeDisposable();

    /**
     * Set true by the bind callback and false by release.
     */
    private boolean sdkBound = false;   //是否初始化了SDK
    private DeviceListener viewListener = null;
    /**
     * Set by onConnect once a connection succeeds.
     */
    private LelinkServiceInfo currentDevice;   //当前设备
    private CastListener playerCallback = null;

    /**
     * The last list reported by the browse callback, kept even when the result code signals stop
     * or timeout.
     */
    private List<LelinkServiceInfo> scannedDevices;

    private LelinkCastManager() {
    }

    public static synchronized LelinkCastManager getInstance() {
        if (instance == null) {
            instance = new LelinkCastManager();
        }
        return instance;
    }

    // 初始化刷新
    private void observeDevices() {
        // toSerialized lets several threads call onNext safely; observeOn hands each list to the
        // main thread before viewListener sees it.
        deviceListSubject = PublishSubject.<List<AirplayDeviceItem>>create().toSerialized();
        deviceListSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AirplayDeviceItem>>() {
                    @Override
                    public void onSubscribe(Disposable subscription) {
                    }

                    @Override
                    public void onNext(List<AirplayDeviceItem> itemList) {
                        if (viewListener == null) {
                            return;
                        }
                        viewListener.onUpdateDevices(itemList);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();

                        // Rebuilding replaces deviceListSubject, so later notifyDevicesFound calls
                        // reach a live subscriber instead of the terminated subject.
                        observeDevices();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //提示信息
    private void observeMessages() {
        messageSubject = PublishSubject.<String>create().toSerialized();
        messageSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable subscription) {
                    }

                    @Override
                    public void onNext(String device) {
                        if (viewListener == null) {
                            return;
                        }
                        // Scan messages reach the view through its device error callback.
                        viewListener.onDeviceError(device);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();

                        // Same recovery as for device lists: a new subject replaces the terminated
                        // one.
                        observeMessages();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //刷新进度条UI
    private void observePositionUpdates() {
        viewUpdateSubject = PublishSubject.<AirplayUpdateViewItem>create().toSerialized();
        viewUpdateSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AirplayUpdateViewItem>() {
                    @Override
                    public void onSubscribe(Disposable subscription) {
                    }

                    @Override
                    public void onNext(AirplayUpdateViewItem item) {
                        // Position updates reach playerCallback here on the main thread, unlike
                        // the other player events, which are forwarded on the thread the SDK calls
                        // from.
                        if (playerCallback == null) return;

                        playerCallback.onPositionUpdate(item.getBean(), item.getDuration(), item.getPosition());
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();

                        observePositionUpdates();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //注册接收回调信息
    private void registerPassThroughListener() {
        // Information sent back by the receiver is only logged, and results for sent info are
        // ignored.
        LelinkSourceSDK.getInstance().setPassThroughListener(new IRelevantInfoListener() {
            @Override
            public void onReverseInfoResult(int option, String result) {// 接收信息
                log("onReverseInfoResult option = " + option + ", result = " + result);
            }

            @Override
            public void onSendRelevantInfoResult(int option, String result) {// 发送信息的返回结果
            }
        });
    }

    //绑定SDK
    private IBindSdkListener bindListener = new IBindSdkListener() {
        @Override
        public void onBindCallback(boolean isBind) {
            // Runs the same steps whether isBind is true or false: it registers the pass-through
            // listener, marks the SDK bound and calls the view's onDisconnect.
            log("onBindCallback " + isBind);
            registerPassThroughListener();

            sdkBound = true;

            if (viewListener != null) {
                viewListener.onDisconnect();
            }
        }
    };
    //扫描设备
    private IBrowseListener browseListener = new IBrowseListener() {
        @Override
        public void onBrowse(int resultCode, List<LelinkServiceInfo> infos) {
            log("onBrowse ", resultCode, "--------------> list size : " + infos.size());
            // A -1 code stops here with a message and leaves the stored list and the view
            // unchanged. Codes 2 and 3 send a message and still store and forward the list, and
            // any other code only forwards it.
            if (resultCode == -1) {// 授权失败
                log("onBrowse 授权失败");
                notifyScanMessage("授权失败");
                return;
            } else if (resultCode == 2) {// 搜索停止
                log("onBrowse 搜索停止");
                notifyScanMessage("搜索停止");
            } else if (resultCode == 3) {// 搜索超时
                log("onBrowse 搜索超时");
                notifyScanMessage("搜索超时");
            }
            scannedDevices = infos;

            // An empty list is dropped in notifyDevicesFound, so the view keeps its previous
            // devices.
            notifyDevicesFound(infos);
        }
    };
    //连接设备
    private IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo info, int result) {
            log("onConnect:" + info.getName());
            String resultStr = "";
            // The protocol label only feeds the log; an unlisted code such as 7 is logged as the
            // protocol prefix followed by 7.
            if (result == 1) {
                resultStr = "Lelink";
            } else if (result == 4) {
                resultStr = "IM";
            } else if (result == 3) {
                resultStr = "DLNA";
            } else {
                resultStr = "协议:" + result;
            }
            log(resultStr + "  " + info.getName() + "连接成功");

            // Stores the device before telling the view, so currentDevice is already set when
            // onDeviceSelected runs.
            setCurrentDevice(info);

            if (viewListener != null) {
                viewListener.onDeviceSelected(new AirplayDeviceItem(info));
            }
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info, int errorCode, int extra) {
            // A null device is ignored and the view gets no removal.
            if (info == null) return;
            log("onDisconnect:" + info.getName() + " disConnectType:" + errorCode + " extra:" + extra);

            // The message is only logged. Codes not matched below leave it null, and the fallback
            // then shows both codes: for example, 5 and 7 give "onDisconnect 5/7".
            String errorMsg = null;
            if (errorCode == 212012) {
                errorMsg = info.getName() + "等待用户确认";
            } else if (errorCode == 212000) {
                // Under this code the extra value picks the text, and unlisted extras fall to the
                // default disconnect text.
                switch (extra) {
                    case 212013:
                        errorMsg = info.getName() + "连接被拒绝";
                        break;

                    case 212018:
                        errorMsg = info.getName() + "不在线";
                        break;
                    case 212014:
                        errorMsg = info.getName() + "防骚扰响应超时";
                        break;
                    case 212015:
                        errorMsg = info.getName() + "已被加入投屏黑名单";
                        break;
                    default:
                        errorMsg = info.getName() + "连接断开";
                        break;
                }
            } else if (errorCode == 212010) {
                if (extra == 212018) {
                    errorMsg = info.getName() + "不在线";
                } else {
                    errorMsg = info.getName() + "连接失败";
                }
            }
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = "onDisconnect " + errorCode + "/" + extra;
            }
            log(errorMsg);

            // The view is told the device is gone, whatever the codes were.
            if (viewListener != null) {
                viewListener.onDeviceRemoved(new AirplayDeviceItem(info));
            }
        }
    };

    public void stopPlay2() {
        LelinkSourceSDK.getInstance().stopPlay();
    }

    public void pause2() {
        LelinkSourceSDK.getInstance().pause();
    }

    public void decreaseVolume() {
        LelinkSourceSDK.getInstance().subVolume();
    }

    public void increaseVolume() {
        LelinkSourceSDK.getInstance().addVolume();
    }

    public void clearPlaySubscriptions() {
        playSubscriptions.clear();
    }

    public void clearDeviceSubscriptions() {
        deviceSubscriptions.clear();
    }

    /**
     * A null item is ignored; before init the subject is null and the update is dropped.
     */
    public void notifyViewUpdate(AirplayUpdateViewItem item) {
        if (item == null) return;

        if (viewUpdateSubject != null) {
            viewUpdateSubject.onNext(item);
            log("updateScanEndView", item);
        }
    }

    /**
     * Wraps each SDK service info in an AirplayDeviceItem and emits the whole list as one item;
     * nothing is sent for an empty list or before init.
     */
    public void notifyDevicesFound(List<LelinkServiceInfo> list) {
        if (StringUtils.isListEmpty(list)) return;

        if (deviceListSubject != null) {
            List<AirplayDeviceItem> itemList = new ArrayList<>();

            for (LelinkServiceInfo item : list) {
                itemList.add(new AirplayDeviceItem(item));
            }

            deviceListSubject.onNext(itemList);
            log("initNotifyMomentSyncObserver", itemList);
        }
    }

    /**
     * Empty text is ignored, and before init the message is dropped.
     */
    public void notifyScanMessage(String msg) {
        if (StringUtils.isEmptyText(msg)) return;

        if (messageSubject != null) {
            messageSubject.onNext(msg);
            log("updateScanEndView", msg);
        }
    }

    public void log(Object... args) {
        Logger.logArgs(getClass().getSimpleName(), args);
    }

    /**
     * The subjects are created even without SDK settings, so notify calls are delivered even when
     * the SDK is never bound. The listeners are set before bindSdk so that the bind callback and
     * later events find them registered.
     */
    public void init(Context myContext) {
        observeDevices();
        observeMessages();
        observePositionUpdates();
        if (PlaybackCache.settingInfo != null) {
            LelinkSourceSDK.getInstance()
                    .setBrowseResultListener(browseListener)
                    .setConnectListener(connectListener)
                    .setNewPlayListener(playerListener)
                    .setBindSdkListener(bindListener)

                    .setSdkInitInfo(myContext, PlaybackCache.settingInfo.getAppId(), PlaybackCache.settingInfo.getAppSecret())
                    .bindSdk();
        }
    }

    /**
     * Applies the same test that init uses to decide whether to bind; true does not mean the bind
     * callback has run.
     */
    public boolean isSdkConfigured() {
        return PlaybackCache.settingInfo != null;
    }

    /**
     * Forwards each player event to playerCallback when one is set. The two onInfo overloads
     * differ only in whether extra is an int or a String.
     */
    private INewPlayerListener playerListener = new INewPlayerListener() {
        @Override
        public void onCompletion(CastBean info, int extra) {
            if (playerCallback != null)
                playerCallback.onCompletion(info, extra);
        }

        @Override
        public void onError(CastBean info, int what, int extra) {
            log("onError what:" + what + " extra:" + extra);
            if (playerCallback != null)
                playerCallback.onError(info, what, extra);
        }

        @Override
        public void onInfo(CastBean info, int what, int extra) {
            if (playerCallback != null)
                playerCallback.onInfo(info, what, extra);
        }

        @Override
        public void onLoading(CastBean info) {
            if (playerCallback != null)
                playerCallback.onLoading(info);
        }

        @Override
        public void onPause(CastBean info) {
            if (playerCallback != null)
                playerCallback.onPause(info);
        }

        @Override
        public void onPositionUpdate(CastBean info, long duration, long position) {
            // Routed through viewUpdateSubject instead of being called directly, so it depends on
            // init having run and arrives on the main thread.
            notifyViewUpdate(new AirplayUpdateViewItem(info, duration, position));
        }

        @Override
        public void onSeekComplete(CastBean info, int seekComplete) {
            if (playerCallback != null)
                playerCallback.onSeekComplete(info, seekComplete);
        }

        @Override
        public void onStart(CastBean info) {
            if (playerCallback != null)
                playerCallback.onStart(info);
        }

        @Override
        public void onStop(CastBean info) {
            if (playerCallback != null)
                playerCallback.onStop(info);
        }

        @Override
        public void onVolumeChanged(CastBean info, float percent) {
            if (playerCallback != null)
                playerCallback.onVolumeChanged(info, percent);
        }

        @Override
        public void onInfo(CastBean info, int what, String extra) {
            if (playerCallback != null)
                playerCallback.onInfo(info, what, extra);
        }
    };

    /**
     * Unbinds the SDK and clears both disposable containers; the listeners stay set, and a later
     * init rebuilds the subjects and binds again.
     */
    public void release() {
        LelinkSourceSDK.getInstance().unBindSdk();
        sdkBound = false;

        clearPlaySubscriptions();
        clearDeviceSubscriptions();
    }

    public void seek(int position) {
        LelinkSourceSDK.getInstance().seekTo(position);
    }

    public void resume2() {
        LelinkSourceSDK.getInstance().resume();
    }

    /**
     * May be null; every delivery checks for null first.
     */
    public void setViewListener(DeviceListener viewListener) {
        this.viewListener = viewListener;
    }

    public void setPlayerCallback(CastListener playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void setCurrentDevice(LelinkServiceInfo currentDevice) {
        this.currentDevice = currentDevice;
    }

    /**
     * Needs a non-null item with a device item and service info, plus a non-empty URL; otherwise
     * it logs and returns.
     */
    public void startPlay(AirplayAddressItem item) {
        if (item == null || item.getAirplayDeviceItem() == null || item.getAirplayDeviceItem().getLelinkServiceInfo() == null) {
            log("startPlay have null");
            return;
        }
        if (StringUtils.isEmptyText(item.getUrl())) {
            log("startPlay item.getUrl() null");
            return;
        }

        LelinkServiceInfo deviceItem = item.getAirplayDeviceItem().getLelinkServiceInfo();

        LelinkPlayerInfo playInfo1 = new LelinkPlayerInfo();
        // A URL that StringUtils does not treat as a web URL is passed as a local file path.
        if (!StringUtils.isWebUrl(item.getUrl())) {//播放本地视频
            playInfo1.setLocalPath(item.getUrl());
        } else {
            playInfo1.setUrl(item.getUrl());
        }

        playInfo1.setType(102);
        MediaAssetBean asset = new MediaAssetBean();
        // A null title becomes an empty name.
        asset.setName(StringUtils.emptyIfNull(item.getTitle()));
        log("startPlay duration:" + asset.getDuration());
        playInfo1.setMediaAsset(asset);

        playInfo1.setLelinkServiceInfo(deviceItem);

        log("startPlay deviceName:" + deviceItem.getName());
        // Playback events for this session come back through playerListener.
        LelinkSourceSDK.getInstance().startPlayMedia(playInfo1);
        log("startPlay startPlayMedia end:");
    }

    //开始扫描
    public void startBrowse2() {
        // Enables all four discovery methods; results arrive in browseListener.onBrowse.
        BrowserConfigBean configBean = new BrowserConfigBean();
        configBean.useLelink = true;
        configBean.useDlna = true;
        configBean.useBLE = true;
        configBean.useSonic = true;
        LelinkSourceSDK.getInstance().startBrowse(configBean);
    }
}
