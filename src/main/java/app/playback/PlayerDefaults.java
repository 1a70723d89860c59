/*
 * Holds four mutable player choices that all start at the AUTO manager type or the Auto decode
 * type, unlike PlayerConfig's EXO, IJK and Soft values.
 */
package app.playback;

import com.android.tvremoteime.bean.enums.PlayerDecodeType;
import com.android.tvremoteime.bean.enums.PlayerManagerType;

public class PlayerDefaults {
    public static PlayerManagerType managerType = PlayerManagerType.AUTO;
    public static PlayerDecodeType decodeType = PlayerDecodeType.Auto;
    public static PlayerManagerType fallbackManagerType = PlayerManagerType.AUTO;
    public static PlayerDecodeType fallbackDecodeType = PlayerDecodeType.Auto;
}
