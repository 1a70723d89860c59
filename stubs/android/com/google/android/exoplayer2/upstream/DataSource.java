// Stand-in for ExoPlayer 2's DataSource (com.google.android.exoplayer2.upstream): reads media bytes from a URI.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {
    InputStream open(String uri) throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
