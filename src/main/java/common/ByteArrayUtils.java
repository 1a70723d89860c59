package common;

import java.util.Arrays;

/**
 * Byte array helpers.
 */
public final class ByteArrayUtils {
    private ByteArrayUtils() {
    }

    /**
     * Returns a new array with the same bytes, so later writes to either array do not reach the
     * other.
     */
    public static byte[] copy(byte[] data) {
        return Arrays.copyOf(data, data.length);
    }
}
