/*
 * Keeps one shared, lazily created handle to the account preferences file and reads the saved
 * token and user name from it, handing back the caller's default when a key has no entry.
 */
package account;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account file of the preferences: the saved token and user name of the last sign-in.
 */
public class AccountPrefs {
    private static final String PREF_ACCOUNT = "SP_ACCOUNT";
    private static final String KEY_TOKEN = "SP_ACCOUNT_TOKEN";
    private static final String KEY_USERNAME = "SP_ACCOUNT_USERNAME";

    private static AccountPrefs instance;

    private final SharedPreferences prefs;

    private AccountPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, and the application context keeps the static instance
        // from holding a screen's context.
        prefs = context.getApplicationContext().getSharedPreferences(PREF_ACCOUNT, 0);
    }

    /**
     * The method is synchronized so that two first calls cannot build two instances, and only the
     * first call's context is ever used.
     */
    public static synchronized AccountPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AccountPrefs(context);
        }
        return instance;
    }

    public String getToken(String defaultValue) {
        return prefs.getString(KEY_TOKEN, defaultValue);
    }

    public String getUsername(String defaultValue) {
        return prefs.getString(KEY_USERNAME, defaultValue);
    }
}
