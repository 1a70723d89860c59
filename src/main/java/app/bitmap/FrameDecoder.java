/*
 * Declares a frame source that hands out Bitmaps and reports sizes, counts, hits and a data
 * buffer, plus a nested provider that supplies and takes back byte arrays, int arrays and Bitmaps.
 */
package app.bitmap;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface FrameDecoder {

    Bitmap acquire();

    void trimToSize();

    int getMaxSize();

    void clear();

    int getCurrentSize();

    void setConfig(Bitmap.Config config);

    void reset();

    int getHits();

    ByteBuffer getData();

    int getCount();

    interface BufferProvider {
        byte[] allocByteArray(int size);

        int[] allocIntArray(int size);

        void releaseByteArray(byte[] byteArray);

        void releaseIntArray(int[] intArray);

        Bitmap obtain(int width, int height, Bitmap.Config config);

        void release(Bitmap bitmap);
    }
}
