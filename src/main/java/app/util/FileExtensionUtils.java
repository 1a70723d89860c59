/*
 * Gets extensions and suffixes from local names or web URLs, and reads a text asset into a string.
 * getFileExtension sends input that StringUtils accepts as a web URL to getUrlExtension, and
 * splits any other input at its last dot.
 */
package app.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileExtensionUtils {
    public static String getFileExtension(String url) {
        if (StringUtils.isEmptyText(url)) return "";
        if (StringUtils.isWebUrl(url)) {
            return getUrlExtension(url);
        } else {
            // With no dot, lastIndexOf returns -1, so the whole string comes back: "README" gives
            // "README".
            return url.substring(url.lastIndexOf(".") + 1);
        }
    }

    public static String getUrlExtension(String url) {
        if (StringUtils.isEmptyText(url)) return "";
        String retval = "";
        // A link that wraps a second address after "?url=http" takes whatever follows the last dot
        // of the full string.
        if (url.contains("?url=http")) {
            retval = url.substring(url.lastIndexOf(".") + 1);
        } else {
            retval = url.toLowerCase().replaceAll(".*/[^.]+\\.([^?]+)\\??.*", "$1");
            if (retval.contains("."))
                retval = retval.substring(retval.lastIndexOf(".") + 1);
        }
        return retval;
    }

    public static String getFileSuffix(String fileName){
        if (StringUtils.isEmptyText(fileName)) return "";
        // Unlike getFileExtension, the suffix keeps its dot: "a.mp4" gives ".mp4", and a name with
        // no dot gives "".
        return fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
    }

    public static String readAssetText(Context context, String fileName) {
        try {
            InputStream input = context.getAssets().open(fileName);
            // The buffer is sized from available() and filled by one read. On IOException the
            // stack trace is printed and null is returned.
            int size = input.available();
            byte[] bytes = new byte[size];
            input.read(bytes);
            input.close();
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
