/*
 * Holds process-wide playback state as public static fields. These are the current URL, status
 * flags, many ConcurrentHashMap caches keyed by String or Integer, and single settings such as
 * speedType. Any code can read or write these fields directly. clearCaches is the one method and
 * resets most of them in one pass.
 */
package app.playback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;

import com.android.tvremoteime.bean.LeboSettingInfoItem;
import com.android.tvremoteime.bean.MoviePlayerItem;
import com.android.tvremoteime.bean.PlayerParameter;
import com.android.tvremoteime.bean.ResourceAddressParse;
import com.android.tvremoteime.bean.enums.MovieOperationSpeedType;
import com.android.tvremoteime.mode.db.RemoteFileCache;

import app.listener.EventReporter;
import app.listener.MovieCacheListener;
import app.listener.StickerListener;
import app.listener.StickerProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlaybackCache {
    public static String playUrl;
    /**
     * The map fields are ConcurrentHashMap, so several threads can use them at once, but null keys
     * and null values are rejected.
     */
    public static ConcurrentHashMap<String, Long> positionCache = new ConcurrentHashMap<>();
    /**
     * Starts at -1, and clearCaches leaves it unchanged.
     */
    public static long lastTime = -1;
    public static ConcurrentHashMap<String, String[]> resolvedUrls = new ConcurrentHashMap<>();
    public static boolean playEnabled = true;
    public static boolean loading = false;
    public static boolean seeking = false;
    public static boolean ended = false;
    public static ConcurrentHashMap<String, String> titleCache = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer, Long> progressByIndex = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer, Drawable> drawableCache = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Bitmap> bitmapCache = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Ringtone> ringtoneCache = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Long> sizeCache = new ConcurrentHashMap<>();
    public static String pendingId = null;
    public static String pendingUrl = null;
    public static ConcurrentHashMap<String, Long> timestampCache = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, String> nameCache = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer, EventReporter> holderCache = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, RemoteFileCache> remoteFiles = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, RemoteFileCache> localFiles = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, String> pathCache = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, PlayerParameter> playerParams = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, ResourceAddressParse> addressParses = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer, StickerProvider> adapterCache = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer, StickerListener> viewCache = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer, MovieCacheListener> listenerCache = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, MoviePlayerItem> moviePlayerItems = new ConcurrentHashMap<>();
    public static String currentCategory = null;
    public static LeboSettingInfoItem settingInfo = null;
    @Deprecated
    public static String legacyKey = null;
    /**
     * Starts at s_1, and clearCaches restores s_1.
     */
    public static MovieOperationSpeedType speedType = MovieOperationSpeedType.s_1;

    public static boolean muted = false;
    public static boolean looping = false;
    public static boolean scrubbing = false;

    /**
     * Resets flags, URLs and most caches. lastTime, playEnabled, playerParams, moviePlayerItems,
     * settingInfo and legacyKey are not touched and keep their values across a call.
     */
    public static void clearCaches() {
        try {
            playUrl = null;
            positionCache.clear();
            resolvedUrls.clear();
            loading = false;
            progressByIndex.clear();
            seeking = false;
            ended = false;
            titleCache.clear();
            drawableCache.clear();
            // Each cached Bitmap is recycled before the map is emptied, so any Bitmap previously
            // taken from bitmapCache must not be drawn after this call. Iterating a
            // ConcurrentHashMap entry set does not throw if another thread changes the map
            // meanwhile.
            for (Map.Entry<String, Bitmap> entry : bitmapCache.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().recycle();
                }
            }
            bitmapCache.clear();
            ringtoneCache.clear();
            sizeCache.clear();
            pendingId = null;
            pendingUrl = null;
            timestampCache.clear();
            nameCache.clear();
            holderCache.clear();
            remoteFiles.clear();
            localFiles.clear();
            pathCache.clear();
            addressParses.clear();
            adapterCache.clear();
            viewCache.clear();
            listenerCache.clear();
            currentCategory = null;
            muted = false;
            looping = false;
            scrubbing = false;
            speedType = MovieOperationSpeedType.s_1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
