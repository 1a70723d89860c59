// Stand-in for the router SDK the main screen sets up (no registry serves it): it holds no route table, so apply() opens nothing.
package router;

import android.content.Context;

public final class AppRouter {
    private final Context context;

    private AppRouter(Context context) {
        this.context = context;
    }

    public static AppRouter with(Context context) {
        return new AppRouter(context);
    }

    public AppRouter prepare() {
        return this;
    }

    public void apply() {
    }
}
