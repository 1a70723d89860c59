package constants;

import app.playback.StatusCodes;

/**
 * Request codes of screens started for a result.
 */
public class RequestCodes {
    /**
     * The code SelectionAreaCodeActivity.launch starts the picker with.
     */
    public static final int SELECT_AREA_CODE = StatusCodes.fourthCode;
}
