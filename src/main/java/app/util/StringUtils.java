/*
 * Null-tolerant helpers for text, lists, maps, edit fields and server results. Most text checks
 * treat null and empty alike through isEmptyText, and the result helpers compare a BaseResult code
 * with ResponseCode.Success. The equality helpers differ on null: equalsText treats two nulls as
 * equal, while equalsIgnoreCase, equalsString, equalsInteger, equalsIgnoreCaseSafe and
 * containsString return false whenever either side is null.
 */
package app.util;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.ResponseCode;

import java.util.List;
import java.util.Map;

public class StringUtils {

    public static boolean isLongEqual(long long1, long long2) {
        return long1 == long2;
    }

    public static boolean isBooleanEqual(boolean boolean1, boolean boolean2) {
        return boolean1 == boolean2;
    }

    public static boolean isEqualToOne(int value) {
        return value == 1;
    }

    public static int booleanToInt(boolean value) {
        return value ? 1 : 0;
    }

    public static int booleanToVisibility(boolean value) {
        return value ? View.VISIBLE : View.GONE;
    }



    public static boolean endsWithIgnoreCase(String text1, String text2) {
        if (isEmptyText(text1) || isEmptyText(text2)) {
            return false;
        }
        // Lowercases both sides with the default locale before comparing; null or empty on either
        // side gives false.
        return text1.toLowerCase().endsWith(text2.toLowerCase());
    }

    public static boolean startsWithIgnoreCase(String text1, String text2) {
        if (isEmptyText(text1) || isEmptyText(text2)) {
            return false;
        }
        // Same rules as endsWithIgnoreCase, applied to the prefix.
        return text1.toLowerCase().startsWith(text2.toLowerCase());
    }

    public static boolean isBlankText(CharSequence text) {
        // Whitespace-only text, such as three spaces, counts as blank.
        return TextUtils.isEmpty(text) || isEmptyText(text.toString().trim());
    }


    public static String toTrimmedString(CharSequence text) {
        return isEmptyText(text) ? "" : text.toString().trim();
    }


    public static String removeAllWhitespace(CharSequence text) {
        // Removes every whitespace run anywhere, so "a b\tc" becomes abc; null or empty gives an
        // empty string.
        return !TextUtils.isEmpty(text) ? text.toString().trim().replaceAll("\\s+", "") : "";
    }

    public static String appendSlash(String text) {
        // Null and empty pass through unchanged; api/v1 becomes api/v1/, while api/v1/ stays as it
        // is.
        return isEmptyText(text) ? text : (!text.endsWith("/") ? text + "/" : text);
    }

    public static String prependHttp(String text) {
        return isEmptyText(text) ? text : (!isHttpLink(text) ? "http://" + text : text);
    }

    public static int getGoneIfEmpty(CharSequence text) {
        return isEmptyText(text) ? View.GONE : View.VISIBLE;
    }


    public static boolean containsIgnoreCase(CharSequence text1, CharSequence text2) {
        if (isEmptyText(text1) || isEmptyText(text2)) {
            return false;
        }
        return text1.toString().toLowerCase().contains(text2.toString().toLowerCase());
    }

    public static <K, V> boolean isMapEmpty(Map<K, V> map) {
        return map == null || map.size() <= 0;
    }

    public static boolean isLengthInRange(CharSequence text, int minLength, int maxLength) {
        if (isEmptyText(text)) {
            return false;
        }
        // Length is measured after trimming, so "  ab  " with a range of 1 to 2 is in range; null
        // or empty input gives false.
        String trimmedText = toTrimmedString(text);
        return trimmedText.length() >= minLength && trimmedText.length() <= maxLength;
    }

