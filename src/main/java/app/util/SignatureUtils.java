/*
 * Builds a time-based query signature and decrypts stored movie and channel addresses. Each
 * decryption hashes some of the item's text fields with SHA-256. It then builds a 16-byte key from
 * two 4-byte slices of the hash, interleaved with two slices of a fixed decoded prefix, and passes
 * the key and ciphertext to AesCipher. Any failure is caught and blanks the stored address, so
 * callers get an empty string instead of an exception.
 */
package app.util;

import android.text.TextUtils;

import com.android.tvremoteime.manager.ServerClock;
import com.android.tvremoteime.mode.db.Movie;
import com.android.tvremoteime.mode.db.MovieCacheDetail;
import com.android.tvremoteime.mode.result.ChannelDetail;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import codec.Decoder;

public class SignatureUtils {


    /**
     * 电影播放秘钥
     */
    public static String getPlaySignature() {
        // Server time in milliseconds is reduced to whole seconds, so the signature changes once
        // per second: 5000 ms gives "yqk;5".
        String sigPw = "yqk;" + ServerClock.getInstance().getServerTime() / 1000;
        String sig = "";
        try {
            String iv = "ABCDEFH123456789";
            String key = "YOUR_AES_KEY_16B";
            // If encryption throws, sig stays "" and the result is just "?yqk=".
            sig = AesCipher.encryptCbc(key, iv, sigPw);
            Logger.logArgs("getPlayUrlSignature", sig, sigPw);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "?yqk=" + sig;
    }

    /**
     * 解析播放地址
     *
     * @param cacheDetail
     */
    public static void encryptParseAddress(Movie movie, MovieCacheDetail cacheDetail) {
        if (movie == null) return;
        if (cacheDetail == null) return;
        // A detail whose parse address is already set is skipped, so repeated calls do not decrypt
        // again.
        if (!StringUtils.isEmptyText(cacheDetail.getParseAddress())) return;
        try {
            if (!TextUtils.isEmpty(cacheDetail.getAddress())) {
                byte[] prefix = Decoder.getInstance().decode("I6KIv8yu6nA68+UQAGd8XQ==");
                // Each missing field becomes "0" so that every part of the key input is present.
                // The variable named year receives the movie name.
                String year = TextUtils.isEmpty(movie.getName()) ? "0" : movie.getName().trim();
                String id = TextUtils.isEmpty(movie.getMovieId()) ? "0" : movie.getMovieId().trim();
                String movieDetail = TextUtils.isEmpty(movie.getShareContent()) ? "0" : movie.getShareContent().trim();
                String authorName = TextUtils.isEmpty(movie.getDirector()) ? "0" : movie.getDirector().trim();
                // The order is id, director, share content, name. Changing the order or the
                // trimming changes the derived key.
                String key160 = id + authorName + movieDetail + year;
                // The first three chars are dropped: id "12345" gives key input starting "45".
                // Input shorter than three chars throws, and the catch then clears the address.
                key160= key160.substring(3);//截取
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                byte[] keyGen = md.digest(key160.getBytes(StandardCharsets.UTF_8));
                byte[] key128 = new byte[16];
                // Key bytes 0-3 come from hash[8..11], 4-7 from prefix[0..3], 8-11 from
                // hash[19..22] and 12-15 from prefix[7..10]. The prefix must hold at least 11
                // bytes, or arraycopy throws.
                System.arraycopy(keyGen, 8, key128, 0, 4);
                System.arraycopy(prefix, 0, key128, 4, 4);
                System.arraycopy(keyGen, 19, key128, 8, 4);
                System.arraycopy(prefix, 7, key128, 12, 4);
                // The decrypted text goes into parseAddress, and the ciphertext in address is left
                // as it was.
                String playAddress = AesCipher.decryptToString(cacheDetail.getAddress(), key128);
                Logger.logArgs(cacheDetail.getName(),playAddress);
                cacheDetail.setParseAddress(playAddress);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing address means a later call finds it empty and does nothing.
            cacheDetail.setAddress("");
        }
    }


    /**
     * 频道地址 解密
     *
     * @param detail
     */
    public static void encryptSource(ChannelDetail detail) {
        try {
            if (!TextUtils.isEmpty(detail.getSource())) {
                byte[] prefix = Decoder.getInstance().decode("I6KIv8yu6nA68+UQAGd8XQ==");
                String year = TextUtils.isEmpty(detail.getName()) ? "0" : detail.getName().trim();
                // valueOf turns the station number into text, so the id part is never empty.
                String id = String.valueOf(detail.getStationNumber());
                String movieDetail = TextUtils.isEmpty(detail.getShareContent()) ? "0" : detail.getShareContent().trim();
                String key160 = id + movieDetail + year;
                // Here two chars are dropped, not three.
                key160= key160.substring(2);//截取
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                byte[] keyGen = md.digest(key160.getBytes(StandardCharsets.UTF_8));
                byte[] key128 = new byte[16];
                // This layout uses hash[9..12], prefix[0..3], hash[23..26] and prefix[11..14], so
                // the prefix must hold at least 15 bytes.
                System.arraycopy(keyGen, 9, key128, 0, 4);
                System.arraycopy(prefix, 0, key128, 4, 4);
                System.arraycopy(keyGen, 23, key128, 8, 4);
                System.arraycopy(prefix, 11, key128, 12, 4);
                String playAddress = AesCipher.decryptToString(detail.getSource(), key128);
                // The plaintext overwrites the source in place, so call this once per detail. A
                // second call would try to decrypt plaintext and clear the source if that throws.
                detail.setSource(playAddress);
            }
        } catch (Exception e) {
            e.printStackTrace();
            detail.setSource("");
        }
    }


    public static String toHexString(byte[] b) {
        // Each byte yields two hex digits, with a 0 padded before values below 0x10: {0x0f, (byte)
        // 0xa0} gives "0fa0".
        StringBuilder sb = new StringBuilder(b.length);
        String tmp;
        for (byte value : b) {
            tmp = Integer.toHexString(value & 0xFF);
            if (tmp.length() < 2)
                sb.append(0);
            sb.append(tmp);
        }
        return sb.toString();
    }

}
