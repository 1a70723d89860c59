/*
 * Drops repeat clicks on the same view that come within one second, then forwards the rest to a
 * callback. Last-click times are kept in the shared map PlaybackCache.progressByIndex, keyed by
 * the view's hashCode.
 */
package app.dialog;

import android.os.SystemClock;
import android.view.View;

import app.playback.PlaybackCache;

//防抖动
public class DebouncedClickListener implements View.OnClickListener {

    public interface DebouncedClickCallback {
        void onClick(View v);
    }

    private DebouncedClickCallback callback;

    public DebouncedClickListener(DebouncedClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        Long lastClickTimeStamp = PlaybackCache.progressByIndex.get(v.hashCode());
        if (lastClickTimeStamp == null) {
            lastClickTimeStamp = 0L;
        }

        //相差超过10秒的时间戳视为无效
        if (Math.abs(SystemClock.elapsedRealtime()-lastClickTimeStamp) > 10000) {
            lastClickTimeStamp = 0L;
        }

        // Example: a stamp at 5000 ms and a click at 5600 ms gives 600 < 1000, so the click is
        // ignored; a click at 6200 ms goes through.
        if (SystemClock.elapsedRealtime() - lastClickTimeStamp < 1000) return;

        // Clearing at 100 entries bounds the map's size but also forgets the stamps of every other
        // view.
        if (PlaybackCache.progressByIndex.size() >= 100) {
            PlaybackCache.progressByIndex.clear();
        }

        if (callback != null) {
            // A stamp is recorded only when there is a callback to run.
            PlaybackCache.progressByIndex.put(v.hashCode(), SystemClock.elapsedRealtime());
            callback.onClick(v);
        }
    }
}
