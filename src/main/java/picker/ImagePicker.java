package picker;

import android.app.Activity;

/**
 * Avatar picker of the sign-up screen, bound to the activity that shows it.
 */
public class ImagePicker {
    private final Activity activity;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }
}
