/*
 * Keyboard show and hide helpers, plus a length count in which characters in a wide Unicode range
 * count double. setInputLengthFilter uses that count to size an EditText LengthFilter, so wide
 * text uses up the same length budget.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtils {

    /**
     * 获取中文长度
     */
    public static int getChineseTextLength(CharSequence chars) {
        if (TextUtils.isEmpty(chars)) return 0;
        int valueLength = 0;
        // The range runs from Greek capital alpha to the full-width forms, so it covers much more
        // than Chinese: "ab中" counts 1 + 1 + 2 = 4.
        String chinese = "[\u0391-\uFFE5]";
        String str=chars.toString();
        /* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */
        for (int i = 0; i < str.length(); i++) {
            /* 获取一个字符 */
            String temp = str.substring(i, i + 1);
            /* 判断是否为中文字符 */
            if (temp.matches(chinese)) {
                /* 中文字符长度为2 */
                valueLength += 2;
            } else {
                /* 其他字符长度为1 */
                valueLength += 1;
            }
        }
        Logger.logArgs("getChineseTextLength3", valueLength,str);
        return valueLength;
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        // Hiding needs a window token, so nothing happens when no view in the activity has focus.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideEditTextKeyboard(EditText editText) {
        // This variant works from the given EditText's own context and token, so it does not
        // depend on which view currently has focus.
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 设置输入中文也是规定的长度
     */
    public static void setInputLengthFilter(EditText editText, CharSequence source, int length) {
        if (editText == null) return;
        // LengthFilter counts chars, so each double-counted char in source lowers the limit by
        // one. With length 10 and source "中文" (count 4, 2 chars) the limit is 10 - 4 + 2 = 8.
        // Source must be non-null, because source.length() is called on it directly.
        int lengthN = length - getChineseTextLength(source) + source.length();
        Logger.logArgs("getChineseTextLength2 setInputLengthFilter", lengthN, source.length());
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lengthN)});
    }


    public static void showKeyboard(EditText editText) {
        // The steps are posted to the view's queue and run on the UI thread 200 ms later, not at
        // the time of the call.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                //设置可获得焦点
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                //请求获得焦点
                editText.requestFocus();
                //调用系统输入法
                InputMethodManager inputManager = (InputMethodManager) editText
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null)
                    inputManager.showSoftInput(editText, 0);
            }
        }, 200);
    }
}
