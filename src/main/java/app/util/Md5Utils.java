/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lower-case hex digits, or null if
 * the algorithm is unavailable.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// md5加密工具类
public class Md5Utils {
    public static String md5(String string) {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            digest.update(string.getBytes());
            byte[] result = digest.digest();
            for (byte b : result) {
                // Masking maps the signed byte to 0..255, and a zero is padded before values below
                // 16 so each byte takes two digits: 0x0a becomes "0a".
                int number = b & 0xff;
                // 转换为16进制的字符串
                if (number < 16)
                    sb.append("0");
                String hex = Integer.toHexString(number);
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
