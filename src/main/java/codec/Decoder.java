package codec;

import android.util.Base64;

/**
 * Decodes the Base64 text form of key bytes.
 */
public class Decoder {
    private static Decoder instance;

    public static synchronized Decoder getInstance() {
        if (instance == null) {
            instance = new Decoder();
        }
        return instance;
    }

    public byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
