/*
 * Keeps the Application given to init in a static field, so code without a Context can reach it
 * through context(). Calls made before init see null.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The application, as the app registers it when it starts.
 */
public final class AppContext {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context context() {
        return application;
    }

    public static boolean isDebug() {
        // Tests the FLAG_DEBUGGABLE bit of the application info. It needs init to have run.
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
