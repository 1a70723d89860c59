// Stand-in for the LeLink cast SDK's LelinkSourceSDK (com.hpplay.sdk.source.api): a plain TV that is found when browsing, takes one cast at a time, keeps a log of what it is told and reports back through the listeners on the main thread (times in seconds).
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LelinkSourceSDK {
    private static LelinkSourceSDK instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * This is the only receiver the stub knows. The library discovers real receivers on the local
     * network, while here browsing and casting work only with this fixed one.
     */
    private final LelinkServiceInfo tv = new LelinkServiceInfo("lelink-tv-1", "客厅电视");
    /**
     * This is a stub-only record of each command the simulated TV receives, read through tvLog().
     * The library offers no such log.
     */
    private final List<String> tvLog = Collections.synchronizedList(new ArrayList<String>());

    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private INewPlayerListener playerListener;
    private IBindSdkListener bindListener;
    private IRelevantInfoListener passThroughListener;
    private Context context;
    private String appId;
    private String appSecret;
    private boolean bound;

    private LelinkServiceInfo connected;
    private CastBean session;
    private boolean playing;
    private long duration;
    private long position;
    private int volume = 50;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (session == null || !playing) {
                return;
            }
            position++;
            if (duration > 0 && position >= duration) {
                position = duration;
                playing = false;
                tvLog.add("completed");
                if (playerListener != null) {
                    playerListener.onPositionUpdate(session, duration, position);
                    playerListener.onCompletion(session, 0);
                }
                return;
            }
            if (playerListener != null) {
                playerListener.onPositionUpdate(session, duration, position);
            }
            main.postDelayed(this, 1000);
        }
    };

    public static synchronized LelinkSourceSDK getInstance() {
        if (instance == null) {
            instance = new LelinkSourceSDK();
        }
        return instance;
    }

    /** What the TV has been told so far, oldest first. */
    public List<String> tvLog() {
        synchronized (tvLog) {
            return new ArrayList<>(tvLog);
        }
    }

    public LelinkSourceSDK setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
        return this;
    }

    public LelinkSourceSDK setConnectListener(IConnectListener listener) {
        connectListener = listener;
        return this;
    }

    public LelinkSourceSDK setNewPlayListener(INewPlayerListener listener) {
        playerListener = listener;
        return this;
    }

    public LelinkSourceSDK setBindSdkListener(IBindSdkListener listener) {
        bindListener = listener;
        return this;
    }

    public void setPassThroughListener(IRelevantInfoListener listener) {
        passThroughListener = listener;
    }

    public LelinkSourceSDK setSdkInitInfo(Context context, String appId, String appSecret) {
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
        return this;
    }

    /** The SDK binds when it was given a context and both app keys. */
    public void bindSdk() {
        // Binding only checks that the keys are present. The library authorises the app keys with
        // its service, so wrong but non-empty keys bind here and would fail there.
        bound = context != null && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (bindListener != null) {
                    bindListener.onBindCallback(bound);
                }
            }
        });
    }

    public void unBindSdk() {
        stopPlay();
        if (connected != null) {
            tvLog.add("disconnect " + connected.getUid());
        }
        connected = null;
        bound = false;
    }

    /**
     * The config is ignored and a single result is posted. The library searches the network with
     * the discovery methods the config selects.
     */
    public void startBrowse(BrowserConfigBean config) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (browseListener == null) {
                    return;
                }
                List<LelinkServiceInfo> found = new ArrayList<>();
                if (bound) {
                    found.add(tv);
                }
                browseListener.onBrowse(bound ? 1 : -1, found);
            }
        });
    }

    /** Connects to the receiver if needed, then the TV loads the media and starts playing it. */
    public void startPlayMedia(LelinkPlayerInfo info) {
        final LelinkServiceInfo target = info.getLelinkServiceInfo();
        if (!bound || target == null) {
            return;
        }
        // A receiver other than the fixed TV gets a disconnect callback rather than a connection
        // attempt.
        if (!tv.getUid().equals(target.getUid())) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (connectListener != null) {
                        connectListener.onDisconnect(target, 212010, 212018);
                    }
                }
            });
            return;
        }
        if (connected == null) {
            connected = target;
            tvLog.add("connect " + target.getUid());
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (connectListener != null) {
                        connectListener.onConnect(target, 1);
                    }
                }
            });
        }
        stopPlay();
        final String url = !TextUtils.isEmpty(info.getUrl()) ? info.getUrl() : info.getLocalPath();
        final String localPath = info.getLocalPath();
        final CastBean bean = new CastBean(url);
        session = bean;
        position = 0;
        duration = 0;
        tvLog.add("play " + (info.getMediaAsset() != null ? info.getMediaAsset().getName() + " " : "") + url);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null && session == bean) {
                    playerListener.onLoading(bean);
                }
            }
        });
        // Playback is simulated. The duration comes only from probing a finished HLS playlist, so
        // any other media reports 0, and the position then rises by one each second through tick.
        // The library takes both values from the real receiver.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long seconds = probeSeconds(url, localPath, 0);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (session != bean) {
                            return;
                        }
                        duration = seconds;
                        playing = true;
                        if (playerListener != null) {
                            playerListener.onStart(bean);
                        }
                        main.postDelayed(tick, 1000);
                    }
                });
            }
        }, "lelink-tv").start();
    }

    public void pause() {
        if (session == null || !playing) {
            return;
        }
        playing = false;
        main.removeCallbacks(tick);
        tvLog.add("pause");
        notifyPlayer(new PlayerEvent() {
            @Override
            public void send(INewPlayerListener listener, CastBean bean) {
                listener.onPause(bean);
            }
        });
    }

    public void resume() {
        if (session == null || playing) {
            return;
        }
        playing = true;
        tvLog.add("resume");
        notifyPlayer(new PlayerEvent() {
            @Override
            public void send(INewPlayerListener listener, CastBean bean) {
                listener.onStart(bean);
            }
        });
        main.postDelayed(tick, 1000);
    }

    public void seekTo(final int seconds) {
        if (session == null) {
            return;
        }
        position = Math.max(0, duration > 0 ? Math.min(seconds, duration) : seconds);
        tvLog.add("seek " + position);
        notifyPlayer(new PlayerEvent() {
            @Override
            public void send(INewPlayerListener listener, CastBean bean) {
                listener.onSeekComplete(bean, seconds);
                listener.onPositionUpdate(bean, duration, position);
            }
        });
    }

    public void addVolume() {
        changeVolume(10);
    }

    public void subVolume() {
        changeVolume(-10);
    }

    private void changeVolume(int step) {
        if (connected == null) {
            return;
        }
        volume = Math.max(0, Math.min(100, volume + step));
        tvLog.add("volume " + volume);
        final float percent = volume / 100f;
        notifyPlayer(new PlayerEvent() {
            @Override
            public void send(INewPlayerListener listener, CastBean bean) {
                listener.onVolumeChanged(bean, percent);
            }
        });
    }

    public void stopPlay() {
        if (session == null) {
            return;
        }
        final CastBean bean = session;
        session = null;
        playing = false;
        main.removeCallbacks(tick);
        tvLog.add("stop");
        main.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    playerListener.onStop(bean);
                }
            }
        });
    }

    private interface PlayerEvent {
        void send(INewPlayerListener listener, CastBean bean);
    }

    private void notifyPlayer(final PlayerEvent event) {
        final CastBean bean = session;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    event.send(playerListener, bean);
                }
            }
        });
    }

    /** Length in seconds of a finished HLS playlist (following its first variant); 0 when unknown or live. */
    private static long probeSeconds(String url, String localPath, int depth) {
        try (InputStream in = open(url, localPath)) {
            if (in == null) {
                return 0;
            }
            BufferedInputStream buffered = new BufferedInputStream(in);
            byte[] head = new byte[7];
            buffered.mark(16);
            if (buffered.read(head) != 7 || !"#EXTM3U".equals(new String(head, StandardCharsets.US_ASCII))) {
                return 0;
            }
            buffered.reset();
            BufferedReader reader = new BufferedReader(new InputStreamReader(buffered, StandardCharsets.UTF_8));
            double total = 0;
            boolean ended = false;
            boolean variantNext = false;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#EXTINF:")) {
                    total += Double.parseDouble(line.substring(8).split(",")[0].trim());
                } else if (line.startsWith("#EXT-X-ENDLIST")) {
                    ended = true;
                } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                    variantNext = true;
                } else if (variantNext && !line.isEmpty() && !line.startsWith("#") && depth == 0) {
                    String variant = url != null && url.startsWith("http") ? new URL(new URL(url), line).toString() : null;
                    String variantPath = variant == null && localPath != null ? new File(new File(localPath).getParentFile(), line).getPath() : null;
                    return probeSeconds(variant, variantPath, 1);
                }
            }
            return ended ? (long) total : 0;
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static InputStream open(String url, String localPath) throws IOException {
        if (localPath != null && new File(localPath).isFile()) {
            return new FileInputStream(localPath);
        }
        if (url != null && url.startsWith("http")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            return connection.getInputStream();
        }
        return null;
    }
}
