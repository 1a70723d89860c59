// Stand-in for GSYVideoPlayer's BasePlayerManager (com.shuyu.gsyvideoplayer.player): a player without decoding. Preparing opens the source (an HLS playlist gives the length, anything else plays as a live stream of unknown length, an unreachable source is an error); while playing, the position follows the clock at the set speed.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePlayerManager implements IPlayerManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private Callback callback;
    private volatile boolean released;
    private boolean prepared;
    private long duration;
    private long basePosition;
    private long startedAt = -1;
    private float speed = 1f;
    private volatile long netSpeed;
    private long readBytes;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (startedAt < 0 || duration <= 0) {
                return;
            }
            if (getCurrentPosition() < duration) {
                scheduleCompletion();
                return;
            }
            basePosition = duration;
            startedAt = -1;
            callback.onCompletion();
        }
    };

    @Override
    public void initVideoPlayer(Context context, final String url, Map<String, String> headers, List<VideoOptionModel> options, Callback callback) {
        this.callback = callback;
        final Map<String, String> requestHeaders = headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
        if (options != null) {
            applyOptions(requestHeaders, options);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Long length = probe(url, requestHeaders);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (released) {
                            return;
                        }
                        if (length == null) {
                            BasePlayerManager.this.callback.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                            return;
                        }
                        duration = length;
                        prepared = true;
                        BasePlayerManager.this.callback.onBufferingUpdate(100);
                        BasePlayerManager.this.callback.onPrepared();
                    }
                });
            }
        }, "player-prepare").start();
    }

    /** Lets an engine turn its options into request headers. */
    protected void applyOptions(Map<String, String> headers, List<VideoOptionModel> options) {
    }

    /** Opens the source; null for a source this player cannot open by itself, which is then played as a live stream. */
    protected InputStream openStream(String url, Map<String, String> headers) throws IOException {
        if (url.startsWith("file://")) {
            url = Uri.parse(url).getPath();
        }
        if (url.startsWith("/")) {
            return new FileInputStream(url);
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (connection.getResponseCode() >= 400) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        return connection.getInputStream();
    }

    /** Length in ms (0 = unknown or live), or null when the source cannot be opened. */
    private Long probe(String url, Map<String, String> headers) {
        long begin = SystemClock.elapsedRealtime();
        readBytes = 0;
        try {
            if (url == null || url.isEmpty()) {
                throw new IOException("no source");
            }
            long length = 0;
            InputStream raw = openStream(url, headers);
            if (raw != null) {
                try (BufferedInputStream in = new BufferedInputStream(raw)) {
                    length = playlistLength(in, url, headers, 0);
                }
            }
            Debuger.printfLog("prepared " + url + " length " + length);
            return length;
        } catch (IOException | RuntimeException e) {
            Debuger.printfError("cannot open " + url + ": " + e);
            return null;
        } finally {
            // The net speed is the average bytes per second read while probing (40000 bytes in 200
            // ms gives 200000) and stays fixed afterwards, unlike an engine that reports the speed
            // of ongoing playback.
            netSpeed = readBytes * 1000 / Math.max(1, SystemClock.elapsedRealtime() - begin);
        }
    }

    /** Sums the segment lengths of a finished HLS playlist, following its first variant; 0 otherwise. */
    private long playlistLength(BufferedInputStream in, String url, Map<String, String> headers, int depth) throws IOException {
        byte[] head = new byte[7];
        in.mark(16);
        int n = in.read(head);
        readBytes += Math.max(0, n);
        if (n != 7 || !"#EXTM3U".equals(new String(head, StandardCharsets.US_ASCII))) {
            return 0;
        }
        in.reset();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        double seconds = 0;
        boolean ended = false;
        boolean variantNext = false;
        String line;
        while ((line = reader.readLine()) != null) {
            readBytes += line.length() + 1;
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                // The #EXTINF durations are added up, so segments of 10, 10 and 4.5 seconds give
                // 24500 ms, and they count only if #EXT-X-ENDLIST appears; real engines take the
                // length from the media itself.
                seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                ended = true;
            } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                variantNext = true;
            } else if (variantNext && depth == 0 && !line.isEmpty() && !line.startsWith("#")) {
                String variant = url.startsWith("http") ? new URL(new URL(url), line).toString()
                        : url.substring(0, url.lastIndexOf('/') + 1) + line;
                InputStream raw = openStream(variant, headers);
                if (raw == null) {
                    return 0;
                }
                try (BufferedInputStream variantIn = new BufferedInputStream(raw)) {
                    return playlistLength(variantIn, variant, headers, 1);
                }
            }
        }
        return ended ? (long) (seconds * 1000) : 0;
    }

    private void scheduleCompletion() {
        main.removeCallbacks(completion);
        if (startedAt >= 0 && duration > 0) {
            // Completion comes from a timer, not from the end of the stream: at speed 2 with 20000
            // ms left, it fires after 10001 ms.
            main.postDelayed(completion, (long) ((duration - getCurrentPosition()) / speed) + 1);
        }
    }

    /** Nothing is decoded, so the surface only gets a black frame. */
    @Override
    public void showDisplay(Surface surface) {
        if (surface == null || !surface.isValid()) {
            return;
        }
        try {
            Canvas canvas = surface.lockCanvas(null);
            canvas.drawColor(Color.BLACK);
            surface.unlockCanvasAndPost(canvas);
        } catch (RuntimeException e) {
            Debuger.printfError("surface not drawable: " + e);
        }
    }

    @Override
    public void start() {
        if (!prepared || released || startedAt >= 0) {
            return;
        }
        if (duration > 0 && basePosition >= duration) {
            basePosition = 0;
        }
        startedAt = SystemClock.elapsedRealtime();
        scheduleCompletion();
    }

    @Override
    public void pause() {
        if (startedAt < 0) {
            return;
        }
        basePosition = getCurrentPosition();
        startedAt = -1;
        main.removeCallbacks(completion);
    }

    @Override
    public void seekTo(long time) {
        // Seeking only moves the clock, clamped to 0..duration when a length is known; no
        // seek-complete event follows, as it would from a real engine.
        basePosition = Math.max(0, duration > 0 ? Math.min(time, duration) : time);
        if (startedAt >= 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
        scheduleCompletion();
    }

    @Override
    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        basePosition = getCurrentPosition();
        if (startedAt >= 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
        this.speed = speed;
        scheduleCompletion();
    }

    @Override
    public void release() {
        released = true;
        prepared = false;
        startedAt = -1;
        main.removeCallbacks(completion);
    }

    @Override
    public boolean isPlaying() {
        return startedAt >= 0;
    }

    @Override
    public long getCurrentPosition() {
        long position = startedAt < 0 ? basePosition
                : basePosition + (long) ((SystemClock.elapsedRealtime() - startedAt) * speed);
        return duration > 0 ? Math.min(position, duration) : position;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getNetSpeed() {
        return netSpeed;
    }

    /**
     * Width and height are always 0 because nothing is decoded; a real engine reports the video's
     * size.
     */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }
}
