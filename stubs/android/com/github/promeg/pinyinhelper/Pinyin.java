// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper.Pinyin): pinyin of Chinese characters through Android's ICU Han-Latin transliteration.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

import java.util.Locale;

public final class Pinyin {
    private static Transliterator hanToAscii;

    private Pinyin() {
    }

    /** True for the CJK characters TinyPinyin knows (U+4E00..U+9FA5, and U+3007). */
    public static boolean isChinese(char c) {
        return (c >= 0x4E00 && c <= 0x9FA5) || c == 0x3007;
    }

    /** Upper-case pinyin without tones for a Chinese character, else the character itself. */
    public static String toPinyin(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        synchronized (Pinyin.class) {
            if (hanToAscii == null) {
                hanToAscii = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return hanToAscii.transliterate(String.valueOf(c)).trim().toUpperCase(Locale.ROOT);
        }
    }

    /** Each character converted as by toPinyin(char), the results joined by the separator. */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(toPinyin(str.charAt(i)));
        }
        return sb.toString();
    }
}
