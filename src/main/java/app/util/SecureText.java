/*
 * Encrypts text through the CryptoHelper singleton and returns its string encoding; null or empty
 * input gives an empty string, and any failure returns the original text unchanged.
 */
package app.util;

import app.crypto.CryptoHelper;

import java.nio.charset.StandardCharsets;

public class SecureText {

    public static String encrypt(String srcText) {
        String encryptedText = null;
        if (StringUtils.isEmptyText(srcText)) {
            return "";
        }
        try {
            encryptedText = CryptoHelper.getInstance().encodeToString(srcText.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return srcText;
        }
        return encryptedText;
    }

}
