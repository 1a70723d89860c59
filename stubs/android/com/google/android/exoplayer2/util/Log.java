// Stand-in for ExoPlayer 2's Log (com.google.android.exoplayer2.util).
package com.google.android.exoplayer2.util;

public final class Log {
    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
