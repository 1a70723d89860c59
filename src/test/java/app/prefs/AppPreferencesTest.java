/*
 * Writes player settings and a play record for two user ids through one AppPreferences. It then
 * reads them through a second instance on the same Application, so the values must come from
 * persistent storage and not from instance fields. applyPlaySettings copies u1's stored engine and
 * decode choices into the static PlayerDefaults fields.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import app.playback.PlayerDefaults;

/**
 * Player choices and the last play record are kept per user id and survive a new store instance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppPreferencesTest {

    @Test
    public void playerChoicesArePerUserAndLoadIntoDefaults() {
        AppPreferences store = new AppPreferences(RuntimeEnvironment.getApplication());
        store.savePlayEngineSetting("u1", PlayerManagerType.IJK);
        store.saveTvPlayDecodeSetting("u1", PlayerDecodeType.Hard);
        store.savePlayEngineSetting("u2", PlayerManagerType.EXO);
        // Only u1 gets a last play record, so u2 covers the missing case.
        store.saveLastPlayRecord("u1", "{\"movieId\":\"m1\"}");

        AppPreferences reopened = new AppPreferences(RuntimeEnvironment.getApplication());
        // Loads u1's choices into PlayerDefaults, so u2's EXO engine must not leak in.
        reopened.applyPlaySettings("u1");
        assertEquals(PlayerManagerType.IJK, PlayerDefaults.managerType);
        assertEquals(PlayerDecodeType.Hard, PlayerDefaults.fallbackDecodeType);
        // u2's engine is stored apart from u1's, so each user id reads back its own value.
        assertEquals(PlayerManagerType.EXO, reopened.getPlayEngineSetting("u2"));
        // Nothing stored for u2 reads as automatic.
        assertEquals(PlayerManagerType.AUTO, reopened.getTvPlayEngineSetting("u2"));
        assertEquals(PlayerDecodeType.Auto, reopened.getPlayDecodeSetting("u2"));
        assertEquals("{\"movieId\":\"m1\"}", reopened.getLastPlayRecord("u1"));
        // A user with no stored record reads back an empty string rather than null.
        assertEquals("", reopened.getLastPlayRecord("u2"));
    }
}
