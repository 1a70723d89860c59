// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player): the option category and log level constants the app names.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int IJK_LOG_SILENT = 8;

    private IjkMediaPlayer() {
    }
}
