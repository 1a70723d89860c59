// Stand-in for the Exo module's ExoSourceManager (tv.danmaku.ijk.media.me): holds the app's source hook for the Exo engine.
package tv.danmaku.ijk.media.me;

public class ExoSourceManager {
    private static ExoMediaSourceInterceptListener interceptListener;

    public static void setExoMediaSourceInterceptListener(ExoMediaSourceInterceptListener listener) {
        interceptListener = listener;
    }

    public static ExoMediaSourceInterceptListener getExoMediaSourceInterceptListener() {
        return interceptListener;
    }
}
