// Stand-in for the app-protection SDK the main screen starts (no registry serves it): init keeps the application context and checks nothing.
package shield.core.boot;

import android.content.Context;

public final class SecurityInitializer {
    private static Context appContext;

    private SecurityInitializer() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
