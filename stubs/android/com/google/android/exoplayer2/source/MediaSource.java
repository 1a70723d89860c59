// Stand-in for ExoPlayer 2's MediaSource (com.google.android.exoplayer2.source): a custom source a hook may supply; the stand-in engine cannot play one.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
