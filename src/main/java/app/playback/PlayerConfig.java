/*
 * Holds mutable process-wide player defaults and limits as public static fields: EXO with soft
 * decoding as the main choice, IJK as the fallback, plus paging sizes and feature switches.
 */
package app.playback;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

public class PlayerConfig {
    public static String fileProviderAuthority = "com.yiqikan.tv.mobile.resources.fileprovider";
    public static int maxItems = 100;
    public static int pageSize = 20;
    /**
     * The leading long cast makes the whole product long: 3 × 24 × 60 × 60 × 1000 = 259,200,000
     * ms, which is three days.
     */
    public static long cacheExpiryMillis = (long)3 * 24 * 60 * 60 * 1000;
    public static boolean enableAutoSkip = true;
    public static boolean enableResume = true;
    public static boolean enableDownload = true;
    public static PlayerManagerType defaultManagerType = PlayerManagerType.EXO;
    public static PlayerDecodeType decodeType = PlayerDecodeType.Soft;
    public static PlayerManagerType fallbackManagerType = PlayerManagerType.IJK;
    public static PlayerDecodeType fallbackDecodeType = PlayerDecodeType.Soft;
    public static PlayerManagerType autoManagerType = PlayerManagerType.AUTO;
}
