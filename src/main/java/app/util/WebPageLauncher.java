/*
 * Starts an ACTION_VIEW intent for a URL, and does nothing when the context is null or the URL is
 * empty.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web address in the browser.
 */
public class WebPageLauncher {

    public static void open(Context context, String url) {
        if (context == null || StringUtils.isEmptyText(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}
