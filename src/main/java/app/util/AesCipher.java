/*
 * Wraps AES in CBC mode with PKCS5 padding for strings and byte arrays. Key strings become UTF-8
 * bytes and are used directly as the AES key, so they must be 16, 24 or 32 bytes long. The
 * byte-array helpers go through cipher or cipherRaw, which share one fixed 16-byte IV, while
 * encryptCbc takes its IV from the caller. Results come back as raw bytes, hex text, or Base64 of
 * that hex. The byte[] encrypt, decrypt and encryptData calls print a cipher failure and return
 * null; decryptToString and encryptCbc pass failures on unchecked through rethrow.
 */
package app.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * 字符串加密（AES）
     *
     * @param str 原始内容
     * @param key 密钥字符串
     * @return AES密文
     */
    public static byte[] encryptUtf8(String str, String key) {
        try {
            // encrypt catches cipher errors and returns null, so a key of the wrong length gives
            // null here rather than an exception.
            return encrypt(str.getBytes("UTF-8"), key.getBytes("UTF-8"));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 字符串加密
     *
     * @param str 内容字符串
     * @param key 密钥字符串
     * @return AES密文字符串
     */
    public static String encryptToString(String str, String key) {
        try {
            byte[] content = str.getBytes("UTF-8");
            byte[] contentKey = key.getBytes("UTF-8");
            // PKCS5 padding rounds up to the next full 16-byte block: 5 bytes of text give 16
            // bytes of ciphertext, and 16 bytes give 32.
            byte[] encryptData = encryptData(content, contentKey);
            // A null from encryptData becomes an empty hex string, so a cipher failure ends as
            // empty output instead of an exception; otherwise each byte becomes two hex
            // characters, so 16 bytes become 32.
            String encryptString = toHexString(encryptData);
            // Base64.DEFAULT breaks lines every 76 characters and ends with a newline, which the
            // next line strips; 32 hex characters encode to 44 Base64 characters.
            String base64String = Base64.encodeToString(encryptString.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            return base64String.replaceAll("\n", "");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 字符串解密
     *
     * @param str 密文字符串
     * @param key 密钥字节数组
     * @return 内容字符串
     */
    public static String decryptToString(String str, byte[] key) {
        try {
            // The input is decoded straight to cipher bytes, so this reverses Base64 of raw
            // ciphertext, not the hex-then-Base64 form that encryptToString produces.
            byte[] content = Base64.decode(str, Base64.DEFAULT);
            byte[] data = decrypt(content, key);
            // decrypt returns null on a wrong key, bad padding or bad length; raising here keeps
            // callers from receiving null text.
            if (data == null) {
                throw new UnsupportedEncodingException("decrypted aes decrypt content error !");
            }
            return new String(data, "UTF-8");
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 将字节数组转换为16进制格式字符串
     *
     * @param bytes 字节数组
     * @return 16进制字符串
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        if (null != bytes) {
            for (byte aByte : bytes) {
                // Masking with 0xFF maps negative bytes into 0..255, e.g. -1 becomes 255 and
                // prints as ff.
                int i = aByte & 0xFF;
                String hexString = Integer.toHexString(i);
                // Values below 16 print as one digit, so 0x0a gives "a" and needs the leading 0 to
                // keep every byte at two characters.
                if (hexString.length() < 2) {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hexString);
            }
        }
        return stringBuilder.toString();
    }

    public static String encryptCbc(String keyString, String ivParameterString, String param) {
        try {
            byte[] clearText = param.getBytes(StandardCharsets.UTF_8);
            byte[] keyText = keyString.getBytes(StandardCharsets.UTF_8);
            // The IV string must be exactly 16 UTF-8 bytes, or init throws and the error is
            // rethrown.
            byte[] ivText = ivParameterString.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec keySure = new SecretKeySpec(keyText, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(ivText);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySure, ivSpec);
            return SignatureUtils.toHexString(cipher.doFinal(clearText));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 字符串解密
     *
     * @param byteD 密文字节数组
     * @param key   密钥字节数组
     * @return 内容字节数组
     */
    public static byte[] decrypt(byte[] byteD, byte[] key) {
        try {
            return cipher(byteD, key, Cipher.DECRYPT_MODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 字符串加密
     *
     * @param byteC 内容字节数组
     * @param key   密钥字节数组
     * @return 密文字节数组
     */
    public static byte[] encrypt(byte[] byteC, byte[] key) {
        try {
            return cipher(byteC, key, Cipher.ENCRYPT_MODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 字符串加密
     *
     * @param byteC 内容字节数组
     * @param key   密钥字节数组
     * @return 密文字节数组
     */
    public static byte[] encryptData(byte[] byteC, byte[] key) {
        // Same steps as encrypt but routed through cipherRaw; failures are printed and turned into
        // null.
        try {
            return cipherRaw(byteC, key, Cipher.ENCRYPT_MODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 执行加解密操作
     *
     * @param byteC 内容字节数组
     * @param key   密钥字节数组
     * @param mode  模式 （加密 or 解密）
     * @return 密文字节数组
     */
    private static byte[] cipher(byte[] byteC, byte[] key, int mode) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            // With a fixed IV, the same key and plaintext give the same ciphertext every time, and
            // decryption needs only the key.
            byte[] ivText = "A-16-Byte-String".getBytes("UTF-8");
            IvParameterSpec ivSpec = new IvParameterSpec(ivText);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, skeySpec, ivSpec);
            return cipher.doFinal(byteC);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 执行加解密操作
     *
     * @param byteC 内容字节数组
     * @param key   密钥字节数组
     * @param mode  模式 （加密 or 解密）
     * @return 密文字节数组
     */
    private static byte[] cipherRaw(byte[] byteC, byte[] key, int mode) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            // Same steps and the same fixed IV as cipher.
            byte[] ivText = "A-16-Byte-String".getBytes("UTF-8");
            IvParameterSpec ivSpec = new IvParameterSpec(ivText);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, skeySpec, ivSpec);
            return cipher.doFinal(byteC);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 将受检异常不经声明直接抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        // T is inferred as RuntimeException at each call site, so checked exceptions leave without
        // a throws clause; the RuntimeException return type only lets callers write throw
        // rethrow(e).
        throw (T) e;
    }
}