    public static void setTextSafely(EditText editText, CharSequence text) {
        if (editText == null) {
            return;
        }
        try {
            if (text == null) {
                text = "";
            }
            editText.setText(text);
            Editable newText = editText.getText();
            String trimmedText = toTrimmedString(newText);
            // The cursor index is the length after trimming, so the text ab followed by two spaces
            // puts it at 2.
            editText.setSelection(trimmedText.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> boolean isValidIndex(int index, List<T> list) {
        if (isListEmpty(list)) {
            return false;
        }
        // A null or empty list gives false before bounds are checked, so index 0 of an empty list
        // is invalid.
        return index >= 0 && index < list.size();
    }

    public static boolean equalsText(CharSequence text1, CharSequence text2) {
        if (text1 == null && text2 == null) {
            return true;
        }
        if (text1 == null || text2 == null) {
            return false;
        }
        return text1.toString().equals(text2.toString());
    }

    public static boolean equalsIgnoreCase(String text1, String text2) {
        if (text1 == null && text2 == null) {
            return false;
        }
        if (text1 == null || text2 == null) {
            return false;
        }
        return text1.equalsIgnoreCase(text2);
    }

    public static boolean containsString(String text1, String text2) {
        if (text1 == null && text2 == null) {
            return false;
        }
        if (text1 == null || text2 == null) {
            return false;
        }
        return text1.contains(text2);
    }

    public static boolean equalsInteger(Integer integer1, Integer integer2) {
        if (integer1 == null && integer2 == null) {
            return false;
        }
        if (integer1 == null || integer2 == null) {
            return false;
        }
        return integer1.equals(integer2);
    }

    public static boolean equalsString(String text1, String text2) {
        if (text1 == null && text2 == null) {
            return false;
        }
        if (text1 == null || text2 == null) {
            return false;
        }
        return text1.equals(text2);
    }

    public static boolean equalsIgnoreCaseSafe(String text1, String text2) {
        if (text1 == null && text2 == null) {
            return false;
        }
        if (text1 == null || text2 == null) {
            return false;
        }
        return text1.equalsIgnoreCase(text2);
    }

    public static int parseIntSafe(String text) {
        if (isEmptyText(text)) {
            return -1;
        }
        // Null, empty or unparsable text gives -1, the same value that parsing "-1" itself
        // returns; the parse error is only printed.
        int number = -1;
        try {
            number = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return number;
    }

    public static long parseLongSafe(String text) {
        if (isEmptyText(text)) {
            return -1;
        }
        // Same -1 rule as parseIntSafe, for long values.
        long number = -1;
        try {
            number = Long.parseLong(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return number;
    }

    public static String getTextWithoutSpaces(EditText editText) {
        if (!isEditTextEmpty(editText)) {
            // Only plain spaces are removed here, unlike removeAllWhitespace; tabs and newlines
            // stay.
            return editText.getText().toString().replace(" ", "");
        }
        return "";
    }

    public static String getTrimmedText(EditText editText) {
        return isEditTextEmpty(editText) ? "" : editText.getText().toString().trim();
    }

    public static boolean isEditTextEmpty(EditText editText) {
        // editText must not be null; whitespace-only content counts as empty.
        String text = editText.getText().toString().trim();
        return TextUtils.isEmpty(text) || text.equals("");
    }

    public static boolean isEmptyText(CharSequence text) {
        // TextUtils.isEmpty already covers null and zero length, so true means null or length 0.
        return TextUtils.isEmpty(text) || text.equals("");
    }

    public static boolean isWebUrl(String text) {
        if (isEmptyText(text)) {
            return false;
        }
        text = trimToString(text).toLowerCase();
        return text.startsWith("http://")
                || text.startsWith("https://")
                || text.startsWith("www.");
    }

    public static String trimToString(CharSequence text) {
        return TextUtils.isEmpty(text) ? "" : text.toString().trim();
    }

    public static String integerToString(Integer value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean startsWith2(String bigString, String smallString) {
        if (isEmptyText(bigString) || isEmptyText(smallString)) {
            return false;
        }
        // Case-sensitive; null or empty on either side gives false.
        return bigString.startsWith(smallString);
    }

    public static String emptyIfNull(String text) {
        return isEmptyText(text) ? "" : text;
    }

    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.size() <= 0;
    }

    public static boolean isHttpUrl(String url) {
        if (isEmptyText(url)) {
            return false;
        }
        url = trimToString(url).toLowerCase();
        return url.startsWith("http://") || url.startsWith("https://");
    }

    public static boolean isHttpLink(String url) {
        if (isEmptyText(url)) {
            return false;
        }
        // Same check as isHttpUrl: a scheme test after trimming and lowercasing.
        url = trimToString(url).toLowerCase();
        return url.startsWith("http://") || url.startsWith("https://");
    }

    public static <T> boolean isSuccessResult(BaseResult<T> baseResult) {
        // Success means a non-null result whose code equals the Success value; the data is not
        // checked here, unlike in hasSuccessData.
        return baseResult != null && baseResult.getResultCode() == ResponseCode.Success.getValue();
    }

    public static boolean isSuccessCode(BaseResult baseResult) {
        // Raw-typed form of isSuccessResult with the same test.
        return baseResult != null && baseResult.getResultCode() == ResponseCode.Success.getValue();
    }

    public static <T> boolean hasSuccessData(BaseResult<T> baseResult) {
        // Adds a non-null data check on top of the success-code test.
        return baseResult != null
                && baseResult.getResultCode() == ResponseCode.Success.getValue()
                && baseResult.getData() != null;
    }

    public static String getResultMessage(BaseResult result) {
        if (result == null) {
            return "";
        }
        String tip = "";
        // Business and parameter errors show the server's message as given, even if null. Other
        // codes use the message when present, or else a fallback naming the code, e.g. code 500
        // with no message gives "服务器异常，Code = 500".
        ResponseCode resultCode = ResponseCode.valueOfValue(result.getResultCode());
        switch (resultCode) {
            case BusinessException:
            case ParameterException:
                tip = result.getResultMsg();
                break;
            default:
                if (isEmptyText(result.getResultMsg())) {
                    tip = "服务器异常，Code = " + result.getResultCode();
                } else {
                    tip = emptyIfNull(result.getResultMsg());
                }
                break;
        }
        return tip;
    }

}
