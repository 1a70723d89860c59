/*
 * Converts text to upper-case pinyin through the Pinyin helper library, and uses "#" as a marker
 * for empty input or input that cannot be converted.
 */
package app.util;

import com.github.promeg.pinyinhelper.Pinyin;

public class PinyinUtils {

    public static boolean isChinese(char c) {
        boolean isChinese = false;
        try {
            // Any exception from the library is printed and treated as "not Chinese".
            isChinese = Pinyin.isChinese(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isChinese;
    }


    public static String toPinyin(String c) {
        return toPinyinWithSeparator(c, null);
    }

    public static String toPinyinWithSeparator(String c, String separator) {
        if (c == null || c.length() == 0) return "#";
        // A null or empty separator becomes "", so converted syllables are joined with no gap.
        if (separator == null || separator.length() == 0) {
            separator = "";
        }
        // Only the first char is tested: "1abc" gives "#1abc", while "a中" is converted whole.
        if (!isChinese(c.charAt(0)) && !Character.isLetter(c.charAt(0))) return "#" + c;
        try {
            c = Pinyin.toPinyin(c, separator).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed conversion also falls back to "#" plus the original text.
            c = "#" + c;
        }
        return c;
    }


}
