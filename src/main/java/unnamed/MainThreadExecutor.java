package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when called there, unless forcePost asks for a post.
 */
public final class MainThreadExecutor {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable, boolean forcePost) {
        if (!forcePost && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
