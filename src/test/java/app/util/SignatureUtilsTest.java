/*
 * Encrypts play addresses in the test with the key scheme SignatureUtils reverses, then checks
 * that encryptParseAddress and encryptSource recover them. The helper hashes a seed string with
 * SHA-256 and interleaves slices of that hash with slices of a fixed decoded prefix into a 16-byte
 * AES key. A movie address encrypted with a seed from another movie id must be dropped: its parse
 * address stays null and its address is cleared.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.android.tvremoteime.mode.db.Movie;
import com.android.tvremoteime.mode.db.MovieCacheDetail;
import com.android.tvremoteime.mode.result.ChannelDetail;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import codec.Decoder;

/**
 * Play addresses arrive AES-encrypted under a key derived from the title's own fields; the
 * encoding below is the one the stub server uses (see SignatureUtils).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignatureUtilsTest {

    private static final String KEY_TEXT = "I6KIv8yu6nA68+UQAGd8XQ==";

    /**
     * Skips the first drop characters of the seed before hashing. Key bytes 0-3 come from the hash
     * at at1, 4-7 from the start of the prefix, 8-11 from the hash at at2 and 12-15 from the
     * prefix at from2. The cipher output is Base64 with no line wraps.
     */
    private static String encrypt(String plain, String seed, int drop, int at1, int at2, int from2) throws Exception {
        byte[] prefix = Decoder.getInstance().decode(KEY_TEXT);
        byte[] h = MessageDigest.getInstance("SHA-256").digest(seed.substring(drop).getBytes(StandardCharsets.UTF_8));
        byte[] key = new byte[16];
        System.arraycopy(h, at1, key, 0, 4);
        System.arraycopy(prefix, 0, key, 4, 4);
        System.arraycopy(h, at2, key, 8, 4);
        System.arraycopy(prefix, from2, key, 12, 4);
        return Base64.encodeToString(AesCipher.encrypt(plain.getBytes(StandardCharsets.UTF_8), key), Base64.NO_WRAP);
    }

    @Test
    public void movieAndChannelAddressesDecryptWithTheirOwnKeys() throws Exception {
        Movie movie = new Movie();
        movie.setMovieId("m-1001");
        movie.setDirector("张导");
        movie.setShareContent(" 好看 ");
        movie.setName("长江");
        MovieCacheDetail detail = new MovieCacheDetail();
        // The seed is movie id, director, share content without its spaces and name joined in that
        // order, with drop 3, hash offsets 8 and 19 and prefix offset 7.
        detail.setAddress(encrypt("http://127.0.0.1:1/v/1.m3u8", "m-1001张导好看长江", 3, 8, 19, 7));

        SignatureUtils.encryptParseAddress(movie, detail);
        assertEquals("http://127.0.0.1:1/v/1.m3u8", detail.getParseAddress());

        ChannelDetail channel = new Gson().fromJson("{\"stationNumber\":\"12\",\"name\":\"新闻\"}", ChannelDetail.class);
        // The channel seed is station number 12, then 0, then the name; it uses drop 2, hash
        // offsets 9 and 23 and prefix offset 11.
        channel.setSource(encrypt("http://127.0.0.1:1/live/12.m3u8", "120新闻", 2, 9, 23, 11));
        // encryptSource overwrites the source field in place with the decrypted address.
        SignatureUtils.encryptSource(channel);
        assertEquals("http://127.0.0.1:1/live/12.m3u8", channel.getSource());
    }

    @Test
    public void addressUnderAnotherTitlesKeyIsDropped() throws Exception {
        Movie movie = new Movie();
        movie.setMovieId("m-1001");
        MovieCacheDetail detail = new MovieCacheDetail();
        // The seed starts with a different movie id, so the key derived from m-1001's fields does
        // not match.
        detail.setAddress(encrypt("http://127.0.0.1:1/v/1.m3u8", "m-2002000", 3, 8, 19, 7));

        SignatureUtils.encryptParseAddress(movie, detail);

        // On a failed decrypt the parse address is left unset and the encrypted address is blanked
        // rather than kept.
        assertNull(detail.getParseAddress());
        assertEquals("", detail.getAddress());
    }
}
